package com.lordalia.xiaoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordalia.xiaoy.Main2Activity;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.moduler.dialog.LoginDialog;
import com.lordalia.xiaoy.ui.activity.VideoVipListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** A VIP package is ordered and its pay QR polled, which stays unpaid; Y-coin, records and coupons. */
@RunWith(RobolectricTestRunner.class)
public class VipPayTest {

    private static Activity next(Activity from, View click, long millis) throws Exception {
        Session.click(click, 300);
        Activity screen = TestDevice.start(shadowOf(from).getNextStartedActivity());
        TestDevice.idle(millis);
        return screen;
    }

    /** The pay screen's goods name and amount. */
    private static void assertGoods(Activity pay, String name, String amount) {
        assertEquals(name, ((TextView) pay.findViewById(R.id.tv_goods_name)).getText().toString());
        assertEquals(amount, ((TextView) pay.findViewById(R.id.tv_goods_price)).getText().toString());
    }

    @Test
    public void vipOrderShowsAPayQrThatStaysUnpaid() throws Exception {
        Session.signIn("userName=13300133000&code=" + Session.SMS_CODE);
        Main2Activity main = Session.personalTab();
        Activity packages = next(main, main.findViewById(R.id.btn_buy_vip), 1500);
        assertTrue(TestDevice.texts(packages.getWindow().getDecorView()).contains("月卡"));

        RecyclerView grid = packages.findViewById(R.id.gridview);
        Activity pay = next(packages, grid.getChildAt(0), 1000);
        assertGoods(pay, "月卡", "15.00元"); // videos.json vip_month: name, preferentialPrice

        Activity qr = next(pay, pay.findViewById(R.id.pay_item_wechat), 7000);
        List<String> texts = TestDevice.texts(qr.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("微信扫码支付"));
        assertFalse(qr.isFinishing());
        assertTrue(Screens.server("/syhd/video/getVideoPermissionInfo?videoId=v002").contains("\"flag\":false"));
    }

    @Test
    public void vipOrderSendsItsTotalInWholeCents() throws Exception {
        Session.signIn("userName=13300133002&code=" + Session.SMS_CODE);
        Main2Activity main = Session.personalTab();
        Activity packages = next(main, main.findViewById(R.id.btn_buy_vip), 1500);
        Activity pay = next(packages, ((RecyclerView) packages.findViewById(R.id.gridview)).getChildAt(0), 1000);
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream(); // the stand-in prints each request it answers
        System.setOut(new PrintStream(log, true));
        try {
            next(pay, pay.findViewById(R.id.pay_item_wechat), 3000);
        } finally {
            System.setOut(out);
        }
        assertTrue(log.toString(), log.toString().contains("totalFee=1500, cashFee=1500,"));
    }

    @Test
    public void signedOutBuyerIsAskedToLogIn() throws Exception {
        Activity packages = Robolectric.buildActivity(VideoVipListActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), VideoVipListActivity.class)).setup().get();
        TestDevice.idle(1500);
        Session.click(((RecyclerView) packages.findViewById(R.id.gridview)).getChildAt(0), 500);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertEquals(null, shadowOf(packages).getNextStartedActivity());
    }

    @Test
    public void yCoinOffersRecordsAndCouponsOfTheSignedInUser() throws Exception {
        Session.signIn("userName=13300133001&code=" + Session.SMS_CODE);
        Main2Activity main = Session.personalTab();
        Activity coins = next(main, main.findViewById(R.id.btn_buy_ycoin), 1500);
        assertTrue(TestDevice.texts(coins.getWindow().getDecorView()).contains("我的y币：0.00"));
        RecyclerView offers = coins.findViewById(R.id.ycoin_view);
        assertEquals(2, offers.getAdapter().getItemCount());
        Activity pay = next(coins, offers.getChildAt(1), 1500);
        assertGoods(pay, "50y币", "48.00元"); // site.json Y_COIN_50: num, discountPrice

        Activity records = ProfileTest.open(main, 1);
        assertTrue(TestDevice.texts(records.getWindow().getDecorView()).contains("您还没有消费记录哦"));
        Activity coupons = ProfileTest.open(main, 0);
        assertTrue(TestDevice.texts(coupons.getWindow().getDecorView()).contains("您还没有代金券哦"));
    }
}
