/*
 * Feeds a list of GameHandleItem entries into a RecyclerView, one MallItemWidget per row. Each
 * widget receives the shared ChildFocusPositionListener when it is created. onBindViewHolder then
 * pushes the item at that position into the widget through bindData.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.xy51.libcommon.entity.manage.GameHandleItem;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;
import com.lordalia.xiaoy.ui.customwidget.MallItemWidget;

import java.util.List;

public class MallFragmentAdapter extends RecyclerView.Adapter<MallFragmentAdapter.MyViewHolder> {
    private List<GameHandleItem> gameHandles;
    private Context context;
    private ChildFocusPositionListener childFocusPositionListener;

    public MallFragmentAdapter(Context mContext, List<GameHandleItem> gameHandles, ChildFocusPositionListener childFocusPositionListener) {
        this.gameHandles = gameHandles;
        this.context = mContext;
        this.childFocusPositionListener = childFocusPositionListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The widget is built in code from the stored context, and the parent passed in is not
        // used to create it.
        MallItemWidget gameHandleItemWidget = new MallItemWidget(this.context);
        gameHandleItemWidget.setChildFocusPositionListener(childFocusPositionListener);
        return new MyViewHolder(gameHandleItemWidget);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The list is the caller's own instance, not a copy, so position must be below its current
        // size when the row is bound.
        GameHandleItem categoryTabRes = gameHandles.get(position);
        holder.convertView.bindData(categoryTabRes);
    }

    @Override
    public int getItemCount() {
        return gameHandles.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row a distinct view type. With 3 items the types are
        // 0, 1 and 2, so a holder created for one row is only rebound to a row of the same
        // position.
        return position;
    }

    /**
     * Keeps a typed reference to the widget so binding can call bindData without casting itemView.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        MallItemWidget convertView;

        public MyViewHolder(MallItemWidget convertView) {
            super(convertView);
            this.convertView = convertView;
        }
    }
}
