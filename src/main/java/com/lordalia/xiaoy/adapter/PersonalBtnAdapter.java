/*
 * Shows a list of PersonalBtn entries in a RecyclerView, with one PersonalBtnItemWidget per
 * holder, and binds each button's data and the caller's focus and click listeners on every bind.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.moduler.ui.customwidget.PersonalBtnItemWidget;
import com.lordalia.xiaoy.ui.viewbean.PersonalBtn;

import java.util.List;

public class PersonalBtnAdapter extends RecyclerView.Adapter<PersonalBtnAdapter.PersonalBtnViewHolder> {
    private Context context;
    private List<PersonalBtn> buttons;
    private PersonalBtnItemWidget.OnFocusChangeListener focusListener;
    private PersonalBtnItemWidget.OnItemClickListener clickListener;

    public PersonalBtnAdapter(Context context, List<PersonalBtn> buttons, PersonalBtnItemWidget.OnFocusChangeListener focusListener, PersonalBtnItemWidget.OnItemClickListener clickListener) {
        this.context = context;
        this.buttons = buttons;
        this.focusListener = focusListener;
        this.clickListener = clickListener;
    }

    @Override
    public PersonalBtnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The widget is created in code from the stored context, not inflated, and parent is not
        // used.
        PersonalBtnItemWidget itemWidget = new PersonalBtnItemWidget(context);
        return new PersonalBtnViewHolder(itemWidget);
    }

    @Override
    public void onBindViewHolder(PersonalBtnViewHolder holder, int position) {
        PersonalBtn button = buttons.get(position);
        // Listeners are applied again on each bind, because a recycled widget may have been bound
        // at another position before.
        holder.widget.bind(button);
        holder.widget.setOnFocusChangeListener(focusListener);
        holder.widget.setOnItemClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no items instead of throwing.
        return null == buttons ? 0 : buttons.size();
    }

    public static class PersonalBtnViewHolder extends RecyclerView.ViewHolder {
        PersonalBtnItemWidget widget;

        public PersonalBtnViewHolder(View itemView) {
            super(itemView);
            // This cast works only because onCreateViewHolder always passes a
            // PersonalBtnItemWidget.
            widget = (PersonalBtnItemWidget) itemView;
        }
    }
}
