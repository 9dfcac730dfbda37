/*
 * Generic f of Result<T> wrapping an upstream f of Response<T>; RxCallAdapter applies it when
 * isResult is set.
 */
package com.lordalia.xiaoy.rxadapter;

import io.reactivex.f;

import retrofit2.Response;

public class ResultObservable<T> extends f<Result<T>> {
    private final f<Response<T>> upstream;

    ResultObservable(f<Response<T>> upstream) {
        this.upstream = upstream;
    }
}
