/*
 * Abstract base for view models that also observe a lifecycle, giving subclasses shared loading
 * and error LiveData plus one RxJava subscription holder.
 */
package com.xy51.libcommon.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ViewModel;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseViewModel extends ViewModel implements LifecycleObserver{
    /**
     * Subclasses post loading flags here; observers reach it through getLoadingState.
     */
    protected MutableLiveData<Boolean> loadingState=new MutableLiveData<>();
    protected MutableLiveData<String> errorMessage=new MutableLiveData<>();
    /**
     * Public so subclasses and callers can add Rx subscriptions to a single holder.
     */
    public CompositeSubscription subscriptions=new CompositeSubscription();
    public MutableLiveData<Boolean> getLoadingState(){
        return loadingState;
    }
    /**
     * These annotations only fire after an instance is added as an observer to an owner's
     * Lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public abstract void onCreate(LifecycleOwner owner);
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public abstract void onDestroy(LifecycleOwner owner);
    /**
     * ON_ANY fires for every event, so this also runs on create and destroy.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public abstract void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event);
}
