/*
 * Shows WalletDetail records as YCoinDetailView rows. Each row gets its position and record, and
 * the adapter's focus and click listeners are attached on every bind. The listeners are read from
 * fields at bind time, so setFocusListener reaches only rows bound after it is called.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.moduler.ui.customwidget.YCoinDetailView;
import com.xy51.libcommon.entity.ycoin.WalletDetail;

import java.util.List;

public class YCoinDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<WalletDetail> details;
    private YCoinDetailView.YCoinItemClickListener itemClickListener;
    private YCoinDetailView.YCoinFocusChangeListener focusListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((YCoinDetailViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public YCoinDetailAdapter(Context context, List<WalletDetail> details) {
        this.context = context;
        this.details = details;
    }

    public YCoinDetailViewHolder createHolder(ViewGroup parent, int viewType) {
        // Each holder gets a new view built from the stored context; parent and viewType are
        // ignored.
        YCoinDetailView view = new YCoinDetailView(context);
        return new YCoinDetailViewHolder(view);
    }

    public void bindHolder(YCoinDetailViewHolder holder, int position) {
        // Position comes before the record in this call.
        holder.widget.bind(position,details.get(position));
        // Both listeners are passed unconditionally, so a null field is handed to the view as
        // null.
        holder.widget.setOnFocusChangeListener(focusListener);
        holder.widget.setOnItemClickListener(itemClickListener);
    }


    public void setFocusListener(YCoinDetailView.YCoinFocusChangeListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so get is never called on it.
        return details == null ? 0 : details.size();
    }

    public class YCoinDetailViewHolder extends RecyclerView.ViewHolder {
        YCoinDetailView widget;

        public YCoinDetailViewHolder(View view) {
            super(view);
            widget = (YCoinDetailView) view;
        }
    }
}
