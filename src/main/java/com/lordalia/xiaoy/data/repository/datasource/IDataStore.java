/*
 * Declares every read or request a repository data source can serve, each returning an RxJava 1
 * Observable of a libcommon entity or a String. DataStoreFactory hands out either a DiskDataStore
 * or a NetDataStore behind this type, so callers invoke the same method whichever source was
 * chosen. Methods taking a HashMap receive a name-to-value map whose use is up to each
 * implementation.
 */
package com.lordalia.xiaoy.data.repository.datasource;

import com.xy51.libcommon.entity.YmUser;
import com.xy51.libcommon.entity.category.Category;
import com.xy51.libcommon.entity.cinemas.Cinemas;
import com.xy51.libcommon.entity.cinemas.CinemasInfo;
import com.xy51.libcommon.entity.feedback.FeedbackResult;
import com.xy51.libcommon.entity.game.Game;
import com.xy51.libcommon.entity.gamedetail.GameDetail;
import com.xy51.libcommon.entity.gamedetail.TauntResult;
import com.xy51.libcommon.entity.gamelabel.GbaGameLabel;
import com.xy51.libcommon.entity.kklive.CateList;
import com.xy51.libcommon.entity.kklive.LiveAddress;
import com.xy51.libcommon.entity.kklive.RoomList;
import com.xy51.libcommon.entity.main.HomePicked;
import com.xy51.libcommon.entity.main.IsUpdateSearchFile;
import com.xy51.libcommon.entity.manage.GameHandle;
import com.xy51.libcommon.entity.necessary.InstallNecessaryGame;
import com.xy51.libcommon.entity.recommend.Recommend;
import com.xy51.libcommon.entity.res.GameCategoryListPageNumRes;
import com.xy51.libcommon.entity.res.GameR;
import com.xy51.libcommon.entity.search.GameResultByOnlineSearch;
import com.xy51.libcommon.entity.topic.Topic;
import com.xy51.libcommon.entity.topic.TopicItem;
import com.xy51.libcommon.entity.update.UpdateInfo;

import java.util.HashMap;

import rx.Observable;

public interface IDataStore {

    Observable<HomePicked> homePicked();

    Observable<String> gameCategory();

    Observable<String> gameEmulatorCategory();

    Observable<String> TopicRequest();

    Observable<IsUpdateSearchFile> updateLocalPackage(HashMap<String, String> postBody);

    Observable<YmUser> deviceId(HashMap<String, String> postBody);

    /**
     * DiskDataStore ignores this map and returns the single UpdateInfo cached under its fixed key.
     */
    Observable<UpdateInfo> checkNewVersion(HashMap<String, String> postBody);

    Observable<String> splashBackground();

    Observable<String> getNewGameCount();

    Observable<Recommend> recommend();

    Observable<Topic> topic();

    Observable<Category> category();

    Observable<String> categoryGamesCount(String category_id);

    /**
     * The disk store keys this by game_id, so each game's detail is cached and read separately.
     */
    Observable<GameDetail> gameDetail(String game_id);

    Observable<TopicItem> topicItem(String topic_id);

    Observable<UpdateInfo> updateInfo(String id, String sys_ver);

    Observable<Game> accordingCategoryGetGameList(HashMap<String, String> postBody);

    Observable<String> topicGamesCount(String topic_id);

    Observable<Game> topicGetGamesList(HashMap<String, String> postBody);

    Observable<String> postFeedBack(HashMap<String, String> postBody);

    Observable<FeedbackResult> getFeedbackHistory(HashMap<String, String> postBody);

    Observable<GameHandle> supportGameHandle();

    Observable<GameCategoryListPageNumRes> categoryPageNums(String apiVersion2postBody);

    Observable<GameR> getGameRes(String postBody);

    Observable<String> gameEvaluate(HashMap<String, String> postBody);

    /**
     * DiskDataStore treats this argument as a game id and clears that game's detail entry, so
     * callers pass an id here despite the parameter name.
     */
    Observable<String> clearSpecifyCache(String postBody);

    Observable<InstallNecessaryGame> getInstallNecessaryGame(HashMap<String, String> postBody);

    Observable<GbaGameLabel> getRecommendGameLabel();

    /**
     * The disk store keys cached results by the map's "letters" value, separate from the default
     * results declared below.
     */
    Observable<GameResultByOnlineSearch> getGameResultByOnlineSearch(HashMap<String, String> postBody);

    Observable<GameResultByOnlineSearch> getDefaultGameResultfByOnlineSearch();

    Observable<Cinemas> getHomeVideos(HashMap<String, String> postBody);

    Observable<CinemasInfo> getCinemasInfo(String Id);

    Observable<TauntResult> commitTauntData(HashMap<String, String> postBody);

    /**
     * Declared with a raw Observable, so the element type is not checked at compile time and
     * callers must cast what they receive.
     */
    Observable getCommendData(HashMap<String, String> posBody);

    Observable<CateList> getKKCateList();

    Observable<RoomList> getKKRoomList(HashMap<String, String> posBody);

    Observable<LiveAddress> getKKAddress(HashMap<String, String> posBody);
}
