/*
 * Wires the app's activities and fragments to their presenters and data cases through Dagger
 * providers, one component per activity. The constructor runs initialize and then initialize1,
 * which build the bindings as a chain. Providers read the API service and both executors from the
 * ApplicationComponent. Each domain case is built from those three, DataModule exposes it as a
 * Case held in a ScopedProvider, and presenter providers take those Cases. Each inject method
 * hands its screen to a stored MembersInjector that fills its presenter and, for some fragments,
 * its Activity. Builder needs an ActivityModule and an ApplicationComponent and creates a
 * DataModule when none is given.
 */
package com.lordalia.xiaoy.core.components;

import android.app.Activity;

import com.lordalia.xiaoy.core.modules.ActivityModule;
import com.lordalia.xiaoy.core.modules.ActivityModule_ProvideActivityFactory;
import com.lordalia.xiaoy.core.modules.DataModule;
import com.lordalia.xiaoy.core.modules.DataModule_ProvideAccordingCategoryGetGameListCaseFactory;
import com.lordalia.xiaoy.core.modules.DataModule_ProvideCheckNewVersionCaseFactory;
import com.lordalia.xiaoy.core.modules.DataModule_ProvideCinemasInfoCaseFactory;
import com.lordalia.xiaoy.core.modules.DataModule_ProvideCinemasVideoCaseFactory;
import com.lordalia.xiaoy.core.modules.DataModule_ProvideCommendDataFactory;
import com.lordalia.xiaoy.core.modules.DataModule_ProvideFeedBackHistoryCaseFactory;
import com.lordalia.xiaoy.core.modules.DataModule_ProvideGameEvaluateCaseFactory;
import com.lordalia.xiaoy.core.modules.DataModule_ProvideGetCategoryCaseFactory;
import com.lordalia.xiaoy.core.modules.DataModule_ProvideGetCategoryGamesCountCaseFactory;
import com.lordalia.xiaoy.core.modules.DataModule_ProvideGetDefaultGameResultByOnlineSearchFactory;
import com.lordalia.xiaoy.core.modules.DataModule_ProvideGetDeviceIdCaseFactory;
import com.lordalia.xiaoy.core.modules.DataModule_ProvideGetGameCategoryCaseFactory;
import com.lordalia.xiaoy.core.modules.DataModule_ProvideGetGameDetailCaseFactory;
import com.lordalia.xiaoy.core.modules.DataModule_ProvideGetGameResultByOnlineSearchFactory;
import com.lordalia.xiaoy.core.modules.DataModule_ProvideGetHomePickedCaseFactory;
import com.lordalia.xiaoy.core.modules.DataModule_ProvideGetInstalledNecessaryFactory;
import com.lordalia.xiaoy.core.modules.DataModule_ProvideGetKKCateListFactory;
import com.lordalia.xiaoy.core.modules.DataModule_ProvideGetRecommendGameLabelFactory;
import com.lordalia.xiaoy.core.modules.DataModule_ProvideGetTopicCaseFactory;
import com.lordalia.xiaoy.core.modules.DataModule_ProvideGetTopicGamesCountCaseFactory;
import com.lordalia.xiaoy.core.modules.DataModule_ProvideGetUpdateInfoCaseFactory;
import com.lordalia.xiaoy.core.modules.DataModule_ProvideGetUpdateLocalPackageCaseFactory;
import com.lordalia.xiaoy.core.modules.DataModule_ProvideNewGameCountCaseFactory;
import com.lordalia.xiaoy.core.modules.DataModule_ProvidePostFeedBackCaseFactory;
import com.lordalia.xiaoy.core.modules.DataModule_ProvideSupportGameHandleCaseFactory;
import com.lordalia.xiaoy.core.modules.DataModule_ProvideTopicGameListCaseFactory;
import com.lordalia.xiaoy.core.modules.DataModule_ProvideclearSpecifyCacheCaseFactory;
import com.lordalia.xiaoy.core.modules.DataModule_ProvidecommitTauntDialogFactory;
import com.lordalia.xiaoy.core.modules.DataModule_ProvidegetKKAddressFactory;
import com.lordalia.xiaoy.core.modules.DataModule_ProvidegetKKRoomListFactory;
import com.lordalia.xiaoy.core.modules.DataModule_ProvidegetSplashBackgroundCaseFactory;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;
import com.lordalia.xiaoy.data.repository.ApiService;
import com.lordalia.xiaoy.domain.interactor.AccordingCategoryGetGameListCase;
import com.lordalia.xiaoy.domain.interactor.AccordingCategoryGetGameListCase_Factory;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.CheckNewVersionCase;
import com.lordalia.xiaoy.domain.interactor.CheckNewVersionCase_Factory;
import com.lordalia.xiaoy.domain.interactor.CinemasInfoCase;
import com.lordalia.xiaoy.domain.interactor.CinemasInfoCase_Factory;
import com.lordalia.xiaoy.domain.interactor.CinemasVideoCase;
import com.lordalia.xiaoy.domain.interactor.CinemasVideoCase_Factory;
import com.lordalia.xiaoy.domain.interactor.ClearSpecifyCacheCase;
import com.lordalia.xiaoy.domain.interactor.ClearSpecifyCacheCase_Factory;
import com.lordalia.xiaoy.domain.interactor.CommitTauntCase;
import com.lordalia.xiaoy.domain.interactor.CommitTauntCase_Factory;
import com.lordalia.xiaoy.domain.interactor.FeedBackHistoryCase;
import com.lordalia.xiaoy.domain.interactor.FeedBackHistoryCase_Factory;
import com.lordalia.xiaoy.domain.interactor.GameEvaluateCase;
import com.lordalia.xiaoy.domain.interactor.GameEvaluateCase_Factory;
import com.lordalia.xiaoy.domain.interactor.GetCategory;
import com.lordalia.xiaoy.domain.interactor.GetCategoryGamesCountCase;
import com.lordalia.xiaoy.domain.interactor.GetCategoryGamesCountCase_Factory;
import com.lordalia.xiaoy.domain.interactor.GetCategory_Factory;
import com.lordalia.xiaoy.domain.interactor.GetCommendCase;
import com.lordalia.xiaoy.domain.interactor.GetCommendCase_Factory;
import com.lordalia.xiaoy.domain.interactor.GetDefaultGameResultByOnlineCase;
import com.lordalia.xiaoy.domain.interactor.GetDefaultGameResultByOnlineCase_Factory;
import com.lordalia.xiaoy.domain.interactor.GetDeviceIdCase;
import com.lordalia.xiaoy.domain.interactor.GetDeviceIdCase_Factory;
import com.lordalia.xiaoy.domain.interactor.GetGameCategory;
import com.lordalia.xiaoy.domain.interactor.GetGameCategory_Factory;
import com.lordalia.xiaoy.domain.interactor.GetGameDetail;
import com.lordalia.xiaoy.domain.interactor.GetGameDetail_Factory;
import com.lordalia.xiaoy.domain.interactor.GetGameResultByOnlineCase;
import com.lordalia.xiaoy.domain.interactor.GetGameResultByOnlineCase_Factory;
import com.lordalia.xiaoy.domain.interactor.GetHomePickedCase;
import com.lordalia.xiaoy.domain.interactor.GetHomePickedCase_Factory;
import com.lordalia.xiaoy.domain.interactor.GetKKAddressCase;
import com.lordalia.xiaoy.domain.interactor.GetKKAddressCase_Factory;
import com.lordalia.xiaoy.domain.interactor.GetKKCateListCase;
import com.lordalia.xiaoy.domain.interactor.GetKKCateListCase_Factory;
import com.lordalia.xiaoy.domain.interactor.GetKKRoomListCase;
import com.lordalia.xiaoy.domain.interactor.GetKKRoomListCase_Factory;
import com.lordalia.xiaoy.domain.interactor.GetNewGameCountCase;
import com.lordalia.xiaoy.domain.interactor.GetNewGameCountCase_Factory;
import com.lordalia.xiaoy.domain.interactor.GetRecommendGameLabel;
import com.lordalia.xiaoy.domain.interactor.GetRecommendGameLabel_Factory;
import com.lordalia.xiaoy.domain.interactor.GetSplashBackgroundCase;
import com.lordalia.xiaoy.domain.interactor.GetSplashBackgroundCase_Factory;
import com.lordalia.xiaoy.domain.interactor.GetSupportGameHandleCase;
import com.lordalia.xiaoy.domain.interactor.GetSupportGameHandleCase_Factory;
import com.lordalia.xiaoy.domain.interactor.GetTopic;
import com.lordalia.xiaoy.domain.interactor.GetTopicGamesCountCase;
import com.lordalia.xiaoy.domain.interactor.GetTopicGamesCountCase_Factory;
import com.lordalia.xiaoy.domain.interactor.GetTopic_Factory;
import com.lordalia.xiaoy.domain.interactor.GetUpdateInfo;
import com.lordalia.xiaoy.domain.interactor.GetUpdateInfo_Factory;
import com.lordalia.xiaoy.domain.interactor.InstallNecessaryCase;
import com.lordalia.xiaoy.domain.interactor.InstallNecessaryCase_Factory;
import com.lordalia.xiaoy.domain.interactor.PostFeedBackCase;
import com.lordalia.xiaoy.domain.interactor.PostFeedBackCase_Factory;
import com.lordalia.xiaoy.domain.interactor.PostUpdateLocalPackage;
import com.lordalia.xiaoy.domain.interactor.PostUpdateLocalPackage_Factory;
import com.lordalia.xiaoy.domain.interactor.TopticGetGameListCase;
import com.lordalia.xiaoy.domain.interactor.TopticGetGameListCase_Factory;
import com.lordalia.xiaoy.domain.repository.IRepository;
import com.lordalia.xiaoy.fragment.BaseFragment;
import com.lordalia.xiaoy.fragment.CinemasFragment;
import com.lordalia.xiaoy.fragment.CinemasFragment_MembersInjector;
import com.lordalia.xiaoy.fragment.DetailFragment;
import com.lordalia.xiaoy.fragment.DetailFragment_MembersInjector;
import com.lordalia.xiaoy.fragment.GameDetailFragment;
import com.lordalia.xiaoy.fragment.GameDetailFragment_MembersInjector;
import com.lordalia.xiaoy.fragment.GbaFragment;
import com.lordalia.xiaoy.fragment.GbaFragment_MembersInjector;
import com.lordalia.xiaoy.fragment.MainFragment;
import com.lordalia.xiaoy.fragment.MainFragment_MembersInjector;
import com.lordalia.xiaoy.fragment.MallFragment;
import com.lordalia.xiaoy.fragment.MallFragment_MembersInjector;
import com.lordalia.xiaoy.fragment.SomaticGameFragment;
import com.lordalia.xiaoy.fragment.SomaticGameFragment_MembersInjector;
import com.lordalia.xiaoy.fragment.SortingFragment;
import com.lordalia.xiaoy.fragment.SortingFragment_MembersInjector;
import com.lordalia.xiaoy.fragment.TopicFragment;
import com.lordalia.xiaoy.fragment.TopicFragment_MembersInjector;
import com.lordalia.xiaoy.fragment.UpdateFragment;
import com.lordalia.xiaoy.fragment.UpdateFragment_MembersInjector;
import com.lordalia.xiaoy.ui.customwidget.TopTitleLayout;
import com.lordalia.xiaoy.view.activity.BaseActivity;
import com.lordalia.xiaoy.view.activity.CinemasActivity;
import com.lordalia.xiaoy.view.activity.CinemasActivity_MembersInjector;
import com.lordalia.xiaoy.view.activity.CoverActivity;
import com.lordalia.xiaoy.view.activity.CoverActivity_MembersInjector;
import com.lordalia.xiaoy.view.activity.DetailActivity;
import com.lordalia.xiaoy.view.activity.DetailActivity_MembersInjector;
import com.lordalia.xiaoy.view.activity.FeedBackActivity;
import com.lordalia.xiaoy.view.activity.FeedBackActivity_MembersInjector;
import com.lordalia.xiaoy.view.activity.GamesPageActivity;
import com.lordalia.xiaoy.view.activity.GamesPageActivity_MembersInjector;
import com.lordalia.xiaoy.view.activity.InstalledNecessaryActivity;
import com.lordalia.xiaoy.view.activity.InstalledNecessaryActivity_MembersInjector;
import com.lordalia.xiaoy.view.activity.MainActivity;
import com.lordalia.xiaoy.view.activity.MainActivity_MembersInjector;
import com.lordalia.xiaoy.view.activity.SearchActivity;
import com.lordalia.xiaoy.view.activity.SearchActivity_MembersInjector;
import com.lordalia.xiaoy.view.activity.SortingInnerActivity;
import com.lordalia.xiaoy.view.activity.SortingInnerActivity_MembersInjector;
import com.lordalia.xiaoy.view.activity.TopicInnerActivity;
import com.lordalia.xiaoy.view.activity.TopicInnerActivity_MembersInjector;
import com.lordalia.xiaoy.view.presenter.CategoryPresenter;
import com.lordalia.xiaoy.view.presenter.CategoryPresenter_Factory;
import com.lordalia.xiaoy.view.presenter.CinemasInfoPresenter;
import com.lordalia.xiaoy.view.presenter.CinemasInfoPresenter_Factory;
import com.lordalia.xiaoy.view.presenter.CinemasPresenter;
import com.lordalia.xiaoy.view.presenter.CinemasPresenter_Factory;
import com.lordalia.xiaoy.view.presenter.CoverPresenter;
import com.lordalia.xiaoy.view.presenter.CoverPresenter_Factory;
import com.lordalia.xiaoy.view.presenter.DetailFragmentPresenter;
import com.lordalia.xiaoy.view.presenter.DetailFragmentPresenter_Factory;
import com.lordalia.xiaoy.view.presenter.FeedBackPresenter;
import com.lordalia.xiaoy.view.presenter.FeedBackPresenter_Factory;
import com.lordalia.xiaoy.view.presenter.GameDetailPresenter;
import com.lordalia.xiaoy.view.presenter.GameDetailPresenter_Factory;
import com.lordalia.xiaoy.view.presenter.GameHandlePresenter;
import com.lordalia.xiaoy.view.presenter.GameHandlePresenter_Factory;
import com.lordalia.xiaoy.view.presenter.GamesPagePresenter;
import com.lordalia.xiaoy.view.presenter.GamesPagePresenter_Factory;
import com.lordalia.xiaoy.view.presenter.GbaGamesPagePresenter;
import com.lordalia.xiaoy.view.presenter.GbaGamesPagePresenter_Factory;
import com.lordalia.xiaoy.view.presenter.InstallNecessaryPresenter;
import com.lordalia.xiaoy.view.presenter.InstallNecessaryPresenter_Factory;
import com.lordalia.xiaoy.view.presenter.MainFragmentPresent;
import com.lordalia.xiaoy.view.presenter.MainFragmentPresent_Factory;
import com.lordalia.xiaoy.view.presenter.MainPresenter;
import com.lordalia.xiaoy.view.presenter.MainPresenter_Factory;
import com.lordalia.xiaoy.view.presenter.SearchActivityPresenter;
import com.lordalia.xiaoy.view.presenter.SearchActivityPresenter_Factory;
import com.lordalia.xiaoy.view.presenter.TopicGamesPresenter;
import com.lordalia.xiaoy.view.presenter.TopicGamesPresenter_Factory;
import com.lordalia.xiaoy.view.presenter.TopicPresenter;
import com.lordalia.xiaoy.view.presenter.TopicPresenter_Factory;
import com.lordalia.xiaoy.view.presenter.UpdateInfoPresenter;
import com.lordalia.xiaoy.view.presenter.UpdateInfoPresenter_Factory;
import com.lordalia.xiaoy.view.presenter.VideoOnlinePresenter;
import com.lordalia.xiaoy.view.presenter.VideoOnlinePresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Implements DataComponent by holding one provider or MembersInjector per binding in a field. The
 * fields are assigned once in the constructor and only read afterwards, so one built component can
 * serve the inject calls of every screen it lists.
 */
