/*
 * A bottom-tab cell that inflates an icon-and-label layout, then reports clicks and focus gains to
 * listeners supplied through bind. When it has focus it shows a yellow label and the focus icon
 * and notifies the focus callback. Otherwise the label is drawn in the transparent color and the
 * normal icon returns, so the text is visible only while the item is focused. Clicks are routed
 * through dispatchClick together with the index set by bind.
 */
package com.lordalia.xiaoy.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;

/**
 * @描述: ${Tab组合单元}.
 */

public class TabBottomItem extends LinearLayout {

    private View contentView;
    private ImageView iconView;
    private TextView textView;
    private OnTabItemFocusListener focusCallback;
    private OnTabItemClickListener clickListener;

    private int index;
    private int normalIconRes;
    private int focusIconRes;

    public TabBottomItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_tab_bottom_item, this, false);
        addView(contentView);
        iconView = (ImageView) contentView.findViewById(R.id.tab_item_icon);
        textView = (TextView) contentView.findViewById(R.id.tab_item_text);
        // The click listener is installed once here, and dispatchClick reads clickListener on each
        // click, so listeners set later still receive clicks.
        this.setOnClickListener(this::dispatchClick);
    }

    /**
     * The view passed on is this item, because it is the one the click listener is attached to.
     */
    private void dispatchClick(View view) {
        if (clickListener != null) {
            clickListener.onTabItemClick(view, getIndex());
        }
    }

    /**
     * Applies the focus state immediately, so an already focused item calls the focus callback
     * during bind.
     */
    public void bind(int normalIcon, int focusIcon, int index, String text, OnTabItemFocusListener listener, OnTabItemClickListener clickListener) {
        this.normalIconRes = normalIcon;
        this.focusIconRes = focusIcon;
        this.index = index;
        this.focusCallback = listener;
        this.clickListener = clickListener;
        iconView.setImageResource(normalIcon);
        textView.setText(text);
        updateFocusState();
    }

    public int getIndex() {
        return index;
    }


    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        updateFocusState();
    }

    /**
     * The focus callback gets the item itself rather than an index; a receiver can read the
     * position through getIndex.
     */
    private void updateFocusState() {
        if (hasFocus()) {
            textView.setTextColor(getResources().getColor(R.color.text_yellow));
            if (focusIconRes != 0)
                iconView.setImageResource(focusIconRes);
            if (focusCallback != null) {
                focusCallback.onTabItemFocus(this);
            }
        } else {
            setUnfocusedState();
        }
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
    }

    public void setUnfocusedState() {
        // The transparent color hides the label while the icon remains visible.
        textView.setTextColor(getResources().getColor(R.color.transparent));
        if (normalIconRes != 0)
            iconView.setImageResource(normalIconRes);
    }

    public interface OnTabItemFocusListener {
        void onTabItemFocus(TabBottomItem view);
    }

    public interface OnTabItemClickListener {
        void onTabItemClick(View view, int index);
    }

    /**
     * Replaces only the click listener and leaves the focus callback from bind in place.
     */
    public void setOnTabClickListener(OnTabItemClickListener listener) {
        this.clickListener = listener;
    }
}
