/*
 * Shows topic items in a horizontal grid whose header shows a title, the focused position and the
 * item count. onCreateView builds the view once, injects the presenter and lays out the views. It
 * then reads topic JSON from preferences, passed through GzipUtil.decompress. If that JSON is
 * non-empty the grid is filled at once; otherwise the presenter's init is asked to load, and
 * renderTopic fills the grid later. Both paths set topicsItems and gameSize just before initData
 * binds the adapter. The loading, retry and error callbacks are empty here.
 */
package com.lordalia.xiaoy.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.utils.PreferenceHelper;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.TopicFragmentAdapter;
import com.lordalia.xiaoy.core.components.DataComponent;
import com.lordalia.xiaoy.data.utils.MLog;
import com.xy51.libcommon.entity.topic.Topic;
import com.xy51.libcommon.entity.topic.TopicItem;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.lordalia.xiaoy.view.irenderview.ITopicView;
import com.lordalia.xiaoy.view.presenter.TopicPresenter;
import com.lordalia.xiaoy.data.utils.GzipUtil;

import java.util.List;

import javax.inject.Inject;

public class TopicFragment extends BaseFragment implements ITopicView {
    private View view;
    private RelativeLayout rlTopBar;
    private TextView tvTitle;
    private TextView tvIndicate;
    private TextView tvGameNum;
    private HorizontalGridView mRecyclerView;
    private TopicFragmentAdapter mAdapter;
    /**
     * After getTopicJson, an empty value makes onCreateView call loadData.
     */
    private String topicJson = "";
    private List<TopicItem> topicsItems;
    private Topic topic;
    private int gameSize;
    /**
     * One-based position of the focused item, shown in tvIndicate.
     */
    private int focusPostion = 1;
    @Inject
    TopicPresenter topicPresenter;
    @Inject
    Activity parentActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // Injection must come before setTopicView, because topicPresenter is null until then.
            getComponent(DataComponent.class).inject(this);
            topicPresenter.setTopicView(this);
            view = inflater.inflate(R.layout.fragment_topic, null);
            initViews(view);

            // The cache is read before deciding whether to load, so a cache hit needs no presenter
            // request.
            getTopicJson();
            if (TextUtils.isEmpty(topicJson)) {
                loadData();
            }
        }
        return (view != null ? view : super.onCreateView(inflater, container, savedInstanceState));
    }

    /**
     * 加载专辑数据
     */
    private void loadData() {
        topicPresenter.init();
    }

    @Override
    protected void lazyLoad() {

    }


    @Override
    public void onDestroyView() {
        ((ViewGroup) view.getParent()).removeView(view);
        super.onDestroyView();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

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
    public Context getContext() {
        return null;
    }

    private void initViews(View v) {
        final Rect mPaddings = XiaoYApplication.get().getViewProjectionSelectedRect();

        initTopBar(v);

        mRecyclerView = (HorizontalGridView) v.findViewById(R.id.mRecyclerView);
        RelativeLayout.LayoutParams mRecyclerViewLayoutParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // Unlike the horizontal settings below, the selection padding and 4-unit margin are
        // subtracted before scaling here.
        mRecyclerViewLayoutParams.topMargin = XiaoYApplication.int4scalY(getDimension(R.dimen.space_margin_74) - mPaddings.top - getDimension(R.dimen.space_margin_4));
        mRecyclerViewLayoutParams.bottomMargin = XiaoYApplication.int4scalY(getDimension(R.dimen.space_margin_54));
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mRecyclerView.setSaveChildrenPolicy(2);
        // The gap between items adds the right selection padding and a 4-unit margin, scaled, to a
        // 48-unit margin.
        mRecyclerView.setHorizontalMargin(XiaoYApplication.int4scalX(mPaddings.right + getDimension(R.dimen.space_margin_4)) + getDimension(R.dimen.space_margin_48));
        mRecyclerView.setClipToPadding(false);
        // Side padding adds the selection padding and 4-unit margin to a scaled 96, so the first
        // and last items' highlight is not clipped.
        mRecyclerView.setPadding(
                XiaoYApplication.int4scalX(96) + mPaddings.left + getDimension(R.dimen.space_margin_4),
                0,
                XiaoYApplication.int4scalX(96) + mPaddings.right + getDimension(R.dimen.space_margin_4),
                0);
        mRecyclerView.setFocusable(true);
    }

    private void initTopBar(View v) {
        rlTopBar = (RelativeLayout) v.findViewById(R.id.rlTopBar);
        RelativeLayout.LayoutParams rlTopBarLayoutparams = (RelativeLayout.LayoutParams) rlTopBar.getLayoutParams();
        rlTopBarLayoutparams.height = XiaoYApplication.int4scalY(134);
        rlTopBar.setPadding(XiaoYApplication.int4scalX(96), 0, XiaoYApplication.int4scalX(96), 0);

        tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        tvTitle.setText("专辑");
        tvTitle.setTextSize(XiaoYApplication.px2sp(48.0F));
        tvIndicate = (TextView) v.findViewById(R.id.tvIndicate);
        tvIndicate.setTextSize(XiaoYApplication.px2sp(32.0F));
        tvGameNum = (TextView) v.findViewById(R.id.tvGameNum);
        tvGameNum.setTextSize(XiaoYApplication.px2sp(32.0F));
    }

    private ChildFocusPositionListener childFocusPositionListener = new ChildFocusPositionListener() {
        @Override
        public void currentFocusChildItemPosition(View currentFocusItem) {
            if (mRecyclerView != null && currentFocusItem != null) {
                // Focus changes reported while the grid is computing layout are skipped, leaving
                // the indicator at its previous value.
                if (mRecyclerView.isComputingLayout()) {
                    return;
                }

                // Adapter positions start at 0, so the first item shows "1".
                focusPostion = mRecyclerView.getChildAdapterPosition(currentFocusItem) + 1;
                tvIndicate.setText(focusPostion + "");
            }
        }
    };

    private void initData() {

        // Uses gameSize and topicsItems as set by the caller just before this call.
        tvGameNum.setText(gameSize + "");
        mAdapter = new TopicFragmentAdapter(childFocusPositionListener, getActivity(), topicsItems);
        mRecyclerView.setAdapter(mAdapter);

    }

    private void getTopicJson() {
        //读取缓存的专辑数据
        topicJson = PreferenceHelper.getInstance(XiaoYApplication.get()).getString("pre_key_topic_tab_data", topicJson);
        // The stored string is decompressed before parsing, so only data stored compressed parses
        // here.
        topicJson = GzipUtil.decompress(topicJson);
        MLog.d("topicJson---->" + topicJson);
        if (!TextUtils.isEmpty(topicJson)) {
            topic = new Gson().fromJson(topicJson, Topic.class);

            topicsItems = topic.getItems();
            // A topic with no item list leaves the grid without an adapter.
            if (topicsItems != null) {
                gameSize = topicsItems.size();
                initData();
            }
        }
    }

    @Override
    public void renderTopic(Topic topic) {
        // The result is not written back to preferences here; only the items and their count are
        // used.
        topicsItems = topic.getItems();
        if (topicsItems != null) {
            gameSize = topicsItems.size();
            initData();
        }
    }

}
