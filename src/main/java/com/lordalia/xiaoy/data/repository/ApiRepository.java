/*
 * Turns each ApiService call into an RxJava Observable. Some methods build a request event object,
 * or pass null in its place, and hand it to the DataSourceSelector given to the constructor. They
 * then forward the caller's arguments to the matching call on the data source it returns. Other
 * methods wrap a single call on the ApiManager singleton's service in an anonymous
 * NetworkBoundResource, supply its four hooks (local load, network request, save and validity
 * check) and return getResultObservable(). Only two of those resources, the recharge list and the
 * video detail, read and write the shared CacheStore field; the rest take the base class's default
 * local result and save nothing.
 */
package com.lordalia.xiaoy.data.repository;

import com.google.gson.reflect.TypeToken;
import com.lordalia.xiaoy.data.bus.event.CategoryRequest;
import com.lordalia.xiaoy.data.bus.event.CheckVersionCacheKey;
import com.lordalia.xiaoy.data.bus.event.CinemasInfoCacheKey;
import com.lordalia.xiaoy.data.bus.event.GameDetailEvent;
import com.lordalia.xiaoy.data.bus.event.GameIdEvent;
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
import com.lordalia.xiaoy.data.home.DataSourceSelector;
import com.lordalia.xiaoy.data.remote.ApiManager;
import com.xy51.libcommon.util.CacheStore;
import com.xy51.libcommon.util.JsonUtil;
import com.xy51.libcommon.entity.BaseResult;
import com.xy51.libcommon.entity.PublishResult;
import com.xy51.libcommon.entity.UCIcon;
import com.xy51.libcommon.entity.VideoPriceList;
import com.xy51.libcommon.entity.VideoUserInfo;
import com.xy51.libcommon.entity.YmUser;
import com.xy51.libcommon.entity.category.Category;
import com.xy51.libcommon.entity.cinemas.Cinemas;
import com.xy51.libcommon.entity.cinemas.CinemasInfo;
import com.xy51.libcommon.entity.coupon.MineCoupon;
import com.xy51.libcommon.entity.feedback.FeedbackResult;
import com.xy51.libcommon.entity.game.Game;
import com.xy51.libcommon.entity.gamedetail.GameDetail;
import com.xy51.libcommon.entity.gamedetail.PackageMark;
import com.xy51.libcommon.entity.gamedetail.TauntResult;
import com.xy51.libcommon.entity.gamelabel.GbaGameLabel;
import com.xy51.libcommon.entity.main.HomePicked;
import com.xy51.libcommon.entity.main.IsUpdateSearchFile;
import com.xy51.libcommon.entity.manage.GameHandle;
import com.xy51.libcommon.entity.necessary.InstallNecessaryGame;
import com.xy51.libcommon.entity.pay.OrderInfo;
import com.xy51.libcommon.entity.pay.PayResult;
import com.xy51.libcommon.entity.pay.PrePay;
import com.xy51.libcommon.entity.recommend.Recommend;
import com.xy51.libcommon.entity.res.GameCategoryListPageNumRes;
import com.xy51.libcommon.entity.res.GameR;
import com.xy51.libcommon.entity.search.GameResultByOnlineSearch;
import com.xy51.libcommon.entity.topic.Topic;
import com.xy51.libcommon.entity.topic.TopicItem;
import com.xy51.libcommon.entity.update.UpdateInfo;
import com.xy51.libcommon.entity.user.LoginData;
import com.xy51.libcommon.entity.user.QRCodeInfo;
import com.xy51.libcommon.entity.user.UserData;
import com.xy51.libcommon.entity.user.UserInfoGame;
import com.xy51.libcommon.entity.user.XYBindInfo;
import com.xy51.libcommon.entity.video.LeftRecommedImage;
import com.xy51.libcommon.entity.video.VideoDetailInfo;
import com.xy51.libcommon.entity.video.VideoHome;
import com.xy51.libcommon.entity.video.VideoOrderInfo;
import com.xy51.libcommon.entity.video.VideoPackageInfo;
import com.xy51.libcommon.entity.video.VideoTopicList;
import com.xy51.libcommon.entity.ycoin.WalletDetail;
import com.xy51.libcommon.entity.ycoin.YRecharge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

public class ApiRepository implements ApiService {
    /**
     * Key-value store used only by the hooks of fetchYRechargeList, which keys on the YRecharge
     * class name, and fetchVideoDetail, which keys on the video id. Both store and read JSON
     * strings. The constructor does not set it, so code with package access must assign it before
     * either of those hooks runs.
     */
    CacheStore cache;
    /**
     * Chooses the data source for the event-driven methods. Each of those methods asks it again
     * for a data source on every call instead of keeping one here.
     */
    private DataSourceSelector api;

    /**
     * Only stores the selector. Neither the cache nor the ApiManager singleton comes in through
     * here.
     */
    public ApiRepository(DataSourceSelector api) {
        this.api = api;
    }

    /**
     * Builds a new HomePickedRequest on every call so the selector always receives a fresh event.
     * The result stream is whatever getHomePicked on the chosen source returns.
     */
    @Override
    public Observable<HomePicked> fetchHomePicked() {
        HomePickedRequest event = new HomePickedRequest();
        return api.createDataSource(event).getHomePicked();
    }

