/*
 * A focusable tab cell that inflates an icon-and-label layout and restyles itself whenever its
 * focus changes. bind supplies the two icon resources, the label, the position and a listener,
 * then applies the current focus state at once. Gaining focus turns the label yellow, shows the
 * focus icon, reports the position to the listener and, when the label is empty, enlarges the
 * icon. dispatchKeyEvent records the last key, and that record decides whether losing focus keeps
 * the selected look or fully resets the item.
 */
package com.lordalia.xiaoy.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.data.utils.DebugLog;

/**
 * @描述: ${Tab组合单元}.
 */

public class TabBarItem extends LinearLayout {

    private View contentView;
    private ImageView iconView;
    private TextView textView;
    private int normalIconRes;
    private int focusIconRes;

    private OnItemFocusListener focusListener;
    private int index;
    private boolean emtpyText;
    /**
     * Set on every key event that passes through this view, so it reflects the latest key seen
     * when focus is lost.
     */
    private boolean keyDown;

    public interface OnItemFocusListener {
        void onItemFocused(TabBarItem view, int position);
    }

    public TabBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_tab_bar_item, this, false);
        addView(contentView);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        setClipChildren(false);
        iconView = (ImageView) contentView.findViewById(R.id.tab_item_icon);
        textView = (TextView) contentView.findViewById(R.id.tab_item_text);
        iconView.getLayoutParams();
    }

    /**
     * Call this before relying on focus styling: the icon resources, index and listener stay 0 or
     * null until then. Passing -1 restyles the item right away, so an item that already holds
     * focus notifies the listener during bind.
     */
    public void bind(int normalIcon, int focusIcon, int index, String text, OnItemFocusListener listener) {
        this.normalIconRes = normalIcon;
        this.focusIconRes = focusIcon;
        this.index = index;
        this.focusListener = listener;
        iconView.setImageResource(normalIcon);
        textView.setText(text);
        // Only an icon-only item (null or "" text) gets the grow and shrink animation.
        emtpyText = TextUtils.isEmpty(text);
        applyFocusState(-1);
    }

    public int getIndex() {
        return index;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        DebugLog.info("direction-onFocusChanged:" + direction);
        applyFocusState(direction);
    }

    /**
     * Called from bind and from every focus change. The listener fires on each gain, including
     * repeated ones, so it should tolerate duplicate calls for the same index.
     */
    private void applyFocusState(int direction) {
        if (hasFocus()) {
            textView.setTextColor(getResources().getColor(R.color.text_yellow));
            if (focusIconRes != 0)
                iconView.setImageResource(focusIconRes);
            if (focusListener != null) {
                focusListener.onItemFocused(this, index);
            }
            if (emtpyText) {
                scaleUp(iconView);
            }
        } else {
            // Leaving with DPAD_DOWN (or an unknown key code) keeps the focus icon and uses white
            // text, so the tab still looks chosen while focus moves below. Any other key takes the
            // full reset.
            if (keyDown) {
                textView.setTextColor(Color.WHITE);
                if (emtpyText) {
                    scaleDown(iconView);
                }
            } else {
                setUnfocusedState();
            }
        }
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both key-down and key-up events reach this method, so the flag follows the most recent
        // event of either kind.
        if (event.getKeyCode() == KeyEvent.KEYCODE_UNKNOWN
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            keyDown = true;
        } else {
            keyDown = false;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Public so a container can reset a tab that kept its chosen look after a DPAD_DOWN exit. An
     * icon-only item also animates back to scale 1.0.
     */
    public void setUnfocusedState() {
        textView.setTextColor(getResources().getColor(R.color.text_color_drak));
        if (normalIconRes != 0)
            iconView.setImageResource(normalIconRes);
        if (emtpyText) {
            iconView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        }
    }

    /**
     * Styles the item as chosen without calling the listener or scaling the icon.
     */
    public void setFocusedState() {
        textView.setTextColor(getResources().getColor(R.color.white));
        if (focusIconRes != 0)
            iconView.setImageResource(focusIconRes);
    }

    /**
     * TextView.setTextSize(float) treats the value as scaled pixels (sp).
     */
    public void setTextSize(int textSize) {
        textView.setTextSize(textSize);
    }

    /**
     * Builds new LinearLayout params, so any margins or weight from the inflated layout are
     * dropped.
     */
    public void setIconSize(int width, int height) {
        LayoutParams lp = new LayoutParams(width, height);
        iconView.setLayoutParams(lp);
    }

    public void scaleUp(View view) {
        if (view == null) {
            return;
        }
        // Animates from the current scale to 1.15 over 200 ms, so a 40 px icon appears about 46 px
        // wide.
        view.animate().scaleX(1.15f).scaleY(1.15f).setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }

    public void scaleDown(View view) {
        if (view == null) {
            return;
        }
        view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }
}
