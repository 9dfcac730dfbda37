// Stand-in for an obfuscated name of RxJava 2's Observable (2.2.21 is served), handing on to it. It is
// concrete: a subclass that does not say how to subscribe completes at once without items.
// a(scheduler) subscribeOn, a(strategy) toFlowable, c() singleOrError, b() singleElement, a() ignoreElements.
package io.reactivex;

import io.reactivex.internal.disposables.EmptyDisposable;

public class f<T> extends Observable<T> {

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        EmptyDisposable.complete(observer);
    }

    public f<T> a(Scheduler scheduler) {
        final Observable<T> source = subscribeOn(scheduler);
        return new f<T>() {
            @Override
            protected void subscribeActual(Observer<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }

    public Flowable<T> a(BackpressureStrategy strategy) {
        return toFlowable(strategy);
    }

    public Single<T> c() {
        return singleOrError();
    }

    public Maybe<T> b() {
        return singleElement();
    }

    public Completable a() {
        return ignoreElements();
    }
}
