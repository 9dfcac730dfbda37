/*
 * Builds a title bar from an inflated layout: a title followed by an "index | count" indicator.
 * The constructor reads the title and the wrapHeight flag before initView(), so the wrapper height
 * and text colours depend on them. setGameNum() shows the indicator or hides all three of its
 * views, and updateIndicte() later changes only the index. A non-empty title from the attributes
 * is also stored as the view's tag.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;

/**
 * top title bar
 */
public class TopTitleBar extends RelativeLayout {

    private TextView tvTitle;
    private TextView tvIndicate;
    private TextView tvLine;
    private TextView tvGameNum;
    private String titleName;
    private boolean wrapHeight = false;

    private RelativeLayout rlWrapper;

    public TopTitleBar(Context context) {
        this(context, null);
    }

    public TopTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With the one-argument constructor, attrs is null, so titleName stays null and wrapHeight
        // stays false. That gives the tall height, no title text and no tag.
        if (attrs != null) {
            TypedArray tp = context.obtainStyledAttributes(attrs, R.styleable.TopTitleBar, 0, 0);
            // Recycling sits in finally, so the TypedArray is released even if reading an
            // attribute throws.
            try {
                if (tp.hasValue(0)) {
                    titleName = tp.getString(0);
                }
                if (tp.hasValue(1)) {
                    wrapHeight = tp.getBoolean(1, false);
                }
            } finally {
                tp.recycle();
            }
        }
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_top_title_bar, this);

        rlWrapper = findViewById(R.id.rlWrapper);
        // wrapHeight picks the shorter scaled height here and, further down, a different colour
        // for the title and count.
        if (wrapHeight) {
            rlWrapper.getLayoutParams().height = XiaoYApplication.int4scalY(65);
        } else {
            rlWrapper.getLayoutParams().height = XiaoYApplication.int4scalY(134);
        }

        setPadding(XiaoYApplication.int4scalX(96), 0, XiaoYApplication.int4scalX(96), 0);

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTextSize(XiaoYApplication.px2sp(48));

        tvIndicate = findViewById(R.id.tvIndicate);
        RelativeLayout.LayoutParams tvIndicateLayoutParams = (RelativeLayout.LayoutParams) tvIndicate.getLayoutParams();
        tvIndicateLayoutParams.leftMargin = XiaoYApplication.int4scalX(24);
        tvIndicate.setTextSize(XiaoYApplication.px2sp(32));

        // The tag is set only here; setTitle() and setTitleAndHeight() do not update it.
        if (!TextUtils.isEmpty(titleName)) {
            tvTitle.setText(titleName);
            setTag(titleName);
        }

        tvLine = findViewById(R.id.tvLine);
        RelativeLayout.LayoutParams tvLineLayoutParams = (RelativeLayout.LayoutParams) tvLine.getLayoutParams();
        tvLineLayoutParams.leftMargin = XiaoYApplication.int4scalX(16);
        tvLineLayoutParams.rightMargin = XiaoYApplication.int4scalX(16);
        tvLine.setTextSize(XiaoYApplication.px2sp(32));
        tvLine.setText("|");

        tvGameNum = findViewById(R.id.tvGameNum);
        tvGameNum.setTextSize(XiaoYApplication.px2sp(32));

        if (wrapHeight) {
            tvTitle.setTextColor(0xffb9babd); //修改颜色
            tvGameNum.setTextColor(0xffb9babd);
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public CharSequence getTitle() {
        return tvTitle.getText();
    }

    /**
     * The height changes only when wrapHeight is true. Passing false keeps the current height and
     * colours.
     */
    public void setTitleAndHeight(String titleName, boolean wrapHeight) {
        this.titleName = titleName;
        this.wrapHeight = wrapHeight;
        if (wrapHeight) {
            rlWrapper.getLayoutParams().height = XiaoYApplication.int4scalY(65);
        }
        tvTitle.setText(titleName);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden indicator takes no room in the row.
     */
    public void hideIndicte(boolean hide) {
        if (hide) {
            tvIndicate.setVisibility(GONE);
            tvLine.setVisibility(GONE);
            tvGameNum.setVisibility(GONE);
        } else {
            tvIndicate.setVisibility(VISIBLE);
            tvLine.setVisibility(VISIBLE);
            tvGameNum.setVisibility(VISIBLE);
        }
    }

    /**
     * The index resets to "1" on each call. Example: 0 hides the indicator; 12 shows "1 | 12".
     */
    public void setGameNum(final int gameCount) {
        if (gameCount < 1) {
            hideIndicte(true);
        } else {
            hideIndicte(false);
            tvIndicate.setText("1");
            tvGameNum.setText(String.valueOf(gameCount));
        }
    }

    /**
     * Sets only the index text. The views stay hidden if setGameNum() hid them.
     */
    public void updateIndicte(int indicte) {
        tvIndicate.setText(String.valueOf(indicte));
    }

    public RelativeLayout getRlWrapper() {
        return rlWrapper;
    }

}
