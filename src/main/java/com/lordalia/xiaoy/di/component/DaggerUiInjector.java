package com.lordalia.xiaoy.di.component;

import android.app.Activity;
import android.arch.lifecycle.ViewModel;

import com.lordalia.xiaoy.Main2Activity;
import com.lordalia.xiaoy.MainActivityInjector;
import com.lordalia.xiaoy.data.repository.ApiService;
import com.lordalia.xiaoy.di2.AccordingCategoryGetGameListCaseFactory;
import com.lordalia.xiaoy.di2.ActivityFactory;
import com.lordalia.xiaoy.di2.ActivityModule;
import com.lordalia.xiaoy.di2.CheckNewVersionCaseFactory;
import com.lordalia.xiaoy.di2.ClearSpecifyCacheFactory;
import com.lordalia.xiaoy.di2.CommitTauntFactory;
import com.lordalia.xiaoy.di2.FeedBackHistoryCaseFactory;
import com.lordalia.xiaoy.di2.GetCategoryFactory;
import com.lordalia.xiaoy.di2.GetCategoryGamesCountCaseFactory;
import com.lordalia.xiaoy.di2.GetCommendCaseFactory;
import com.lordalia.xiaoy.di2.GetDefaultGameResultByOnlineCaseFactory;
import com.lordalia.xiaoy.di2.GetDeviceIdCaseFactory;
import com.lordalia.xiaoy.di2.GetGameCategoryFactory;
import com.lordalia.xiaoy.di2.GetGameDetailFactory;
import com.lordalia.xiaoy.di2.GetGameResultByOnlineCaseFactory;
import com.lordalia.xiaoy.di2.GetHomePickedCaseFactory;
import com.lordalia.xiaoy.di2.InstallNecessaryCaseFactory;
import com.lordalia.xiaoy.di2.KkCateListCaseFactory;
import com.lordalia.xiaoy.di2.NewGameCountFactory;
import com.lordalia.xiaoy.di2.PostFeedBackFactory;
import com.lordalia.xiaoy.di2.PostUpdateLocalPackageFactory;
import com.lordalia.xiaoy.di2.RecommendGameLabelFactory;
import com.lordalia.xiaoy.di2.SimpleCaseFactory;
import com.lordalia.xiaoy.di2.IdentitySimpleCaseFactory;
import com.lordalia.xiaoy.di2.SplashBackgroundFactory;
import com.lordalia.xiaoy.di2.SupportGameHandleFactory;
import com.lordalia.xiaoy.di2.TopicGamesCountFactory;
import com.lordalia.xiaoy.di2.TopticGameListFactory;
import com.lordalia.xiaoy.di2.UseCaseModule;
import com.lordalia.xiaoy.domain.interactor.AccordingCategoryGetGameListCase_Factory;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.CheckNewVersionCase_Factory;
import com.lordalia.xiaoy.domain.interactor.ClearSpecifyCacheCase_Factory;
import com.lordalia.xiaoy.domain.interactor.CommitTauntCase_Factory;
import com.lordalia.xiaoy.domain.interactor.FeedBackHistoryCase_Factory;
import com.lordalia.xiaoy.domain.interactor.GetCategoryGamesCountCase_Factory;
import com.lordalia.xiaoy.domain.interactor.GetCategory_Factory;
import com.lordalia.xiaoy.domain.interactor.GetCommendCase_Factory;
import com.lordalia.xiaoy.domain.interactor.GetDefaultGameResultByOnlineCase_Factory;
import com.lordalia.xiaoy.domain.interactor.GetDeviceIdCase_Factory;
import com.lordalia.xiaoy.domain.interactor.GetGameCategory_Factory;
import com.lordalia.xiaoy.domain.interactor.GetGameEmulatorCategory_Factory;
import com.lordalia.xiaoy.domain.interactor.GetGameDetail_Factory;
import com.lordalia.xiaoy.domain.interactor.GetGameResultByOnlineCase_Factory;
import com.lordalia.xiaoy.domain.interactor.GetHomePickedCase_Factory;
import com.lordalia.xiaoy.domain.interactor.GetKKCateListCase_Factory;
import com.lordalia.xiaoy.domain.interactor.GetNewGameCountCase_Factory;
import com.lordalia.xiaoy.domain.interactor.GetRecommendGameLabel_Factory;
import com.lordalia.xiaoy.domain.interactor.GetSplashBackgroundCase_Factory;
import com.lordalia.xiaoy.domain.interactor.GetSupportGameHandleCase_Factory;
import com.lordalia.xiaoy.domain.interactor.GetTopicGamesCountCase_Factory;
import com.lordalia.xiaoy.domain.interactor.InstallNecessaryCase_Factory;
import com.lordalia.xiaoy.domain.interactor.PostFeedBackCase_Factory;
import com.lordalia.xiaoy.domain.interactor.PostUpdateLocalPackage_Factory;
import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import com.lordalia.xiaoy.domain.interactor.SimpleCase_Factory;
import com.lordalia.xiaoy.domain.interactor.TopticGetGameListCase_Factory;
import com.lordalia.xiaoy.moduler.dialog.EditNickNameDialog;
import com.lordalia.xiaoy.moduler.dialog.EditNickNameDialog_MembersInjector;
import com.lordalia.xiaoy.moduler.dialog.FindPswByPhoneDialog;
import com.lordalia.xiaoy.moduler.dialog.FindPswByPhoneDialog_MembersInjector;
import com.lordalia.xiaoy.moduler.dialog.HeadPicDialog;
import com.lordalia.xiaoy.moduler.dialog.HeadPicDialog_MembersInjector;
import com.lordalia.xiaoy.moduler.dialog.IDCardDialog;
import com.lordalia.xiaoy.moduler.dialog.IDCardDialog_MembersInjector;
import com.lordalia.xiaoy.moduler.dialog.InputAccountDialog;
import com.lordalia.xiaoy.moduler.dialog.InputAccountDialog_MembersInjector;
import com.lordalia.xiaoy.moduler.dialog.NewPassWordDialog;
import com.lordalia.xiaoy.moduler.dialog.NewPassWordDialogInjector;
import com.lordalia.xiaoy.moduler.dialog.RegisterXyDialog;
import com.lordalia.xiaoy.moduler.dialog.RegisterXyDialogInjector;
import com.lordalia.xiaoy.moduler.dialog.ResetPasswordDialogFragment;
import com.lordalia.xiaoy.moduler.dialog.ResetPasswordDialogFragmentInjector;
import com.lordalia.xiaoy.ui.activity.ChangePasswordActivity;
import com.lordalia.xiaoy.ui.activity.ChangePasswordActivityInjector;
import com.lordalia.xiaoy.ui.activity.CoverActivity;
import com.lordalia.xiaoy.ui.activity.CoverActivityInjector;
import com.lordalia.xiaoy.ui.activity.DetailActivity;
import com.lordalia.xiaoy.ui.activity.DetailActivityInjector;
import com.lordalia.xiaoy.ui.activity.FeedBackActivity;
import com.lordalia.xiaoy.ui.activity.FeedBackActivityInjector;
import com.lordalia.xiaoy.ui.activity.InstalledNecessaryActivity;
import com.lordalia.xiaoy.ui.activity.InstalledNecessaryActivityInjector;
import com.lordalia.xiaoy.ui.activity.LoginAccountActivity;
import com.lordalia.xiaoy.ui.activity.LoginAccountActivityInjector;
import com.lordalia.xiaoy.ui.activity.LoginPhoneActivity;
import com.lordalia.xiaoy.ui.activity.LoginPhoneActivityInjector;
import com.lordalia.xiaoy.ui.activity.LoginWeChatActivity;
import com.lordalia.xiaoy.ui.activity.LoginWeChatActivityInjector;
import com.lordalia.xiaoy.ui.activity.MineCouponActivity;
import com.lordalia.xiaoy.ui.activity.MineCouponActivityInjector;
import com.lordalia.xiaoy.ui.activity.PayQrActivity;
import com.lordalia.xiaoy.ui.activity.PayQrActivityInjector;
import com.lordalia.xiaoy.ui.activity.PlayerActivity;
import com.lordalia.xiaoy.ui.activity.PlayerActivityInjector;
import com.lordalia.xiaoy.ui.activity.SearchActivity;
import com.lordalia.xiaoy.ui.activity.SearchActivityInjector;
import com.lordalia.xiaoy.ui.activity.SettingActivity;
import com.lordalia.xiaoy.ui.activity.SettingActivityInjector;
import com.lordalia.xiaoy.ui.activity.TopicInnerActivity;
import com.lordalia.xiaoy.ui.activity.TopicInnerActivityInjector;
import com.lordalia.xiaoy.ui.activity.VideoDetailsActivity;
import com.lordalia.xiaoy.ui.activity.VideoDetailsActivityInjector;
import com.lordalia.xiaoy.ui.activity.VideoListActivity;
import com.lordalia.xiaoy.ui.activity.VideoListActivityInjector;
import com.lordalia.xiaoy.ui.activity.VideoVipListActivity;
import com.lordalia.xiaoy.ui.activity.VideoVipListActivityInjector;
import com.lordalia.xiaoy.ui.activity.VipCenterActivity;
import com.lordalia.xiaoy.ui.activity.VipCenterActivityInjector;
import com.lordalia.xiaoy.ui.activity.YCoinDetailActivity;
import com.lordalia.xiaoy.ui.activity.YCoinDetailActivityInjector;
import com.lordalia.xiaoy.ui.activity.YCoinListActivity;
import com.lordalia.xiaoy.ui.activity.YCoinListActivityInjector;
import com.lordalia.xiaoy.ui.fragment.BindPhoneFragment;
import com.lordalia.xiaoy.ui.fragment.BindPhoneFragmentInjector;
import com.lordalia.xiaoy.ui.fragment.DetailFragment;
import com.lordalia.xiaoy.ui.fragment.DetailFragmentInjector;
import com.lordalia.xiaoy.ui.fragment.GameVideoFragment;
import com.lordalia.xiaoy.ui.fragment.GameVideoFragmentInjector;
import com.lordalia.xiaoy.ui.fragment.HomeClassifyFragment;
import com.lordalia.xiaoy.ui.fragment.HomeClassifyFragmentInjector;
import com.lordalia.xiaoy.ui.fragment.HomeFragment;
import com.lordalia.xiaoy.ui.fragment.HomeFragment_MembersInjector;
import com.lordalia.xiaoy.ui.fragment.HomeMineFragment;
import com.lordalia.xiaoy.ui.fragment.HomeMineFragmentInjector;
import com.lordalia.xiaoy.ui.fragment.HomePersonalFragment;
import com.lordalia.xiaoy.ui.fragment.HomePersonalFragmentInjector;
import com.lordalia.xiaoy.ui.fragment.ModifyBindPhoneFragment;
import com.lordalia.xiaoy.ui.fragment.SearchFragment;
import com.lordalia.xiaoy.ui.fragment.SearchFragment_MembersInjector;
import com.lordalia.xiaoy.ui.presenter.CategoryPresenter;
import com.lordalia.xiaoy.ui.presenter.CheckPresenter;
import com.lordalia.xiaoy.ui.presenter.CheckPresenterFactory;
import com.lordalia.xiaoy.ui.presenter.CommentsPresenter;
import com.lordalia.xiaoy.ui.presenter.DetailPresenter;
import com.lordalia.xiaoy.ui.presenter.FeedbackPresenter;
import com.lordalia.xiaoy.ui.presenter.GameListPresenter;
import com.lordalia.xiaoy.ui.presenter.GameSearchPresenter;
import com.lordalia.xiaoy.ui.presenter.HomePickedPresenter;
import com.lordalia.xiaoy.ui.presenter.HomePickedPresenterFactory;
import com.lordalia.xiaoy.ui.presenter.HomePresenter;
import com.lordalia.xiaoy.ui.presenter.InstallNecessaryPresenter;
import com.lordalia.xiaoy.ui.presenter.LoginPresenter;
import com.lordalia.xiaoy.ui.presenter.LoginPresenterFactory;
import com.lordalia.xiaoy.ui.presenter.MainPresenter;
import com.lordalia.xiaoy.ui.presenter.MainPresenterFactory;
import com.lordalia.xiaoy.ui.presenter.PresenterFactory;
import com.lordalia.xiaoy.ui.presenter.RegisterPresenter;
import com.lordalia.xiaoy.ui.presenter.TopicGamesPresenter;
import com.lordalia.xiaoy.ui.presenter.VersionCheckPresenter;
import com.lordalia.xiaoy.ui.viewmodules.BindPhoneViewModule;
import com.lordalia.xiaoy.ui.viewmodules.BindPhoneViewModuleFactory;
import com.lordalia.xiaoy.ui.viewmodules.CouponViewModule;
import com.lordalia.xiaoy.ui.viewmodules.CouponViewModuleFactory;
import com.lordalia.xiaoy.ui.viewmodules.EditInfoViewModel;
import com.lordalia.xiaoy.ui.viewmodules.EditInfoViewModelFactory;
import com.lordalia.xiaoy.ui.viewmodules.HomeMineViewModel;
import com.lordalia.xiaoy.ui.viewmodules.HomeMineViewModelFactory;
import com.lordalia.xiaoy.ui.viewmodules.LoginPhoneViewModule;
import com.lordalia.xiaoy.ui.viewmodules.LoginPhoneViewModuleFactory;
import com.lordalia.xiaoy.ui.viewmodules.PayViewModule;
import com.lordalia.xiaoy.ui.viewmodules.PayViewModuleFactory;
import com.lordalia.xiaoy.ui.viewmodules.PlayRecordViewModel;
import com.lordalia.xiaoy.ui.viewmodules.PlayRecordViewModelFactory;
import com.lordalia.xiaoy.ui.viewmodules.PublishViewModule;
import com.lordalia.xiaoy.ui.viewmodules.PublishViewModuleFactory;
import com.lordalia.xiaoy.ui.viewmodules.ResetPassWordViewModule;
import com.lordalia.xiaoy.ui.viewmodules.ResetPassWordViewModuleFactory;
import com.lordalia.xiaoy.ui.viewmodules.VideoDetailViewModel;
import com.lordalia.xiaoy.ui.viewmodules.VideoDetailViewModelFactory;
import com.lordalia.xiaoy.ui.viewmodules.VideoHomeViewModule;
import com.lordalia.xiaoy.ui.viewmodules.VideoHomeViewModuleFactory;
import com.lordalia.xiaoy.ui.viewmodules.VideoListViewModule;
import com.lordalia.xiaoy.ui.viewmodules.VideoListViewModuleFactory;
import com.lordalia.xiaoy.ui.viewmodules.VideoPriceViewModule;
import com.lordalia.xiaoy.ui.viewmodules.VideoPriceViewModuleFactory;
import com.lordalia.xiaoy.ui.viewmodules.VideoUserViewModel;
import com.lordalia.xiaoy.ui.viewmodules.VideoUserViewModelFactory;
import com.lordalia.xiaoy.ui.viewmodules.YCoinViewModule;
import com.lordalia.xiaoy.ui.viewmodules.YCoinViewModuleFactory;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import java.util.HashMap;
import java.util.Map;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Per-screen component: builds the presenters, use cases and view models of the screens from the
 * application component's repository and threads. Nothing is scoped, so every inject call and every
 * provider get builds new objects.
 */
