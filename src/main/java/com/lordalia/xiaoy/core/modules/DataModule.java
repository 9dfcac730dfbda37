/*
 * Exposes each use-case class to Dagger as the shared Case type, scoped @PerActivity and told
 * apart only by its @Named key. Every method takes the concrete use case Dagger builds and returns
 * it unchanged, so a consumer asking for @Named("key") Case gets that class. The keys are the
 * contract: a consumer's string must match one here exactly, and two methods sharing a key would
 * clash as duplicate Case bindings.
 */
package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.core.PerActivity;
import com.lordalia.xiaoy.domain.interactor.AccordingCategoryGetGameListCase;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.CheckNewVersionCase;
import com.lordalia.xiaoy.domain.interactor.CinemasInfoCase;
import com.lordalia.xiaoy.domain.interactor.CinemasVideoCase;
import com.lordalia.xiaoy.domain.interactor.ClearSpecifyCacheCase;
import com.lordalia.xiaoy.domain.interactor.CommitTauntCase;
import com.lordalia.xiaoy.domain.interactor.FeedBackHistoryCase;
import com.lordalia.xiaoy.domain.interactor.GameEvaluateCase;
import com.lordalia.xiaoy.domain.interactor.GetCategory;
import com.lordalia.xiaoy.domain.interactor.GetCategoryGamesCountCase;
import com.lordalia.xiaoy.domain.interactor.GetCommendCase;
import com.lordalia.xiaoy.domain.interactor.GetDefaultGameResultByOnlineCase;
import com.lordalia.xiaoy.domain.interactor.GetDeviceIdCase;
import com.lordalia.xiaoy.domain.interactor.GetGameCategory;
import com.lordalia.xiaoy.domain.interactor.GetGameDetail;
import com.lordalia.xiaoy.domain.interactor.GetGameEmulatorCategory;
import com.lordalia.xiaoy.domain.interactor.GetGamePagesNumCase;
import com.lordalia.xiaoy.domain.interactor.GetGameResCase;
import com.lordalia.xiaoy.domain.interactor.GetGameResultByOnlineCase;
import com.lordalia.xiaoy.domain.interactor.GetHomePickedCase;
import com.lordalia.xiaoy.domain.interactor.GetKKAddressCase;
import com.lordalia.xiaoy.domain.interactor.GetKKCateListCase;
import com.lordalia.xiaoy.domain.interactor.GetKKRoomListCase;
import com.lordalia.xiaoy.domain.interactor.GetNewGameCountCase;
import com.lordalia.xiaoy.domain.interactor.GetRecommend;
import com.lordalia.xiaoy.domain.interactor.GetRecommendGameLabel;
import com.lordalia.xiaoy.domain.interactor.GetSplashBackgroundCase;
import com.lordalia.xiaoy.domain.interactor.GetSupportGameHandleCase;
import com.lordalia.xiaoy.domain.interactor.GetTopic;
import com.lordalia.xiaoy.domain.interactor.GetTopicGamesCountCase;
import com.lordalia.xiaoy.domain.interactor.GetTopicRequest;
import com.lordalia.xiaoy.domain.interactor.GetUpdateInfo;
import com.lordalia.xiaoy.domain.interactor.InstallNecessaryCase;
import com.lordalia.xiaoy.domain.interactor.PostFeedBackCase;
import com.lordalia.xiaoy.domain.interactor.PostUpdateLocalPackage;
import com.lordalia.xiaoy.domain.interactor.TopticGetGameListCase;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class DataModule {

    @Provides
    @PerActivity
    @Named("getHomePicked")
    Case provideGetHomePickedCase(GetHomePickedCase getHomePickedCase) {
        return getHomePickedCase;
    }

    @Provides
    @PerActivity
    @Named("getGameCategory")
    Case provideGetGameCategoryCase(GetGameCategory getGameCategory) {
        return getGameCategory;
    }

    /**
     * Kept apart from getGameCategory only by the string. Both return Case, so swapping the keys
     * at a call site compiles yet hands over the other use case.
     */
    @Provides
    @PerActivity
    @Named("getGameEmulatorCategory")
    Case provideGetGameEmulatorCategoryCase(GetGameEmulatorCategory getGameEmulatorCategory) {
        return getGameEmulatorCategory;
    }

    @Provides
    @PerActivity
    @Named("getTopicRequest")
    Case provideTopicRequestCase(GetTopicRequest getTopicRequest) {
        return getTopicRequest;
    }

    /**
     * The key starts with post while the method name starts with provideGet. Consumers must write
     * postUpdateLocalPackage, because only the string is matched.
     */
    @Provides
    @PerActivity
    @Named("postUpdateLocalPackage")
    Case provideGetUpdateLocalPackageCase(PostUpdateLocalPackage updateLocalPackage) {
        return updateLocalPackage;
    }

    @Provides
    @PerActivity
    @Named("getDeviceId")
    Case provideGetDeviceIdCase(GetDeviceIdCase getDeviceId) {
        return getDeviceId;
    }

    @Provides
    @PerActivity
    @Named("checkNewVersion")
    Case provideCheckNewVersionCase(CheckNewVersionCase checkNewVersionCase) {
        return checkNewVersionCase;
    }

    /**
     * Method names such as this lower-case one play no part in lookup. Renaming the method is
     * harmless, but renaming the key breaks every consumer using it.
     */
    @Provides
    @PerActivity
    @Named("getSplashBackground")
    Case providegetSplashBackgroundCase(GetSplashBackgroundCase getSplashBackgroundCase) {
        return getSplashBackgroundCase;
    }

    @Provides
    @PerActivity
    @Named("getNewGameCount")
    Case provideNewGameCountCase(GetNewGameCountCase getNewGameCountCase) {
        return getNewGameCountCase;
    }

    @Provides
    @PerActivity
    @Named("getRecommend")
    Case provideGetRecommendCase(GetRecommend getRecommend) {
        return getRecommend;
    }

    @Provides
    @PerActivity
    @Named("getTopic")
    Case provideGetTopicCase(GetTopic getTopic) {
        return getTopic;
    }

    /**
     * getCategory and getGameCategory are distinct keys bound to different classes, GetCategory
     * and GetGameCategory. A typo between them still compiles and injects the wrong use case.
     */
    @Provides
    @PerActivity
    @Named("getCategory")
    Case provideGetCategoryCase(GetCategory getCategory) {
        return getCategory;
    }

    @Provides
    @PerActivity
    @Named("getGameDetail")
    Case provideGetGameDetailCase(GetGameDetail getGameDetail) {
        return getGameDetail;
    }

    @Provides
    @PerActivity
    @Named("clearSpecifyCache")
    Case provideclearSpecifyCacheCase(ClearSpecifyCacheCase clearSpecifyCacheCase) {
        return clearSpecifyCacheCase;
    }

    @Provides
    @PerActivity
    @Named("getGameEvaluate")
    Case provideGameEvaluateCase(GameEvaluateCase gameEvaluateCase) {
        return gameEvaluateCase;
    }

    @Provides
    @PerActivity
    @Named("getUpdateInfo")
    Case provideGetUpdateInfoCase(GetUpdateInfo updateInfoCase) {
        return updateInfoCase;
    }

    /**
     * Category and topic counts use parallel keys, getCategoryGamesCount here and
     * getTopicGamesCount below, each tied to its own class.
     */
    @Provides
    @PerActivity
    @Named("getCategoryGamesCount")
    Case provideGetCategoryGamesCountCase(GetCategoryGamesCountCase getCategoryGamesCountCase) {
        return getCategoryGamesCountCase;
    }

    /**
     * The key reads getGameCategoryGameListPageNums while the class is GetGamePagesNumCase.
     * Lookups go by the key, so trace consumers by that string.
     */
    @Provides
    @PerActivity
    @Named("getGameCategoryGameListPageNums")
    Case provideGetGameCategoryGameListPageNumsCase(GetGamePagesNumCase getGamePagesNumCase) {
        return getGamePagesNumCase;
    }

    /**
     * Unlike most keys here, this one ends in Case. getGameResCase is the exact string a consumer
     * needs; getGameRes would find no binding and fail to resolve.
     */
    @Provides
    @PerActivity
    @Named("getGameResCase")
    Case provideGetGameResCase(GetGameResCase getGameResCase) {
        return getGameResCase;
    }

    @Provides
    @PerActivity
    @Named("accordingCategoryGetGameList")
    Case provideAccordingCategoryGetGameListCase(AccordingCategoryGetGameListCase accordingCategoryGetGameList) {
        return accordingCategoryGetGameList;
    }

    @Provides
    @PerActivity
    @Named("getTopicGamesCount")
    Case provideGetTopicGamesCountCase(GetTopicGamesCountCase getTopicGamesCountCase) {
        return getTopicGamesCountCase;
    }

    /**
     * The class is spelled TopticGetGameListCase, while consumers use the key getTopicGameList.
     * The class can therefore be renamed without touching any injection site.
     */
    @Provides
    @PerActivity
    @Named("getTopicGameList")
    Case provideTopicGameListCase(TopticGetGameListCase topticGetGameListCase) {
        return topticGetGameListCase;
    }

    @Provides
    @PerActivity
    @Named("postFeedBack")
    Case providePostFeedBackCase(PostFeedBackCase postFeedBackCase) {
        return postFeedBackCase;
    }

    @Provides
    @PerActivity
    @Named("getFeedbackHistory")
    Case provideFeedBackHistoryCase(FeedBackHistoryCase feedBackHistoryCase) {
        return feedBackHistoryCase;
    }

    @Provides
    @PerActivity
    @Named("getSupportGameHandle")
    Case provideSupportGameHandleCase(GetSupportGameHandleCase getSupportGameHandleCase) {
        return getSupportGameHandleCase;
    }

    /**
     * The key getInstalledNecessary maps to InstallNecessaryCase. Because the words differ, search
     * by the key when tracing who depends on it.
     */
    @Provides
    @PerActivity
    @Named("getInstalledNecessary")
    Case provideGetInstalledNecessary(InstallNecessaryCase getInstalledNecessary) {
        return getInstalledNecessary;
    }

    @Provides
    @PerActivity
    @Named("getRecommendGameLabel")
    Case provideGetRecommendGameLabel(GetRecommendGameLabel getRecommendGameLabel) {
        return getRecommendGameLabel;
    }

    /**
     * Two online-search use cases sit side by side, getGameResultByOnlineSearch here and
     * getDefaultGameResultByOnlineSearch below, each with its own class and key.
     */
    @Provides
    @PerActivity
    @Named("getGameResultByOnlineSearch")
    Case provideGetGameResultByOnlineSearch(GetGameResultByOnlineCase getGameResultByOnlineSearch) {
        return getGameResultByOnlineSearch;
    }

    @Provides
    @PerActivity
    @Named("getDefaultGameResultByOnlineSearch")
    Case provideGetDefaultGameResultByOnlineSearch(GetDefaultGameResultByOnlineCase getDefaultGameResultByOnlineSearch) {
        return getDefaultGameResultByOnlineSearch;
    }

    /**
     * This key, like commitTauntCase and getCommendCase below, keeps the Case suffix, so consumers
     * must copy the exact spelling.
     */
    @Provides
    @PerActivity
    @Named("cinemasVideoCase")
    Case provideCinemasVideoCase(CinemasVideoCase cinemasVideoCase) {
        return cinemasVideoCase;
    }

    @Provides
    @PerActivity
    @Named("getCinemasInfo")
    Case provideCinemasInfoCase(CinemasInfoCase cinemasInfoCase) {
        return cinemasInfoCase;
    }

    /**
     * The method name mentions a dialog, but the binding is simply CommitTauntCase under the key
     * commitTauntCase.
     */
    @Provides
    @PerActivity
    @Named("commitTauntCase")
    Case providecommitTauntDialog(CommitTauntCase commitTauntCase) {
        return commitTauntCase;
    }

    @Provides
    @PerActivity
    @Named("getCommendCase")
    Case provideCommendData(GetCommendCase getCommendCase) {
        return getCommendCase;
    }

    /**
     * getKKCateList, getKKRoomList and getKKAddress each bind a separate class. Another entry
     * follows the same shape with a new, unique key.
     */
    @Provides
    @PerActivity
    @Named("getKKCateList")
    Case provideGetKKCateList(GetKKCateListCase getKKCateListCase) {
        return getKKCateListCase;
    }

    @Provides
    @PerActivity
    @Named("getKKRoomList")
    Case providegetKKRoomList(GetKKRoomListCase getKKRoomList) {
        return getKKRoomList;
    }

    @Provides
    @PerActivity
    @Named("getKKAddress")
    Case providegetKKAddress(GetKKAddressCase getKKAddress) {
        return getKKAddress;
    }
}
