/*
 * Implements ApiService by forwarding each call to ContentService and returning its Observable.
 * Many calls also attach an Action1 field with doOnNext, which writes each emitted value into the
 * EventDispatcher under a key object before the subscriber receives it. Each action drops null
 * values, and some string actions also drop empty text. Each action does nothing when the
 * dispatcher is null. Most keys are built without arguments; a few carry an id read from the
 * value. Calls without an action return the remote Observable unchanged, so their results are
 * never cached.
 */
package com.lordalia.xiaoy.data.home;

import android.text.TextUtils;

import com.lordalia.xiaoy.data.bus.EventDispatcher;
import com.lordalia.xiaoy.data.bus.event.CategoryRequest;
import com.lordalia.xiaoy.data.bus.event.CheckVersionCacheKey;
import com.lordalia.xiaoy.data.bus.event.CinemasInfoCacheKey;
import com.lordalia.xiaoy.data.bus.event.GameDetailEvent;
import com.lordalia.xiaoy.data.bus.event.GameIdEvent;
import com.lordalia.xiaoy.data.bus.event.GbaLabelEvent;
import com.lordalia.xiaoy.data.bus.event.HomePickedRequest;
import com.lordalia.xiaoy.data.bus.event.InstallNecessaryEvent;
import com.lordalia.xiaoy.data.bus.event.IsUpdateSearchFileRequest;
import com.lordalia.xiaoy.data.bus.event.NoticeEvent;
import com.lordalia.xiaoy.data.bus.event.NoticeTextRequest;
import com.lordalia.xiaoy.data.bus.event.OnlineSearchEvent;
import com.lordalia.xiaoy.data.bus.event.RecommendRequest;
import com.lordalia.xiaoy.data.bus.event.SearchTextRequest;
import com.lordalia.xiaoy.data.bus.event.ShareTextRequest;
import com.lordalia.xiaoy.data.bus.event.TopicRequest;
import com.lordalia.xiaoy.data.bus.event.YmUserRequest;
import com.lordalia.xiaoy.data.remote.ContentService;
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
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Writes happen only while a returned Observable is subscribed and emitting. A stream that is
 * never subscribed, or that errors before its first value, stores nothing.
 */
public class HomeRepository implements ApiService {
    /**
     * Every action checks this for null before writing, so a null dispatcher only turns caching
     * off; results still reach callers.
     */
    private EventDispatcher dispatcher;
    /**
     * Never null-checked, so a null service fails with a NullPointerException on the first call
     * that uses it.
     */
    private ContentService remoteStore;

    /**
     * The action fields are created before this body runs, but they read dispatcher only when
     * invoked, so they always see the value assigned here.
     */
    public HomeRepository(ContentService contentService, EventDispatcher dispatcher) {
        this.remoteStore = contentService;
        this.dispatcher = dispatcher;
    }

