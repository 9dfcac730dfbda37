/*
 * Shows YRechargeItem options as YRechargeItemWidget cells that all share one Typeface. The font
 * is loaded once in the constructor and handed to each widget when the widget is created. The
 * item, its position and the listeners are applied at bind time, so listener changes reach only
 * rows bound afterwards.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.YRechargeItemWidget;
import com.xy51.libcommon.entity.ycoin.YRechargeItem;

import java.util.List;

public class YRechargeItemAdapter extends RecyclerView.Adapter {

    private List<YRechargeItem> items;
    private Context context;
    private Typeface typeface;
    private YRechargeItemWidget.YRechargeItemClickListener itemClickListener;
    private YRechargeItemWidget.YRechargeFocusChangeListener focusListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((YRechargeItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public YRechargeItemAdapter(Context context, List<YRechargeItem> items) {
        this.context = context;
        this.items = items;
        // Loaded once from the app's font resources so that no widget has to load it again; the
        // constructor therefore needs a Context that can resolve R.font.yayuan.
        typeface = ResourcesCompat.getFont(context, R.font.yayuan);
    }

    public void setItemClickListener(YRechargeItemWidget.YRechargeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public YRechargeItemViewHolder createHolder(ViewGroup parent, int viewType) {
        // Every widget receives the same Typeface instance, along with the stored context.
        YRechargeItemWidget widget = new YRechargeItemWidget(context, typeface);
        return new YRechargeItemViewHolder(widget);
    }

    public void bindHolder(YRechargeItemViewHolder holder, int position) {
        YRechargeItem item = items.get(position);
        // The item comes first in this call, then its position.
        holder.widget.bind(item, position);
        // Both listeners are passed on every bind, null included.
        holder.widget.setOnFocusChangeListener(focusListener);
        holder.widget.setOnItemClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        // A null item list counts as empty.
        return items == null ? 0 : items.size();
    }

    public static class YRechargeItemViewHolder extends RecyclerView.ViewHolder {
        YRechargeItemWidget widget;

        public YRechargeItemViewHolder(View view) {
            super(view);
            widget = (YRechargeItemWidget) view;
        }
    }
}
