/*
 * Feeds GameIntro items into ClassifySortingItemWidget rows for a fragment's list, wiring each
 * widget to a focus listener and telling it its position. Widgets are built with the fragment's
 * activity as their context, so holders have to be created while the fragment is attached.
 * replaceItems changes the contents of the list passed to the constructor in place and then
 * redraws every row.
 */
package com.lordalia.xiaoy.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.listener.FocusDataListener;
import com.lordalia.xiaoy.moduler.ui.customwidget.ClassifySortingItemWidget;
import com.lordalia.xiaoy.ui.fragment.HomeClassifyFragment;
import com.xy51.libcommon.entity.game.GameIntro;

import java.util.List;

public class ClassifySortingAdapter extends RecyclerView.Adapter {

    private HomeClassifyFragment fragment;
    private FocusDataListener childFocusListener;
    private List<GameIntro> items;
    private String keyword;
    private int position;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ClassifySortingViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @SuppressLint("HandlerLeak")
    public ClassifySortingAdapter(FocusDataListener childFocusListener, HomeClassifyFragment fragment, List<GameIntro> games) {
        this.childFocusListener = childFocusListener;
        this.fragment = fragment;
        this.items = games;
    }

    public ClassifySortingViewHolder createHolder(ViewGroup parent, int viewType) {
        ClassifySortingItemWidget widget = new ClassifySortingItemWidget(fragment.getActivity());
        widget.setChildFocusPositionListener(childFocusListener);
        // The tag holds the view type, which getItemViewType makes equal to the adapter position
        // this holder was created for.
        widget.setTag(viewType);
        return new ClassifySortingViewHolder(widget);

    }

    public void bindHolder(ClassifySortingViewHolder holder, int position) {
        holder.widget.bindGame(items.get(position));
        // The widget learns its position after the game is bound, so it can report that position
        // through the focus listener.
        holder.widget.setPosition(position);
        // Whichever widget is bound to row 0 is remembered as headerView, and that happens again
        // on every rebind of row 0.
        if (position == 0) {
            setHeaderView(holder.widget);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Clears and refills the list object that was passed to the constructor, so the caller's list
     * changes too. A null argument makes addAll throw after the clear has already emptied the
     * list.
     */
    public void replaceItems(List<GameIntro> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    private View headerView;

    public void setHeaderView(View view) {
        this.headerView = view;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never reused across positions.
        return position;
    }

    class ClassifySortingViewHolder extends RecyclerView.ViewHolder {
        ClassifySortingItemWidget widget;
        public ClassifySortingViewHolder(ClassifySortingItemWidget itemView) {
            super(itemView);
            widget = itemView;
        }
    }

}
