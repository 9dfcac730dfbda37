/*
 * Feeds RecommendItem entries into a RecyclerView as SelectionItemWidget cards, giving each one
 * the shared child-focus listener and its position. Binding position 0 schedules video playback on
 * that card. The schedule is held in a single Subscription, which is replaced on each rebind of
 * position 0 and cancelled when the adapter is detached from its RecyclerView. Holders of view
 * type 1 instead hold a SelectionGameAdItem, set up with the item's ad id and auth headers.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.ApiHeaders;
import com.lordalia.xiaoy.listener.FocusChildListener;
import com.lordalia.xiaoy.moduler.ui.customwidget.SelectionGameAdItem;
import com.lordalia.xiaoy.moduler.ui.customwidget.SelectionItemWidget;
import com.xy51.libcommon.entity.recommend.RecommendItem;
import com.xy51.libxyad.CallbackType;
import com.xy51.libxyad.XyAdConfig;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.SelectionViewHolder> {
    private List<RecommendItem> items;
    private Context context;
    private FocusChildListener childFocusListener;
    private Subscription playVideoSubscription;

    public SelectionAdapter(FocusChildListener childFocusListener, Context context, List<RecommendItem> items) {
        this.childFocusListener = childFocusListener;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 2, which selects the SelectionItemWidget path in both
        // onCreateViewHolder and onBindViewHolder.
        return 2;
    }

    @Override
    public SelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SelectionViewHolder holder;
        // Type 1 builds an ad item; any other type builds a normal card wired to the child-focus
        // listener.
        if (1 == viewType) {
            SelectionGameAdItem adItem = new SelectionGameAdItem(context);
            holder = new SelectionViewHolder(adItem);
        } else {
            SelectionItemWidget itemWidget = new SelectionItemWidget(context);
            itemWidget.setChildFocusPositionListener(childFocusListener);
            holder = new SelectionViewHolder(itemWidget);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(SelectionViewHolder holder, int position) {
        RecommendItem item = items.get(position);
        // The type is asked for again instead of being read from the holder, so this check must
        // match onCreateViewHolder's choice for the same position, or the field used below is
        // null.
        if (2 == getItemViewType(position)) {
            holder.itemWidget.bind(item);
            holder.itemWidget.setPosition(position);
            // Each bind of position 0 schedules a playVideo call 3500 ms later on the main
            // thread, replacing any pending one.
            if (0 == position) {
                if (playVideoSubscription != null) playVideoSubscription.unsubscribe();
                playVideoSubscription = Observable.timer(3500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe((aLong -> {
                    // The position is checked again when the timer fires: if the holder has since
                    // been recycled for another position or removed, getAdapterPosition is no
                    // longer 0 and nothing plays.
                    if (0 == holder.getAdapterPosition()) holder.itemWidget.playVideo();
                }));
            }
        } else {
            // Ad holders get the item's ad id, the current auth header and the IMMEDIATELY
            // callback type.
            XyAdConfig config = new XyAdConfig();
            config.setAdId(item.getAdId());
            config.setHeads(ApiHeaders.getInstance().getAuthHeader());
            config.setCallbackType(CallbackType.IMMEDIATELY);
            holder.adItem.setAdConfig(config);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cancels any pending playVideo so it cannot fire after the adapter is detached.
        if (playVideoSubscription != null) playVideoSubscription.unsubscribe();
    }

    class SelectionViewHolder extends RecyclerView.ViewHolder {
        SelectionItemWidget itemWidget;
        SelectionGameAdItem adItem;

        public SelectionViewHolder(View itemView) {
            super(itemView);
            // Exactly one of the two fields is set, matching the view's class, and the other stays
            // null.
            if (itemView instanceof SelectionGameAdItem) {
                adItem = (SelectionGameAdItem) itemView;
            } else {
                itemWidget = (SelectionItemWidget) itemView;
            }
        }
    }
}
