/*
 * A resource whose equality depends only on its id, compared with TextUtils.equals, which also
 * matches two null ids.
 */
package com.lordalia.xiaoy.res;

import android.text.TextUtils;

public class ApkItemRes extends BaseResource {

    @Override
    public boolean equals(Object o) {
        return ((o instanceof ApkItemRes) && TextUtils.equals(((ApkItemRes) o).id, this.id));
    }

}
