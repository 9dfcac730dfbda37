/*
 * Combines a local cache and a network refresh into one Observable, built in the constructor and
 * exposed by getResultObservable. On each subscription it loads local data, emits it if non-null,
 * then asks isValid whether to fetch. If so, createRequest runs on the io scheduler, and its
 * response is checked by wrapper type, saved through saveResult and emitted again as reread by
 * loadFromLocal. Transport and parsing failures reach the subscriber as NetworkConnectionException
 * and rejected responses as BusinessException; an expired-token reply also posts a
 * LoginTimeOutEvent.
 */
package com.lordalia.xiaoy.data.repository;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;
import com.lordalia.xiaoy.data.exception.BusinessException;
import com.lordalia.xiaoy.data.exception.NetworkConnectionException;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.xy51.libcommon.entity.BaseResult;
import com.xy51.libcommon.entity.PublishResult;
import com.xy51.libcommon.event.LoginTimeOutEvent;

import java.io.IOException;
import java.io.NotSerializableException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import retrofit2.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Serves cached data first, then optionally refreshes from the network. ResultType is both what
 * subscribers receive and the network response. After a save, the result is always
 * reread through loadFromLocal, so saveResult and loadFromLocal must agree on storage.
 */
public abstract class NetworkBoundResource<ResultType>
{

    /**
     * A cold Observable: every subscription repeats the local load and, when isValid allows, makes
     * a new network request.
     */
    private Observable<ResultType> resultObservable;
    /**
     * Holds the latest network response that passed its checks, set after saveResult has run; it
     * is null until one arrives.
     */
    private ResultType lastRequest;