public final class DaggerUiInjector implements UiInjector {
  private Provider<ApiService> repositoryProvider;

  private Provider<IThreadExecutor> threadExecutorProvider;

  private Provider<IPostExecutionThread> postExecutionThreadProvider;

  private Provider<Activity> activityProvider;

  private Provider<SimpleCase> simpleCaseProvider;

  private Provider<Case> simpleCaseAsCaseProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private UseCaseModule useCaseModule;

  private DaggerUiInjector(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final AppComponent applicationComponent = builder.applicationComponent;
    this.useCaseModule = builder.useCaseModule;
    this.repositoryProvider = new Provider<ApiService>() {
      @Override
      public ApiService get() {
        return Preconditions.checkNotNull(applicationComponent.getRepository(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.threadExecutorProvider = new Provider<IThreadExecutor>() {
      @Override
      public IThreadExecutor get() {
        return Preconditions.checkNotNull(applicationComponent.threadExecutor(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.postExecutionThreadProvider = new Provider<IPostExecutionThread>() {
      @Override
      public IPostExecutionThread get() {
        return Preconditions.checkNotNull(applicationComponent.postExecutionThread(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.activityProvider = ActivityFactory.create(builder.activityModule);
    this.simpleCaseProvider = IdentitySimpleCaseFactory.create(useCaseModule,
        SimpleCase_Factory.create(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider));
    this.simpleCaseAsCaseProvider = SimpleCaseFactory.create(useCaseModule, simpleCaseProvider);
    this.viewModelFactoryProvider = new Provider<ViewModelFactory>() {
      @Override
      public ViewModelFactory get() {
        return new ViewModelFactory(viewModelCreators());
      }
    };
  }

  private Map<Class<? extends ViewModel>, Provider<? extends ViewModel>> viewModelCreators() {
    Map<Class<? extends ViewModel>, Provider<? extends ViewModel>> creators = new HashMap<>();
    creators.put(BindPhoneViewModule.class, BindPhoneViewModuleFactory.create(simpleCaseProvider));
    creators.put(CouponViewModule.class, CouponViewModuleFactory.create(simpleCaseProvider));
    creators.put(EditInfoViewModel.class, EditInfoViewModelFactory.create(simpleCaseAsCaseProvider));
    creators.put(HomeMineViewModel.class, HomeMineViewModelFactory.create(simpleCaseProvider));
    creators.put(LoginPhoneViewModule.class, LoginPhoneViewModuleFactory.create(simpleCaseProvider));
    creators.put(PayViewModule.class, PayViewModuleFactory.create(simpleCaseProvider));
    creators.put(PlayRecordViewModel.class, PlayRecordViewModelFactory.create(simpleCaseProvider));
    creators.put(PublishViewModule.class, PublishViewModuleFactory.create(simpleCaseProvider));
    creators.put(ResetPassWordViewModule.class, ResetPassWordViewModuleFactory.create(simpleCaseProvider));
    creators.put(VideoDetailViewModel.class, VideoDetailViewModelFactory.create(simpleCaseProvider));
    creators.put(VideoHomeViewModule.class, VideoHomeViewModuleFactory.create(simpleCaseProvider));
    creators.put(VideoListViewModule.class, VideoListViewModuleFactory.create(simpleCaseProvider));
    creators.put(VideoPriceViewModule.class, VideoPriceViewModuleFactory.create(simpleCaseProvider));
    creators.put(VideoUserViewModel.class, VideoUserViewModelFactory.create(simpleCaseProvider));
    creators.put(YCoinViewModule.class, YCoinViewModuleFactory.create(simpleCaseProvider));
    return creators;
  }

  private ViewModelFactory viewModelFactory() {
    return viewModelFactoryProvider.get();
  }

  private Case simpleCase() {
    return simpleCaseAsCaseProvider.get();
  }

  private Case getCategory() {
    return GetCategoryFactory.provideNonNullCase(useCaseModule, GetCategory_Factory.create(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider).get());
  }

  private Case getCategoryGamesCountCase() {
    return GetCategoryGamesCountCaseFactory.provideNonNullCase(useCaseModule, GetCategoryGamesCountCase_Factory.create(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider).get());
  }

  private Case checkNewVersionCase() {
    return CheckNewVersionCaseFactory.provideNonNullCase(useCaseModule, CheckNewVersionCase_Factory.create(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider).get());
  }

  private HomePresenter homePresenter() {
    return new HomePresenter(
        getCategoryGamesCountCase(),
        RecommendGameLabelFactory.provideRecommendGameLabelChecked(useCaseModule, GetRecommendGameLabel_Factory.create(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider).get()),
        GetHomePickedCaseFactory.provideNonNullCase(useCaseModule, GetHomePickedCase_Factory.create(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider).get()),
        getCategory(),
        SupportGameHandleFactory.provideSupportGameHandleChecked(useCaseModule, GetSupportGameHandleCase_Factory.create(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider).get()),
        installNecessaryCase(),
        KkCateListCaseFactory.provideKkCateListCaseChecked(useCaseModule, GetKKCateListCase_Factory.create(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider).get()),
        GetGameEmulatorCategory_Factory.create(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider).get(),
        threadExecutorProvider.get());
  }

  private Case installNecessaryCase() {
    return InstallNecessaryCaseFactory.provideNonNullCase(useCaseModule, InstallNecessaryCase_Factory.create(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider).get());
  }

  private MainPresenter mainPresenter() {
    // Only the version check, the splash picture and the user lookup (simpleCase) are used by the
    // presenter; the other roles get the neighbouring home-screen cases.
    return MainPresenterFactory.newInstance(
        () -> GetDeviceIdCaseFactory.provideNonNullCase(useCaseModule, GetDeviceIdCase_Factory.create(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider).get()),
        () -> GetGameCategoryFactory.provideNonNullCase(useCaseModule, GetGameCategory_Factory.create(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider).get()),
        this::checkNewVersionCase,
        () -> SplashBackgroundFactory.provideSplashBackgroundChecked(useCaseModule, GetSplashBackgroundCase_Factory.create(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider).get()),
        () -> NewGameCountFactory.provideNewGameCountChecked(useCaseModule, GetNewGameCountCase_Factory.create(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider).get()),
        () -> PostUpdateLocalPackageFactory.providePostUpdateLocalPackageChecked(useCaseModule, PostUpdateLocalPackage_Factory.create(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider).get()),
        () -> ClearSpecifyCacheFactory.provideClearSpecifyCacheChecked(useCaseModule, ClearSpecifyCacheCase_Factory.create(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider).get()),
        simpleCaseProvider);
  }

  private LoginPresenter loginPresenter() {
    return LoginPresenterFactory.newInstance(simpleCaseAsCaseProvider);
  }

  private CheckPresenter checkPresenter() {
    return CheckPresenterFactory.newInstance(simpleCaseAsCaseProvider);
  }

  private RegisterPresenter registerPresenter() {
    return PresenterFactory.createWithCase(simpleCaseAsCaseProvider);
  }

  @Override
  public void inject(RegisterXyDialog registerXyDialog) {
    RegisterXyDialogInjector.setPresenter(registerXyDialog, registerPresenter());
    RegisterXyDialogInjector.setCallback(registerXyDialog, loginPresenter());
  }

  @Override
  public void inject(EditNickNameDialog editNickNameDialog) {
    EditNickNameDialog_MembersInjector.injectViewModelFactory(editNickNameDialog, viewModelFactory());
  }

  @Override
  public void inject(FindPswByPhoneDialog findPswByPhoneDialog) {
    FindPswByPhoneDialog_MembersInjector.injectViewModelFactory(findPswByPhoneDialog, viewModelFactory());
    FindPswByPhoneDialog_MembersInjector.injectPresenter(findPswByPhoneDialog, checkPresenter());
  }

  @Override
  public void inject(HeadPicDialog headPicDialog) {
    HeadPicDialog_MembersInjector.injectViewModelFactory(headPicDialog, viewModelFactory());
  }

  @Override
  public void inject(IDCardDialog iDCardDialog) {
    IDCardDialog_MembersInjector.injectViewModelFactory(iDCardDialog, viewModelFactory());
  }

  @Override
  public void inject(InputAccountDialog inputAccountDialog) {
    InputAccountDialog_MembersInjector.injectViewModelFactory(inputAccountDialog, viewModelFactory());
  }

  @Override
  public void inject(NewPassWordDialog newPassWordDialog) {
    NewPassWordDialogInjector.setViewModel(newPassWordDialog, viewModelFactory());
  }

  @Override
  public void inject(ResetPasswordDialogFragment resetPasswordDialogFragment) {
    ResetPasswordDialogFragmentInjector.setViewModel(resetPasswordDialogFragment, viewModelFactory());
  }

  @Override
  public void inject(ChangePasswordActivity changePasswordActivity) {
    ChangePasswordActivityInjector.injectViewModelFactory(changePasswordActivity, viewModelFactory());
  }

  @Override
  public void inject(CoverActivity coverActivity) {
    CoverActivityInjector.injectPresenter(coverActivity, homePresenter());
    CoverActivityInjector.injectThreadExecutor(coverActivity, threadExecutorProvider.get());
  }

  @Override
  public void inject(DetailActivity detailActivity) {
    DetailActivityInjector.injectPresenter(detailActivity, new DetailPresenter(
        GetGameDetailFactory.provideNonNullCase(useCaseModule, GetGameDetail_Factory.create(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider).get())));
  }

  @Override
  public void inject(FeedBackActivity feedBackActivity) {
    FeedBackActivityInjector.injectPresenter(feedBackActivity, new FeedbackPresenter(
        PostFeedBackFactory.providePostFeedBackChecked(useCaseModule, PostFeedBackCase_Factory.create(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider).get()),
        FeedBackHistoryCaseFactory.provideNonNullCase(useCaseModule, FeedBackHistoryCase_Factory.create(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider).get())));
  }

  @Override
  public void inject(InstalledNecessaryActivity installedNecessaryActivity) {
    InstalledNecessaryActivityInjector.injectPresenter(installedNecessaryActivity, new InstallNecessaryPresenter(installNecessaryCase()));
  }

  @Override
  public void inject(LoginAccountActivity loginAccountActivity) {
    LoginAccountActivityInjector.injectPresenter(loginAccountActivity, loginPresenter());
  }

  @Override
  public void inject(LoginPhoneActivity loginPhoneActivity) {
    LoginPhoneActivityInjector.injectViewModelFactory(loginPhoneActivity, viewModelFactory());
    LoginPhoneActivityInjector.injectLoginPresenter(loginPhoneActivity, loginPresenter());
    LoginPhoneActivityInjector.injectPhonePresenter(loginPhoneActivity, checkPresenter());
  }

  @Override
  public void inject(LoginWeChatActivity loginWeChatActivity) {
    LoginWeChatActivityInjector.injectViewModelFactory(loginWeChatActivity, viewModelFactory());
  }

  @Override
  public void inject(Main2Activity main2Activity) {
    MainActivityInjector.setMainPresenter(main2Activity, mainPresenter());
    MainActivityInjector.setViewModelFactory(main2Activity, viewModelFactory());
  }

  @Override
  public void inject(MineCouponActivity mineCouponActivity) {
    MineCouponActivityInjector.injectViewModelFactory(mineCouponActivity, viewModelFactory());
  }

  @Override
  public void inject(SearchActivity searchActivity) {
    SearchActivityInjector.injectPresenter(searchActivity, gameSearchPresenter());
  }

  private GameSearchPresenter gameSearchPresenter() {
    return new GameSearchPresenter(
        GetDefaultGameResultByOnlineCaseFactory.provideNonNullCase(useCaseModule, GetDefaultGameResultByOnlineCase_Factory.create(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider).get()),
        GetGameResultByOnlineCaseFactory.provideNonNullCase(useCaseModule, GetGameResultByOnlineCase_Factory.create(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider).get()));
  }

  @Override
  public void inject(SettingActivity settingActivity) {
    SettingActivityInjector.injectSettingPresenter(settingActivity, new VersionCheckPresenter(checkNewVersionCase()));
    SettingActivityInjector.injectLoginPresenter(settingActivity, loginPresenter());
  }

  @Override
  public void inject(TopicInnerActivity topicInnerActivity) {
    TopicInnerActivityInjector.injectPresenter(topicInnerActivity, new TopicGamesPresenter(
        TopicGamesCountFactory.provideTopicGamesCountChecked(useCaseModule, GetTopicGamesCountCase_Factory.create(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider).get()),
        TopticGameListFactory.provideTopticGameListChecked(useCaseModule, TopticGetGameListCase_Factory.create(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider).get())));
  }

  @Override
  public void inject(VipCenterActivity vipCenterActivity) {
    VipCenterActivityInjector.injectViewModelFactory(vipCenterActivity, viewModelFactory());
  }

  @Override
  public void inject(YCoinDetailActivity yCoinDetailActivity) {
    YCoinDetailActivityInjector.injectViewModelFactory(yCoinDetailActivity, viewModelFactory());
  }

  @Override
  public void inject(YCoinListActivity yCoinListActivity) {
    YCoinListActivityInjector.injectViewModelFactory(yCoinListActivity, viewModelFactory());
  }

  @Override
  public void inject(VideoListActivity videoListActivity) {
    VideoListActivityInjector.injectViewModelFactory(videoListActivity, viewModelFactory());
  }

  @Override
  public void inject(VideoVipListActivity videoVipListActivity) {
    VideoVipListActivityInjector.injectViewModelFactory(videoVipListActivity, viewModelFactory());
  }

  @Override
  public void inject(PlayerActivity playerActivity) {
    PlayerActivityInjector.injectViewModelFactory(playerActivity, viewModelFactory());
  }

  @Override
  public void inject(PayQrActivity payQrActivity) {
    PayQrActivityInjector.injectViewModelFactory(payQrActivity, viewModelFactory());
  }

  @Override
  public void inject(VideoDetailsActivity videoDetailsActivity) {
    VideoDetailsActivityInjector.injectViewModelFactory(videoDetailsActivity, viewModelFactory());
  }

  @Override
  public void inject(BindPhoneFragment bindPhoneFragment) {
    BindPhoneFragmentInjector.injectViewModelFactory(bindPhoneFragment, viewModelFactory());
  }

  @Override
  public void inject(GameVideoFragment gameVideoFragment) {
    GameVideoFragmentInjector.injectViewModelFactory(gameVideoFragment, viewModelFactory());
  }

  @Override
  public void inject(HomeClassifyFragment homeClassifyFragment) {
    HomeClassifyFragmentInjector.injectListener(homeClassifyFragment, new CategoryPresenter(getCategory()));
    HomeClassifyFragmentInjector.injectPresenter(homeClassifyFragment, new GameListPresenter(getCategoryGamesCountCase(),
        AccordingCategoryGetGameListCaseFactory.provideNonNullCase(useCaseModule, AccordingCategoryGetGameListCase_Factory.create(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider).get())));
    HomeClassifyFragmentInjector.injectActivity(homeClassifyFragment, activityProvider.get());
  }

  @Override
  public void inject(HomeFragment homeFragment) {
    HomeFragment_MembersInjector.injectPresenter(homeFragment, HomePickedPresenterFactory.newInstance(
        () -> GetHomePickedCaseFactory.provideNonNullCase(useCaseModule, GetHomePickedCase_Factory.create(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider).get()),
        simpleCaseProvider));
  }

  @Override
  public void inject(HomeMineFragment homeMineFragment) {
    HomeMineFragmentInjector.injectViewModelFactory(homeMineFragment, viewModelFactory());
  }

  @Override
  public void inject(HomePersonalFragment homePersonalFragment) {
    HomePersonalFragmentInjector.injectViewModelFactory(homePersonalFragment, viewModelFactory());
  }

  @Override
  public void inject(ModifyBindPhoneFragment modifyBindPhoneFragment) {
    modifyBindPhoneFragment.viewModelFactory = viewModelFactory();
  }

  @Override
  public void inject(SearchFragment searchFragment) {
    SearchFragment_MembersInjector.injectPresenter(searchFragment, gameSearchPresenter());
  }

  @Override
  public void inject(DetailFragment detailFragment) {
    DetailFragmentInjector.injectField(detailFragment, new CommentsPresenter(
        CommitTauntFactory.provideCommitTauntChecked(useCaseModule, CommitTauntCase_Factory.create(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider).get()),
        GetCommendCaseFactory.provideNonNullCase(useCaseModule, GetCommendCase_Factory.create(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider).get())));
  }

  public static final class Builder {
    private AppComponent applicationComponent;

    private ActivityModule activityModule;

    private UseCaseModule useCaseModule;

    private Builder() {
    }

    public UiInjector build() {
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (useCaseModule == null) {
        this.useCaseModule = new UseCaseModule();
      }
      return new DaggerUiInjector(this);
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder useCaseModule(UseCaseModule useCaseModule) {
      this.useCaseModule = Preconditions.checkNotNull(useCaseModule);
      return this;
    }
  }
}
