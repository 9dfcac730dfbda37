package com.lordalia.xiaoy.ui.customwidget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older widgets' name for the download wheel of {@link com.lordalia.xiaoy.moduler.ui.customwidget.ProgressWheel}.
 */
public class ProgressWheel extends com.lordalia.xiaoy.moduler.ui.customwidget.ProgressWheel {

    public ProgressWheel(Context context) {
        super(context);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
