/*
 * Loads the list of video VIP packages and turns a created order into a PayInfo for payment, both
 * through the shared SimpleCase. loadPriceList posts the package list on code 200. createOrder
 * requires an account entry in the map and raises the inherited loadingState. On code 200 it
 * builds a PayInfo from the returned order info and posts it to payInfo. Other codes show an
 * order-failed toast, and errors are printed and clear loadingState.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.repository.ApiService;
import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.xy51.libcommon.base.BaseViewModel;
import com.xy51.libcommon.entity.BaseResult;
import com.xy51.libcommon.entity.VideoPriceList;
import com.xy51.libcommon.entity.pay.PayInfo;
import com.xy51.libcommon.entity.video.VideoOrderInfo;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class VideoPriceViewModule extends BaseViewModel {

    SimpleCase useCase;

    private MutableLiveData<List<VideoPriceList.VipPacListInfoBean>> priceList = new MutableLiveData<>();
    private MutableLiveData<PayInfo> payInfo = new MutableLiveData<>();

    public MutableLiveData<List<VideoPriceList.VipPacListInfoBean>> getPriceList() {
        return priceList;
    }

    public MutableLiveData<PayInfo> getPayInfo() {
        return payInfo;
    }

    private static Observable buildPriceList(ApiService apiService) {
        return apiService.fetchVideoPriceList();
    }

    public void loadPriceList() {
        useCase.setDecisionCase(apiService -> buildPriceList(apiService))
                .execute(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseResult) o);
                    }

                    public void handleResult(BaseResult<VideoPriceList> result) {
                        // Only the package list inside the response is posted; non-200 codes and
                        // errors leave priceList unchanged.
                        if (result.getCode() == 200)
                            priceList.postValue(result.getData().getVipPacListInfo());
                    }
                });
    }

    public void createOrder(Map<String, String> map, int pageType) {
        // With no xiaoy_account value, a toast asks the user to log in, and neither a request nor
        // a loadingState change takes place.
        if (TextUtils.isEmpty(map.get("xiaoy_account"))){
            CustomToast.getInstance(XiaoYApplication.get()).showText("请您先登录");
            return;
        }
        loadingState.postValue(true);
        useCase.setDecisionCase(apiService -> buildOrder(map, apiService))
                .execute(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loadingState.postValue(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseResult) o);
                    }

                    public void handleResult(BaseResult<VideoOrderInfo> result) {
                        try {
                            // Cleared first, inside the try, so every response ends the progress
                            // state even if building the PayInfo throws.
                            loadingState.postValue(false);
                            if (result.getCode() == 200) {
                                VideoOrderInfo.OrderInfoBean orderInfoBean = result.getData().getOrderInfo();

                                PayInfo payInfo = new PayInfo();
                                // The trade number from the order info becomes the order id, and
                                // the cash fee fills both the total fee and the cash fee.
                                payInfo.setOrderId(orderInfoBean.getXiaoy_trade_no());
                                // Goods type 2, attach "1", pay type 0 and "TV" are fixed for
                                // every order built here; only the order id, the fees, the notify
                                // URL, the body and the page type vary.
                                payInfo.setGoodsType(2);
                                payInfo.setTotalFee(orderInfoBean.getCashFee());
                                payInfo.setNotifyUrl(orderInfoBean.getNotifyUrl());
                                payInfo.setBody(orderInfoBean.getBody());
                                // The body text is reused as the detail.
                                payInfo.setDetail(orderInfoBean.getBody());
                                payInfo.setAttach("1");
                                payInfo.setCpName("示例公司");
                                payInfo.setTvOrPhone("TV");
                                payInfo.setPayType(0);
                                payInfo.setCashFee(orderInfoBean.getCashFee());
                                // pageType is copied unchanged from createOrder's argument.
                                payInfo.setPageType(pageType);
                                // The qualified name reaches the LiveData field, because the local
                                // variable payInfo hides it inside this method.
                                VideoPriceViewModule.this.payInfo.postValue(payInfo);
                            } else {
                                CustomToast.getInstance(XiaoYApplication.get()).showText("下单失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    private static Observable buildOrder(Map map, ApiService apiService) {
        return apiService.fetchVideoOrderInfo(map);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        useCase.unSubscribe();
    }

    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {

    }
}
