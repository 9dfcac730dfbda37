/*
 * Lists VIP packages and starts payment for the chosen one. go() passes a video type id and a page
 * type as extras. onCreate injects and obtains the price view model, reads both extras, registers
 * observers and then requests the price list. Each price list delivered rebuilds a single-column
 * grid. A click checks login, builds an order parameter map and calls createOrder; the PayInfo
 * that comes back through LiveData opens the payment screen. The loading state drives the loading
 * dialog.
 */
package com.lordalia.xiaoy.ui.activity;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.account.AccountManager;
import com.lordalia.xiaoy.adapter.VipListAdapter;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView;
import com.lordalia.xiaoy.ui.viewmodules.VideoPriceViewModule;
import com.xy51.libcommon.entity.VideoPriceList;
import com.xy51.libcommon.entity.pay.PayInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class VideoVipListActivity extends BaseActivity {

    /**
     * Extra key for the video type id. The page type uses the literal key "PAGE_TYPE", which go()
     * and onCreate must both spell the same way.
     */
    public static final String VIDEO_TYPE_ID = "VIDEO_TYPE_ID";
    @BindView(R.id.gridview)
    VerticalGridView gridview;

    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    VideoPriceViewModule viewModule;
    private VipListAdapter adapter;

    /**
     * Sent as the videoId of every order created on this screen.
     */
    private String videoTypeId = "";
    /**
     * Forwarded to createOrder; it is -1 when the launch intent has no page type.
     */
    private int pageType = 0;

    public static void go(Context context, String videoTypeId, int pageType) {
        Intent intent = new Intent();
        intent.putExtra(VIDEO_TYPE_ID, videoTypeId);
        intent.putExtra("PAGE_TYPE", pageType);
        intent.setClass(context, VideoVipListActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_list);
        ButterKnife.bind(this);

        getComponent().inject(this);
        viewModule = ViewModelProviders.of(this, viewModelFactory).get(VideoPriceViewModule.class);
        getLifecycle().addObserver(viewModule);

        videoTypeId = getIntent().getStringExtra(VIDEO_TYPE_ID);
        pageType = getIntent().getIntExtra("PAGE_TYPE",-1);
        // Observers are attached before the load starts, so the price list, pay info and loading
        // state all reach this screen.
        observeData();
        viewModule.loadPriceList();
    }

    private void observeData() {
        viewModule.getPriceList()
                .observe(this, list -> showVipList(list));
        viewModule.getPayInfo()
                .observe(this, info -> openPayment(info));
        viewModule.getLoadingState()
                .observe(this, loading -> toggleLoading(loading));
    }

    private void showVipList(List list) {
        // A null list leaves the grid as it is. Each non-null list replaces the adapter and
        // reapplies the grid settings.
        if (list != null) {
            adapter = new VipListAdapter(this, list);
            adapter.setItemClickListener(bean -> purchaseVipPackage(bean));
            gridview.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            gridview.setSaveChildrenPolicy(2);
            gridview.setSaveChildrenLimitNumber(20);
            gridview.setNumColumns(1);
            gridview.setVerticalMargin(AutoSizeUtils.dp2px(this, 15));
            gridview.setClipToPadding(false);
            gridview.setFocusable(true);
            gridview.setAdapter(adapter);
        }
    }

    private void purchaseVipPackage(VideoPriceList.VipPacListInfoBean bean) {
        // Missing user data counts as not logged in: the login dialog opens and no order is
        // created.
        if (AccountManager.getInstance().getUserData() == null) {
            showLoginDialog();
            return;
        }

        // Prices become strings by concatenation with an empty string. The category is fixed to
        // "1" here, while VipCenterActivity's single-video order sends "2".
        Map<String, String> map = new HashMap<>(4);
        map.put("category", "1");
        map.put("goods_id", bean.getId());
        map.put("xiaoy_account", AccountManager.getInstance().getLoginData().getXyAccount());
        // 会员价格
        map.put("price", bean.getMemberPrice() + "");
        map.put("videoId",videoTypeId);
        // 优惠价格
        map.put("discountPrice", bean.getPreferentialPrice() + "");
        // The result does not come back from this call; it arrives through the getPayInfo
        // observer, which calls openPayment.
        viewModule.createOrder(map,pageType);
    }

    private void openPayment(PayInfo info) {
        PayMainActivity.go(this, info);
    }

    private void toggleLoading(Boolean isLoading) {
        if (isLoading) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

}
