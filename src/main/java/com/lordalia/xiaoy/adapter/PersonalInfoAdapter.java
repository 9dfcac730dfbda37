/*
 * Shows PersonalInfo entries as MineInfoView rows built in code, each bound with its position and
 * entry. One click listener, set through setItemClickListener, is attached to every row on bind.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.moduler.ui.customwidget.MineInfoView;
import com.lordalia.xiaoy.ui.viewbean.PersonalInfo;

import java.util.List;

public class PersonalInfoAdapter extends RecyclerView.Adapter<PersonalInfoAdapter.PersonalInfoViewHolder> {

    public class PersonalInfoViewHolder extends RecyclerView.ViewHolder {
        MineInfoView view;

        public PersonalInfoViewHolder(View itemView) {
            super(itemView);
            this.view = (MineInfoView) itemView;
        }
    }

    private Context context;
    private List<PersonalInfo> infos;
    /**
     * Null until setItemClickListener runs; rows bound before then receive null.
     */
    private MineInfoView.OnItemClickListener itemClickListener;

    public PersonalInfoAdapter(Context context, List<PersonalInfo> infos) {
        this.context = context;
        this.infos = infos;
    }

    @Override
    public PersonalInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MineInfoView view = new MineInfoView(context);
        return new PersonalInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PersonalInfoViewHolder holder, int position) {
        // The view gets its position along with the entry.
        holder.view.bindInfo(position, infos.get(position));
        holder.view.setOnItemClickListener(itemClickListener);
    }

    /**
     * Affects rows bound after the call; rows already bound keep the previous listener until
     * rebound.
     */
    public void setItemClickListener(MineInfoView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return infos == null ? 0 : infos.size();
    }
}
