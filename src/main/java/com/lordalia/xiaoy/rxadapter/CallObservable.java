/*
 * Generic f of Response<T> holding a Retrofit Call, set once by its package-private constructor.
 */
package com.lordalia.xiaoy.rxadapter;

import io.reactivex.f;

import retrofit2.Call;
import retrofit2.Response;

public class CallObservable<T> extends f<Response<T>> {
    private final Call<T> call;

    CallObservable(Call<T> call) {
        this.call = call;
    }
}
