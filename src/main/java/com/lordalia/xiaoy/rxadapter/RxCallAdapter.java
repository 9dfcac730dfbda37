/*
 * Retrofit CallAdapter that wraps each Call in one of this package's f types, chosen by flags
 * fixed at construction. adapt builds a base from the Call and may wrap it for Result or body
 * handling. If a scheduler was given, it then passes the scheduler to a. Finally it converts by
 * the first set flag among isFlowable, isSingle, isMaybe and isCompletable.
 */
package com.lordalia.xiaoy.rxadapter;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Scheduler;
import io.reactivex.f;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

public class RxCallAdapter<R> implements CallAdapter<R, Object> {
    private final Type responseType;
    private final Scheduler scheduler;
    private final boolean isResponse;
    private final boolean isResult;
    private final boolean isBody;
    private final boolean isFlowable;
    private final boolean isSingle;
    private final boolean isMaybe;
    private final boolean isCompletable;

    RxCallAdapter(Type responseType, Scheduler scheduler, boolean isResponse, boolean isResult,
                  boolean isBody, boolean isFlowable, boolean isSingle, boolean isMaybe,
                  boolean isCompletable) {
        this.responseType = responseType;
        this.scheduler = scheduler;
        this.isResponse = isResponse;
        this.isResult = isResult;
        this.isBody = isBody;
        this.isFlowable = isFlowable;
        this.isSingle = isSingle;
        this.isMaybe = isMaybe;
        this.isCompletable = isCompletable;
    }

    /**
     * Retrofit uses this type when converting the response body.
     */
    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public Object adapt(Call<R> call) {
        f observable;
        if (isResponse) {
            observable = new CallResponseObservable<>(call);
        } else {
            observable = new CallObservable<>(call);
        }
        // isResult takes precedence: with both isResult and isBody set, only ResultObservable is
        // applied.
        if (isResult) {
            observable = new ResultObservable<>(observable);
        } else if (isBody) {
            observable = new BodyObservable<>(observable);
        }
        if (scheduler != null) {
            observable = observable.a(scheduler);
        }
        // The flags are checked in this order, so only the first true one counts; with none set,
        // the f itself is returned.
        if (isFlowable) {
            return observable.a(BackpressureStrategy.LATEST);
        }
        if (isSingle) {
            return observable.c();
        }
        if (isMaybe) {
            return observable.b();
        }
        if (isCompletable) {
            return observable.a();
        }

        return observable;
    }
}
