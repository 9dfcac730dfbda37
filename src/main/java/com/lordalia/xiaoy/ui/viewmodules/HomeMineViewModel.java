/*
 * View model whose state is a public SimpleCase and a private LiveData of wallet detail lists. All
 * three BaseViewModel lifecycle callbacks are overridden with empty bodies, so lifecycle events
 * start no work here.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import com.xy51.libcommon.base.BaseViewModel;
import com.xy51.libcommon.entity.ycoin.WalletDetail;

import java.util.List;

public class HomeMineViewModel extends BaseViewModel {

    /**
     * Public so it can be assigned from outside, because this class never creates it.
     */
    public SimpleCase useCase;
    private MutableLiveData<List<WalletDetail>> walletDetails = new MutableLiveData<>();

    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {

    }

    @Override
    public void onCreate(LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {

    }
}
