/*
 * Shows the update prompt with a title, body text and cancel and download buttons, sized through
 * the application's scaling helpers. Each setter either stores its value for initViews to apply
 * during onCreate, or writes it straight to the view once the view exists. That makes the setters
 * usable both before and after the dialog is first shown. Cancel always dismisses first and then
 * calls the cancel listener field if it is set. Download runs only the caller's listener.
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
 * 新版本更新弹窗
 */
public class NewVersionDialog extends Dialog {

    /**
     * These are pending values, held only until initViews copies them into the views. After that
     * the setters bypass them.
     */
    private String tips;
    private String tipsContent;
    private String cancelLabel;
    private String downloadLabel;
    private TextView cancelText;
    private TextView downloadText;
    private TextView tipsText;
    private TextView tipsContentText;
    private View.OnClickListener downloadListener;
    private View.OnClickListener cancelListener;

    public NewVersionDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_newversion);

        initViews();
    }

    private void initViews() {
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        downloadText = (TextView) findViewById(R.id.tv_download);
        // An empty or null label keeps the text defined in the layout.
        if (!TextUtils.isEmpty(downloadLabel)){
            downloadText.setText(downloadLabel);
        }

        tipsText = (TextView) findViewById(R.id.tv_tips);
        // Text sizes, padding and heights come from fixed design values passed through the
        // application's scaling helpers rather than from the layout.
        tipsText.setTextSize(XiaoYApplication.px2sp(45f));
        if (!TextUtils.isEmpty(tips)){
            tipsText.setText(tips);
        }
        tipsContentText = (TextView) findViewById(R.id.tv_tips_content);
        tipsContentText.setTextSize(XiaoYApplication.px2sp(30f));
        tipsContentText.setPadding(XiaoYApplication.int4scalX(75),0,XiaoYApplication.int4scalX(75),XiaoYApplication.int4scalY(50));
        // Adds 3.4 px of extra spacing and multiplies line height by 1.4 for the body text.
        tipsContentText.setLineSpacing(3.4f,1.4f);
        if (!TextUtils.isEmpty(tipsContent)){
            tipsContentText.setText(tipsContent);
        }

        ((RelativeLayout.LayoutParams)tipsText.getLayoutParams()).height = XiaoYApplication.int4scalY(133);
        ((LinearLayout.LayoutParams)cancelText.getLayoutParams()).height = XiaoYApplication.int4scalY(75);
        // The height casts above assume tv_tips sits in a RelativeLayout and both buttons in a
        // LinearLayout. Changing those parents in the layout throws ClassCastException.
        cancelText.setTextSize(XiaoYApplication.px2sp(37f));
        if (!TextUtils.isEmpty(cancelLabel)){
            cancelText.setText(cancelLabel);
        }

        ((LinearLayout.LayoutParams)downloadText.getLayoutParams()).height = XiaoYApplication.int4scalY(75);
        downloadText.setTextSize(XiaoYApplication.px2sp(37f));

        cancelText.setFocusable(true);
        cancelText.setClickable(true);
        // Cancel is always wired to the internal listener, so it dismisses the dialog even with no
        // caller listener.
        cancelText.setOnClickListener(cancelClickListener);
        downloadText.setFocusable(true);
        downloadText.setClickable(true);
        // With no listener stored, the download button stays clickable but does nothing until
        // setDownloadClickListener attaches one directly.
        if (downloadListener != null){
            downloadText.setOnClickListener(downloadListener);
        }
    }

    /**
     * Dismisses before notifying, so the callback runs with the dialog already closing.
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

    /**
     * Before onCreate the value is parked in tipsContent. Afterwards it goes straight to the view
     * and the field is no longer consulted.
     */
    public void setTipsContent(String content){
        if (tipsContentText == null){
            this.tipsContent = content;
        }else{
            tipsContentText.setText(content);
        }
    }
    public void setTips(String content){
        if (tipsText == null){
            this.tips = content;
        }else{
            tipsText.setText(content);
        }
    }

    public void setCancelLabel(String content){
        if (cancelText == null){
            this.cancelLabel = content;
        }else{
            cancelText.setText(content);
        }
    }
    public void setDownloadLabel(String content){
        if (downloadText == null){
            this.downloadLabel = content;
        }else{
            downloadText.setText(content);
        }
    }

    /**
     * Uses the same deferral as the text setters: stored for initViews when called early, attached
     * to the button immediately when called later.
     */
    public void setDownloadClickListener(View.OnClickListener listener){
        if (downloadText == null){
            this.downloadListener = listener;
        }else{
            downloadText.setOnClickListener(listener);
        }
    }
}