public final class DaggerDataComponent implements DataComponent {
  /**
   * Each domain case has two fields: the plain factory for the concrete class, and a
   * provide...Provider that passes it through DataModule and exposes it only as Case, which is the
   * type the presenter factories receive.
   */
  private Provider<PostUpdateLocalPackage> postUpdateLocalPackageProvider;
  private Provider<Case> provideGetUpdateLocalPackageCaseProvider;
  private Provider<GetDeviceIdCase> getDeviceIdCaseProvider;
  private Provider<Case> provideGetDeviceIdCaseProvider;
  private Provider<CheckNewVersionCase> checkNewVersionCaseProvider;
  private Provider<Case> provideCheckNewVersionCaseProvider;
  private Provider<GetSplashBackgroundCase> getSplashBackgroundCaseProvider;
  private Provider<Case> providegetSplashBackgroundCaseProvider;
  private Provider<GetNewGameCountCase> getNewGameCountCaseProvider;
  private Provider<Case> provideNewGameCountCaseProvider;
  private Provider<FeedBackHistoryCase> feedBackHistoryCaseProvider;
  private Provider<Case> provideFeedBackHistoryCaseProvider;
  private Provider<GetKKRoomListCase> getKKRoomListCaseProvider;
  private Provider<Case> providegetKKRoomListProvider;
  private Provider<MainPresenter> mainPresenterProvider;
  /**
   * Screen injectors are built once and reused. Presenter providers are not wrapped in
   * ScopedProvider, so this component does not cache presenters; each inject call asks the
   * presenter provider again.
   */
  private MembersInjector<MainActivity> mainActivityMembersInjector;
  private Provider<GetCategoryGamesCountCase> getCategoryGamesCountCaseProvider;
  private Provider<Case> provideGetCategoryGamesCountCaseProvider;
  private Provider<GetRecommendGameLabel> getRecommendGameLabelProvider;
  private Provider<Case> provideGetRecommendGameLabelProvider;
  private Provider<GetHomePickedCase> getHomePickedCaseProvider;
  private Provider<Case> provideGetHomePickedCaseProvider;
  private Provider<GetGameCategory> getGameCategoryProvider;
  private Provider<Case> provideGetGameCategoryCaseProvider;
  private Provider<GetSupportGameHandleCase> getSupportGameHandleCaseProvider;
  private Provider<Case> provideSupportGameHandleCaseProvider;
  private Provider<InstallNecessaryCase> installNecessaryCaseProvider;
  private Provider<Case> provideGetInstalledNecessaryProvider;
  private Provider<GetKKCateListCase> getKKCateListCaseProvider;
  private Provider<Case> provideGetKKCateListProvider;
  private Provider<CoverPresenter> coverPresenterProvider;
  private MembersInjector<CoverActivity> coverActivityMembersInjector;
  private Provider<AccordingCategoryGetGameListCase> accordingCategoryGetGameListCaseProvider;
  private Provider<Case> provideAccordingCategoryGetGameListCaseProvider;
  private Provider<GamesPagePresenter> gamesPagePresenterProvider;
  private MembersInjector<GamesPageActivity> gamesPageActivityMembersInjector;
  /**
   * SortingInnerActivity has its own injector but is fed by gamesPagePresenterProvider, the same
   * presenter binding used for GamesPageActivity and SomaticGameFragment.
   */
  private MembersInjector<SortingInnerActivity> sortingInnerActivityMembersInjector;
  private Provider<InstallNecessaryPresenter> installNecessaryPresenterProvider;
  private MembersInjector<InstalledNecessaryActivity> installedNecessaryActivityMembersInjector;
  private Provider<GetGameDetail> getGameDetailProvider;
  private Provider<Case> provideGetGameDetailCaseProvider;
  private Provider<GameEvaluateCase> gameEvaluateCaseProvider;
  private Provider<Case> provideGameEvaluateCaseProvider;
  private Provider<ClearSpecifyCacheCase> clearSpecifyCacheCaseProvider;
  private Provider<Case> provideclearSpecifyCacheCaseProvider;
  private Provider<GameDetailPresenter> gameDetailPresenterProvider;
  private MembersInjector<DetailActivity> detailActivityMembersInjector;
  private Provider<CinemasInfoCase> cinemasInfoCaseProvider;
  private Provider<Case> provideCinemasInfoCaseProvider;
  private Provider<CinemasInfoPresenter> cinemasInfoPresenterProvider;
  private MembersInjector<CinemasActivity> cinemasActivityMembersInjector;
  private Provider<GetTopicGamesCountCase> getTopicGamesCountCaseProvider;
  private Provider<Case> provideGetTopicGamesCountCaseProvider;
  private Provider<TopticGetGameListCase> topticGetGameListCaseProvider;
  private Provider<Case> provideTopicGameListCaseProvider;
  private Provider<TopicGamesPresenter> topicGamesPresenterProvider;
  private MembersInjector<TopicInnerActivity> topicInnerActivityMembersInjector;
  private Provider<PostFeedBackCase> postFeedBackCaseProvider;
  private Provider<Case> providePostFeedBackCaseProvider;
  private Provider<FeedBackPresenter> feedBackPresenterProvider;
  private MembersInjector<FeedBackActivity> feedBackActivityMembersInjector;
  private Provider<GetTopic> getTopicProvider;
  private Provider<Case> provideGetTopicCaseProvider;
  /**
   * The only Activity binding. It is scoped, so every fragment injected through this component
   * that takes an Activity gets the one object ActivityModule supplied.
   */
  private Provider<Activity> provideActivityProvider;
  private MembersInjector<TopicFragment> topicFragmentMembersInjector;
  private Provider<TopicPresenter> topicPresenterProvider;
  private MembersInjector<GameDetailFragment> gameDetailFragmentMembersInjector;
  private Provider<UpdateInfoPresenter> updateInfoPresenterProvider;
  private Provider<GetUpdateInfo> getUpdateInfoProvider;
  private Provider<Case> provideGetUpdateInfoCaseProvider;
  private MembersInjector<UpdateFragment> updateFragmentMembersInjector;
  private Provider<GbaGamesPagePresenter> gbaGamesPagePresenterProvider;
  private MembersInjector<GbaFragment> gbaFragmentMembersInjector;
  private Provider<CinemasVideoCase> cinemasVideoCaseProvider;
  private Provider<Case> provideCinemasVideoCaseProvider;
  private Provider<CinemasPresenter> cinemasPresenterProvider;
  private Provider<GetKKAddressCase> getKKAddressCaseProvider;
  private Provider<Case> providegetKKAddressProvider;
  private Provider<VideoOnlinePresenter> videoOnlinePresenterProvider;
  private MembersInjector<CinemasFragment> cinemasFragmentMembersInjector;
  private Provider<CommitTauntCase> commitTauntCaseProvider;
  private Provider<Case> providecommitTauntDialogProvider;
  private Provider<GetCommendCase> getCommendCaseProvider;
  private Provider<Case> provideCommendDataProvider;
  private Provider<DetailFragmentPresenter> detailFragmentPresenterProvider;
  private MembersInjector<DetailFragment> detailFragmentMembersInjector;
  private Provider<GetDefaultGameResultByOnlineCase> getDefaultGameResultByOnlineCaseProvider;
  private Provider<Case> provideGetDefaultGameResultByOnlineSearchProvider;
  private Provider<GetGameResultByOnlineCase> getGameResultByOnlineCaseProvider;
  private Provider<Case> provideGetGameResultByOnlineSearchProvider;
  private Provider<SearchActivityPresenter> searchActivityPresenterProvider;
  private MembersInjector<SearchActivity> searchActivityMembersInjector;
  private Provider<GameHandlePresenter> gameHandlePresenterProvider;
  private MembersInjector<MallFragment> mallFragmentMembersInjector;
  private Provider<GetCategory> getCategoryProvider;
  private Provider<Case> provideGetCategoryCaseProvider;
  private Provider<CategoryPresenter> categoryPresenterProvider;
  private MembersInjector<SortingFragment> sortingFragmentMembersInjector;
  private Provider<MainFragmentPresent> mainFragmentPresentProvider;
  private MembersInjector<MainFragment> mainFragmentMembersInjector;
  private MembersInjector<SomaticGameFragment> somaticGameFragmentMembersInjector;
  private Provider<IRepository> REPOSITORYProvider;
  private Provider<ApiService> API_SERVICEProvider;