    /**
     * Attached to getAppUpdate; getUpdateInfoByPair fetches the same type without this step.
     */
    private final Action1<UpdateInfo> updateInfoAction = new Action1<UpdateInfo>() {
        @Override
        public void call(UpdateInfo updateInfo) {
            handle(updateInfo);
        }

        // The key takes nothing from the value, so every UpdateInfo is filed under a key built the
        // same way.
        public void handle(UpdateInfo updateInfo) {
            if (updateInfo != null && dispatcher != null) {
                CheckVersionCacheKey checkVersionCacheKey = new CheckVersionCacheKey();
                dispatcher.put(checkVersionCacheKey, updateInfo, UpdateInfo.class);
            }
        }

    };
    /**
     * Used by getHomePicked; stores the payload under a no-argument HomePickedRequest.
     */
    private final Action1<HomePicked> homePickedAction = new Action1<HomePicked>() {
        @Override
        public void call(HomePicked homePicked) {
            handle(homePicked);
        }

        public void handle(HomePicked homePicked) {
            if (homePicked != null && dispatcher != null) {
                HomePickedRequest homePickedRequest = new HomePickedRequest();
                dispatcher.put(homePickedRequest, homePicked, HomePicked.class);
            }
        }

    };
    /**
     * Used by getNecessaryGames; stores under a no-argument InstallNecessaryEvent.
     */
    private final Action1<InstallNecessaryGame> installNecessaryAction = new Action1<InstallNecessaryGame>() {
        @Override
        public void call(InstallNecessaryGame installNecessaryGame) {
            handle(installNecessaryGame);
        }

        public void handle(InstallNecessaryGame installNecessaryGame) {
            if (installNecessaryGame != null && dispatcher != null) {
                InstallNecessaryEvent installNecessaryEvent = new InstallNecessaryEvent();
                dispatcher.put(installNecessaryEvent, installNecessaryGame, InstallNecessaryGame.class);
            }
        }

    };
    /**
     * Attached to getHotWords, but files the text under ShareTextRequest; the key type, not the
     * field name, decides where readers find it. TextUtils.isEmpty rejects both null and "", so
     * empty text is never stored.
     */
    private final Action1<String> searchKeywordAction = new Action1<String>() {
        @Override
        public void call(String string) {
            handle(string);
        }

        public void handle(String string) {
            if (!TextUtils.isEmpty(string) && dispatcher != null) {
                ShareTextRequest shareTextRequest = new ShareTextRequest();
                dispatcher.put(shareTextRequest, string, String.class);
            }
        }

    };
    /**
     * Used by getNoticeText and stores under NoticeEvent, with the same empty-text rule.
     */
    private final Action1<String> noticeAction = new Action1<String>() {
        @Override
        public void call(String string) {
            handle(string);
        }

        public void handle(String string) {
            if (!TextUtils.isEmpty(string) && dispatcher != null) {
                NoticeEvent noticeEvent = new NoticeEvent();
                dispatcher.put(noticeEvent, string, String.class);
            }
        }

    };
    /**
     * Attached to getSplashText and files the text under SearchTextRequest.
     */
    private final Action1<String> shareAction = new Action1<String>() {
        @Override
        public void call(String string) {
            handle(string);
        }

        public void handle(String string) {
            if (!TextUtils.isEmpty(string) && dispatcher != null) {
                SearchTextRequest searchTextRequest = new SearchTextRequest();
                dispatcher.put(searchTextRequest, string, String.class);
            }
        }

    };
    /**
     * Used by getYmUser; stores the user under a no-argument YmUserRequest.
     */
    private final Action1<YmUser> userAction = new Action1<YmUser>() {
        @Override
        public void call(YmUser ymUser) {
            handle(ymUser);
        }

        public void handle(YmUser ymUser) {
            if (ymUser != null && dispatcher != null) {
                YmUserRequest ymUserRequest = new YmUserRequest();
                dispatcher.put(ymUserRequest, ymUser, YmUser.class);
            }
        }

    };
    private final Action1<String> updateCheckAction = new Action1<String>() {
        @Override
        public void call(String string) {
            handle(string);
        }

        // Used by getServerTime and stores under NoticeTextRequest. Only null is rejected here, so
        // an empty string is still cached, unlike the isEmpty checks above.
        public void handle(String string) {
            if (string != null && dispatcher != null) {
                NoticeTextRequest noticeTextRequest = new NoticeTextRequest();
                dispatcher.put(noticeTextRequest, string, String.class);
            }
        }

    };
    /**
     * Used by checkSearchFileUpdate; stores the result under IsUpdateSearchFileRequest.
     */
    private final Action1<IsUpdateSearchFile> searchFileAction = new Action1<IsUpdateSearchFile>() {
        @Override
        public void call(IsUpdateSearchFile isUpdateSearchFile) {
            handle(isUpdateSearchFile);
        }

        public void handle(IsUpdateSearchFile isUpdateSearchFile) {
            if (isUpdateSearchFile != null && dispatcher != null) {
                IsUpdateSearchFileRequest isUpdateSearchFileRequest = new IsUpdateSearchFileRequest();
                dispatcher.put(isUpdateSearchFileRequest, isUpdateSearchFile, IsUpdateSearchFile.class);
            }
        }

    };
    /**
     * Used by getRecommend; stores under a no-argument RecommendRequest.
     */
    private final Action1<Recommend> recommendAction = new Action1<Recommend>() {
        @Override
        public void call(Recommend recommend) {
            handle(recommend);
        }

        public void handle(Recommend recommend) {
            if (recommend != null && dispatcher != null) {
                RecommendRequest recommendRequest = new RecommendRequest();
                dispatcher.put(recommendRequest, recommend, Recommend.class);
            }
        }

    };
    /**
     * Used by getTopic; writes every counted item under its own topicId, then writes the whole
     * topic.
     */
    private final Action1<Topic> topicAction = new Action1<Topic>() {
        @Override
        public void call(Topic topic) {
            handle(topic);
        }

        public void handle(Topic topic) {
            if (topic != null && dispatcher != null) {
                // The loop count comes from getNum(), not from the list size, so getNum() must not
                // exceed getItems().size(). Otherwise get(j) throws, and doOnNext passes that to
                // the subscriber as onError.
                int num = topic.getNum();
                // Example: num 2 with items whose topicIds are "a" and "b" gives TopicRequest("a")
                // to item 0, then TopicRequest("b") to item 1. The aggregate write follows, for
                // three puts in all.
                for (int j = 0; j < num; j++) {
                    TopicRequest topicItemRequest = new TopicRequest(topic.getItems().get(j).getTopicId());
                    dispatcher.put(topicItemRequest, topic.getItems().get(j), TopicItem.class);
                }
                // The aggregate is written last under the no-argument TopicRequest, so the
                // per-item keys are already filled when it appears.
                TopicRequest topicRequest = new TopicRequest();
                dispatcher.put(topicRequest, topic, Topic.class);
            }
        }

    };
    /**
     * Used by getCategories; stores under a no-argument CategoryRequest.
     */
    private final Action1<Category> categoryAction = new Action1<Category>() {
        @Override
        public void call(Category category) {
            handle(category);
        }

        public void handle(Category category) {
            if (category != null && dispatcher != null) {
                CategoryRequest categoryRequest = new CategoryRequest();
                dispatcher.put(categoryRequest, category, Category.class);
            }
        }

    };
    private final Action1<GameDetail> gameDetailAction = new Action1<GameDetail>() {
        @Override
        public void call(GameDetail gameDetail) {
            handle(gameDetail);
        }

        public void handle(GameDetail gameDetail) {
            if (gameDetail != null && dispatcher != null) {
                // The key carries gameDetail.getId(), so details of different games are stored
                // under distinct keys.
                GameDetailEvent gameDetailEvent = new GameDetailEvent(gameDetail.getId());
                dispatcher.put(gameDetailEvent, gameDetail, GameDetail.class);
            }
        }

    };
    /**
     * Used by getGameIntro. Only null is rejected, so an empty intro is cached.
     */
    private final Action1<String> gameIdAction = new Action1<String>() {
        @Override
        public void call(String gameId) {
            handle(gameId);
        }

        public void handle(String gameId) {
            if (gameId != null && dispatcher != null) {
                // The key is built from the returned text itself, not from the id passed to
                // getGameIntro, and the same string is also the stored value.
                GameIdEvent gameIdEvent = new GameIdEvent(gameId);
                dispatcher.put(gameIdEvent, gameId, String.class);
            }
        }

    };
    /**
     * Runs once for each item that passes the filter in getTopicItem.
     */
    private final Action1<TopicItem> topicItemAction = new Action1<TopicItem>() {
        @Override
        public void call(TopicItem topicItem) {
            handle(topicItem);
        }

        public void handle(TopicItem topicItem) {
            if (topicItem != null && dispatcher != null) {
                // Keyed by its own topicId, like the items that topicAction stores.
                TopicRequest topicRequest = new TopicRequest(topicItem.getTopicId());
                dispatcher.put(topicRequest, topicItem, TopicItem.class);
            }
        }

    };
    /**
     * Used by getGbaLabels; stores under a no-argument GbaLabelEvent.
     */
    private final Action1<GbaGameLabel> gbaLabelAction = new Action1<GbaGameLabel>() {
        @Override
        public void call(GbaGameLabel gbaGameLabel) {
            handle(gbaGameLabel);
        }

        public void handle(GbaGameLabel gbaGameLabel) {
            if (gbaGameLabel != null && dispatcher != null) {
                GbaLabelEvent gbaLabelEvent = new GbaLabelEvent();
                dispatcher.put(gbaLabelEvent, gbaGameLabel, GbaGameLabel.class);
            }
        }

    };
    /**
     * Attached only to getHotSearchGames.
     */
    private final Action1<GameResultByOnlineSearch> onlineSearchAction = new Action1<GameResultByOnlineSearch>() {
        @Override
        public void call(GameResultByOnlineSearch gameResultByOnlineSearch) {
            handle(gameResultByOnlineSearch);
        }

        public void handle(GameResultByOnlineSearch gameResultByOnlineSearch) {
            if (gameResultByOnlineSearch != null && dispatcher != null) {
                OnlineSearchEvent onlineSearchEvent = new OnlineSearchEvent();
                dispatcher.put(onlineSearchEvent, gameResultByOnlineSearch, GameResultByOnlineSearch.class);
            }
        }

    };
    private final Action1<CinemasInfo> cinemasAction = new Action1<CinemasInfo>() {
        @Override
        public void call(CinemasInfo cinemasInfo) {
            handle(cinemasInfo);
        }

        public void handle(CinemasInfo cinemasInfo) {
            if (cinemasInfo != null && dispatcher != null) {
                // Keyed by cinemasInfo.getId(), so each cinema's info gets its own key; used by
                // getCinemasInfo.
                CinemasInfoCacheKey cinemasInfoCacheKey = new CinemasInfoCacheKey(cinemasInfo.getId());
                dispatcher.put(cinemasInfoCacheKey, cinemasInfo, CinemasInfo.class);
            }
        }

    };

