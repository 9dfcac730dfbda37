/*
 * Shows the goods name and price from a PayInfo passed in the "pay_info" extra, and offers three
 * QR payment methods. Tapping a method opens PayQrActivity with index 0 (WeChat), 1 (Alipay) or 2
 * (QQ) and records two statistics events, the second tagged with the goods type. All three items
 * share one click listener that tells them apart by view identity.
 */
package com.lordalia.xiaoy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.PageBackgroundLoader;
import com.lordalia.xiaoy.ui.viewbean.PayItem;
import com.lordalia.xiaoy.ui.widget.PayItemLayout;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.pay.PayInfo;
import com.xy51.libcommon.util.DecimalUtil;

public class PayMainActivity extends BaseActivity {

    @BindView(R.id.pay_item_wechat)
    PayItemLayout payItemWechat;
    @BindView(R.id.pay_item_ali)
    PayItemLayout payItemAli;
    @BindView(R.id.pay_item_qq)
    PayItemLayout payItemQq;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.main_mine_sdv)
    SimpleDraweeView mainMineSdv;
    /**
     * Read from the intent in onCreate and dereferenced without a check in showGoodsInfo and
     * onPayItemClick, so the activity should be started through go().
     */
    private PayInfo payInfo;

    /**
     * One listener serves all three pay items, and onPayItemClick compares the clicked view
     * against each field.
     */
    private View.OnClickListener clickListener = v -> onPayItemClick(v);

    /**
     * The extra is read back with getSerializableExtra, so the PayInfo is passed as a Serializable
     * under the key "pay_info".
     */
    public static void go(Context context, PayInfo payInfo) {
        Intent intent = new Intent();
        intent.putExtra("pay_info", payInfo);
        intent.setClass(context, PayMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_main);
        // Binding must come before any use of the view fields, including showGoodsInfo below.
        ButterKnife.bind(this);
        // payInfo must be set before showGoodsInfo, which reads its body and total fee.
        payInfo = (PayInfo) getIntent().getSerializableExtra("pay_info");

        showGoodsInfo();

        payItemWechat.setOnClickListener(clickListener);
        payItemAli.setOnClickListener(clickListener);
        payItemQq.setOnClickListener(clickListener);

        payItemWechat.setPayItem(new PayItem(R.drawable.pay_icon_wechat, "微信二维码支付（可请好友帮忙支付）"));
        payItemAli.setPayItem(new PayItem(R.drawable.pay_icon_ali, "支付宝二维码支付（可请好友帮忙支付）"));
        payItemQq.setPayItem(new PayItem(R.drawable.pay_icon_qq, "QQ二维码支付（可请好友帮忙支付）"));
    }

    /**
     * The indices 0, 1 and 2 must match the payType values that PayQrActivity maps to WeChat,
     * Alipay and QQ payment.
     */
    private void onPayItemClick(View v) {
        if (v == payItemWechat) {
            PayQrActivity.go(this, 0, payInfo);
            StatisticsUtils.onEvent(this, "ycoin_wx_pay");
            StatisticsUtils.onEventWithValue(this, "vip_wx_pay", String.valueOf(payInfo.getGoodsType()));
        } else if (v == payItemAli) {
            PayQrActivity.go(this, 1, payInfo);
            StatisticsUtils.onEvent(this, "ycoin_ali_pay");
            StatisticsUtils.onEventWithValue(this, "vip_ali_pay", String.valueOf(payInfo.getGoodsType()));
        } else if (v == payItemQq) {
            PayQrActivity.go(this, 2, payInfo);
            StatisticsUtils.onEvent(this, "ycoin_qq_pay");
            StatisticsUtils.onEventWithValue(this, "vip_qq_pay", String.valueOf(payInfo.getGoodsType()));
        }
    }

    private void showGoodsInfo() {
        tvGoodsName.setText(payInfo.getBody());
        // The fee is formatted to two decimals and suffixed with the yuan sign.
        tvGoodsPrice.setText(DecimalUtil.formatTwoDecimals(payInfo.getTotalFee()) + "元");
        PageBackgroundLoader.loadPageBackground(this, mainMineSdv);
    }

}