  /**
   * The API service and these two threading providers are the inputs of every domain case factory
   * in this component, always in the order service, executor, post-execution thread.
   */
  private Provider<IThreadExecutor> THREAD_EXECUTORProvider;
  private Provider<IPostExecutionThread> POST_EXECUTION_THREADProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked activityModule
   * and applicationComponent and filled in dataModule.
   */
  private DaggerDataComponent(Builder builder) {
    // Java assertions run only when enabled; without them a null builder would surface as a
    // NullPointerException in initialize, at the first read of builder.dataModule.
    assert builder != null;
    initialize(builder);
    // initialize must run first: initialize1 reads fields set there, such as
    // gameDetailPresenterProvider, gamesPagePresenterProvider, providegetKKRoomListProvider and
    // provideGetHomePickedCaseProvider. A field read before its assignment would pass null into a
    // factory.
    initialize1(builder);
  }

  /**
   * Callers set activityModule and applicationComponent on the returned Builder before build, or
   * build throws IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns fields strictly top to bottom, and each create call takes the provider fields as they
   * are at that moment, so a binding must be assigned before any line that passes it on. Moving
   * mainPresenterProvider above the seven Case providers it takes, for example, would hand nulls
   * to MainPresenter_Factory.
   */
  private void initialize(final Builder builder) {

    this.REPOSITORYProvider =
        new Factory<IRepository>() {
          @Override
          public IRepository get() {
            IRepository provided = builder.applicationComponent.REPOSITORY();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Each get() goes back to builder.applicationComponent rather than keeping the value, so this
    // factory adds no scoping of its own; how long the API service lives is up to the
    // ApplicationComponent.
    this.API_SERVICEProvider =
        new Factory<ApiService>() {
          @Override
          public ApiService get() {
            ApiService provided = builder.applicationComponent.API_SERVICE();
            // A null from the application component becomes a NullPointerException here, at first
            // use, instead of reaching a case; the executor and post-execution providers below
            // apply the same check.
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Same pattern for the executor that every case below receives as its second argument.
    this.THREAD_EXECUTORProvider =
        new Factory<IThreadExecutor>() {
          @Override
          public IThreadExecutor get() {
            IThreadExecutor provided = builder.applicationComponent.THREAD_EXECUTOR();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Same pattern for the post-execution thread, every case's third argument.
    this.POST_EXECUTION_THREADProvider =
        new Factory<IPostExecutionThread>() {
          @Override
          public IPostExecutionThread get() {
            IPostExecutionThread provided = builder.applicationComponent.POST_EXECUTION_THREAD();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Factory for the concrete case, built from the API service and both executors. It is not
    // scoped here; the caching happens in the ScopedProvider layer that follows.
    this.postUpdateLocalPackageProvider =
        PostUpdateLocalPackage_Factory.create(
            API_SERVICEProvider,
            THREAD_EXECUTORProvider,
            POST_EXECUTION_THREADProvider);

    // ScopedProvider returns the Case from its first get() on every later call, so DataModule's
    // provide method runs at most once per component. Example: two MainPresenter objects made from
    // one component both receive the same update-local-package Case.
    this.provideGetUpdateLocalPackageCaseProvider =
        ScopedProvider.create(
            DataModule_ProvideGetUpdateLocalPackageCaseFactory.create(
                builder.dataModule, postUpdateLocalPackageProvider));

    // Device id case, used only by MainPresenter in this component.
    this.getDeviceIdCaseProvider =
        GetDeviceIdCase_Factory.create(
            API_SERVICEProvider,
            THREAD_EXECUTORProvider,
            POST_EXECUTION_THREADProvider);

    this.provideGetDeviceIdCaseProvider =
        ScopedProvider.create(
            DataModule_ProvideGetDeviceIdCaseFactory.create(
                builder.dataModule, getDeviceIdCaseProvider));

    // New version check case, used only by MainPresenter in this component.
    this.checkNewVersionCaseProvider =
        CheckNewVersionCase_Factory.create(
            API_SERVICEProvider,
            THREAD_EXECUTORProvider,
            POST_EXECUTION_THREADProvider);

    this.provideCheckNewVersionCaseProvider =
        ScopedProvider.create(
            DataModule_ProvideCheckNewVersionCaseFactory.create(
                builder.dataModule, checkNewVersionCaseProvider));

    this.getSplashBackgroundCaseProvider =
        GetSplashBackgroundCase_Factory.create(
            API_SERVICEProvider,
            THREAD_EXECUTORProvider,
            POST_EXECUTION_THREADProvider);

    this.providegetSplashBackgroundCaseProvider =
        ScopedProvider.create(
            DataModule_ProvidegetSplashBackgroundCaseFactory.create(
                builder.dataModule, getSplashBackgroundCaseProvider));

    this.getNewGameCountCaseProvider =
        GetNewGameCountCase_Factory.create(
            API_SERVICEProvider,
            THREAD_EXECUTORProvider,
            POST_EXECUTION_THREADProvider);

    this.provideNewGameCountCaseProvider =
        ScopedProvider.create(
            DataModule_ProvideNewGameCountCaseFactory.create(
                builder.dataModule, getNewGameCountCaseProvider));

    this.feedBackHistoryCaseProvider =
        FeedBackHistoryCase_Factory.create(
            API_SERVICEProvider,
            THREAD_EXECUTORProvider,
            POST_EXECUTION_THREADProvider);

    this.provideFeedBackHistoryCaseProvider =
        ScopedProvider.create(
            DataModule_ProvideFeedBackHistoryCaseFactory.create(
                builder.dataModule, feedBackHistoryCaseProvider));

    this.getKKRoomListCaseProvider =
        GetKKRoomListCase_Factory.create(
            API_SERVICEProvider,
            THREAD_EXECUTORProvider,
            POST_EXECUTION_THREADProvider);

    this.providegetKKRoomListProvider =
        ScopedProvider.create(
            DataModule_ProvidegetKKRoomListFactory.create(
                builder.dataModule, getKKRoomListCaseProvider));

    // MainPresenter takes seven scoped Cases, all assigned above. providegetKKRoomListProvider and
    // provideFeedBackHistoryCaseProvider are later passed to CinemasPresenter and
    // FeedBackPresenter too, so those presenters share the same Case objects with MainPresenter.
    this.mainPresenterProvider =
        MainPresenter_Factory.create(
            provideGetUpdateLocalPackageCaseProvider,
            provideGetDeviceIdCaseProvider,
            provideCheckNewVersionCaseProvider,
            providegetSplashBackgroundCaseProvider,
            provideNewGameCountCaseProvider,
            provideFeedBackHistoryCaseProvider,
            providegetKKRoomListProvider);

    // noOp stands in for the BaseActivity supertype injector and injects nothing. Only
    // MainActivity's own members receive a presenter from mainPresenterProvider.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            MembersInjectors.<BaseActivity>noOp(), mainPresenterProvider);

    // This count Case is shared: CoverPresenter, GamesPagePresenter and GbaGamesPagePresenter all
    // take provideGetCategoryGamesCountCaseProvider, so within one component they work on one Case
    // object.
    this.getCategoryGamesCountCaseProvider =
        GetCategoryGamesCountCase_Factory.create(
            API_SERVICEProvider,
            THREAD_EXECUTORProvider,
            POST_EXECUTION_THREADProvider);

    this.provideGetCategoryGamesCountCaseProvider =
        ScopedProvider.create(
            DataModule_ProvideGetCategoryGamesCountCaseFactory.create(
                builder.dataModule, getCategoryGamesCountCaseProvider));

    // Recommend label case; besides CoverPresenter it is also given to GbaGamesPagePresenter in
    // initialize1.
    this.getRecommendGameLabelProvider =
        GetRecommendGameLabel_Factory.create(
            API_SERVICEProvider,
            THREAD_EXECUTORProvider,
            POST_EXECUTION_THREADProvider);

    this.provideGetRecommendGameLabelProvider =
        ScopedProvider.create(
            DataModule_ProvideGetRecommendGameLabelFactory.create(
                builder.dataModule, getRecommendGameLabelProvider));

    this.getHomePickedCaseProvider =
        GetHomePickedCase_Factory.create(
            API_SERVICEProvider,
            THREAD_EXECUTORProvider,
            POST_EXECUTION_THREADProvider);

    this.provideGetHomePickedCaseProvider =
        ScopedProvider.create(
            DataModule_ProvideGetHomePickedCaseFactory.create(
                builder.dataModule, getHomePickedCaseProvider));

    this.getGameCategoryProvider =
        GetGameCategory_Factory.create(
            API_SERVICEProvider,
            THREAD_EXECUTORProvider,
            POST_EXECUTION_THREADProvider);

    this.provideGetGameCategoryCaseProvider =
        ScopedProvider.create(
            DataModule_ProvideGetGameCategoryCaseFactory.create(
                builder.dataModule, getGameCategoryProvider));

    this.getSupportGameHandleCaseProvider =
        GetSupportGameHandleCase_Factory.create(
            API_SERVICEProvider,
            THREAD_EXECUTORProvider,
            POST_EXECUTION_THREADProvider);

    this.provideSupportGameHandleCaseProvider =
        ScopedProvider.create(
            DataModule_ProvideSupportGameHandleCaseFactory.create(
                builder.dataModule, getSupportGameHandleCaseProvider));

    this.installNecessaryCaseProvider =
        InstallNecessaryCase_Factory.create(
            API_SERVICEProvider,
            THREAD_EXECUTORProvider,
            POST_EXECUTION_THREADProvider);

    this.provideGetInstalledNecessaryProvider =
        ScopedProvider.create(
            DataModule_ProvideGetInstalledNecessaryFactory.create(
                builder.dataModule, installNecessaryCaseProvider));

    this.getKKCateListCaseProvider =
        GetKKCateListCase_Factory.create(
            API_SERVICEProvider,
            THREAD_EXECUTORProvider,
            POST_EXECUTION_THREADProvider);

    this.provideGetKKCateListProvider =
        ScopedProvider.create(
            DataModule_ProvideGetKKCateListFactory.create(
                builder.dataModule, getKKCateListCaseProvider));

    // CoverPresenter takes seven scoped Cases plus THREAD_EXECUTORProvider directly; it is the
    // only presenter here given an executor as well as Cases. Its home-picked, game-handle and
    // installed-necessary Cases are the same objects later given to MainFragmentPresent,
    // GameHandlePresenter and InstallNecessaryPresenter.
    this.coverPresenterProvider =
        CoverPresenter_Factory.create(
            provideGetCategoryGamesCountCaseProvider,
            provideGetRecommendGameLabelProvider,
            provideGetHomePickedCaseProvider,
            provideGetGameCategoryCaseProvider,
            provideSupportGameHandleCaseProvider,
            provideGetInstalledNecessaryProvider,
            provideGetKKCateListProvider,
            THREAD_EXECUTORProvider);

    // Same pattern as MainActivity: nothing for BaseActivity, the cover presenter for
    // CoverActivity itself.
    this.coverActivityMembersInjector =
        CoverActivity_MembersInjector.create(
            MembersInjectors.<BaseActivity>noOp(), coverPresenterProvider);

    // Category game list case, shared by GamesPagePresenter and GbaGamesPagePresenter.
    this.accordingCategoryGetGameListCaseProvider =
        AccordingCategoryGetGameListCase_Factory.create(
            API_SERVICEProvider,
            THREAD_EXECUTORProvider,
            POST_EXECUTION_THREADProvider);

    this.provideAccordingCategoryGetGameListCaseProvider =
        ScopedProvider.create(
            DataModule_ProvideAccordingCategoryGetGameListCaseFactory.create(
                builder.dataModule, accordingCategoryGetGameListCaseProvider));

    // The count Case goes first and the list Case second. Both arguments are Provider<Case>, so
    // swapping them would still compile; only this order tells the presenter which is which.
    this.gamesPagePresenterProvider =
        GamesPagePresenter_Factory.create(
            provideGetCategoryGamesCountCaseProvider,
            provideAccordingCategoryGetGameListCaseProvider);

    this.gamesPageActivityMembersInjector =
        GamesPageActivity_MembersInjector.create(
            MembersInjectors.<BaseActivity>noOp(), gamesPagePresenterProvider);

    // Reuses gamesPagePresenterProvider, so SortingInnerActivity gets a GamesPagePresenter built
    // from the same two Cases as GamesPageActivity.
    this.sortingInnerActivityMembersInjector =
        SortingInnerActivity_MembersInjector.create(
            MembersInjectors.<BaseActivity>noOp(), gamesPagePresenterProvider);

    // Reuses the installed-necessary Case already given to CoverPresenter.
    this.installNecessaryPresenterProvider =
        InstallNecessaryPresenter_Factory.create(provideGetInstalledNecessaryProvider);

    this.installedNecessaryActivityMembersInjector =
        InstalledNecessaryActivity_MembersInjector.create(
            MembersInjectors.<BaseActivity>noOp(), installNecessaryPresenterProvider);

    // Game detail case; through gameDetailPresenterProvider it reaches both DetailActivity and
    // GameDetailFragment.
    this.getGameDetailProvider =
        GetGameDetail_Factory.create(
            API_SERVICEProvider,
            THREAD_EXECUTORProvider,
            POST_EXECUTION_THREADProvider);

    this.provideGetGameDetailCaseProvider =
        ScopedProvider.create(
            DataModule_ProvideGetGameDetailCaseFactory.create(
                builder.dataModule, getGameDetailProvider));

    this.gameEvaluateCaseProvider =
        GameEvaluateCase_Factory.create(
            API_SERVICEProvider,
            THREAD_EXECUTORProvider,
            POST_EXECUTION_THREADProvider);

    this.provideGameEvaluateCaseProvider =
        ScopedProvider.create(
            DataModule_ProvideGameEvaluateCaseFactory.create(
                builder.dataModule, gameEvaluateCaseProvider));

    this.clearSpecifyCacheCaseProvider =
        ClearSpecifyCacheCase_Factory.create(
            API_SERVICEProvider,
            THREAD_EXECUTORProvider,
            POST_EXECUTION_THREADProvider);

    this.provideclearSpecifyCacheCaseProvider =
        ScopedProvider.create(
            DataModule_ProvideclearSpecifyCacheCaseFactory.create(
                builder.dataModule, clearSpecifyCacheCaseProvider));

    // Three Cases for detail, evaluation and cache clearing. The same presenter binding is given
    // to GameDetailFragment in initialize1, so this field must be set before initialize1 runs.
    this.gameDetailPresenterProvider =
        GameDetailPresenter_Factory.create(
            provideGetGameDetailCaseProvider,
            provideGameEvaluateCaseProvider,
            provideclearSpecifyCacheCaseProvider);

    this.detailActivityMembersInjector =
        DetailActivity_MembersInjector.create(
            MembersInjectors.<BaseActivity>noOp(), gameDetailPresenterProvider);

    // Cinemas info case, used only by CinemasInfoPresenter.
    this.cinemasInfoCaseProvider =
        CinemasInfoCase_Factory.create(
            API_SERVICEProvider,
            THREAD_EXECUTORProvider,
            POST_EXECUTION_THREADProvider);

    this.provideCinemasInfoCaseProvider =
        ScopedProvider.create(
            DataModule_ProvideCinemasInfoCaseFactory.create(
                builder.dataModule, cinemasInfoCaseProvider));

    // Single-Case presenter for CinemasActivity.
    this.cinemasInfoPresenterProvider =
        CinemasInfoPresenter_Factory.create(provideCinemasInfoCaseProvider);

    this.cinemasActivityMembersInjector =
        CinemasActivity_MembersInjector.create(
            MembersInjectors.<BaseActivity>noOp(), cinemasInfoPresenterProvider);

    this.getTopicGamesCountCaseProvider =
        GetTopicGamesCountCase_Factory.create(
            API_SERVICEProvider,
            THREAD_EXECUTORProvider,
            POST_EXECUTION_THREADProvider);

    this.provideGetTopicGamesCountCaseProvider =
        ScopedProvider.create(
            DataModule_ProvideGetTopicGamesCountCaseFactory.create(
                builder.dataModule, getTopicGamesCountCaseProvider));

    // Topic game list case, paired with the topic count case in TopicGamesPresenter.
    this.topticGetGameListCaseProvider =
        TopticGetGameListCase_Factory.create(
            API_SERVICEProvider,
            THREAD_EXECUTORProvider,
            POST_EXECUTION_THREADProvider);

    this.provideTopicGameListCaseProvider =
        ScopedProvider.create(
            DataModule_ProvideTopicGameListCaseFactory.create(
                builder.dataModule, topticGetGameListCaseProvider));

    // Topic count Case first, topic game list Case second; both are Provider<Case>, so this order
    // is not type-checked.
    this.topicGamesPresenterProvider =
        TopicGamesPresenter_Factory.create(
            provideGetTopicGamesCountCaseProvider, provideTopicGameListCaseProvider);

    this.topicInnerActivityMembersInjector =
        TopicInnerActivity_MembersInjector.create(
            MembersInjectors.<BaseActivity>noOp(), topicGamesPresenterProvider);

    this.postFeedBackCaseProvider =
        PostFeedBackCase_Factory.create(
            API_SERVICEProvider,
            THREAD_EXECUTORProvider,
            POST_EXECUTION_THREADProvider);

    this.providePostFeedBackCaseProvider =
        ScopedProvider.create(
            DataModule_ProvidePostFeedBackCaseFactory.create(
                builder.dataModule, postFeedBackCaseProvider));

    // Post Case first, history Case second. The history Case is the scoped one MainPresenter also
    // holds.
    this.feedBackPresenterProvider =
        FeedBackPresenter_Factory.create(
            providePostFeedBackCaseProvider, provideFeedBackHistoryCaseProvider);

    this.feedBackActivityMembersInjector =
        FeedBackActivity_MembersInjector.create(
            MembersInjectors.<BaseActivity>noOp(), feedBackPresenterProvider);

    this.getTopicProvider =
        GetTopic_Factory.create(
            API_SERVICEProvider,
            THREAD_EXECUTORProvider,
            POST_EXECUTION_THREADProvider);

    // Last binding of initialize; topicPresenterProvider at the start of initialize1 depends on
    // it.
    this.provideGetTopicCaseProvider =
        ScopedProvider.create(
            DataModule_ProvideGetTopicCaseFactory.create(builder.dataModule, getTopicProvider));
  }

  /**
   * Second half of the wiring. Besides its own bindings it reads providers assigned in initialize,
   * which is why the constructor calls it second.
   */
  private void initialize1(final Builder builder) {

    // Single-Case presenter for TopicFragment, built on the topic Case from the end of initialize.
    this.topicPresenterProvider = TopicPresenter_Factory.create(provideGetTopicCaseProvider);

    // ActivityModule's Activity is held in a ScopedProvider, so ActivityModule's provide method
    // runs at most once per component and every fragment injected here that takes an Activity gets
    // the same object. It must be assigned before the fragment injectors that take it.
    this.provideActivityProvider =
        ScopedProvider.create(ActivityModule_ProvideActivityFactory.create(builder.activityModule));

    // Fragment injectors take the BaseFragment no-op first, then the presenter, then the Activity
    // provider. TopicFragment, GameDetailFragment, UpdateFragment, SortingFragment, MainFragment
    // and SomaticGameFragment take the Activity; GbaFragment, CinemasFragment, DetailFragment and
    // MallFragment do not.
    this.topicFragmentMembersInjector =
        TopicFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment>noOp(),
            topicPresenterProvider,
            provideActivityProvider);

    // Reuses gameDetailPresenterProvider from initialize, so GameDetailFragment and DetailActivity
    // get presenters built from the same three scoped Cases.
    this.gameDetailFragmentMembersInjector =
        GameDetailFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment>noOp(),
            gameDetailPresenterProvider,
            provideActivityProvider);

    // Update info case, used only by UpdateInfoPresenter.
    this.getUpdateInfoProvider =
        GetUpdateInfo_Factory.create(
            API_SERVICEProvider,
            THREAD_EXECUTORProvider,
            POST_EXECUTION_THREADProvider);

    this.provideGetUpdateInfoCaseProvider =
        ScopedProvider.create(
            DataModule_ProvideGetUpdateInfoCaseFactory.create(
                builder.dataModule, getUpdateInfoProvider));

    // updateInfoPresenterProvider is assigned after its Case provider even though its field is
    // declared first; only assignment order matters, not declaration order.
    this.updateInfoPresenterProvider =
        UpdateInfoPresenter_Factory.create(provideGetUpdateInfoCaseProvider);

    this.updateFragmentMembersInjector =
        UpdateFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment>noOp(),
            updateInfoPresenterProvider,
            provideActivityProvider);

    // Takes the recommend label, category count and category game list Cases, all already given to
    // CoverPresenter or GamesPagePresenter, so they are the same scoped objects.
    this.gbaGamesPagePresenterProvider =
        GbaGamesPagePresenter_Factory.create(
            provideGetRecommendGameLabelProvider,
            provideGetCategoryGamesCountCaseProvider,
            provideAccordingCategoryGetGameListCaseProvider);

    this.gbaFragmentMembersInjector =
        GbaFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment>noOp(), gbaGamesPagePresenterProvider);

    // Cinemas video case, used only by CinemasPresenter.
    this.cinemasVideoCaseProvider =
        CinemasVideoCase_Factory.create(
            API_SERVICEProvider,
            THREAD_EXECUTORProvider,
            POST_EXECUTION_THREADProvider);

    this.provideCinemasVideoCaseProvider =
        ScopedProvider.create(
            DataModule_ProvideCinemasVideoCaseFactory.create(
                builder.dataModule, cinemasVideoCaseProvider));

    // Video Case plus the KK room list Case first built for MainPresenter, so both presenters
    // share that Case object.
    this.cinemasPresenterProvider =
        CinemasPresenter_Factory.create(
            provideCinemasVideoCaseProvider, providegetKKRoomListProvider);

    // KK address case, used only by VideoOnlinePresenter.
    this.getKKAddressCaseProvider =
        GetKKAddressCase_Factory.create(
            API_SERVICEProvider,
            THREAD_EXECUTORProvider,
            POST_EXECUTION_THREADProvider);

    this.providegetKKAddressProvider =
        ScopedProvider.create(
            DataModule_ProvidegetKKAddressFactory.create(
                builder.dataModule, getKKAddressCaseProvider));

    this.videoOnlinePresenterProvider =
        VideoOnlinePresenter_Factory.create(providegetKKAddressProvider);
    // CinemasFragment receives two presenters and no Activity: the cinemas presenter, then the one
    // built on the KK address Case.
    this.cinemasFragmentMembersInjector =
        CinemasFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment>noOp(),
            cinemasPresenterProvider,
            videoOnlinePresenterProvider);

    // Taunt case, used only by DetailFragmentPresenter.
    this.commitTauntCaseProvider =
        CommitTauntCase_Factory.create(
            API_SERVICEProvider,
            THREAD_EXECUTORProvider,
            POST_EXECUTION_THREADProvider);

    this.providecommitTauntDialogProvider =
        ScopedProvider.create(
            DataModule_ProvidecommitTauntDialogFactory.create(
                builder.dataModule, commitTauntCaseProvider));

    this.getCommendCaseProvider =
        GetCommendCase_Factory.create(
            API_SERVICEProvider,
            THREAD_EXECUTORProvider,
            POST_EXECUTION_THREADProvider);

    this.provideCommendDataProvider =
        ScopedProvider.create(
            DataModule_ProvideCommendDataFactory.create(
                builder.dataModule, getCommendCaseProvider));

    // Two Cases that appear nowhere else in this component; neither provider is passed to any
    // other presenter.
    this.detailFragmentPresenterProvider =
        DetailFragmentPresenter_Factory.create(
            providecommitTauntDialogProvider, provideCommendDataProvider);

    this.detailFragmentMembersInjector =
        DetailFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment>noOp(), detailFragmentPresenterProvider);

    // Default-result search case, used only by SearchActivityPresenter.
    this.getDefaultGameResultByOnlineCaseProvider =
        GetDefaultGameResultByOnlineCase_Factory.create(
            API_SERVICEProvider,
            THREAD_EXECUTORProvider,
            POST_EXECUTION_THREADProvider);

    this.provideGetDefaultGameResultByOnlineSearchProvider =
        ScopedProvider.create(
            DataModule_ProvideGetDefaultGameResultByOnlineSearchFactory.create(
                builder.dataModule, getDefaultGameResultByOnlineCaseProvider));

    this.getGameResultByOnlineCaseProvider =
        GetGameResultByOnlineCase_Factory.create(
            API_SERVICEProvider,
            THREAD_EXECUTORProvider,
            POST_EXECUTION_THREADProvider);

    this.provideGetGameResultByOnlineSearchProvider =
        ScopedProvider.create(
            DataModule_ProvideGetGameResultByOnlineSearchFactory.create(
                builder.dataModule, getGameResultByOnlineCaseProvider));

    // Default-result search Case first, query search Case second; both are Provider<Case>, so only
    // this argument order tells them apart.
    this.searchActivityPresenterProvider =
        SearchActivityPresenter_Factory.create(
            provideGetDefaultGameResultByOnlineSearchProvider,
            provideGetGameResultByOnlineSearchProvider);

    this.searchActivityMembersInjector =
        SearchActivity_MembersInjector.create(
            MembersInjectors.<BaseActivity>noOp(), searchActivityPresenterProvider);

    // GameHandlePresenter shares the support-game-handle Case that CoverPresenter also holds.
    this.gameHandlePresenterProvider =
        GameHandlePresenter_Factory.create(provideSupportGameHandleCaseProvider);

    this.mallFragmentMembersInjector =
        MallFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment>noOp(), gameHandlePresenterProvider);

    // Category case from GetCategory, separate from the GetGameCategory case given to
    // CoverPresenter.
    this.getCategoryProvider =
        GetCategory_Factory.create(
            API_SERVICEProvider,
            THREAD_EXECUTORProvider,
            POST_EXECUTION_THREADProvider);

    this.provideGetCategoryCaseProvider =
        ScopedProvider.create(
            DataModule_ProvideGetCategoryCaseFactory.create(
                builder.dataModule, getCategoryProvider));

    // Single-Case presenter for SortingFragment.
    this.categoryPresenterProvider = CategoryPresenter_Factory.create(provideGetCategoryCaseProvider);

    this.sortingFragmentMembersInjector =
        SortingFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment>noOp(),
            categoryPresenterProvider,
            provideActivityProvider);

    // Reuses the home-picked Case from initialize, shared with CoverPresenter.
    this.mainFragmentPresentProvider =
        MainFragmentPresent_Factory.create(provideGetHomePickedCaseProvider);

    this.mainFragmentMembersInjector =
        MainFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment>noOp(),
            mainFragmentPresentProvider,
            provideActivityProvider);

