/*
 * Warns that the chosen storage location is missing and offers three buttons: resume, download and
 * cancel. Views are looked up as locals in initViews, which scales text and heights and attaches
 * whatever resume and download listeners were stored before onCreate. Cancel dismisses the dialog
 * and then calls the cancel listener field if it is set. The other two buttons never dismiss on
 * their own.
 */
package com.lordalia.xiaoy.moduler.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;

/**
 * 目标存储位置不存在弹窗
 */
public class TargetStorageNoExistDialog extends Dialog {
    /**
     * Captured only when initViews runs. Setting them after the first show has no effect, because
     * the button views are not kept in fields.
     */
    private View.OnClickListener resumeListener;
    private View.OnClickListener downloadListener;
    private View.OnClickListener cancelListener;

    public TargetStorageNoExistDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_target_storage_no_exist);

        initViews();
    }

    private void initViews() {
        TextView resumeText = (TextView) findViewById(R.id.tv_resume);
        TextView downloadText = (TextView) findViewById(R.id.tv_download);
        TextView cancelText = (TextView) findViewById(R.id.tv_cancel);

        TextView tipsText = (TextView) findViewById(R.id.tv_tips);
        tipsText.setTextSize(XiaoYApplication.px2sp(30f));
        // Puts the same scaled inset on all four sides of the tip text: X-scaled on the left and
        // right, Y-scaled on the top and bottom.
        tipsText.setPadding(XiaoYApplication.int4scalX(75),XiaoYApplication.int4scalY(50),XiaoYApplication.int4scalX(75),XiaoYApplication.int4scalY(50));
        tipsText.setLineSpacing(3.4f,1.4f);

        ((LinearLayout.LayoutParams)resumeText.getLayoutParams()).height = XiaoYApplication.int4scalY(75);
        // The height casts above and below require each button's parent in the layout to be a
        // LinearLayout.
        resumeText.setTextSize(XiaoYApplication.px2sp(37f));
        ((LinearLayout.LayoutParams)downloadText.getLayoutParams()).height = XiaoYApplication.int4scalY(75);
        downloadText.setTextSize(XiaoYApplication.px2sp(37f));
        ((LinearLayout.LayoutParams)cancelText.getLayoutParams()).height = XiaoYApplication.int4scalY(75);
        cancelText.setTextSize(XiaoYApplication.px2sp(37f));

        resumeText.setFocusable(true);
        resumeText.setClickable(true);
        // Null listeners are accepted; the button then stays focusable and clickable with no
        // action.
        resumeText.setOnClickListener(resumeListener);
        downloadText.setFocusable(true);
        downloadText.setClickable(true);
        downloadText.setOnClickListener(downloadListener);
        cancelText.setFocusable(true);
        cancelText.setClickable(true);
        cancelText.setOnClickListener(cancelClickListener);
    }

    /**
     * Dismisses first, then forwards the click.
     */
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            if (cancelListener != null){
                cancelListener.onClick(v);
            }
        }
    };

    public void setResumeListener(View.OnClickListener listener){
        resumeListener = listener;
    }

    public void setDownloadListener(View.OnClickListener listener){
        downloadListener = listener;
    }
}