    /**
     * The event is a ShareTextRequest, but the string comes from getHotWords on the chosen source.
     * That called method, not this method's name, decides what the string holds.
     */
    @Override
    public Observable<String> fetchConfigString() {
        ShareTextRequest event = new ShareTextRequest();
        return api.createDataSource(event).getHotWords();
    }

    /**
     * Pairs a NoticeEvent with getNoticeText. The emitted string is the notice text stream of the
     * chosen source.
     */
    @Override
    public Observable<String> fetchServerTime() {
        NoticeEvent event = new NoticeEvent();
        return api.createDataSource(event).getNoticeText();
    }

    /**
     * Pairs a SearchTextRequest with getSplashText on the chosen source.
     */
    @Override
    public Observable<String> fetchServerNotice() {
        SearchTextRequest event = new SearchTextRequest();
        return api.createDataSource(event).getSplashText();
    }

    /**
     * The event carries no data. The caller's params map is forwarded unchanged and only affects
     * the request itself, not which source is selected.
     */
    @Override
    public Observable<IsUpdateSearchFile> checkSearchFileUpdate(HashMap<String, String> params) {
        IsUpdateSearchFileRequest event = new IsUpdateSearchFileRequest();
        return api.createDataSource(event).checkSearchFileUpdate(params);
    }

    /**
     * As with the search-file check, YmUserRequest is built empty and params go straight to
     * getYmUser.
     */
    @Override
    public Observable<YmUser> fetchYmUser(HashMap<String, String> params) {
        YmUserRequest event = new YmUserRequest();
        return api.createDataSource(event).getYmUser(params);
    }

    /**
     * CheckVersionCacheKey picks the source, and params are passed unchanged to getAppUpdate.
     * Compare checkUpdate below, which skips the event step altogether.
     */
    @Override
    public Observable<UpdateInfo> checkUpdateByParams(HashMap<String, String> params) {
        CheckVersionCacheKey event = new CheckVersionCacheKey();
        return api.createDataSource(event).getAppUpdate(params);
    }

    /**
     * Pairs a NoticeTextRequest with getServerTime. The called method, not the name fetchAppKey,
     * defines the emitted string.
     */
    @Override
    public Observable<String> fetchAppKey() {
        NoticeTextRequest event = new NoticeTextRequest();
        return api.createDataSource(event).getServerTime();
    }

    /**
     * Passes null instead of an event, so the selector gets no request object to choose by. The
     * string comes from getGameTags.
     */
    @Override
    public Observable<String> fetchDownloadUrl() {
        return api.createDataSource(null).getGameTags();
    }

    /**
     * Recommend data is selected with a RecommendRequest built with no arguments.
     */
    @Override
    public Observable<Recommend> fetchRecommend() {
        RecommendRequest event = new RecommendRequest();
        return api.createDataSource(event).getRecommend();
    }

    /**
     * Uses the no-argument TopicRequest. fetchTopicItem builds the same event type with an id.
     */
    @Override
    public Observable<Topic> fetchTopic() {
        TopicRequest event = new TopicRequest();
        return api.createDataSource(event).getTopic();
    }

    /**
     * A CategoryRequest selects the source for getCategories.
     */
    @Override
    public Observable<Category> fetchCategory() {
        CategoryRequest event = new CategoryRequest();
        return api.createDataSource(event).getCategories();
    }

    /**
     * gameId is used twice: to key the GameDetailEvent the selector sees and as the argument to
     * getGameDetail. For example, "100" gives GameDetailEvent("100") and then
     * getGameDetail("100"), so selection and request always agree on the id.
     */
    @Override
    public Observable<GameDetail> fetchGameDetail(String gameId) {
        GameDetailEvent event = new GameDetailEvent(gameId);
        return api.createDataSource(event).getGameDetail(gameId);
    }

    /**
     * key feeds both a GameIdEvent and getGameIntro, the same pairing as fetchGameDetail but for a
     * plain string result.
     */
    @Override
    public Observable<String> fetchStringByKey(String key) {
        GameIdEvent event = new GameIdEvent(key);
        return api.createDataSource(event).getGameIntro(key);
    }

    /**
     * Skips the event step entirely and uses the selector's default source. apk and cfg are
     * forwarded together to getUpdateInfoByPair.
     */
    @Override
    public Observable<UpdateInfo> checkUpdate(String apk, String cfg) {
        return api.createDefaultSource().getUpdateInfoByPair(apk, cfg);
    }

    /**
     * Same event class as fetchTopic, but built with the topic id, so selection can tell
     * single-topic requests from the list request.
     */
    @Override
    public Observable<TopicItem> fetchTopicItem(String topicId) {
        TopicRequest event = new TopicRequest(topicId);
        return api.createDataSource(event).getTopicItem(topicId);
    }

    /**
     * The LaunchConfigRequest is built without key, so the choice of source does not depend on
     * key. Only getLaunchConfig receives it.
     */
    @Override
    public Observable<String> fetchFileUrl(String key) {
        LaunchConfigRequest event = new LaunchConfigRequest();
        return api.createDataSource(event).getLaunchConfig(key);
    }

    /**
     * From here, several calls pass null as the event and forward the caller's arguments directly.
     * This one sends the params map to getGameList.
     */
    @Override
    public Observable<Game> fetchGame(HashMap<String, String> params) {
        return api.createDataSource(null).getGameList(params);
    }

