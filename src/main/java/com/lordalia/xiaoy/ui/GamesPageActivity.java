/*
 * Shows one category of games as a horizontally paged grid. onCreate reads the key and display
 * name from the launching intent, binds and styles the pager and label, then builds a size request
 * whose endpoint depends on the key. The size result resets and sizes requestCallback, whose
 * onResult cuts the returned games into GamesFragment pages of six. A null key stops both the view
 * setup and the request.
 */
package com.lordalia.xiaoy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.adapter.GamesPagerAdapter;
import com.lordalia.xiaoy.data.model.ApiRequest;
import com.lordalia.xiaoy.data.model.GameListCallback;
import com.lordalia.xiaoy.fragment.GamesFragment;
import com.lordalia.xiaoy.mgr.domain.Game;
import com.lordalia.xiaoy.utils.ToastHelper;
import com.lordalia.xiaoy.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class GamesPageActivity extends BaseActivity {

    ViewPager gamesPager;
    String key;
    String keyName;
    int currentPage;

    GamesPagerAdapter pageAdapter;

    TextView labelView;

    /**
     * Reads the key and keyName extras; it must run before hideLoading and getTopActivityName,
     * which both return early when key is null.
     */
    @SuppressWarnings("deprecation")
    private void showLoading() {
        Intent i = getIntent();
        key = i.getStringExtra("key");
        keyName = i.getStringExtra("keyName");
    }

    @SuppressWarnings("deprecation")
    private void hideLoading() {
        // With no key this returns before findViewById, so gamesPager and labelView stay null.
        if (key == null)
            return;
        gamesPager = (ViewPager) findViewById(R.id.vp_games);
        labelView = (TextView) findViewById(R.id.tv_label);
        gamesPager.setPageMargin(XYApp.scaleWidth(28));

        labelView.setText(keyName);
        labelView.setTextSize(XYApp.scaleTextSize(45.0F));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) labelView.getLayoutParams();
        // The margin is 0.4 of a 4.5th of the screen's long side: a long side of 1920 gives 1920 /
        // 4.5 × 0.4 ≈ 170.7, cut to 170.
        params.leftMargin = (int) (XYApp.screenLongSide / 4.5F * 0.4);
        labelView.setLayoutParams(params);

        gamesPager.setLeftOffset(1);
        gamesPager.setRightOffset(6);
        gamesPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

        });
    }

    /**
     * Shared by both handlers of sizeRequest: the size handler resets it and sets its total, and
     * its onResult appends pages to pageAdapter's fragment list.
     */
    GameListCallback requestCallback = new GameListCallback() {

        @Override
        protected void onResult(List<Game> result) {
            // six games per page
            for (int i = 0; i < result.size();) {

                GamesFragment fragment = new GamesFragment();
                Bundle args = new Bundle();
                // end is capped at the list size so the last page takes what remains: 14 games
                // give pages [0,6), [6,12) and [12,14), the last holding two.
                int end = i + 6;
                if (end > result.size())
                    end = result.size();
                // subList is only a view of result, so it is copied into an ArrayList, which the
                // Bundle can store as Serializable.
                ArrayList<Game> fragmentGames = new ArrayList<Game>(
                        result.subList(i, end));
                args.putSerializable("games", fragmentGames);
                fragment.setArguments(args);
                pageAdapter.fragments.add(fragment);

                i += 6;

            }

            pageAdapter.notifyDataSetChanged();
        }

        @Override
        protected void onNetError(int errorCode) {
            ToastHelper.getInstance(GamesPageActivity.this).show("网络异常");
        }

    };

    private ApiRequest sizeRequest;

    private void getTopActivityName() {

        if (key == null)
            return;
        // Two fixed keys choose their own size endpoints; any other key is sent as the labelId
        // parameter.
        if (key.equals("05bbb1619ea24473b0d0211b7c9d984b"))// 查看新品
        {
            sizeRequest = new ApiRequest(
                    "http://api.example:8888/wellalix/gameAction_newShelvesGameListSize");
        } else
        {
            if (key.equals("8a2b978c4b59e5be014b59e6f2520000"))// 排行榜
            {
                sizeRequest = new ApiRequest(
                        "http://api.example:8888/wellalix/gameAction_downloadRankGameListSize");
            } else {
                sizeRequest = new ApiRequest(
                        "http://api.example:8888/wellalix/gameLabelAction_gameListSizeByLabelId");
                sizeRequest.addParam("labelId", key);
            }

        }
        sizeRequest.setListCallback(requestCallback);
        sizeRequest.setCallback(new ApiRequest.Callback<Integer>() {

            @Override
            protected void onNetError(int errorCode) {
            }

            @Override
            protected void onResult(Integer result) {
                requestCallback.reset();
                requestCallback.setTotalSize(result);
            }

        });
        sizeRequest.execute();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_games);
        showLoading();
        hideLoading();
        getTopActivityName();
    }

    @Override
    protected void onDestroy() {

        // sizeRequest stays null when the key was null, so it is cancelled only if it was built.
        if (sizeRequest != null) {
            sizeRequest.cancel();
        }
        super.onDestroy();
    }

}
