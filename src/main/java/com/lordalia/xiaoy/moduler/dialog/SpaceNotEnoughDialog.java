/*
 * Shows a low-storage warning with a message and two buttons, cancel and go-to-clean. onCreate
 * inflates the layout, and initViews then applies the stored tip text, scales sizes and heights
 * through the application helpers, and wires both buttons. Cancel only dismisses. The clean button
 * gets whatever listener was stored by the time onCreate runs.
 */
package com.lordalia.xiaoy.moduler.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;

/**
 * 可用内存不足提示弹窗
 */
public class SpaceNotEnoughDialog extends Dialog {
    /**
     * Read once in initViews. A listener set after onCreate is never attached to the button.
     */
    private View.OnClickListener gotoCleanListener;
    private String tips;
    private TextView cancelText;
    private TextView gotoCleanText;
    private TextView tipsText;

    public SpaceNotEnoughDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_space_no_enough);

        initViews();
    }

    /**
     * Always stores the text and also updates the view when it already exists, so it works before
     * and after onCreate.
     */
    public void setTips(String tips){
        this.tips = tips;
        if (tipsText != null){
            tipsText.setText(tips);
        }
    }

    private void initViews() {
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        gotoCleanText = (TextView) findViewById(R.id.tv_gotoclean);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        tipsText.setTextSize(XiaoYApplication.px2sp(37f));
        if (!TextUtils.isEmpty(tips)){
            tipsText.setText(tips);
        }
        ((RelativeLayout.LayoutParams)tipsText.getLayoutParams()).height=XiaoYApplication.int4scalY(133);
        ((LinearLayout.LayoutParams)cancelText.getLayoutParams()).height = XiaoYApplication.int4scalY(75);
        // The height casts above require tv_tips to sit in a RelativeLayout and both buttons in a
        // LinearLayout.
        cancelText.setTextSize(XiaoYApplication.px2sp(37f));
        ((LinearLayout.LayoutParams)gotoCleanText.getLayoutParams()).height = XiaoYApplication.int4scalY(75);
        gotoCleanText.setTextSize(XiaoYApplication.px2sp(37f));

        cancelText.setFocusable(true);
        cancelText.setClickable(true);
        cancelText.setOnClickListener(cancelClickListener);
        gotoCleanText.setFocusable(true);
        gotoCleanText.setClickable(true);
        // Unlike cancel, this button never dismisses the dialog itself; any closing is up to the
        // caller's listener. A null listener leaves the button clickable with no action.
        gotoCleanText.setOnClickListener(gotoCleanListener);
    }

    /**
     * Only closes the dialog; no caller callback is involved.
     */
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public void setGotoCleanListener(View.OnClickListener listener){
        gotoCleanListener = listener;
    }
}
