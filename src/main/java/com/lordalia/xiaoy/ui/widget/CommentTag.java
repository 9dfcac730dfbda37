/*
 * Builds a focusable, clickable tag that centers one inflated TextView inside a RelativeLayout and
 * restyles itself when focus moves, so keys can drive it as well as touch. The constructor sets
 * the unfocused look, onFocusChanged swaps between that and a focused look, and setText and
 * getText go straight to the inner TextView.
 */
package com.lordalia.xiaoy.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;

public class CommentTag extends RelativeLayout {

    private View tagView;
    private TextView textView;

    public CommentTag(Context context) {
        // Delegates with null attributes, so both constructors share the same setup.
        this(context, null);
    }

    public CommentTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without attaching, so the centering params set below replace whatever the
        // layout root declared before addView runs.
        tagView = LayoutInflater.from(context).inflate(R.layout.layout_comment_tag, this, false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tagView.setLayoutParams(layoutParams);
        addView(tagView);
        textView = (TextView) tagView.findViewById(R.id.btn_comment);
        // These three styles must match the else branch of onFocusChanged, since the tag starts
        // out unfocused.
        textView.setBackgroundResource(R.drawable.download_normal);
        textView.setTextColor(Color.WHITE);

        setBackgroundResource(R.drawable.border_bg_transparent);
        setClickable(true);
        setFocusable(true);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public String getText() {
        return textView.getText().toString().trim();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            textView.setTextColor(Color.parseColor("#e6000000"));
            textView.setBackgroundResource(R.drawable.download_focused);
            setBackgroundResource(R.drawable.border_bg);
        } else {
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.drawable.download_normal);
            setBackgroundResource(R.drawable.border_bg_transparent);
        }
    }
}