    public NetworkBoundResource()
    {
        resultObservable = Observable.create(new Observable.OnSubscribe<ResultType>()
        {
            @Override
            public void call(Subscriber<? super ResultType> subscriber)
            {
                // The local load runs on whatever thread subscribes; only the network part below
                // moves to the io scheduler.
                ResultType data = loadFromLocal();
                // A null local value is not emitted but is still passed to isValid, so
                // that method must accept null.
                if (data != null)
                {
                    subscriber.onNext(data);
                }
                // Example: an empty cache gives null and nothing is emitted. If isValid(null)
                // returns true the request fires; if it returns false the stream completes with no
                // items.
                if (isValid(data))
                {
                    subscribeRequest(subscriber);
                }
                else
                {
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * The inner subscription is added to the outer subscriber, so unsubscribing from the result
     * also cancels the request. Both subscribeOn and observeOn use io, so saveResult, the reload
     * in dispatchResult and the subscriber's callbacks run off the caller's thread unless the
     * caller adds its own observeOn.
     */
    private void subscribeRequest(final Subscriber<? super ResultType> subscriber)
    {
        // 请求网络
        subscriber.add(createRequest().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

                .subscribe(
                        new Subscriber<ResultType>()
                        {
                            @Override
                            public void onCompleted()
                            {
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onError(Throwable e)
                            {
                                e.printStackTrace();
                                String msg = null;
                                // Checks run top to bottom and the first match sets msg; a type
                                // that matches none leaves msg null.
                                if (e instanceof retrofit2.HttpException)
                                {
                                    HttpException httpException = (HttpException) e;
                                    // The error body is only logged. If reading it fails, that
                                    // failure is logged too, and the same generic busy message is
                                    // still used.
                                    try
                                    {
                                        DebugLog.info("HttpException =" + httpException.response().errorBody().string());
                                    }
                                    catch (IOException e1)
                                    {
                                        e1.printStackTrace();
                                        DebugLog.info("HttpException catch=" + e1.getMessage());
                                    }

                                    msg = "系统繁忙，请稍后重试";
                                }
                                else if (e instanceof SocketTimeoutException)
                                {
                                    msg = "网络连接超时，请检查您的网络状态，稍后重试！";
                                }
                                else if (e instanceof ConnectException)
                                {
                                    msg = "网络连接异常，请检查您的网络状态，稍后重试！";
                                }
                                else if (e instanceof ConnectTimeoutException)
                                {
                                    msg = "网络连接超时，请检查您的网络状态，稍后重试！";
                                }
                                else if (e instanceof UnknownHostException)
                                {
                                    msg = "网络连接异常，请检查您的网络状态，稍后重试！";
                                }
                                else if (e instanceof NullPointerException)
                                {
                                    msg = "空指针异常";
                                }
                                else if (e instanceof SSLHandshakeException)
                                {
                                    msg = "证书验证失败";
                                }
                                else if (e instanceof ClassCastException)
                                {
                                    msg = "类型转换错误";
                                }
                                else if (e instanceof JsonParseException ||
                                         e instanceof JSONException ||
                                        e instanceof JsonSerializer ||
                                        e instanceof NotSerializableException ||
                                        e instanceof ParseException)
                                {
                                    msg = "解析错误";
                                }
                                else if (e instanceof IllegalStateException)
                                {
                                    // An IllegalStateException keeps its own message; if that
                                    // message is empty, the fallback below uses the same text.
                                    msg = e.getMessage();
                                }
                                // Every failure is wrapped in NetworkConnectionException with the
                                // original throwable as its cause, so subscribers can still
                                // inspect the underlying type.
                                if (TextUtils.isEmpty(msg))
                                {
                                    subscriber.onError(new NetworkConnectionException(e.getMessage(), e));
                                }
                                else
                                {
                                    subscriber.onError(new NetworkConnectionException(msg, e));
                                }
                            }

                            @Override
                            public void onNext(ResultType t)
                            {
                                if (t instanceof BaseResult)
                                {
                                    BaseResult baseResult = (BaseResult) t;
                                    // Status 1 is the only success code; on success the payload is
                                    // saved and the reloaded local copy is emitted.
                                    if (baseResult.getStatus() == 1)
                                    {
                                        dispatchResult(subscriber, t);
                                    }
                                    else
                                    {
                                        String msg = baseResult.getMessage();
                                        // Example: a non-1 status with message "token失效" posts a
                                        // LoginTimeOutEvent and fails with the fixed re-login
                                        // message. Any other message is passed through unchanged,
                                        // possibly null.
                                        if ("系统无此token".equals(msg) || "token失效".equals(msg) || "token已失效".equals(msg))
                                        {
                                            EventBus.getDefault().post(new LoginTimeOutEvent());
                                            msg = "登录失效,请重新登录";
                                            subscriber.onError(createBusinessException(msg));
                                        }
                                        else
                                            subscriber.onError(createBusinessException(baseResult.getMessage()));
                                    }
                                }
                                else if (t instanceof PublishResult)
                                {
                                    PublishResult baseResult = (PublishResult) t;
                                    // Success needs a non-null flag equal to "success" or "0", or
                                    // a status of 0 whatever the flag. For example, flag "fail"
                                    // with status 0 still succeeds, while a null flag with status
                                    // 1 fails with a message ending in null.
                                    if ((baseResult.getFlag() != null && (baseResult.getFlag().equals("success") || baseResult.getFlag().equals("0"))) || baseResult.getStatus() == 0)
                                    {
                                        dispatchResult(subscriber, t);
                                    }
                                    else
                                    {
                                        subscriber.onError(createBusinessException("发行服务器异常flag：" + baseResult.getFlag()));
                                    }
                                }
                                else
                                {
                                    // Other response types skip validation and are saved as they
                                    // arrive.
                                    dispatchResult(subscriber, t);
                                }
                            }
                        }
                ));
    }

    /**
     * Emits what loadFromLocal returns after the save, not t itself. Unlike the initial load, a
     * null here is emitted as-is, so saveResult must make the data readable before it returns.
     */
    private void dispatchResult(Subscriber<? super ResultType> subscriber, ResultType t)
    {
        saveResult(t);
        lastRequest = t;
        // 再次从本地获取数据
        subscriber.onNext(loadFromLocal());
    }

    /**
     * Returns the last accepted network response without touching local storage, or null if none
     * has arrived yet.
     */
    public ResultType getDefaultLocalResult()
    {
        return lastRequest;
    }

    /**
     * Returns the same Observable instance each time; subscribing twice triggers two independent
     * loads and requests.
     */
    public Observable<ResultType> getResultObservable()
    {
        return resultObservable;
    }

    private BusinessException createBusinessException(String msg)
    {
        return new BusinessException(msg);
    }


    /**
     * 保存请求的结果
     *
     * @param result result
     */
    protected abstract void saveResult(ResultType result);

    /**
     * 检查是否需要请求网络
     *
     * @param t 本地数据
     * @return true 请求网络,false 本地数据
     */
    protected abstract boolean isValid(ResultType t);

    /**
     * 从本地加载数据
     *
     * @return result
     */
    protected abstract ResultType loadFromLocal();

    /**
     * 创建请求
     *
     * @return result
     */
    protected abstract Observable<ResultType> createRequest();

}
