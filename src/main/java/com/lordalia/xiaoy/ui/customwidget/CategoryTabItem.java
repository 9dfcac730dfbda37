/*
 * Builds a bold, centred, focusable tab label of fixed scaled width, each with its own view id.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;

public class CategoryTabItem extends TextView {
    public static final int ITEM_WIDTH = 300;
    /**
     * Shared counter across all tabs; each new tab takes the current value and advances it, so no
     * two tabs get the same id.
     */
    private static int ID = 9437185;

    public CategoryTabItem(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setId(ID++);
        setLayoutParams(new RelativeLayout.LayoutParams(XiaoYApplication.int4scalX(ITEM_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT));
        setFocusable(true);
        getPaint().setFakeBoldText(true);
        // The text size is in sp.
        setTextSize(26);
        setTextColor(getResources().getColorStateList(R.color.cat_tab_game_selector));
    }
}
