/*
 * Shows a page background and one of two phone fragments in fl_info. The bind page appears when
 * the account has no phone number, and the modify-binding page otherwise. initFragments first
 * takes over fragments that the fragment manager restored, so a recreated activity does not add a
 * second copy. showFragment then swaps the visible one. The current fragment is tracked in
 * currentFragment2, not in the base class's currentFragment.
 */
package com.lordalia.xiaoy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.account.AccountManager;
import com.lordalia.xiaoy.moduler.Utils.PageBackgroundLoader;
import com.lordalia.xiaoy.ui.fragment.BindPhoneFragment;
import com.lordalia.xiaoy.ui.fragment.ModifyBindPhoneFragment;

public class BindPhoneActivity extends BaseActivity {

  @BindView(R.id.main_mine_sdv)
  SimpleDraweeView mainMineSdv;
  private BindPhoneFragment phoneBindFragment;
  private ModifyBindPhoneFragment modifyPhoneFragment;
  private Fragment currentFragment2;

  public static void go(FragmentActivity fragmentActivity) {
    fragmentActivity.startActivity(new Intent(fragmentActivity, BindPhoneActivity.class));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bind_phone);
    ButterKnife.bind(this);
    PageBackgroundLoader.loadPageBackground(this, mainMineSdv);
    initFragments();
  }

  private void initFragments() {
    List<Fragment> restored = getSupportFragmentManager().getFragments();
    // Fragments of other types are skipped by continue. A restored fragment that is not hidden
    // becomes the current one.
    if (restored != null) {
      for (Fragment fragment : restored) {
        if (fragment instanceof BindPhoneFragment) {
          phoneBindFragment = (BindPhoneFragment) fragment;
        } else if (fragment instanceof ModifyBindPhoneFragment) {
          modifyPhoneFragment = (ModifyBindPhoneFragment) fragment;
        } else {
          continue;
        }
        if (!fragment.isHidden()) {
          currentFragment2 = fragment;
        }
      }
    }
    if (phoneBindFragment == null) {
      phoneBindFragment = BindPhoneFragment.newInstance();
    }
    if (modifyPhoneFragment == null) {
      modifyPhoneFragment = ModifyBindPhoneFragment.newInstance();
    }
    // If a restored fragment is already visible, nothing new is added.
    if (currentFragment2 != null) {
      return;
    }
    // An empty or null phone number selects the bind page.
    if (TextUtils.isEmpty(AccountManager.getInstance().getUserData().getPhone())) {
      // 没有绑定手机直接进入绑定页面
      addFragment(R.id.fl_info, phoneBindFragment);
      currentFragment2 = phoneBindFragment;
    } else {
      // 进入修改绑定的页面
      addFragment(R.id.fl_info, modifyPhoneFragment);
      currentFragment2 = modifyPhoneFragment;
    }
  }

  private void showFragment(Fragment otherFragment) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // Adds the fragment if it is not yet attached, otherwise shows it. currentFragment2 is hidden
    // either way.
    if (!otherFragment.isAdded()) {
      transaction.hide(currentFragment2).add(R.id.fl_info, otherFragment,
        otherFragment.getClass().getSimpleName()).commitAllowingStateLoss();
    } else {
      transaction.hide(currentFragment2).show(otherFragment).commitAllowingStateLoss();
    }
    currentFragment2 = otherFragment;
  }

  /**
   * Switches from the current fragment to the bind page.
   */
  public void replace() {
    showFragment(phoneBindFragment);
  }
}
