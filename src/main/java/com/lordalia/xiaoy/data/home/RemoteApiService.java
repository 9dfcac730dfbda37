/*
 * Serves ApiService calls from the EventDispatcher by building a request, event or cache-key
 * object and passing it, with the expected result class, to requestExecutor.get, then returning
 * that Observable unchanged. Most of these key objects are built with no arguments, so the call's
 * map or string never reaches the key and all callers share one entry. The game-detail,
 * game-intro, topic-item, download-url, search and cinema-info calls build their key from an id or
 * from the search letters instead. DataSourceSelector checks only the one key it was given before
 * choosing this class, so a call whose own key differs from that one was never checked. The
 * instance holds no state besides the dispatcher.
 */
package com.lordalia.xiaoy.data.home;

import com.lordalia.xiaoy.data.bus.EventDispatcher;
import com.lordalia.xiaoy.data.bus.event.CategoryRequest;
import com.lordalia.xiaoy.data.bus.event.CheckVersionCacheKey;
import com.lordalia.xiaoy.data.bus.event.CinemasInfoCacheKey;
import com.lordalia.xiaoy.data.bus.event.GameDetailEvent;
import com.lordalia.xiaoy.data.bus.event.GameIdEvent;
import com.lordalia.xiaoy.data.bus.event.GbaLabelEvent;
import com.lordalia.xiaoy.data.bus.event.HomePickedRequest;
import com.lordalia.xiaoy.data.bus.event.IsUpdateSearchFileRequest;
import com.lordalia.xiaoy.data.bus.event.LaunchConfigRequest;
import com.lordalia.xiaoy.data.bus.event.LetterSearchRequest;
import com.lordalia.xiaoy.data.bus.event.NoticeEvent;
import com.lordalia.xiaoy.data.bus.event.NoticeTextRequest;
import com.lordalia.xiaoy.data.bus.event.OnlineSearchEvent;
import com.lordalia.xiaoy.data.bus.event.RecommendRequest;
import com.lordalia.xiaoy.data.bus.event.SearchTextRequest;
import com.lordalia.xiaoy.data.bus.event.ShareTextRequest;
import com.lordalia.xiaoy.data.bus.event.TopicRequest;
import com.lordalia.xiaoy.data.bus.event.YmUserRequest;
import com.xy51.libcommon.entity.YmUser;
import com.xy51.libcommon.entity.category.Category;
import com.xy51.libcommon.entity.cinemas.Cinemas;
import com.xy51.libcommon.entity.cinemas.CinemasInfo;
import com.xy51.libcommon.entity.feedback.FeedbackResult;
import com.xy51.libcommon.entity.game.Game;
import com.xy51.libcommon.entity.gamedetail.GameDetail;
import com.xy51.libcommon.entity.gamedetail.PackageMark;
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

/**
 * ApiService that answers through the EventDispatcher instead of the network data source.
 * DataSourceSelector hands it out only while the cache has not expired and holds the
 * requested key. Each call wraps one request, event or cache key object and passes the result
 * class it expects back.
 */
public class RemoteApiService implements ApiService {

    /**
     * The same dispatcher that DataSourceSelector queried for expiry and the key.
     */
    private final EventDispatcher requestExecutor;

    /**
     * Takes the dispatcher that every method below sends its key to; the reference is final and is
     * never replaced.
     */
    public RemoteApiService(EventDispatcher requestExecutor) {
        this.requestExecutor = requestExecutor;
    }

    @Override
    public Observable<HomePicked> getHomePicked() {

        HomePickedRequest request = new HomePickedRequest();
        return requestExecutor.get(request, HomePicked.class);
    }

    @Override
    public Observable<String> getHotWords() {

        // Hot words are looked up under a ShareTextRequest key, so whatever stores them must use
        // that key type for this call to find them.
        ShareTextRequest request = new ShareTextRequest();
        return requestExecutor.get(request, String.class);
    }

    @Override
    public Observable<String> getNoticeText() {

        // Notice text comes from a NoticeEvent key, while getServerTime below uses
        // NoticeTextRequest; the two are distinct types, so keep each method paired with its own
        // key when editing either one.
        NoticeEvent request = new NoticeEvent();
        return requestExecutor.get(request, String.class);
    }

    @Override
    public Observable<String> getSplashText() {

        // Splash text is read under a SearchTextRequest key built with no arguments, so all
        // callers share one entry.
        SearchTextRequest request = new SearchTextRequest();
        return requestExecutor.get(request, String.class);
    }

    @Override
    public Observable<IsUpdateSearchFile> checkSearchFileUpdate(HashMap<String, String> requestMap) {

        // The requestMap is not passed into the key, so every map yields the same
        // IsUpdateSearchFile entry.
        IsUpdateSearchFileRequest request = new IsUpdateSearchFileRequest();
        return requestExecutor.get(request, IsUpdateSearchFile.class);
    }

    @Override
    public Observable<YmUser> getYmUser(HashMap<String, String> requestMap) {

        // As with the search-file check, the map is dropped and one YmUserRequest key serves every
        // map.
        YmUserRequest request = new YmUserRequest();
        return requestExecutor.get(request, YmUser.class);
    }

    @Override
    public Observable<UpdateInfo> getAppUpdate(HashMap<String, String> requestMap) {
        // The update check reads a CheckVersionCacheKey built without the map, so the result does
        // not vary with the request parameters.
        CheckVersionCacheKey request = new CheckVersionCacheKey();
        return requestExecutor.get(request, UpdateInfo.class);
    }

