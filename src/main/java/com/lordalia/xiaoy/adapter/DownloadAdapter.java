/*
 * Lists download tasks for the download screen, one DownloadItemWidget per task. Each widget is
 * created with three callbacks: the caller's child-focus listener, a remove listener that drops
 * the task from the shared list and updates the screen, and a store-changed listener that
 * refreshes the storage info in the title bar. Removal reaches into the hosting DownloadActivity's
 * title bar and views, so the adapter expects its context to be that activity. Because
 * getItemViewType returns the position, every position gets its own holder.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.listener.FocusChildListener;
import com.lordalia.xiaoy.listener.RemoveListener;
import com.lordalia.xiaoy.listener.UpdateListener;
import com.lordalia.xiaoy.moduler.download.DownloadTaskInfo;
import com.lordalia.xiaoy.moduler.ui.customwidget.DownloadItemWidget;
import com.lordalia.xiaoy.ui.activity.DownloadActivity;

import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadViewHolder> {

    class DownloadViewHolder extends RecyclerView.ViewHolder {
        DownloadItemWidget widget;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            this.widget = (DownloadItemWidget) itemView;
        }
    }

    private FocusChildListener childFocusListener;
    /**
     * Invoked by a widget with its item; routes to removeItem so the list, the title count and the
     * empty-state layout change together.
     */
    private RemoveListener removeListener = item -> {
        removeItem(item);
    };
    private UpdateListener notifyStoreChangedListener = () -> refreshTitle();
    private Context context;
    private List<DownloadTaskInfo> items;
    /**
     * Set only when the context is a DownloadActivity; removeItem and refreshTitle read its title
     * bar through this field.
     */
    private DownloadActivity activity;

    public DownloadAdapter(FocusChildListener childListener, Context context, List<DownloadTaskInfo> items) {
        this.childFocusListener = childListener;
        this.context = context;
        this.items = items;
        if (context instanceof DownloadActivity) {
            activity = (DownloadActivity) context;
        }
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DownloadItemWidget widget = new DownloadItemWidget(context);
        widget.setChildFocusPositionListener(childFocusListener);
        widget.setRemoveChildItemListener(removeListener);
        widget.setNotifyStoreChangedListener(notifyStoreChangedListener);
        return new DownloadViewHolder(widget);
    }

    @Override
    public void onBindViewHolder(DownloadViewHolder holder, int position) {
        DownloadTaskInfo info = items.get(position);
        holder.widget.bindItem(info);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The list is the one handed to the constructor, so removing here also shrinks the caller's
     * list; notifyDataSetChanged then redraws every row. With tasks left, the title shows the new
     * count, e.g. three tasks minus one shows 2. When the last one goes, the indicator is hidden,
     * the empty layout is shown, its button takes focus and its text switches to the focused
     * colour. The storage info is refreshed in both cases.
     */
    private void removeItem(Object o) {
        if (items.contains(o)) {
            items.remove(o);
        }
        notifyDataSetChanged();
        if (items.size() != 0) {
            ((DownloadActivity) context).topTitleBar.setGameNum(items.size());
        } else {
            //列表已经空了，切换布局，并获取焦点
            ((DownloadActivity) context).topTitleBar.setIndicateHidden(true);
            ((DownloadActivity) context).downCl.setVisibility(View.VISIBLE);
            ((DownloadActivity) context).downClBl.requestFocus();
            ((DownloadActivity) context).downClBt.setFocusTextColor(true);
        }
        activity.topTitleBar.updateStorageInfo(true, null);
    }

    private void refreshTitle() {
        activity.topTitleBar.updateStorageInfo(true, null);
    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView never hands a
     * holder built for one position to another and onCreateViewHolder runs once per position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onViewRecycled(DownloadViewHolder holder) {
        recycleHolder(holder);
    }


    /**
     * Runs the base recycle handling; onViewRecycled delegates here.
     */
    public void recycleHolder(DownloadViewHolder holder) {
        super.onViewRecycled(holder);

        DownloadItemWidget btn = (DownloadItemWidget) holder.itemView;

    }
}
