/*
 * Shows game categories as a left navigation bar and the games of the focused category in a
 * five-column grid that is driven by key focus. Category data comes from a held Category or from
 * CategoryPresenter, whose renderCategory callback fills the bar and asks GameListPresenter for
 * the games of the chosen label. While resumed, the fragment receives focus moves on the bar as
 * EventMassageFocus events and keeps the latest one in focusEvent. Later callbacks read the
 * current label id and the total game count from focusEvent. Game counts and pages come back
 * through renderGameCountString and renderGame, and focusing an item in the second half of the
 * grid may request the next page.
 */
package com.lordalia.xiaoy.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.ClassifySortingAdapter;
import com.lordalia.xiaoy.adapter.NavigationAdapter;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.di.component.UiInjector;
import com.lordalia.xiaoy.listener.FocusDataListener;
import com.lordalia.xiaoy.listener.FocusListenerBinder;
import com.lordalia.xiaoy.listener.FocusSearchListener;
import com.lordalia.xiaoy.listener.LoadingListener;
import com.lordalia.xiaoy.listener.TabBarProvider;
import com.lordalia.xiaoy.moduler.ui.customwidget.ClassifySortingItemWidget;
import com.lordalia.xiaoy.moduler.ui.customwidget.HomeLeftTabItem;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.GridViewTV;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.NewNavigationBar;
import com.lordalia.xiaoy.ui.a.ImageScrollListener;
import com.lordalia.xiaoy.ui.presenter.CategoryPresenter;
import com.lordalia.xiaoy.ui.presenter.GameListPresenter;
import com.lordalia.xiaoy.ui.view.CategoryView;
import com.lordalia.xiaoy.ui.view.GameCountView;
import com.lordalia.xiaoy.ui.view.GameView;
import com.lordalia.xiaoy.ui.widget.TabBottomItem;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.category.Category;
import com.xy51.libcommon.entity.category.CategoryItem;
import com.xy51.libcommon.entity.eventbus.EventMassageFocus;
import com.xy51.libcommon.entity.eventbus.SpecifiedEntry;
import com.xy51.libcommon.entity.game.Game;
import com.xy51.libcommon.entity.game.GameIntro;
import com.xy51.libcommon.util.PreferenceHelper;
import com.xy51.libcommon.util.Validatable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the view of both presenters: CategoryView receives category data, GameCountView and
 * GameView receive counts and game pages. Validatable lets the host ask isValid, which reports
 * whether focus sits in this fragment's area and moves it.
 */
