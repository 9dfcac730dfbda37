/*
 * Runs a game search screen driven by an on-screen keyboard. Each text change reaches
 * onKeyChanged, which either restores the recommended list or asks GameSearchPresenter to search;
 * the presenter answers through the OnlineSearchView callbacks. The games list is shared with
 * SearchOnlineAdapter, so the callbacks edit it in place and then notify the adapter. Recommended
 * results are kept in defaultGames and reused both for an empty keyword and for searches with no
 * hits. A retry layout covers the grid on errors, and a GlitterFragment is added hidden and later
 * shown or hidden on request.
 */
package com.lordalia.xiaoy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.SearchOnlineAdapter;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.moduler.ui.customwidget.KeyBoardView;
import com.lordalia.xiaoy.moduler.ui.customwidget.LoadingDate;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView;
import com.lordalia.xiaoy.revised.utils.NetworkUtils2;
import com.lordalia.xiaoy.ui.fragment.GlitterFragment;
import com.lordalia.xiaoy.ui.presenter.GameSearchPresenter;
import com.lordalia.xiaoy.ui.view.OnlineSearchView;
import com.lordalia.xiaoy.ui.widget.LoadingView;
import com.xy51.libcommon.entity.search.GameResultByOnlineSearch;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements KeyBoardView.KeyChangedListener, OnlineSearchView {

    /**
     * Used from onCreate on, where setView registers this activity with it before the first load
     * request.
     */
    GameSearchPresenter searchPresenter;

    private RelativeLayout topBarLayout;
    private ImageView searchIcon;
    private TextView titleView;
    private RelativeLayout loaderLayout;
    private TextView resultTipView;

    private KeyBoardView keyBoardView;
    private LoadingView loadingView;
    private VerticalGridView resultGrid;

    /**
     * Raw keyboard text from the latest onKeyChanged. It is null until the first change, and the
     * retry and result paths treat null as "load the defaults".
     */
    private String keyword;

    /**
     * Backing list of resultAdapter. It is edited in place with clear and addAll, so the adapter
     * keeps the same reference.
     */
    private List<GameResultByOnlineSearch.GamesBean> games;
    /**
     * Last recommended list from the presenter. Until that response arrives it is null, and the
     * empty-keyword and no-hit paths then add nothing from it.
     */
    private List<GameResultByOnlineSearch.GamesBean> defaultGames;
    private SearchOnlineAdapter resultAdapter;

    public LoadingDate rl_loading;
    public GlitterFragment viewGlitterFragment;
    boolean retryDismissed = false;
    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retries the last keyword search, or reloads the defaults if nothing has been typed.
            // The grid stays hidden until the response is rendered.
            if (keyword != null) {
                String query = keyword.trim();
                searchPresenter.searchByLetters(query);
                resultGrid.setVisibility(View.INVISIBLE);
            } else {
                loadDefaultState();
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);

        setContentView(R.layout.activity_search_new);

        initViews();
        viewGlitterFragment = GlitterFragment.newInstance();
        addFragment(R.id.fl_glitter, viewGlitterFragment);

        // The glitter fragment is added and hidden at once; showGlitter and hideGlitter toggle it
        // later.
        getSupportFragmentManager().beginTransaction().hide(viewGlitterFragment).commit();

        // Registers this view before loadDefaultState issues the first request.
        searchPresenter.setView(this);

        loadDefaultState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        topBarLayout = findViewById(R.id.rlTopBar);
        searchIcon = findViewById(R.id.ivSearch);
        titleView = findViewById(R.id.tvTitle);
        loaderLayout = findViewById(R.id.rl_loader);
        resultTipView = findViewById(R.id.tvResultTip);

        keyBoardView = findViewById(R.id.keyBoardView);
        loadingView = findViewById(R.id.im_loader);
        resultGrid = findViewById(R.id.mRecyclerView);
        // Results are laid out three per row.
        resultGrid.setNumColumns(3);
        resultGrid.setItemMargin(XiaoYApplication.int4scalY(48));
        resultGrid.setSaveChildrenPolicy(2);
        setupLayout();
    }

    private void setupLayout() {
        RelativeLayout.LayoutParams topBarLayoutParams = (RelativeLayout.LayoutParams) topBarLayout.getLayoutParams();
        topBarLayoutParams.height = XiaoYApplication.int4scalY(134);
        topBarLayoutParams.leftMargin = XiaoYApplication.int4scalX(96);

        RelativeLayout.LayoutParams searchIconParams = (RelativeLayout.LayoutParams) searchIcon.getLayoutParams();
        searchIconParams.width = XiaoYApplication.int4scalX(48);
        searchIconParams.height = XiaoYApplication.int4scalY(48);

        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        titleParams.leftMargin = XiaoYApplication.int4scalX(getDimension(R.dimen.space_margin_12));
        titleView.setTextSize(XiaoYApplication.px2sp(48));

        RelativeLayout.LayoutParams loaderParams = (RelativeLayout.LayoutParams) loaderLayout.getLayoutParams();
        loaderParams.width = XiaoYApplication.int4scalX(1122);

        resultTipView.setTextSize(XiaoYApplication.px2sp(40));
        RelativeLayout.LayoutParams loadingParams = (RelativeLayout.LayoutParams) loadingView.getLayoutParams();
        loadingParams.width = XiaoYApplication.int4scalX(100);
        loadingParams.height = XiaoYApplication.int4scalX(100);

        RelativeLayout.LayoutParams gridParams = (RelativeLayout.LayoutParams) resultGrid.getLayoutParams();
        gridParams.width = XiaoYApplication.int4scalX(1170);
        gridParams.topMargin = XiaoYApplication.int4scalY(32);
        resultGrid.setPadding(XiaoYApplication.int4scalX(48), 0, XiaoYApplication.int4scalX(96), XiaoYApplication.int4scalY(54));
        resultGrid.setClipChildren(false);
        resultGrid.setClipToPadding(false);

        RelativeLayout.LayoutParams keyParams = (RelativeLayout.LayoutParams) keyBoardView.getLayoutParams();
        keyParams.leftMargin = XiaoYApplication.int4scalX(96);
        keyParams.topMargin = XiaoYApplication.int4scalY(32);
        keyParams.bottomMargin = XiaoYApplication.int4scalY(54);

        keyBoardView.setupKeyboard(XiaoYApplication.int4scalX(654), XiaoYApplication.int4scalY(860), XiaoYApplication.int4scalX(144), XiaoYApplication.int4scalX(320));
        keyBoardView.setOnKeyChangedListener(this);

        games = new ArrayList<>();
        // The adapter gets the same games list and the tip view. When the adapter reports it is
        // empty, the grid stops taking focus.
        resultAdapter = new SearchOnlineAdapter(this, games, resultTipView);
        resultAdapter.setEmptyListener(new SearchOnlineAdapter.OnEmptyListener() {
            @Override
            public void onEmpty() {
                resultGrid.setFocusable(false);
            }
        });
        resultGrid.setAdapter(resultAdapter);

        rl_loading = findViewById(R.id.rl_loading);
        // For this one channel the retry layout starts INVISIBLE. showLoadingState only reveals a
        // GONE layout, so it does not bring this one up.
        if (XiaoYApplication.getChannelName().equals("ZhongXing")) {
            rl_loading.setVisibility(View.INVISIBLE);
        }
        RelativeLayout.LayoutParams loadingLp = (RelativeLayout.LayoutParams) rl_loading.getLayoutParams();
        loadingLp.width = XiaoYApplication.int4scalX(1122);
        loadingLp.height = XiaoYApplication.int4scalX(1080);
        // Clicking the retry layout runs retryClickListener.
        rl_loading.setDateOnClickListener(retryClickListener);


    }


    /**
     * Requests the recommended list and puts focus on the keyboard.
     */
    private void loadDefaultState() {
        searchPresenter.loadGames();
        keyBoardView.requestDefaultFocus();
    }

    @Override
    public void onKeyChanged(String text) {
        DebugLog.debug("onKeyChanged--->" + text);
        // Repeated text is ignored, so the same keyword is not searched twice in a row.
        if (keyword != null && keyword.equals(text)) {
            return;
        }
        this.keyword = text;
        String query = text.trim();
        // Emptiness is tested on the untrimmed text. An empty string "" restores defaultGames with
        // the recommended tip, while "  " goes to the presenter as an empty query.
        if (TextUtils.isEmpty(text)) {
            if (games != null) {
                games.clear();
            }
            if (defaultGames != null) {
                games.addAll(defaultGames);
            }
            resultTipView.setText("大家都在搜:");
            resultAdapter.notifyDataSetChanged();
        } else {
            searchPresenter.searchByLetters(query);
        }
    }

    /**
     * The default response becomes defaultGames, shown unless a keyword has been typed meanwhile.
     * A keyword response is a search result, whichever arrives first.
     */
    @Override
    public void renderGameResultByOnlineSearch(GameResultByOnlineSearch games, boolean recommended) {
        DebugLog.info("--------->>> 初始结果 size = " + games.getNum());
        if (this.games != null) {
            if (recommended) {
                this.defaultGames = games.getGames();
                if (TextUtils.isEmpty(keyword)) {
                    resultTipView.setText("大家都在搜:");
                    this.games.addAll(defaultGames);
                }
            } else {
                if (this.games != null) {
                    this.games.clear();
                }
                // For example, a response whose getNum() is 5 sets a tip naming 5 games and shows
                // them. A getNum() of 0 shows the no-result tip followed by defaultGames.
                if (games.getNum() != 0) {
                    resultTipView.setText("为您搜出" + games.getNum() + "款游戏：");
                    this.games.addAll(games.getGames());
                } else {
                    resultTipView.setText("未搜索到游戏，为您推荐：");
                    this.games.clear();
                    if (defaultGames != null) {
                        this.games.addAll(defaultGames);
                    }
                }
            }

        }
        // Whichever branch ran, the spinner is hidden and the grid shown before the adapter
        // refreshes.
        loadingView.setVisibility(View.GONE);
        resultGrid.setVisibility(View.VISIBLE);
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * Acts only when the retry layout is GONE. It then hides the grid, shows the layout and calls
     * updateState and invalidate on it.
     */
    private void showLoadingState() {
        if (rl_loading != null) {
            if (rl_loading.getVisibility() == View.GONE) {
                resultGrid.setVisibility(View.INVISIBLE);
                rl_loading.setVisibility(View.VISIBLE);
                rl_loading.updateState();
                rl_loading.invalidate();
            }
        }
    }

    /**
     * Acts only on a VISIBLE layout. The grid's visibility is left for the render path to restore.
     */
    private void hideLoadingState() {
        if (rl_loading != null) {
            if (rl_loading.getVisibility() == View.VISIBLE) {
                rl_loading.setVisibility(View.GONE);
                rl_loading.updateState();
                rl_loading.invalidate();
            }
        }

    }

    @Override
    public void showLoading() {
        // When offline, no spinner is shown and the grid keeps its current visibility.
        if (NetworkUtils2.isNetworkConnected()) {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
                resultGrid.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRetry() {

        // hideRetry leaves retryDismissed false, so showRetry and showError bring up the retry
        // layout again whenever a later request fails.
        if (!retryDismissed) {
            showLoadingState();
        }

    }

    @Override
    public void hideRetry() {
        hideLoadingState();
        retryDismissed = false;
    }

    @Override
    public void showError() {
        if (!retryDismissed) {
            showLoadingState();
        }
    }

    /**
     * commitAllowingStateLoss lets this toggle run even after the activity state has been saved,
     * where commit would throw. The fragment is then aligned to the target view and rect.
     */
    public void showGlitter(View view, Rect rect) {
        getSupportFragmentManager().beginTransaction().show(viewGlitterFragment).commitAllowingStateLoss();
        viewGlitterFragment.alignToTarget(view, rect);
    }

    public void hideGlitter() {
        viewGlitterFragment.reset();
        getSupportFragmentManager().beginTransaction().hide(viewGlitterFragment).commitAllowingStateLoss();
    }


    /**
     * On return with request code 12, refreshes the loading view and reloads if the network is connected.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12) {
            if (rl_loading != null) {
                rl_loading.updateState();
                rl_loading.invalidate();
                if (NetworkUtils2.isNetworkConnected()) {
                    // The reload uses the last keyword, or the default list when nothing has been
                    // typed. When offline, only the loading view is refreshed.
                    if (keyword != null) {
                        String query = keyword.trim();
                        searchPresenter.searchByLetters(query);
                    } else {
                        loadDefaultState();
                    }

                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public Context getContext() {
        return this;
    }
}
