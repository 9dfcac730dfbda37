/*
 * Lifecycle contract for presenters; the ones shown release their cases in destroy.
 */
package com.lordalia.xiaoy.view.presenter;

public interface IPresenter {

    void resume();

    void pause();

    void destroy();
}
