/*
 * Three no-argument, no-result callbacks named loading, loadingEnd and loadingImmediately.
 */
package com.lordalia.xiaoy.listener;

/**
 * 加载监听器
 */
public interface LoadingListener {
    void loading();

    void loadingEnd();


    void loadingImmediately();
}
