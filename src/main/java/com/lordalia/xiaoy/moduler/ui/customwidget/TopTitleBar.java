/*
 * Header bar that shows a title and, to its right, a "current | total" counter built from three
 * TextViews. The constructor reads the title and a compact flag from attributes before inflating,
 * because initViews uses both. Compact gives a 65-unit wrapper height with grey title and total
 * text, and otherwise the height is 134. setGameNum shows or hides the counter and resets it to 1,
 * and updateIndicte changes the current number.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.ResourceIds;
import com.lordalia.xiaoy.XiaoYApplication;

public class TopTitleBar extends RelativeLayout {

    /**
     * 主标题
     */
    private TextView titleView;

    /**
     * 右侧序号
     */
    private TextView indicateView;
    private TextView gameNumView;
    private TextView lineView;

    private RelativeLayout wrapper;

    private String title;

    /**
     * 紧凑模式
     */
    private boolean compact = false;

    public TopTitleBar(Context context) {
        this(context, null);
    }

    public TopTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


        // Without attrs, title stays null and compact false. The try/finally recycles the
        // TypedArray even if a read throws.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.TopTitleBar, 0, 0);

            try {

                if (a.hasValue(0)) {
                    title = a.getString(0);
                }

                if (a.hasValue(1)) {
                    compact = a.getBoolean(1, false);
                }

            } finally {
                a.recycle();
            }
        }

        initViews();

    }


    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_top_title_bar, this);
        wrapper = (RelativeLayout) findViewById(R.id.rlWrapper);

        if (compact) {
            // Heights are written into the wrapper's existing layout params and scaled like every
            // other size here.
            wrapper.getLayoutParams().height = XiaoYApplication.int4scalY(65);
        } else {
            wrapper.getLayoutParams().height = XiaoYApplication.int4scalY(134);
        }
        setPadding(XiaoYApplication.int4scalX(96), 0, XiaoYApplication.int4scalX(96), 0);


        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setTextSize(XiaoYApplication.px2sp(48));


        indicateView = (TextView) findViewById(R.id.tvIndicate);
        ((RelativeLayout.LayoutParams) indicateView.getLayoutParams()).leftMargin = XiaoYApplication.int4scalX(24);
        indicateView.setTextSize(XiaoYApplication.px2sp(32));


        // The tag is set only here, from the attribute title. setTitle and setTitleAndHeight
        // change the text but leave the tag.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            setTag(title);
        }

        lineView = (TextView) findViewById(R.id.tvLine);
        RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
        lineParams.leftMargin = XiaoYApplication.int4scalX(16);
        lineParams.rightMargin = XiaoYApplication.int4scalX(16);
        lineView.setTextSize(XiaoYApplication.px2sp(32));
        // The separator between the current number and the total.
        lineView.setText("|");

        gameNumView = (TextView) findViewById(R.id.tvGameNum);
        gameNumView.setTextSize(XiaoYApplication.px2sp(32));


        // Non-compact bars keep whatever colors the layout gives.
        if (compact) {
            titleView.setTextColor(0xFFB9BABD);
            gameNumView.setTextColor(0xFFB9BABD);
        }
    }


    public void setTitle(String title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    /**
     * 设置序号指示是否显示
     * @param hidden
     */
    public void setIndicatorHidden(boolean hidden){
        if(hidden){
            indicateView.setVisibility(GONE);
            lineView.setVisibility(GONE);
            gameNumView.setVisibility(GONE);
        }else {
            indicateView.setVisibility(VISIBLE);
            lineView.setVisibility(VISIBLE);
            gameNumView.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置游戏数量
     */
    public void setGameNum(int num){
        // A count below 1 hides the counter entirely. Otherwise it shows as "1 | num", e.g.
        // setGameNum(12) shows 1 | 12 until updateIndicte changes the first number.
        if(num < 1){
            setIndicatorHidden(true);
            return;
        }

        setIndicatorHidden(false);
        indicateView.setText("" + 1);
        gameNumView.setText(String.valueOf(num));
    }

    /**
     * Title and, when compact, the 65-unit height (the older screens set both from code).
     */
    public void setTitleAndHeight(String title, boolean compact) {
        this.title = title;
        this.compact = compact;
        // Passing false leaves the current wrapper height and the text colors as they are.
        if (compact) {
            wrapper.getLayoutParams().height = XiaoYApplication.int4scalY(65);
        }
        titleView.setText(title);
    }

    /** Shows which item (1-based) has the focus. */
    public void updateIndicte(int indicate) {
        // The value is shown as given, with no check against the total.
        indicateView.setText(String.valueOf(indicate));
    }

    /**
     * Exposes the wrapper, whose height the compact setting controls.
     */
    public RelativeLayout getRlWrapper() {
        return wrapper;
    }
}
