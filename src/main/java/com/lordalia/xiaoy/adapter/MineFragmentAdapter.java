/*
 * Shows a list of GameItem entries in a RecyclerView, each row a MineItemWidget that shares one
 * ChildFocusPositionListener. The first row's uninstall button sends left focus to the home tab.
 * When the constructor's setFocusPos flag is true, binding the row at awardFocusPosition asks that
 * row for focus. Both focus values are fixed at construction and have no setters, so changing them
 * needs a new adapter.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.data.utils.MLog;
import com.xy51.libcommon.entity.mine.GameItem;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;
import com.lordalia.xiaoy.ui.customwidget.MineItemWidget;

import java.util.List;

public class MineFragmentAdapter extends RecyclerView.Adapter<MineFragmentAdapter.HolderView> {

    private ChildFocusPositionListener childFocusPositionListener;
    private Context mContext;
    private List<GameItem> games;
    private boolean setFocusPos;//设置聚焦的位置
    private int awardFocusPosition;//参与奖励时的焦点位置

    public MineFragmentAdapter(ChildFocusPositionListener childFocusPositionListener, Context mContext,
                               List<GameItem> games,boolean setFocusPos,int awardFocusPosition) {
        this.childFocusPositionListener = childFocusPositionListener;
        this.mContext = mContext;
        this.games = games;
        this.setFocusPos = setFocusPos;
        this.awardFocusPosition = awardFocusPosition;
    }

    @Override
    public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        MineItemWidget mineItemWidget = new MineItemWidget(mContext);
        mineItemWidget.setChildFocusPositionListener(childFocusPositionListener);
        //第一个位置的item的按钮左滑将焦点设置在首页标签
        if (viewType == 0) {
            mineItemWidget.btnUninstall.setNextFocusLeftId(R.id.home_item);
        }
        return new HolderView(mineItemWidget);
    }

    @Override
    public void onBindViewHolder(HolderView holder, int position) {
        GameItem gameItem = games.get(position);
        holder.mineItemWidget.bindData(gameItem);
        MLog.d("setFocusPos-->"+setFocusPos+"--awardFocusPosition-->"+awardFocusPosition);
        // This runs on every bind, so the target row requests focus again each time it is rebound.
        // For example, setFocusPos true with awardFocusPosition 2 focuses the third row whenever
        // it binds; with setFocusPos false no row is focused here.
        if (setFocusPos&&position==awardFocusPosition){
            MLog.d("holder.mineItemWidget.requestFocus()");
            holder.mineItemWidget.requestFocus();
        }
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type is what lets onCreateViewHolder single out row 0; it
        // also keeps each holder tied to one position.
        return position;
    }

    class HolderView extends RecyclerView.ViewHolder {
        MineItemWidget mineItemWidget;

        public HolderView(MineItemWidget mineItemWidget) {
            super(mineItemWidget);
            this.mineItemWidget = mineItemWidget;
        }
    }


}
