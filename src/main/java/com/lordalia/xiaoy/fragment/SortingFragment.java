/*
 * Shows game categories in a horizontal grid under a title bar that reports the item count and the
 * focused position. onCreateView builds the view once, injects the presenter and activity, and
 * takes a category already held by the application, or in initViews one cached as JSON in
 * preferences. It then calls lazyLoad. lazyLoad either fills the grid from that category or asks
 * the presenter to fetch, and the presenter later calls renderCategory. renderCategory stores the
 * result in the application, the static list and preferences before initData binds the adapter;
 * loading and retry UI is handed to the hosting MainActivity.
 */
package com.lordalia.xiaoy.fragment;

import com.lordalia.xiaoy.moduler.Utils.NetworkUtils;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.utils.PreferenceHelper;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.SortingAdapter;
import com.lordalia.xiaoy.core.components.DataComponent;
import com.lordalia.xiaoy.data.utils.MLog;
import com.xy51.libcommon.entity.category.Category;
import com.xy51.libcommon.entity.category.CategoryItem;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;
import com.lordalia.xiaoy.moduler.ui.customwidget.TopTitleBar;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.lordalia.xiaoy.view.activity.MainActivity;
import com.lordalia.xiaoy.view.irenderview.ICategoryView;
import com.lordalia.xiaoy.view.presenter.CategoryPresenter;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.List;

import javax.inject.Inject;

public class SortingFragment extends BaseFragment implements ICategoryView {