    /**
     * The url argument goes to getCategoryPageCount on the source chosen with a null event.
     */
    @Override
    public Observable<String> fetchNoticeContent(String url) {
        return api.createDataSource(null).getCategoryPageCount(url);
    }

    /**
     * Forwards params to getGameRanking. The result type is the same Game used by fetchGame, so
     * subscribers cannot tell the two apart by type.
     */
    @Override
    public Observable<Game> fetchGameInfo(HashMap<String, String> params) {
        return api.createDataSource(null).getGameRanking(params);
    }

    /**
     * Returns the string stream of getFeedbackText for the given params.
     */
    @Override
    public Observable<String> fetchSearchHint(HashMap<String, String> params) {
        return api.createDataSource(null).getFeedbackText(params);
    }

    /**
     * The body map is sent as-is to submitFeedback. Nothing here checks or copies it.
     */
    @Override
    public Observable<FeedbackResult> submitFeedback(HashMap<String, String> body) {
        return api.createDataSource(null).submitFeedback(body);
    }

    /**
     * No arguments, and a null event. The stream comes from getGameHandle.
     */
    @Override
    public Observable<GameHandle> fetchGameHandle() {
        return api.createDataSource(null).getGameHandle();
    }

    /**
     * categoryId is passed to getGameRating, which produces the page-count response type declared
     * in the signature.
     */
    @Override
    public Observable<GameCategoryListPageNumRes> fetchGameCategoryList(String categoryId) {
        return api.createDataSource(null).getGameRating(categoryId);
    }

    /**
     * id goes straight to getGameR.
     */
    @Override
    public Observable<GameR> fetchGameR(String id) {
        return api.createDataSource(null).getGameR(id);
    }

    /**
     * params are forwarded to getPromoText, and the emitted string is whatever that call yields.
     */
    @Override
    public Observable<String> fetchAnnouncement(HashMap<String, String> params) {
        return api.createDataSource(null).getPromoText(params);
    }

    /**
     * The html argument is used both as the GameDetailEvent id and as the argument to
     * getDownloadUrl. Any string passed is treated as an event key as well as request data.
     */
    @Override
    public Observable<String> fetchTopicDetailHtml(String html) {
        GameDetailEvent event = new GameDetailEvent(html);
        return api.createDataSource(event).getDownloadUrl(html);
    }

    /**
     * Forwards the map to getNecessaryGames with a null event.
     */
    @Override
    public Observable<InstallNecessaryGame> fetchInstallNecessaryGames(HashMap<String, String> map) {
        return api.createDataSource(null).getNecessaryGames(map);
    }

    /**
     * Takes no input. The labels come from getGbaLabels on the source chosen with a null event.
     */
    @Override
    public Observable<GbaGameLabel> fetchGbaGameLabel() {
        return api.createDataSource(null).getGbaLabels();
    }

    /**
     * params go to getCinemas unchanged.
     */
    @Override
    public Observable<Cinemas> fetchCinemas(HashMap<String, String> params) {
        return api.createDataSource(null).getCinemas(params);
    }

    @Override
    public Observable<CinemasInfo> fetchCinemasInfo(String cinemasId) {
        CinemasInfoCacheKey event = new CinemasInfoCacheKey(cinemasId);
        return api.createDataSource(null).getCinemasInfo(cinemasId);
    }

    /**
     * Reads the "letters" entry to key the LetterSearchRequest but still sends the whole body to
     * searchGames. For {"letters":"ab","page":"1"} the event gets "ab" and the request gets both
     * entries. If the key is absent, the event is built with null.
     */
    @Override
    public Observable<GameResultByOnlineSearch> searchGamesOnline(HashMap<String, String> body) {
        String letter = body.get("letters");
        LetterSearchRequest event = new LetterSearchRequest(letter);
        return api.createDataSource(event).searchGames(body);
    }

    /**
     * Uses the same result type as searchGamesOnline, but takes no body and reads
     * getHotSearchGames, selected by an OnlineSearchEvent.
     */
    @Override
    public Observable<GameResultByOnlineSearch> fetchOnlineSearchResults() {
        OnlineSearchEvent event = new OnlineSearchEvent();
        return api.createDataSource(event).getHotSearchGames();
    }

    /**
     * params go to getTauntResult through the source chosen with a null event.
     */
    @Override
    public Observable<TauntResult> fetchTauntResult(HashMap<String, String> params) {
        return api.createDataSource(null).getTauntResult(params);
    }

    /**
     * options are forwarded to getPackageMarks.
     */
    @Override
    public Observable<PackageMark> fetchPackageMark(HashMap<String, String> options) {
        return api.createDataSource(null).getPackageMarks(options);
    }

    /**
     * Returns a raw Observable, so subscribers get untyped items and must cast them themselves.
     * options go to getLiveStreams.
     */
    @Override
    public Observable fetchRawResponse(HashMap<String, String> options) {
        return api.createDataSource(null).getLiveStreams(options);
    }

    /**
     * Raw Observable again; getCateList takes no arguments.
     */
    @Override
    public Observable fetchRawData() {
        return api.createDataSource(null).getCateList();
    }

    /**
     * Raw Observable; params are forwarded to getRoomList.
     */
    @Override
    public Observable fetchRawPayload(HashMap<String, String> params) {
        return api.createDataSource(null).getRoomList(params);
    }

    /**
     * Raw Observable; params are forwarded to getLiveAddress.
     */
    @Override
    public Observable fetchRawBody(HashMap<String, String> params) {
        return api.createDataSource(null).getLiveAddress(params);
    }

