/*
 * Lists the user's coupons in a vertical grid, loading them page by page through CouponViewModule,
 * and shows an empty view when there are none. onCreate binds and injects, requests page 1, then
 * observes the coupon and loading-state data. Each coupon emission goes to onCouponsLoaded, which
 * builds the adapter on the first result and later appends to the same coupons list the adapter
 * holds. Focusing the item six from the end requests the next page, but only if the last page was
 * full and no load is running. The loading state shows or hides a dialog.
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
import com.lordalia.xiaoy.adapter.CouponAdapter;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.moduler.Utils.PageBackgroundLoader;
import com.lordalia.xiaoy.moduler.ui.customwidget.CouponView;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView;
import com.lordalia.xiaoy.ui.viewmodules.CouponViewModule;
import com.lordalia.xiaoy.ui.widget.EmptyView;
import com.xy51.libcommon.entity.coupon.MineCoupon;

import java.util.ArrayList;
import java.util.List;

public class MineCouponActivity extends BaseActivity {

    public ViewModelProvider.Factory viewModelFactory;

    @BindView(R.id.gridview)
    VerticalGridView gridview;
    @BindView(R.id.main_mine_sdv)
    SimpleDraweeView mainMineSdv;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    private CouponAdapter adapter;

    private CouponViewModule viewModel;

    /**
     * Last page number asked for by focus paging; the initial page-1 load does not set it, so it
     * stays 0 until then.
     */
    private int pageNum = 0;
    /**
     * True when the latest emitted page held exactly 10 items, the page size this class assumes.
     */
    private boolean hasMorePages;
    private ArrayList<MineCoupon> coupons;


    public static void go(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MineCouponActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mine_coupon);
        ButterKnife.bind(this);
        getComponent().inject(this);

        // 初始化ViewModel
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CouponViewModule.class);
        getLifecycle().addObserver(viewModel);

        initViews();
        loadFirstPage();
        observeData();
    }

    private void observeData() {
        // 监听优惠券数据
        viewModel.getCoupons().observe(this, this::onCouponsLoaded);
        // 监听加载状态
        viewModel.getLoadingState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                onLoadingChanged(isLoading);
            }

            public void onLoadingChanged(Boolean isLoading) {
                if (isLoading != null && isLoading) {
                    showLoadingDialog();
                } else {
                    dismissLoadingDialog();
                }
            }
        });
    }

    private void onCouponsLoaded(List couponList) {
        // A full page means more may follow: 10 items gives true, 7 gives false. A last page of
        // exactly 10 therefore still allows one more request, which returns empty.
        hasMorePages = couponList.size() == 10;

        if (adapter == null) {
            coupons = new ArrayList<>();
            coupons.addAll(couponList);
            adapter = new CouponAdapter(this, coupons);
            adapter.setFocusListener((focusedView, hasFocus, position) -> onItemFocused(focusedView, hasFocus, position));
            gridview.setAdapter(adapter);
        } else {
            if (pageNum == 1) {
                coupons.clear();
            }
            if (couponList.size() != 0) {
                // New rows are announced from the old item count; for example 10 existing plus 10
                // new notifies positions 10 to 19.
                int insertStart = adapter.getItemCount();
                coupons.addAll(couponList);
                adapter.notifyItemRangeInserted(insertStart, couponList.size());
            }
        }

        // The empty view depends on the running total, not the latest page, so an empty later page
        // leaves the grid showing.
        if (coupons.size() == 0) {
            emptyView.show();
            gridview.setVisibility(View.GONE);
        } else {
            emptyView.hide();
            gridview.setVisibility(View.VISIBLE);
        }
    }

    private void onItemFocused(CouponView focusedView, boolean hasFocus, int position) {
        // Only focus on the item at index itemCount - 6 triggers paging, for example position 14
        // when 20 items are loaded; the view's own getPosition is used, not the position argument.
        if (hasFocus && focusedView.getPosition() == adapter.getItemCount() - 6) {
            if (!hasMorePages) {
                DebugLog.verbose((Object) "MineCouponActivity 没有下一页了   ");
                return;
            }
            // Next page = ceil(itemCount / 10) + 1: 20 items gives 2 and then 3, and 25 items
            // gives 3 and then 4.
            pageNum = adapter.getItemCount() % 10 == 0 ? adapter.getItemCount() / 10 : adapter.getItemCount() / 10 + 1;
            pageNum++;
            DebugLog.verbose((Object) ("MineCouponActivity 要请求的页数  pageNum = " + pageNum + "当前页数 = " + (pageNum - 1)));
            // While a load is running no request is sent, but pageNum has already been updated.
            if (!viewModel.isLoading()) {
                DebugLog.verbose((Object) "MineCouponActivity 请求下一页   ");
                viewModel.loadCouponPage(pageNum);
            }
        }
    }

    private void initViews() {
        PageBackgroundLoader.loadPageBackground(this, mainMineSdv);
        gridview.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        gridview.setSaveChildrenPolicy(2);
        gridview.setClipToPadding(false);
        gridview.setHasFixedSize(true);
        emptyView.setEmptyInfo("您还没有代金券哦");
        emptyView.setNextButtonText("");
        emptyView.setOnNextListener(() -> onNextClicked());
    }

    private void loadFirstPage() {
        viewModel.loadCouponPage(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pageNum = 0;
        hasMorePages = false;
    }

    private static void onNextClicked() {

    }
}
