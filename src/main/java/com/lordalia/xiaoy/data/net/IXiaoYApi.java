/*
 * Declares the remote endpoints and the reactive calls behind them. Most constants append a server
 * path to API_BASE_URI, and the last three point to a separate external host. Each method returns
 * an rx Observable that emits the parsed entity. Some methods emit a raw String, so parsing falls
 * to the subscriber. Methods that take a HashMap pass its entries as request parameters, and the
 * single-string methods take one identifier or value. The constant strings are passed unchanged to
 * ApiConnection, which rewrites them through ServerHost before sending.
 */
package com.lordalia.xiaoy.data.net;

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
import com.xy51.libcommon.entity.update.UpdateInfo;

import java.util.HashMap;

import rx.Observable;

public interface IXiaoYApi {
    /**
     * Every endpoint constant below is built by appending a path to this base, so changing it
     * moves all of them.
     */
    String API_BASE_URI = "http://api.tvplay.example/wellalix";
    String API_BASE_IMAGE_URL = "http://www.tvplay.example:8888";
    /**
     * This and the next constant resolve to the identical path, so they hit the same server
     * action.
     */
    String API_URL_CHECK_NEW_VERSION = API_BASE_URI+"/appUpdateAction_appUpdateProm";
    String API_URL_GET_UPDATE = API_BASE_URI+"/appUpdateAction_appUpdateProm";
    String API_URL_GET_SPLASH_BACKGROUND = API_BASE_URI+"/flashPicAction_updatePic";
    String API_URL_GET_HOME_PICKED = API_BASE_URI+"/homePickedAction_getHomePicked";
    String API_URL_GET_NEW_GAMES_URL = API_BASE_URI+"/gameAction_newShelvesGameListPage";
    String API_URL_GET_NEW_GAME_COUNT = API_BASE_URI+"/gameAction_newShelvesGameListSize";
    String API_URL_GET_NEW_GAMES_PAGE_NUM_URL =API_BASE_URI+ "/gameAction_newShelvesGameListSumPage";
    String API_URL_GET_TOP_50GAMES = API_BASE_URI+"/gameAction_downloadRankGameListPage";
    String API_URL_GET_TOP_50COUNT = API_BASE_URI+"/gameAction_downloadRankGameListSize";
    /**
     * Some paths carry a ".action" suffix and others do not, and each must be kept as written.
     */
    String API_URL_UPDATE_LOCAL_PACKAGE = API_BASE_URI+"/gameSearchAction_getSearchFile.action";
    String API_URL_ONLINE_SEARCH_LABEL = API_BASE_URI+"/gameSearchAction_onlineSearch";
    String API_URL_GET_GAME_DETAIL = API_BASE_URI+"/gameAction_gameDetail";
    /**
     * API_URL_INSTALLE_NECESSARY_GAME uses this same path, so both constants call one server
     * action with different parameters.
     */
    String API_URL_GET_GAME_GAME_CATEGORY_LIST_URL = API_BASE_URI+ "/gameLabelAction_gameListPageByLabelId";
    String API_URL_GAME_CATEGORY_PAGE_NUM_URL = API_BASE_URI+"/gameLabelAction_gameSumPageNumByLabelId";
    String API_URL_GET_NORMAL_GAME_COUNT = API_BASE_URI+"/gameLabelAction_gameListSizeByLabelId";
    String API_URL_INSTALLE_NECESSARY_GAME = API_BASE_URI+"/gameLabelAction_gameListPageByLabelId";
    String API_URL_GET_FEED_BACK_HISTORY = API_BASE_URI+"/xiaoyFeedbackAction_queryPage";
    String API_URL_POST_FEED_BACK = API_BASE_URI+"/xiaoyFeedbackAction_feedback";
    String API_URL_GET_SUPPORT_GAME_HANDLE = API_BASE_URI+"/recommendDeviceAction_recommondGamepad";
    /**
     * API_URL_TOPIC_REQUEST has the same value as this constant.
     */
    String API_URL_GET_TOPIC = API_BASE_URI+"/specialTopicGroupAction_specialTopic";
    String API_URL_GET_TOPIC_GAME_LIST = API_BASE_URI+"/specialTopicGroupAction_gameListPageByTopicId";
    String API_URL_GET_TOPIC_GAMES_COUNT = API_BASE_URI+"/specialTopicGroupAction_gameListSizeByTopicId";
    String API_URL_GET_MALL = API_BASE_URI+"/shopItemAction_getAllItems";
    String API_URL_TOPIC_REQUEST = API_BASE_URI+"/specialTopicGroupAction_specialTopic";
    String API_URL_GET_DEVICE_IDENTIFYING_ID = API_BASE_URI+"/usDeviceInfoAction_userinfo";
    String API_URL_GET_RECOMMEND = API_BASE_URI+"/recommendAction_getRecommend";
    String API_URL_RECOMMENG_GAME_LABEL = API_BASE_URI+"/gameLabelAction_recommendGameLabel";
    String API_URL_ONLINE_SEARCH_DEFALT = API_BASE_URI+"/gameSearchAction_onlineSearchRecommend";
    String API_URL_PLAYER_COMMEND = API_BASE_URI+"/gameRemarkAction_queryPage";
    /**
     * The query string is built into the constant. This constant and the next differ only in
     * systemId (1 versus 2), so extra parameters must be appended with "&", not "?".
     */
    String API_URL_SORTING_LIST = API_BASE_URI+"/gameLabelAction_gameLabel?systemId=1";
    String API_URL_GAME_EMULATOR_CATEGORY = API_BASE_URI+"/gameLabelAction_gameLabel?systemId=2";
    String API_URL_HOME_VIDEOS = API_BASE_URI+"/videoAction_getHomeVideos.action";
    String API_URL_CINEMAS_INFO = API_BASE_URI+"/videoAction_getVideoDetail.action";
    String API_URL_TAUNT_COMMIT = API_BASE_URI+"/gameRemarkAction_save";
    String API_URL_GAME_EVALUATE = API_BASE_URI+"/gameAction_gameEvaluate";