    /**
     * Unlike the raw methods above, this one is typed as a String stream; options go to
     * getSignature.
     */
    @Override
    public Observable<String> fetchStringResponse(HashMap<String, String> options) {
        return api.createDataSource(null).getSignature(options);
    }

    /**
     * Starts the network-resource pattern repeated below. loadFromLocal returns
     * getDefaultLocalResult, createRequest calls the ApiManager service, saveResult stores nothing
     * and isValid accepts everything. The anonymous class captures the params reference rather
     * than a copy, so the map seen at request time is the caller's own map.
     */
    @Override
    public Observable<BaseResult> postBaseRequest(HashMap<String, String> params) {

        return new NetworkBoundResource<BaseResult>() {

            @Override
            protected BaseResult loadFromLocal() {
                // No cache lookup: the base class's default result stands in for local data.
                return getDefaultLocalResult();
            }

            @Override
            protected Observable<BaseResult> createRequest() {
                // ApiManager.getInstance() is evaluated inside the hook, so the service used is
                // whichever singleton exists when createRequest runs, not when this method was
                // called. The request is accountReg.
                return ApiManager.getInstance().getApiService().accountReg(params);
            }

            // Left empty, so a successful response is never stored and later local loads still
            // give the default result.
            @Override
            protected void saveResult(BaseResult resultType) {

            }

            // Reports every result as valid, including error responses, so any checking falls to
            // the subscriber.
            @Override
            protected boolean isValid(BaseResult resultType) {
                return true;
            }
        }.getResultObservable();
    }

    @Override
    public Observable<BaseResult> postFormResult(Map<String, String> params) {
        // Same pattern as postBaseRequest, but takes a plain Map and sends it to logout.
        return new NetworkBoundResource<BaseResult>() {

            @Override
            protected BaseResult loadFromLocal() {
                return getDefaultLocalResult();
            }

            @Override
            protected Observable<BaseResult> createRequest() {
                // The service call is logout; the signature's name does not change which endpoint
                // is hit.
                return ApiManager.getInstance().getApiService().logout(params);
            }

            @Override
            protected void saveResult(BaseResult resultType) {

            }

            @Override
            protected boolean isValid(BaseResult resultType) {
                return true;
            }
        }.getResultObservable();
    }

    @Override
    public Observable<BaseResult> postFormAction(Map<String, String> params) {
        // Same network-only shape, sending params to upUserInfo.
        return new NetworkBoundResource<BaseResult>() {

            @Override
            protected BaseResult loadFromLocal() {
                return getDefaultLocalResult();
            }

            @Override
            protected Observable<BaseResult> createRequest() {
                return ApiManager.getInstance().getApiService().upUserInfo(params);
            }

            @Override
            protected void saveResult(BaseResult resultType) {

            }

            @Override
            protected boolean isValid(BaseResult resultType) {
                return true;
            }
        }.getResultObservable();
    }

    @Override
    public Observable<BaseResult<LoginData>> loginWithPassword(HashMap<String, String> params) {

        // Typed as BaseResult<LoginData>, so the response payload reaches subscribers already
        // typed; params go to login.
        return new NetworkBoundResource<BaseResult<LoginData>>() {

            @Override
            protected BaseResult<LoginData> loadFromLocal() {
                return getDefaultLocalResult();
            }

            @Override
            protected Observable<BaseResult<LoginData>> createRequest() {
                // Password login parameters are passed to login unchanged.
                return ApiManager.getInstance().getApiService().login(params);
            }

            @Override
            protected void saveResult(BaseResult<LoginData> resultType) {

            }

            @Override
            protected boolean isValid(BaseResult<LoginData> resultType) {
                return true;
            }
        }.getResultObservable();
    }

    @Override
    public Observable<BaseResult<LoginData>> loginWithCode(HashMap<String, String> params) {
        // The type matches loginWithPassword, but the request is sendMessage, so the emitted
        // LoginData comes from that call.
        return new NetworkBoundResource<BaseResult<LoginData>>() {

            @Override
            protected BaseResult<LoginData> loadFromLocal() {
                return getDefaultLocalResult();
            }

            @Override
            protected Observable<BaseResult<LoginData>> createRequest() {
                return ApiManager.getInstance().getApiService().sendMessage(params);
            }

            @Override
            protected void saveResult(BaseResult<LoginData> resultType) {

            }

            @Override
            protected boolean isValid(BaseResult<LoginData> resultType) {
                return true;
            }
        }.getResultObservable();
    }

    @Override
    public Observable<BaseResult<UserData>> fetchUserData(HashMap<String, String> params) {
        // Network-only fetch of BaseResult<UserData> through getUserInfo; nothing is cached
        // between calls.
        return new NetworkBoundResource<BaseResult<UserData>>() {

            @Override
            protected BaseResult<UserData> loadFromLocal() {
                return getDefaultLocalResult();
            }

            @Override
            protected Observable<BaseResult<UserData>> createRequest() {
                return ApiManager.getInstance().getApiService().getUserInfo(params);
            }

            @Override
            protected void saveResult(BaseResult<UserData> resultType) {

            }

            @Override
            protected boolean isValid(BaseResult<UserData> resultType) {
                return true;
            }
        }.getResultObservable();
    }

