/*
 * Declares the data calls the app makes, each returning an RxJava 1 rx.Observable of the result
 * type instead of a plain value. DataSourceSelector hands callers this type either as
 * HomeRepository, built over a NetworkDataSource, or as RemoteApiService, which turns each call
 * into a key for the EventDispatcher, so callers see one type whichever source answers. Parameters
 * travel as String-to-String HashMaps or as single string ids, and each implementation decides
 * which map entries it reads.
 */
package com.lordalia.xiaoy.data.home;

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

public interface ApiService {

    /**
     * RemoteApiService answers this call from a fresh HomePickedRequest key, which is why it takes
     * no parameters.
     */
    Observable<HomePicked> getHomePicked();

    //热词
    Observable<String> getHotWords();

    //限时公告
    Observable<String> getNoticeText();

    //闪屏
    Observable<String> getSplashText();

    //是否需要更新搜索文件
    Observable<IsUpdateSearchFile> checkSearchFileUpdate(HashMap<String, String> requestMap);

    /**
     * RemoteApiService reads one YmUserRequest key and never looks at the map, so different maps
     * get the same entry there.
     */
    Observable<YmUser> getYmUser(HashMap<String, String> requestMap);

    //更新信息
    Observable<UpdateInfo> getAppUpdate(HashMap<String, String> requestMap);

    //服务器时间
    Observable<String> getServerTime();

    //推荐
    Observable<Recommend> getRecommend();

    //专题
    Observable<Topic> getTopic();

    //目录
    Observable<Category> getCategories();

    //启动配置
    Observable<String> getLaunchConfig(String launchConfig);

    //游戏详情
    Observable<GameDetail> getGameDetail(String gameId);

    //游戏介绍
    Observable<String> getGameIntro(String gameSummaryId);

    //专题详情
    Observable<TopicItem> getTopicItem(String topicItemId);

    //游戏下载链接
    Observable<String> getDownloadUrl(String gameId);

    //游戏列表
    Observable<Game> getGameList(HashMap<String, String> requestMap);

    //根据条件获取游戏包更新信息
    Observable<UpdateInfo> getUpdateInfoByPair(String key, String value);

    //根据条件获取反馈文案
    Observable<String> getFeedbackText(HashMap<String, String> requestMap);

    //获取游戏分类游戏列表页数
    Observable<String> getCategoryPageCount(String tag);

    Observable<Game> getGameRanking(HashMap<String, String> requestMap);

    Observable<GbaGameLabel> getGbaLabels();

    /**
     * RemoteApiService builds its key only from the map's "letters" entry, so other entries do not
     * change the result there.
     */
    Observable<GameResultByOnlineSearch> searchGames(HashMap<String, String> requestMap);

    Observable<GameR> getGameR(String tag);

    Observable<GameResultByOnlineSearch> getHotSearchGames();

    Observable<GameCategoryListPageNumRes> getGameRating(String tag);

    Observable<FeedbackResult> submitFeedback(HashMap<String, String> requestMap);

    Observable<String> getGameTags();

    Observable<TauntResult> getTauntResult(HashMap<String, String> requestMap);

    Observable<String> getPromoText(HashMap<String, String> requestMap);

    Observable<InstallNecessaryGame> getNecessaryGames(HashMap<String, String> requestMap);

    Observable<GameHandle> getGameHandle();

    Observable<Cinemas> getCinemas(HashMap<String, String> requetMap);

    /**
     * RemoteApiService carries the id into a CinemasInfoCacheKey, so each id is requested under
     * its own key object.
     */
    Observable<CinemasInfo> getCinemasInfo(String id);

    Observable<PackageMark> getPackageMarks(HashMap<String, String> requestMap);

    Observable<CateList> getCateList();

    /**
     * Declared with a raw Observable, so the emitted type is not checked at compile time and
     * subscribers have to cast what they receive.
     */
    Observable getLiveStreams(HashMap<String, String> requestMap);

    Observable<RoomList> getRoomList(HashMap<String, String> requestMap);

    Observable<LiveAddress> getLiveAddress(HashMap<String, String> requestMap);

    Observable<String> getSignature(HashMap<String, String> requestMap);
}