    @Override
    public Observable<HomePicked> getHomePicked() {
        return remoteStore.getHomePicked().doOnNext(homePickedAction);
    }

    @Override
    public Observable<String> getSplashText() {
        // Splash text comes from getTextSecond and is cached through shareAction, under
        // SearchTextRequest.
        return remoteStore.getTextSecond().doOnNext(shareAction);
    }

    @Override
    public Observable<String> getNoticeText() {
        return remoteStore.getTextFirst().doOnNext(noticeAction);
    }

    @Override
    public Observable<String> getHotWords() {
        // Hot words come from getText and are cached through searchKeywordAction, under
        // ShareTextRequest.
        return remoteStore.getText().doOnNext(searchKeywordAction);
    }

    @Override
    public Observable<IsUpdateSearchFile> checkSearchFileUpdate(HashMap<String, String> param) {
        return remoteStore.getSearchFileUpdate(param).doOnNext(searchFileAction);
    }

    @Override
    public Observable<YmUser> getYmUser(HashMap<String, String> param) {
        return remoteStore.getYmUser(param).doOnNext(userAction);
    }

    @Override
    public Observable<UpdateInfo> getAppUpdate(HashMap<String, String> param) {
        return remoteStore.getUpdateInfoByParams(param).doOnNext(updateInfoAction);
    }