    @Override
    public Observable<UserInfoGame> fetchUserInfoGame(Map<String, String> params) {

        // Wraps userInfoGame, which returns UserInfoGame directly instead of a BaseResult wrapper.
        return new NetworkBoundResource<UserInfoGame>() {

            @Override
            protected UserInfoGame loadFromLocal() {
                return getDefaultLocalResult();
            }

            @Override
            protected Observable<UserInfoGame> createRequest() {
                return ApiManager.getInstance().getApiService().userInfoGame(params);
            }

            @Override
            protected void saveResult(UserInfoGame resultType) {

            }

            @Override
            protected boolean isValid(UserInfoGame resultType) {
                return true;
            }
        }.getResultObservable();
    }

    @Override
    public Observable<QRCodeInfo> fetchQrCodeInfo(Map<String, String> params) {
        // Wraps webChatPublicQrCode, emitting QRCodeInfo; the default local result and empty save
        // apply as above.
        return new NetworkBoundResource<QRCodeInfo>() {

            @Override
            protected QRCodeInfo loadFromLocal() {
                return getDefaultLocalResult();
            }

            @Override
            protected Observable<QRCodeInfo> createRequest() {
                return ApiManager.getInstance().getApiService().webChatPublicQrCode(params);
            }

            @Override
            protected void saveResult(QRCodeInfo resultType) {

            }

            @Override
            protected boolean isValid(QRCodeInfo resultType) {
                return true;
            }
        }.getResultObservable();
    }

    @Override
    public Observable<PrePay> createPrePay(RequestBody body) {
        // Takes an OkHttp RequestBody the caller has already built and passes the same object to
        // prePay without reading it.
        return new NetworkBoundResource<PrePay>() {

            @Override
            protected PrePay loadFromLocal() {
                return getDefaultLocalResult();
            }

            @Override
            protected Observable<PrePay> createRequest() {

                // The body is captured by the hook and used only when createRequest runs.
                return ApiManager.getInstance().getApiService().prePay(body);
            }

            @Override
            protected void saveResult(PrePay resultType) {

            }

            @Override
            protected boolean isValid(PrePay resultType) {
                return true;
            }
        }.getResultObservable();
    }

    @Override
    public Observable<PayResult> submitPayment(RequestBody body) {
        // Same RequestBody pass-through as createPrePay, but the call is payQuery, emitting
        // PayResult.
        return new NetworkBoundResource<PayResult>() {

            @Override
            protected PayResult loadFromLocal() {
                return getDefaultLocalResult();
            }

            @Override
            protected Observable<PayResult> createRequest() {

                return ApiManager.getInstance().getApiService().payQuery(body);
            }

            @Override
            protected void saveResult(PayResult resultType) {

            }

            @Override
            protected boolean isValid(PayResult resultType) {
                return true;
            }
        }.getResultObservable();
    }

    @Override
    public Observable<BaseResult<OrderInfo>> createOrder(Map<String, String> params) {
        // params go to getOrder, wrapped as BaseResult<OrderInfo>.
        return new NetworkBoundResource<BaseResult<OrderInfo>>() {

            @Override
            protected BaseResult<OrderInfo> loadFromLocal() {
                return getDefaultLocalResult();
            }

            @Override
            protected Observable<BaseResult<OrderInfo>> createRequest() {
                return ApiManager.getInstance().getApiService().getOrder(params);
            }

            @Override
            protected void saveResult(BaseResult<OrderInfo> resultType) {

            }

            @Override
            protected boolean isValid(BaseResult<OrderInfo> resultType) {
                return true;
            }
        }.getResultObservable();
    }

    @Override
    public Observable<PublishResult> publishContent(Map<String, String> params) {
        // PublishResult from the exchange endpoint; nothing is saved or validated.
        return new NetworkBoundResource<PublishResult>() {

            @Override
            protected PublishResult loadFromLocal() {
                return getDefaultLocalResult();
            }

            @Override
            protected Observable<PublishResult> createRequest() {
                return ApiManager.getInstance().getApiService().exchange(params);
            }

            @Override
            protected void saveResult(PublishResult resultType) {

            }

            @Override
            protected boolean isValid(PublishResult resultType) {
                return true;
            }
        }.getResultObservable();
    }

    @Override
    public Observable<UserInfoGame> fetchUserGames(Map<String, String> params) {
        // Same return type as fetchUserInfoGame but a different request, userWXLogin, so two
        // methods produce UserInfoGame from separate endpoints.
        return new NetworkBoundResource<UserInfoGame>() {

            @Override
            protected UserInfoGame loadFromLocal() {
                return getDefaultLocalResult();
            }

            @Override
            protected Observable<UserInfoGame> createRequest() {
                return ApiManager.getInstance().getApiService().userWXLogin(params);
            }

            @Override
            protected void saveResult(UserInfoGame resultType) {

            }

            @Override
            protected boolean isValid(UserInfoGame resultType) {
                return true;
            }
        }.getResultObservable();
    }

    @Override
    public Observable<BaseResult> bindAccount(HashMap<String, String> params) {
        // Sends params to checkSmsCode, typed as the untyped BaseResult.
        return new NetworkBoundResource<BaseResult>() {

            @Override
            protected BaseResult loadFromLocal() {
                return getDefaultLocalResult();
            }

            @Override
            protected Observable<BaseResult> createRequest() {
                return ApiManager.getInstance().getApiService().checkSmsCode(params);
            }

            @Override
            protected void saveResult(BaseResult resultType) {

            }

            @Override
            protected boolean isValid(BaseResult resultType) {
                return true;
            }
        }.getResultObservable();
    }

