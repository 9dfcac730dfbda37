/*
 * Implements the app's remote API as methods that each return a cold RxJava Observable wrapping
 * one HTTP call. Nothing is sent until something subscribes, and then the request runs on the
 * subscribing thread, because no scheduler is applied here. Every request body first checks
 * connectivity through the ConnectivityManager, then sends a GET or POST through the private
 * takeJsonByGET/takeJsonByPost helpers, which build an ApiConnection carrying the shared header
 * wrapper. A non-empty response is either passed on as raw text or parsed by the shared
 * JsonSerializer into an entity, followed by onCompleted. No connection, an empty response or most
 * caught exceptions end the stream with onError carrying a NetworkConnectionException, and two
 * public helpers map a label id to its endpoint.
 */
package com.lordalia.xiaoy.data.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.lordalia.xiaoy.data.exception.NetworkConnectionException;
import com.lordalia.xiaoy.data.serializer.JsonSerializer;
import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.data.utils.GzipUtil;
import com.xy51.libcommon.entity.YmUser;
import com.xy51.libcommon.entity.category.Category;
import com.xy51.libcommon.entity.cinemas.Cinemas;
import com.xy51.libcommon.entity.cinemas.CinemasInfo;
import com.xy51.libcommon.entity.feedback.FeedbackResult;
import com.xy51.libcommon.entity.game.Game;
import com.xy51.libcommon.entity.gamedetail.CommentItem;
import com.xy51.libcommon.entity.gamedetail.CommentResult;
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

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Instances hold no per-request state: the three final fields are set once in the constructor and
 * only read afterwards, so one instance can back every Observable it hands out and each
 * subscription builds its own request. TAG is not final but is never reassigned in this class.
 */
public class XiaoYApiImpl implements IXiaoYApi {
    /**
     * Prefix for log output. MLog calls concatenate it in front of their text, while the Log.e
     * call in the no-network branch of the live category request uses it as the Android log tag
     * itself.
     */
    private String TAG = "---------->>>";
    /**
     * Holds the application context rather than the one passed in, so this long-lived API object
     * does not keep an Activity alive; it is only used to reach the connectivity service.
     */
    private final Context context;
    /**
     * One serializer shared by every request of this instance; it turns response text into
     * whatever class each call site names, including array types such as CommentItem[].
     */
    private final JsonSerializer jsonSerializer;
    /**
     * Passed unchanged into every ApiConnection built by the three request helpers, so whatever
     * headers it supplies apply to all GET and POST calls alike.
     */
    private final IApiHeaderWrapper headerWrapper;

    /**
     * context must be non-null because getApplicationContext is called on it at once;
     * headerWrapper is stored as given and only used later, when a request is built.
     */
    public XiaoYApiImpl(Context context, IApiHeaderWrapper headerWrapper) {
        this.context = context.getApplicationContext();
        // Created here rather than injected, so each API instance owns its own serializer.
        this.jsonSerializer = new JsonSerializer();
        this.headerWrapper = headerWrapper;
    }

