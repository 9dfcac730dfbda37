/*
 * Lets an owner override focus navigation. focusSearch asks the registered listener first, and
 * falls back to RelativeLayout's normal search when no listener is set or the listener returns
 * null.
 */
package com.lordalia.xiaoy.moduler.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class FocusSearchRelativeLayout extends RelativeLayout {

    private OnFocusSearchListener focusSearchListener;

    public FocusSearchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        if(focusSearchListener != null){
            View view =focusSearchListener.findNextFocus(focused,direction);
            if(view == null){
                return super.focusSearch(focused, direction);
            }
            return view;
        }
        return super.focusSearch(focused, direction);
    }

    public void setOnFocusSearchListener(OnFocusSearchListener listener){
        focusSearchListener=listener;
    }

    public interface OnFocusSearchListener{

        /**
         * Return null to keep the default search; direction is the value focusSearch received, one
         * of the View.FOCUS_ constants.
         */
        View findNextFocus(View focused, int direction);

    }

}
