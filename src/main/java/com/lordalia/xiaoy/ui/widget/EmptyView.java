/*
 * Shows an empty-state screen with a message and one button, and passes button presses to an
 * optional NextListener. The constructor inflates the layout into this view and binds its child
 * fields. show() makes the view visible and moves focus to the button, and the button's focus
 * changes restyle the BorderLayout around it.
 */
package com.lordalia.xiaoy.ui.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderLayout;
import com.lordalia.xiaoy.moduler.ui.customwidget.DownLoadButton;

public class EmptyView extends RelativeLayout {
    @BindView(R.id.down_cl_iv)
    ImageView downClIv;
    @BindView(R.id.down_cl_tv)
    TextView downClTv;
    @BindView(R.id.down_cl_bt)
    DownLoadButton downClBt;
    @BindView(R.id.down_cl_bl)
    BorderLayout downClBl;
    @BindView(R.id.down_cl)
    ConstraintLayout downCl;
    private View rootView;
    private NextListener nextListener;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = LayoutInflater.from(context).inflate(R.layout.download_nothing_layout, this, false);
        addView(rootView);
        ButterKnife.bind(this, rootView);
        downClBt.setFocusable(true);
        downClBt.setClickable(true);
        // Focusable in touch mode too, so the requestFocus in show() can still take focus after
        // touch input.
        downClBt.setFocusableInTouchMode(true);
        downClBt.setOnClickListener(this::onButtonClick);
        downClBt.setOnFocusChangeListener(this::onButtonFocusChanged);
    }

    private void onButtonClick(View view) {
        // With no listener set, a click does nothing.
        if (nextListener != null) {
            nextListener.onNext();
        }
    }

    private void onButtonFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            downClBl.setFocusedBackground();
        } else {
            downClBl.setUnfocusedBackground();
        }
    }

    public void setNextButtonText(String text) {
        // Null or empty text makes the button's border wrapper INVISIBLE, which keeps its space;
        // the text is set in both cases.
        if (TextUtils.isEmpty(text)) {
            downClBl.setVisibility(INVISIBLE);
        }
        downClBt.setText(text);
    }

    public void setEmptyInfo(String emptyInfo) {
        downClTv.setText(emptyInfo);
    }

    public void show() {
        setVisibility(VISIBLE);
        downClBt.requestFocus();
    }

    public void hide() {
        // INVISIBLE rather than GONE, so the view keeps its place in the parent layout.
        setVisibility(INVISIBLE);
    }

    public void setOnNextListener(NextListener onNextListener) {
        // Replaces any earlier listener; passing null turns clicks off.
        nextListener = onNextListener;
    }

    public interface NextListener {
        /**
         * 点击
         */
        void onNext();
    }
}
