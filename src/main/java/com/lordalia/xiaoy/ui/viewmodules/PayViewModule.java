/*
 * Runs a payment as a chain of requests, each triggered by the result of the one before.
 * createOrder turns the server order into a PayInfo posted to payInfoData. The caller then passes
 * that PayInfo and a PayType to backupOrder, which stores both. A backup reply flagged "success"
 * triggers requestPrePay, which builds a JSON body from the stored payment and posts the PrePay.
 * Every three seconds queryPayResult is then run until the server reports success, and the result
 * is posted to payResultData. The active flag, set by onCreate and cleared by onDestroy, gates
 * every poll, and onDestroy also empties the handler queue.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.MutableLiveData;
import android.os.Handler;

import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.account.AccountManager;
import com.lordalia.xiaoy.data.repository.ApiService;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import com.xy51.libcommon.base.BaseViewModel;
import com.xy51.libcommon.entity.BaseResult;
import com.xy51.libcommon.entity.PublishResult;
import com.xy51.libcommon.entity.pay.OrderInfo;
import com.xy51.libcommon.entity.pay.PayInfo;
import com.xy51.libcommon.entity.pay.PayResult;
import com.xy51.libcommon.entity.pay.PayType;
import com.xy51.libcommon.entity.pay.PrePay;
import com.xy51.libcommon.entity.user.LoginData;
import com.xy51.libcommon.entity.user.UserInfoGame;
import com.xy51.libcommon.util.PasswordEncoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class PayViewModule extends BaseViewModel {

    /**
     * Each of the four request steps has its own case, so installing one step's decision case does
     * not replace another's.
     */
    SimpleCase createOrderCase;
    SimpleCase backupCase;
    SimpleCase prePayCase;
    SimpleCase queryPayCase;

    /**
     * One Runnable instance is reused for every scheduled poll, which lets onDestroy's
     * removeCallbacksAndMessages drop all pending polls at once.
     */
    private PayPollTask pollTask = new PayPollTask();
    /**
     * A Handler built with no arguments is bound to the Looper of the constructing thread, so each
     * poll starts on that thread.
     */
    private Handler handler = new Handler();
    /**
     * payInfo and payType are only stored by backupOrder. buildPrePayBody, addExtendInfo and
     * queryPayResult read them, so backupOrder must run before any of those three.
     */
    private PayInfo payInfo;
    private PayType payType;
    private boolean active;
    private MutableLiveData<PayInfo> payInfoData = new MutableLiveData<>();
    private MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
    private MutableLiveData<PrePay> prePayData = new MutableLiveData<>();
    private MutableLiveData<PayResult> payResultData = new MutableLiveData<>();
    /**
     * xiaoyTradeNo and sign come from the last non-null PrePay and are sent back with every
     * payment query.
     */
    private String xiaoyTradeNo;
    private String sign;
    private String commodCode;

    @Override
    public void onCreate(android.arch.lifecycle.LifecycleOwner owner) {
        active = true;

    }

    @Override
    public void onDestroy(android.arch.lifecycle.LifecycleOwner owner) {
        active = false;
        handler.removeCallbacksAndMessages(null);
    }

    public MutableLiveData<PayInfo> getPayInfo() {
        return payInfoData;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loadingData;
    }

    public MutableLiveData<PrePay> getPrePay() {
        return prePayData;
    }

    public MutableLiveData<PayResult> getPayResult() {
        return payResultData;
    }


    /**
     * A coin order always uses currency R_COIN and trade type R.
     */
    public void createCoinOrder(int num, String commodCode) {
        this.commodCode = commodCode;
        createOrder(num, commodCode, "R_COIN", "R");
    }

    public void createOrder(int num, final String commodCode, String payCurrency, String tradeType) {
        // Loading is switched on here and switched off again on an error or after the PayInfo has
        // been built.
        loadingData.postValue(true);
        LoginData info = AccountManager.getInstance().getLoginData();

        Map<String, String> map = new HashMap<>();
        map.put("userTk", info.getUserTk());
        map.put("commodCode", commodCode);
        map.put("payCurrency", payCurrency);
        map.put("price", "");
        map.put("num", String.valueOf(num));
        map.put("tradeType", tradeType);

        // setDecisionCase returns the case itself, which lets execute be chained onto it.
        createOrderCase.setDecisionCase(api -> buildCreateOrder(map, api))
                .execute(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        DebugLog.infoTagged("PayViewModule", "onError：" + e.getMessage());
                        loadingData.postValue(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseResult<OrderInfo>) o);
                    }

                    // The PayInfo is filled from the order reply plus fixed values. Goods type 1
                    // later selects the goods app id and the extend branch that carries
                    // commodCode.
                    public void handleResult(BaseResult<OrderInfo> result) {
                        DebugLog.infoTagged("PayViewModule", "order：" + result);
                        OrderInfo order = result.getData();

                        PayInfo payment = new PayInfo();
                        payment.setOrderId(order.getOrderNo());
                        payment.setGoodsId(commodCode);
                        payment.setGoodsType(1);
                        // Three different amounts are carried over: totalFee from orderAmount,
                        // cashFee from payAmount and discountFee from discountAmount.
                        // buildPrePayBody scales each of them by 100.
                        payment.setTotalFee(order.getOrderAmount());
                        payment.setNotifyUrl("https://unified.example/syhd/fund/orderNotifyStream");
                        payment.setBody( order.getCommodtiyName());
                        payment.setDetail( order.getCommodtiyName());
                        payment.setAttach("1");
                        payment.setCpName("示例传媒");
                        payment.setTvOrPhone("TV");
                        payment.setPayType(0);
                        payment.setCashFee(order.getPayAmount());
                        payment.setDiscountFee(order.getDiscountAmount());

                        // Loading is turned off before the PayInfo is posted, so an observer
                        // reacting to the PayInfo already sees loading false.
                        loadingData.postValue(false);
                        payInfoData.postValue(payment);
                    }
                });
    }

    private static Observable buildCreateOrder(Map<String, String> map, ApiService api) {
        return api.createOrder(map);
    }

    /**
     * payInfo and payType are stored before the user check. An early return therefore still leaves
     * them set for later steps.
     */
    public void backupOrder(PayInfo payInfo, PayType payType) {
        this.payInfo = payInfo;
        this.payType = payType;

        Map<String, String> map = new HashMap<>();
        map.put("longOrderNo", payInfo.getOrderId());
        // The short order number is derived from the long one by PasswordEncoder, so both identify
        // the same order.
        map.put("shortOrderNo", PasswordEncoder.encode(payInfo.getOrderId()));
        map.put("appNo", appIdFor(payInfo));
        map.put("channel", XiaoYApplication.getChannelName());

        UserInfoGame userInfo = UserInfoGame.getUserInfo(XiaoYApplication.get());
        // Without a saved UserInfoGame no backup is sent, so no pre-pay is requested and no
        // polling starts.
        if (null == userInfo) {
            return;
        }
        map.put("loginUserName", userInfo.getUserName());
        map.put("tvOrPhone", "TV");
        map.put("attach", payInfo.getAttach());
        map.put("playerName", "xiaoygame");
        // playerId is built from a fresh random UUID on every call, so two backups of the same
        // order carry different player ids.
        map.put("playerId", "xiaoy" + PasswordEncoder.encode(UUID.randomUUID().toString()));
        map.put("serverId", "1");

        backupCase.setDecisionCase(api -> buildBackup(map, api))
                .execute(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        DebugLog.infoTagged("PayViewModule", "backupAction error:" + e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((PublishResult) o);
                    }

                    public void handleResult(PublishResult result) {
                        DebugLog.infoTagged("PayViewModule", "backupAction:" + result);
                        // Only the flag "success" advances to pre-pay. Any other flag, or a null
                        // result, is just logged and ends the chain.
                        if (result != null && "success".equals(result.getFlag())) {
                            requestPrePay();
                        }
                    }
                });
    }

    private static Observable buildBackup(Map map, ApiService api) {
        return api.publishContent(map);
    }

    /**
     * The body is built when SimpleCase invokes this builder, so it reads payInfo and payType as
     * they are at that moment.
     */
    private Observable buildPrePay(ApiService api) {
        return api.createPrePay(buildPrePayBody());
    }

    public void requestPrePay() {
        prePayCase.setDecisionCase(api -> buildPrePay(api))
                .execute(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        DebugLog.infoTagged("PayViewModule", "prePay error:" + e.getMessage());
                        // Observers receive null on an error, and in that case no polling is
                        // scheduled.
                        prePayData.postValue(null);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((PrePay) o);
                    }

                    public void handleResult(PrePay prePay) {
                        // On a null reply the trade number and sign from the previous pre-pay are
                        // kept, yet the null is still posted and polling still starts. An error
                        // posts null and starts no polling.
                        if (prePay != null) {
                            xiaoyTradeNo = prePay.getXiaoyTradeNo();
                            sign = prePay.getSign();
                        }

                        prePayData.postValue(prePay);
                        schedulePoll();
                    }
                });
    }

    /**
     * The query repeats the order's app id and order number together with the trade number and
     * sign saved from pre-pay. It must follow a pre-pay, because payInfo has to be set.
     */
    public void queryPayResult() {
        JSONObject json = new JSONObject();
        try {
            json.put("outType", "1");
            json.put("corpId", "YOUR_CORP_ID");
            json.put("appId", appIdFor(payInfo));
            json.put("xiaoyTradeNo", xiaoyTradeNo);
            json.put("outTradeNo", payInfo.getOrderId());
            json.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());

        queryPayCase.setDecisionCase(api -> buildQueryPay(body, api))
                .execute(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed query schedules the next poll. There is no retry limit, so
                        // polling stops only on success or once the model is inactive.
                        schedulePoll();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((PayResult) o);
                    }

                    public void handleResult(PayResult result) {
                        // Payment counts as successful only when status is 0 and payStatus is 2 or
                        // 10. On success no further poll is scheduled, which ends the loop.
                        if (result != null && result.getStatus() == 0 && (result.getPayStatus() == 2 || result.getPayStatus() == 10)) {
                            //支付成功
                            payResultData.postValue(result);
                        } else {
                            //支付失败、状态未知，继续轮询
                            schedulePoll();
                        }
                    }
                });
    }

    private static Observable buildQueryPay(RequestBody body, ApiService api) {
        return api.submitPayment(body);
    }

    private String appIdFor(PayInfo payInfo) {
        // Goods type 1 picks one app id; every other goods type picks the other.
        return payInfo.getGoodsType() == 1 ? "YOUR_GOODS_APP_ID" : "YOUR_APP_ID";
    }

    private RequestBody buildPrePayBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("notifyUrl", payInfo.getNotifyUrl());

            // totalFee, cashFee and discountFee are rounded to whole numbers, so 12.5 gives "1250"
            // and 0.1 * 100 still gives "10".
            int total = (int) Math.round(payInfo.getTotalFee() * 100);
            json.put("totalFee", String.valueOf(total));
            int cash = (int) Math.round(payInfo.getCashFee() * 100);
            json.put("cashFee", String.valueOf(cash));
            int discount = (int) Math.round(payInfo.getDiscountFee() * 100);
            json.put("discountFee", String.valueOf(discount));

            try {
                // The body text is URL-encoded as UTF-8 before it goes into the JSON. UTF-8 is
                // always supported on the Java platform, so the catch below is not reached in
                // practice.
                String encode = URLEncoder.encode(payInfo.getBody(), "UTF-8");

                json.put("body", encode);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            json.put("attach", payInfo.getAttach());
            // The pay channel code, and the extend data added below, depend on the PayType stored
            // by backupOrder.
            json.put("payChannel", payType.getCode());
            json.put("corpId", "YOUR_CORP_ID");
            json.put("appId", appIdFor(payInfo));
            json.put("outTradeNo", payInfo.getOrderId());
            json.put("appChannel", XiaoYApplication.getChannelName());
            // transID is a new random UUID on each pre-pay, so a repeated pre-pay for the same
            // order gets a new transaction id.
            json.put("transID", UUID.randomUUID().toString());
            addExtendInfo(payType.getCode(), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return RequestBody.create(MediaType.parse("application/json"), json.toString());
    }

    /**
     * The child object starts with commodCode "1", which goods type 1 overwrites with the goods
     * id. Example: goods type 1 with goods id G sends extend with commodCode G, and goods type 3
     * sends commodCode "1". The whole child JSON is URL-encoded into a single string field.
     */
    public void addExtendInfo(String payGate, JSONObject json) {
        try {
            JSONObject mJsonChildObject = new JSONObject();
            mJsonChildObject.put("userTk", AccountManager.getInstance().getLoginData().getUserTk());
            mJsonChildObject.put("commodCode", "1");
            mJsonChildObject.put("channelName", XiaoYApplication.getChannelName());
            mJsonChildObject.put("gameCode", "1");

            if (payInfo.getGoodsType() == 1) {
                mJsonChildObject.put("commodCode", payInfo.getGoodsId());
                json.put("extend", URLEncoder.encode(mJsonChildObject.toString(), "utf-8"));
            } else if (payInfo.getGoodsType() == 2) {
                // goods type 2 sends no extend info
            } else {
                json.put("extend", URLEncoder.encode(mJsonChildObject.toString(), "utf-8"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public boolean isActive() {
        return active;
    }

    private void schedulePoll() {
        if (isActive()) {
            // A poll is queued only while the model is active. Nothing is removed first, so each
            // call adds another delayed run.
            handler.postDelayed(pollTask, getPollDelay());
        }
    }

    private long getPollDelay() {
        // A three-second delay means each query starts about 3000 ms after the previous reply or
        // error.
        return 3000l;
    }

    private class PayPollTask implements Runnable {
        @Override
        public void run() {
            // active is checked again when the task runs, so a task that fires after onDestroy
            // sends no query.
            if (PayViewModule.this.isActive()) {
                queryPayResult();
            }
        }
    }

    @Override
    public void onLifecycleChanged(android.arch.lifecycle.LifecycleOwner owner, Lifecycle.Event event) {

    }
}
