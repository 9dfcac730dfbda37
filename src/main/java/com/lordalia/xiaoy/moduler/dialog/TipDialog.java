/*
 * Shows a confirmation prompt with a message, an optional description, and two buttons:
 * think-again and delete. Text and size setters either store their value for initViews or, once
 * the views exist, apply it directly. initViews also focuses the think-again button and hides the
 * description when none was given. Both buttons call the caller's listener first and then dismiss.
 * A shared focus listener shows the border frame beside whichever button has focus.
 */
package com.lordalia.xiaoy.moduler.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;

/**
 * 提示弹窗
 */
public class TipDialog extends Dialog {

    private RelativeLayout container;
    private TextView contentText;
    private TextView contentDescText;
    private LinearLayout buttonContainer;
    private Button thinkAgainButton;
    private Button deleteButton;
    private BorderFrameLayout leftBorder;

    private BorderFrameLayout rightBorder;

    private String content;
    private String contentDesc;
    private String thinkAgainText;
    private String deleteText;
    /**
     * Zero means unset and leaves the layout's text size, so a size of exactly 0 cannot be
     * requested before onCreate.
     */
    private float textSize;
    private Context context;
    private View.OnClickListener thinkAgainClickListener;
    private View.OnClickListener deleteClickListener;

    public TipDialog(Context context) {
        this(context, R.style.TipDialog);
        this.context = context;
    }

    public TipDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_tip);
        initViews();
    }

    private void initViews() {
        container = (RelativeLayout) findViewById(R.id.rlContainer);
        contentText = (TextView) findViewById(R.id.tvContent);
        contentDescText = (TextView) findViewById(R.id.tv_content_desc);
        buttonContainer = (LinearLayout) findViewById(R.id.llBtnContainer);
        thinkAgainButton = (Button) findViewById(R.id.btnThinkAgain);
        deleteButton = (Button) findViewById(R.id.btnDelete);
        thinkAgainButton.setOnFocusChangeListener(focusChangeListener);
        deleteButton.setOnFocusChangeListener(focusChangeListener);
        leftBorder = (BorderFrameLayout) findViewById(R.id.left_border);
        rightBorder = (BorderFrameLayout) findViewById(R.id.right_border);
        if (textSize != 0) {
            contentText.setTextSize(textSize);
        }
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
        }
        // Focus starts on think-again, so the first confirm press lands there rather than on
        // delete.
        thinkAgainButton.requestFocus();
        thinkAgainButton.setOnClickListener(thinkAgainClick);
        if (!TextUtils.isEmpty(thinkAgainText)) {
            thinkAgainButton.setText(thinkAgainText);
        }
        deleteButton.setOnClickListener(deleteClick);
        if (!TextUtils.isEmpty(deleteText)) {
            deleteButton.setText(deleteText);
        }
        // The description is read only here. Without one, the view is removed from layout (GONE)
        // rather than left blank.
        if (TextUtils.isEmpty(contentDesc)){
            contentDescText.setVisibility(View.GONE);
        }else{
            contentDescText.setText(contentDesc);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void show() {
        super.show();
    }

    public void setContent(String content) {
        if (contentText == null) {
            this.content = content;
        } else {
            contentText.setText(content);
        }
    }

    /**
     * Unlike the other setters this only stores the value, so it must be called before onCreate to
     * have any effect.
     */
    public void setContentDesc(String desc){
        contentDesc = desc;
    }

    /**
     * The size is in sp, as TextView.setTextSize(float) interprets it.
     */
    public void setTextSize(float size) {
        if (contentText == null) {
            textSize = size;
        } else {
            contentText.setTextSize(size);
        }
    }

    public void setThinkAgainText(String text) {
        if (thinkAgainButton == null) {
            thinkAgainText = text;
        } else {
            thinkAgainButton.setText(text);
        }
    }

    public void setDeleteText(String text) {

        if (deleteButton == null) {
            deleteText = text;
        } else {
            deleteButton.setText(text);
        }
    }

    /**
     * Runs the caller's listener and then always dismisses, whether or not a listener is set.
     */
    private View.OnClickListener thinkAgainClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (thinkAgainClickListener != null) {
                thinkAgainClickListener.onClick(v);
            }
            dismiss();
        }
    };

    private View.OnClickListener deleteClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (deleteClickListener != null) {
                deleteClickListener.onClick(v);
            }
            dismiss();
        }
    };

    public void setDeleteClickListener(View.OnClickListener listener) {
        deleteClickListener = listener;
    }

    public void setThinkAgainClickListener(View.OnClickListener listener) {
        thinkAgainClickListener = listener;
    }

    /**
     * One listener serves both buttons by comparing the view: think-again drives the left border
     * and delete the right border. Focus changes on any other view are ignored.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v == thinkAgainButton) {
                if (hasFocus) {
                    leftBorder.showBorder();
                } else {
                    leftBorder.hideBorder();
                }
            } else if (v == deleteButton) {
                if (hasFocus) {
                    rightBorder.showBorder();
                } else {
                    rightBorder.hideBorder();
                }
            }
        }
    };

}