    @Override
    public Observable<BaseResult> logoutAccount(HashMap<String, String> params) {

        // The request is setNewPasswordByCode, whatever the method name suggests.
        return new NetworkBoundResource<BaseResult>() {

            @Override
            protected BaseResult loadFromLocal() {
                return getDefaultLocalResult();
            }

            @Override
            protected Observable<BaseResult> createRequest() {
                return ApiManager.getInstance().getApiService().setNewPasswordByCode(params);
            }

            @Override
            protected void saveResult(BaseResult resultType) {

            }

            @Override
            protected boolean isValid(BaseResult resultType) {
                return true;
            }
        }.getResultObservable();
    }

    @Override
    public Observable<BaseResult<List<YRecharge>>> fetchYRechargeList(Map<String, String> params) {
        // One of the two resources that use the cache. saveResult writes the response as JSON and
        // loadFromLocal reads it back, both under one fixed key.
        return new NetworkBoundResource<BaseResult<List<YRecharge>>>() {

            @Override
            protected Observable<BaseResult<List<YRecharge>>> createRequest() {
                // params affect only the request. The cache key ignores them, so responses for
                // different params overwrite one another.
                return ApiManager.getInstance().getApiService().getWalletInfo(params);
            }

            @Override
            protected void saveResult(BaseResult<List<YRecharge>> resultType) {
                // The key is YRecharge.class.getName(), i.e.
                // "com.xy51.libcommon.entity.ycoin.YRecharge", shared by every call. The whole
                // BaseResult is serialized, not just the list.
                cache.put(YRecharge.class.getName(), JsonUtil.toJson(resultType));
            }

            @Override
            protected boolean isValid(BaseResult<List<YRecharge>> resultType) {
                // Every response, including one with an empty list, is treated as valid.
                return true;
            }

            @Override
            protected BaseResult<List<YRecharge>> loadFromLocal() {
                // Starts as null so that a failed parse still returns null instead of propagating
                // the exception.
                BaseResult<List<YRecharge>> result = null;
                try {
                    // The anonymous TypeToken subclass keeps the full generic type
                    // BaseResult<List<YRecharge>>, which erasure would otherwise lose. Without it
                    // the list items would not be rebuilt as YRecharge objects.
                    result = JsonUtil.fromJsonType(cache.get(YRecharge.class.getName()), new TypeToken<BaseResult<List<YRecharge>>>() {
                    });
                } catch (Exception e) {
                    // Any exception from reading or parsing is printed and swallowed; the method
                    // then returns the null set above.
                    e.printStackTrace();
                }
                // Gives the parsed cached result, or null when parsing threw.
                return result;
            }
        }.getResultObservable();
    }

    @Override
    public Observable<BaseResult<List<MineCoupon>>> fetchMineCoupons(HashMap<String, String> params) {
        // Network-only coupon list from myCoupon; the list is never cached.
        return new NetworkBoundResource<BaseResult<List<MineCoupon>>>() {

            @Override
            protected BaseResult<List<MineCoupon>> loadFromLocal() {
                return getDefaultLocalResult();
            }

            @Override
            protected Observable<BaseResult<List<MineCoupon>>> createRequest() {
                return ApiManager.getInstance().getApiService().myCoupon(params);
            }

            @Override
            protected void saveResult(BaseResult<List<MineCoupon>> resultType) {

            }

            @Override
            protected boolean isValid(BaseResult<List<MineCoupon>> resultType) {
                return true;
            }
        }.getResultObservable();
    }

    @Override
    public Observable<BaseResult<List<UCIcon>>> fetchUcIcons(HashMap<String, String> params) {
        // params go to listImg; the result is BaseResult<List<UCIcon>>.
        return new NetworkBoundResource<BaseResult<List<UCIcon>>>() {

            @Override
            protected BaseResult<List<UCIcon>> loadFromLocal() {
                return getDefaultLocalResult();
            }

            @Override
            protected Observable<BaseResult<List<UCIcon>>> createRequest() {
                return ApiManager.getInstance().getApiService().listImg(params);
            }

            @Override
            protected void saveResult(BaseResult<List<UCIcon>> resultType) {

            }

            @Override
            protected boolean isValid(BaseResult<List<UCIcon>> resultType) {
                return true;
            }
        }.getResultObservable();
    }

    @Override
    public Observable<PublishResult> publishComment(HashMap<String, String> params) {
        // Returns PublishResult, but the request is getUserIdCardInfo, so the endpoint and not the
        // method name defines the payload.
        return new NetworkBoundResource<PublishResult>() {

            @Override
            protected PublishResult loadFromLocal() {
                return getDefaultLocalResult();
            }

            @Override
            protected Observable<PublishResult> createRequest() {
                return ApiManager.getInstance().getApiService().getUserIdCardInfo(params);
            }

            @Override
            protected void saveResult(PublishResult resultType) {

            }

            @Override
            protected boolean isValid(PublishResult resultType) {
                return true;
            }
        }.getResultObservable();
    }

