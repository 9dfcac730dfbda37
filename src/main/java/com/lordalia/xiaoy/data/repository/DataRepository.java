/*
 * Implements the domain repository by handing each request to a data store obtained from the
 * injected factory and returning that store's Observable unchanged. Most methods build a cache
 * key, or pass null in its place, and ask the factory for a store with it. updateInfo instead
 * calls createNetDataStore, which takes no key. Some keys are built from the call's own argument:
 * a game id, a topic id or the search letters. No results are kept here, and the only state is the
 * factory reference, which the constructor sets once.
 */
package com.lordalia.xiaoy.data.repository;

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
import com.lordalia.xiaoy.data.cache.impl.SplashBackgroundCacheKey;
import com.lordalia.xiaoy.data.cache.impl.TopicCacheKey;
import com.lordalia.xiaoy.data.cache.impl.TopicRequestCacheKey;
import com.lordalia.xiaoy.data.cache.impl.UpdateLocalPackageCacheKey;
import com.lordalia.xiaoy.data.repository.datasource.DataStoreFactory;
import com.lordalia.xiaoy.data.repository.datasource.IDataStore;
import com.xy51.libcommon.entity.YmUser;
import com.xy51.libcommon.entity.category.Category;
import com.xy51.libcommon.entity.cinemas.Cinemas;
import com.xy51.libcommon.entity.cinemas.CinemasInfo;
import com.xy51.libcommon.entity.feedback.FeedbackResult;
import com.xy51.libcommon.entity.game.Game;
import com.xy51.libcommon.entity.gamedetail.GameDetail;
import com.xy51.libcommon.entity.gamedetail.TauntResult;
import com.xy51.libcommon.entity.gamelabel.GbaGameLabel;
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
import com.lordalia.xiaoy.domain.repository.IRepository;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * One instance is shared within the injection scope, so callers all go through the same factory
 * reference.
 */
@Singleton
public class DataRepository implements IRepository {

    /**
     * Every data store used by this class comes from this factory, and it is assigned only in the
     * constructor.
     */
    private DataStoreFactory dataStoreFactory;

    /**
     * The injector calls this with a DataStoreFactory. DataRepository_Factory.get() in this
     * document does the same thing through its provider.
     */
    @Inject
    public DataRepository(DataStoreFactory dataStoreFactory) {
        this.dataStoreFactory = dataStoreFactory;
    }

    @Override
    public Observable<HomePicked> homePicked() {
        // A new key object is built on every call. The store method takes no arguments, so the key
        // is the only description of this request that the factory receives.
        IDataStore dataStore = dataStoreFactory.createDataStore(new HomePickedCacheKey());
        return dataStore.homePicked();
    }

    @Override
    public Observable<String> gameCategory() {
        IDataStore dataStore = dataStoreFactory.createDataStore(new GameCategoryCacheKey());
        return dataStore.gameCategory();
    }

    @Override
    public Observable<String> gameEmulatorCategory() {
        IDataStore dataStore = dataStoreFactory.createDataStore(new GameEmulatorCategoryCacheKey());
        return dataStore.gameEmulatorCategory();
    }

    @Override
    public Observable<String> gameTopicRequest() {
        IDataStore dataStore = dataStoreFactory.createDataStore(new TopicRequestCacheKey());
        // The store's method name differs in case and wording from this method's name, but it is
        // the matching call.
        return dataStore.TopicRequest();
    }

    @Override
    public Observable<IsUpdateSearchFile> updateLocalPackage(HashMap<String, String> hashCodeParams) {
        // The key is built without the hash parameters. The map goes only to the store call,
        // unchanged.
        IDataStore dataStore = dataStoreFactory.createDataStore(new UpdateLocalPackageCacheKey());
        return dataStore.updateLocalPackage(hashCodeParams);
    }

    @Override
    public Observable<YmUser> deviceId(HashMap<String, String> deviceIdParams) {
        IDataStore dataStore = dataStoreFactory.createDataStore(new DeviceIdCacheKey());
        return dataStore.deviceId(deviceIdParams);
    }

