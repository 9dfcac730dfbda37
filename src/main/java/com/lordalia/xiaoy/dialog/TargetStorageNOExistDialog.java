/*
 * Shows a prompt built from a layout, with a tip text and three option rows that are scaled at
 * creation. The first two options get the caller's listeners once, in onCreate, so their setters
 * must be called before the dialog is first shown, and these two options do not dismiss the dialog
 * themselves. The third option always dismisses the dialog and then runs its listener if one is
 * set.
 */
package com.lordalia.xiaoy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;

/**
 * 描述：
 * 目标储存空间不存在或者不可用时弹出此提示框
 */

public class TargetStorageNOExistDialog extends Dialog {

    public TargetStorageNOExistDialog(Context context) {
        super(context);
    }

    /**
     * Lets the caller decide whether back presses and outside touches cancel the dialog, and what
     * runs on cancel.
     */
    protected TargetStorageNOExistDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public TargetStorageNOExistDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private View.OnClickListener _1clickListener,_2clickListener,_3clickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_target_storage_no_exist);
        initDialog();
    }

    private void initDialog() {
        TextView tv_resume = (TextView) findViewById(R.id.tv_resume);
        TextView tv_download = (TextView) findViewById(R.id.tv_download);
        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        TextView tv_tips_content = (TextView) findViewById(R.id.tv_tips);

        tv_tips_content.setTextSize(XiaoYApplication.px2sp(30));
        tv_tips_content.setPadding(XiaoYApplication.int4scalX(75),XiaoYApplication.int4scalY(50),XiaoYApplication.int4scalX(75), XiaoYApplication.int4scalY(50));

        // Adds 3.4 px of extra spacing to each line and multiplies the line height by 1.4.
        tv_tips_content.setLineSpacing(3.4f, 1.4f);

        LinearLayout.LayoutParams resumeParams = (LinearLayout.LayoutParams) tv_resume.getLayoutParams();
        resumeParams.height = XiaoYApplication.int4scalY(75);

        tv_resume.setTextSize(XiaoYApplication.px2sp(37));

        LinearLayout.LayoutParams downloadParams = (LinearLayout.LayoutParams) tv_download.getLayoutParams();
        downloadParams.height = XiaoYApplication.int4scalY(75);

        tv_download.setTextSize(XiaoYApplication.px2sp(37));

        LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams) tv_cancel.getLayoutParams();
        cancelParams.height = XiaoYApplication.int4scalY(75);
        tv_cancel.setTextSize(XiaoYApplication.px2sp(37));


        // Each option is made focusable so key navigation can move between the three rows.
        tv_resume.setFocusable(true);
        tv_resume.setClickable(true);
        // The listener is bound here, once; a later set_1clickListener call does not change a
        // dialog that is already created.
        tv_resume.setOnClickListener(_1clickListener);

        tv_download.setFocusable(true);
        tv_download.setClickable(true);
        tv_download.setOnClickListener(_2clickListener);

        tv_cancel.setFocusable(true);
        tv_cancel.setClickable(true);
        tv_cancel.setOnClickListener(onCancelClick);
    }

    /**
     * Dismisses before calling the listener, so the listener runs while the dialog is already
     * closing.
     */
    private View.OnClickListener onCancelClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            if (_3clickListener != null){
                _3clickListener.onClick(v);
            }
        }
    };

    public void set_1clickListener(View.OnClickListener _1clickListener) {
        this._1clickListener = _1clickListener;
    }

    public void set_2clickListener(View.OnClickListener _2clickListener) {
        this._2clickListener = _2clickListener;
    }

    /**
     * Unlike the other two listeners, this one is read when the click happens, so setting it after
     * the dialog is shown still takes effect.
     */
    public void set_3clickLinstener(View.OnClickListener _3clickListener){
        this._3clickListener = _3clickListener;
    }

}
