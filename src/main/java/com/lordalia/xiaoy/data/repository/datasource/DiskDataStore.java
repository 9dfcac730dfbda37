/*
 * Answers repository requests from the local IDataCache rather than the network, and
 * DataStoreFactory creates it only after finding the cache unexpired and the caller's key cached.
 * Each cache-backed method builds the ICacheKey for its kind of data and returns dataCache.getData
 * with the class to read the entry as, so both the emitted value and any error come from the
 * cache. Most keys take no arguments, giving one key per kind of data, while game detail, topic
 * item, online search and cinema info keys are built from an id or search text. Of the methods
 * taking a request map, only getGameResultByOnlineSearch reads it.
 */
package com.lordalia.xiaoy.data.repository.datasource;

import com.lordalia.xiaoy.data.cache.ICacheKey;
import com.lordalia.xiaoy.data.cache.IDataCache;
import com.lordalia.xiaoy.data.cache.impl.CategoryCacheKey;
import com.lordalia.xiaoy.data.cache.impl.CategoryGamesCountCacheKey;
import com.lordalia.xiaoy.data.cache.impl.CheckNewVersionCacheKey;
import com.lordalia.xiaoy.data.cache.impl.CinemasInfoKey;
import com.lordalia.xiaoy.data.cache.impl.DefaultGameResultByOnlineCacheKey;
import com.lordalia.xiaoy.data.cache.impl.DeviceIdCacheKey;
import com.lordalia.xiaoy.data.cache.impl.GameCategoryCacheKey;
import com.lordalia.xiaoy.data.cache.impl.GameDetailCacheKey;
import com.lordalia.xiaoy.data.cache.impl.GameEmulatorCategoryCacheKey;
import com.lordalia.xiaoy.data.cache.impl.GameResultByOnlineCacheKey;
import com.lordalia.xiaoy.data.cache.impl.HomePickedCacheKey;
import com.lordalia.xiaoy.data.cache.impl.RecommendCacheKey;
import com.lordalia.xiaoy.data.cache.impl.RecommendGameLabelCacheKey;
import com.lordalia.xiaoy.data.cache.impl.SplashBackgroundCacheKey;
import com.lordalia.xiaoy.data.cache.impl.TopicCacheKey;
import com.lordalia.xiaoy.data.cache.impl.TopicRequestCacheKey;
import com.lordalia.xiaoy.data.cache.impl.UpdateLocalPackageCacheKey;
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

public class DiskDataStore implements IDataStore {

    /**
     * The same IDataCache the factory checked before choosing this store, so a read here is
     * expected to find entries that check found; each method builds its own key rather than
     * reusing the one the factory was given.
     */
    private final IDataCache dataCache;

    /**
     * DataStoreFactory creates a new instance for each createDataStore call that picks the disk
     * path.
     */
    public DiskDataStore(IDataCache dataCache) {
        this.dataCache = dataCache;
    }

    @Override
    public Observable<HomePicked> homePicked() {
        // Each call builds a new key object, so the cache has to match keys by their content
        // rather than by instance.
        final ICacheKey homePickedCacheKey = new HomePickedCacheKey();
        return this.dataCache.getData(homePickedCacheKey, HomePicked.class);
    }

    @Override
    public Observable<String> gameCategory() {
        // The category list is read back as a plain String; any parsing is left to the subscriber.
        final ICacheKey gameCategoryCacheKey = new GameCategoryCacheKey();
        return this.dataCache.getData(gameCategoryCacheKey, String.class);
    }

    @Override
    public Observable<String> gameEmulatorCategory() {
        final ICacheKey gameEmulatorCategoryCacheKey = new GameEmulatorCategoryCacheKey();
        return this.dataCache.getData(gameEmulatorCategoryCacheKey, String.class);
    }

    @Override
    public Observable<String> TopicRequest() {
        final ICacheKey topicRequestCacheKey = new TopicRequestCacheKey();
        return this.dataCache.getData(topicRequestCacheKey, String.class);
    }

    @Override
    public Observable<IsUpdateSearchFile> updateLocalPackage(HashMap<String, String> postBody) {
        // The request map plays no part here: the result is whatever IsUpdateSearchFile is stored
        // under the one argument-free UpdateLocalPackageCacheKey.
        final ICacheKey updateLocalPackageCacheKey = new UpdateLocalPackageCacheKey();
        return this.dataCache.getData(updateLocalPackageCacheKey, IsUpdateSearchFile.class);
    }

    @Override
    public Observable<YmUser> deviceId(HashMap<String, String> postBody) {
        // As with updateLocalPackage, the map is not consulted; the YmUser cached under
        // DeviceIdCacheKey is returned for any body.
        final ICacheKey deviceIdCacheKey = new DeviceIdCacheKey();
        return this.dataCache.getData(deviceIdCacheKey, YmUser.class);
    }

    @Override
    public Observable<UpdateInfo> checkNewVersion(HashMap<String, String> pieceInfo) {
        // Returns the UpdateInfo stored under CheckNewVersionCacheKey whatever version details are
        // passed in.
        final ICacheKey checkNewVersionCacheKey = new CheckNewVersionCacheKey();
        return this.dataCache.getData(checkNewVersionCacheKey, UpdateInfo.class);
    }

    @Override
    public Observable<String> splashBackground() {
        final ICacheKey splashBackgroundCacheKey = new SplashBackgroundCacheKey();
        return this.dataCache.getData(splashBackgroundCacheKey, String.class);
    }

    @Override
    public Observable<String> getNewGameCount() {
        return null;
    }