    @Override
    public Observable<UpdateInfo> checkNewVersion(HashMap<String, String> versionCodeParams) {
        // The version parameters reach the store unchanged. The key has no arguments, so it does
        // not reflect them.
        IDataStore dataStore = dataStoreFactory.createDataStore(new CheckNewVersionCacheKey());
        return dataStore.checkNewVersion(versionCodeParams);
    }

    @Override
    public Observable<String> splashBackground() {
        IDataStore dataStore = dataStoreFactory.createDataStore(new SplashBackgroundCacheKey());
        return dataStore.splashBackground();
    }

    @Override
    public Observable<String> getNewGameCount() {
        // This request passes null to the factory instead of a cache key. Many of the methods
        // below do the same.
        IDataStore dataStore = dataStoreFactory.createDataStore(null);
        return dataStore.getNewGameCount();
    }

    @Override
    public Observable<Recommend> recommend() {
        IDataStore dataStore = dataStoreFactory.createDataStore(new RecommendCacheKey());
        return dataStore.recommend();
    }

    @Override
    public Observable<Topic> topic() {
        IDataStore dataStore = dataStoreFactory.createDataStore(new TopicCacheKey());
        return dataStore.topic();
    }

    @Override
    public Observable<Category> category() {
        IDataStore dataStore = dataStoreFactory.createDataStore(new CategoryCacheKey());
        return dataStore.category();
    }

    @Override
    public Observable<GameDetail> gamedetail(String id) {
        // The same id builds the key and is passed to the store. For example, id "42" gives
        // GameDetailCacheKey("42") and then gameDetail("42").
        IDataStore dataStore = dataStoreFactory.createDataStore(new GameDetailCacheKey(id));
        return dataStore.gameDetail(id);
    }

    @Override
    public Observable<UpdateInfo> updateInfo(String versionCode, String type) {
        // This is the only method that asks for the network store directly, and no key is
        // involved.
        IDataStore dataStore = dataStoreFactory.createNetDataStore();
        return dataStore.updateInfo(versionCode, type);
    }

    @Override
    public Observable<TopicItem> topicItem(String topicId) {
        // This uses the TopicCacheKey constructor that takes the topic id, whereas topic() uses
        // the no-argument form.
        IDataStore dataStore = dataStoreFactory.createDataStore(new TopicCacheKey(topicId));
        return dataStore.topicItem(topicId);
    }

    @Override
    public Observable<String> categoryGamesCount(String categoryId) {
        // The key is built without categoryId, so only the store call receives the id.
        IDataStore dataStore = dataStoreFactory.createDataStore(new CategoryGamesCountCacheKey());
        return dataStore.categoryGamesCount(categoryId);
    }

    @Override
    public Observable<Game> accordingCategoryGetGameList(HashMap<String, String> params) {
        // The paging and filter parameters are forwarded as-is, and the factory receives null
        // instead of a key.
        IDataStore dataStore = dataStoreFactory.createDataStore(null);
        return dataStore.accordingCategoryGetGameList(params);
    }

    @Override
    public Observable<String> topicGamesCount(String topicId) {
        IDataStore dataStore = dataStoreFactory.createDataStore(null);
        return dataStore.topicGamesCount(topicId);
    }

    @Override
    public Observable<Game> topicGamesList(HashMap<String, String> params) {
        IDataStore dataStore = dataStoreFactory.createDataStore(null);
        // The store method is named topicGetGamesList; the params map passes through untouched.
        return dataStore.topicGetGamesList(params);
    }

    @Override
    public Observable<String> postFeedBack(HashMap<String, String> commitBackInfo) {
        IDataStore dataStore = dataStoreFactory.createDataStore(null);
        // Submitting feedback also goes through a store obtained with a null key, and the store's
        // Observable is returned directly.
        return dataStore.postFeedBack(commitBackInfo);
    }

    @Override
    public Observable<FeedbackResult> getFeedbackHistory(HashMap<String, String> hashMap) {
        IDataStore dataStore = dataStoreFactory.createDataStore(null);
        return dataStore.getFeedbackHistory(hashMap);
    }

    @Override
    public Observable<GameHandle> supportGameHandle() {
        IDataStore dataStore = dataStoreFactory.createDataStore(null);
        return dataStore.supportGameHandle();
    }

