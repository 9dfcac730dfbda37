/*
 * Abstract RxJava Subscriber base that adds no members of its own.
 */
package com.lordalia.xiaoy.data.yfans;

import rx.Observer;
import rx.Subscriber;

public abstract class CommonObserver<T> extends Subscriber<T> implements Observer<T> {
}
