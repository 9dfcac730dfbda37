/*
 * A simple dialog built from dialog_space_no_enough, with a tip text and two text buttons sized
 * from design values through XiaoYApplication when it is created. The tip can be set at any time:
 * it is stored and also pushed to the view once that view exists. The cancel button dismisses the
 * dialog itself. The other button gets whatever listener setOnGotoCleanClick stored before the
 * dialog was created.
 */
package com.lordalia.xiaoy.dialog;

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

public class XYDialog extends Dialog {
    private String tipStr;
    private View.OnClickListener gotoClickListener;
    private TextView tv_cancel;
    private TextView tv_gotoclean;
    private TextView tv_tips;

    public XYDialog(Context context) {
        super(context);
    }

    public XYDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_space_no_enough);
        initDialog();
    }

    /**
     * Storing the text first lets initDialog apply it if the view does not exist yet.
     */
    public void setTip(String tipStr) {
        this.tipStr = tipStr;
        if (tv_tips != null)
            tv_tips.setText(tipStr);
    }

    private void initDialog() {
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_gotoclean = (TextView) findViewById(R.id.tv_gotoclean);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        tv_tips.setTextSize(XiaoYApplication.px2sp(37));
        // A null or empty tip keeps the text from the layout.
        if (!TextUtils.isEmpty(tipStr))
            tv_tips.setText(tipStr);
        RelativeLayout.LayoutParams tipsParams = (RelativeLayout.LayoutParams) tv_tips.getLayoutParams();
        // The tip row is 133 high and each button is 75 high, all scaled through int4scalY.
        tipsParams.height = XiaoYApplication.int4scalY(133);

        LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams) tv_cancel.getLayoutParams();
        cancelParams.height = XiaoYApplication.int4scalY(75);
        tv_cancel.setTextSize(XiaoYApplication.px2sp(37));

        LinearLayout.LayoutParams gotocleanParams = (LinearLayout.LayoutParams) tv_gotoclean.getLayoutParams();
        gotocleanParams.height = XiaoYApplication.int4scalY(75);
        tv_gotoclean.setTextSize(XiaoYApplication.px2sp(37));
        // Both buttons are made focusable and clickable so key navigation can move between them.
        tv_cancel.setFocusable(true);
        tv_cancel.setClickable(true);
        tv_cancel.setOnClickListener(onCancelClick);
        tv_gotoclean.setFocusable(true);
        tv_gotoclean.setClickable(true);
        // The listener is read only here, so one set after creation is never attached. A null
        // listener leaves the button with no action, and this button does not dismiss the dialog
        // unless its listener does.
        tv_gotoclean.setOnClickListener(gotoClickListener);

    }

    private View.OnClickListener onCancelClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            XYDialog.this.dismiss();
        }
    };


    public void setOnGotoCleanClick(View.OnClickListener gotoClickListener) {
        this.gotoClickListener = gotoClickListener;
    }

}
