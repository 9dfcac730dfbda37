/*
 * Subclass passing its context to BaseGameItemWidget, adding no behavior of its own.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;

public class CompactGameItemWidget extends BaseGameItemWidget {
    public CompactGameItemWidget(Context context) {
        super(context);
    }
}
