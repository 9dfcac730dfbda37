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
import com.xy51.libcommon.entity.BaseResult;
import com.xy51.libcommon.entity.game.Game;
import com.xy51.libcommon.entity.search.GameResultByOnlineSearch;
import com.xy51.libcommon.entity.topic.Topic;
import com.xy51.libcommon.entity.update.UpdateInfo;
import com.xy51.libcommon.entity.user.LoginData;
import com.xy51.libcommon.entity.user.UserData;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** Search, topic games, the update check and an account's sign-in each reach their own endpoint. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RepositoryEndpointsTest {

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

    private static HashMap<String, String> params(String... pairs) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void searchFindsAGameByItsInitials() {
        GameResultByOnlineSearch result = repository.searchGamesOnline(params("letters", "XJSC")).toBlocking().single();
        assertEquals("星际赛车", result.getGames().get(0).getGameName());
    }

    @Test
    public void topicGamesComeUnpacked() {
        Topic topics = repository.fetchTopic().toBlocking().single();
        String topicId = topics.getItems().get(0).getTopicId();
        Game games = repository.fetchGameInfo(params("topicId", topicId, "pageNum", "1", "pageSize", "20")).toBlocking().single();
        assertFalse(games.getItems().isEmpty());
    }

    @Test
    public void oldVersionIsOfferedTheUpdate() {
        UpdateInfo info = repository.checkUpdateByParams(params("verInt", "0", "appId", "1", "tp", "tp")).toBlocking().single();
        assertEquals("Y", info.getIsUpdate());
    }

    @Test
    public void registeredAccountSignsInAndLoadsItsProfile() {
        repository.postBaseRequest(params("userName", "tester", "password", "secret1")).toBlocking().single();
        BaseResult<LoginData> login = repository.loginWithPassword(params("userName", "tester", "pwd", "secret1",
                "loginType", "U", "xyLoginType", "common")).toBlocking().single();
        BaseResult<UserData> user = repository.fetchUserData(params("userTk", login.getData().getUserTk())).toBlocking().single();
        assertEquals("tester", user.getData().getXyAccount());
    }
}
