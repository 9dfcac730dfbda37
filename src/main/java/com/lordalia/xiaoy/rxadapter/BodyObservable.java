/*
 * Generic f<T> that holds an upstream f of Response<T>, supplied through its package-private
 * constructor.
 */
package com.lordalia.xiaoy.rxadapter;

import io.reactivex.f;

import retrofit2.Response;

public class BodyObservable<T> extends f<T> {
    private final f<Response<T>> upstream;

    BodyObservable(f<Response<T>> upstream) {
        this.upstream = upstream;
    }
}