    @Override
    public Observable<BaseResult> saveUserProfile(HashMap<String, String> params) {
        // Sends params to phoneBind; the response is the untyped BaseResult.
        return new NetworkBoundResource<BaseResult>() {

            @Override
            protected BaseResult loadFromLocal() {
                return getDefaultLocalResult();
            }

            @Override
            protected Observable<BaseResult> createRequest() {
                return ApiManager.getInstance().getApiService().phoneBind(params);
            }

            @Override
            protected void saveResult(BaseResult resultType) {

            }

            @Override
            protected boolean isValid(BaseResult resultType) {
                return true;
            }
        }.getResultObservable();
    }

    @Override
    public Observable<BaseResult> unbindAccount(HashMap<String, String> params) {
        // The request is updatePasswordByXYAccount with the caller's params.
        return new NetworkBoundResource<BaseResult>() {

            @Override
            protected BaseResult loadFromLocal() {
                return getDefaultLocalResult();
            }

            @Override
            protected Observable<BaseResult> createRequest() {
                return ApiManager.getInstance().getApiService().updatePasswordByXYAccount(params);
            }

            @Override
            protected void saveResult(BaseResult resultType) {

            }

            @Override
            protected boolean isValid(BaseResult resultType) {
                return true;
            }
        }.getResultObservable();
    }

    @Override
    public Observable<BaseResult<List<WalletDetail>>> fetchWalletDetails(HashMap<String, String> params) {
        // Wallet details come from getUserConsume; nothing is cached.
        return new NetworkBoundResource<BaseResult<List<WalletDetail>>>() {

            @Override
            protected BaseResult<List<WalletDetail>> loadFromLocal() {
                return getDefaultLocalResult();
            }

            @Override
            protected Observable<BaseResult<List<WalletDetail>>> createRequest() {
                return ApiManager.getInstance().getApiService().getUserConsume(params);
            }

            @Override
            protected void saveResult(BaseResult<List<WalletDetail>> resultType) {

            }

            @Override
            protected boolean isValid(BaseResult<List<WalletDetail>> resultType) {
                return true;
            }
        }.getResultObservable();
    }

    @Override
    public Observable<BaseResult<XYBindInfo>> fetchXyBindInfo(HashMap<String, String> params) {
        // Wraps getPhoneBindByXYAccount, typed as BaseResult<XYBindInfo>.
        return new NetworkBoundResource<BaseResult<XYBindInfo>>() {

            @Override
            protected BaseResult<XYBindInfo> loadFromLocal() {
                return getDefaultLocalResult();
            }

            @Override
            protected Observable<BaseResult<XYBindInfo>> createRequest() {
                return ApiManager.getInstance().getApiService().getPhoneBindByXYAccount(params);
            }

            @Override
            protected void saveResult(BaseResult<XYBindInfo> resultType) {

            }

            @Override
            protected boolean isValid(BaseResult<XYBindInfo> resultType) {
                return true;
            }
        }.getResultObservable();
    }

    @Override
    public Observable<BaseResult<VideoTopicList>> fetchVideoTopicList(Map<String, String> params) {
        // params go to searchVDramasByTopicId with the usual default-local, no-save hooks.
        return new NetworkBoundResource<BaseResult<VideoTopicList>>() {

            @Override
            protected BaseResult<VideoTopicList> loadFromLocal() {
                return getDefaultLocalResult();
            }

            @Override
            protected Observable<BaseResult<VideoTopicList>> createRequest() {
                return ApiManager.getInstance().getApiService().searchVDramasByTopicId(params);
            }

            @Override
            protected void saveResult(BaseResult<VideoTopicList> resultType) {

            }

            @Override
            protected boolean isValid(BaseResult<VideoTopicList> resultType) {
                return true;
            }
        }.getResultObservable();
    }

    @Override
    public Observable<BaseResult<VideoHome>> fetchVideoHome() {
        // Takes no caller input, so every call issues the same firstPageList request.
        return new NetworkBoundResource<BaseResult<VideoHome>>() {

            @Override
            protected BaseResult<VideoHome> loadFromLocal() {
                return getDefaultLocalResult();
            }

            @Override
            protected Observable<BaseResult<VideoHome>> createRequest() {
                return ApiManager.getInstance().getApiService().firstPageList("");
            }

            @Override
            protected void saveResult(BaseResult<VideoHome> resultType) {

            }

            @Override
            protected boolean isValid(BaseResult<VideoHome> resultType) {
                return true;
            }
        }.getResultObservable();
    }

    @Override
    public Observable<BaseResult> postVideoAction(Map<String, String> params) {

        // Sends params to videoPlayRecord; the result is not stored.
        return new NetworkBoundResource<BaseResult>() {

            @Override
            protected BaseResult loadFromLocal() {
                return getDefaultLocalResult();
            }

            @Override
            protected Observable<BaseResult> createRequest() {
                return ApiManager.getInstance().getApiService().videoPlayRecord(params);
            }

            @Override
            protected void saveResult(BaseResult resultType) {

            }

            @Override
            protected boolean isValid(BaseResult resultType) {
                return true;
            }
        }.getResultObservable();
    }

