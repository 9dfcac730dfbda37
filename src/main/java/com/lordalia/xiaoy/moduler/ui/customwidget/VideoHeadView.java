/*
 * Builds the video page header: a player view, a VIP button, a badge image and a vertical grid of
 * short-video titles. The grid's adapter reports clicks, which open a video's detail screen, and
 * focus changes, which update the badge and post a VideoUrlEvent on the default EventBus. Grid
 * selection moves the highlight from one title view to the next. The player view is announced once
 * on the EventBus when the grid is set up, and focusSearch blocks left and right moves from the
 * VIP button.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.adapter.VideoHeadAdapter;
import com.lordalia.xiaoy.event.VideoEvent;
import com.lordalia.xiaoy.ui.customwidget.v17.OnChildViewHolderSelectedListener;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView;
import com.lordalia.xiaoy.ui.activity.VideoDetailsActivity;
import com.lordalia.xiaoy.ui.widget.XyPlayerView;
import com.xy51.libcommon.entity.video.SmallVideoBean;
import com.xy51.libcommon.entity.video.VideoUrlEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoHeadView extends LinearLayout {


    @BindView(R.id.right_gridview)
    VerticalGridView rightGridview;
    @BindView(R.id.root_layout)
    ConstraintLayout rootLayout;
    @BindView(R.id.vip_button)
    VipItem vipButton;
    @BindView(R.id.player_view)
    XyPlayerView playerView;
    @BindView(R.id.head_view_iv)
    ImageView headViewIv;

    TitleItemView.OnItemClickListener itemClickListener = bean -> openDetail(bean);
    private int lastFocusTime = 0;
    private int prevFocusTime = 0;
    /**
     * The adapter calls this on both focus gain and focus loss. Only a gain touches the badge,
     * while the event is posted for both.
     */
    TitleItemView.OnItemFocusedListener focusChangeListener = (focus, bean) -> onItemFocus(focus, bean);

    private void openDetail(SmallVideoBean bean) {
        VideoDetailsActivity.go(getContext(), bean.getVideo_drama_id());
    }

    private void onItemFocus(boolean focus, SmallVideoBean bean) {
        if (focus) {
            lastFocusTime = (int) System.currentTimeMillis();
            prevFocusTime = lastFocusTime;
            headViewIv.setVisibility(VISIBLE);
            // Label code 1 loads vip_right into the badge and 2 loads free_right; any other code
            // hides it.
            if (bean.getVideo_label_code() == 1) {
                Glide.with(getContext()).load(R.drawable.vip_right).into(headViewIv);
            } else if (bean.getVideo_label_code() == 2) {
                Glide.with(getContext()).load(R.drawable.free_right).into(headViewIv);
            } else {
                headViewIv.setVisibility(GONE);
            }
        }
        EventBus.getDefault().post(new VideoUrlEvent(focus, bean));
    }

    private VideoHeadAdapter adapter;
    private List<SmallVideoBean> items = new ArrayList<>();

    public VideoHeadView(Context context) {
        super(context);
        View v = LayoutInflater.from(context)
                .inflate(R.layout.video_headview_layout, this, true);
        ButterKnife.bind(this, v);
        // Children may draw outside this layout's bounds, and the layout itself takes focus only
        // when no descendant wants it.
        setClipChildren(false);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        initGrid();

    }

    private void initGrid() {
        rightGridview.setHandLastLeftKey(true);
        rightGridview.setHandLastRightKey(true);
        rightGridview.setHasFixedSize(true);
        rightGridview.setPruneChild(false);
        // Keeps only one title highlighted: the previously selected title is reset before the new
        // one is highlighted and stored. A selected child that is not a TitleItemView leaves
        // focusedItem pointing at the old, already reset, title.
        rightGridview.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position,
                          int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                if (focusedItem != null) {
                    focusedItem.reset();
                }
                if (child.itemView instanceof TitleItemView) {
                    ((TitleItemView) child.itemView).highlight();
                    focusedItem = (TitleItemView) child.itemView;
                }
            }
        });
        // Posted once from the constructor, so only subscribers already registered on the default
        // bus receive it.
        EventBus.getDefault().post(new VideoEvent(playerView));
    }

    private TitleItemView focusedItem;


    /**
     * The first call copies the given list into this view's own list and builds the adapter on it.
     * Later calls append and refresh, so items build up: 10 items and then 5 give 15 rows. The
     * caller's list object is never kept.
     */
    public void setItems(List<SmallVideoBean> items) {

        if (adapter == null) {
            this.items.clear();
            this.items.addAll(items);

            adapter = new VideoHeadAdapter(getContext(), this.items);
            adapter.setItemClickListener(itemClickListener);
            adapter.setItemFocusedListener(focusChangeListener);
            rightGridview.setAdapter(adapter);
        } else {
            this.items.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {

        View result = super.focusSearch(focused, direction);
        // Returning null means there is no next view, so left and right presses keep focus on the
        // VIP button; other directions use the normal search result.
        if (focused instanceof VipItem && (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT)) {
            return null;
        }
        return result;
    }
}
