/*
 * Runs the search screen. An on-screen keyboard reports each new keyword through onKeyChanged, the
 * presenter searches, and renderGameResultByOnlineSearch fills a three-column grid. A default
 * request made at view creation returns the recommended list; it is kept in recommendGames and
 * shown whenever the keyword is empty or a search finds nothing. resultGames is the one list given
 * to the adapter, so every update clears or appends to it in place and then notifies the adapter.
 * The presenter's showLoading, showRetry and showError calls switch a progress loader and a
 * separate retry view.
 */
package com.lordalia.xiaoy.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.collect.Maps;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.SearchOnlineAdapter;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.di.component.UiInjector;
import com.lordalia.xiaoy.listener.TabBarProvider;
import com.lordalia.xiaoy.moduler.ui.FocusSearchRelativeLayout;
import com.lordalia.xiaoy.moduler.ui.customwidget.KeyBoardView;
import com.lordalia.xiaoy.moduler.ui.customwidget.LoadingDate;
import com.lordalia.xiaoy.moduler.ui.customwidget.NewLoadingDate;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView;
import com.lordalia.xiaoy.revised.utils.NetworkUtils2;
import com.lordalia.xiaoy.ui.a.ImageScrollListener;
import com.lordalia.xiaoy.ui.presenter.GameSearchPresenter;
import com.lordalia.xiaoy.ui.view.OnlineSearchView;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.search.GameResultByOnlineSearch;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SearchFragment extends BaseFragment implements KeyBoardView.KeyChangedListener, OnlineSearchView {

    @Inject
    GameSearchPresenter presenter;
    private FocusSearchRelativeLayout rootLayout;
    private RelativeLayout topBar;
    private ImageView searchIcon;
    private TextView titleView;
    private TextView resultTipView;
    private RelativeLayout loaderContainer;
    private KeyBoardView keyBoard;
    private NewLoadingDate loader;
    private VerticalGridView resultGrid;
    public LoadingDate loadingView;
    /**
     * The last keyword seen by onKeyChanged, untrimmed. It is null until the first key, and the
     * retry paths use that null to choose between the default request and a keyword search.
     */
    private String currentKeyword;
    /**
     * Created in initResultGrid and passed to the adapter; all later code changes it in place and
     * never reassigns it.
     */
    private List<GameResultByOnlineSearch.GamesBean> resultGames;
    private List<GameResultByOnlineSearch.GamesBean> recommendGames;
    private SearchOnlineAdapter resultAdapter;
    private TabBarProvider focusHost;

    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Deleting every letter leaves an empty string, not null, so retrying then searches an
            // empty keyword instead of repeating the default request.
            if (currentKeyword != null) {
                String keyword = currentKeyword.trim();
                presenter.searchByLetters(keyword);
                resultGrid.setVisibility(View.INVISIBLE);
            } else {
                loadDefaultSearch();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_search, container, false);
        initViews(view);
        // Injection must come before loadDefaultSearch, which dereferences presenter. initViews
        // only registers listeners that use the presenter later.
        getComponent2(UiInjector.class).inject(this);
        presenter.setView(this);

        // This request's response is stored as the recommended list (see
        // renderGameResultByOnlineSearch).
        loadDefaultSearch();

        return view;
    }

    private void initViews(View rootView) {
        topBar = (RelativeLayout) rootView.findViewById(R.id.rlTopBar);
        searchIcon = (ImageView) rootView.findViewById(R.id.ivSearch);
        titleView = (TextView) rootView.findViewById(R.id.tvTitle);
        loaderContainer = (RelativeLayout) rootView.findViewById(R.id.rl_loader);
        resultTipView = (TextView) rootView.findViewById(R.id.tvResultTip);
        keyBoard = (KeyBoardView) rootView.findViewById(R.id.keyBoardView);
        loader = (NewLoadingDate) rootView.findViewById(R.id.im_loader);

        resultGrid = (VerticalGridView) rootView.findViewById(R.id.mRecyclerView);
        resultGrid.setNumColumns(3);
        resultGrid.setSaveChildrenPolicy(2);
        resultGrid.addOnScrollListener(new ImageScrollListener());
        loadingView = (LoadingDate) rootView.findViewById(R.id.rl_loading);

        initResultGrid();

        rootLayout = (FocusSearchRelativeLayout) rootView.findViewById(R.id.root);
        rootLayout.setOnFocusSearchListener(new FocusSearchRelativeLayout.OnFocusSearchListener() {

            @Override
            public View findNextFocus(View focused, int direction) {
                // Moving up from a view whose id is in the first set moves focus to the tab bar
                // host. So does moving right from a view in the second set, but only when both
                // recommendations and results are empty. Every other case returns null.
                DebugLog.info("focused======:" + focused);
                // hand focus over to the tab bar when leaving these views
                if (focused != null && direction == View.FOCUS_UP) {
                    int id = focused.getId();
                    if (id == 65536 || id == 65537 || id == 65538) {
                        if (focusHost != null) {
                            return focusHost.getFocusView();
                        }
                    }
                } else if (focused != null && direction == View.FOCUS_RIGHT) {
                    int id = focused.getId();
                    if (id == 65538 || id == 65541 || id == 65544 || id == 65547) {
                        // recommendGames is null-checked because it stays null until the default
                        // request returns; resultGames is assigned in initResultGrid before this
                        // listener is set.
                        if ((recommendGames == null || recommendGames.size() == 0) && resultGames.size() == 0) {
                            if (focusHost != null) {
                                return focusHost.getFocusView();
                            }
                        }
                    }
                }
                return null;
            }
        });
    }

    private void initResultGrid() {
        resultGrid.setClipChildren(false);
        resultGrid.setClipToPadding(false);
        // The keyboard's sizes mix dp conversion with the application's int4scalX scaling.
        keyBoard.setupKeyboard(AutoSizeUtils.dp2px(getContext(), 240), AutoSizeUtils.dp2px(getContext(), 300),
                XiaoYApplication.int4scalX(134), XiaoYApplication.int4scalX(320));
        keyBoard.setOnKeyChangedListener(this);
        resultGames = new ArrayList<>();
        resultAdapter = new SearchOnlineAdapter(getContext(), resultGames, resultTipView);
        // When the adapter reports that it is empty, the grid stops accepting focus.
        resultAdapter.setEmptyListener(new SearchOnlineAdapter.OnEmptyListener() {
            @Override
            public void onEmpty() {
                resultGrid.setFocusable(false);
            }
        });
        resultGrid.setAdapter(resultAdapter);
        // On this channel the retry view starts INVISIBLE. showLoader and hideLoader act only from
        // GONE and from VISIBLE respectively, so both then leave it unchanged.
        if (XiaoYApplication.getChannelName().equals("ZhongXing")) {
            loadingView.setVisibility(View.INVISIBLE);
        }
        loadingView.setDateOnClickListener(retryClickListener);
    }

    private void loadDefaultSearch() {
        presenter.loadGames();
    }

    @Override
    protected void setupView() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TabBarProvider) {
            focusHost = (TabBarProvider) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onKeyChanged(String keyword) {
        DebugLog.debug("onKeyChanged--->" + keyword);
        // A repeated identical keyword is dropped before any request or statistics event.
        if (currentKeyword != null && currentKeyword.equals(keyword)) {
            return;
        }
        currentKeyword = keyword;
        // Emptiness is tested on the untrimmed keyword. A keyword of only spaces therefore sends
        // an empty search instead of restoring the recommendations.
        String trimmed = keyword.trim();
        if (TextUtils.isEmpty(keyword)) {
            // For an empty keyword the grid returns to the recommended list without a request; if
            // that list has not arrived yet, the grid is simply emptied.
            if (resultGames != null) {
                resultGames.clear();
            }
            if (recommendGames != null) {
                resultGames.addAll(recommendGames);
            }
            resultTipView.setText("大家都在搜:");
            resultAdapter.notifyDataSetChanged();
        } else
            presenter.searchByLetters(trimmed);
        // Every changed keyword, including an empty one, is logged as a search_info event with its
        // raw value.
        Map<String, String> map = Maps.newHashMap();
        map.put("游戏搜索字母", keyword);
        StatisticsUtils.onEvent(getContext(), "search_info", map);
    }

    /**
     * The default response becomes the recommended list, shown unless a keyword has been typed
     * meanwhile. A keyword response is a search result, whichever arrives first.
     */
    @Override
    public void renderGameResultByOnlineSearch(GameResultByOnlineSearch data, boolean recommended) {
        DebugLog.info("--------->>> renderGameResultByOnlineSearch = " + data);
        if (resultGames != null) {
            if (recommended) {
                recommendGames = data.getGames();
                // Appends without clearing first. When a keyword is already typed, the list is
                // only stored for later fallback and the grid is left as it is.
                if (TextUtils.isEmpty(currentKeyword)) {
                    resultTipView.setText("大家都在搜:");
                    resultGames.addAll(recommendGames);
                }
            } else {
                if (resultGames != null) {
                    resultGames.clear();
                }
                // 搜索到游戏
                if (data.getNum() != 0) {
                    resultTipView.setText("为您搜出" + data.getNum() + "款游戏：");
                    resultGames.addAll(data.getGames());
                } else {
                    // 未搜索到游戏
                    resultTipView.setText("未搜索到游戏，为您推荐：");
                    resultGames.clear();
                    if (recommendGames != null) {
                        resultGames.addAll(recommendGames);
                    }
                }
            }
        }
        // Every response, recommended or not, hides the loader and reveals the grid, even while a
        // keyword search is still pending.
        loader.setVisibility(View.GONE);
        resultGrid.setVisibility(View.VISIBLE);
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * hideRetry leaves this false, so showRetry and showError bring up the retry view again
     * whenever a later request fails.
     */
    boolean retryHidden = false;

    /**
     * Acts only when the retry view is GONE, so repeated failures do not reset its state again.
     * The grid is hidden while the retry view is shown.
     */
    private void showLoader() {
        if (loadingView == null) return;
        if (loadingView.getVisibility() == View.GONE) {

            resultGrid.setVisibility(View.INVISIBLE);

            loadingView.setVisibility(View.VISIBLE);
            loadingView.updateState();
            loadingView.invalidate();
        }
    }

    /**
     * Acts only when the retry view is VISIBLE. It does not reveal the grid again; that is left to
     * the next rendered response.
     */
    private void hideLoader() {
        if (loadingView == null) return;
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            loadingView.updateState();
            loadingView.invalidate();
        }
    }

    @Override
    public void showLoading() {
        // With no network the loader is not shown, and the grid keeps its current visibility.
        if (NetworkUtils2.isNetworkAvailable()) {
            if (loader != null) {
                loader.setVisibility(View.VISIBLE);
                loader.showLoadingAnim();
                resultGrid.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void hideLoading() {
        if (loader != null) {
            loader.setVisibility(View.GONE);
            loader.stopLoading();
        }
    }

    /**
     * showRetry and showError behave the same way: each opens the retry view through showLoader.
     */
    @Override
    public void showRetry() {
        if (!retryHidden) {
            showLoader();
        }
    }

    @Override
    public void hideRetry() {
        hideLoader();
        retryHidden = false;
    }

    @Override
    public void showError() {
        if (!retryHidden) {
            showLoader();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 12, refreshes the retry view's state. If the network is available, it
        // repeats the last request: a keyword search if any key was typed, otherwise the default
        // request.
        if (requestCode == 12) {
            if (loadingView == null) return;

            loadingView.updateState();
            loadingView.invalidate();
            if (NetworkUtils2.isNetworkAvailable()) {
                if (currentKeyword != null) {
                    String keyword = currentKeyword.trim();
                    presenter.searchByLetters(keyword);
                } else {
                    loadDefaultSearch();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View getContentView() {

        // Returns the keyboard's default focus view as the fragment's content view, or null if
        // views have not been created.
        return keyBoard != null ? keyBoard.getDefaultFocusView() : null;
    }
}