    @Override
    public Observable<BaseResult<VideoDetailInfo>> fetchVideoDetail(String videoId) {
        // The second caching resource. Each videoId is its own cache key, so details for different
        // videos never overwrite one another. This key space is shared with the fixed YRecharge
        // key in the same store.
        return new NetworkBoundResource<BaseResult<VideoDetailInfo>>() {

            @Override
            protected BaseResult<VideoDetailInfo> loadFromLocal() {
                // Null stays the result if reading or parsing throws.
                BaseResult<VideoDetailInfo> result = null;
                try {
                    // For fetchVideoDetail("42") this reads the string stored under "42" and
                    // parses it with a TypeToken that keeps the VideoDetailInfo type argument.
                    result = JsonUtil.fromJsonType(cache.get(videoId), new TypeToken<BaseResult<VideoDetailInfo>>() {
                    });
                } catch (Exception e) {
                    // Failures are printed and swallowed, so a missing or damaged entry gives null
                    // instead of an error.
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected Observable<BaseResult<VideoDetailInfo>> createRequest() {
                // The network call uses the same videoId as the cache key, keeping request and
                // stored entry in step.
                return ApiManager.getInstance().getApiService().searchVideoDetail(videoId);
            }

            @Override
            protected void saveResult(BaseResult<VideoDetailInfo> resultType) {
                // Stores the full response as JSON under videoId; a later fetch of the same id
                // reads this entry back.
                cache.put(videoId, JsonUtil.toJson(resultType));
            }

            @Override
            protected boolean isValid(BaseResult<VideoDetailInfo> resultType) {
                // Accepts every response, so any result, including an error wrapper, is written to
                // the cache.
                return true;
            }
        }.getResultObservable();
    }

    @Override
    public Observable<BaseResult<VideoUserInfo>> fetchVideoUserInfo(String topicId) {
        // topicId is passed to getVideoUserInfo; nothing is cached.
        return new NetworkBoundResource<BaseResult<VideoUserInfo>>() {

            @Override
            protected BaseResult<VideoUserInfo> loadFromLocal() {
                return getDefaultLocalResult();
            }

            @Override
            protected Observable<BaseResult<VideoUserInfo>> createRequest() {
                return ApiManager.getInstance().getApiService().getVideoUserInfo(topicId);
            }

            @Override
            protected void saveResult(BaseResult<VideoUserInfo> resultType) {

            }

            @Override
            protected boolean isValid(BaseResult<VideoUserInfo> resultType) {
                return true;
            }
        }.getResultObservable();
    }

    @Override
    public Observable<BaseResult<VideoPriceList>> fetchVideoPriceList() {
        // No parameters; the price list comes from getVipPackageList.
        return new NetworkBoundResource<BaseResult<VideoPriceList>>() {

            @Override
            protected BaseResult<VideoPriceList> loadFromLocal() {
                return getDefaultLocalResult();
            }

            @Override
            protected Observable<BaseResult<VideoPriceList>> createRequest() {
                return ApiManager.getInstance().getApiService().getVipPackageList();
            }

            @Override
            protected void saveResult(BaseResult<VideoPriceList> resultType) {

            }

            @Override
            protected boolean isValid(BaseResult<VideoPriceList> resultType) {
                return true;
            }
        }.getResultObservable();
    }

    @Override
    public Observable<BaseResult<VideoOrderInfo>> fetchVideoOrderInfo(Map<String, String> params) {
        // params go to buyVideo, emitting BaseResult<VideoOrderInfo>.
        return new NetworkBoundResource<BaseResult<VideoOrderInfo>>() {

            @Override
            protected BaseResult<VideoOrderInfo> loadFromLocal() {
                return getDefaultLocalResult();
            }

            @Override
            protected Observable<BaseResult<VideoOrderInfo>> createRequest() {
                return ApiManager.getInstance().getApiService().buyVideo(params);
            }

            @Override
            protected void saveResult(BaseResult<VideoOrderInfo> resultType) {

            }

            @Override
            protected boolean isValid(BaseResult<VideoOrderInfo> resultType) {
                return true;
            }
        }.getResultObservable();
    }

    @Override
    public Observable<BaseResult<VideoPackageInfo>> fetchVideoPackageInfo(Map<String, String> params) {
        // Wraps getVideoPermissionInfo with the caller's params.
        return new NetworkBoundResource<BaseResult<VideoPackageInfo>>() {

            @Override
            protected BaseResult<VideoPackageInfo> loadFromLocal() {
                return getDefaultLocalResult();
            }

            @Override
            protected Observable<BaseResult<VideoPackageInfo>> createRequest() {
                return ApiManager.getInstance().getApiService().getVideoPermissionInfo(params);
            }

            @Override
            protected void saveResult(BaseResult<VideoPackageInfo> resultType) {

            }

            @Override
            protected boolean isValid(BaseResult<VideoPackageInfo> resultType) {
                return true;
            }
        }.getResultObservable();
    }

    @Override
    public Observable<BaseResult<LeftRecommedImage>> fetchLeftRecommendImage(HashMap<String, String> params) {
        // Last resource: params go to getRecommendationHome and the result uses the
        // LeftRecommedImage type as named.
        return new NetworkBoundResource<BaseResult<LeftRecommedImage>>() {

            @Override
            protected BaseResult<LeftRecommedImage> loadFromLocal() {
                return getDefaultLocalResult();
            }

            @Override
            protected Observable<BaseResult<LeftRecommedImage>> createRequest() {
                return ApiManager.getInstance().getApiService().getRecommendationHome(params);
            }

            @Override
            protected void saveResult(BaseResult<LeftRecommedImage> resultType) {

            }

            @Override
            protected boolean isValid(BaseResult<LeftRecommedImage> resultType) {
                return true;
            }
        }.getResultObservable();
    }

}