    // SomaticGameFragment uses the games-page presenter binding, the same one as GamesPageActivity
    // and SortingInnerActivity, plus the shared Activity.
    this.somaticGameFragmentMembersInjector =
        SomaticGameFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment>noOp(),
            gamesPagePresenterProvider,
            provideActivityProvider);
  }

  /**
   * Each inject method forwards to one stored injector. Presenters are requested from their
   * providers during this call, and a scoped Case is created only by the first get() that reaches
   * it.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(CoverActivity coverActivity) {
    coverActivityMembersInjector.injectMembers(coverActivity);
  }

  @Override
  public void inject(GamesPageActivity gamesPageActivity) {
    gamesPageActivityMembersInjector.injectMembers(gamesPageActivity);
  }

  /**
   * Takes a SortingInnerActivity and uses sortingInnerActivityMembersInjector, whose presenter
   * binding is the games-page one.
   */
  @Override
  public void inject(SortingInnerActivity gamesPageActivity) {
    sortingInnerActivityMembersInjector.injectMembers(gamesPageActivity);
  }

  @Override
  public void inject(InstalledNecessaryActivity installedNecessaryActivity) {
    installedNecessaryActivityMembersInjector.injectMembers(installedNecessaryActivity);
  }

  /**
   * DetailActivity gets a GameDetailPresenter built from the detail, evaluate and cache-clearing
   * Cases.
   */
  @Override
  public void inject(DetailActivity detailActivity) {
    detailActivityMembersInjector.injectMembers(detailActivity);
  }

  @Override
  public void inject(CinemasActivity cinemasActivity) {
    cinemasActivityMembersInjector.injectMembers(cinemasActivity);
  }

  @Override
  public void inject(TopicInnerActivity topicInnerActivity) {
    topicInnerActivityMembersInjector.injectMembers(topicInnerActivity);
  }

  @Override
  public void inject(FeedBackActivity feedBackActivity) {
    feedBackActivityMembersInjector.injectMembers(feedBackActivity);
  }

  /**
   * Fills TopicFragment's presenter and Activity members.
   */
  @Override
  public void inject(TopicFragment topicFragment) {
    topicFragmentMembersInjector.injectMembers(topicFragment);
  }

  @Override
  public void inject(GameDetailFragment gameDetailFragment) {
    gameDetailFragmentMembersInjector.injectMembers(gameDetailFragment);
  }

  @Override
  public void inject(UpdateFragment updateFragment) {
    updateFragmentMembersInjector.injectMembers(updateFragment);
  }

  /**
   * GbaFragment gets only a presenter; no Activity is injected.
   */
  @Override
  public void inject(GbaFragment gbaFragment) {
    gbaFragmentMembersInjector.injectMembers(gbaFragment);
  }

  @Override
  public void inject(CinemasFragment cinemasFragment) {
    cinemasFragmentMembersInjector.injectMembers(cinemasFragment);
  }

  @Override
  public void inject(DetailFragment detailFragment) {
    detailFragmentMembersInjector.injectMembers(detailFragment);
  }

  /**
   * SearchActivity gets a presenter built from the two search Cases.
   */
  @Override
  public void inject(SearchActivity searchActivity) {
    searchActivityMembersInjector.injectMembers(searchActivity);
  }

  @Override
  public void inject(MallFragment mallFragment) {
    mallFragmentMembersInjector.injectMembers(mallFragment);
  }

  @Override
  public void inject(SortingFragment sortingFragment) {
    sortingFragmentMembersInjector.injectMembers(sortingFragment);
  }

  /**
   * TopTitleLayout has no injector field; a no-op injector is used, so this call leaves the view
   * unchanged.
   */
  @Override
  public void inject(TopTitleLayout topTitleLayout) {
    MembersInjectors.<TopTitleLayout>noOp().injectMembers(topTitleLayout);
  }

  @Override
  public void inject(MainFragment mainFragment) {
    mainFragmentMembersInjector.injectMembers(mainFragment);
  }

  @Override
  public void inject(SomaticGameFragment somaticGameFragment) {
    somaticGameFragmentMembersInjector.injectMembers(somaticGameFragment);
  }

  /**
   * Collects the two required inputs and the optional DataModule. Each setter rejects null at once
   * and returns the Builder for chaining; a later call to the same setter replaces the earlier
   * value.
   */
  public static final class Builder {
    private DataModule dataModule;
    private ActivityModule activityModule;
    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Checks run in this order: a missing activityModule is reported first, then a missing
     * dataModule is filled with new DataModule(), and only then is applicationComponent checked.
     * That default is therefore stored on the Builder even when build then throws.
     */
    public DataComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException("applicationComponent must be set");
      }
      // The Builder itself is passed in. The application-component providers read
      // builder.applicationComponent on every get(), so calling applicationComponent(...) on this
      // Builder after build changes what those providers return.
      return new DaggerDataComponent(this);
    }

    /**
     * Required; there is no default ActivityModule, unlike DataModule.
     */
    public Builder activityModule(ActivityModule activityModule) {
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }

    /**
     * Optional; build creates a DataModule when this is never called.
     */
    public Builder dataModule(DataModule dataModule) {
      if (dataModule == null) {
        throw new NullPointerException("dataModule");
      }
      this.dataModule = dataModule;
      return this;
    }

    /**
     * Required; supplies the API service and both executors through the providers assigned in
     * initialize.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      if (applicationComponent == null) {
        throw new NullPointerException("applicationComponent");
      }
      this.applicationComponent = applicationComponent;
      return this;
    }
  }
}
