package com.lordalia.xiaoy.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lordalia.xiaoy.data.exception.BusinessException;
import com.xy51.libcommon.entity.BaseResult;
import com.xy51.libcommon.event.LoginTimeOutEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import rx.Observable;
import rx.observers.TestSubscriber;

/** Account answers count only with status 1; an expired token ends the session. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkBoundResourceTest {

    public static class TimeoutListener {
        int timeouts;

        @Subscribe
        public void onTimeout(LoginTimeOutEvent event) {
            timeouts++;
        }
    }

    private final TimeoutListener listener = new TimeoutListener();

    @Before
    public void register() {
        EventBus.getDefault().register(listener);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(listener);
    }

    private static TestSubscriber<BaseResult> run(String json) {
        final BaseResult response = new Gson().fromJson(json, BaseResult.class);
        TestSubscriber<BaseResult> subscriber = new TestSubscriber<>();
        new NetworkBoundResource<BaseResult>() {
            @Override
            protected void saveResult(BaseResult result) {
            }

            @Override
            protected boolean isValid(BaseResult result) {
                return true;
            }

            @Override
            protected BaseResult loadFromLocal() {
                return getDefaultLocalResult();
            }

            @Override
            protected Observable<BaseResult> createRequest() {
                return Observable.just(response);
            }
        }.getResultObservable().subscribe(subscriber);
        subscriber.awaitTerminalEvent();
        return subscriber;
    }

    @Test
    public void successfulAnswerIsDelivered() {
        TestSubscriber<BaseResult> subscriber = run("{\"status\":1,\"message\":\"ok\"}");
        subscriber.assertNoErrors();
        List<BaseResult> values = subscriber.getOnNextEvents();
        assertEquals(1, values.size());
        assertEquals("ok", values.get(0).getMessage());
    }

    @Test
    public void expiredTokenFailsAndAnnouncesTheTimeout() {
        TestSubscriber<BaseResult> subscriber = run("{\"status\":0,\"message\":\"token失效\"}");
        subscriber.assertNoValues();
        Throwable error = subscriber.getOnErrorEvents().get(0);
        assertSame(BusinessException.class, error.getClass());
        assertEquals("登录失效,请重新登录", error.getMessage());
        assertEquals(1, listener.timeouts);
    }

    @Test
    public void otherFailureKeepsTheServerMessage() {
        TestSubscriber<BaseResult> subscriber = run("{\"status\":2,\"message\":\"验证码错误\"}");
        assertTrue(subscriber.getOnErrorEvents().get(0) instanceof BusinessException);
        assertEquals("验证码错误", subscriber.getOnErrorEvents().get(0).getMessage());
        assertEquals(0, listener.timeouts);
    }
}
