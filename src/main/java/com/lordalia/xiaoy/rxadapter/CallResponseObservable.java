/*
 * Generic f of Response<T> that keeps the Retrofit Call it is built with; RxCallAdapter picks it
 * when isResponse is set.
 */
package com.lordalia.xiaoy.rxadapter;

import io.reactivex.f;

import retrofit2.Call;
import retrofit2.Response;

public class CallResponseObservable<T> extends f<Response<T>> {
    private final Call<T> call;

    CallResponseObservable(Call<T> call) {
        this.call = call;
    }
}
