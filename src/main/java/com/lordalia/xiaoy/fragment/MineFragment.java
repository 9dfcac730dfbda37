/*
 * Shows the games recorded in the local database as a horizontal grid, with a top bar counting
 * them. Loading is debounced: loadGamesData posts a runnable one second ahead after dropping any
 * pending one, and the runnable starts a GameAsyncTask. That task reads the database in the
 * background and refills the static mGames list in onPostExecute. A local broadcast receiver
 * registered in initViews reloads on app changes and, on an uninstall notice, records the removed
 * game's index for the next adapter rebuild. An empty result hides the grid and can hand focus to
 * the activity's left tab.
 */
package com.lordalia.xiaoy.fragment;

import com.lordalia.xiaoy.moduler.Utils.NetworkUtils;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ObjectAnimator;
import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.MineFragmentAdapter;
import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.db.DatabaseUtil;
import com.xy51.libcommon.entity.mine.GameItem;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;
import com.lordalia.xiaoy.receiver.BroadcastManager;
import com.lordalia.xiaoy.moduler.ui.customwidget.TopTitleBar;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.lordalia.xiaoy.view.activity.MainActivity;
import com.lordalia.xiaoy.view.irenderview.LoadDataView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements LoadDataView {

    private MineFragmentAdapter mAdapter;
    private MainActivity parent;
    private View contentView;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler();
    /**
     * Static and refilled in place by clear and addAll, so every instance works on the same list
     * object.
     */
    public static List<GameItem> mGames = new ArrayList<>();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            new GameAsyncTask().execute();
        }
    };
    public HorizontalGridView mRecyclerView;
    /**
     * Index of the game named in the last uninstall broadcast, with -1 meaning none; onPostExecute
     * clamps it to the end of the reloaded list.
     */
    int FocusPosBeforeUninstall = -1;
    private BroadcastReceiver mineBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            MLog.d("MineFragment.receiver :" + intent.getAction());
            // ACTION_APP_CHANGED triggers a reload, while the uninstall action only records an
            // index and does not reload.
            if (intent.getAction().equals("ACTION_APP_CHANGED")) {
                loadGamesData();
            } else if (intent.getAction().equals("action_app_uninstall")) {
                String packageName = intent.getStringExtra("packageName");
                // Returns early only when the name is empty and exactly one game is listed;
                // otherwise the first game whose package name matches sets the index, and no match
                // leaves it unchanged.
                if (TextUtils.isEmpty(packageName) && mGames.size() == 1)
                    return;
                else {
                    for (int i = 0; i < mGames.size(); i++) {
                        if (mGames.get(i).getPackageName().equals(packageName)) {
                            FocusPosBeforeUninstall = i;
                            break;
                        }
                    }
                }
            }
        }
    };

    public TopTitleBar rlTopBar;

    /**
     * Detaches the cached contentView from its container so the next onCreateView can return it; a
     * view that still has a parent cannot be added elsewhere.
     */
    @Override
    public void onDestroyView() {
        ((ViewGroup) contentView.getParent()).removeView(contentView);
        super.onDestroyView();
    }

    /**
     * Unregisters the receiver that initViews registers once for this fragment instance.
     */
    @Override
    public void onDestroy() {
        XiaoYApplication.get().unregisterLocalReceiver(mineBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views, receiver registration and adapter are set up once per instance; later calls
        // return the cached view.
        if (contentView == null) {
            // Inflated with no parent, so layout_ attributes on the layout's root are not resolved
            // against any container.
            contentView = inflater.inflate(R.layout.fragment_mine_new, null);
            parent = (MainActivity) getActivity();
            initViews(contentView);
        }
        return contentView != null ? contentView : super.onCreateView(inflater,
                container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Schedules the first load one second ahead and shows the dialog now; onPostExecute
        // dismisses it.
        loadGamesData();
        showLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        MobclickAgent.onPageStart("mine_page_count");
        Analysis.onPageStart("mine_page_count");
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onKeyDown(KeyEvent event) {
        super.onKeyDown(event);
        // Same two focus cases as the mall grid: back to the left tab after scrolling to the first
        // card, or into the grid when the top title is shown.
        if (mRecyclerView != null && !MainActivity.mCanShowHeaders && !parent.mCanShowTopTitle) {
            mRecyclerView.setSelectedPositionSmooth(0);
            parent.leftTabShow();
            MainActivity.leftFocuseView.requestFocus();
        } else if (!MainActivity.mCanShowHeaders && parent.mCanShowTopTitle) {
            parent.showContentView();
            mRecyclerView.requestFocus();
        }
    }

    private void initViews(View contentView) {
        IntentFilter mif = new IntentFilter();
        // Filter for the two actions the receiver handles, registered through the application and
        // removed in onDestroy.
        mif.setPriority(200);
        mif.addAction("ACTION_APP_CHANGED");
        mif.addAction("action_app_uninstall");
        XiaoYApplication.get().registerLocalReceiver(mif, mineBroadcastReceiver);

        Rect mPaddings = XiaoYApplication.get().getViewProjectionSelectedRect();
        int whiteBorder = XiaoYApplication.get().getWhiteBorder();
        rlTopBar = (TopTitleBar) contentView.findViewById(R.id.rlTopBar);
        mRecyclerView = (HorizontalGridView) contentView.findViewById(R.id.mRecyclerView);
        RelativeLayout.LayoutParams mRecyclerViewLayoutParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // Here the subtraction and the extra 100 are scaled together: with a dimension of 74, top
        // padding 8 and border 4, int4scalY receives 162.
        mRecyclerViewLayoutParams.topMargin = XiaoYApplication.int4scalY(getDimension(R.dimen.space_margin_74) - mPaddings.top - whiteBorder + 100);
        mRecyclerViewLayoutParams.bottomMargin = XiaoYApplication.int4scalY(getDimension(R.dimen.space_margin_54));

        mRecyclerView.setDescendantFocusability(HorizontalGridView.FOCUS_AFTER_DESCENDANTS);
        mRecyclerView.setSaveChildrenPolicy(2);
        // Card gap is a scaled literal 48 minus the left and right selection padding and one white
        // border per side.
        mRecyclerView.setHorizontalMargin(XiaoYApplication.int4scalX(48) - (mPaddings.left + mPaddings.right + whiteBorder * 2));


        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setPadding(XiaoYApplication.int4scalX(96) - (mPaddings.left + whiteBorder),
                0, XiaoYApplication.int4scalX(96) - (mPaddings.right + whiteBorder), 0);
        mRecyclerView.setFocusable(true);
        // Built over the shared mGames list with the index as it stands now, -1 on a fresh
        // instance.
        mAdapter = new MineFragmentAdapter(childFocusPositionListener, getActivity(), mGames, true, FocusPosBeforeUninstall);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Raises the grid by scaled 100 over 300 ms; listDownAnim starts from that raised offset, so
     * calling it without a prior raise makes the grid jump up before sliding back to 0.
     */
    public void listUpAnim() {
        if (mRecyclerView != null) {
            ObjectAnimator.ofFloat(mRecyclerView, "translationY", new float[]{0, -XiaoYApplication.int4scalY(100)}).setDuration(300)
                    .start();
        }
    }

    public void listDownAnim() {
        if (mRecyclerView != null) {
            ObjectAnimator.ofFloat(mRecyclerView, "translationY", new float[]{-XiaoYApplication.int4scalY(100), 0}).setDuration(300)
                    .start();
        }
    }

    /**
     * Removing the pending runnable before posting means several calls within a second start one
     * database read, one second after the last call.
     */
    public void loadGamesData() {
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, 1000);
    }

    private class GameAsyncTask extends AsyncTask<Void, Void, List<GameItem>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<GameItem> doInBackground(Void... params) {
            // Runs on a background thread, keeping the database read off the main thread.
            return DatabaseUtil.getInstance(XiaoYApplication.get()).getGames();
        }

        @Override
        protected void onPostExecute(List<GameItem> gameItems) {
            super.onPostExecute(gameItems);
            MLog.e("==============>>> MineFragment 从数据库获取  mGames = " + gameItems.size());
            // Back on the main thread the shared list is refilled in place and the count updated
            // before the grid is refreshed.
            mGames.clear();
            mGames.addAll(gameItems);
            rlTopBar.setGameNum(mGames.size());
            if (mGames.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                // Clamp example: uninstalling the last of five games records index 4; the reload
                // returns four games, so the index becomes 3.
                if (FocusPosBeforeUninstall >= mGames.size()) {
                    FocusPosBeforeUninstall = mGames.size() - 1;
                }
                // A recorded index rebuilds the adapter with it; with -1 the existing adapter is
                // only notified of the new contents.
                if (FocusPosBeforeUninstall >= 0) {
                    mAdapter = new MineFragmentAdapter(childFocusPositionListener, getActivity(), mGames, true, FocusPosBeforeUninstall);
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                BroadcastManager.mineFragmentHasContent();
            } else {
                mRecyclerView.setVisibility(View.GONE);
                // Focus moves to the left tab only when headers are hidden and this fragment is
                // the one shown; the focus request is delayed 500 ms and delivered on the main
                // thread.
                if (!MainActivity.mCanShowHeaders && MainActivity.isShowFragment() == MineFragment.this) {
                    parent.leftTabShow();
                    Observable.timer(500, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    MainActivity.leftFocuseView.requestFocus();
                                }
                            });
                }
                BroadcastManager.mineFragmentNoContent();
            }
            // Dismisses the dialog from showLoading in both the empty and the non-empty case.
            hideLoading();
        }
    }

    /**
     * Same mapping as in the mall grid: adapter position 2 shows indicator 3, and nothing updates
     * while the grid is computing layout.
     */
    private ChildFocusPositionListener childFocusPositionListener = new ChildFocusPositionListener() {
        @Override
        public void currentFocusChildItemPosition(View currentFocusItem) {
            if (mRecyclerView != null && currentFocusItem != null) {
                if (mRecyclerView.isComputingLayout()) return;
                int focusPostion = mRecyclerView.getChildAdapterPosition(currentFocusItem) + 1;
                rlTopBar.updateIndicte(focusPostion);
            }
        }
    };

    @Override
    public void showLoading() {
        // The dialog appears only with a network connection, even though the games come from the
        // local database.
        if (NetworkUtils.isNetworkAvailable()) {
            parent.showLoadingDialog();
        }
    }

    @Override
    public void hideLoading() {
        parent.dismissLoadingDialog();
    }


    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Reset the support Fragment's private child FragmentManager via reflection
        try {
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            // If the field is missing or inaccessible, detach throws a RuntimeException wrapping
            // the cause.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void listNeedFocus() {
        // Requires initViews to have set mRecyclerView.
        mRecyclerView.requestFocus();
    }
}