    /**
     * These three use an external host instead of API_BASE_URI, so changing the base URI does not
     * affect them; the category list already carries its channel query parameter.
     */
    String KK_API_LIVE_CATE_LIST = "http://api.kktv1.com:8080/meShow/external/cataList?channel=20001";
    String KK_API_LIVE_ROOM_LIST = "http://api.kktv1.com:8080/meShow/external/roomList";
    String KK_API_LIVE_ADDRESS = "http://api.kktv1.com:8080/meShow/external/liveAddress";

    /**
     * Takes arbitrary form parameters, while the next method takes just two named values.
     */
    Observable<UpdateInfo> checkNewVersion(HashMap<String, String> formParams);

    Observable<UpdateInfo> getUpdateInfo(String resolution, String androidVersion);

    Observable<String> splashBackground();

    Observable<HomePicked> getHomePicked();

    /**
     * Counts come back as raw String rather than a typed entity, so the subscriber parses the
     * number.
     */
    Observable<String> getNewGameCount();

    Observable<GameHandle> getSupportGameHandle();

    Observable<Topic> getTopic();

    Observable<String> getTopicGamesCount(String specialTopicId);

    Observable<String> getTopicRequest();

    Observable<YmUser> getDeviceIdentifyingId(HashMap<String, String> formParams);

    Observable<Recommend> getRecommend();

    Observable<GbaGameLabel> getRecommendGameLabel();

    Observable<GameResultByOnlineSearch> getGameResultByOnlineSearch(HashMap<String, String> formParams);

    Observable<GameResultByOnlineSearch> getDefaultGameResultByOnlineSearch();

    /**
     * Declared as a raw Observable, so subscribers receive Object and must cast the emitted value
     * themselves.
     */
    Observable getCommendData(HashMap<String, String> formParams);

    /**
     * Emits a parsed Category, while the two methods after it emit raw String.
     */
    Observable<Category> getCategory();

    Observable<String> getGameEmulatorCategory();

    Observable<String> getGameCategory();

    /**
     * getGameDetail and getGameRes take the same game id but emit different entity types.
     */
    Observable<GameDetail> getGameDetail(String gameid);

    Observable<GameR> getGameRes(String gameid);

    Observable<Game> accordingCategoryGetGameList(HashMap<String, String> formParams);

    /**
     * Takes the label id and emits the page count as a typed entity. getCategoryGamesCount, for
     * the same label id, emits a raw String.
     */
    Observable<GameCategoryListPageNumRes> categoryPageNums(String labelId);

    Observable<String> getCategoryGamesCount(String labelId);

    Observable<InstallNecessaryGame> getInstallNecessaryGame(HashMap<String, String> formParams);

    Observable<FeedbackResult> getFeedbackHistory(HashMap<String, String> formParams);

    /**
     * Emits the raw server response as a String, not a parsed result.
     */
    Observable<String> postFeedBack(HashMap<String, String> formParams);

    Observable<Game> topicGetGamesList(HashMap<String, String> formParams);

    Observable<IsUpdateSearchFile> updateLocalPackage(HashMap<String, String> formParams);

    Observable<Cinemas> getHomeVideos(HashMap<String, String> formParams);

    Observable<CinemasInfo> getCinemasInfo(String videoId);

    Observable<TauntResult> commitTauntData(HashMap<String, String> formParams);

    Observable<String> gameEvaluate(HashMap<String, String> formParams);

    /**
     * Needs no arguments; the two calls after it take form parameters for the room list and the
     * live address.
     */
    Observable<CateList> getKKCateList();
    Observable<RoomList> getKKRoomList(HashMap<String,String> formParams);
    Observable<LiveAddress> getKKAddress(HashMap<String,String> formParams);
}
