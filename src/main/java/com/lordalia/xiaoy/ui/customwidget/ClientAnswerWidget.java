/*
 * Focusable row for one feedback message, showing either the player panel (type 0) or the ESQ
 * panel (type 1). Construction inflates the layout, finds both panels and their texts, applies
 * scaled margins and registers a focus listener on the widget itself. bindData picks the panel
 * from the feedback type and shows the URL-decoded content. setESQTip puts given text in the ESQ
 * panel instead.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.xy51.libcommon.entity.feedback.Feedback;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 用户的回答自定义view
 */
public class ClientAnswerWidget extends RelativeLayout {

    private RelativeLayout rlESQ;

    private RelativeLayout rlPlayer;

    private TextView tvESQ, tvESQContent, tvPlayerContent, tvPlayer;

    private ChildFocusPositionListener childFocusPositionListener;

    /**
     * Registered on this widget itself, so v is always the widget. It reports focus gains only,
     * and does nothing until a listener is set.
     */
    private View.OnFocusChangeListener onFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus && childFocusPositionListener != null) {
                childFocusPositionListener.currentFocusChildItemPosition(v);
            }
        }
    };

    public ClientAnswerWidget(Context context) {
        this(context, null);
    }

    public ClientAnswerWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClientAnswerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_client_answer, this);
        initView(view);
        initSize();
        setFocusable(true);
        setOnFocusChangeListener(onFocusChangeListener);
    }

    private void initView(View contentView) {

        rlESQ = (RelativeLayout) contentView.findViewById(R.id.rlESQ);
        tvESQ = (TextView) contentView.findViewById(R.id.tvESQ);
        tvESQContent = (TextView) contentView.findViewById(R.id.tvESQContent);
        rlPlayer = (RelativeLayout) contentView.findViewById(R.id.rlPlayer);
        tvPlayerContent = (TextView) contentView.findViewById(R.id.tvPlayerContent);
        tvPlayer = (TextView) contentView.findViewById(R.id.tvPlayer);
    }

    /**
     * 设置焦点变化监听
     */
    public void setChildFocusPositionListener(ChildFocusPositionListener childFocusPositionListener) {
        this.childFocusPositionListener = childFocusPositionListener;
    }

    private void initSize() {
        LayoutParams tvESQLayoutParams = (LayoutParams) tvESQ.getLayoutParams();
        tvESQLayoutParams.leftMargin = XiaoYApplication.int4scalX(32);
        tvESQLayoutParams.topMargin = XiaoYApplication.int4scalY(32);

        LayoutParams tvESQContentLayoutParams = (LayoutParams) tvESQContent.getLayoutParams();
        // The two content texts mirror each other. ESQ content keeps 156 scaled pixels clear on
        // its right and player content keeps the same on its left, while each label sits 32 in
        // from its own side.
        tvESQContentLayoutParams.rightMargin = XiaoYApplication.int4scalX(156);

        LayoutParams tvPlayerLayoutParams = (LayoutParams) tvPlayer.getLayoutParams();
        tvPlayerLayoutParams.rightMargin = XiaoYApplication.int4scalX(32);
        tvPlayerLayoutParams.topMargin = XiaoYApplication.int4scalY(32);

        LayoutParams tvPlayerContentLayoutParams = (LayoutParams) tvPlayerContent.getLayoutParams();
        tvPlayerContentLayoutParams.leftMargin = XiaoYApplication.int4scalX(156);
    }

    public void bindData(Feedback feedback) {
        // Both panels are hidden first so a reused row never keeps the previous message's panel. A
        // type other than 0 or 1 leaves both hidden.
        rlPlayer.setVisibility(View.INVISIBLE);
        rlESQ.setVisibility(View.INVISIBLE);
        String content = null;
        try {
            // Content arrives URL-encoded: for example "a%20b" and "a+b" both decode to "a b". If
            // the catch runs, content stays null and the panel text is set to null.
            content = URLDecoder.decode(feedback.getContent(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (feedback.getFeedBackType() == 0) {//玩家
            rlPlayer.setVisibility(View.VISIBLE);
            tvPlayerContent.setText(content);
        } else if (1 == feedback.getFeedBackType()) {//小Y
            rlESQ.setVisibility(View.VISIBLE);
            tvESQContent.setText(content);
        }
    }

    public void setESQTip(String content) {
        // Shows a tip in the ESQ panel without a Feedback object, hiding the player panel as
        // bindData would for type 1.
        rlPlayer.setVisibility(View.INVISIBLE);
        rlESQ.setVisibility(View.VISIBLE);
        tvESQContent.setText(content);
    }
}
