/*
 * Base for use cases that run an RxJava Observable. A subclass supplies the Observable through
 * buildCaseObservable. execute subscribes on a Scheduler wrapping threadExecutor and delivers
 * results on the post-execution thread's scheduler, and unSubscribe cancels the last run. Subclass
 * parameters must be set before execute, because the Observable is built at that moment.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * @desc <p>这个类被用于创建封装了一组可执行任务的用例,通过rxjava来执行</p>
 */

public abstract class Case {
    /**
     * 用来调用observable.subscribe子线程
     */
    private final IThreadExecutor threadExecutor;
    /**
     * 来获取线程时所需要的调度器,也就是说,在哪个线程当中接受订阅者
     */
    private final IPostExecutionThread postExecutionThread;
    /**
     * Starts as an empty subscription, so unSubscribe before any execute is a no-op rather than a
     * null dereference.
     */
    private Subscription subscription = Subscriptions.empty();

    protected Case(IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread) {
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    /**
     * 在threadExecutor上执行用例，在postExecutionThread的调度器上回调订阅者
     */
    @SuppressWarnings("unchecked")
    public void execute(Subscriber caseSubscriber) {
        // buildCaseObservable is called anew on every execute. Each call overwrites the stored
        // subscription, so unSubscribe reaches only the latest run.
        this.subscription = this.buildCaseObservable()
                //用来调用observable.subscribe<Subscriber>的线程
                .subscribeOn(Schedulers.from(threadExecutor))
                //用来指定这个Observable的Subscriber被调用的线程
                .observeOn(postExecutionThread.getScheduler())
                //调用Observable的Subscribe方法
                .subscribe(caseSubscriber);
    }
    /**
     * 停止订阅的方法
     */
    public void unSubscribe(){
        this.subscription.unsubscribe();
    }
    /**
     * 构建一个Observable来执行用例
     * @return 主订阅事件
     */
    protected abstract Observable buildCaseObservable();
}
