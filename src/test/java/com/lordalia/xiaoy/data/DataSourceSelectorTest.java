package com.lordalia.xiaoy.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lordalia.xiaoy.data.bus.CacheDataStore;
import com.lordalia.xiaoy.data.bus.FileCache;
import com.lordalia.xiaoy.data.bus.event.HomePickedRequest;
import com.lordalia.xiaoy.data.home.ApiService;
import com.lordalia.xiaoy.data.home.DataSourceSelector;
import com.lordalia.xiaoy.data.home.HomeRepository;
import com.lordalia.xiaoy.data.home.RemoteApiService;
import com.lordalia.xiaoy.data.remote.HeaderRepository;
import com.lordalia.xiaoy.data.serializer.JsonParser;
import com.xy51.libcommon.entity.main.HomePicked;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** The home data comes from the local cache while a cached copy is fresh, else from the network. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataSourceSelectorTest {

    private Context context;
    private CacheDataStore cache;
    private DataSourceSelector selector;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        cache = new CacheDataStore(context, new FileCache(), new JsonParser(), Runnable::run);
        selector = new DataSourceSelector(context, cache, new HeaderRepository());
    }

    @Test
    public void cachedHomePageIsServedUntilTheCacheExpires() {
        HomePickedRequest key = new HomePickedRequest();
        assertTrue(selector.createDataSource(key) instanceof HomeRepository);

        HomePicked picked = new HomePicked();
        picked.setAppUrl("http://games.example/app.apk");
        cache.put(key, picked, HomePicked.class);

        ApiService source = selector.createDataSource(key);
        assertTrue(source instanceof RemoteApiService);
        assertEquals("http://games.example/app.apk", source.getHomePicked().toBlocking().single().getAppUrl());

        context.getSharedPreferences("com.lordalia.xiaoy.SETTINGS", Context.MODE_PRIVATE).edit()
                .putLong("last_cache_update", System.currentTimeMillis() - 11 * 60 * 1000).commit();
        assertTrue(selector.createDataSource(key) instanceof HomeRepository);
    }
}
