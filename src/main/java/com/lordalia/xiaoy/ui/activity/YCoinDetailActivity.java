/*
 * Shows wallet detail entries page by page in a vertical grid. onCreate binds the views, injects
 * the factory, gets a CouponViewModule, observes its wallet-detail and loading LiveData, then
 * requests page 1. Each delivered page lands in one list shared with the adapter. When focus
 * reaches a fixed item near the end and the last page was full, the next page number is worked out
 * from the item count and requested unless a load is already running. An empty result shows an
 * empty view whose button leads to the recharge list.
 */
package com.lordalia.xiaoy.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.adapter.YCoinDetailAdapter;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.moduler.Utils.PageBackgroundLoader;
import com.lordalia.xiaoy.moduler.ui.customwidget.YCoinDetailView;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView;
import com.lordalia.xiaoy.ui.viewmodules.CouponViewModule;
import com.lordalia.xiaoy.ui.widget.EmptyView;
import com.xy51.libcommon.entity.ycoin.WalletDetail;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class YCoinDetailActivity extends BaseActivity {

    @BindView(R.id.gridview)
    VerticalGridView gridview;
    @BindView(R.id.main_mine_sdv)
    SimpleDraweeView mainMineSdv;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    private CouponViewModule viewModel;

    private YCoinDetailAdapter adapter;

    /**
     * Last page number computed for a scroll request. It stays 0 after the initial page-1 request,
     * and showCouponList clears the list only when it equals 1.
     */
    private int pageIndex = 0;

    /**
     * The same list instance is passed to the adapter, so later pages are appended to it in place
     * rather than replacing it.
     */
    private ArrayList<WalletDetail> details;

    /**
     * True when the most recent delivered page held exactly 10 entries, which is treated as a full
     * page.
     */
    private boolean hasNextPage;

    public static void go(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, YCoinDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ycoin_detaile);
        ButterKnife.bind(this);

        // Injection must come before ViewModelProviders.of, because viewModelFactory is null until
        // it is injected.
        getComponent().inject(this);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CouponViewModule.class);
        // Registering the view model as a lifecycle observer lets it receive this activity's
        // lifecycle events.
        getLifecycle().addObserver(viewModel);

        // The grid and empty view are configured before the observers are attached and before the
        // first page is requested.
        initViews();
        observeViewModel();
        requestFirstPage();
    }

    private void requestFirstPage() {
        viewModel.loadWalletPage(1);
    }

    private void observeViewModel() {
        // Both observers are bound to this activity's lifecycle, so they stop receiving updates
        // when it is destroyed.
        viewModel.getWalletDetails().observe(this, coupons -> showCouponList(coupons));
        viewModel.getLoadingState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                showLoading(isLoading);
            }

            public void showLoading(Boolean isLoading) {
                // A null value is treated the same as false and dismisses the dialog.
                if (isLoading != null && isLoading) {
                    showLoadingDialog();
                } else {
                    dismissLoadingDialog();
                }
            }
        });

    }

    /**
     * The first delivery copies the page into details and creates the adapter. Later deliveries
     * append and report only the new range; for example, 10 existing items plus 10 new ones calls
     * notifyItemRangeInserted(10, 10).
     */
    private void showCouponList(List<WalletDetail> coupons) {
        // a full page of 10 means another page may follow
        hasNextPage = coupons.size() == 10;
        // A null adapter marks the first delivery; the focus listener that drives paging is
        // attached only here.
        if (adapter == null) {
            details = new ArrayList<>();
            details.addAll(coupons);
            adapter = new YCoinDetailAdapter(this, details);
            adapter.setFocusListener((view, hasFocus, position, md)
                    -> loadNextPageOnScroll(view, hasFocus, position, md));
            gridview.setAdapter(adapter);
        } else {
            if (pageIndex == 1) {
                //第一页 清除数据
                details.clear();
            }
            // An empty page adds nothing and skips the insert notification, but still counts in
            // the emptiness check below.
            if (coupons.size() != 0) {
                details.addAll(coupons);
                adapter.notifyItemRangeInserted(details.size() - coupons.size(), coupons.size());
            }
        }

        // Emptiness is judged on the accumulated list, not on the latest page, so an empty later
        // page keeps the grid visible.
        if (details.size() == 0) {
            emptyView.show();
            gridview.setVisibility(View.GONE);
        } else {
            emptyView.hide();
            gridview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Focus callback from each item view. Only a gain of focus on exactly the position count minus
     * 6 can trigger a request; for 20 items that is position 14.
     */
    private void loadNextPageOnScroll(YCoinDetailView view, boolean hasFocus, int type, WalletDetail md) {
        if (hasFocus) {
            int realItemPosition = view.getPosition();
            // request the next page once focus reaches the sixth item from the end
            int requestNext = adapter.getItemCount() - 6;
            if (realItemPosition == requestNext) {
                if (hasNextPage) {
                    // Pages already loaded are the item count divided by 10, rounded up, and the
                    // increment gives the next one. For 20 items this is 2, so page 3 is
                    // requested.
                    pageIndex = adapter.getItemCount() % 10 == 0 ? adapter.getItemCount() / 10 : adapter.getItemCount() / 10 + 1;
                    pageIndex++;
                    DebugLog.verbose("YCoinDetailActitity 要请求的页数  pageNum = " + pageIndex + "当前页数 = " + (pageIndex - 1));
                    // pageIndex is updated even when a load is in progress; only the request
                    // itself is skipped, which avoids a duplicate fetch.
                    if (!viewModel.isLoading()) {
                        DebugLog.verbose("YCoinDetailActitity 请求下一页   ");
                        viewModel.loadWalletPage(pageIndex);
                    }
                } else {
                    DebugLog.verbose("YCoinDetailActitity 没有下一页了   ");
                }
            }
        }

    }

    private void initViews() {
        //设置背景
        PageBackgroundLoader.loadPageBackground(this, mainMineSdv);

        // Children get focus before the grid itself, which lets item focus events reach the paging
        // listener.
        gridview.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        gridview.setSaveChildrenPolicy(2);
        gridview.setClipToPadding(false);
        gridview.setHasFixedSize(true);

        emptyView.setEmptyInfo("您还没有消费记录哦");
        emptyView.setNextButtonText("去充值y币");
        // The empty view's button opens the recharge list and closes this screen.
        emptyView.setOnNextListener(() -> openYCoinList());

    }

    private void openYCoinList() {
        // false sets the recharge list's refresh_ycoin extra to false.
        YCoinListActivity.go(this, false);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the paging state when the activity is destroyed.
        pageIndex = 0;
        hasNextPage = false;
    }
}