    private View view;
    /**
     * Set only when the view is first built in onCreateView; until then lazyLoad returns at once.
     */
    private boolean isPrepared;
    private MainActivity mainActivity;
    private HorizontalGridView mHorizontalGridView;
    public TopTitleBar rlTopBar;
    private Category category;
    /**
     * Static, so every instance shares it; lazyLoad and renderCategory replace it before initData
     * hands it to the adapter.
     */
    public static List<CategoryItem> categories;//分类列表
    @Inject
    Activity parentActivity;
    @Inject
    CategoryPresenter categoryPresenter;
    /**
     * Set by initData; once true, lazyLoad does nothing, so the adapter is not rebuilt through
     * lazyLoad.
     */
    private boolean mHasLoadedOnce = false;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (categoryPresenter != null) {
            categoryPresenter.destroy();
        }
        ((ViewGroup) view.getParent()).removeView(view);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        MobclickAgent.onPageStart("sorting_page_count");
        Analysis.onPageStart("sorting_page_count");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after hiding the retry view, so this runs once for each time
        // MainActivity sets it.
        if (mainActivity != null && mainActivity.activityResult) {
            mainActivity.hideLoadingDate();
            mainActivity.activityResult = false;
        }
    }

    @Override
    public void lazyLoad() {//懒加载
        if (!isPrepared || mHasLoadedOnce) {
            return;
        }
        // A category from the application or the preference cache fills the grid with no presenter
        // request.
        if (category != null) {
            categories = category.getItems();
            initData();
            return;
        }
        // Without any category, data arrives later through renderCategory.
        categoryPresenter.getSortingFragmentData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only on the first call; later calls return the kept view with its
        // adapter intact.
        if (view == null) {
            isPrepared = true;
            mainActivity = (MainActivity) getActivity();
            view = inflater.inflate(R.layout.fragment_sorting, null);
            // Injection must come before setCategoryView, because categoryPresenter is null until
            // then.
            getComponent(DataComponent.class).inject(this);
            categoryPresenter.setCategoryView(this);
            category = XiaoYApplication.get().getCategory();
            initViews(view);
            // Runs after initViews so that a category restored from the preference cache is
            // already set.
            lazyLoad();
        }
        return (view != null ? view : super.onCreateView(inflater, container, savedInstanceState));
    }


    @Override
    public void onKeyDown(KeyEvent event) {
        super.onKeyDown(event);
        // Two cases follow the MainActivity flags: with neither flag set, the grid jumps to its
        // first item and focus moves to the revealed side tab; with only mCanShowTopTitle set, the
        // content view is shown and focus returns to the grid.
        if (mHorizontalGridView != null && !MainActivity.mCanShowHeaders && !mainActivity.mCanShowTopTitle) {
            mHorizontalGridView.setSelectedPositionSmooth(0);//当先获焦位置不是0的时候，先聚焦到0，在显示侧栏按钮
            mainActivity.leftTabShow();//显示侧栏
            MainActivity.leftFocuseView.requestFocus();//请求侧栏焦点
        } else if (!MainActivity.mCanShowHeaders && mainActivity.mCanShowTopTitle) {
            mainActivity.showContentView();
            mHorizontalGridView.requestFocus();//请求回到该fragment的内容
        }
    }

    @Override
    public void showLoading() {
        // The loading dialog appears only while a network is available.
        if (NetworkUtils.isNetworkAvailable()) {
            mainActivity.showLoadingDialog();
        }
    }

    @Override
    public void hideLoading() {
        mainActivity.dismissLoadingDialog();//隐藏dialog动画
    }

    @Override
    public void showRetry() {
        mainActivity.showLoadingDate();
    }

    @Override
    public void hideRetry() {

        mainActivity.hideLoadingDate();
    }

    @Override
    public void showError() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The retry view follows visibility only while no category has been obtained: hiding calls
        // hideRetry and showing calls showRetry.
        if (category == null) {
            if (hidden) {
                hideRetry();
            } else {
                showRetry();
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public Context getContext() {
        // Depends on the injected activity, so it works only after injection in onCreateView;
        // initViews uses it to read preferences.
        return parentActivity.getApplicationContext();
    }


    private void initViews(View v) {

        int border = XiaoYApplication.get().getWhiteBorder();
        final Rect mPaddings = XiaoYApplication.get().getViewProjectionSelectedRect();
        rlTopBar = (TopTitleBar) v.findViewById(R.id.rlTopBar);
        mHorizontalGridView = (HorizontalGridView) v.findViewById(R.id.mRecyclerView);
        RelativeLayout.LayoutParams mRecyclerViewLayoutParams = (RelativeLayout.LayoutParams) mHorizontalGridView.getLayoutParams();
        // Margins and padding subtract the selection rectangle and border from scaled sizes, so a
        // focused item's highlight fits in the gap.
        mRecyclerViewLayoutParams.topMargin = XiaoYApplication.int4scalY(getDimension(R.dimen.space_margin_74)) - mPaddings.top - border;
        mRecyclerViewLayoutParams.bottomMargin = XiaoYApplication.int4scalY(getDimension(R.dimen.space_margin_54));
        mHorizontalGridView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mHorizontalGridView.setSaveChildrenPolicy(2);
        mHorizontalGridView.setSaveChildrenLimitNumber(20);
        // For example, if int4scalX(48) gives 48, left and right paddings are 8 each and border is
        // 3, the margin is 48 - (16 + 6) = 26.
        mHorizontalGridView.setHorizontalMargin(XiaoYApplication.int4scalX(48) -(mPaddings.left + mPaddings.right + border*2));
        mHorizontalGridView.setClipToPadding(false);
        mHorizontalGridView.setPadding(
                XiaoYApplication.int4scalX(getDimension(R.dimen.space_margin_96)) - (mPaddings.left + border),
                0,
                XiaoYApplication.int4scalX(getDimension(R.dimen.space_margin_96)) - (mPaddings.right + border),
                0);
        mHorizontalGridView.setFocusable(true);

        //读取缓存的分类数据
        if (category == null) {
            // Same key that renderCategory writes; if nothing is stored, category stays null and
            // lazyLoad asks the presenter.
            String cateString = PreferenceHelper.getInstance(getContext()).getString("PRE_KEY_GAME_CATEGORY_TAB_DATA", "");
            if (!TextUtils.isEmpty(cateString)) {
                category = new Gson().fromJson(cateString, Category.class);
                XiaoYApplication.get().setCategory(category);
            }
        }


    }


    private ChildFocusPositionListener childFocusPositionListener = new ChildFocusPositionListener() {
        @Override
        public void currentFocusChildItemPosition(View currentFocusItem) {
            if (mHorizontalGridView != null && currentFocusItem != null) {
                // The focused item's tag is cast to int and raised by one for the indicator, so
                // tag 0 shows 1.
                int focusPostion = (int) currentFocusItem.getTag();
                rlTopBar.updateIndicte(++focusPostion);
            }
        }
    };

    private void saveCategoryTabData(Context contex, String key, String value) {
        PreferenceHelper.getInstance(contex).putString(key, value);
    }

    private void initData() {
        // Set first, so a later lazyLoad call returns early.
        mHasLoadedOnce = true;
        //分类数据完成后初始化分类数量
        rlTopBar.setGameNum(categories.size());
        SortingAdapter mAdater = new SortingAdapter(childFocusPositionListener, getActivity(), categories);
        mHorizontalGridView.setAdapter(mAdater);
    }

    @Override
    public void renderCategory(Category mCategory) {//渲染分类数据
        MLog.d("renderCategory");
        // A null result is ignored and the current grid and cache stay unchanged.
        if (mCategory == null) {
            return;
        }
        category = mCategory;
        XiaoYApplication.get().setCategory(mCategory);
        categories = mCategory.getItems();
        // Saved under the key initViews reads, so the next time the view is created it can fill
        // the grid without waiting for the presenter.
        saveCategoryTabData(getActivity(), "PRE_KEY_GAME_CATEGORY_TAB_DATA", new Gson().toJson(mCategory));
        initData();
    }

    @Override
    public void onDetach() {//通过反射清空 mChildFragmentManager
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            // Either reflection failure is rethrown unchecked, so a Fragment class without this
            // field makes detaching crash.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void listNeedFocus() {
        mHorizontalGridView.requestFocus();
    }
}