    @Override
    public Observable<GameCategoryListPageNumRes> categoryPageNums(String categoryId) {
        IDataStore dataStore = dataStoreFactory.createDataStore(null);
        // The category id goes only to the store call, because the factory receives null.
        return dataStore.categoryPageNums(categoryId);
    }

    @Override
    public Observable<GameR> getGameRes(String url) {
        IDataStore dataStore = dataStoreFactory.createDataStore(null);
        // The url string is handed straight to the store, which produces the GameR result.
        return dataStore.getGameRes(url);
    }

    @Override
    public Observable<String> gameEvaluate(HashMap<String, String> params) {
        IDataStore dataStore = dataStoreFactory.createDataStore(null);
        return dataStore.gameEvaluate(params);
    }

    @Override
    public Observable<String> clearSpecifyCache(String gameId) {
        // This builds the same kind of key from the id that gamedetail builds, then asks the store
        // to clear its cache for that id.
        IDataStore dataStore = dataStoreFactory.createDataStore(new GameDetailCacheKey(gameId));
        return dataStore.clearSpecifyCache(gameId);
    }

    @Override
    public Observable<InstallNecessaryGame> getInstallNecessaryGame(HashMap<String, String> params) {
        IDataStore dataStore = dataStoreFactory.createDataStore(null);
        return dataStore.getInstallNecessaryGame(params);
    }

    @Override
    public Observable<GbaGameLabel> getRecommendGameLabel() {
        IDataStore dataStore = dataStoreFactory.createDataStore(null);
        return dataStore.getRecommendGameLabel();
    }

    @Override
    public Observable<Cinemas> getHomeVideos(HashMap<String, String> params) {
        IDataStore dataStore = dataStoreFactory.createDataStore(null);
        return dataStore.getHomeVideos(params);
    }

    @Override
    public Observable<CinemasInfo> getCinemasInfo(String id) {
        CinemasInfoKey cinemasInfoKey = new CinemasInfoKey(id);
        IDataStore dataStore = dataStoreFactory.createDataStore(null);
        return dataStore.getCinemasInfo(id);
    }

    @Override
    public Observable<GameResultByOnlineSearch> getGameResultByOnlineSearch(HashMap<String, String> params) {
        // A null params map throws NullPointerException here. If there is no "letters" entry,
        // letters is null and the key is built from null.
        String letters = params.get("letters");
        // The key depends on the search letters, for example {"letters":"ab"} gives
        // GameResultByOnlineCacheKey("ab"). The full map, not just the letters, then goes to the
        // store.
        GameResultByOnlineCacheKey gameResultByOnlineCacheKey = new GameResultByOnlineCacheKey(letters);
        IDataStore dataStore = dataStoreFactory.createDataStore(gameResultByOnlineCacheKey);
        return dataStore.getGameResultByOnlineSearch(params);
    }

    @Override
    public Observable<GameResultByOnlineSearch> getDefaultGameResultByOnlineSearch() {
        IDataStore dataStore = dataStoreFactory.createDataStore(new DefaultGameResultByOnlineCacheKey());
        // The store method name is used exactly as the data store interface spells it.
        return dataStore.getDefaultGameResultfByOnlineSearch();
    }

    @Override
    public Observable<TauntResult> commitTauntData(HashMap<String, String> params) {
        IDataStore dataStore = dataStoreFactory.createDataStore(null);
        return dataStore.commitTauntData(params);
    }

    @Override
    public Observable getCommendData(HashMap<String, String> params) {
        IDataStore dataStore = dataStoreFactory.createDataStore(null);
        return dataStore.getCommendData(params);
    }

    @Override
    public Observable getKKCateList() {
        IDataStore dataStore = dataStoreFactory.createDataStore(null);
        return dataStore.getKKCateList();
    }

    @Override
    public Observable getKKRoomList(HashMap<String, String> params) {
        IDataStore dataStore = dataStoreFactory.createDataStore(null);
        // The room list query parameters go to the store unchanged, and the factory receives null.
        return dataStore.getKKRoomList(params);
    }

    @Override
    public Observable getKKAddress(HashMap<String, String> params) {
        IDataStore dataStore = dataStoreFactory.createDataStore(null);
        return dataStore.getKKAddress(params);
    }
}
