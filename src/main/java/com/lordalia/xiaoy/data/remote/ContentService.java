/*
 * Declares a content data source whose methods all return RxJava Observables. Some emit plain
 * strings; others emit typed entities for topics, games, live rooms, cinemas, updates and
 * feedback. Inputs are either single string ids or a HashMap of named parameters. The interface
 * carries no annotations, so an implementing class decides where each result comes from, and
 * callers subscribe to receive it.
 */
package com.lordalia.xiaoy.data.remote;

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
import com.xy51.libcommon.entity.update.UpdateInfo;

import java.util.HashMap;

import rx.Observable;

public interface ContentService {

    /**
     * The String-returning methods hand back unparsed text, so the caller must turn it into
     * entities.
     */
    Observable<String> getText();

    Observable<String> getTextFirst();

    Observable<String> getTextSecond();

    Observable<String> getTextThird();

    Observable<String> getTextFourth();

    /**
     * Update info can be requested two ways: with a full parameter map, or with just a course
     * number and a price.
     */
    Observable<UpdateInfo> getUpdateInfoByParams(HashMap<String, String> params);


    Observable<UpdateInfo> getUpdateInfo(String courseNo, String price);

    Observable<IsUpdateSearchFile> getSearchFileUpdate(HashMap<String, String> params);

    Observable<String> getTextByGameId(String gameId);

    /**
     * getTextByMap, getTextByParams and getTextByQuery share the same signature, so only the
     * implementation tells them apart.
     */
    Observable<String> getTextByMap(HashMap<String, String> params);

    Observable<String> getTextByParams(HashMap<String, String> params);

    /**
     * Methods without arguments, such as this one, take no filter from the caller; whatever
     * selects the result is fixed by the implementation.
     */
    Observable<Topic> getTopicList();

    Observable<HomePicked> getHomePicked();

    Observable<YmUser> getYmUser(HashMap<String, String> params);

    Observable<Category> getCategory();


    Observable<String> getTextByCategoryId(String labelId);

    Observable<Recommend> getRecommend();

    Observable<String> getTextByRecommendId(String topicId);

    Observable<Game> getGameList(HashMap<String, String> params);

    Observable<CateList> getCateList();

    Observable<GameResultByOnlineSearch> getGameResultByOnlineSearch(HashMap<String, String> params);

    Observable<GameResultByOnlineSearch> getGameResultByOnlineSearchDefault();


    Observable<GbaGameLabel> getGbaGameLabel();

    Observable<Game> getGameListByParams(HashMap<String, String> params);

    /**
     * A raw Observable: its item type is unchecked, so subscribers must cast, and a wrong cast
     * fails only at runtime.
     */
    Observable getRawObservable(HashMap<String, String> params);

    Observable<String> getTextByQuery(HashMap<String, String> params);

    Observable<FeedbackResult> getFeedback(HashMap<String, String> params);


    Observable<RoomList> getRoomList(HashMap<String, String> params);


    Observable<LiveAddress> getLiveAddress(HashMap<String, String> params);

    /**
     * 嘲讽游戏
     */
    Observable<TauntResult> getTauntResult(HashMap<String, String> params);

    /**
     * 获取游戏加载资源
     */
    Observable<GameR> getGameRes(String gameId);

    Observable<GameHandle> getGameHandle();

    Observable<PackageMark> getPackageMark(HashMap<String, String> params);

    /**
     * 必备游戏
     */
    Observable<InstallNecessaryGame> getInstallNecessaryGame(HashMap<String, String> params);

    /**
     * 找影院
     */
    Observable<Cinemas> getCinemas(HashMap<String, String> params);

    /**
     * 影院详情
     */
    Observable<CinemasInfo> getCinemasInfo(String cinemasId);

    /**
     * 游戏id获取游戏详情
     */
    Observable<GameDetail> getGameDetail(String androidGameId);

    /**
     * The category id is passed as a String, like every other id in this interface.
     */
    Observable<GameCategoryListPageNumRes> getCategoryListPageNum(String categoryId);

}
