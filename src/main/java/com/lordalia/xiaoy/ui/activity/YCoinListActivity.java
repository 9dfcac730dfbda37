/*
 * Lists Y-coin recharge options in a three-column grid and shows the current balance. onCreate
 * gets a YCoinViewModule and a PayViewModule with the injected factory, observes recharge info,
 * pay info and loading state, then initViews sets up the grid and triggers the first recharge
 * load. Clicking an item asks PayViewModule to create an order, and a non-null PayInfo opens
 * PayMainActivity. When the activity receives a new intent with refresh_ycoin true, it reloads and
 * saves the balance into the account's user data instead of rebuilding the list.
 */
package com.lordalia.xiaoy.ui.activity;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.account.AccountManager;
import com.lordalia.xiaoy.adapter.YRechargeItemAdapter;
import com.lordalia.xiaoy.moduler.Utils.PageBackgroundLoader;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView;
import com.lordalia.xiaoy.ui.viewmodules.PayViewModule;
import com.lordalia.xiaoy.ui.viewmodules.YCoinViewModule;
import com.xy51.libcommon.entity.pay.PayInfo;
import com.xy51.libcommon.entity.user.UserData;
import com.xy51.libcommon.entity.ycoin.YRecharge;
import com.xy51.libcommon.entity.ycoin.YRechargeItem;
import com.xy51.libcommon.util.DecimalUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class YCoinListActivity extends BaseActivity {

    @BindView(R.id.tv_my_ycoin)
    TextView tvMyYcoin;
    @BindView(R.id.ycoin_view)
    VerticalGridView ycoinView;
    @BindView(R.id.main_mine_sdv)
    SimpleDraweeView mainMineSdv;

    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    private YCoinViewModule yCoinViewModel;

    private PayViewModule payViewModel;

    private YRechargeItemAdapter adapter;

    /**
     * Written only in onNewIntent. Once true, every later recharge result updates the stored
     * balance instead of the item list.
     */
    private boolean refreshYCoin;

    /**
     * Shared with the adapter and refilled in place, so the adapter keeps seeing the current
     * contents.
     */
    private List<YRechargeItem> rechargeItems = new ArrayList<>();

    /**
     * Defaults to no balance refresh.
     */
    public static void go(Context context) {
        go(context, false);
    }

    public static void go(Context context, boolean refresh) {
        Intent intent = new Intent();
        // The key must match the one read in onNewIntent. onCreate does not read it, so it matters
        // only when the activity receives a new intent.
        intent.putExtra("refresh_ycoin", refresh);
        intent.setClass(context, YCoinListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ycoin_list);
        ButterKnife.bind(this);

        // Injection must run before both ViewModelProviders.of calls, which need the factory.
        getComponent().inject(this);
        yCoinViewModel = ViewModelProviders.of(this, viewModelFactory).get(YCoinViewModule.class);
        getLifecycle().addObserver(yCoinViewModel);
        payViewModel = ViewModelProviders.of(this, viewModelFactory).get(PayViewModule.class);
        getLifecycle().addObserver(payViewModel);

        // Observers are attached before initViews, because setupRecyclerView starts the first
        // recharge load.
        observeViewModels();

        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing extra counts as false.
            refreshYCoin = intent.getBooleanExtra("refresh_ycoin", false);
            if (refreshYCoin) {
                yCoinViewModel.loadRecharge();
            }
        }
    }

    private void observeViewModels() {
        yCoinViewModel.getRechargeInfo().observe(this, recharge -> onRechargeLoaded(recharge));
        payViewModel.getPayInfo().observe(this, payInfo -> onPayInfo(payInfo));
        payViewModel.getLoading().observe(this, isLoading -> showLoading(isLoading));
    }

    /**
     * A null result is ignored. Otherwise it either replaces the item list and refreshes the
     * adapter, or, in refresh mode, writes the balance into the saved user data. Both paths then
     * update the balance label.
     */
    private void onRechargeLoaded(YRecharge recharge) {
        if (recharge == null) return;
        if (!refreshYCoin) {
            rechargeItems.clear();
            rechargeItems.addAll(recharge.getItems());
            adapter.notifyDataSetChanged();
        } else {
            UserData userData = AccountManager.getInstance().getUserData();
            // The numeric balance is stored as text through String.valueOf, for example 12.5
            // becomes "12.5".
            userData.setyCoin(String.valueOf(recharge.getyCoin()));
            AccountManager.getInstance().saveUserData(userData);
        }

        showYCoinBalance(recharge.getyCoin());
    }

    private void onPayInfo(PayInfo payInfo) {
        if (payInfo != null) {
            PayMainActivity.go(this, payInfo);
        }
    }

    private void showLoading(Boolean isLoading) {
        if (isLoading != null && isLoading) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    private void showYCoinBalance(double balance) {
        tvMyYcoin.setText("我的y币：" + DecimalUtil.formatTwoDecimals(balance));
    }

    private void initViews() {
        setupRecyclerView();

        //设置背景
        PageBackgroundLoader.loadPageBackground(this, mainMineSdv);
    }

    private void setupRecyclerView() {
        // Margin and column width are given in dp and converted to pixels with AutoSizeUtils.
        ycoinView.setHorizontalMargin(AutoSizeUtils.dp2px(this, 13));
        ycoinView.setSaveChildrenPolicy(2);

        ycoinView.setClipChildren(false); //子view超出父view区域时，可以继续显示
        ycoinView.setClipToPadding(false);

        ycoinView.setColumnWidth(AutoSizeUtils.dp2px(this, 178));
        ycoinView.setNumColumns(3);

        // The adapter wraps the shared rechargeItems list, so onRechargeLoaded only has to refill
        // it and notify.
        adapter = new YRechargeItemAdapter(this, rechargeItems);
        ycoinView.setAdapter(adapter);
        adapter.setItemClickListener(rechargeItem -> onRechargeItemClick(rechargeItem));

        // Initial load, made after the adapter exists so onRechargeLoaded can notify it.
        yCoinViewModel.loadRecharge();
    }

    private void onRechargeItemClick(YRechargeItem rechargeItem) {
        // Sends the item's code with a fixed first argument of 1; the resulting order comes back
        // through the getPayInfo observer.
        payViewModel.createCoinOrder(1, rechargeItem.getCode());
    }

}