    @Override
    public Observable<Recommend> recommend() {
        // recommend, topic and category each read one entity under a fixed key built with no
        // arguments.
        ICacheKey cacheKey = new RecommendCacheKey();
        return this.dataCache.getData(cacheKey, Recommend.class);
    }

    @Override
    public Observable<Topic> topic() {
        ICacheKey cacheKey = new TopicCacheKey();
        return this.dataCache.getData(cacheKey, Topic.class);
    }

    @Override
    public Observable<Category> category() {
        ICacheKey cacheKey = new CategoryCacheKey();
        return this.dataCache.getData(cacheKey, Category.class);
    }

    @Override
    public Observable<String> categoryGamesCount(String category_id) {
        ICacheKey cacheKey = new CategoryGamesCountCacheKey();
        return this.dataCache.getData(cacheKey, String.class);
    }

    @Override
    public Observable<GameDetail> gameDetail(String game_id) {
        // The key carries game_id, so each game has its own entry; for example gameDetail("42")
        // and gameDetail("7") build their keys from different ids.
        final ICacheKey cacheKey = new GameDetailCacheKey(game_id);
        return this.dataCache.getData(cacheKey, GameDetail.class);
    }

    @Override
    public Observable<TopicItem> topicItem(String topic_id) {
        // Reuses TopicCacheKey, here built with the topic id, and reads the entry as a TopicItem
        // rather than the Topic that topic() reads under the argument-free key.
        final ICacheKey cacheKey = new TopicCacheKey(topic_id);
        return this.dataCache.getData(cacheKey, TopicItem.class);
    }

    @Override
    public Observable<UpdateInfo> updateInfo(String id, String sys_ver) {
        return null;
    }

    @Override
    public Observable<Game> accordingCategoryGetGameList(HashMap<String, String> params) {
        return null;
    }

    @Override
    public Observable<String> topicGamesCount(String topic_id) {
        return null;
    }

    @Override
    public Observable<Game> topicGetGamesList(HashMap<String, String> params) {
        return null;
    }

    @Override
    public Observable<String> postFeedBack(HashMap<String, String> postBody) {
        return null;
    }

    @Override
    public Observable<FeedbackResult> getFeedbackHistory(HashMap<String, String> postBody) {
        return null;
    }

    @Override
    public Observable<GameHandle> supportGameHandle() {
        return null;
    }

    @Override
    public Observable<GameCategoryListPageNumRes> categoryPageNums(String apiVersion2postBody) {
        return null;
    }

    @Override
    public Observable<GameR> getGameRes(String apiVersion2postBody) {
        return null;
    }

    @Override
    public Observable<String> gameEvaluate(HashMap<String, String> postBody) {
        return null;
    }

    @Override
    public Observable<String> clearSpecifyCache(String gameId) {
        // Builds the same kind of key gameDetail uses for this id and returns the Observable from
        // dataCache.clearCache, so the argument must be a game id.
        ICacheKey cacheKey = new GameDetailCacheKey(gameId);
        return this.dataCache.clearCache(cacheKey);
    }

    @Override
    public Observable<InstallNecessaryGame> getInstallNecessaryGame(HashMap<String, String> postBody) {
        return null;
    }

    @Override
    public Observable<GbaGameLabel> getRecommendGameLabel() {
        // The recommended-label entry is read as a GbaGameLabel under its fixed key.
        final ICacheKey recommendGameLabelCacheKey = new RecommendGameLabelCacheKey();
        return this.dataCache.getData(recommendGameLabelCacheKey, GbaGameLabel.class);
    }

    @Override
    public Observable<GameResultByOnlineSearch> getGameResultByOnlineSearch(HashMap<String, String> postBody) {
        // The search text comes from the "letters" entry; a map without it yields a null gameName
        // passed to the key, and a null map throws NullPointerException here.
        final String gameName = postBody.get("letters");
        final ICacheKey gameResultByOnlineCacheKey = new GameResultByOnlineCacheKey(gameName);
        return this.dataCache.getData(gameResultByOnlineCacheKey, GameResultByOnlineSearch.class);
    }

    @Override
    public Observable<GameResultByOnlineSearch> getDefaultGameResultfByOnlineSearch() {
        // Default results use their own fixed key, apart from the per-text keys built in
        // getGameResultByOnlineSearch.
        final ICacheKey defaultGameResultByOnlineCacheKey = new DefaultGameResultByOnlineCacheKey();
        return this.dataCache.getData(defaultGameResultByOnlineCacheKey, GameResultByOnlineSearch.class);
    }

    @Override
    public Observable<Cinemas> getHomeVideos(HashMap<String, String> postBody) {
        return null;
    }

    @Override
    public Observable<CinemasInfo> getCinemasInfo(String Id) {
        // Cinema info is keyed by Id, so each cinema record is read from its own entry.
        final ICacheKey cinemasInfoKey = new CinemasInfoKey(Id);
        return this.dataCache.getData(cinemasInfoKey, CinemasInfo.class);
    }

    @Override
    public Observable<TauntResult> commitTauntData(HashMap<String, String> postBody) {
        return null;
    }

    @Override
    public Observable getCommendData(HashMap<String, String> params) {
        return null;
    }

    @Override
    public Observable<CateList> getKKCateList() {
        return null;
    }

    @Override
    public Observable<RoomList> getKKRoomList(HashMap<String, String> params) {
        return null;
    }

    @Override
    public Observable<LiveAddress> getKKAddress(HashMap<String, String> params) {
        return null;
    }
}
