/*
 * Declares the app's remote calls as methods that each return an RxJava 1 Observable, so no
 * request runs until a caller subscribes. Arguments are passed as a single string, a parameter map
 * or a prebuilt OkHttp RequestBody. Responses come back in one of three shapes: wrapped in
 * BaseResult with a status and message, as a bare entity, or as a plain String. A
 * NetworkBoundResource's createRequest can return one of these Observables, and the response shape
 * then decides how that class checks for success.
 */
package com.lordalia.xiaoy.data.repository;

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

public interface ApiService
{

    /**
     * Wraps the entity in BaseResult. When used as a NetworkBoundResource request, only a status
     * of 1 counts as success, and any other status becomes an error carrying the server message.
     */
    Observable<BaseResult<VideoUserInfo>> fetchVideoUserInfo(String userId);


    /**
     * Parameters go in a HashMap, so a caller holding another Map type must copy into one. Several
     * methods further down take the wider Map instead.
     */
    Observable<BaseResult<List<WalletDetail>>> fetchWalletDetails(HashMap<String, String> params);


    /**
     * The BaseResult here is raw and has no typed payload, so only its status and message are
     * useful to callers.
     */
    Observable<BaseResult> saveUserProfile(HashMap<String, String> params);


    Observable<BaseResult> unbindAccount(HashMap<String, String> params);


    Observable<BaseResult<XYBindInfo>> fetchXyBindInfo(HashMap<String, String> params);


    Observable<BaseResult<LeftRecommedImage>> fetchLeftRecommendImage(HashMap<String, String> params);


    /**
     * Returns the entity without a BaseResult wrapper, so a NetworkBoundResource passes it on
     * without any status check.
     */
    Observable<HomePicked> fetchHomePicked();


    Observable<GameDetail> fetchGameDetail(String gameId);


    Observable<UpdateInfo> checkUpdate(String packageName, String versionCode);


    Observable<IsUpdateSearchFile> checkSearchFileUpdate(HashMap<String, String> params);


    Observable<BaseResult> postFormResult(Map<String, String> params);


    /**
     * The caller builds the body and so chooses its content type and encoding; the same holds for
     * submitPayment.
     */
    Observable<PrePay> createPrePay(RequestBody body);


    /**
     * Emits the response as an unparsed String, and any decoding is left to the subscriber.
     */
    Observable<String> fetchConfigString();


    Observable<String> fetchStringByKey(String key);


    Observable<YmUser> fetchYmUser(HashMap<String, String> params);


    Observable<BaseResult> postFormAction(Map<String, String> params);


    Observable<PayResult> submitPayment(RequestBody body);


    Observable<String> fetchServerTime();


    Observable<TopicItem> fetchTopicItem(String topicId);


    Observable<UpdateInfo> checkUpdateByParams(HashMap<String, String> params);


    Observable<UserInfoGame> fetchUserInfoGame(Map<String, String> params);


    Observable<String> fetchServerNotice();


    Observable<Game> fetchGame(HashMap<String, String> params);


    Observable<QRCodeInfo> fetchQrCodeInfo(Map<String, String> params);


    Observable<String> fetchFileUrl(String query);


    Observable<String> fetchAppKey();


    Observable<Game> fetchGameInfo(HashMap<String, String> params);


    Observable<BaseResult<OrderInfo>> createOrder(Map<String, String> params);


    Observable<String> fetchNoticeContent(String query);


    Observable<String> fetchDownloadUrl();


    Observable<String> fetchSearchHint(HashMap<String, String> params);


    /**
     * In NetworkBoundResource a PublishResult counts as success when its flag is "success" or "0"
     * or its status is 0. This differs from the BaseResult rule of status 1.
     */
    Observable<PublishResult> publishContent(Map<String, String> params);


    Observable<GameCategoryListPageNumRes> fetchGameCategoryList(String platformType);


    Observable<Recommend> fetchRecommend();


    Observable<FeedbackResult> submitFeedback(HashMap<String, String> params);


    Observable<UserInfoGame> fetchUserGames(Map<String, String> params);


    Observable<GameR> fetchGameR(String gameId);


    Observable<Topic> fetchTopic();


    Observable<String> fetchAnnouncement(HashMap<String, String> params);


    Observable<BaseResult<List<YRecharge>>> fetchYRechargeList(Map<String, String> params);


    Observable<String> fetchTopicDetailHtml(String id);


    Observable<Category> fetchCategory();


    Observable<InstallNecessaryGame> fetchInstallNecessaryGames(HashMap<String, String> params);


    Observable<BaseResult<VideoTopicList>> fetchVideoTopicList(Map<String, String> params);


    Observable<CinemasInfo> fetchCinemasInfo(String cinemaId);


    Observable<GameHandle> fetchGameHandle();


    Observable<Cinemas> fetchCinemas(HashMap<String, String> params);


    Observable<BaseResult> postVideoAction(Map<String, String> params);


    Observable<BaseResult<VideoDetailInfo>> fetchVideoDetail(String videoId);


    Observable<GbaGameLabel> fetchGbaGameLabel();


    Observable<GameResultByOnlineSearch> searchGamesOnline(HashMap<String, String> params);


    Observable<BaseResult<VideoOrderInfo>> fetchVideoOrderInfo(Map<String, String> params);


    Observable<BaseResult<UserData>> fetchUserData(HashMap<String, String> params);


    Observable<GameResultByOnlineSearch> fetchOnlineSearchResults();


    Observable<TauntResult> fetchTauntResult(HashMap<String, String> params);


    Observable<BaseResult<VideoPackageInfo>> fetchVideoPackageInfo(Map<String, String> params);


    Observable<PackageMark> fetchPackageMark(HashMap<String, String> params);


    Observable<BaseResult<VideoHome>> fetchVideoHome();


    Observable<BaseResult<VideoPriceList>> fetchVideoPriceList();


    /**
     * Declared with a raw Observable, so subscribers receive Object and must cast; the same
     * applies to the next three methods.
     */
    Observable fetchRawPayload(HashMap<String, String> params);


    Observable fetchRawBody(HashMap<String, String> params);


    Observable fetchRawResponse(HashMap<String, String> params);


    Observable fetchRawData();


    Observable<String> fetchStringResponse(HashMap<String, String> params);


    Observable<BaseResult> postBaseRequest(HashMap<String, String> params);


    /**
     * Both login methods have identical signatures and the same LoginData payload, so the method
     * chosen, not the types, decides which login is made.
     */
    Observable<BaseResult<LoginData>> loginWithPassword(HashMap<String, String> params);


    Observable<BaseResult<LoginData>> loginWithCode(HashMap<String, String> params);


    Observable<BaseResult> bindAccount(HashMap<String, String> params);


    Observable<BaseResult> logoutAccount(HashMap<String, String> params);


    Observable<BaseResult<List<MineCoupon>>> fetchMineCoupons(HashMap<String, String> params);


    Observable<BaseResult<List<UCIcon>>> fetchUcIcons(HashMap<String, String> params);


    /**
     * Works like publishContent but takes a HashMap, and the same PublishResult success rule
     * applies.
     */
    Observable<PublishResult> publishComment(HashMap<String, String> params);
}
