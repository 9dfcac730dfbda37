/*
 * Shows the personal home tab of a focus-driven (remote-navigated) UI: a logged-out panel with a
 * login button, or a logged-in panel with the Y-coin balance, a VIP purchase/renew area and a
 * one-row grid of five personal buttons. onCreate injects the view-model factory, wires the coupon
 * and Y-coin view models to the lifecycle, starts observing the coupon count and registers with
 * EventBus until onDestroy. onCreateView binds views, builds listeners and the button grid, then
 * requests the coupon count, whose result rewrites the coupon button's subtitle. Login, user and
 * VIP events, plus onResume re-reading AccountManager, switch the panels and refresh the text and
 * visibility.
 */
package com.lordalia.xiaoy.ui.fragment;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.PersonalBtnAdapter;
import com.lordalia.xiaoy.account.AccountManager;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.di.component.UiInjector;
import com.lordalia.xiaoy.event.LoginInfoEvent;
import com.lordalia.xiaoy.event.UserDataEvent;
import com.lordalia.xiaoy.listener.TabBarProvider;
import com.lordalia.xiaoy.moduler.dialog.LoginDialog;
import com.lordalia.xiaoy.moduler.ui.FocusSearchRelativeLayout;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.moduler.ui.customwidget.PersonalBtnItemWidget;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.lordalia.xiaoy.ui.activity.BindPhoneActivity;
import com.lordalia.xiaoy.ui.activity.ChangePasswordActivity;
import com.lordalia.xiaoy.ui.activity.MineCouponActivity;
import com.lordalia.xiaoy.ui.activity.MineInfoActivity;
import com.lordalia.xiaoy.ui.activity.VideoVipListActivity;
import com.lordalia.xiaoy.ui.activity.YCoinDetailActivity;
import com.lordalia.xiaoy.ui.activity.YCoinListActivity;
import com.lordalia.xiaoy.ui.viewbean.PersonalBtn;
import com.lordalia.xiaoy.ui.viewmodules.CouponViewModule;
import com.lordalia.xiaoy.ui.viewmodules.YCoinViewModule;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.utils.NumberUtils;
import com.xy51.libcommon.utils.PhoneUtils;
import com.xy51.libcommon.entity.user.UserData;
import com.xy51.libcommon.entity.video.VideoVipData;
import com.xy51.libcommon.entity.video.VideoVipEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePersonalFragment extends BaseFragment {

    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.login_border)
    BorderFrameLayout loginBorder;
    @BindView(R.id.focus_search)
    FocusSearchRelativeLayout focusSearch;
    @BindView(R.id.ll_no_login)
    LinearLayout llNoLogin;
    @BindView(R.id.ll_has_login)
    ConstraintLayout llHasLogin;
    @BindView(R.id.tv_y_coin)
    TextView tvYCoin;
    @BindView(R.id.btn_ycoin_border)
    BorderFrameLayout btnYcoinBorder;
    @BindView(R.id.grid_btns)
    HorizontalGridView gridBtns;
    @BindView(R.id.btn_buy_ycoin)
    Button btnBuyYcoin;
    @BindView(R.id.btn_buy_vip)
    Button btnBuyVip;
    @BindView(R.id.btn_vip_border)
    BorderFrameLayout btnVipBorder;
    @BindView(R.id.vip_time)
    TextView vipTime;
    @BindView(R.id.vip_time_out)
    TextView vipTimeOut;
    @BindView(R.id.buy_vip_tip)
    TextView buyVipTip;
    @BindView(R.id.vertical_line)
    View verticalLine;

    /**
     * Set in onAttach only when the hosting context implements TabBarProvider; otherwise it stays
     * null.
     */
    TabBarProvider host;
    private Unbinder unbinder;

    private PersonalBtnAdapter adapter;
    /**
     * Holds the five buttons in grid order; the adapter is built over this list, so the button
     * fields below are identity keys for the focus and click dispatch.
     */
    private List<PersonalBtn> personalBtns;
    private PersonalBtn couponBtn;
    private PersonalBtn yCoinDetailBtn;
    private PersonalBtn infoBtn;
    private PersonalBtn changePwdBtn;
    private PersonalBtn bindPhoneBtn;
    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    private YCoinViewModule yCoinViewModule;
    private CouponViewModule couponViewModule;

    public HomePersonalFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        // Injection has to come before the two view-model lookups below, which read
        // viewModelFactory.
        getComponent2(UiInjector.class).inject(this);

        yCoinViewModule = ViewModelProviders.of(this, viewModelFactory).get(YCoinViewModule.class);
        couponViewModule=ViewModelProviders.of(this,viewModelFactory).get(CouponViewModule.class);
        // Adding the view models as lifecycle observers lets them react to this fragment's
        // lifecycle events.
        getLifecycle().addObserver(yCoinViewModule);
        getLifecycle().addObserver(couponViewModule);
        // LiveData delivers only while this fragment is at least started, which comes after
        // onCreateView has built couponBtn and the adapter that updateCouponCount uses.
        observeCouponCount();


        // Registration lasts from here to onDestroy, so events can arrive while no view exists;
        // the handlers that touch views check getView() first.
        EventBus.getDefault().register(this);
    }

    private void refreshCoupons() {
        couponViewModule.loadCouponCount();
    }

    private void observeCouponCount() {
        couponViewModule.getCouponCount().observe(this,count->updateCouponCount(count));
    }

    /**
     * Builds the subtitle from the count; for example, a count of 3 gives "3张可用". Only the row
     * that holds couponBtn is refreshed.
     */
    private void updateCouponCount(Integer count) {
        couponBtn.setRoute(""+count+"张可用");
        adapter.notifyItemChanged(personalBtns.indexOf(couponBtn));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_home_personal, container, false);
        // Views must be bound before initListeners, which touches every bound field.
        unbinder = ButterKnife.bind(this, root);
        initListeners();
        // The result comes back later through the observer set up in onCreate.
        refreshCoupons();
        return root;
    }

    @Override
    protected void setupView() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TabBarProvider) {
            host = (TabBarProvider) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the account state directly, so the panels are correct even if a UserDataEvent
        // arrived while getView() was null and was ignored.
        onUserChange(new UserDataEvent(AccountManager.getInstance().getUserData()));
        updateVipInfo(AccountManager.getInstance().getVideoVipData());
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate; without it the bus would keep a reference to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null, so nothing may touch them until the next
        // onCreateView.
        if (unbinder != null) unbinder.unbind();
    }

    private void initListeners() {
        loginBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    loginBorder.showBorder();
                    // The analytics event fires on every focus gain, not only the first.
                    StatisticsUtils.onEvent(getContext(), "personal_login_select");
                } else {
                    loginBorder.hideBorder();
                }
            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LoginDialog(getActivity()).show();
                StatisticsUtils.onEvent(getContext(), "personal_login_click");
            }
        });
        focusSearch.setOnFocusSearchListener(new FocusSearchRelativeLayout.OnFocusSearchListener() {
            @Override
            public View findNextFocus(View focused, int direction) {
                if (focused == loginBtn) {
                    return host.getTopTabBarLayout().getPersonalView();
                }
                return null;
            }
        });
        btnBuyYcoin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    btnYcoinBorder.showBorder();
                    StatisticsUtils.onEvent(getContext(), "ycoin_select");
                } else {
                    btnYcoinBorder.hideBorder();
                }
            }
        });
        // The VIP button's focus and click handling lives in the method references below instead
        // of inline classes.
        btnBuyVip.setOnFocusChangeListener(this::onBuyVipFocusChange);
        btnBuyVip.setOnClickListener(this::onBuyVipClick);
        btnBuyYcoin.setOnClickListener(this::onBuyYcoinClick);
        // Replaces the focus search listener set above
        focusSearch.setOnFocusSearchListener(new FocusSearchRelativeLayout.OnFocusSearchListener() {
            @Override
            public View findNextFocus(View focused, int direction) {
                DebugLog.info("focused:" + focused);
                // Moving up from any of the three top buttons jumps to this tab's entry in the
                // host's top tab bar, but only when a host is attached.
                if (direction == View.FOCUS_UP) {
                    if (focused == btnBuyYcoin || focused == loginBtn || focused == btnBuyVip) {
                        if (host != null) {
                            return host.getTopTabBarLayout().getPersonalView();
                        }
                    }
                } else if (direction == View.FOCUS_LEFT) {
                    // Returning the focused grid item itself keeps focus in place, so pressing
                    // left never leaves the grid.
                    if (focused instanceof PersonalBtnItemWidget) {
                        return focused;
                    }
                }
                return null;
            }
        });

        initPersonalButtons();

        // Runs after the grid is built so the flagged device hides the VIP views from the start;
        // updateVipInfo repeats it.
        hideVipViewsForLenovo();
    }


    private void onBuyVipFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            btnVipBorder.showBorder();
        } else {
            btnVipBorder.hideBorder();
        }
    }

    private void onBuyVipClick(View v) {
        // The "0" and 2 arguments are passed unchanged to VideoVipListActivity.
        VideoVipListActivity.go(getContext(), "0", 2);
    }

    private void onBuyYcoinClick(View v) {
        YCoinListActivity.go(getContext());
        StatisticsUtils.onEvent(getContext(), "ycoin_click");
    }

    private void initPersonalButtons() {
        // Only the coupon button starts with a subtitle ("0张可用"); updateCouponCount overwrites it
        // once the count loads.
        couponBtn = new PersonalBtn("我的代金券", "0张可用", R.drawable.personal_btn_coupon);
        yCoinDetailBtn = new PersonalBtn("y币明细", R.drawable.personal_btn_y_history);
        infoBtn = new PersonalBtn("个人信息", R.drawable.personal_btn_info);
        changePwdBtn = new PersonalBtn("修改密码", R.drawable.personal_btn_change_pwd);
        // The bind-phone label starts as the unbound text; updateUserInfo replaces it with the
        // formatted number once user data arrives.
        bindPhoneBtn = new PersonalBtn(getString(R.string.unbind_str), "", R.drawable.personal_btn_bind_phone);
        personalBtns = new ArrayList<>();
        personalBtns.add(couponBtn);
        personalBtns.add(yCoinDetailBtn);
        personalBtns.add(infoBtn);
        personalBtns.add(changePwdBtn);
        personalBtns.add(bindPhoneBtn);

        // The adapter reports focus and clicks back through these two callbacks, which compare the
        // item by identity with the fields above.
        adapter = new PersonalBtnAdapter(getContext(), personalBtns, this::onPersonalBtnFocused, this::onPersonalBtnClicked);
        gridBtns.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        gridBtns.setSaveChildrenPolicy(2);
        gridBtns.setClipToPadding(false);
        // A single row makes the grid scroll horizontally through the five buttons.
        gridBtns.setNumRows(1);
        // The row height is 88 dp converted to pixels for the current screen.
        gridBtns.setRowHeight(AutoSizeUtils.dp2px(getContext(), 88));
        gridBtns.setAdapter(adapter);
    }

    /**
     * Matches the item by reference and sends one analytics event per button; an item that matches
     * none of the five fields sends nothing.
     */
    private void onPersonalBtnFocused(boolean focused, int pos, PersonalBtn PersonalBtn) {
        if (PersonalBtn == couponBtn) {
            StatisticsUtils.onEvent(getContext(), "personal_coupon_selcet");
        } else if (PersonalBtn == yCoinDetailBtn) {
            StatisticsUtils.onEvent(getContext(), "personal_detailed_select");
        } else if (PersonalBtn == infoBtn) {
            StatisticsUtils.onEvent(getContext(), "personal_info_select");
        } else if (PersonalBtn == changePwdBtn) {
            StatisticsUtils.onEvent(getContext(), "personal_cpwd_select");
        } else if (PersonalBtn == bindPhoneBtn) {
            StatisticsUtils.onEvent(getContext(), "personal_binding_tel_select");
        }
    }

    /**
     * Opens the screen for the matched button and records the click; the comparison is by
     * reference, as in onPersonalBtnFocused.
     */
    private void onPersonalBtnClicked(PersonalBtn PersonalBtn) {
        if (PersonalBtn == couponBtn) {
            MineCouponActivity.go(getActivity());
            StatisticsUtils.onEvent(getContext(), "personal_coupon_click");
        } else if (PersonalBtn == yCoinDetailBtn) {
            YCoinDetailActivity.go(getActivity());
            StatisticsUtils.onEvent(getContext(), "personal_detailed_click");
        } else if (PersonalBtn == infoBtn) {
            MineInfoActivity.go(getActivity());
            StatisticsUtils.onEvent(getContext(), "personal_info_click");
        } else if (PersonalBtn == changePwdBtn) {
            ChangePasswordActivity.go(getActivity());
            StatisticsUtils.onEvent(getContext(), "personal_cpwd_click");
        } else if (PersonalBtn == bindPhoneBtn) {
            BindPhoneActivity.go(getActivity());
            StatisticsUtils.onEvent(getContext(), "personal_binding_tel_click");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChange(LoginInfoEvent event) {
        // Only the coupon count is reloaded here; the panels change through UserDataEvent.
        refreshCoupons();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChange(UserDataEvent event) {
        // Returns when no view exists, because the bound fields are null outside the onCreateView
        // to onDestroyView span.
        if (getView() == null) {
            return;
        }
        // No user data means logged out: only the login panel is shown and the VIP data is not
        // consulted.
        if (event.getUserData() == null) {
            llNoLogin.setVisibility(View.VISIBLE);
            llHasLogin.setVisibility(View.GONE);
            StatisticsUtils.onEvent(getContext(), "personal_unlogin");
        } else {
            llNoLogin.setVisibility(View.GONE);
            llHasLogin.setVisibility(View.VISIBLE);
            updateUserInfo(event.getUserData());
            // VIP info is refreshed from AccountManager whenever a user is present, since the
            // logged-in panel contains the VIP views.
            updateVipInfo(AccountManager.getInstance().getVideoVipData());
            StatisticsUtils.onEvent(getContext(), "personal_login");
        }
    }

    private void updateUserInfo(UserData userData) {
        tvYCoin.setText(NumberUtils.format(userData.getyCoin()));
        // An empty or null phone number falls back to the unbound label; otherwise the number is
        // formatted by PhoneUtils.
        bindPhoneBtn.setLabel(TextUtils.isEmpty(userData.getPhone()) ? getString(R.string.unbind_str) : PhoneUtils.format(userData.getPhone()));
        adapter.notifyItemChanged(personalBtns.indexOf(bindPhoneBtn));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVIpChange(VideoVipEvent videoVipEvent) {
        if (getView() == null) {
            return;
        }
        // Events that carry no VIP data are ignored, so the current VIP view stays as it is.
        if (videoVipEvent.getVideoVipData() != null) {
            updateVipInfo(videoVipEvent.getVideoVipData());
        }
    }

    private void updateVipInfo(VideoVipData videoVipData) {
        // Any flag other than 1, or no data at all, counts as not a member: the button reads
        // "立即开通" and only the purchase tip is shown.
        if (videoVipData == null || videoVipData.getVipFlag() != 1) {
            btnBuyVip.setText("立即开通");
            vipTime.setVisibility(View.GONE);
            vipTimeOut.setVisibility(View.GONE);
            buyVipTip.setVisibility(View.VISIBLE);
        } else {
            vipTime.setVisibility(View.VISIBLE);
            vipTimeOut.setVisibility(View.VISIBLE);
            buyVipTip.setVisibility(View.GONE);
            btnBuyVip.setText("续费");
            // The end time is shown as returned, with no date formatting.
            vipTimeOut.setText("影视特权：" + videoVipData.getEndTime());
        }
        // Runs last so the flagged device keeps the VIP views hidden, whatever the branches above
        // set.
        hideVipViewsForLenovo();
    }

    private void hideVipViewsForLenovo() {
        // When the application-level device check is true, the divider and every VIP view are
        // hidden; otherwise nothing changes here.
        if (XiaoYApplication.isLenovo()) {
            verticalLine.setVisibility(View.GONE);
            btnBuyVip.setVisibility(View.GONE);
            vipTime.setVisibility(View.GONE);
            vipTimeOut.setVisibility(View.GONE);
            buyVipTip.setVisibility(View.GONE);
        }
    }
}
