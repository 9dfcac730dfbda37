/*
 * Another BaseGameItemWidget subclass that only forwards its context to the base.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;

public class SimpleGameItemWidget extends BaseGameItemWidget {
    public SimpleGameItemWidget(Context context) {
        super(context);
    }
}
