/*
 * Fetches catalogue, search, update, feedback, comment, video and live-stream data over HTTP and
 * hands each result to RxJava 1 subscribers. Each ContentService method returns a cold Observable
 * whose OnSubscribe checks connectivity with isNetworkAvailable, then sends one GET or POST
 * through requestGet, requestPost or buildGetUrl. All three delegate to ApiConnection with the
 * shared CacheConfig. A non-empty body is emitted as the raw string or parsed by the one
 * JsonParser into an entity, followed by onCompleted. No network, an empty body and most caught
 * exceptions end in onError with a NetworkConnectionException, and the work runs on whichever
 * thread subscribes.
 */
package com.lordalia.xiaoy.data.remote;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.lordalia.xiaoy.data.exception.NetworkConnectionException;
import com.lordalia.xiaoy.data.serializer.JsonParser;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.data.utils.GzipUtil;
import com.xy51.libcommon.entity.BaseResult;
import com.xy51.libcommon.entity.YmUser;
import com.xy51.libcommon.entity.category.Category;
import com.xy51.libcommon.entity.cinemas.Cinemas;
import com.xy51.libcommon.entity.cinemas.CinemasInfo;
import com.xy51.libcommon.entity.feedback.FeedbackResult;
import com.xy51.libcommon.entity.game.Game;
import com.xy51.libcommon.entity.gamedetail.CommentItem;
import com.xy51.libcommon.entity.gamedetail.CommentResult;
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

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 内容网络请求
 */

public class NetworkDataSource implements ContentService {



    /**
     * Cache configuration handed to every ApiConnection this class creates; the class itself never
     * reads it.
     */
    private final CacheConfig requester;
    /**
     * One parser shared by all request methods, turning response JSON into the entity classes
     * named in each parse call.
     */
    private final JsonParser serializer;
    /**
     * Application context, used only to look up the connectivity service in isNetworkAvailable.
     */
    private final Context context;
    /**
     * Prepended to, or used as the tag of, each log line this class writes, so its output can be
     * filtered as a group.
     */
    private String logPrefix = "---------->>>";




    /**
     * Stores the application context rather than the one passed in, so an Activity given here is
     * not kept alive by this object. The parser is created here, while the CacheConfig comes from
     * the caller.
     */
    public NetworkDataSource(Context context, CacheConfig requester) {
        this.context = context.getApplicationContext();
        this.serializer = new JsonParser();
        this.requester = requester;
    }


