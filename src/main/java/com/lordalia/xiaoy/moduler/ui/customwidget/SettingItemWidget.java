/*
 * A focusable, clickable settings row that inflates its own layout. It shows its border frame
 * while focused and hides it when focus leaves. getContainer exposes the inner layout so callers
 * can add the row's content.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lordalia.xiaoy.R;

/**
 * 设置页面用到的 item 控件
 */
public class SettingItemWidget extends RelativeLayout {

    private BorderFrameLayout border;
    private RelativeLayout container;

    public SettingItemWidget(Context context) {
        this(context, null);
    }

    public SettingItemWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view before bindViews, because both lookups need the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_settiing_item, this);
        bindViews();
        setFocusable(true);
        setClickable(true);
    }

    private void bindViews() {
        // The border must exist in the inflated layout, because both focus handlers call it
        // without a null check.
        border = findViewById(R.id.simmerBorder);
        container = findViewById(R.id.rlContainer);
    }

    public RelativeLayout getContainer() {
        return container;
    }


    public void setTopMargin(int margin) {
    }

    @Override
    protected void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        super.attachViewToParent(child, index, params);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // After the framework's own focus handling, the border follows the new state: it is shown
        // on gain and hidden on loss.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            focusBorder();
        } else {
            unfocusBorder();
        }
    }

    private void focusBorder() {
        border.showBorder();
    }

    private void unfocusBorder() {
        border.hideBorder();
    }
}
