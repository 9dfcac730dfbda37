/*
 * Requests the Y coin recharge options for the logged-in user through the shared SimpleCase and
 * posts the first option to rechargeInfo. The request map carries the user token plus fixed trade
 * and product type values, and the DecisionCase hands it to fetchYRechargeList. Errors are only
 * logged, and loadingState is not touched.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;

import com.lordalia.xiaoy.account.AccountManager;
import com.lordalia.xiaoy.data.repository.ApiService;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import com.xy51.libcommon.base.BaseViewModel;
import com.xy51.libcommon.entity.BaseResult;
import com.xy51.libcommon.entity.user.LoginData;
import com.xy51.libcommon.entity.ycoin.YRecharge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class YCoinViewModule extends BaseViewModel {
    SimpleCase useCase;
    private MutableLiveData<YRecharge> rechargeInfo = new MutableLiveData<>();

    public MutableLiveData<YRecharge> getRechargeInfo() {
        return rechargeInfo;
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

    public void loadRecharge() {
        Map<String, String> map = new HashMap<String, String>();
        LoginData loginData = AccountManager.getInstance().getLoginData();
        // With no LoginData no request is sent; a LoginData whose token is null still sends the
        // request, with a null userTk value.
        if (loginData == null) return;
        map.put("userTk", loginData.getUserTk());
        // tradeType "R" and productType "Y_COIN_RECHARGE" are the same on every call; only userTk
        // changes.
        map.put("tradeType", "R");
        map.put("productType", "Y_COIN_RECHARGE");
        useCase.setDecisionCase(apiService -> buildRecharge(map, apiService))
                .execute(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logs only the message, not the stack trace, and posts nothing, so
                        // rechargeInfo keeps its previous value.
                        DebugLog.infoTagged("YCoinViewModule", e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseResult) o);
                    }

                    public void handleResult(BaseResult<List<YRecharge>> result) {
                        // The response code is not checked: any non-empty data list is used, and a
                        // null or empty list posts nothing.
                        if (result != null) {
                            List<YRecharge> yRecharges = result.getData();
                            if (yRecharges != null && yRecharges.size() > 0) {
                                DebugLog.infoTagged("YCoinViewModule", "yRecharge:" + yRecharges.toString());
                                // Only the first element is posted; for example, a list of three
                                // options exposes only index 0.
                                rechargeInfo.postValue(yRecharges.get(0));
                            }
                        }
                    }
                });
    }

    private static Observable buildRecharge(Map map, ApiService apiService) {
        return apiService.fetchYRechargeList(map);
    }

}