    @Override
    public Observable<String> getServerTime() {

        // Server time is read as a String under a NoticeTextRequest key; see getNoticeText for the
        // neighbouring NoticeEvent key.
        NoticeTextRequest request = new NoticeTextRequest();
        return requestExecutor.get(request, String.class);
    }

    @Override
    public Observable<Recommend> getRecommend() {

        RecommendRequest request = new RecommendRequest();
        return requestExecutor.get(request, Recommend.class);
    }

    @Override
    public Observable<Topic> getTopic() {

        TopicRequest request = new TopicRequest();
        return requestExecutor.get(request, Topic.class);
    }

    @Override
    public Observable<Category> getCategories() {

        CategoryRequest request = new CategoryRequest();
        return requestExecutor.get(request, Category.class);
    }

    @Override
    public Observable<String> getLaunchConfig(String launchConfig) {
        // The launchConfig argument is not used, so the key is the same for every value passed in.
        LaunchConfigRequest request = new LaunchConfigRequest();
        return requestExecutor.get(request, String.class);
    }

    @Override
    public Observable<GameDetail> getGameDetail(String id) {
        // The id is handed to the event unchanged, a null id included, so each game detail is
        // requested with its own id.
        GameDetailEvent event = new GameDetailEvent(id);
        return requestExecutor.get(event, GameDetail.class);
    }

    @Override
    public Observable<String> getGameIntro(String id) {
        GameIdEvent event = new GameIdEvent(id);
        // Intro text is requested with the same id but through GameIdEvent, a separate type from
        // the GameDetailEvent used for details.
        return requestExecutor.get(event, String.class);
    }

    @Override
    public Observable<TopicItem> getTopicItem(String id) {
        // Read under the per-topic key that the topic list stores each item with.
        TopicRequest request = new TopicRequest(id);
        return requestExecutor.get(request, TopicItem.class);
    }

    @Override
    public Observable<String> getDownloadUrl(String id) {
        GameDetailEvent event = new GameDetailEvent(id);
        // Same event type as getGameDetail, read back as a plain string.
        return requestExecutor.get(event, String.class);
    }

    @Override
    public Observable<GbaGameLabel> getGbaLabels() {
        // Labels come from a single GbaLabelEvent key with no arguments, typed as GbaGameLabel.
        GbaLabelEvent event = new GbaLabelEvent();
        return requestExecutor.get(event, GbaGameLabel.class);
    }

    @Override
    public Observable<GameResultByOnlineSearch> searchGames(HashMap<String, String> requestMap) {
        // Only the "letters" entry is used. If that entry is absent, get returns null and the null
        // becomes the search key, while a null map throws NullPointerException on this line.
        String letters = requestMap.get("letters");
        LetterSearchRequest request = new LetterSearchRequest(letters);
        return requestExecutor.get(request, GameResultByOnlineSearch.class);
    }

    @Override
    public Observable<GameResultByOnlineSearch> getHotSearchGames() {
        // Hot-search results share the GameResultByOnlineSearch type with searchGames but are
        // requested with an argument-less OnlineSearchEvent instead of search letters.
        OnlineSearchEvent event = new OnlineSearchEvent();
        return requestExecutor.get(event, GameResultByOnlineSearch.class);
    }

    @Override
    public Observable<CinemasInfo> getCinemasInfo(String cinemasId) {
        // Each cinema id travels in its own CinemasInfoCacheKey, so info for different cinemas is
        // requested under separate key objects.
        CinemasInfoCacheKey cacheKey = new CinemasInfoCacheKey(cinemasId);
        return requestExecutor.get(cacheKey, CinemasInfo.class);
    }

    @Override
    public Observable<UpdateInfo> getUpdateInfoByPair(String key, String value) {
        return null;
    }

    @Override
    public Observable<String> getFeedbackText(HashMap<String, String> params) {
        return null;
    }

    @Override
    public Observable<String> getCategoryPageCount(String categoryId) {
        return null;
    }

    @Override
    public Observable<GameR> getGameR(String cid) {
        return null;
    }

    @Override
    public Observable<Game> getGameList(HashMap<String, String> params) {
        return null;
    }

    @Override
    public Observable<Game> getGameRanking(HashMap<String, String> params) {
        return null;
    }

    @Override
    public Observable<GameCategoryListPageNumRes> getGameRating(String cid) {
        return null;
    }

    @Override
    public Observable<FeedbackResult> submitFeedback(HashMap<String, String> params) {
        return null;
    }

    @Override
    public Observable<String> getGameTags() {
        return null;
    }

    @Override
    public Observable<TauntResult> getTauntResult(HashMap<String, String> params) {
        return null;
    }

    @Override
    public Observable<String> getPromoText(HashMap<String, String> params) {
        return null;
    }

    @Override
    public Observable<InstallNecessaryGame> getNecessaryGames(HashMap<String, String> params) {
        return null;
    }

    @Override
    public Observable<GameHandle> getGameHandle() {
        return null;
    }

    @Override
    public Observable<Cinemas> getCinemas(HashMap<String, String> params) {
        return null;
    }

    @Override
    public Observable<CateList> getCateList() {
        return null;
    }

    @Override
    public Observable getLiveStreams(HashMap<String, String> params) {
        return null;
    }

    @Override
    public Observable<PackageMark> getPackageMarks(HashMap<String, String> params) {
        return null;
    }

    @Override
    public Observable<RoomList> getRoomList(HashMap<String, String> params) {
        return null;
    }

    @Override
    public Observable<LiveAddress> getLiveAddress(HashMap<String, String> params) {
        return null;
    }

    @Override
    public Observable<String> getSignature(HashMap<String, String> params) {
        return null;
    }

}
