/*
 * Displays one VIP package as a focusable row. The constructor inflates the layout into itself and
 * binds the four views, and bind stores the package and fills in its name and two prices. Focus
 * and click events then reuse the stored package. Gaining focus swaps the background drawable and
 * logs a select event, while a click notifies the optional listener and then logs a click event.
 * bind must run before the first focus or click, because both events read the package's name.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordalia.xiaoy.R;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.VideoPriceList;

public class VipListItemView extends LinearLayout {
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_how_long)
    TextView tvHowLong;
    @BindView(R.id.tv_discounted_price)
    TextView tvDiscountedPrice;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;

    /**
     * Package last passed to bind; it is null until then.
     */
    private VideoPriceList.VipPacListInfoBean vipPacInfo;
    private VipItemClickListener itemClickListener;

    public VipListItemView(Context context) {
        super(context);
        // Also focusable in touch mode, so taps can give this row focus and its focused
        // background.
        setFocusable(true);
        setFocusableInTouchMode(true);
        // attachToRoot is true, so the layout's children go into this LinearLayout and the
        // returned root is this view itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.vip_list_item_view, this, true);
        ButterKnife.bind(this, rootView);
        initClickListener();
    }

    private void initClickListener() {
        setOnClickListener(this::handleClick);
    }

    private void handleClick(View view) {
        if(itemClickListener != null) {
            itemClickListener.onItemClick(vipPacInfo);
        }
        // This event is logged even when no listener is set.
        StatisticsUtils.onEvent(getContext(), "vip_kind_click", vipPacInfo.getName());
    }

    public void setOnItemClickListener(VipItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void bind(VideoPriceList.VipPacListInfoBean vipPacInfo) {
        this.vipPacInfo = vipPacInfo;
        tvHowLong.setText(vipPacInfo.getName());
        tvOriginalPrice.setText("￥" + vipPacInfo.getMemberPrice());
        tvDiscountedPrice.setText("￥" + vipPacInfo.getPreferentialPrice());
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        updateFocusState(gainFocus);
    }

    private void updateFocusState(boolean gainFocus) {
        if(gainFocus) {
            ivBg.setBackgroundResource(R.drawable.vip_list_focused);
            StatisticsUtils.onEvent(getContext(), "vip_kind_select", vipPacInfo.getName());
        }
        else {
            ivBg.setBackgroundResource(R.drawable.vip_list_normal);
        }
    }

    public interface VipItemClickListener {
        void onItemClick(VideoPriceList.VipPacListInfoBean vipPacInfo);
    }
}