    @Override
    public Observable<String> getServerTime() {
        // Reads getTextThird; the value is cached under NoticeTextRequest, even when empty.
        return remoteStore.getTextThird().doOnNext(updateCheckAction);
    }

    /**
     * No doOnNext stage here, so tags reach the caller without being cached.
     */
    @Override
    public Observable<String> getGameTags() {
        return remoteStore.getTextFourth();
    }

    @Override
    public Observable<Recommend> getRecommend() {
        return remoteStore.getRecommend().doOnNext(recommendAction);
    }

    @Override
    public Observable<Topic> getTopic() {
        return remoteStore.getTopicList().doOnNext(topicAction);
    }

    @Override
    public Observable<Category> getCategories() {
        return remoteStore.getCategory().doOnNext(categoryAction);
    }

    /**
     * Passes the argument to getTextByCategoryId unchanged and caches nothing.
     */
    @Override
    public Observable<String> getLaunchConfig(String param) {
        return remoteStore.getTextByCategoryId(param);
    }

    @Override
    public Observable<GameDetail> getGameDetail(String param) {
        return remoteStore.getGameDetail(param).doOnNext(gameDetailAction);
    }

    @Override
    public Observable<String> getGameIntro(String param) {
        return remoteStore.getTextByGameId(param).doOnNext(gameIdAction);
    }

    /**
     * Downloads the whole topic list and emits each item whose topicId equals the argument.
     * Example: items "a", "b", "a" with topicId "a" give two emissions, each written through
     * topicItemAction. With "c" the stream completes empty and nothing is stored. The parameter is
     * final so the anonymous filter can capture it.
     */
    @Override
    public Observable<TopicItem> getTopicItem(final String topicId) {
        return remoteStore.getTopicList()
                .flatMap(new Func1<Topic, Observable<TopicItem>>() {
                    @Override
                    public Observable<TopicItem> call(Topic topic) {
                        return toItems(topic);
                    }

                    public Observable<TopicItem> toItems(Topic topic) {
                        // Observable.from emits the list's items in list order, then completes, so
                        // flatMap turns one Topic into a stream of its items.
                        return Observable.from(topic.getItems());
                    }
                })
                .filter(new Func1<TopicItem, Boolean>() {
                    @Override
                    public Boolean call(TopicItem topicItem) {
                        return matches(topicItem);
                    }

                    public Boolean matches(TopicItem topicItem) {
                        // The argument is on the right of equals, so a null topicId simply matches
                        // nothing. An item whose own topicId is null would throw, and the
                        // subscriber would get onError.
                        return topicItem.getTopicId().equals(topicId);
                    }

                }).doOnNext(topicItemAction);
    }

