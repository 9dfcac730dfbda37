/*
 * Shows one feedback entry as either a player message or an esq reply, using two containers from
 * R.layout.widget_client_answer, of which at most one is visible. The constructor inflates the
 * layout into this view, binds the child views and overrides four margins. It also makes the
 * widget itself focusable, with a listener that reports focus gains to an optional
 * FocusChildListener. setFeedback URL-decodes the feedback content and picks a container by
 * feedback type, while setESQTip writes plain text into the esq side.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.listener.FocusChildListener;
import com.xy51.libcommon.entity.feedback.Feedback;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ClientAnswerWidget extends RelativeLayout {
    private RelativeLayout playerContainer, esqContainer;
    private TextView esqTitle, esqContent, playerContent, playerTitle;
    private FocusChildListener childFocusPositionListener;


    public ClientAnswerWidget(Context context) {
        this(context, null);
    }

    public ClientAnswerWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClientAnswerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Calling inflate with a non-null root attaches the layout to this widget and returns this
        // widget, so every lookup in bindViews searches the widget's own tree.
        View constentView = LayoutInflater.from(getContext()).inflate(R.layout.widget_client_answer, this);
        bindViews(constentView);
        adjustMargins();
        setFocusable(true);
        // focusChangeListener is set by a field initializer, which Java runs right after super()
        // and before this body, so it is already non-null here.
        setOnFocusChangeListener(focusChangeListener);
    }

    private void bindViews(View constentView) {
        esqContainer = (RelativeLayout) constentView.findViewById(R.id.rlESQ);
        esqTitle = (TextView) constentView.findViewById(R.id.tvESQ);
        esqContent = (TextView) constentView.findViewById(R.id.tvESQContent);
        playerContainer = (RelativeLayout) constentView.findViewById(R.id.rlPlayer);
        playerContent = (TextView) constentView.findViewById(R.id.tvPlayerContent);
        playerTitle = (TextView) constentView.findViewById(R.id.tvPlayer);
    }

    /**
     * Only focus gains reach the listener and losses are dropped, so the boolean passed on is
     * always true.
     */
    private void onChildFocusChanged(View v, boolean has) {
        if (has && childFocusPositionListener != null) {
            childFocusPositionListener.currentFocusChildItemPosition(v, has);
        }
    }

    public void setChildFocusPositionListener(FocusChildListener listener) {
        childFocusPositionListener = listener;
    }

    /**
     * This runs once from the constructor, before the first layout pass, so editing the existing
     * LayoutParams in place takes effect without calling setLayoutParams. The margins mirror each
     * other: the esq title gets left 32 and its content right 156, while the player title gets
     * right 32 and its content left 156. Each value goes through XiaoYApplication.int4scalX or
     * int4scalY.
     */
    private void adjustMargins() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) esqTitle.getLayoutParams();
        params.leftMargin = XiaoYApplication.int4scalX(32);
        params.topMargin = XiaoYApplication.int4scalY(32);

        params = (RelativeLayout.LayoutParams) esqContent.getLayoutParams();
        params.rightMargin = XiaoYApplication.int4scalX(156);

        params = (RelativeLayout.LayoutParams) playerTitle.getLayoutParams();
        params.rightMargin = XiaoYApplication.int4scalX(32);
        params.topMargin = XiaoYApplication.int4scalY(32);

        params = (RelativeLayout.LayoutParams) playerContent.getLayoutParams();
        params.leftMargin = XiaoYApplication.int4scalX(156);
    }

    private View.OnFocusChangeListener focusChangeListener = (View v, boolean hasFocus) -> onChildFocusChanged(v, hasFocus);

    /**
     * Both containers are hidden first, so a feedback type other than 0 or 1 leaves the widget
     * blank. For example, content "hi%20there" decodes to "hi there" and, with type 0, appears in
     * playerContent.
     */
    public void setFeedback(Feedback feedback){
        playerContainer.setVisibility(View.INVISIBLE);
        esqContainer.setVisibility(View.INVISIBLE);
        String content = null;
        try {
            content = URLDecoder.decode(feedback.getContent(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (feedback.getFeedBackType() == 0){
            playerContainer.setVisibility(View.VISIBLE);
            playerContent.setText(content);
        }else if (1 == feedback.getFeedBackType()){
            esqContainer.setVisibility(View.VISIBLE);
            esqContent.setText(content);
        }

    }

    /**
     * Unlike setFeedback, the text is shown exactly as given, with no URL decoding.
     */
    public void setESQTip(String content){
        playerContainer.setVisibility(View.INVISIBLE);
        esqContainer.setVisibility(View.VISIBLE);
        esqContent.setText(content);
    }

}
