/*
 * Renders one Y-coin recharge option as a focusable, clickable tile, showing the coin count in the
 * given typeface, a two-decimal price and a coin icon picked by position. bind must be called
 * before the tile gains focus or is clicked, because the focus and click handlers read the stored
 * item's count for statistics events. Gaining focus swaps the content background, logs a select
 * event and then informs an optional focus listener. A click reaches the click listener and logs
 * only when a listener is set.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordalia.xiaoy.R;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.util.DecimalUtil;
import com.xy51.libcommon.entity.ycoin.YRechargeItem;

public class YRechargeItemWidget extends RelativeLayout {

    @BindView(R.id.simmerBorder)
    BorderFrameLayout simmerBorder;
    @BindView(R.id.ll_content)
    RelativeLayout llContent;
    @BindView(R.id.icon_coin)
    ImageView iconCoin;
    @BindView(R.id.tv_y_coin)
    TextView tvYCoin;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    private Typeface typeface;
    private YRechargeItem item;
    private YRechargeFocusChangeListener focusChangeListener;
    private YRechargeItemClickListener itemClickListener;

    /**
     * Six icons indexed by list position; bind clamps larger positions to the last one.
     */
    private int[] coinIcons = {R.drawable.ycoin_0, R.drawable.ycoin_1, R.drawable.ycoin_2, R.drawable.ycoin_3,
                                R.drawable.ycoin_4, R.drawable.ycoin_5};

    public YRechargeItemWidget(Context context, Typeface typeface) {
        super(context);
        // Inflating with this view as parent attaches the layout's children directly under this
        // RelativeLayout.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_y_recharge_item, this);
        ButterKnife.bind(this, rootView);
        setFocusable(true);
        setClickable(true);
        // The typeface styles only the coin count text, not the price.
        tvYCoin.setTypeface(typeface);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click event is logged only when a listener exists, unlike the select event
                // in onFocusChanged.
                if(itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                    StatisticsUtils.onEvent(getContext(), "ycoin_kind_click", String.valueOf(item.getNum()));
                }
            }
        });

        this.typeface = typeface;
    }

    public void bind(YRechargeItem item, int position) {
        this.item = item;
        // The count is shown as the integer followed directly by y币 with no space, so 60 gives
        // 60y币.
        int num = item.getNum();
        tvYCoin.setText(num + "y币");

        // The price goes through DecimalUtil's two-decimal formatting before the ￥ prefix is
        // added.
        String money = DecimalUtil.formatTwoDecimals(item.getDiscountPrice());
        tvMoney.setText("￥" + money);

        // positions past the last icon reuse the last one
        if(position < coinIcons.length) {
            // For example, position 2 shows ycoin_2, while positions 6, 7 and beyond all show
            // ycoin_5.
            iconCoin.setImageResource(coinIcons[position]);
        }
        else {
            iconCoin.setImageResource(coinIcons[coinIcons.length - 1]);
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if(gainFocus) {
            llContent.setBackgroundResource(R.drawable.ycoin_selected);
            StatisticsUtils.onEvent(getContext(), "ycoin_kind_select", String.valueOf(item.getNum()));
        }
        else {
            llContent.setBackgroundResource(R.drawable.ycoin_normal);
        }

        if(focusChangeListener != null) {
            focusChangeListener.onFocusChange(gainFocus, direction, item);
        }
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
    }

    public void setOnFocusChangeListener(YRechargeFocusChangeListener listener) {
        focusChangeListener = listener;
    }

    public void setOnItemClickListener(YRechargeItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface YRechargeFocusChangeListener {
        void onFocusChange(boolean gainFocus, int direction, YRechargeItem item);
    }

    public interface YRechargeItemClickListener {
        void onItemClick(YRechargeItem item);
    }
}
