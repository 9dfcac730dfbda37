/*
 * Declares every data request the domain layer can make, from splash image and device registration
 * through games, films, search, topics, categories, feedback, version checks and kk room lookups.
 * Each method returns an RxJava Observable, so callers get results by subscribing rather than as
 * direct return values. Inputs take three forms: a HashMap of string request parameters, a single
 * id or url string, or none. Results are either typed entities from the shared entity packages or
 * plain strings that the caller has to parse itself.
 */
package com.lordalia.xiaoy.domain.repository;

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

import java.util.HashMap;

import rx.Observable;

/**
 * Four methods (getCommendData, getKKRoomList, getKKCateList, getKKAddress) return a raw
 * Observable, so their subscribers receive Object items and must cast them; all others are typed.
 * Counts from categoryGamesCount, topicGamesCount and getNewGameCount arrive as strings, not
 * numbers, so any arithmetic on them needs parsing first.
 */
public interface IRepository {


    /**
     * 获取闪屏页接口
     *
     * @return Observable<String>
     */
    Observable<String> splashBackground();

    /**
     * 机顶盒资料登记
     *
     * @return Observable<YmUser>
     */
    Observable<YmUser> deviceId(HashMap<String, String> hashMap);

    /**
     * 清除缓存接口地址
     *
     * @param key
     * @return Observable
     */
    Observable<String> clearSpecifyCache(String key);

    /**
     * 获取推荐数据接口
     */
    Observable getCommendData(HashMap<String, String> hashMap);

    /**
     * 获取主页介绍接口
     */
    Observable<HomePicked> homePicked();

    /**
     * 获取电影列表
     */
    Observable<Cinemas> getHomeVideos(HashMap<String, String> hashMap);

    /**
     * 检查版本更新
     */
    Observable<UpdateInfo> checkNewVersion(HashMap<String, String> hashMap);

    /**
     * 获取某分类下的游戏个数接口
     */
    Observable<String> categoryGamesCount(String url);

    /**
     * 获取电影信息
     */
    Observable<CinemasInfo> getCinemasInfo(String url);

    /**
     * 获取游戏详情页地址接口
     */
    Observable<GameDetail> gamedetail(String gameId);

    /**
     * 支持的手柄种类接口
     */
    Observable<GameHandle> supportGameHandle();

    /**
     * 提交吐槽数据
     */
    Observable<TauntResult> commitTauntData(HashMap<String, String> map);

    /**
     * 在线搜索
     */
    Observable<GameResultByOnlineSearch> getGameResultByOnlineSearch(HashMap<String, String> map);

    /**
     * 热门搜索词
     */
    Observable<GameResultByOnlineSearch> getDefaultGameResultByOnlineSearch();

    /**
     * 游戏评论接口
     */
    Observable<String> gameEvaluate(HashMap<String, String> map);

    /**
     * 新游个数接口
     */
    Observable<String> getNewGameCount();

    /**
     * 提交反馈意见
     */
    Observable<String> postFeedBack(HashMap<String, String> map);

    /**
     * 游戏打地鼠页面数据资源接口
     */
    Observable<GameR> getGameRes(String gameId);

    /**
     * 获取模拟器分类信息
     */
    Observable<String> gameEmulatorCategory();

    /**
     * 获取游戏分类数据
     */
    Observable<String> gameCategory();

    /**
     * 获取专题数据
     */
    Observable<Topic> topic();

    /**
     * 获取专题包含应用的个数
     */
    Observable<String> topicGamesCount(String url);

    /**
     * 获取专题对应的项目
     */
    Observable<String> gameTopicRequest();

    /**
     * Takes a single topic's address as a url string rather than an id and returns its TopicItem;
     * topicGamesCount also takes a url, while topicGamesList takes a parameter map, so a caller
     * needs the topic's url before it can use the first two.
     */
    Observable<TopicItem> topicItem(String url);


    /**
     * 蜂鸟获取房间列表
     */
    Observable getKKRoomList(HashMap<String, String> hashMap);

    /**
     * 获取kk平台分类数据
     */
    Observable getKKCateList();

    /**
     * 获取kk平台播放地址
     */
    Observable getKKAddress(HashMap<String, String> hashMap);

    /**
     * Returns the same UpdateInfo type as checkNewVersion, but takes the url and sn as two
     * separate strings instead of a parameter map, so a caller can reach update data by either
     * path.
     */
    Observable<UpdateInfo> updateInfo(String url, String sn);

    /**
     * 获取本地APK是否更新了说有的搜索文件接口地址
     */
    Observable<IsUpdateSearchFile> updateLocalPackage(HashMap<String, String> map);

    /**
     * 根据分类获取游戏列表
     */
    Observable<Game> accordingCategoryGetGameList(HashMap<String, String> map);

    /**
     * 获取某个分类下的游戏页数接口地址
     */
    Observable<GameCategoryListPageNumRes> categoryPageNums(String categoryId);

    /**
     * 获取分类数据接口
     */
    Observable<Category> category();

    /**
     * 获取开机必须安装游戏
     */
    Observable<InstallNecessaryGame> getInstallNecessaryGame(HashMap<String, String> map);

    /**
     * 查询推荐游戏对应的key
     */
    Observable<GbaGameLabel>getRecommendGameLabel();

    /**
     * 推荐页轮播数据
     */
    Observable<Recommend> recommend();

    /**
     * 获取专题包含应用列表的接口地址
     */
    Observable<Game> topicGamesList(HashMap<String, String> map);

    /**
     * 获取意见反馈列表
     */
    Observable<FeedbackResult>getFeedbackHistory(HashMap<String, String> hashMap);
}
