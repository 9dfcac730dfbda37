/*
 * A two-button dialog with a title and body text, built from dialog_newversion and sized from
 * design values through XiaoYApplication. Every setter checks whether its view has been looked up
 * yet: before onCreate it stores the value for initDialog to apply, and afterwards it writes to
 * the view directly. The left button's default handler dismisses the dialog and then calls any
 * stored left listener. The right button does nothing unless it is given a listener.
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

public class XYNormalDialog extends Dialog {
    private TextView tv_cancel;
    private TextView tv_download;
    private View.OnClickListener rightBtnClickListener;
    private View.OnClickListener leftBtnClickListener;
    private TextView tv_tips;
    private TextView tv_tips_content;
    /**
     * Pending values from setters called before initDialog; once the views exist, these fields are
     * no longer read.
     */
    private String content;
    private String tip;
    private String textLeftBtn;
    private String textRightBtn;

    public XYNormalDialog(Context context) {
        super(context);
    }

    public XYNormalDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_newversion);
        initDialog();
    }

    private void initDialog() {
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_download = (TextView) findViewById(R.id.tv_download);
        // A null or empty value keeps the layout's own text; the same applies to the tip, content
        // and left label below.
        if (!TextUtils.isEmpty(textRightBtn)) {
            tv_download.setText(textRightBtn);
        }
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        tv_tips.setTextSize(XiaoYApplication.px2sp(45));
        if (!TextUtils.isEmpty(tip)) {
            tv_tips.setText(tip);
        }
        tv_tips_content = (TextView) findViewById(R.id.tv_tips_content);
        tv_tips_content.setTextSize(XiaoYApplication.px2sp(30));
        // Side padding is 75 and bottom padding is 50, with no top padding, so the body text sits
        // right under the title.
        tv_tips_content.setPadding(XiaoYApplication.int4scalX(75), 0, XiaoYApplication.int4scalX(75), XiaoYApplication.int4scalY(50));
        // Each line gets 1.4 times its normal height plus 3.4 px of extra spacing.
        tv_tips_content.setLineSpacing(3.4f, 1.4f);
        if (!TextUtils.isEmpty(content)) {
            tv_tips_content.setText(content);
        }
        RelativeLayout.LayoutParams tipsParams = (RelativeLayout.LayoutParams) tv_tips.getLayoutParams();
        tipsParams.height = XiaoYApplication.int4scalY(133);

        LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams) tv_cancel.getLayoutParams();
        cancelParams.height = XiaoYApplication.int4scalY(75);
        tv_cancel.setTextSize(XiaoYApplication.px2sp(37));
        if (!TextUtils.isEmpty(textLeftBtn)) {
            tv_cancel.setText(textLeftBtn);
        }

        LinearLayout.LayoutParams gotocleanParams = (LinearLayout.LayoutParams) tv_download.getLayoutParams();
        gotocleanParams.height = XiaoYApplication.int4scalY(75);
        tv_download.setTextSize(XiaoYApplication.px2sp(37));

        tv_cancel.setFocusable(true);
        tv_cancel.setClickable(true);
        tv_cancel.setOnClickListener(onCancelClick);
        tv_download.setFocusable(true);
        tv_download.setClickable(true);
        // Without a listener the right button is clickable but does nothing, and it never
        // dismisses the dialog on its own.
        if (rightBtnClickListener != null)
            tv_download.setOnClickListener(rightBtnClickListener);

    }

    /**
     * 设置提示窗口的文本内容
     *
     * @param content
     */
    public void setContent(String content) {
        if (tv_tips_content == null) {
            this.content = content;
        } else {
            tv_tips_content.setText(content);
        }
    }

    public void setTip(String tip) {
        if (tv_tips == null) {
            this.tip = tip;
        } else {
            tv_tips.setText(tip);
        }
    }

    /**
     * 设置左侧按钮的文本
     *
     * @param text
     */
    public void setLeftBtnText(String text) {
        if (tv_cancel == null) {
            this.textLeftBtn = text;
        } else {
            tv_cancel.setText(text);
        }
    }

    /**
     * 设置右侧按钮的文本
     *
     * @param text
     */
    public void setRightBtnText(String text) {
        if (tv_download == null) {
            this.textRightBtn = text;
        } else {
            tv_download.setText(text);
        }
    }

    /**
     * 设置右侧按钮点击事件的回调
     *
     * @param donwloadClickListener
     */
    public void setRightBtnClickListener(View.OnClickListener donwloadClickListener) {
        // After creation the listener is attached at once; before that, it waits for initDialog.
        if (tv_download == null) {
            this.rightBtnClickListener = donwloadClickListener;
        } else {
            tv_download.setOnClickListener(donwloadClickListener);
        }
    }

    /**
     * 设置左侧按钮点击事件的回调
     *
     * @param leftBtnClickListener
     */
    public void setLeftBtnClickListener(View.OnClickListener leftBtnClickListener) {
        // Before creation, the listener is kept and onCancelClick calls it after dismissing. After
        // creation, it replaces onCancelClick on the button, so that click no longer dismisses the
        // dialog by itself.
        if (tv_cancel == null) {
            this.leftBtnClickListener = leftBtnClickListener;
        } else {
            tv_cancel.setOnClickListener(leftBtnClickListener);
        }
    }

    /**
     * Dismisses first, so the left listener runs with the dialog already closed.
     */
    private View.OnClickListener onCancelClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            XYNormalDialog.this.dismiss();
            if (leftBtnClickListener != null) {
                leftBtnClickListener.onClick(v);
            }
        }
    };
}
