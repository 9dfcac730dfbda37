/*
 * Builds a two-button confirmation dialog whose message, font size and button labels can be set
 * before or after its layout exists. Each setter writes straight to its view once onCreate has
 * inflated dialog_tip and init has looked up the views. Before that, the setter parks the value in
 * a field that init applies. All sizes are scaled from design numbers through XiaoYApplication
 * when the dialog is built. Either button runs the caller's listener, if one is set, and then
 * dismisses the dialog; show switches the window to a system alert type with a custom animation.
 */
package com.lordalia.xiaoy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;

public class TipDialog extends Dialog {

    /**
     * Used to inflate the layout in onCreate.
     */
    private Context context;
    private TextView tvContent;
    private Button btnThinkAgain;
    private Button btnDelete;
    private RelativeLayout rlContainer;
    private LinearLayout llBtnContainer;
    /**
     * Values handed in before onCreate, for init to apply; once the views exist, the setters
     * bypass these fields.
     */
    private String content;
    private float textsize;
    private String textLeftBtn;
    private String textRightBtn;
    /**
     * Caller callbacks are read at click time, so they can be set or replaced at any point, even
     * after show.
     */
    private View.OnClickListener leftBtnClickListener;
    private View.OnClickListener rightBtnClickListener;

    public TipDialog(Context context) {
        this(context, R.style.TipDialog);
        this.context = context;
    }

    public TipDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null, false);
        setContentView(contentView);
        // init must follow setContentView because findViewById searches the content just set; once
        // init has run, the setters switch from storing values to writing them through.
        init();
    }

    private void init() {
        rlContainer = (RelativeLayout) findViewById(R.id.rlContainer);
        tvContent = (TextView) findViewById(R.id.tvContent);
        llBtnContainer = (LinearLayout) findViewById(R.id.llBtnContainer);
        btnThinkAgain = (Button) findViewById(R.id.btnThinkAgain);
        btnDelete = (Button) findViewById(R.id.btnDelete);

        // The 96 is used both as the container's top and bottom padding and as the message's side
        // margins.
        int innerPadding = XiaoYApplication.int4scalX(96);
        int btnWidth = XiaoYApplication.int4scalX(236);

        FrameLayout.LayoutParams rlContainerLayoutParams = (FrameLayout.LayoutParams) rlContainer.getLayoutParams();
        // In design units this is 2×96 + 32 + 2×236 = 696, with each term scaled on its own, so
        // the width holds both buttons, the gap between them and the side padding.
        rlContainerLayoutParams.width = innerPadding * 2 + XiaoYApplication.int4scalX(32) + btnWidth * 2;
        rlContainer.setPadding(0, innerPadding, 0, innerPadding);

        RelativeLayout.LayoutParams tvContentLayoutParams = (RelativeLayout.LayoutParams) tvContent.getLayoutParams();
        tvContentLayoutParams.leftMargin = innerPadding;
        tvContentLayoutParams.rightMargin = innerPadding;
        // A stored size of 0 means setTextSize was not called before creation (0 is the field
        // default), and it falls back to px2sp(48).
        if (textsize != 0) {
            tvContent.setTextSize(textsize);
        } else {
            tvContent.setTextSize(XiaoYApplication.px2sp(48));
        }
        // Null or empty content keeps whatever text the layout defines; the same holds for both
        // button labels below.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }

        RelativeLayout.LayoutParams llBtnContainerLayoutParams = (RelativeLayout.LayoutParams) llBtnContainer.getLayoutParams();
        llBtnContainerLayoutParams.topMargin = innerPadding;

        LinearLayout.LayoutParams btnThinkAgainLayoutParams = (LinearLayout.LayoutParams) btnThinkAgain.getLayoutParams();
        btnThinkAgainLayoutParams.width = btnWidth;
        btnThinkAgainLayoutParams.height = XiaoYApplication.int4scalY(88);
        // This 16 right margin plus the right button's 16 left margin make up the 32 gap counted
        // in the container width.
        btnThinkAgainLayoutParams.rightMargin = XiaoYApplication.int4scalX(16);
        btnThinkAgain.setTextSize(XiaoYApplication.px2sp(40));
        // The left button takes initial focus, so a key press that confirms without moving focus
        // hits the left button, not the right one.
        btnThinkAgain.requestFocus();
        btnThinkAgain.setOnClickListener(onLeftClick);
        if (!TextUtils.isEmpty(textLeftBtn)) {
            btnThinkAgain.setText(textLeftBtn);
        }

        LinearLayout.LayoutParams btnDeleteLayoutParams = (LinearLayout.LayoutParams) btnDelete.getLayoutParams();
        btnDeleteLayoutParams.width = btnWidth;
        btnDeleteLayoutParams.height = XiaoYApplication.int4scalY(88);
        btnDeleteLayoutParams.leftMargin = XiaoYApplication.int4scalX(16);
        btnDelete.setTextSize(XiaoYApplication.px2sp(40));
        btnDelete.setOnClickListener(onRightClick);
        if (!TextUtils.isEmpty(textRightBtn)) {
            btnDelete.setText(textRightBtn);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void show() {
        Window window = getWindow();
        // Both window settings must be applied before super.show() so they take effect for this
        // showing.
        window.setWindowAnimations(R.style.myDialogAnim);
        // A system alert window can appear above other apps; Android grants this only to apps
        // holding the overlay permission.
        window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        super.show();
    }

    /**
     * The caller's callback runs before dismiss, so it still sees the dialog as showing.
     */
    private View.OnClickListener onLeftClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (leftBtnClickListener != null)
                leftBtnClickListener.onClick(v);
            TipDialog.this.dismiss();
        }
    };
    private View.OnClickListener onRightClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (rightBtnClickListener != null)
                rightBtnClickListener.onClick(v);
            TipDialog.this.dismiss();
        }
    };

    /**
     * 设置提示窗内容
     * @param content
     */
    public void setContent(String content) {
        // tvContent stays null until init runs, and all four text setters use this check to tell
        // whether the layout exists yet.
        if (tvContent == null) {
            this.content = content;
        } else {
            tvContent.setText(content);
        }
    }

    /**
     * 设置提示窗内容字体尺寸
     * @param fontSize
     */
    public void setTextSize(float fontSize){
        // A size set here after creation is applied as given, even 0, unlike the default chosen in
        // init.
        if (tvContent == null)
            this.textsize = fontSize;
        else
            tvContent.setTextSize(fontSize);
    }

    /**
     * 设置提示窗左侧按钮文字
     * @param text
     */
    public void setLeftBtnText(String text) {
        if (btnThinkAgain == null) {
            this.textLeftBtn = text;
        } else {
            btnThinkAgain.setText(text);
        }
    }

    /**
     * 设置提示窗右侧按钮的文字
     * @param text
     */
    public void setRightBtnText(String text) {
        if (btnDelete == null) {
            this.textRightBtn = text;
        } else {
            btnDelete.setText(text);
        }
    }

    /**
     * 设置删除按钮的点击事件回调
     * @param onClickListener
     */
    public void setRightBtnClickListener(View.OnClickListener onClickListener) {
        this.rightBtnClickListener = onClickListener;
    }

    /**
     * 设置"思考一下"按钮的点击事件回调
     * @param onClickListener
     */
    public void setLeftBtnClickListener(View.OnClickListener onClickListener) {
        this.leftBtnClickListener = onClickListener;
    }
}
