/*
 * Declares one inject overload per screen that receives its dependencies by injection, grouped as
 * dialogs, activities and fragments. Java chooses the overload from the argument's static type, so
 * each screen must be passed as its own class. A screen with no matching overload here cannot be
 * injected through this interface.
 */
package com.lordalia.xiaoy.di.component;

import com.lordalia.xiaoy.Main2Activity;
import com.lordalia.xiaoy.moduler.dialog.EditNickNameDialog;
import com.lordalia.xiaoy.moduler.dialog.FindPswByPhoneDialog;
import com.lordalia.xiaoy.moduler.dialog.HeadPicDialog;
import com.lordalia.xiaoy.moduler.dialog.IDCardDialog;
import com.lordalia.xiaoy.moduler.dialog.InputAccountDialog;
import com.lordalia.xiaoy.moduler.dialog.NewPassWordDialog;
import com.lordalia.xiaoy.moduler.dialog.RegisterXyDialog;
import com.lordalia.xiaoy.moduler.dialog.ResetPasswordDialogFragment;
import com.lordalia.xiaoy.ui.activity.ChangePasswordActivity;
import com.lordalia.xiaoy.ui.activity.CoverActivity;
import com.lordalia.xiaoy.ui.activity.DetailActivity;
import com.lordalia.xiaoy.ui.activity.FeedBackActivity;
import com.lordalia.xiaoy.ui.activity.InstalledNecessaryActivity;
import com.lordalia.xiaoy.ui.activity.LoginAccountActivity;
import com.lordalia.xiaoy.ui.activity.LoginPhoneActivity;
import com.lordalia.xiaoy.ui.activity.LoginWeChatActivity;
import com.lordalia.xiaoy.ui.activity.MineCouponActivity;
import com.lordalia.xiaoy.ui.activity.PayQrActivity;
import com.lordalia.xiaoy.ui.activity.PlayerActivity;
import com.lordalia.xiaoy.ui.activity.SearchActivity;
import com.lordalia.xiaoy.ui.activity.SettingActivity;
import com.lordalia.xiaoy.ui.activity.TopicInnerActivity;
import com.lordalia.xiaoy.ui.activity.VideoDetailsActivity;
import com.lordalia.xiaoy.ui.activity.VideoListActivity;
import com.lordalia.xiaoy.ui.activity.VideoVipListActivity;
import com.lordalia.xiaoy.ui.activity.VipCenterActivity;
import com.lordalia.xiaoy.ui.activity.YCoinDetailActivity;
import com.lordalia.xiaoy.ui.activity.YCoinListActivity;
import com.lordalia.xiaoy.ui.fragment.BindPhoneFragment;
import com.lordalia.xiaoy.ui.fragment.DetailFragment;
import com.lordalia.xiaoy.ui.fragment.GameVideoFragment;
import com.lordalia.xiaoy.ui.fragment.HomeClassifyFragment;
import com.lordalia.xiaoy.ui.fragment.HomeFragment;
import com.lordalia.xiaoy.ui.fragment.HomeMineFragment;
import com.lordalia.xiaoy.ui.fragment.HomePersonalFragment;
import com.lordalia.xiaoy.ui.fragment.ModifyBindPhoneFragment;
import com.lordalia.xiaoy.ui.fragment.SearchFragment;

public interface UiInjector {

    /**
     * dialog
     */
    void inject(RegisterXyDialog registerXyDialog);

    void inject(EditNickNameDialog editNickNameDialog);

    void inject(FindPswByPhoneDialog findPswByPhoneDialog);

    void inject(HeadPicDialog headPicDialog);

    void inject(IDCardDialog iDCardDialog);

    void inject(InputAccountDialog inputAccountDialog);

    void inject(NewPassWordDialog newPassWordDialog);

    /**
     * ResetPasswordDialogFragment is grouped with the dialogs; like the others, its overload is
     * chosen by its own class, whatever its base type is.
     */
    void inject(ResetPasswordDialogFragment resetPasswordDialogFragment);

    /**
     * activity
     */
    void inject(ChangePasswordActivity changePasswordActivity);

    void inject(CoverActivity coverActivity);

    void inject(DetailActivity detailActivity);

    void inject(FeedBackActivity feedBackActivity);

    void inject(InstalledNecessaryActivity installedNecessaryActivity);

    void inject(LoginAccountActivity loginAccountActivity);

    void inject(LoginPhoneActivity loginPhoneActivity);

    void inject(LoginWeChatActivity loginWeChatActivity);

    /**
     * Main2Activity sits in the app's root package rather than in ui.activity, but it is injected
     * the same way.
     */
    void inject(Main2Activity main2Activity);

    void inject(MineCouponActivity mineCouponActivity);

    void inject(SearchActivity searchActivity);

    void inject(SettingActivity settingActivity);

    /**
     * TopicInnerActivity, which TopicGamesAdapter calls for page requests and title updates, gets
     * its dependencies here.
     */
    void inject(TopicInnerActivity topicInnerActivity);

    void inject(VipCenterActivity vipCenterActivity);

    void inject(YCoinDetailActivity yCoinDetailActivity);

    void inject(YCoinListActivity yCoinListActivity);

    /**
     * The video screens follow: list, VIP list, player, payment QR and details. Each needs its own
     * overload, because no parameter of a shared supertype is declared.
     */
    void inject(VideoListActivity videoListActivity);

    void inject(VideoVipListActivity videoVipListActivity);

    void inject(PlayerActivity playerActivity);

    void inject(PayQrActivity payQrActivity);

    void inject(VideoDetailsActivity videoDetailsActivity);

    /**
     * fragment
     */
    void inject(BindPhoneFragment bindPhoneFragment);

    void inject(GameVideoFragment gameVideoFragment);

    void inject(HomeClassifyFragment homeClassifyFragment);

    void inject(HomeFragment homeFragment);

    void inject(HomeMineFragment homeMineFragment);

    void inject(HomePersonalFragment homePersonalFragment);

    void inject(ModifyBindPhoneFragment modifyBindPhoneFragment);

    /**
     * SearchFragment and SearchActivity have separate overloads, so the fragment and the activity
     * are each injected on their own.
     */
    void inject(SearchFragment searchFragment);

    /**
     * DetailFragment is likewise separate from DetailActivity, and each resolves to its own
     * overload.
     */
    void inject(DetailFragment detailFragment);
}
