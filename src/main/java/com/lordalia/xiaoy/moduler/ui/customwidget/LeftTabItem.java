/*
 * A focusable, clickable tab row that inflates its own layout and can swap in a focused icon.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lordalia.xiaoy.R;

public class LeftTabItem extends RelativeLayout   {
    private ImageView tabIcon;
    private Drawable focusedIcon;

    public LeftTabItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public LeftTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.left_tab_item, this);
        bindViews();

        // Left navigation targets this view's own id, so a left press stays on the tab.
        setNextFocusLeftId(getId());
        setFocusable(true);
        setClickable(true);
    }


    private void bindViews() {
        tabIcon = (ImageView) findViewById(R.id.iv_tab);
    }

    /**
     * Puts focusedIcon into the tab image only when one is set; otherwise the icon stays
     * unchanged.
     */
    public void getFocuse() {
        if (focusedIcon != null){
            tabIcon.setImageDrawable(focusedIcon);
        }
    }
}
