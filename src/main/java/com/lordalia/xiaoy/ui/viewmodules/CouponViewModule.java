/*
 * Loads the user's coupons and wallet details one page at a time and counts the coupons flagged Y,
 * posting each result to LiveData for the UI. Every request first checks that AccountManager's
 * login data holds a user token, then installs a DecisionCase on the shared SimpleCase and
 * executes it. The two paged loads set the loading flag and BaseViewModel's loadingState around
 * the request and clear both on success and on error alike. Replies with a code other than 200
 * post nothing, so observers keep their previous value.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;

import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.account.AccountManager;
import com.lordalia.xiaoy.data.repository.ApiService;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.xy51.libcommon.base.BaseViewModel;
import com.xy51.libcommon.entity.BaseResult;
import com.xy51.libcommon.entity.coupon.MineCoupon;
import com.xy51.libcommon.entity.ycoin.WalletDetail;
import com.xy51.libcommon.util.JsonUtil;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class CouponViewModule extends BaseViewModel {

    /**
     * Public and never assigned here, so it must be set before any load method runs.
     */
    public SimpleCase useCase;
    private MutableLiveData<List<MineCoupon>> couponsData = new MutableLiveData<>();
    private MutableLiveData<List<WalletDetail>> walletData = new MutableLiveData<>();
    private MutableLiveData<Integer> couponCountData = new MutableLiveData<>();
    /**
     * True from the start of a paged load until its reply or error arrives. It is read through
     * isLoading and cleared in onDestroy.
     */
    private boolean loading;

    public CouponViewModule(){
        loading = false;
    }

    public MutableLiveData<Integer> getCouponCount() {
        return couponCountData;
    }

    public MutableLiveData<List<WalletDetail>> getWalletDetails() {
        return walletData;
    }

    public MutableLiveData<List<MineCoupon>> getCoupons() {
        return couponsData;
    }

    /**
     * Without a user token, a re-login toast is shown and nothing is requested. Example: page 2
     * sends startPage "2" with the token and a fixed pageSet of "10".
     */
    public void loadCouponPage(int page){
        if(AccountManager.getInstance().getLoginData().getUserTk() == null) {
            CustomToast.getInstance(XiaoYApplication.get()).showText("请重新登录");
            return;
        }
        loading = true;
        showLoading();
        final HashMap<String, String> params = new HashMap<>();
        params.put("startPage", page + "");
        params.put("pageSet", "10");
        params.put("userTk", AccountManager.getInstance().getLoginData().getUserTk());
        useCase.setDecisionCase(new SimpleCase.DecisionCase() {
            @Override
            public Observable buildObservable(ApiService service) {
                return service.fetchMineCoupons(params);
            }
        }).execute(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.verbose("CouponViewModule -- " +  "" + e);
                loading = false;
                hideLoading();
            }

            @Override
            public void onNext(Object o) {
                handleResult((BaseResult) o);
            }

            protected void handleResult(BaseResult<List<MineCoupon>> result) {
                DebugLog.verbose("CouponViewModule -- " +  JsonUtil.toJson(result));
                // Only code 200 posts the list, but loading is cleared and loadingState reset
                // whatever the code.
                if(result.getCode() == 200) {
                    couponsData.postValue(result.getData());
                }
                loading = false;
                hideLoading();
            }
        });
    }

    /**
     * Follows the same flow as loadCouponPage but calls fetchWalletDetails and posts to
     * walletData. The token check, the page size of 10 and the loading handling all match.
     */
    public void loadWalletPage(int page){
        if(AccountManager.getInstance().getLoginData().getUserTk() == null) {
            CustomToast.getInstance(XiaoYApplication.get()).showText("请重新登录");
            return;
        }
        loading = true;
        showLoading();
        final HashMap<String, String> params = new HashMap<>();
        params.put("startPage", page + "");
        params.put("pageSet", "10");
        params.put("userTk", AccountManager.getInstance().getLoginData().getUserTk());
        useCase.setDecisionCase(new SimpleCase.DecisionCase() {
            @Override
            public Observable buildObservable(ApiService service) {
                return service.fetchWalletDetails(params);
            }
        }).execute(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.verbose("CouponViewModule -- loadYCoinDetail" +  "" + e);
                loading = false;
                hideLoading();
            }

            @Override
            public void onNext(Object o) {
                handleResult((BaseResult) o);
            }

            protected void handleResult(BaseResult<List<WalletDetail>> result) {
                DebugLog.verbose("CouponViewModule -- loadYCoinDetail" +  JsonUtil.toJson(result));
                loading = false;
                if(result.getCode() == 200) {
                    walletData.postValue(result.getData());
                }
                hideLoading();
            }
        });
    }

    /**
     * 统计标记为Y的优惠券数量
     */
    public void loadCouponCount() {
        // Unlike the paged loads, this returns silently when there is no token and never raises
        // loading or loadingState.
        if(AccountManager.getInstance().getLoginData().getUserTk() == null) {
            return;
        }
        final HashMap<String, String> params = new HashMap<>();
        // Only the token is sent, with no startPage or pageSet, so the count covers whatever list
        // the service returns for that request.
        params.put("userTk", AccountManager.getInstance().getLoginData().getUserTk());
        useCase.setDecisionCase(new SimpleCase.DecisionCase() {
            @Override
            public Observable buildObservable(ApiService service) {
                return service.fetchMineCoupons(params);
            }
        }).execute(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.verbose("CouponViewModule -- " + e);
                loading = false;
            }

            @Override
            public void onNext(Object o) {
                handleResult((BaseResult) o);
            }

            protected void handleResult(BaseResult<List<MineCoupon>> result) {
                if(result.getCode() == 200) {
                    // Counting runs on a new plain thread, which is why the result goes out
                    // through postValue, the LiveData call meant for background threads.
                    new Thread(()-> countAvailableCoupons(result)).start();
                }
            }

            // Counts the entries whose couponFlag equals Y, ignoring case. Example: flags Y, N and
            // y give 2. A count of 0 posts nothing, so couponCountData keeps its last value rather
            // than dropping to zero.
            private void countAvailableCoupons(BaseResult result) {
                int count = 0;
                List<MineCoupon> coupons = (List<MineCoupon>) result.getData();
                for (MineCoupon mineCoupon : coupons) {
                    if(mineCoupon.getCouponFlag().equalsIgnoreCase("Y")) {
                        count ++;
                    }
                }
                if(count > 0)
                    couponCountData.postValue(count);
            }
        });
    }

    public boolean isLoading(){
        return loading ;
    }

    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {

    }

    @Override
    public void onCreate(LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Clears the flag so isLoading reports false after the owner is destroyed, even while a
        // reply may still be pending.
        loading = false;
    }

    /**
     * Both helpers use postValue on BaseViewModel's loadingState, so the subscriber callbacks can
     * call them whatever thread they run on.
     */
    private void showLoading(){
        loadingState.postValue(true);
    }

    private void hideLoading(){
        loadingState.postValue(false);
    }
}
