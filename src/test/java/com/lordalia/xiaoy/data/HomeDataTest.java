package com.lordalia.xiaoy.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.lordalia.xiaoy.data.bus.CacheDataStore;
import com.lordalia.xiaoy.data.bus.FileCache;
import com.lordalia.xiaoy.data.home.DataSourceSelector;
import com.lordalia.xiaoy.data.remote.HeaderRepository;
import com.lordalia.xiaoy.data.remote.ServerHost;
import com.lordalia.xiaoy.data.repository.ApiRepository;
import com.lordalia.xiaoy.data.serializer.JsonParser;
import com.xy51.libcommon.entity.category.Category;
import com.xy51.libcommon.entity.game.Game;
import com.xy51.libcommon.entity.main.HomePicked;
import com.xy51.libcommon.entity.topic.TopicItem;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** The game-content requests of the home and classify tabs, through the repository to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeDataTest {

    private StandInServer server;
    private ApiRepository repository;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startForApp();
        Context context = RuntimeEnvironment.getApplication();
        CacheDataStore cache = new CacheDataStore(context, new FileCache(), new JsonParser(), Runnable::run);
        repository = new ApiRepository(new DataSourceSelector(context, cache, new HeaderRepository()));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ServerHost.SETTING);
    }

    @Test
    public void homePageIsKeptForTheNextVisit() {
        HomePicked home = repository.fetchHomePicked().toBlocking().single();
        assertFalse(home.getRecommend().isEmpty());

        server.stop();
        HomePicked again = repository.fetchHomePicked().toBlocking().single();
        assertEquals(home.getRecommend().size(), again.getRecommend().size());
        assertEquals(home.getAppUrl(), again.getAppUrl());
    }

    @Test
    public void topicOfTheListIsKeptForItsOwnPage() {
        TopicItem first = repository.fetchTopic().toBlocking().single().getItems().get(0);

        server.stop();
        TopicItem again = repository.fetchTopicItem(first.getTopicId()).toBlocking().single();
        assertEquals(first.getTopicName(), again.getTopicName());
    }

    @Test
    public void categoryGamesArePagedAndCounted() throws Exception {
        Category category = repository.fetchCategory().toBlocking().single();
        String labelId = category.getItems().get(2).getLabelId();

        HashMap<String, String> params = new HashMap<>();
        params.put("labelId", labelId);
        params.put("pageNum", "1");
        params.put("pageSize", "2");
        Game page = repository.fetchGame(params).toBlocking().single();
        int total = new JSONObject(repository.fetchFileUrl(labelId).toBlocking().single()).getInt("size");

        assertEquals(Math.min(2, total), page.getItems().size());
    }
}