    /**
     * Emits the raw body of the phone label list for systemId=1 without parsing it. getCategory
     * requests the same URL but parses the body into Category.
     */
    @Override
    public Observable<String> getText() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Connectivity is checked when a subscriber arrives, not when the Observable is
                // built. Subscribing twice therefore checks the network twice and sends the
                // request twice.
                if (isNetworkAvailable()) {
                    try {


                        String responseEntity = requestGet("http://games.example/wellalix/gameLabelAction_gamePhoneLabel?systemId=1");
                        // TextUtils.isEmpty is true for both null and a zero-length string, so
                        // either kind of body is reported as a server error instead of being
                        // emitted.
                        if (!TextUtils.isEmpty(responseEntity)) {
                            DebugLog.info(logPrefix + "CoverActivity预加载 榜单列表： " + responseEntity);
                            // On success exactly one item is emitted before completion, so a
                            // subscriber can treat the first onNext as the whole answer.
                            subscriber.onNext(responseEntity);
                            subscriber.onCompleted();
                        } else {
                            DebugLog.info(logPrefix + "CoverActivity预加载 榜单列表   ---  失败： " + responseEntity);
                            subscriber.onError(new NetworkConnectionException("服务端异常"));
                        }
                    } catch (Exception e) {
                        // The cause of the caught exception is wrapped, not the exception itself;
                        // for an exception created without a cause, getCause returns null and that
                        // null is what reaches the NetworkConnectionException.
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接,请检查网络"));
                }
            }
        });
    }

    /**
     * Emits the game-count response for one label as raw text. The endpoint and the HTTP verb both
     * come from getGameListSizeUrl. For example, a labelId equal to the first id tested there
     * gives the new-shelves count URL and a plain GET with no parameters, while any unlisted id
     * gives the by-label URL and a POST carrying labelId.
     */
    @Override
    public Observable<String> getTextByCategoryId(final String labelId) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (isNetworkAvailable()) {
                    try {
                        DebugLog.debug(logPrefix + "labelId = " + labelId);
                        // A null labelId makes getGameListSizeUrl throw NullPointerException,
                        // which the catch below turns into onError.
                        String url = getGameListSizeUrl(labelId);
                        String gameListSize;
                        // This literal must match the fallback URL in getGameListSizeUrl character
                        // for character. If only one of them changed, every ordinary label would
                        // be sent as a parameterless GET.
                        if (url.equals("http://games.example/wellalix/gameLabelAction_gameListSizeByLabelId")) {
                            // A fresh map holds only labelId, because the generic endpoint needs
                            // the id in the body while the dedicated endpoints take none.
                            HashMap<String, String> hashMap = new HashMap<String, String>();
                            hashMap.put("labelId", labelId);
                            gameListSize = requestPost(url, hashMap);
                        } else {
                            gameListSize = requestGet(url);
                        }

                        if (!TextUtils.isEmpty(gameListSize)) {
                            DebugLog.info(logPrefix + "SortingInnerActivity 根据labelId获取榜单内页游戏数量： " + gameListSize);
                            subscriber.onNext(gameListSize);
                            subscriber.onCompleted();
                        } else {
                            DebugLog.info(logPrefix + "SortingInnerActivity 根据labelId获取榜单内页游戏数量    Failed  Failed");
                            subscriber.onError(new NetworkConnectionException("服务端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接,请检查网络"));
                }
            }
        });
    }

    /**
     * Emits the raw emulator-category label list. Apart from the emptiness test, the body is
     * neither parsed nor checked here; interpretation is left to the subscriber.
     */
    @Override
    public Observable<String> getTextFirst() {


        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (isNetworkAvailable()) {
                    try {
                        // systemId=2 selects a different label set from the systemId=1 list
                        // fetched by getText and getCategory.
                        String local = "http://games.example/wellalix/gameLabelAction_gameLabel?systemId=2";
                        String gameCategoryListPageNum = requestGet(local);
                        if (!TextUtils.isEmpty(gameCategoryListPageNum)) {

                            DebugLog.info(logPrefix + "CoverActivity 获取游戏模拟器分类： " + gameCategoryListPageNum);
                            subscriber.onNext(gameCategoryListPageNum);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接,请检查网络"));
                }
            }

        });
    }

    /**
     * Emits the special-topic response as raw text. getTopicList requests the same URL but runs
     * the body through GzipUtil.decompress before parsing, so the string emitted here is exactly
     * what ApiConnection returned, with no decompression.
     */
    @Override
    public Observable<String> getTextSecond() {

        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {

                if (isNetworkAvailable()) {
                    try {
                        String topicInfo = requestGet("http://games.example/wellalix/specialTopicGroupAction_specialTopic");
                        if (!TextUtils.isEmpty(topicInfo)) {
                            DebugLog.info(logPrefix + "CoverActivity 获取专题数据： " + topicInfo);
                            subscriber.onNext(topicInfo);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();

                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接,请检查网络"));
                }
            }
        });
    }

    /**
     * POSTs the caller's map and parses the answer into IsUpdateSearchFile. The map reference is
     * captured when the Observable is built but read only when a subscriber arrives, so changes
     * made to it in between are what gets sent.
     */
    @Override
    public Observable<IsUpdateSearchFile> getSearchFileUpdate(final HashMap<String, String> params) {


        return Observable.create(new Observable.OnSubscribe<IsUpdateSearchFile>() {
            @Override
            public void call(Subscriber<? super IsUpdateSearchFile> subscriber) {
                if (isNetworkAvailable()) {
                    try {

                        String responseEntity = requestPost("http://games.example/wellalix/gameSearchAction_getSearchFile.action", params);


                        if (!TextUtils.isEmpty(responseEntity)) {

                            DebugLog.info(logPrefix + "MainActivity 更新本地包： " + responseEntity);
                            // If JsonParser.parse throws, control jumps to the catch below and the
                            // subscriber gets onError; onNext is then never called for this
                            // subscription.
                            subscriber.onNext(serializer.parse(responseEntity, IsUpdateSearchFile.class));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接,请检查网络"));
                }
            }
        });
    }

    /**
     * POSTs the caller's device parameters and parses the reply into YmUser; the map contents are
     * sent as given, with no keys added here.
     */
    @Override
    public Observable<YmUser> getYmUser(final HashMap<String, String> params) {

        return Observable.create(new Observable.OnSubscribe<YmUser>() {
            @Override
            public void call(Subscriber<? super YmUser> subscriber) {
                if (isNetworkAvailable()) {
                    try {
                        String ymParam = requestPost("http://games.example/wellalix/usDeviceInfoAction_userinfo", params);
                        if (!TextUtils.isEmpty(ymParam)) {

                            DebugLog.info(logPrefix + "MainActivity 获取设备标识Id： " + ymParam);
                            subscriber.onNext(serializer.parse(ymParam, YmUser.class));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接,请检查网络"));
                }
            }
        });
    }

    /**
     * Uses the same HTTPS update endpoint as getUpdateInfo. Here the caller supplies the whole
     * parameter map, whereas getUpdateInfo builds a map from exactly verInt and appId.
     */
    @Override
    public Observable<UpdateInfo> getUpdateInfoByParams(final HashMap<String, String> params) {

        return Observable.create(new Observable.OnSubscribe<UpdateInfo>() {
            @Override
            public void call(Subscriber<? super UpdateInfo> subscriber) {
                if (isNetworkAvailable()) {
                    try {

                        String appUpdject = requestPost("https://games.example/wellalix/appUpdateAction_appUpdateProm", params);
                        if (!TextUtils.isEmpty(appUpdject)) {
                            DebugLog.info(logPrefix + "MainActivity 检查新版本： " + appUpdject);
                            subscriber.onNext(serializer.parse(appUpdject, UpdateInfo.class));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接,请检查网络"));
                }
            }
        });
    }

    @Override
    public Observable<String> getTextThird() {
        //获取闪屏页背景图片
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {

                if (isNetworkAvailable()) {
                    try {
                        // The body is emitted unchanged; decoding it is up to the subscriber.
                        String responseEntity = requestGet("http://games.example/wellalix/flashPicAction_updatePic");
                        if (!TextUtils.isEmpty(responseEntity)) {
                            DebugLog.info(logPrefix + "MainActivity 获取闪屏页背景图片： " + responseEntity);
                            subscriber.onNext(responseEntity);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接,请检查网络"));
                }
            }
        });
    }

    /**
     * Requests the same new-shelves count endpoint that getGameListSizeUrl returns for its first
     * special label. Here it is fetched directly without any labelId and emitted as raw text.
     */
    @Override
    public Observable<String> getTextFourth() {
        //获取最新游戏列表数量
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {

                if (isNetworkAvailable()) {
                    try {

                        String newShelvesGameListSize = requestGet("http://games.example/wellalix/gameAction_newShelvesGameListSize");
                        if (!TextUtils.isEmpty(newShelvesGameListSize)) {
                            DebugLog.info(logPrefix + "MainActivity 获取最新游戏数量： " + newShelvesGameListSize);
                            subscriber.onNext(newShelvesGameListSize);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接,请检查网络"));
                }
            }
        });
    }

    /**
     * labelId inside params picks the page URL through getGameListPageUrl, and the whole map,
     * labelId included, is then POSTed to that URL. A map without labelId yields a null id, so
     * getGameListPageUrl throws NullPointerException and the subscriber receives onError.
     */
    @Override
    public Observable<Game> getGameList(final HashMap<String, String> params) {

        return Observable.create(new Observable.OnSubscribe<Game>() {
            @Override
            public void call(Subscriber<? super Game> subscriber) {
                if (isNetworkAvailable()) {
                    try {
                        String labelId = params.get("labelId");
                        String gameListPageUrl = getGameListPageUrl(labelId);
                        String responseEntity = requestPost(gameListPageUrl, params);
                        if (!TextUtils.isEmpty(responseEntity)) {
                            DebugLog.info(logPrefix + "SortingInnerAdapter 获取榜单内页游戏列表： " + responseEntity);
                            // The parsed Game is emitted once per subscription; paging state, if
                            // any, lives in the params the caller passes.
                            subscriber.onNext(serializer.parse(responseEntity, Game.class));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接,请检查网络"));
                }
            }
        });
    }

    /**
     * POSTs the given id under the key topicId to the topic game-count endpoint and emits the raw
     * count response. No parsing is done, so the subscriber receives the body exactly as returned.
     */
    @Override
    public Observable<String> getTextByRecommendId(final String topicId) {
//获取游戏数量
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {

                if (isNetworkAvailable()) {
                    try {
                        // A new map is built on each subscription, so the request body always
                        // holds just this one key.
                        HashMap<String, String> topicParams = new HashMap<>();
                        topicParams.put("topicId", topicId);
                        String topicGamesListSizeById = requestPost("http://games.example/wellalix/specialTopicGroupAction_gameListSizeByTopicId", topicParams);
                        if (!TextUtils.isEmpty(topicGamesListSizeById)) {
                            DebugLog.info(logPrefix + "TopicGamesActivity 根据labelId获取游戏数量： " + topicGamesListSizeById);
                            subscriber.onNext(topicGamesListSizeById);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接,请检查网络"));
                }
            }
        });
    }

    /**
     * POSTs the caller's map to the topic game-page endpoint and parses the result into Game after
     * decompressing it.
     */
    @Override
    public Observable<Game> getGameListByParams(final HashMap<String, String> params) {
        return Observable.create(new Observable.OnSubscribe<Game>() {
            @Override
            public void call(Subscriber<? super Game> subscriber) {
                if (isNetworkAvailable()) {
                    try {
                        String responseEntity = requestPost("http://games.example/wellalix/specialTopicGroupAction_gameListPageByTopicId", params);
                        // The body is decompressed before the emptiness test, so the test applies
                        // to the decompressed text. A null or empty raw body reaches
                        // GzipUtil.decompress first, and whatever that call does with it decides
                        // the outcome.
                        String data = GzipUtil.decompress(responseEntity);
                        if (!TextUtils.isEmpty(data)) {
                            DebugLog.info(logPrefix + "Toptic 根据获取专辑游戏列表： " + data);
                            subscriber.onNext(serializer.parse(data, Game.class));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接,请检查网络"));
                }

            }
        });
    }

    /**
     * GETs the full shop item list with no parameters and parses it into GameHandle.
     */
    @Override
    public Observable<GameHandle> getGameHandle() {
        return Observable.create(new Observable.OnSubscribe<GameHandle>() {
            @Override
            public void call(Subscriber<? super GameHandle> subscriber) {
                if (isNetworkAvailable()) {
                    try {
                        String responseEntity = requestGet("http://games.example/wellalix/shopItemAction_getAllItems");
                        if (!TextUtils.isEmpty(responseEntity)) {
                            DebugLog.info(logPrefix + "获取商城列表： " + responseEntity);
                            subscriber.onNext(serializer.parse(responseEntity, GameHandle.class));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接,请检查网络"));
                }
            }
        });
    }

    /**
     * GETs the recommendation data with no parameters and parses it into Recommend.
     */
    @Override
    public Observable<Recommend> getRecommend() {
        return Observable.create(new Observable.OnSubscribe<Recommend>() {
            @Override
            public void call(Subscriber<? super Recommend> subscriber) {
                if (isNetworkAvailable()) {
                    try {
                        String hotGame = requestGet("http://games.example/wellalix/recommendAction_getRecommend");

                        if (!TextUtils.isEmpty(hotGame)) {
                            DebugLog.info(logPrefix + "RecommendFragment 获取热门游戏数据： " + hotGame);
                            subscriber.onNext(serializer.parse(hotGame, Recommend.class));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接,请检查网络"));
                }
            }
        });
    }

    /**
     * Requests the special-topic URL also used by getTextSecond, but decompresses and parses the
     * body into Topic instead of emitting it raw.
     */
    @Override
    public Observable<Topic> getTopicList() {
        return Observable.create(new Observable.OnSubscribe<Topic>() {
            @Override
            public void call(Subscriber<? super Topic> subscriber) {


                if (isNetworkAvailable()) {
                    try {
                        String topicInfo = requestGet("http://games.example/wellalix/specialTopicGroupAction_specialTopic");
                        if (!TextUtils.isEmpty(topicInfo)) {
                            DebugLog.info(logPrefix + "TopicFragment 获取专题游戏数据： " + topicInfo);
                            // Unlike getGameListByParams, emptiness is tested on the body before
                            // decompression. The decompressed text is parsed with no further
                            // check, so an empty result surfaces only through whatever parse does
                            // with it.
                            String data = GzipUtil.decompress(topicInfo);
                            subscriber.onNext(serializer.parse(data, Topic.class));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务器端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接，请检查网络"));
                }

            }
        });
    }

    /**
     * GETs the home page's picked list and parses it into HomePicked; the request URL is logged
     * before sending, so a hanging call can be matched to its log line.
     */
    @Override
    public Observable<HomePicked> getHomePicked() {
        return Observable.create(new Observable.OnSubscribe<HomePicked>() {
            @Override
            public void call(Subscriber<? super HomePicked> subscriber) {

                if (isNetworkAvailable()) {
                    try {
                        DebugLog.info(logPrefix + "请求首页精选列表 request url = http://games.example/wellalix/homePickedAction_getHomePickedXYPhone");
                        String responseEntity = requestGet("http://games.example/wellalix/homePickedAction_getHomePickedXYPhone");
                        if (!TextUtils.isEmpty(responseEntity)) {

                            DebugLog.info(logPrefix + "MainActivity 获取精选列表Json = " + responseEntity);
                            subscriber.onNext(serializer.parse(responseEntity, HomePicked.class));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("=====> MainActivity 获取首页精选列表服务器端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                        // Runs after onError has already been delivered, so this log line appears
                        // after the subscriber has handled the error.
                        DebugLog.info(logPrefix + "精选列表  异常 = " + e.getMessage());
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接，请检查网络"));
                }
            }
        });
    }

    /**
     * Same URL as getText, but the body is parsed into Category rather than emitted as a string.
     */
    @Override
    public Observable<Category> getCategory() {
        return Observable.create(new Observable.OnSubscribe<Category>() {
            @Override
            public void call(Subscriber<? super Category> subscriber) {
                if (isNetworkAvailable()) {
                    try {
                        String gameCategoryListJson = requestGet("http://games.example/wellalix/gameLabelAction_gamePhoneLabel?systemId=1");
                        if (!TextUtils.isEmpty(gameCategoryListJson)) {
                            DebugLog.info(logPrefix + "SortingFragment 获取首页榜单列表： " + gameCategoryListJson);
                            subscriber.onNext(serializer.parse(gameCategoryListJson, Category.class));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务器端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接，请检查网络"));
                }
            }
        });

    }

    /**
     * The caller supplies the complete URL, query string included; it is sent unchanged as a GET,
     * so any encoding of parameter values must already be done by the caller.
     */
    @Override
    public Observable<GameCategoryListPageNumRes> getCategoryListPageNum(final String url) {
        return Observable.create(new Observable.OnSubscribe<GameCategoryListPageNumRes>() {
            @Override
            public void call(Subscriber<? super GameCategoryListPageNumRes> subscriber) {

                if (isNetworkAvailable()) {
                    try {
                        // The body is parsed into GameCategoryListPageNumRes only after the
                        // emptiness test passes.
                        String responseEntity = requestGet(url);
                        if (!TextUtils.isEmpty(responseEntity)) {
                            DebugLog.info(logPrefix + "TabFragment 获取游戏分类列表： " + responseEntity);
                            subscriber.onNext(serializer.parse(responseEntity, GameCategoryListPageNumRes.class));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务器端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接，请检查网络"));
                }
            }
        });
    }

    /**
     * Like getCategoryListPageNum, this sends a caller-built URL unchanged as a GET, and parses
     * the body into GameR.
     */
    @Override
    public Observable<GameR> getGameRes(final String url) {
        return Observable.create(new Observable.OnSubscribe<GameR>() {
            @Override
            public void call(Subscriber<? super GameR> subscriber) {

                if (isNetworkAvailable()) {
                    try {
                        String gampageUrl = requestGet(url);
                        if (!TextUtils.isEmpty(gampageUrl)) {
                            DebugLog.info(logPrefix + "EmulatorPageFragment 根据游戏分类取游戏列表： " + gampageUrl);
                            subscriber.onNext(serializer.parse(gampageUrl, GameR.class));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务器端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接，请检查网络"));
                }
            }
        });
    }

    /**
     * POSTs an evaluation, such as a like or a dislike, with the caller's map and emits the
     * server's raw reply text.
     */
    @Override
    public Observable<String> getTextByMap(final HashMap<String, String> params) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (isNetworkAvailable()) {
                    try {
                        String gameEvaluate = requestPost("http://games.example/wellalix/gameAction_gameEvaluate", params);
                        if (!TextUtils.isEmpty(gameEvaluate)) {
                            DebugLog.info(logPrefix + "游戏评价（点赞或差评）： " + gameEvaluate);
                            subscriber.onNext(gameEvaluate);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务器端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接，请检查网络"));
                }
            }
        });
    }

    /**
     * Routes by labelId exactly like getGameList and POSTs the whole map to the chosen page
     * endpoint, but parses the body into InstallNecessaryGame.
     */
    @Override
    public Observable<InstallNecessaryGame> getInstallNecessaryGame(final HashMap<String, String> params) {
        return Observable.create(new Observable.OnSubscribe<InstallNecessaryGame>() {
            @Override
            public void call(Subscriber<? super InstallNecessaryGame> subscriber) {
                if (isNetworkAvailable()) {
                    try {
                        String url =  getGameListPageUrl(params.get("labelId"));
                        String responseEntity = requestPost(url, params);
                        // The body is logged before the emptiness test, so a null or empty reply
                        // is logged as well.
                        DebugLog.info(logPrefix + "装机必备数据： " + responseEntity);
                        if (!TextUtils.isEmpty(responseEntity)) {
                            subscriber.onNext(serializer.parse(responseEntity, InstallNecessaryGame.class));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("=====> installednecessaryactivity 数据请求服务器端异常"));
                        }
                    } catch (MalformedURLException e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接，请检查网络"));
                }
            }
        });
    }

    /**
     * Wraps the single game id under the key gid in a fresh map for each subscription, POSTs it
     * and parses the reply into GameDetail.
     */
    @Override
    public Observable<GameDetail> getGameDetail(final String gid) {
        return Observable.create(new Observable.OnSubscribe<GameDetail>() {
            @Override
            public void call(Subscriber<? super GameDetail> subscriber) {
                if (isNetworkAvailable()) {
                    try {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("gid", gid);
                        String gameDetailJson = requestPost("http://games.example/wellalix/gameAction_gameDetail", params);
                        if (!TextUtils.isEmpty(gameDetailJson)) {
                            DebugLog.info(logPrefix + "获取游戏详情： " + gameDetailJson);
                            subscriber.onNext(serializer.parse(gameDetailJson, GameDetail.class));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务器端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接，请检查网络"));
                }
            }
        });
    }

    /**
     * POSTs gameId to a separate HTTPS points service and emits only the string form of
     * BaseResult's data field, not the full JSON.
     */
    @Override
    public Observable<String> getTextByGameId(final String gameId) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (isNetworkAvailable()) {
                    try {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("gameId", gameId);
                        String queryResult = requestPost("https://points.example/syhd-integral/configureAction/queryGameIdByAppId", params);
                        if (!TextUtils.isEmpty(queryResult)) {
                            DebugLog.info(logPrefix + "获取游戏appid： " + queryResult);
                            // If getData() returns null, toString throws NullPointerException,
                            // which the catch below turns into onError instead of emitting an
                            // item.
                            subscriber.onNext(serializer.parse(queryResult, BaseResult.class).getData().toString());
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务器端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接，请检查网络"));
                }
            }
        });
    }

    /**
     * Builds a two-entry map from verInt and appId and POSTs it to the HTTPS update endpoint. Both
     * values are sent as given, so a null version or app id goes into the map as null.
     */
    @Override
    public Observable<UpdateInfo> getUpdateInfo(final String verInt, final String appId) {
        return Observable.create(new Observable.OnSubscribe<UpdateInfo>() {
            @Override
            public void call(Subscriber<? super UpdateInfo> subscriber) {
                if (isNetworkAvailable()) {
                    try {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("verInt", verInt);
                        params.put("appId", appId);
                        String responseEntity = requestPost("https://games.example/wellalix/appUpdateAction_appUpdateProm", params);
                        if (!TextUtils.isEmpty(responseEntity)) {
                            DebugLog.info(logPrefix + "小y游戏升级接口 "  + responseEntity);
                            subscriber.onNext(serializer.parse(responseEntity, UpdateInfo.class));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务器端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接，请检查网络"));
                }
            }
        });
    }

    /**
     * Submits feedback by POSTing the caller's map; the server's reply is emitted as raw text for
     * the caller to inspect.
     */
    @Override
    public Observable<String> getTextByParams(final HashMap<String, String> params) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (isNetworkAvailable()) {
                    try {
                        String feedback = requestPost("http://games.example/wellalix/appFeedbackAction_feedback", params);
                        if (!TextUtils.isEmpty(feedback)) {
                            DebugLog.info(logPrefix + "FeedBackActivity 提交反馈数据： " + feedback);
                            subscriber.onNext(feedback);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务器端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接，请检查网络"));
                }
            }
        });
    }

    /**
     * POSTs paging or filter parameters to the feedback history endpoint and parses one page into
     * FeedbackResult.
     */
    @Override
    public Observable<FeedbackResult> getFeedback(final HashMap<String, String> params) {
        return Observable.create(new Observable.OnSubscribe<FeedbackResult>() {
            @Override
            public void call(Subscriber<? super FeedbackResult> subscriber) {
                if (isNetworkAvailable()) {
                    try {
                        String queryFeedbackHistory = requestPost("http://games.example/wellalix/appFeedbackAction_queryPage", params);
                        if (!TextUtils.isEmpty(queryFeedbackHistory)) {
                            DebugLog.info(logPrefix + "FeedBackActivity 反馈数据历史记录： " + queryFeedbackHistory);
                            subscriber.onNext(serializer.parse(queryFeedbackHistory, FeedbackResult.class));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务器端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接，请检查网络"));
                }
            }
        });
    }

    /**
     * GETs the recommended game-name labels with no parameters and parses them into GbaGameLabel.
     */
    @Override
    public Observable<GbaGameLabel> getGbaGameLabel() {
        return Observable.create(new Observable.OnSubscribe<GbaGameLabel>() {
            @Override
            public void call(Subscriber<? super GbaGameLabel> subscriber) {
                if (isNetworkAvailable()) {
                    try {
                        String specialGbaLabel = requestGet("http://games.example/wellalix/gameLabelAction_recommendGameLabel");
                        if (!TextUtils.isEmpty(specialGbaLabel)) {
                            DebugLog.info(logPrefix + "GbaFragment 获取推荐Gba、PSP游戏名标签： " + specialGbaLabel);
                            subscriber.onNext(serializer.parse(specialGbaLabel, GbaGameLabel.class));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务器端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接，请检查网络"));
                }
            }
        });
    }

    /**
     * This is the only parameterised GET here whose values go through appendEncodedQuery.
     * Non-ASCII search text is percent-encoded in UTF-8 before requestGet sends it.
     */
    @Override
    public Observable<GameResultByOnlineSearch> getGameResultByOnlineSearch(final HashMap<String, String> params) {
        return Observable.create(new Observable.OnSubscribe<GameResultByOnlineSearch>() {
            @Override
            public void call(Subscriber<? super GameResultByOnlineSearch> subscriber) {
                if (isNetworkAvailable()) {
                    try {
                        // With a null map the base URL is requested with no query string at all.
                        String requestUrl = appendEncodedQuery("http://games.example/wellalix/gameSearchAction_onlineSearch", params);
                        String queryResult = requestGet(requestUrl);
                        if (!TextUtils.isEmpty(queryResult)) {

                            DebugLog.info(logPrefix + "搜索结果： " + queryResult);
                            subscriber.onNext(serializer.parse(queryResult, GameResultByOnlineSearch.class));
                            // In the usual synchronous case this second log runs after the
                            // subscriber's onNext has returned, so it marks that the result was
                            // handled.
                            DebugLog.info(logPrefix + "搜索结果 end： " + queryResult);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务器端异常"));
                        }
                    } catch (MalformedURLException e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接，请检查网路"));
                }
            }
        });
    }

    /**
     * GETs the default search recommendations shown before any query and parses them with the same
     * entity type as a real search.
     */
    @Override
    public Observable<GameResultByOnlineSearch> getGameResultByOnlineSearchDefault() {
        return Observable.create(new Observable.OnSubscribe<GameResultByOnlineSearch>() {
            @Override
            public void call(Subscriber<? super GameResultByOnlineSearch> subscriber) {
                if (isNetworkAvailable()) {
                    try {
                        String queryResult = requestGet("http://games.example/wellalix/gameSearchAction_onlineSearchRecommend");
                        if (!TextUtils.isEmpty(queryResult)) {
                            DebugLog.info(logPrefix + "搜索结果： " + queryResult);
                            subscriber.onNext(serializer.parse(queryResult, GameResultByOnlineSearch.class));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务器端异常"));
                        }
                    } catch (MalformedURLException e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接，请检查网路"));
                }
            }
        });
    }

    /**
     * 处理带有中文的请求参数，将其编码后拼接到url上
     */
    private String appendEncodedQuery(String url, HashMap<String, String> params) throws UnsupportedEncodingException {
        // Stays null until the first entry is seen. That is how the loop knows to write '?' before
        // the first pair and '&' before each later one.
        StringBuffer encodeParams = null;
        if (params != null) {
            // HashMap iteration order is unspecified, so two maps with the same contents can give
            // their pairs in different orders.
            for (String key : params.keySet()) {
                // Only values are encoded, using form encoding in UTF-8, so a space becomes '+'
                // and '&' becomes '%26'. Keys are appended as given. Example: url U with params
                // {q="a b&c"} gives U?q=a+b%26c.
                String s = URLEncoder.encode(params.get(key), "utf-8");
                if (encodeParams == null) {
                    encodeParams = new StringBuffer();
                    encodeParams.append("?");
                } else {
                    encodeParams.append("&");
                }
                encodeParams.append(key);
                encodeParams.append("=");
                encodeParams.append(s);
            }
            // Runs only for a non-null map; a null map leaves the url as given.
            url = url + encodeParams.toString();
        }
        DebugLog.debug(logPrefix + " Get请求 组合后url = " + url);
        return url;
    }

    /**
     * A null map switches the request to a parameterless GET. A non-null map is POSTed to the same
     * endpoint, so both variants parse the same Cinemas shape.
     */
    @Override
    public Observable<Cinemas> getCinemas(final HashMap<String, String> params) {
        return Observable.create(new Observable.OnSubscribe<Cinemas>() {
            @Override
            public void call(Subscriber<? super Cinemas> subscriber) {
                if (isNetworkAvailable()) {
                    try {
                        String cinemas = null;
                        if (params == null) {
                            cinemas = requestGet("http://games.example/wellalix/videoAction_getHomeVideos.action");
                        } else {
                            cinemas = requestPost("http://games.example/wellalix/videoAction_getHomeVideos.action", params);
                        }

                        if (!TextUtils.isEmpty(cinemas)) {

                            DebugLog.info(logPrefix + "CinemasFragment 院线视频数据： " + cinemas);
                            subscriber.onNext(serializer.parse(cinemas, Cinemas.class));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务器端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接，请检查网络"));
                }
            }
        });
    }

    /**
     * Wraps the video id under the key videoId, POSTs it to the video detail endpoint and parses
     * the reply into CinemasInfo.
     */
    @Override
    public Observable<CinemasInfo> getCinemasInfo(final String videoId) {
        return Observable.create(new Observable.OnSubscribe<CinemasInfo>() {
            @Override
            public void call(Subscriber<? super CinemasInfo> subscriber) {
                if (isNetworkAvailable()) {
                    try {
                        // Built inside call, so each subscription sends its own one-entry map.
                        Map<String, String> params=new HashMap<>();
                        params.put("videoId",videoId);
                        String cinemasInfo = requestPost("http://games.example/wellalix/videoAction_getVideoDetail.action", params);
                        if (!TextUtils.isEmpty(cinemasInfo)) {
                            DebugLog.info(logPrefix + "CinemasFragment 院线内页数据： " + cinemasInfo);
                            subscriber.onNext(serializer.parse(cinemasInfo, CinemasInfo.class));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务器端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接，请检查网络"));
                }
            }
        });
    }

    /**
     * POSTs a player remark with the caller's map and parses the server's save result into
     * TauntResult.
     */
    @Override
    public Observable<TauntResult> getTauntResult(final HashMap<String, String> params) {
        return Observable.create(new Observable.OnSubscribe<TauntResult>() {
            @Override
            public void call(Subscriber<? super TauntResult> subscriber) {
                if (isNetworkAvailable()) {
                    try {

                        String gameRemarkJson = requestPost("http://games.example/wellalix/gameRemarkAction_save", params);
                        if (!TextUtils.isEmpty(gameRemarkJson)) {
                            DebugLog.info(logPrefix + "DetailFragment 玩家吐槽 ： " + gameRemarkJson);
                            subscriber.onNext(serializer.parse(gameRemarkJson, TauntResult.class));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务器端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接，请检查网络"));
                }
            }
        });
    }

    /**
     * Untyped Observable that emits two items of different types for one page of comments: first
     * the total count taken from CommentResult, then the CommentItem array parsed from its
     * jsonResult string, then completion. Subscribers must tell the two items apart by their
     * runtime type.
     */
    @Override
    public Observable getRawObservable(final HashMap<String, String> params) {
        // 先发出评论总数，再发出评论列表
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                if (isNetworkAvailable()) {
                    try {

                        String gameRemarkJson = requestPost("http://games.example/wellalix/gameRemarkAction_queryPage", params);
                        if (!TextUtils.isEmpty(gameRemarkJson)) {
                            DebugLog.info(logPrefix + "DetailFragment 玩家评论列表 ： " + gameRemarkJson);
                            // The nested chain has no scheduler, so it runs to the end
                            // synchronously inside this call and inside the surrounding try block.
                            Observable.just(gameRemarkJson)
                                    .map(new Func1<String, CommentResult>() {
                                        @Override
                                        public CommentResult call(String gameRemarkJson) {
                                            CommentResult commentResult = serializer.parse(gameRemarkJson, CommentResult.class);
                                            // The count is pushed to the outer subscriber as a
                                            // side effect of this map step, so it arrives before
                                            // the comment list has been parsed.
                                            subscriber.onNext(commentResult.getTotalCount());
                                            return serializer.parse(gameRemarkJson, CommentResult.class);
                                        }
                                    })
                                    .map(new Func1<CommentResult, String>() {
                                        @Override
                                        public String call(CommentResult commentResult) {
                                            // jsonResult carries the comment list as a nested JSON
                                            // string, which the next step parses again into an
                                            // array.
                                            return commentResult.getJsonResult();
                                        }
                                    })
                                    .map(new Func1<String, CommentItem[]>() {
                                        @Override
                                        public CommentItem[] call(String s) {
                                            return serializer.parse(s, CommentItem[].class);
                                        }
                                    })
                                    .subscribe(new Action1<CommentItem[]>() {
                                        @Override
                                        public void call(CommentItem[] commentItems) {
                                            subscriber.onNext(commentItems);
                                            // toString on an array gives its type and identity
                                            // hash, not its elements, so this log does not show
                                            // the comments themselves.
                                            DebugLog.info(logPrefix + "DetailFragment CommentItem[] 玩家评论列表 ： " + commentItems.toString());
                                            // Completion comes from the inner subscriber, so the
                                            // outer stream ends only after both the count and the
                                            // list have been emitted.
                                            subscriber.onCompleted();
                                        }
                                    });
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务器端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接，请检查网络"));
                }
            }
        });
    }

    /**
     * Sends the caller's map as a GET query through buildGetUrl, which also performs the request.
     * The returned string is the response body, and it is parsed into PackageMark.
     */
    @Override
    public Observable<PackageMark> getPackageMark(final HashMap<String, String> params) {


        return Observable.create(new Observable.OnSubscribe<PackageMark>() {
            @Override
            public void call(Subscriber<? super PackageMark> subscriber) {
                if (isNetworkAvailable()) {
                    try {

                        DebugLog.info(logPrefix + "包标记 请求url ： http://games.example/wellalix/packageMarkAction_mark params:" + String.valueOf(params));
                        // Parameter values are placed in the URL exactly as given, unlike the
                        // encoded query built for online search.
                        String ymJsonString = buildGetUrl("http://games.example/wellalix/packageMarkAction_mark", params);
                        DebugLog.infoTagged(logPrefix, "包标记:" + ymJsonString);
                        if (!TextUtils.isEmpty(ymJsonString)) {
                            DebugLog.info(logPrefix + "包标记 ： " + ymJsonString);
                            subscriber.onNext(serializer.parse(ymJsonString, PackageMark.class));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("包标记 服务器端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    // Besides onError, the offline case is written to the Android error log with
                    // logPrefix as its tag.
                    Log.e(logPrefix, "包标记");
                    subscriber.onError(new NetworkConnectionException("没有网络连接，请检查网络"));
                }
            }
        });

    }

    /**
     * Fixed GET to an external host on port 8080, with the channel parameter already written into
     * the URL. The body is parsed into CateList.
     */
    @Override
    public Observable<CateList> getCateList() {
        return Observable.create(new Observable.OnSubscribe<CateList>() {
            @Override
            public void call(Subscriber<? super CateList> subscriber) {
                if (isNetworkAvailable()) {
                    try {
                        DebugLog.info(logPrefix + "KK直播栏目 请求url ： http://api.kktv1.com:8080/meShow/external/cataList?channel=20001");

                        String cateListJsonString = requestGet("http://api.kktv1.com:8080/meShow/external/cataList?channel=20001");
                        if (!TextUtils.isEmpty(cateListJsonString)) {
                            DebugLog.info(logPrefix + "KK直播栏目分类 ： " + cateListJsonString);
                            subscriber.onNext(serializer.parse(cateListJsonString, CateList.class));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务器端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    // The offline case also goes to the Android error log before onError, as in
                    // getPackageMark.
                    Log.e(logPrefix, "KK直播栏目  error ");
                    subscriber.onError(new NetworkConnectionException("没有网络连接，请检查网络"));
                }
            }
        });


    }

    /**
     * The caller's map becomes raw query pairs through buildGetUrl, which also sends the GET. The
     * reply is parsed into RoomList.
     */
    @Override
    public Observable<RoomList> getRoomList(final HashMap<String, String> params) {
        return Observable.create(new Observable.OnSubscribe<RoomList>() {
            @Override
            public void call(Subscriber<? super RoomList> subscriber) {
                if (isNetworkAvailable()) {
                    try {


                        // Values containing '&', '=' or spaces are placed as given, so the caller
                        // must pass them ready for a URL.
                        String cateListJsonString = buildGetUrl("http://api.kktv1.com:8080/meShow/external/roomList", params);
                        if (!TextUtils.isEmpty(cateListJsonString)) {
                            DebugLog.info(logPrefix + "KK直播房间列表 ： " + cateListJsonString);
                            subscriber.onNext(serializer.parse(cateListJsonString, RoomList.class));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务器端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接，请检查网络"));
                }
            }
        });
    }

    /**
     * Same pattern as getRoomList against the live-address endpoint. The reply is parsed into
     * LiveAddress.
     */
    @Override
    public Observable<LiveAddress> getLiveAddress(final HashMap<String, String> params) {




        return Observable.create(new Observable.OnSubscribe<LiveAddress>() {
            @Override
            public void call(Subscriber<? super LiveAddress> subscriber) {

                if (isNetworkAvailable()) {
                    try {



                        // A null or empty map still produces a request, to the base URL followed
                        // by a bare '?'.
                        String cateListJsonString = buildGetUrl("http://api.kktv1.com:8080/meShow/external/liveAddress", params);
                        if (!TextUtils.isEmpty(cateListJsonString)) {
                            DebugLog.info(logPrefix + "KK直播 获取直播流地址 ： " + cateListJsonString);
                            subscriber.onNext(serializer.parse(cateListJsonString, LiveAddress.class));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务器端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接，请检查网络"));
                }
            }
        });
    }

    /**
     * Sends the caller's map as an unencoded GET query to the search-config endpoint and emits the
     * raw body without parsing.
     */
    @Override
    public Observable<String> getTextByQuery(final HashMap<String, String> params) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (isNetworkAvailable()) {
                    try {

                        String searchGameConfigInfo = buildGetUrl("http://games.example/wellalix/packageMarkAction_searchGameConfigInfo.action", params);

                        if (!TextUtils.isEmpty(searchGameConfigInfo)) {
                            subscriber.onNext(searchGameConfigInfo);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务器端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接，请检查网络"));
                }
            }
        });
    }


    /**
     * 拼接参数构造get请求url并发送请求
     * @param requestUrl 接口url
     * @param params 参数
     * @return 响应内容
     */
    private String buildGetUrl(String requestUrl, Map<String, String> params) throws MalformedURLException {
        // The URL always starts with requestUrl followed by '?', so a null or empty map leaves a
        // bare trailing '?'.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(requestUrl).append("?");
        if (params != null && params.size() != 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Neither keys nor values are URL-encoded, and each pair is followed by '&'.
                stringBuilder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
            // Drops the '&' left after the last pair. Example: {a=1, b=2} on U gives U?a=1&b=2,
            // with pair order following the map's iteration.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        DebugLog.debug(logPrefix + " GET url " + stringBuilder.toString());
        // The request is sent here as well, so the method returns the response body, not the URL
        // it built.
        return ApiConnection.createGet(stringBuilder.toString(), requester).execute();
    }


    //发送Get请求
    private String requestGet(String requestUrl) throws MalformedURLException {
        // Builds a new ApiConnection for each call with the shared CacheConfig.
        // MalformedURLException propagates to the caller, and the string returned by execute is
        // what callers test with TextUtils.isEmpty.
        return ApiConnection.createGet(requestUrl, requester).execute();
    }

    //发送Post请求
    private String requestPost(String requestUrl, Map<String, String> params) throws MalformedURLException {
        // Same as requestGet, but the map is handed to ApiConnection.createPost to be sent as the
        // request's parameters.
        return ApiConnection.createPost(requestUrl, params,requester).execute();
    }

    private boolean isNetworkAvailable() {
        // Requires the network-state permission; without it, the platform call throws
        // SecurityException.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, hence the null test below.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // isConnectedOrConnecting also accepts a network that is still connecting, so a request
        // can pass this check and still fail, ending in the catch branches.
        return info != null && info.isConnectedOrConnecting();
    }


    /**
     * Maps a label id to its count endpoint: two specific ids get dedicated endpoints, and every
     * other id gets the generic by-label endpoint. getTextByCategoryId spots the generic URL by
     * string comparison to decide on a POST with labelId. labelId must not be null, since equals
     * is called on it, and the ids must stay in step with getGameListPageUrl.
     */
    public String getGameListSizeUrl(String labelId){
        if (labelId.equals("05bbb1619ea24473b0d0211b7c9d984b")) {
            return "http://games.example/wellalix/gameAction_newShelvesGameListSize";
        } else if (labelId.equals("8a2b978c4b59e5be014b59e6f2520000")) {
            return "http://games.example/wellalix/gameAction_downloadRankGameListSize";
        } else {
            return "http://games.example/wellalix/gameLabelAction_gameListSizeByLabelId";
        }
    }


    /**
     * Page-endpoint counterpart of getGameListSizeUrl, testing the same two ids in the same order.
     * getGameList and getInstallNecessaryGame POST their whole parameter map to whichever URL this
     * returns, so a dedicated endpoint also receives labelId.
     */
    public String getGameListPageUrl(String labelId){
        if (labelId.equals("05bbb1619ea24473b0d0211b7c9d984b")) {
            return "http://games.example/wellalix/gameAction_newShelvesGameListPage";
        } else if (labelId.equals("8a2b978c4b59e5be014b59e6f2520000")) {
            return "http://games.example/wellalix/gameAction_downloadRankGameListPage";
        } else {
            return "http://games.example/wellalix/gameLabelAction_gameListPageByLabelId";
        }
    }
}