    /**
     * Unlike getAppUpdate, this result is returned without being written under
     * CheckVersionCacheKey.
     */
    @Override
    public Observable<UpdateInfo> getUpdateInfoByPair(String packageName, String packageVersion) {
        return remoteStore.getUpdateInfo(packageName, packageVersion);
    }

    @Override
    public Observable<Game> getGameList(HashMap<String, String> param) {
        return remoteStore.getGameList(param);
    }

    /**
     * Passes the value to getTextByRecommendId and caches nothing.
     */
    @Override
    public Observable<String> getCategoryPageCount(String gameId) {
        return remoteStore.getTextByRecommendId(gameId);
    }

    @Override
    public Observable<Game> getGameRanking(HashMap<String, String> param) {
        // Ranking uses the params-based list call, not getGameList; neither is cached.
        return remoteStore.getGameListByParams(param);
    }

    @Override
    public Observable<String> getFeedbackText(HashMap<String, String> param) {
        return remoteStore.getTextByParams(param);
    }

    @Override
    public Observable<FeedbackResult> submitFeedback(HashMap<String, String> param) {
        // Submits the params through getFeedback and returns its result without a dispatcher
        // write.
        return remoteStore.getFeedback(param);
    }

    @Override
    public Observable<GameHandle> getGameHandle() {
        return remoteStore.getGameHandle();
    }

    @Override
    public Observable<GameCategoryListPageNumRes> getGameRating(String param) {
        // Forwards the id to getCategoryListPageNum, returning its page-number result uncached.
        return remoteStore.getCategoryListPageNum(param);
    }

    @Override
    public Observable<GameR> getGameR(String param) {
        return remoteStore.getGameRes(param);
    }

    @Override
    public Observable<String> getDownloadUrl(String param) {
        return null;
    }

    @Override
    public Observable<String> getPromoText(HashMap<String, String> param) {
        return remoteStore.getTextByMap(param);
    }

    @Override
    public Observable<InstallNecessaryGame> getNecessaryGames(HashMap<String, String> param) {
        // Each emitted InstallNecessaryGame is cached through installNecessaryAction before
        // reaching the subscriber.
        return remoteStore.getInstallNecessaryGame(param).doOnNext(installNecessaryAction);
    }

    @Override
    public Observable<GbaGameLabel> getGbaLabels() {
        // Labels are cached under GbaLabelEvent as they pass through.
        return remoteStore.getGbaGameLabel().doOnNext(gbaLabelAction);
    }

    @Override
    public Observable<Cinemas> getCinemas(HashMap<String, String> param) {
        return remoteStore.getCinemas(param);
    }

    @Override
    public Observable<CinemasInfo> getCinemasInfo(String param) {
        // The cached key depends on the id inside the response, not on the param passed in.
        return remoteStore.getCinemasInfo(param).doOnNext(cinemasAction);
    }

    @Override
    public Observable<GameResultByOnlineSearch> searchGames(HashMap<String, String> param) {
        return remoteStore.getGameResultByOnlineSearch(param);
    }

    @Override
    public Observable<GameResultByOnlineSearch> getHotSearchGames() {
        // Results are passed to the dispatcher under an OnlineSearchEvent key. Results from
        // searchGames(HashMap) are returned without this step.
        return remoteStore.getGameResultByOnlineSearchDefault().doOnNext(onlineSearchAction);
    }

    @Override
    public Observable<TauntResult> getTauntResult(HashMap<String, String> param) {
        // Plain passthrough; the taunt result is not cached.
        return remoteStore.getTauntResult(param);
    }

    @Override
    public Observable getLiveStreams(HashMap<String, String> param) {
        // Returns a raw Observable, so the element type is unchecked and subscribers must cast
        // emitted values themselves.
        return remoteStore.getRawObservable(param);
    }

    @Override
    public Observable<PackageMark> getPackageMarks(HashMap<String, String> param) {
        return remoteStore.getPackageMark(param);
    }

    @Override
    public Observable<CateList> getCateList() {
        // The live-category list and the room and address calls below forward straight to the
        // service and cache nothing.
        return remoteStore.getCateList();
    }

    @Override
    public Observable<RoomList> getRoomList(HashMap<String, String> param) {
        return remoteStore.getRoomList(param);
    }

    @Override
    public Observable<LiveAddress> getLiveAddress(HashMap<String, String> param) {
        return remoteStore.getLiveAddress(param);
    }

    @Override
    public Observable<String> getSignature(HashMap<String, String> param) {
        // Forwards the query map to getTextByQuery and returns the text uncached.
        return remoteStore.getTextByQuery(param);
    }

}
