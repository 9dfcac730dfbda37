/*
 * Shows one MineCoupon as a focusable, clickable card: the usable game, expiry date, amount,
 * conditions of use and a status label, over a background image picked by game name. ButterKnife
 * injects the views through CouponView_ViewBinding when initView runs. setCoupon fills the card
 * and records the list position that getPosition returns, and loadBackground is called separately
 * with the list of CouponBg entries. Focus changes are reported to a CouponFocusChangeListener and
 * toggle the border of simmerBorder.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.xy51.libcommon.entity.coupon.CouponBg;
import com.xy51.libcommon.entity.coupon.MineCoupon;

import java.util.List;

public class CouponView extends LinearLayout {

    /**
     * These fields are package-visible rather than private because CouponView_ViewBinding assigns
     * them directly.
     */
    @BindView(R.id.gameName)
    TextView gameName;
    @BindView(R.id.coupon_time)
    TextView couponTime;
    @BindView(R.id.use_condition)
    TextView useCondition;
    @BindView(R.id.can_use_text)
    TextView canUseText;
    @BindView(R.id.simmerBorder)
    BorderFrameLayout simmerBorder;
    @BindView(R.id.coupon_time_out)
    ImageView couponTimeOut;
    @BindView(R.id.pic_background)
    ImageView picBackground;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.vertical_dash_line)
    ImageView verticalDashLine;
    private CouponItemClickListener itemClickListener;
    private int position;
    private MineCoupon coupon;
    private CouponFocusChangeListener focusChangeListener;

    public CouponView(Context context) {
        this(context, null);
    }

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // ButterKnife.bind finds CouponView_ViewBinding for this class and fills the @BindView
        // fields from the inflated tree.
        View constentView = LayoutInflater.from(getContext()).inflate(R.layout.coupon_view, this, true);
        ButterKnife.bind(this, constentView);
        setClickable(true);
        setFocusable(true);
    }

    public int getPosition() {
        return position;
    }


    /**
     * The whole body sits in one try, so an exception partway through is only printed. Views
     * already updated keep their new values, and the rest keep whatever they showed before.
     */
    public void setCoupon(int position, MineCoupon coupon) {
        try {
            this.position = position;
            this.coupon = coupon;
            gameName.setText("可使用游戏: " + coupon.getUseGameStr());
            couponTime.setText("有效期至: " + coupon.getEffectEndStr());

            tvMoney.setText(""+coupon.getCouponAmount());
            String memos = "";
            // Rule memos are joined with no separator, so memos "A" and "B" become "使用条件: AB".
            for (MineCoupon.MemosBean memosBean : coupon.getMemos()) {
                memos += memosBean.getRuleMemo();
            }
            memos = "使用条件: " + memos;
            useCondition.setText(memos);
            canUseText.setText(coupon.getCouponFlagStr());
            // A flag of "Y", in any letter case, hides the time-out image and shows the dash line
            // and the status label; any other flag does the reverse.
            couponTimeOut.setVisibility(coupon.getCouponFlag().equalsIgnoreCase("Y") ? INVISIBLE : VISIBLE);
            verticalDashLine.setVisibility(coupon.getCouponFlag().equalsIgnoreCase("Y")?VISIBLE:INVISIBLE);
            canUseText.setVisibility(coupon.getCouponFlag().equalsIgnoreCase("Y")?VISIBLE:INVISIBLE);
            // A non-empty distance-days string replaces the flag text set above, while the label's
            // visibility still follows the flag.
            if (!TextUtils.isEmpty(coupon.getDistanceDaysStr())) {
                canUseText.setText(coupon.getDistanceDaysStr());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The listener is called without a null check, so a CouponFocusChangeListener must be set
        // before the card can gain or lose focus. It runs before the border changes.
        focusChangeListener.onFocusChange(this,gainFocus,direction);
        if (gainFocus) {
            simmerBorder.showBorder();
        } else {
            simmerBorder.hideBorder();
        }
    }

    /**
     * This overloads View.setOnFocusChangeListener by parameter type rather than overriding it, so
     * a View.OnFocusChangeListener set through the inherited method is kept separately.
     */
    public void setOnFocusChangeListener(CouponFocusChangeListener l) {
        focusChangeListener = l;
    }

    public void setOnItemClickListener(CouponItemClickListener l) {
        this.itemClickListener = l;
    }

    /**
     * Every entry whose game name equals c.getUseGameStr() starts a Glide load into picBackground,
     * so with several matches the last load started wins. With no match the image is left as it
     * was. Errors, such as a null game name in the list, are only logged.
     */
    public void loadBackground(List<CouponBg> backgrounds, MineCoupon c) {
        try {
            for (int i = 0; i < backgrounds.size(); i++) {
                if (backgrounds.get(i).getGameName().equals(c.getUseGameStr())) {
                    Glide.with(getContext())
                            .load(backgrounds.get(i).getImgUrl())
                            .into(picBackground);
                }
            }
        } catch (Exception e) {
            DebugLog.info("coupon error--- " + e.toString());
        }
    }

    public interface CouponItemClickListener {
    }

    /**
     * Receives the card itself, its focus state and the focus direction, all passed from
     * onFocusChanged.
     */
    public interface CouponFocusChangeListener {
        void onFocusChange(CouponView itemView, boolean hasFocus, int direction);
    }


}