    /**
     * Returns the label list for systemId=1 as unparsed JSON text. getCategory requests the same
     * URL but parses it into a Category, so callers pick between raw text and an entity by
     * choosing the method.
     */
    @Override
    public Observable<String> getGameCategory() {
        // 获取游戏榜单(类别标签)列表的 json
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // 判断是否有网络连接
                if (isThereInternetConnection()) {
                    // Any exception thrown while building or running the connection lands in the
                    // catch block below, which reports e.getCause() rather than the exception
                    // itself to the subscriber.
                    try {
                        String jsonString = takeJsonByGET("http://api.games.example/wellalix/gameLabelAction_gameLabel?systemId=1");
                        // TextUtils.isEmpty treats both null and "" as empty, so a missing body
                        // and a blank body both take the error branch instead of emitting an empty
                        // string.
                        if (!TextUtils.isEmpty(jsonString)) {
                            MLog.e(TAG + "CoverActivity预加载 榜单列表： " + jsonString);
                            // onNext is followed at once by onCompleted, so the stream carries
                            // exactly one value and operators that wait for completion finish
                            // right after the response.
                            subscriber.onNext(jsonString);
                            subscriber.onCompleted();  // 当事件序列发送完毕,调用此方法,表示本次事件序列已经处理完毕
                        } else {
                            MLog.e(TAG + "CoverActivity预加载 榜单列表   ---  失败： " + jsonString);
                            // The log line is written before onError, and it prints the empty
                            // value that triggered this branch.
                            subscriber.onError(new NetworkConnectionException("服务端异常"));
                        }
                    } catch (Exception e) {
                        // Wrapping the cause keeps the type the subscriber sees the same, a
                        // NetworkConnectionException, whichever step inside the try failed; the
                        // stack trace is printed after the error has already been delivered.
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    // With no active network the request is never attempted, so this error arrives
                    // immediately on subscription.
                    subscriber.onError(new NetworkConnectionException("没有网络连接,请检查网络"));
                }
            }
        });
    }

    /**
     * Fetches how many games a label holds. The endpoint comes from getGamesCountApi, and whether
     * GET or POST is used depends on which endpoint was picked.
     */
    @Override
    public Observable<String> getCategoryGamesCount(final String labelId) {
        // 获取  类别名称 标签下面所有游戏的总数
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (isThereInternetConnection()) {
                    try {
                        MLog.d(TAG + "labelId = " + labelId);
                        // getGamesCountApi calls equals on labelId, so a null id throws a
                        // NullPointerException, which the catch-all below turns into onError.
                        String api = getGamesCountApi(labelId);
                        String jsonString;   // 普通标签用 POST 传 labelId, 特殊标签的接口直接 GET
                        // This literal must stay equal to the fallback URL returned by
                        // getGamesCountApi. Example: an id matching neither fixed id yields the
                        // generic URL, equals is true, and labelId is sent in a POST body; if the
                        // two strings drifted apart, ordinary labels would fall to the GET branch
                        // and be queried without their labelId.
                        if (api.equals("http://api.games.example/wellalix/gameLabelAction_gameListSizeByLabelId")) {
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("labelId", labelId);
                            jsonString = takeJsonByPost(api, params);
                        } else {
                            // The two dedicated count endpoints take no label parameter, so a bare
                            // GET with no query is sent for them.
                            jsonString = takeJsonByGET(api);
                        }
                        if (!TextUtils.isEmpty(jsonString)) {
                            MLog.e(TAG + "SortingInnerActivity 根据labelId获取榜单内页游戏数量： " + jsonString);
                            // The count is emitted as the raw response text; turning it into a
                            // number is left to the subscriber.
                            subscriber.onNext(jsonString);
                            subscriber.onCompleted();
                        } else {
                            MLog.e(TAG + "SortingInnerActivity 根据labelId获取榜单内页游戏数量    Failed  Failed");
                            // Same error text as the other server-error branches, so subscribers
                            // cannot tell from the message which request returned nothing.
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
     * Same label endpoint as getGameCategory but with systemId=2, returned as raw text; the two
     * methods differ only in that query value and the log line.
     */
    @Override
    public Observable<String> getGameEmulatorCategory() {
        // 获取游戏模拟器分类
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (isThereInternetConnection()) {
                    try {
                        String jsonString = takeJsonByGET("http://api.games.example/wellalix/gameLabelAction_gameLabel?systemId=2");
                        if (!TextUtils.isEmpty(jsonString)) {
                            MLog.i(TAG + "CoverActivity 获取游戏模拟器分类： " + jsonString);
                            subscriber.onNext(jsonString);
                            subscriber.onCompleted();
                        } else {
                            // An empty body here is reported as a server error even though the
                            // network check passed.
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
     * Returns the topic list as raw text. getTopic requests the same URL but decompresses and
     * parses the body, whereas this method passes the body on exactly as received.
     */
    @Override
    public Observable<String> getTopicRequest() {
        // 获取专题数据的 json
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (isThereInternetConnection()) {
                    try {
                        String jsonString = takeJsonByGET("http://api.games.example/wellalix/specialTopicGroupAction_specialTopic");
                        if (!TextUtils.isEmpty(jsonString)) {
                            MLog.e(TAG + "CoverActivity 获取专题数据： " + jsonString);
                            subscriber.onNext(jsonString);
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
     * POSTs the caller's params unchanged and parses the reply into IsUpdateSearchFile; the method
     * adds no keys of its own, so the caller supplies every field the endpoint needs.
     */
    @Override
    public Observable<IsUpdateSearchFile> updateLocalPackage(final HashMap<String, String> params) {
        // 检查本地搜索包是否需要更新
        return Observable.create(new Observable.OnSubscribe<IsUpdateSearchFile>() {
            @Override
            public void call(Subscriber<? super IsUpdateSearchFile> subscriber) {
                if (isThereInternetConnection()) {
                    try {
                        String jsonString = takeJsonByPost("http://api.games.example/wellalix/gameSearchAction_getSearchFile.action", params);
                        if (!TextUtils.isEmpty(jsonString)) {
                            MLog.i(TAG + "MainActivity 更新本地包： " + jsonString);
                            // Parsing happens inside the try, so a parse failure is reported
                            // through the same catch block as a network failure.
                            IsUpdateSearchFile isUpdateSearchFile = jsonSerializer.parse(jsonString, IsUpdateSearchFile.class);
                            subscriber.onNext(isUpdateSearchFile);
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
     * Posts device details supplied by the caller and parses the reply as a YmUser.
     */
    @Override
    public Observable<YmUser> getDeviceIdentifyingId(final HashMap<String, String> deviceIdParams) {
        // 获取设备标识Id
        return Observable.create(new Observable.OnSubscribe<YmUser>() {
            @Override
            public void call(Subscriber<? super YmUser> subscriber) {
                if (isThereInternetConnection()) {
                    try {
                        String jsonString = takeJsonByPost("http://api.games.example/wellalix/usDeviceInfoAction_userinfo", deviceIdParams);
                        if (!TextUtils.isEmpty(jsonString)) {
                            MLog.i(TAG + "MainActivity 获取设备标识Id： " + jsonString);
                            // The parsed YmUser is emitted once; nothing is cached here, so a
                            // second subscription repeats the request.
                            YmUser ymUser = jsonSerializer.parse(jsonString, YmUser.class);
                            subscriber.onNext(ymUser);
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
     * Posts caller-built version params to the update endpoint; getUpdateInfo calls the same URL
     * but assembles the two fields verInt and appId itself.
     */
    @Override
    public Observable<UpdateInfo> checkNewVersion(final HashMap<String, String> versionParams) {
        // 检查新版本
        return Observable.create(new Observable.OnSubscribe<UpdateInfo>() {
            @Override
            public void call(Subscriber<? super UpdateInfo> subscriber) {
                if (isThereInternetConnection()) {
                    try {
                        // Unlike most endpoints in this class, this one is requested over https.
                        String jsonString = takeJsonByPost("https://api.games.example/wellalix/appUpdateAction_appUpdateProm", versionParams);
                        if (!TextUtils.isEmpty(jsonString)) {
                            MLog.i(TAG + "MainActivity 检查新版本： " + jsonString);
                            UpdateInfo updateInfo = jsonSerializer.parse(jsonString, UpdateInfo.class);
                            subscriber.onNext(updateInfo);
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
     * Fetches one page of games for a label. params must contain labelId, which selects the
     * endpoint, and the whole map, labelId included, is then sent as the POST body, so any paging
     * keys go in the same map.
     */
    @Override
    public Observable<Game> accordingCategoryGetGameList(final HashMap<String, String> params) {
        // 根据 标签分类名 及 分页码 获取 榜单内页 游戏列表
        return Observable.create(new Observable.OnSubscribe<Game>() {
            @Override
            public void call(Subscriber<? super Game> subscriber) {
                if (isThereInternetConnection()) {
                    try {
                        // params.get returns null when labelId is absent, and
                        // accordingCategoryGetGameListApi then calls equals on that null, throwing
                        // a NullPointerException that the catch below reports as onError.
                        String api = accordingCategoryGetGameListApi(params.get("labelId"));
                        // Example: a map holding one of the two fixed ids goes to that id's
                        // dedicated list endpoint, while any other id goes to the generic label
                        // endpoint; the same body is posted in both cases.
                        String jsonString = takeJsonByPost(api, params);
                        if (!TextUtils.isEmpty(jsonString)) {
                            MLog.e(TAG + "SortingInnerAdapter 获取榜单内页游戏列表： " + jsonString);
                            // Parsed into Game, the same type topicGetGamesList emits.
                            Game game = jsonSerializer.parse(jsonString, Game.class);
                            subscriber.onNext(game);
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
     * Counts the games in a topic. The labelId argument is sent under the key topicId, so the
     * parameter name here differs from the field the server receives.
     */
    @Override
    public Observable<String> getTopicGamesCount(final String labelId) {
        // 获取  专题下面所有游戏的总数
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (isThereInternetConnection()) {
                    try {
                        // A fresh map is built on each subscription, so resubscribing sends the
                        // request again with the same single field.
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("topicId", labelId);
                        String jsonString = takeJsonByPost("http://api.games.example/wellalix/specialTopicGroupAction_gameListSizeByTopicId", params);
                        if (!TextUtils.isEmpty(jsonString)) {
                            MLog.i(TAG + "TopicGamesActivity 根据labelId获取游戏数量： " + jsonString);
                            subscriber.onNext(jsonString);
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
     * Fetches a page of a topic's games, posting the caller's params as the body.
     */
    @Override
    public Observable<Game> topicGetGamesList(final HashMap<String, String> params) {
        // 获取  专题下面的游戏列表
        return Observable.create(new Observable.OnSubscribe<Game>() {
            @Override
            public void call(Subscriber<? super Game> subscriber) {
                if (isThereInternetConnection()) {
                    try {
                        String jsonString = takeJsonByPost("http://api.games.example/wellalix/specialTopicGroupAction_gameListPageByTopicId", params);
                        // The body goes through GzipUtil.decompress before the emptiness check, so
                        // the check below applies to the decompressed text; getTopic runs the same
                        // two steps in the opposite order.
                        jsonString = GzipUtil.decompress(jsonString);
                        if (!TextUtils.isEmpty(jsonString)) {
                            MLog.e(TAG + "Toptic 根据获取专辑游戏列表： " + jsonString);
                            // Parsed into Game, the same type accordingCategoryGetGameList emits
                            // for label pages.
                            Game game = jsonSerializer.parse(jsonString, Game.class);
                            subscriber.onNext(game);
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
     * GETs the item list with no parameters and parses it into GameHandle.
     */
    @Override
    public Observable<GameHandle> getSupportGameHandle() {
        return Observable.create(new Observable.OnSubscribe<GameHandle>() {
            @Override
            public void call(Subscriber<? super GameHandle> subscriber) {
                if (isThereInternetConnection()) {
                    try {
                        String jsonString = takeJsonByGET("http://api.games.example/wellalix/shopItemAction_getAllItems");
                        if (!TextUtils.isEmpty(jsonString)) {
                            MLog.e(TAG + "获取商城列表： " + jsonString);
                            // A parse failure here also lands in the catch block and is reported
                            // through onError.
                            GameHandle game = jsonSerializer.parse(jsonString, GameHandle.class);
                            subscriber.onNext(game);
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
     * Loads the recommendation data with a parameterless GET and parses it into Recommend.
     */
    @Override
    public Observable<Recommend> getRecommend() {
        // 获取首页 "热门" 数据列表
        return Observable.create(new Observable.OnSubscribe<Recommend>() {
            @Override
            public void call(Subscriber<? super Recommend> subscriber) {
                // 判断是否有网络连接
                if (isThereInternetConnection()) {
                    try {
                        // No query or body is sent, so every subscription asks for the same
                        // resource.
                        String jsonString = takeJsonByGET("http://api.games.example/wellalix/recommendAction_getRecommend");
                        if (!TextUtils.isEmpty(jsonString)) {
                            MLog.i(TAG + "RecommendFragment 获取热门游戏数据： " + jsonString);
                            Recommend recommend = jsonSerializer.parse(jsonString, Recommend.class);
                            subscriber.onNext(recommend);
                            subscriber.onCompleted();  // 当事件序列发送完毕,调用此方法,表示本次事件序列已经处理完毕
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
     * Same URL as getTopicRequest, but this variant decompresses the body before parsing it into
     * Topic.
     */
    @Override
    public Observable<Topic> getTopic() {
        // 获取 专辑 数据列表
        return Observable.create(new Observable.OnSubscribe<Topic>() {
            @Override
            public void call(Subscriber<? super Topic> subscriber) {
                // 判断是否有网络连接
                if (isThereInternetConnection()) {
                    try {
                        String jsonString = takeJsonByGET("http://api.games.example/wellalix/specialTopicGroupAction_specialTopic");
                        if (!TextUtils.isEmpty(jsonString)) {
                            // The log line shows the body as received, before decompression.
                            MLog.i(TAG + "TopicFragment 获取专题游戏数据： " + jsonString);
                            // 对数据进行解压缩
                            jsonString = GzipUtil.decompress(jsonString);
                            // The emptiness check above ran on the raw body, not on the
                            // decompressed text parsed here.
                            Topic topic = jsonSerializer.parse(jsonString, Topic.class);
                            subscriber.onNext(topic);
                            subscriber.onCompleted();  // 当事件序列发送完毕,调用此方法,表示本次事件序列已经处理完毕
                        } else {
                            // This error text differs slightly from the one in getTopicRequest for
                            // the same endpoint.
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
     * Loads the home picked list with a GET and parses it into HomePicked.
     */
    @Override
    public Observable<HomePicked> getHomePicked() {
        return Observable.create(new Observable.OnSubscribe<HomePicked>() {
            @Override
            public void call(Subscriber<? super HomePicked> subscriber) {
                if (isThereInternetConnection()) {
                    try {
                        // The URL is logged before sending, so a stalled or failed request can be
                        // matched to this endpoint in the log.
                        MLog.e(TAG + "请求首页精选列表 request url = http://api.games.example/wellalix/homePickedAction_getHomePicked");
                        String jsonString = takeJsonByGET("http://api.games.example/wellalix/homePickedAction_getHomePicked");
                        if (!TextUtils.isEmpty(jsonString)) {
                            MLog.e(TAG + "MainActivity 获取精选列表Json = " + jsonString);
                            HomePicked homePicked = jsonSerializer.parse(jsonString, HomePicked.class);
                            subscriber.onNext(homePicked);
                            subscriber.onCompleted();
                        } else {
                            // This branch's message names the screen instead of the generic
                            // server-error text used elsewhere.
                            subscriber.onError(new NetworkConnectionException("=====> MainActivity 获取首页精选列表服务器端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                        // Logs e.getMessage in addition to the stack trace, after onError has
                        // already been delivered.
                        MLog.e(TAG + "精选列表  异常 = " + e.getMessage());
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("没有网络连接，请检查网络"));
                }
            }
        });
    }

    /**
     * Returns the splash-image response as raw text, leaving parsing to the caller.
     */
    @Override
    public Observable<String> splashBackground() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (isThereInternetConnection()) {
                    try {
                        String jsonString = takeJsonByGET("http://api.games.example/wellalix/flashPicAction_updatePic");
                        if (!TextUtils.isEmpty(jsonString)) {
                            MLog.i(TAG + "MainActivity 获取闪屏页背景图片： " + jsonString);
                            subscriber.onNext(jsonString);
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
     * Returns the count from the newest-games size endpoint as raw text; getGamesCountApi maps one
     * of its fixed label ids to this same URL.
     */
    @Override
    public Observable<String> getNewGameCount() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (isThereInternetConnection()) {
                    try {
                        String jsonString = takeJsonByGET("http://api.games.example/wellalix/gameAction_newShelvesGameListSize");
                        if (!TextUtils.isEmpty(jsonString)) {
                            MLog.i(TAG + "MainActivity 获取最新游戏数量： " + jsonString);
                            subscriber.onNext(jsonString);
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
     * Parsed counterpart of getGameCategory: same URL and query, result mapped to Category.
     */
    @Override
    public Observable<Category> getCategory() {
        // 获取首页榜单(类别标签)列表
        return Observable.create(new Observable.OnSubscribe<Category>() {
            @Override
            public void call(Subscriber<? super Category> subscriber) {
                if (isThereInternetConnection()) {
                    try {
                        String jsonString = takeJsonByGET("http://api.games.example/wellalix/gameLabelAction_gameLabel?systemId=1");
                        if (!TextUtils.isEmpty(jsonString)) {
                            MLog.i(TAG + "SortingFragment 获取首页榜单列表： " + jsonString);
                            Category category = jsonSerializer.parse(jsonString, Category.class);
                            subscriber.onNext(category);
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
     * The caller supplies the complete URL, query included; it is requested as is with GET and
     * parsed into GameCategoryListPageNumRes.
     */
    @Override
    public Observable<GameCategoryListPageNumRes> categoryPageNums(final String url) {
        // 获取游戏分类列表的分页数据
        return Observable.create(new Observable.OnSubscribe<GameCategoryListPageNumRes>() {
            @Override
            public void call(Subscriber<? super GameCategoryListPageNumRes> subscriber) {
                if (isThereInternetConnection()) {
                    try {
                        // url is not checked here; whatever the connection helper throws for a bad
                        // value reaches the catch block below.
                        String jsonString = takeJsonByGET(url);
                        if (!TextUtils.isEmpty(jsonString)) {
                            MLog.i(TAG + "TabFragment 获取游戏分类列表： " + jsonString);
                            GameCategoryListPageNumRes category = jsonSerializer.parse(jsonString, GameCategoryListPageNumRes.class);
                            subscriber.onNext(category);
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
     * Like categoryPageNums, takes a full URL from the caller and parses the reply, here into
     * GameR.
     */
    @Override
    public Observable<GameR> getGameRes(final String url) {
        return Observable.create(new Observable.OnSubscribe<GameR>() {
            @Override
            public void call(Subscriber<? super GameR> subscriber) {
                if (isThereInternetConnection()) {
                    try {
                        String jsonString = takeJsonByGET(url);
                        if (!TextUtils.isEmpty(jsonString)) {
                            MLog.i(TAG + "EmulatorPageFragment 根据游戏分类取游戏列表： " + jsonString);
                            GameR gameR = jsonSerializer.parse(jsonString, GameR.class);
                            subscriber.onNext(gameR);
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
     * Posts an evaluation with caller-supplied params and emits the server's raw reply text
     * without parsing it.
     */
    @Override
    public Observable<String> gameEvaluate(final HashMap<String, String> params) {
        // 游戏点赞 或 差评
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (isThereInternetConnection()) {
                    try {
                        String jsonString = takeJsonByPost("http://api.games.example/wellalix/gameAction_gameEvaluate", params);
                        if (!TextUtils.isEmpty(jsonString)) {
                            MLog.i(TAG + "游戏评价（点赞或差评）： " + jsonString);
                            subscriber.onNext(jsonString);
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
     * Fetches the necessary-install list through the same label-based endpoint choice as
     * accordingCategoryGetGameList, but parses the reply as InstallNecessaryGame.
     */
    @Override
    public Observable<InstallNecessaryGame> getInstallNecessaryGame(final HashMap<String, String> params) {
        // 装机必备
        return Observable.create(new Observable.OnSubscribe<InstallNecessaryGame>() {
            @Override
            public void call(Subscriber<? super InstallNecessaryGame> subscriber) {
                if (isThereInternetConnection()) {
                    try {
                        // A missing labelId makes accordingCategoryGetGameListApi throw a
                        // NullPointerException, which the catch clause below, limited to
                        // MalformedURLException, does not handle, so it propagates out of call.
                        String api = accordingCategoryGetGameListApi(params.get("labelId"));
                        // 需要根据labelId 不同而挑选出不同的获取数据的api接口
                        String jsonString = takeJsonByPost(api, params);
                        // This log runs before the emptiness check, so a null or empty body is
                        // written to the log as well.
                        MLog.e(TAG + "装机必备数据： " + jsonString);
                        if (!TextUtils.isEmpty(jsonString)) {
                            InstallNecessaryGame installNecessaryGame = jsonSerializer.parse(jsonString, InstallNecessaryGame.class);
                            subscriber.onNext(installNecessaryGame);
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
     * Builds a one-field POST body from gameId under the key gid and parses the reply into
     * GameDetail.
     */
    @Override
    public Observable<GameDetail> getGameDetail(final String gameId) {
        return Observable.create(new Observable.OnSubscribe<GameDetail>() {
            @Override
            public void call(Subscriber<? super GameDetail> subscriber) {
                if (isThereInternetConnection()) {
                    try {
                        // The map is created inside call, so every subscription builds its own
                        // body and repeated subscriptions share no state.
                        Map<String, String> mPostParams = new HashMap<String, String>();
                        mPostParams.put("gid", gameId);
                        String jsonString = takeJsonByPost("http://api.games.example/wellalix/gameAction_gameDetail", mPostParams);
                        if (!TextUtils.isEmpty(jsonString)) {
                            MLog.e(TAG + "获取游戏详情： " + jsonString);
                            GameDetail gameDetail = jsonSerializer.parse(jsonString, GameDetail.class);
                            subscriber.onNext(gameDetail);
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
     * Builds the update request itself from verInt and appId and posts it to the endpoint that
     * checkNewVersion uses with caller-built params; both parse the reply into UpdateInfo.
     */
    @Override
    public Observable<UpdateInfo> getUpdateInfo(final String verInt, final String appId) {
        // 小Y游戏升级
        return Observable.create(new Observable.OnSubscribe<UpdateInfo>() {
            @Override
            public void call(Subscriber<? super UpdateInfo> subscriber) {
                if (isThereInternetConnection()) {
                    try {
                        Map<String, String> mPostParams = new HashMap<String, String>();
                        // Both values are put as given, so a null argument becomes a null value in
                        // the body map.
                        mPostParams.put("verInt", verInt);
                        mPostParams.put("appId", appId);
                        String jsonString = takeJsonByPost("https://api.games.example/wellalix/appUpdateAction_appUpdateProm", mPostParams);
                        if (!TextUtils.isEmpty(jsonString)) {
                            MLog.e(TAG + "小y游戏升级接口 " + jsonString);
                            UpdateInfo updateInfo = jsonSerializer.parse(jsonString, UpdateInfo.class);
                            subscriber.onNext(updateInfo);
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
     * Posts feedback params and emits the raw reply text; nothing is parsed, so any non-empty
     * reply reaches the subscriber.
     */
    @Override
    public Observable<String> postFeedBack(final HashMap<String, String> params) {
        // 反馈信息post提交
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (isThereInternetConnection()) {
                    try {
                        String jsonString = takeJsonByPost("http://api.games.example/wellalix/xiaoyFeedbackAction_feedback", params);
                        if (!TextUtils.isEmpty(jsonString)) {
                            MLog.i(TAG + "FeedBackActivity 提交反馈数据： " + jsonString);
                            subscriber.onNext(jsonString);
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
     * Posts the caller's params to the feedback query endpoint and parses the reply into
     * FeedbackResult.
     */
    @Override
    public Observable<FeedbackResult> getFeedbackHistory(final HashMap<String, String> params) {
        // 反馈历史记录获取
        return Observable.create(new Observable.OnSubscribe<FeedbackResult>() {
            @Override
            public void call(Subscriber<? super FeedbackResult> subscriber) {
                if (isThereInternetConnection()) {
                    try {
                        String jsonString = takeJsonByPost("http://api.games.example/wellalix/xiaoyFeedbackAction_queryPage", params);
                        if (!TextUtils.isEmpty(jsonString)) {
                            MLog.i(TAG + "FeedBackActivity 反馈数据历史记录： " + jsonString);
                            FeedbackResult feedbackResult = jsonSerializer.parse(jsonString, FeedbackResult.class);
                            subscriber.onNext(feedbackResult);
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
     * Parameterless GET for recommended game labels, parsed into GbaGameLabel.
     */
    @Override
    public Observable<GbaGameLabel> getRecommendGameLabel() {
        // 获取GBA 推荐游戏标签
        return Observable.create(new Observable.OnSubscribe<GbaGameLabel>() {
            @Override
            public void call(Subscriber<? super GbaGameLabel> subscriber) {
                if (isThereInternetConnection()) {
                    try {
                        String jsonString = takeJsonByGET("http://api.games.example/wellalix/gameLabelAction_recommendGameLabel");
                        if (!TextUtils.isEmpty(jsonString)) {
                            MLog.e(TAG + "GbaFragment 获取推荐Gba、PSP游戏名标签： " + jsonString);
                            GbaGameLabel gbaGameLabel = jsonSerializer.parse(jsonString, GbaGameLabel.class);
                            subscriber.onNext(gbaGameLabel);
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
     * Unlike the POST methods, the search params travel in the query string: getUrl URL-encodes
     * each value, then the finished URL is fetched with the single-argument GET helper.
     */
    @Override
    public Observable<GameResultByOnlineSearch> getGameResultByOnlineSearch(final HashMap<String, String> params) {
        // GET 请求 在线搜索游戏
        return Observable.create(new Observable.OnSubscribe<GameResultByOnlineSearch>() {
            @Override
            public void call(Subscriber<? super GameResultByOnlineSearch> subscriber) {
                if (isThereInternetConnection()) {
                    try {
                        // Example: a map {name: "a b"} turns the base URL into base + "?name=a+b",
                        // since URLEncoder encodes a space as a plus sign; a null map leaves the
                        // base URL unchanged.
                        String apiUrl = getUrl("http://api.games.example/wellalix/gameSearchAction_onlineSearch", params);
                        String jsonString = takeJsonByGET(apiUrl);
                        if (!TextUtils.isEmpty(jsonString)) {
                            MLog.i(TAG + "搜索结果： " + jsonString);
                            GameResultByOnlineSearch gameResultByOnlineSearch = jsonSerializer.parse(jsonString, GameResultByOnlineSearch.class);
                            subscriber.onNext(gameResultByOnlineSearch);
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
     * Fetches default search results with no parameters, using the same GameResultByOnlineSearch
     * model as the keyword search above.
     */
    @Override
    public Observable<GameResultByOnlineSearch> getDefaultGameResultByOnlineSearch() {
        return Observable.create(new Observable.OnSubscribe<GameResultByOnlineSearch>() {
            @Override
            public void call(Subscriber<? super GameResultByOnlineSearch> subscriber) {
                if (isThereInternetConnection()) {
                    try {
                        String apiUrl = "http://api.games.example/wellalix/gameSearchAction_onlineSearchRecommend";
                        String jsonString = takeJsonByGET(apiUrl);
                        if (!TextUtils.isEmpty(jsonString)) {
                            MLog.i(TAG + "搜索结果： " + jsonString);
                            GameResultByOnlineSearch gameResultByOnlineSearch = jsonSerializer.parse(jsonString, GameResultByOnlineSearch.class);
                            subscriber.onNext(gameResultByOnlineSearch);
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
     * params chooses the HTTP method: null sends a bare GET, while any non-null map, even an empty
     * one, is posted to the same endpoint.
     */
    @Override
    public Observable<Cinemas> getHomeVideos(final HashMap<String, String> params) {
        // 院线首页视频获取
        return Observable.create(new Observable.OnSubscribe<Cinemas>() {
            @Override
            public void call(Subscriber<? super Cinemas> subscriber) {
                if (isThereInternetConnection()) {
                    try {
                        String jsonString;
                        // Example: getHomeVideos(null) sends a GET; getHomeVideos(new
                        // HashMap<String, String>()) sends a POST with no fields.
                        if (params == null) {
                            jsonString = takeJsonByGET("http://api.games.example/wellalix/videoAction_getHomeVideos.action");
                        } else {
                            jsonString = takeJsonByPost("http://api.games.example/wellalix/videoAction_getHomeVideos.action", params);
                        }
                        if (!TextUtils.isEmpty(jsonString)) {
                            MLog.e(TAG + "CinemasFragment 院线视频数据： " + jsonString);
                            // Both branches share this parsing step, so the reply is read as
                            // Cinemas whichever method was used.
                            Cinemas cinemas = jsonSerializer.parse(jsonString, Cinemas.class);
                            subscriber.onNext(cinemas);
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
     * Sends cinemasId under the key videoId and parses the reply into CinemasInfo.
     */
    @Override
    public Observable<CinemasInfo> getCinemasInfo(final String cinemasId) {
        // 院线视频详情获取
        return Observable.create(new Observable.OnSubscribe<CinemasInfo>() {
            @Override
            public void call(Subscriber<? super CinemasInfo> subscriber) {
                if (isThereInternetConnection()) {
                    try {
                        Map<String, String> mPostParams = new HashMap<String, String>();
                        mPostParams.put("videoId", cinemasId);
                        String jsonString = takeJsonByPost("http://api.games.example/wellalix/videoAction_getVideoDetail.action", mPostParams);
                        if (!TextUtils.isEmpty(jsonString)) {
                            MLog.e(TAG + "CinemasFragment 院线内页数据： " + jsonString);
                            CinemasInfo cinemasInfo = jsonSerializer.parse(jsonString, CinemasInfo.class);
                            subscriber.onNext(cinemasInfo);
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
     * Posts a player comment and parses the server's reply into TauntResult rather than passing on
     * raw text.
     */
    @Override
    public Observable<TauntResult> commitTauntData(final HashMap<String, String> params) {
        // 提交玩家吐槽
        return Observable.create(new Observable.OnSubscribe<TauntResult>() {
            @Override
            public void call(Subscriber<? super TauntResult> subscriber) {
                if (isThereInternetConnection()) {
                    try {
                        String result = takeJsonByPost("http://api.games.example/wellalix/gameRemarkAction_save", params);
                        if (!TextUtils.isEmpty(result)) {
                            MLog.e(TAG + "DetailFragment 玩家吐槽 ： " + result);
                            TauntResult tauntResult = jsonSerializer.parse(result, TauntResult.class);
                            subscriber.onNext(tauntResult);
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
     * Returns a raw Observable because one stream carries two kinds of items: first the value of
     * getTotalCount, then a CommentItem[] decoded from the nested jsonResult text, then
     * completion.
     */
    @Override
    public Observable getCommendData(final HashMap<String, String> params) {
        // 获取玩家 评论列表: 先发送评论总数, 再发送评论条目数组
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                // The raw OnSubscribe hands call an Object; casting it to a raw Subscriber is what
                // lets the count and the array, which have unrelated types, be emitted to the same
                // subscriber.
                final Subscriber subscriber = (Subscriber) o;
                if (isThereInternetConnection()) {
                    try {
                        String result = takeJsonByPost("http://api.games.example/wellalix/gameRemarkAction_queryPage", params);
                        if (!TextUtils.isEmpty(result)) {
                            MLog.e(TAG + "DetailFragment 玩家评论列表 ： " + result);
                            // Observable.just with no scheduler runs this whole chain
                            // synchronously inside call, so the count and the array are delivered
                            // before call returns and while still inside the surrounding try.
                            Observable.just(result)
                                    .map(new Func1<String, CommentResult>() {
                                        @Override
                                        public CommentResult call(String s) {
                                            CommentResult commentResult = jsonSerializer.parse(s, CommentResult.class);
                                            // The count is emitted here, as a side effect of the
                                            // first map, before the item array is decoded, which
                                            // fixes the order subscribers see.
                                            subscriber.onNext(commentResult.getTotalCount());
                                            // A second parse of the same text produces the
                                            // CommentResult passed on; the object parsed above is
                                            // used only for the count.
                                            return jsonSerializer.parse(s, CommentResult.class);
                                        }
                                    })
                                    .map(new Func1<CommentResult, String>() {
                                        @Override
                                        public String call(CommentResult commentResult) {
                                            // jsonResult holds the comment items as a separate
                                            // JSON text, which the next step parses again.
                                            return commentResult.getJsonResult();
                                        }
                                    })
                                    .map(new Func1<String, CommentItem[]>() {
                                        @Override
                                        public CommentItem[] call(String s) {
                                            // Parsing to CommentItem[].class yields an array with
                                            // one element per entry of that nested JSON array.
                                            return jsonSerializer.parse(s, CommentItem[].class);
                                        }
                                    })
                                    .subscribe(new Action1<CommentItem[]>() {
                                        @Override
                                        public void call(CommentItem[] commendItems) {
                                            // onCompleted comes right after the array, so the full
                                            // sequence is count, array, completion.
                                            subscriber.onNext(commendItems);
                                            MLog.e(TAG + "DetailFragment CommentItem[] 玩家评论列表 ： " + commendItems.toString());
                                            subscriber.onCompleted();
                                        }
                                    });
                        } else {
                            // An empty body sends onError before anything is emitted, so
                            // subscribers never receive a count in that case.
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
     * GETs the category list from a second host on port 8080, with the channel fixed in the query
     * string, and parses it into CateList.
     */
    @Override
    public Observable<CateList> getKKCateList() {
        return Observable.create(new Observable.OnSubscribe<CateList>() {
            @Override
            public void call(Subscriber<? super CateList> subscriber) {
                if (isThereInternetConnection()) {
                    try {
                        // The URL is logged before sending, mirroring the literal used on the next
                        // line.
                        MLog.e(TAG + "KK直播栏目 请求url ： http://api.kktv1.com:8080/meShow/external/cataList?channel=KK_CHANNEL_ID");
                        String result = takeJsonByGET("http://api.kktv1.com:8080/meShow/external/cataList?channel=KK_CHANNEL_ID");
                        if (!TextUtils.isEmpty(result)) {
                            MLog.e(TAG + "KK直播栏目分类 ： " + result);
                            CateList cateList = jsonSerializer.parse(result, CateList.class);
                            subscriber.onNext(cateList);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new NetworkConnectionException("服务器端异常"));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                        e.printStackTrace();
                    }
                } else {
                    // Written with android.util.Log using TAG as the tag, unlike the MLog calls,
                    // and only on this no-network branch.
                    Log.e(TAG, "KK直播栏目  error ");
                    subscriber.onError(new NetworkConnectionException("没有网络连接，请检查网络"));
                }
            }
        });
    }

    /**
     * Room list request to the second host; params are turned into the query string by the
     * two-argument GET helper instead of being sent in a body.
     */
    @Override
    public Observable<RoomList> getKKRoomList(final HashMap<String, String> params) {
        return Observable.create(new Observable.OnSubscribe<RoomList>() {
            @Override
            public void call(Subscriber<? super RoomList> subscriber) {
                if (isThereInternetConnection()) {
                    try {
                        // Example: a map {a: 1, b: 2} gives roomList?a=1&b=2, in the map's
                        // iteration order rather than insertion order, and the values are appended
                        // without URL encoding.
                        String result = takeJsonByGET("http://api.kktv1.com:8080/meShow/external/roomList", params);
                        if (!TextUtils.isEmpty(result)) {
                            MLog.e(TAG + "KK直播房间列表 ： " + result);
                            RoomList roomList = jsonSerializer.parse(result, RoomList.class);
                            subscriber.onNext(roomList);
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
     * Same query-string pattern as the room list, against the live-address endpoint; the reply is
     * parsed into LiveAddress.
     */
    @Override
    public Observable<LiveAddress> getKKAddress(final HashMap<String, String> params) {
        return Observable.create(new Observable.OnSubscribe<LiveAddress>() {
            @Override
            public void call(Subscriber<? super LiveAddress> subscriber) {
                if (isThereInternetConnection()) {
                    try {
                        String result = takeJsonByGET("http://api.kktv1.com:8080/meShow/external/liveAddress", params);
                        if (!TextUtils.isEmpty(result)) {
                            MLog.e(TAG + "KK直播 获取直播流地址 ： " + result);
                            LiveAddress liveAddress = jsonSerializer.parse(result, LiveAddress.class);
                            subscriber.onNext(liveAddress);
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
     * Call an api with an url parameter.
     *
     * @param url    The url used to call the api.
     * @param params The url parameters used in this request.
     */
    private String takeJsonByGET(final String url, final Map<String, String> params) throws MalformedURLException {
        String response = null;
        StringBuilder sb = new StringBuilder();
        // The question mark is appended even when params is empty, so a null or empty map yields
        // the base URL followed by a bare "?".
        sb.append(url).append("?");  // param1=value1
        if (params == null || params.size() == 0) {
            // do nothing
        } else {
            // Keys and values are appended verbatim with no URL encoding, so callers must pass
            // values already valid in a query string.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(entry.getKey()).append("=").append(entry.getValue());
                sb.append("&");
            }
            // Removes the trailing "&" added after the last pair. Example: url "u" with one entry
            // x=1 builds "u?x=1&", which becomes "u?x=1"; this only runs for a non-empty map, so
            // the "?" is never removed.
            sb.deleteCharAt(sb.length() - 1);
        }
        // Logs the assembled URL, including every parameter value.
        MLog.d(TAG + " GET url " + sb.toString());
        ApiConnection connection = ApiConnection.makeGET(sb.toString(), this.headerWrapper);
        // Whatever callRequestSync returns, null included, is handed back unchanged; callers test
        // it with TextUtils.isEmpty.
        response = connection.callRequestSync();
        return response;
    }

    /**
     * Call an api with an url parameter in Get Request
     *
     * @param url The url used to call the api.
     */
    private String takeJsonByGET(final String url) throws MalformedURLException {
        String response = null;
        // Used for URLs that are already complete: fixed endpoints, URLs passed in by callers, and
        // the output of getUrl.
        ApiConnection connection = ApiConnection.makeGET(url, this.headerWrapper);
        response = connection.callRequestSync();
        return response;
    }

    /**
     * Call an api with an url parameter in POST Request
     *
     * @param url    The url used to call the api.
     * @param params The url parameters used in this request.
     */
    private String takeJsonByPost(final String url, final Map<String, String> params) throws MalformedURLException {
        // The parameter map goes straight to ApiConnection.makePost, which decides how the body is
        // encoded; this helper adds only the shared header wrapper.
        ApiConnection connection = ApiConnection.makePost(url, params, this.headerWrapper);
        String response = null;
        response = connection.callRequestSync();
        return response;
    }

    /**
     * Checks if the device has any active internet connection.
     *
     * @return true device with internet connection, otherwise false.
     */
    private boolean isThereInternetConnection() {
        // Uses the application context stored in the constructor, so this lookup does not depend
        // on any Activity still being alive.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);  // 获取系统服务 连接管理器
        // getActiveNetworkInfo returns null when there is no default network, which the null check
        // below treats as offline.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // isConnectedOrConnecting also accepts a network that is still connecting, so a request
        // may start before the link is fully up; any resulting failure reaches onError through the
        // callers' catch blocks.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }


    /**
     * 两个特定标签使用单独的数量接口, 其余标签走通用接口
     *
     * @param labelId 是标签的id
     */
    public String getGamesCountApi(String labelId) {
        // Exact, case-sensitive match against two fixed ids, with equals called on the argument,
        // so labelId must be non-null; any other string, including an empty one, gets the generic
        // endpoint.
        if (labelId.equals("05bbb1619ea24473b0d0211b7c9d984b")) {
            return "http://api.games.example/wellalix/gameAction_newShelvesGameListSize";
        } else if (labelId.equals("8a2b978c4b59e5be014b59e6f2520000")) {
            return "http://api.games.example/wellalix/gameAction_downloadRankGameListSize";
        } else {
            // getCategoryGamesCount compares its result against this exact string to choose
            // between a POST carrying labelId and a bare GET, so the two literals must match.
            return "http://api.games.example/wellalix/gameLabelAction_gameListSizeByLabelId";
        }
    }

    /**
     * 两个特定标签使用单独的列表接口, 其余标签走通用接口
     *
     * @param labelId 是标签的id
     */
    public String accordingCategoryGetGameListApi(String labelId) {
        // Uses the same two fixed ids as getGamesCountApi; when either list changes, both methods
        // need the same change so a label's count and its pages come from matching endpoints.
        if (labelId.equals("05bbb1619ea24473b0d0211b7c9d984b")) {
            return "http://api.games.example/wellalix/gameAction_newShelvesGameListPage";
        } else if (labelId.equals("8a2b978c4b59e5be014b59e6f2520000")) {
            return "http://api.games.example/wellalix/gameAction_downloadRankGameListPage";
        } else {
            // Callers post their whole params map to whichever URL is returned, so the generic
            // endpoint receives labelId in the body.
            return "http://api.games.example/wellalix/gameLabelAction_gameListPageByLabelId";
        }
    }


    /**
     * Builds the base URL plus an encoded query string. The first pair is prefixed with "?" and
     * later ones with "&", so the base URL must not already contain a query.
     */
    private String getUrl(String webUrl, HashMap<String, String> params) throws UnsupportedEncodingException {
        String url = webUrl;
        if (params != null) {
            Iterator<String> iterator = params.keySet().iterator();
            StringBuffer sb = null;
            String key;
            String value;
            while (iterator.hasNext()) {
                key = iterator.next();
                // Only values are encoded, keys are appended as given, and a null value makes
                // URLEncoder.encode throw a NullPointerException.
                value = URLEncoder.encode(params.get(key), "utf-8");
                // sb stays null until the first entry, which is how the first separator is chosen
                // and why an empty map leaves the URL untouched.
                if (sb == null) {
                    sb = new StringBuffer();
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                sb.append(key);
                sb.append("=");
                sb.append(value);
            }
            // 参数为空时不拼接查询串
            if (sb != null) {
                // Joins the base and the query only once the loop has seen at least one entry.
                url = url + sb.toString();
            }
        }
        // Logs the final URL after encoding, so the logged text shows the escaped values actually
        // sent.
        MLog.d(TAG + " Get请求 组合后url = " + url);
        return url;
    }
}
