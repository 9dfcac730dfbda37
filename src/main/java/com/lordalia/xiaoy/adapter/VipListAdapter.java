/*
 * Lists VIP price plans as VipListItemView rows and hands each row the shared click listener once
 * one has been set. The plan is bound by position, and the listener is read at bind time, so it
 * reaches only rows bound after setItemClickListener.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.moduler.ui.customwidget.VipListItemView;
import com.xy51.libcommon.entity.VideoPriceList;

import java.util.List;

public class VipListAdapter extends RecyclerView.Adapter {

    private Context context;
    private VipListItemView.VipItemClickListener itemClickListener;
    private List<VideoPriceList.VipPacListInfoBean> vipPlans;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((VipListViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public VipListAdapter(Context context, List<VideoPriceList.VipPacListInfoBean> vipPlans) {
        this.context = context;
        this.vipPlans = vipPlans;
    }

    public VipListViewHolder createHolder(ViewGroup parent, int viewType) {
        // A new item view is built from the stored context for each holder.
        return new VipListViewHolder(new VipListItemView(context));
    }

    public void bindHolder(VipListViewHolder holder, int position) {
        holder.widget.bind(vipPlans.get(position));
        // With no listener set, nothing is attached, and a recycled row keeps any listener it had
        // before.
        if (itemClickListener != null){
            holder.widget.setOnItemClickListener(itemClickListener);
        }
    }

    public void setItemClickListener(VipListItemView.VipItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public int getItemCount() {
        // A null plan list counts as empty, so no row is bound.
        return vipPlans == null ? 0 : vipPlans.size();
    }

    class VipListViewHolder extends RecyclerView.ViewHolder {
        VipListItemView widget;

        public VipListViewHolder(View view) {
            super(view);
            widget = (VipListItemView) view;
        }
    }
}
