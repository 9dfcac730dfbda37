/*
 * A general use case whose observable is chosen at run time by a DecisionCase callback that
 * receives the repository. Callers set the callback through the chaining setter, then call
 * execute, which refuses to run without one and otherwise defers to the base Case. The repository
 * is also exposed so callers can reach it outside the callback.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import rx.Observable;
import rx.Subscriber;

public class SimpleCase extends Case{

    private final ApiService repository;
    /**
     * Null until setDecisionCase is called; execute checks it before anything else runs.
     */
    private DecisionCase decisionCase;

    public SimpleCase(ApiService repository, IThreadExecutor executor, IPostExecutionThread thread) {
        super(executor, thread);
        this.repository = repository;
    }

    @Override
    protected Observable buildCaseObservable() {
        // Builds nothing itself: it asks the callback for an observable and passes in the stored
        // repository. This method has no null check of its own; the guard lives in execute.
        return decisionCase.buildObservable(repository);
    }

    /**
     * Returns this so setup and execution can be chained, e.g.
     * setDecisionCase(cb).execute(subscriber).
     */
    public SimpleCase setDecisionCase(DecisionCase decisionCase){
        this.decisionCase = decisionCase;
        return this;
    }

    @Override
    public void execute(Subscriber subscriber) {
        // Failing here, before super.execute, means the base class never starts work without a
        // callback.
        if (decisionCase == null){
            throw new RuntimeException("DecisionCase must be set");
        }
        super.execute(subscriber);
    }

    public ApiService getRepository() {
        return repository;
    }

    /**
     * A strategy that picks which repository call to make and returns its observable.
     */
    public interface DecisionCase{
        Observable buildObservable(ApiService repository);
    }
}
