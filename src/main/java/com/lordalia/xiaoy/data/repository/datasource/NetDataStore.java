/*
 * Serves every data request by calling the remote API and returning its Observable, sometimes with
 * a cache write attached. Methods with a cache step attach one of the private Action1 fields
 * through doOnNext. Each emitted value is then stored in the shared IDataCache under a fixed or
 * id-based key before it reaches the subscriber. Other methods return the API's Observable
 * untouched. The only method that reshapes a response is topicItem, which flattens the topic list
 * and filters it down to one id. The cache writes happen only as values are emitted, so nothing is
 * stored until a subscriber receives data.
 */
package com.lordalia.xiaoy.data.repository.datasource;

import android.text.TextUtils;

import com.lordalia.xiaoy.data.cache.IDataCache;
import com.lordalia.xiaoy.data.cache.impl.CategoryCacheKey;
import com.lordalia.xiaoy.data.cache.impl.CheckNewVersionCacheKey;
import com.lordalia.xiaoy.data.cache.impl.CinemasInfoKey;
import com.lordalia.xiaoy.data.cache.impl.DefaultGameResultByOnlineCacheKey;
import com.lordalia.xiaoy.data.cache.impl.DeviceIdCacheKey;
import com.lordalia.xiaoy.data.cache.impl.GameCategoryCacheKey;
import com.lordalia.xiaoy.data.cache.impl.GameDetailCacheKey;
import com.lordalia.xiaoy.data.cache.impl.GameEmulatorCategoryCacheKey;
import com.lordalia.xiaoy.data.cache.impl.HomePickedCacheKey;
import com.lordalia.xiaoy.data.cache.impl.InstallNecessaryCacheKey;
import com.lordalia.xiaoy.data.cache.impl.RecommendCacheKey;
import com.lordalia.xiaoy.data.cache.impl.RecommendGameLabelCacheKey;
import com.lordalia.xiaoy.data.cache.impl.SplashBackgroundCacheKey;
import com.lordalia.xiaoy.data.cache.impl.TopicCacheKey;
import com.lordalia.xiaoy.data.cache.impl.TopicRequestCacheKey;
import com.lordalia.xiaoy.data.cache.impl.UpdateLocalPackageCacheKey;
import com.lordalia.xiaoy.data.net.IXiaoYApi;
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
import com.xy51.libcommon.entity.topic.TopicItem;
import com.xy51.libcommon.entity.update.UpdateInfo;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class NetDataStore implements IDataStore {

    /**
     * Source of every response in this class; each public method delegates to exactly one call on
     * it.
     */
    private IXiaoYApi netApi;
    /**
     * Destination of the cache writes. Every Action1 below checks it for null when it runs, so a
     * null cache turns all writes off without failing the stream.
     */
    private IDataCache dataCache;

    /**
     * The Action1 fields are created during construction, but they read dataCache only when
     * invoked, so they see the value assigned here.
     */
    public NetDataStore(IXiaoYApi netApi, IDataCache dataCache) {
        this.netApi = netApi;
        this.dataCache = dataCache;
    }

    @Override
    public Observable<HomePicked> homePicked() {
        return netApi.getHomePicked();
    }

    @Override
    public Observable<String> gameCategory() {
        // Returned without a cache step, so repeated calls always go to the API.
        return netApi.getGameCategory();
    }

    @Override
    public Observable<String> gameEmulatorCategory() {
        // doOnNext runs gameEmulatorCategoryToCache on each emitted string before passing it on. A
        // null or empty string still reaches the subscriber but is not stored.
        return netApi.getGameEmulatorCategory().doOnNext(gameEmulatorCategoryToCache);
    }

    @Override
    public Observable<String> TopicRequest() {
        // Cached under one fixed TopicRequestCacheKey, so each new response replaces the previous
        // one.
        return netApi.getTopicRequest().doOnNext(topicRequestToCache);
    }

    @Override
    public Observable<IsUpdateSearchFile> updateLocalPackage(HashMap<String, String> params) {
        // The cache key does not include params, so a response for one parameter set overwrites
        // the stored response for any other.
        return netApi.updateLocalPackage(params).doOnNext(updateLocalPackageToCache);
    }

    @Override
    public Observable<YmUser> deviceId(HashMap<String, String> deviceIdParams) {
        // Stores the returned YmUser under a single DeviceIdCacheKey, whatever deviceIdParams were
        // sent.
        return netApi.getDeviceIdentifyingId(deviceIdParams).doOnNext(deviceIdToCache);
    }

    @Override
    public Observable<UpdateInfo> checkNewVersion(HashMap<String, String> versionParams) {
        // No doOnNext here, so the UpdateInfo goes straight to the subscriber and nothing is
        // cached.
        return netApi.checkNewVersion(versionParams);
    }

    @Override
    public Observable<String> splashBackground() {
        // Its cache action checks only for null, so an empty string is cached here, unlike the
        // string responses filtered with TextUtils.isEmpty.
        return netApi.splashBackground().doOnNext(splashBackgroundToCache);
    }

    @Override
    public Observable<String> getNewGameCount() {
        return netApi.getNewGameCount();
    }

    @Override
    public Observable<Recommend> recommend() {
        return netApi.getRecommend().doOnNext(saveRecommendToCache);
    }

    @Override
    public Observable<Topic> topic() {
        // saveTopicToCache writes both the whole Topic and each of its items, so later single-item
        // reads can find entries produced by this call.
        return netApi.getTopic().doOnNext(saveTopicToCache);
    }

    @Override
    public Observable<Category> category() {
        return netApi.getCategory().doOnNext(saveCategoryToCache);
    }

    @Override
    public Observable<String> categoryGamesCount(String labelId) {
        return netApi.getCategoryGamesCount(labelId);
    }

    @Override
    public Observable<GameDetail> gameDetail(final String gameId) {
        // The cache entry is keyed by the id inside the returned GameDetail, not by the gameId
        // argument.
        return netApi.getGameDetail(gameId).doOnNext(saveGameDetailToCache);
    }

    @Override
    public Observable<TopicItem> topicItem(final String topicId) {
        // Fetches the full topic list, flattens its items into separate emissions and keeps those
        // whose id equals topicId. Example: items with ids "3" and "7" and topicId "7" emit only
        // the "7" item, which is cached under TopicCacheKey("7"). If no id matches, the stream
        // completes with no items. The whole Topic is not cached on this path.
        return netApi.getTopic().flatMap(new Func1<Topic, Observable<TopicItem>>() {
            @Override
            public Observable<TopicItem> call(Topic topic) {
                // Observable.from emits the items of the list one at a time, in list order.
                return Observable.from(topic.getItems());
            }
        }).filter(new Func1<TopicItem, Boolean>() {
            @Override
            public Boolean call(TopicItem topicItem) {
                return topicItem.getTopicId().equals(topicId);
            }
        }).doOnNext(saveTopicItemToCache);
    }

    @Override
    public Observable<UpdateInfo> updateInfo(String verInt, String appId) {
        return netApi.getUpdateInfo(verInt, appId);
    }

    @Override
    public Observable<Game> accordingCategoryGetGameList(HashMap<String, String> params) {
        return netApi.accordingCategoryGetGameList(params);
    }

    @Override
    public Observable<String> topicGamesCount(String labelId) {
        return netApi.getTopicGamesCount(labelId);
    }

    @Override
    public Observable<Game> topicGetGamesList(HashMap<String, String> params) {
        return netApi.topicGetGamesList(params);
    }

    @Override
    public Observable<String> postFeedBack(HashMap<String, String> params) {
        return netApi.postFeedBack(params);
    }

    @Override
    public Observable<FeedbackResult> getFeedbackHistory(HashMap<String, String> params) {
        return netApi.getFeedbackHistory(params);
    }

    @Override
    public Observable<GameHandle> supportGameHandle() {
        return netApi.getSupportGameHandle();
    }

    /**
     * The caller supplies the full url, which is passed through unchanged.
     */
    @Override
    public Observable<GameCategoryListPageNumRes> categoryPageNums(String url) {
        return netApi.categoryPageNums(url);
    }

    @Override
    public Observable<GameR> getGameRes(String url) {
        return netApi.getGameRes(url);
    }

    @Override
    public Observable<String> gameEvaluate(HashMap<String, String> params) {
        return netApi.gameEvaluate(params);
    }

    @Override
    public Observable<String> clearSpecifyCache(String cacheKey) {
        return null;
    }

    @Override
    public Observable<InstallNecessaryGame> getInstallNecessaryGame(HashMap<String, String> params) {
        return netApi.getInstallNecessaryGame(params);
    }

    @Override
    public Observable<GbaGameLabel> getRecommendGameLabel() {
        return netApi.getRecommendGameLabel();
    }

    @Override
    public Observable<Cinemas> getHomeVideos(HashMap<String, String> params) {
        return netApi.getHomeVideos(params);
    }

    @Override
    public Observable<CinemasInfo> getCinemasInfo(String cinemasId) {
        return netApi.getCinemasInfo(cinemasId);
    }

    @Override
    public Observable<GameResultByOnlineSearch> getGameResultByOnlineSearch(HashMap<String, String> params) {
        return netApi.getGameResultByOnlineSearch(params);
    }

    @Override
    public Observable<GameResultByOnlineSearch> getDefaultGameResultfByOnlineSearch() {
        // Cached under one fixed key, since this request takes no parameters.
        return netApi.getDefaultGameResultByOnlineSearch().doOnNext(saveDefaultGameSearchResult);
    }

    @Override
    public Observable<TauntResult> commitTauntData(HashMap<String, String> params) {
        return netApi.commitTauntData(params);
    }

    @Override
    public Observable getCommendData(HashMap<String, String> params) {
        return netApi.getCommendData(params);
    }

    @Override
    public Observable<CateList> getKKCateList() {
        return netApi.getKKCateList();
    }

    @Override
    public Observable<RoomList> getKKRoomList(HashMap<String, String> params) {
        return netApi.getKKRoomList(params);
    }

    @Override
    public Observable<LiveAddress> getKKAddress(HashMap<String, String> params) {
        return netApi.getKKAddress(params);
    }

    /**
     * Stores a non-null HomePicked under a fixed HomePickedCacheKey. As with every action below, a
     * null value or a null cache skips the write and lets the item pass on.
     */
    private final Action1<HomePicked> homePickedToCache = new Action1<HomePicked>() {
        @Override
        public void call(HomePicked homePicked) {
            if (homePicked != null && dataCache != null) {
                HomePickedCacheKey homePickedCacheKey = new HomePickedCacheKey();
                dataCache.putData(homePickedCacheKey, homePicked, HomePicked.class);
            }
        }
    };

    /**
     * Writes a non-null InstallNecessaryGame under a fixed InstallNecessaryCacheKey.
     */
    private final Action1<InstallNecessaryGame> installNecessaryGameCache = new Action1<InstallNecessaryGame>() {
        @Override
        public void call(InstallNecessaryGame installNecessaryGame) {
            if (installNecessaryGame != null && dataCache != null) {
                InstallNecessaryCacheKey installNecessaryCacheKey = new InstallNecessaryCacheKey();
                dataCache.putData(installNecessaryCacheKey, installNecessaryGame, InstallNecessaryGame.class);
            }
        }
    };

    private final Action1<String> gameCategoryToCache = new Action1<String>() {
        @Override
        public void call(String result) {
            // TextUtils.isEmpty is true for both null and "", so neither value is written.
            if (!TextUtils.isEmpty(result) && dataCache != null) {
                GameCategoryCacheKey gameCategoryCacheKey = new GameCategoryCacheKey();
                dataCache.putData(gameCategoryCacheKey, result, String.class);
            }
        }
    };

    private final Action1<String> gameEmulatorCategoryToCache = new Action1<String>() {
        @Override
        public void call(String result) {
            if (!TextUtils.isEmpty(result) && dataCache != null) {
                GameEmulatorCategoryCacheKey gameEmulatorCategoryCacheKey = new GameEmulatorCategoryCacheKey();
                dataCache.putData(gameEmulatorCategoryCacheKey, result, String.class);
            }
        }
    };

    private final Action1<String> topicRequestToCache = new Action1<String>() {
        @Override
        public void call(String result) {
            if (!TextUtils.isEmpty(result) && dataCache != null) {
                TopicRequestCacheKey topicRequestCacheKey = new TopicRequestCacheKey();
                dataCache.putData(topicRequestCacheKey, result, String.class);
            }
        }
    };

    /**
     * Attached in deviceId. Keeps the most recent YmUser under one key.
     */
    private final Action1<YmUser> deviceIdToCache = new Action1<YmUser>() {
        @Override
        public void call(YmUser ymUser) {
            if (ymUser != null && dataCache != null) {
                DeviceIdCacheKey deviceIdCacheKey = new DeviceIdCacheKey();
                dataCache.putData(deviceIdCacheKey, ymUser, YmUser.class);
            }
        }
    };

    /**
     * Writes UpdateInfo under a fixed CheckNewVersionCacheKey when both values are non-null.
     */
    private final Action1<UpdateInfo> checkNewVersionToCache = new Action1<UpdateInfo>() {
        @Override
        public void call(UpdateInfo updateInfo) {
            if (updateInfo != null && dataCache != null) {
                CheckNewVersionCacheKey checkNewVersionCacheKey = new CheckNewVersionCacheKey();
                dataCache.putData(checkNewVersionCacheKey, updateInfo, UpdateInfo.class);
            }
        }
    };

    private final Action1<String> splashBackgroundToCache = new Action1<String>() {
        @Override
        public void call(String s) {
            if (s != null && dataCache != null) {
                SplashBackgroundCacheKey splashBackgroundCacheKey = new SplashBackgroundCacheKey();
                dataCache.putData(splashBackgroundCacheKey, s, String.class);
            }
        }
    };

    /**
     * Attached in updateLocalPackage. The latest IsUpdateSearchFile replaces any earlier one.
     */
    private final Action1<IsUpdateSearchFile> updateLocalPackageToCache = new Action1<IsUpdateSearchFile>() {
        @Override
        public void call(IsUpdateSearchFile isUpdateSearchFile) {
            if (isUpdateSearchFile != null && dataCache != null) {
                UpdateLocalPackageCacheKey updateLocalPackageCacheKey = new UpdateLocalPackageCacheKey();
                dataCache.putData(updateLocalPackageCacheKey, isUpdateSearchFile, IsUpdateSearchFile.class);
            }
        }
    };

    /**
     * Attached in recommend. Stores the latest Recommend under a fixed key.
     */
    private final Action1<Recommend> saveRecommendToCache = new Action1<Recommend>() {
        @Override
        public void call(Recommend recommend) {
            if (recommend != null && dataCache != null) {
                RecommendCacheKey recommendCacheKey = new RecommendCacheKey();
                dataCache.putData(recommendCacheKey, recommend, Recommend.class);
            }
        }
    };

    private final Action1<Topic> saveTopicToCache = new Action1<Topic>() {
        @Override
        public void call(Topic topic) {
            if (topic != null && dataCache != null) {
                // The loop trusts getNum() as the item count and reads items by index, so it needs
                // getNum() to be no larger than the size of getItems(). A larger count makes
                // get(i) throw, which errors the stream after the earlier items were already
                // cached.
                int num = topic.getNum();
                for (int i = 0; i < num; i++) {
                    // Each item gets its own key built from its topic id. Example: items "3" and
                    // "7" produce two separate entries, and a later item with the same id
                    // overwrites the earlier one.
                    TopicCacheKey topicCacheKey = new TopicCacheKey(topic.getItems().get(i).getTopicId());
                    dataCache.putData(topicCacheKey, topic.getItems().get(i), TopicItem.class);
                }
                // The no-argument key holds the whole Topic. It is written after the per-item
                // entries, so it is skipped if the loop throws.
                TopicCacheKey topicCacheKey = new TopicCacheKey();
                dataCache.putData(topicCacheKey, topic, Topic.class);
            }
        }
    };

    /**
     * Attached in category. Writes the latest non-null Category under a fixed key.
     */
    private final Action1<Category> saveCategoryToCache = new Action1<Category>() {
        @Override
        public void call(Category category) {
            if (category != null && dataCache != null) {
                CategoryCacheKey categoryCacheKey = new CategoryCacheKey();
                dataCache.putData(categoryCacheKey, category, Category.class);
            }
        }
    };

    private final Action1<GameDetail> saveGameDetailToCache = new Action1<GameDetail>() {
        @Override
        public void call(GameDetail gameDetail) {
            if (gameDetail != null && dataCache != null) {
                // Keyed by the response's own id, so each game keeps a separate entry and a
                // repeated id replaces its earlier entry.
                GameDetailCacheKey gameDetailCacheKey = new GameDetailCacheKey(gameDetail.getId());
                dataCache.putData(gameDetailCacheKey, gameDetail, GameDetail.class);
            }
        }
    };

    private final Action1<TopicItem> saveTopicItemToCache = new Action1<TopicItem>() {
        @Override
        public void call(TopicItem topicItem) {
            if (topicItem != null && dataCache != null) {
                // Uses the same per-id TopicCacheKey as saveTopicToCache, so an item from
                // topicItem replaces any entry for that id written by topic().
                TopicCacheKey topicCacheKey = new TopicCacheKey(topicItem.getTopicId());
                dataCache.putData(topicCacheKey, topicItem, TopicItem.class);
            }
        }
    };

    /**
     * Stores a non-null GbaGameLabel under a fixed RecommendGameLabelCacheKey.
     */
    private final Action1<GbaGameLabel> recommendGameLabel = new Action1<GbaGameLabel>() {
        @Override
        public void call(GbaGameLabel gbaGameLabel) {
            if (gbaGameLabel != null && dataCache != null) {
                RecommendGameLabelCacheKey recommendGameLabelCacheKey = new RecommendGameLabelCacheKey();
                dataCache.putData(recommendGameLabelCacheKey, gbaGameLabel, GbaGameLabel.class);
            }
        }
    };

    /**
     * Attached in getDefaultGameResultfByOnlineSearch. The newest default search result replaces
     * the stored one.
     */
    private final Action1<GameResultByOnlineSearch> saveDefaultGameSearchResult = new Action1<GameResultByOnlineSearch>() {
        @Override
        public void call(GameResultByOnlineSearch gameResultByOnlineSearch) {
            if (gameResultByOnlineSearch != null && dataCache != null) {
                DefaultGameResultByOnlineCacheKey defaultGameResultByOnlineCacheKey = new DefaultGameResultByOnlineCacheKey();
                dataCache.putData(defaultGameResultByOnlineCacheKey, gameResultByOnlineSearch, GameResultByOnlineSearch.class);
            }
        }
    };

    private final Action1<CinemasInfo> cinemasInfoCacheKey = new Action1<CinemasInfo>() {
        @Override
        public void call(CinemasInfo cinemasInfo) {
            if (cinemasInfo != null && dataCache != null) {
                // Keyed by the CinemasInfo's own id, so entries for different cinemas are kept
                // apart.
                CinemasInfoKey cinemasInfoCacheKey = new CinemasInfoKey(cinemasInfo.getId());
                dataCache.putData(cinemasInfoCacheKey, cinemasInfo, CinemasInfo.class);
            }
        }
    };

}