public class HomeClassifyFragment extends BaseFragment
        implements CategoryView, GameCountView, GameView, Validatable {

    @BindView(R.id.lefttab)
    NewNavigationBar newNavigationBar;
    @BindView(R.id.leftConstraint)
    ConstraintLayout leftConstraint;
    @BindView(R.id.mRecyclerView)
    GridViewTV mRecyclerView;
    @Inject
    CategoryPresenter categoryPresenter;
    @Inject
    GameListPresenter gamePresenter;
    Activity activity;
    Unbinder unbinder;
    TabBarProvider focusViewProvider;
    private FocusListenerBinder focusListenerHost;
    private View rootView;
    private LoadingListener loadingHost;

    private NavigationAdapter navAdapter;
    private Category category;
    private List<CategoryItem> categoryItems;//左侧分类

    private ClassifySortingAdapter gridAdapter;
    /**
     * Given to gridAdapter at construction; renderGame appends later pages to this list and then
     * reports the inserted range to the adapter.
     */
    private List<GameIntro> games;
    /**
     * Label to select on the next category render. It is set from outside through
     * setSpecifiedEntry and cleared only once a matching category item is found.
     */
    private SpecifiedEntry specifiedEntry;
    /**
     * Latest focus event from the navigation bar, starting as an empty event. Paging, focus search
     * and renderGame read its label id and game count, and renderCategory writes the label id when
     * it picks a category itself.
     */
    private EventMassageFocus focusEvent = new EventMassageFocus();


    /**
     * Given to the grid adapter so item focus changes reach onSortingItemFocus, which drives
     * paging.
     */
    FocusDataListener widgetFocusListener = (l, hasFocus) -> {
        onSortingItemFocus(l, hasFocus);
    };

    /**
     * Set on the navigation bar in renderCategory, so directional focus search on the bar goes
     * through handleFocusSearch.
     */
    FocusSearchListener viewFocusListener = (focused, direction) -> {
        return handleFocusSearch(focused,direction);
    };

    /**
     * Uses category when one is already held. Otherwise it asks the presenter, and the answer
     * arrives later in renderCategory.
     */
    @Override
    protected void setupView() {
        if (category != null) {
            categoryItems = category.getItems();
        } else {
            categoryPresenter.loadCategory();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreation. Injection and inflation run only on the first
        // call; presenter wiring and binding run again on later calls.
        if (rootView == null) {
            // Injection must come before the setView calls, because both presenters are injected
            // fields.
            getComponent2(UiInjector.class).inject(this);
            categoryPresenter.setView(this);
            gamePresenter.setCountView(this);
            gamePresenter.setListView(this);

            rootView = inflater.inflate(R.layout.fragment_home_classify, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
        } else {
            categoryPresenter.setView(this);
            gamePresenter.setCountView(this);
            gamePresenter.setListView(this);
            // Binds again because onDestroyView unbinds, which leaves the bound view fields null
            // until this call.
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    private void initViews() {

        categoryItems = Lists.newArrayList();//初始化左侧分类数据
        games = Lists.newArrayList();

        mRecyclerView.setNumColumns(5);
        mRecyclerView.addOnScrollListener(new ImageScrollListener());
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mRecyclerView.setSaveChildrenPolicy(2);//缓存策略为缓存部分
        mRecyclerView.setSaveChildrenLimitNumber(40);//缓存子项数量
        mRecyclerView.setHasFixedSize(true); //使RecyclerView保持固定的大小，这样会提高RecyclerView的性能

        // The adapter gets the item focus listener, this fragment and the games list that
        // renderGame later extends.
        gridAdapter = new ClassifySortingAdapter(widgetFocusListener,this,games); //游戏信息适配器
        mRecyclerView.setAdapter(gridAdapter);
        mRecyclerView.setHandLastUpKey(true);//屏蔽上键处理
        mRecyclerView.setHandLastRightKey(true);//屏蔽右键处理
        // Runs last, after the grid and adapter exist, so a category answer can render into them.
        setupView();

    }

    @Override
    public View getContentView() {
        // Returns the navigation bar as this fragment's content view.
        return newNavigationBar;
    }

    /**
     * 焦点改变
     *
     * @param event
     */
    @Subscribe
    public void onFocusSearchListener(EventMassageFocus event) {
        DebugLog.debug("HomeClassifyFragment:FocusList:"+event.toString()+":");
        focusEvent = event;
        // The event is stored before this check, so an upward move with a negative index still
        // updates focusEvent. Example: direction FOCUS_UP with index -1 returns before any load or
        // statistics event.
        if (event.getDirection() == View.FOCUS_UP && event.getIndex() < 0){
            return;
        }
        // A move to the right goes into the grid without changing the category, so only other
        // directions reload. They fetch the game count and refresh the list for the event's label.
        // Every event that passes the first check is counted as a statistics click.
        if (event.getDirection() != View.FOCUS_RIGHT){
            gamePresenter.loadGameCount(event.getLabelId());
            gamePresenter.refresh(event.getLabelId());
        }
        StatisticsUtils.onEvent(getContext(),"type_list_click",event.getLabelName());

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 游戏条目获得焦点时，滚动过半则请求下一页
     *
     * @param view
     */
    private void onSortingItemFocus(ClassifySortingItemWidget view, boolean hasFocus) {
        // Returns while the views are unbound or the item is missing. hasFocus is never read, so
        // this runs on both gaining and losing focus.
        if (mRecyclerView == null || view == null){
            return;
        }
        int index = (int) view.getTag();
        int position = view.getPosition();
        int adapterCount = gridAdapter.getItemCount();
        int gameCount = focusEvent.getGameCount();
        int nowPage = gamePresenter.page;
        // Loads more once focus reaches the second half of the loaded items and the loaded pages,
        // counted at 20 each, are still below the total. Example: with 40 items loaded, page 2 and
        // a total of 55, position 20 or higher passes because 2*20=40 < 55, and page 3 is
        // requested. With a total of 40, nothing loads.
        if (position >= adapterCount/2 && nowPage * 20 < gameCount){
            gridAdapter.setPosition(nowPage+1);
            gamePresenter.loadNextPage(focusEvent.getLabelId());
            DebugLog.debug("分类请求下一页"+position+":"+adapterCount/2+":"+gameCount+":"+nowPage);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof LoadingListener){
            loadingHost = (LoadingListener)context;
        }
        if (context instanceof FocusListenerBinder) {
            focusListenerHost = (FocusListenerBinder) context;
        }
        if (context instanceof TabBarProvider){
            focusViewProvider = (TabBarProvider)context;
        }
    }

    @Override
    public void onDestroyView() {
        // Stops presenter work, then detaches the kept rootView from its parent so onCreateView
        // can return it to a new container. Unbinding comes last and nulls the bound view fields.
        super.onDestroyView();

        if (categoryPresenter != null) {
            categoryPresenter.release();
        }
        if (gamePresenter != null) {
            gamePresenter.unsubscribe();
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        parent.removeView(rootView);
        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    /**
     * A returned view is the focus target this method picks. null means it picks none.
     */
    private View handleFocusSearch(View focused, int direction) {
        // Moving up from the first tab (index 0) leaves the fragment: the host restores its focus
        // listener and supplies the tab bar view as the target.
        if (direction == View.FOCUS_UP && (focused instanceof HomeLeftTabItem) && focusEvent.getIndex() == 0){

            focusListenerHost.setFocusListener();
            return focusViewProvider.getFocusView();
        }else if (direction == View.FOCUS_RIGHT){ //处理焦点传递的问题

            // Right enters the grid only when the grid already shows the focused label, which
            // renderGame records through setKeyword. Otherwise focus stays on the bar while that
            // label's games load.
            if (focusEvent.getLabelId().equals(gridAdapter.getKeyword())){
                mRecyclerView.setFocusable(true);
                return mRecyclerView;
            }else {
                return newNavigationBar;
            }
        }else if (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN){
            // Vertical moves make the grid unfocusable so focus search cannot jump into it. The
            // right-move branch above makes it focusable again.
            mRecyclerView.setFocusable(false);//屏蔽移动获取焦点
        }


        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again with a pending specified entry, categories reload so
        // that renderCategory can select that label.
        if (!hidden && specifiedEntry != null) {
            // 选中指定标签
            categoryPresenter.loadCategory();

        }
    }

    @Override
    public void renderCategory(Category category) {
        DebugLog.debug("renderCategory");
        // A null category is ignored. Otherwise the category is shared with the application,
        // cached as JSON in preferences under a fixed key, and bound to a new navigation adapter.
        if (category != null) {
            hideRetry();
            this.category = category;
            XiaoYApplication.get().setCategory(category);
            categoryItems = category.getItems();
            PreferenceHelper.getInstance(getContext()).setString("PRE_KEY_GAME_CATEGORY_TAB_DATA",
                    new Gson().toJson(category));

            navAdapter = new NavigationAdapter(getContext(),categoryItems);
            newNavigationBar.setAdapter(navAdapter);
            newNavigationBar.setOnFocusSearchListener(viewFocusListener);

            // With a specified entry, the first item with the same label id is focused, selected
            // and loaded, and the entry is cleared. With no match, nothing loads and the entry
            // stays pending. Without an entry, the first item is loaded.
            if (specifiedEntry != null){
                for (int i = 0; i < categoryItems.size(); i++) {
                    if (specifiedEntry.getLabelId().equals(categoryItems.get(i).getLabelId())){
                        newNavigationBar.requestFocus();
                        newNavigationBar.setSelectedPosition(i);
                        focusEvent.setLabelId(categoryItems.get(i).getLabelId());
                        gamePresenter.refresh(categoryItems.get(i).getLabelId());
                        specifiedEntry = null;
                        break;
                    }
                }
            }else {
                focusEvent.setLabelId(categoryItems.get(0).getLabelId());
                gamePresenter.refresh(categoryItems.get(0).getLabelId());
            }
        }
    }

    @Override
    public void showError() {

    }

    /**
     * 游戏数量
     * @param response
     */
    @Override
    public void renderGameCountString(String response) {
        // Reads the "size" field of the JSON reply into focusEvent. optInt gives 0 when the field
        // is missing, and invalid JSON leaves the previous count.
        try {
            JSONObject object = new JSONObject(response);
            int size = object.optInt("size");
            focusEvent.setGameCount(size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 游戏信息
     * @param gameEntity
     */
    @Override
    public void renderGame(Game gameEntity) {
        // Page 1 or lower replaces the whole list and selects the first item when there is one.
        List<GameIntro> temps = new ArrayList<>();
        temps =  gameEntity.getItems();
        if (gamePresenter.page <= 1){
            gridAdapter.replaceItems(temps);
            if (temps.size() > 0) {
                mRecyclerView.setSelectedPosition(0);
            }

        }else{
            //追加下一页数据
            if (focusEvent.getGameCount()>gridAdapter.getItemCount()){
                // Later pages are appended only while the total is larger than what is loaded.
                // Example: with 40 loaded, a total of 55 and 15 new items, they go to positions 40
                // to 54 through notifyItemRangeInserted(40, 15).
                int preCount  =  gridAdapter.getItemCount();
                games.addAll(temps);
                gridAdapter.notifyItemRangeInserted(preCount, temps.size());
            }
        }
        // Records which label the grid now shows. handleFocusSearch compares this value to decide
        // whether Right may enter the grid.
        gridAdapter.setKeyword(focusEvent.getLabelId());
    }

    @Override
    public void showLoading() {
        // The loading indicator is driven only while the fragment is visible, so loads in a hidden
        // fragment do not show or hide the host indicator.
        if (!isHidden()){
            loadingHost.loading();
        }
    }

    @Override
    public void hideLoading() {
        if (!isHidden()){
            loadingHost.loadingEnd();
        }
    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus events are received only between onResume and onPause. Events posted while paused
        // are not delivered to this subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isValid() {

        // Returns true when it moves focus itself. From a grid item, focus goes back to the bar.
        // From a tab item, the tab is marked visible and the host focus listener is restored. A
        // focused TabBottomItem gives true without any action, and any other view gives false.
        if ((leftConstraint.getRootView().findFocus() instanceof ClassifySortingItemWidget)){
            newNavigationBar.requestFocus();
            return true;
        }else if ((leftConstraint.getRootView().findFocus() instanceof HomeLeftTabItem)){
            ((HomeLeftTabItem)leftConstraint.getRootView().findFocus()).setVisibilityTab(true);
            focusListenerHost.setFocusListener();
            return true;
        }else {
            return (leftConstraint.getRootView().findFocus() instanceof TabBottomItem);
        }
    }
    /**
     * Only stores the entry. It takes effect on the next renderCategory, for example after
     * onHiddenChanged shows the fragment again.
     */
    public void setSpecifiedEntry(SpecifiedEntry specifiedEntry) {
        this.specifiedEntry = specifiedEntry;

    }

}
