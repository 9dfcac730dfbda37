/*
 * Lists the download tasks held by the download manager in a vertical grid, or shows a placeholder
 * with a "more games" button when there are none. The list is rebuilt from the task map in
 * onCreate and again whenever the local broadcast receiver fires, each time with a new adapter.
 * Item focus changes come back through focusListener and update the title bar's 1-based position
 * indicator. The receiver is registered in onCreate and unregistered in onDestroy, so those two
 * calls must stay paired.
 */
package com.lordalia.xiaoy.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.DownloadAdapter;
import com.lordalia.xiaoy.listener.FocusChildListener;
import com.lordalia.xiaoy.moduler.download.DownloadManager;
import com.lordalia.xiaoy.moduler.download.DownloadTask;
import com.lordalia.xiaoy.moduler.download.DownloadTaskInfo;
import com.lordalia.xiaoy.moduler.download.DownloadTaskKey;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderLayout;
import com.lordalia.xiaoy.moduler.ui.customwidget.DownLoadButton;
import com.lordalia.xiaoy.moduler.ui.customwidget.DownloadTopTitleBar;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView;
import com.lordalia.xiaoy.revised.utils.EventPoster;
import com.xy51.libcommon.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownloadActivity extends BaseActivity {

    @BindView(R.id.topTitleBar)
    public DownloadTopTitleBar topTitleBar;
    @BindView(R.id.mRecyclerView)
    VerticalGridView mRecyclerView;
    @BindView(R.id.down_cl)
    public ConstraintLayout downCl;
    @BindView(R.id.down_cl_iv)
    ImageView downClIv;
    @BindView(R.id.down_cl_tv)
    TextView downClTv;
    @BindView(R.id.down_cl_bt)
    public DownLoadButton downClBt;
    @BindView(R.id.down_cl_bl)
    public BorderLayout downClBl;

    /**
     * Set in the constructor as a reference to onItemFocusChanged and handed to every adapter that
     * loadDownloads creates.
     */
    private FocusChildListener focusListener;
    private List<DownloadTaskInfo> downloadItems;
    private DownloadAdapter adapter;
    /**
     * Any broadcast delivered to this receiver rebuilds the whole list; the intent's action and
     * extras are not read.
     */
    private BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadDownloads();
        }
    };
    /**
     * Starts at 8 and is overwritten with the number of listed tasks whenever the task map is not
     * empty.
     */
    private int itemCount = 8;
    /**
     * 1-based position shown in the title bar indicator.
     */
    private int focusedPosition = 1;

    public DownloadActivity() {
        focusListener = this::onItemFocusChanged;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        ButterKnife.bind(this);
        setupRecyclerView();
        topTitleBar.updateStorageInfo(true, null);
        loadDownloads();
        registerLocalReceiver2();
        StatisticsUtils.onEvent(this, "download_page_count");
        downClBl.setOnClickListener(this::onMoreGameClick);
    }

    /**
     * Posts a request for focus position 1 and then finishes, so whoever receives the event gets
     * it as this screen closes; the statistics event is logged last.
     */
    private void onMoreGameClick(View view) {
        EventPoster.postChooseFocusPos(1);
        finish();
        StatisticsUtils.onEvent(DownloadActivity.this, "download_moregame");
    }

    private void setupRecyclerView() {
        mRecyclerView.setFocusable(true);
    }


    /**
     * Starts from a fresh list on each call, so repeated reloads never duplicate items.
     */
    private void loadDownloads() {
        downloadItems = new ArrayList<>();

        Map<DownloadTaskKey, DownloadTask> downloadTaskMap = DownloadManager.getInstance().getTaskMap();
        // With an empty map the placeholder is shown, focus moves to its button border and the
        // indicator is hidden. An adapter over the empty list is still set, so the grid shows no
        // old items.
        if (downloadTaskMap.size() == 0) {
            downCl.setVisibility(View.VISIBLE);
            downClBl.requestFocus();
            downClBt.setFocusTextColor(true);
            topTitleBar.setIndicateHidden(true);
            adapter = new DownloadAdapter(focusListener, DownloadActivity.this, downloadItems);
            mRecyclerView.setAdapter(adapter);
        } else {
            downCl.setVisibility(View.GONE);
            topTitleBar.setIndicateHidden(false);
            // Only tasks that are DownloadTaskInfo instances are listed, in the map's iteration
            // order. Other task types are skipped and not counted in itemCount.
            for (Map.Entry<DownloadTaskKey, DownloadTask> entry : downloadTaskMap.entrySet()) {
                if (entry.getValue() instanceof DownloadTaskInfo) {
                    downloadItems.add((DownloadTaskInfo) entry.getValue());
                }
            }
            itemCount = downloadItems.size();
            adapter = new DownloadAdapter(focusListener, DownloadActivity.this, downloadItems);
            mRecyclerView.setAdapter(adapter);
        }
    }

    private void registerLocalReceiver2() {
        IntentFilter intentFilter = new IntentFilter();
        XiaoYApplication.get().registerLocalReceiver(intentFilter, localReceiver);
    }

    /**
     * Runs both when focus is gained and when it is lost, since hasFocus is not checked, and is
     * skipped while the grid computes layout. The adapter position is 0-based, so the third item
     * (position 2) shows 3, and a view with no adapter position gives -1 and shows 0.
     */
    private void onItemFocusChanged(View item, boolean hasFocus) {
        if (mRecyclerView == null || item == null) return;
        if (mRecyclerView.isComputingLayout()) return;
        focusedPosition = mRecyclerView.getChildAdapterPosition(item) + 1;
        topTitleBar.setIndicateNum(focusedPosition);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Pairs with registerLocalReceiver2 in onCreate; without it the application would keep a
        // reference to this receiver and so to this activity.
        XiaoYApplication.get().unregisterLocalReceiver(localReceiver);
        super.onDestroy();
    }
}
