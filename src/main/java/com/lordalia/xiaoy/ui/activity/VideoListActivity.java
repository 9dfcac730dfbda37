/*
 * Shows one category's videos as a paged, focus-driven grid. go() puts the category in the launch
 * intent. onCreate binds the views, sets up the grid and the view model, then reads the category
 * and requests page 0. The view model's topic-list LiveData feeds showVideoList, which builds the
 * adapter on the first non-empty page and appends later pages to the shared videos list; when
 * scrolling stops on the last item, the scroll listener requests the next page. Focusing an item
 * shows its small horizontal picture in the header image, and clicking an item opens its detail
 * screen.
 */
package com.lordalia.xiaoy.ui.activity;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.adapter.VideoListAdapter;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.moduler.ui.customwidget.VideoListItemView;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView;
import com.lordalia.xiaoy.ui.viewmodules.VideoListViewModule;
import com.lordalia.xiaoy.ui.widget.EmptyView;
import com.xy51.libcommon.entity.video.CategoryListBean;
import com.xy51.libcommon.entity.video.VideoBean;
import com.xy51.libcommon.entity.video.VideoTopicList;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class VideoListActivity extends BaseActivity {

    /**
     * Intent extra key: go() stores the Serializable category under it and loadCategory reads it
     * back.
     */
    public static final String VIDEOLIST_ID = "VIDEOLIST_ID";
    /**
     * Items per page. The scroll listener uses it to turn both the category's total count and the
     * loaded item count into page numbers.
     */
    public static final int PAGESIZE = 12;
    @BindView(R.id.main_mine_sdv)
    SimpleDraweeView mainMineSdv;
    @BindView(R.id.title_video)
    TextView titleVideo;
    @BindView(R.id.top_line)
    ImageView topLine;
    @BindView(R.id.gridview)
    VerticalGridView gridview;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * Given to the adapter on creation. The position argument is ignored; only the bean's id
     * reaches the detail screen.
     */
    VideoListItemView.OnItemClickListener itemClickListener = (pos, bean) -> openVideoDetails(pos, bean);
    VideoListItemView.OnItemFocusListener itemFocusListener = new VideoListItemView.OnItemFocusListener() {
        @Override
        public void onItemFocus(boolean hasFocus, VideoBean bean) {
            // Only gaining focus changes the header picture. Losing focus leaves the last loaded
            // picture in place.
            if (hasFocus) {
                FrescoUtils.loadUrl(bean.getHorizontalSmallPic(), mainMineSdv);
            }
        }
    };

    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    private VideoListViewModule viewModule;
    private VideoListAdapter adapter;
    /**
     * Set by loadCategory. The scroll listener reads its total count and its id to request further
     * pages.
     */
    private CategoryListBean category;

    private void openVideoDetails(int position, VideoBean bean) {
        VideoDetailsActivity.go(this, bean.getId());
    }

    /**
     * The category goes in as a Serializable extra, which loadCategory casts back with
     * getSerializableExtra.
     */
    public static void go(Context context, CategoryListBean category) {
        Intent intent = new Intent();
        intent.putExtra(VIDEOLIST_ID, category);
        intent.setClass(context, VideoListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);
        // Order matters: the grid is set up before any data can arrive, and the view model must
        // exist before loadCategory calls loadTopicList on it.
        initGridView();
        initViewModel();
        loadCategory();
    }

    private void loadCategory() {
        category = (CategoryListBean) getIntent().getSerializableExtra(VIDEOLIST_ID);
        // Without a category extra, no request is made and the title keeps its layout text.
        if (category != null) {
            // The first request uses page index 0. Later requests pass the number of pages already
            // loaded, so page indexes count from zero.
            viewModule.loadTopicList(0, category.getId());
            titleVideo.setText(category.getName());
        }
    }

    private void initGridView() {
        gridview.setHasFixedSize(true);
        gridview.setNumColumns(4);
        gridview.setVerticalMargin(AutoSizeUtils.dp2px(this, 10.0F));
        gridview.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        gridview.setSaveChildrenPolicy(2);
        gridview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide requests are paused while the grid moves and resumed once it settles. The
                // paging check runs only in the idle state.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(VideoListActivity.this).resumeRequests();
                    // load the next page once the last item is visible
                    if (adapter.getItemCount() - 1 == gridview.getChildAdapterPosition(
                            gridview.getChildAt(gridview.getChildCount() - 1))) {
                        // Both figures are ceiling divisions by PAGESIZE. With a category count of
                        // 30, totalPage is 30 / 12 + 1 = 3. With 24 loaded items, currntPage is 24
                        // / 12 = 2, so page index 2 is requested. With 36 items, currntPage
                        // becomes 3, which equals totalPage, so loading stops.
                        int totalPage = 0;
                        int currntPage = 0;
                        if (category.getCategorycount() % PAGESIZE == 0) {
                            totalPage = category.getCategorycount() / PAGESIZE;
                        } else {
                            totalPage = category.getCategorycount() / PAGESIZE + 1;
                        }
                        if (adapter.getItemCount() % PAGESIZE == 0) {
                            currntPage = adapter.getItemCount() / PAGESIZE;
                        } else {
                            currntPage = adapter.getItemCount() / PAGESIZE + 1;
                        }
                        // The isLoading guard stops a second request for the same page while one
                        // is still in flight.
                        if (currntPage != totalPage && !viewModule.isLoading()) {
                            DebugLog.debug("next currntPage = " + currntPage + " totlePage = " + totalPage);
                            viewModule.loadTopicList(currntPage, category.getId());
                        }
                    }
                } else {
                    Glide.with(VideoListActivity.this).pauseRequests();
                }
            }
        });
        // Sets the message and button text the empty view shows when no videos have loaded at all.
        emptyView.setEmptyInfo("没有更多了");
        emptyView.setNextButtonText("");
    }

    private void initViewModel() {
        // Injection must run before viewModelFactory is read on the next line.
        getComponent().inject(this);
        viewModule = ViewModelProviders.of(this, viewModelFactory).get(VideoListViewModule.class);
        getLifecycle().addObserver(viewModule);
        viewModule.getTopicList()
                .observe(this, list -> showVideoList(list));
        viewModule.getLoadingState()
                .observe(this, loading -> toggleLoading(loading));
    }

    private void showVideoList(VideoTopicList list) {
        // An empty page adds nothing and leaves the adapter unchanged.
        if (!list.getVideoListInfo().isEmpty()) {
            // The first non-empty page creates the adapter over the videos list itself. Later
            // pages append to that same list and notify only the new range: 12 existing items plus
            // 12 new ones gives notifyItemRangeInserted(12, 12).
            if (adapter == null) {
                videos.clear();
                videos.addAll(list.getVideoListInfo());
                adapter = new VideoListAdapter(this, videos);
                adapter.setItemClickListener(itemClickListener);
                adapter.setItemFocusListener(itemFocusListener);
                gridview.setAdapter(adapter);
            } else {
                int oldSize = videos.size();
                videos.addAll(list.getVideoListInfo());
                adapter.notifyItemRangeInserted(oldSize, list.getVideoListInfo().size());
            }
        }
        // The empty view appears only when nothing has loaded, and the grid is hidden then.
        if (videos.isEmpty()){
            emptyView.show();
            gridview.setVisibility(View.GONE);
        }else {
            emptyView.hide();
        }
    }

    private void toggleLoading(Boolean isLoading) {
        // A null loading value is treated as not loading.
        if (isLoading != null && isLoading) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * Backing list shared with the adapter. It is only appended to while the screen is alive, so
     * adapter positions stay valid.
     */
    private List<VideoBean> videos = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        videos.clear();
        videos = null;
    }
}
