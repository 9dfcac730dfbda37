package com.lordalia.xiaoy.res;

import android.os.Parcel;

/**
 * Base of the parsed resources of the oldest screens; the same base as
 * {@link com.lordalia.xiaoy.domain.entity.BaseResource}.
 */
public class BaseResource extends com.lordalia.xiaoy.domain.entity.BaseResource {
    public String id;

    public BaseResource() {
    }

    public BaseResource(Parcel in) {
        super(in);
    }
}
