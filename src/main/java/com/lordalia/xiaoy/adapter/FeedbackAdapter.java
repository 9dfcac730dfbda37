/*
 * Shows feedback entries, one ClientAnswerWidget each, built in code and given the shared
 * child-focus listener when created. Because getItemViewType returns the position, each position
 * has its own view type and holder, and each widget is tagged with that type, which equals its
 * position.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lordalia.xiaoy.listener.FocusChildListener;
import com.lordalia.xiaoy.moduler.ui.customwidget.ClientAnswerWidget;
import com.xy51.libcommon.entity.feedback.Feedback;

import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.FeedbackViewHolder> {

    class FeedbackViewHolder extends RecyclerView.ViewHolder {
        ClientAnswerWidget widget;

        public FeedbackViewHolder(ClientAnswerWidget widget) {
            super(widget);
            this.widget = widget;
        }
    }

    private Context context;
    private List<Feedback> feedbacks;
    private FocusChildListener focusChildListener;

    public FeedbackAdapter(Context context, FocusChildListener focusChildListener, List<Feedback> feedbacks) {
        this.context = context;
        this.focusChildListener = focusChildListener;
        this.feedbacks = feedbacks;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it show in the rows
     * after a notify call.
     */
    public List<Feedback> getFeedbacks() {
        return feedbacks;
    }

    @Override
    public FeedbackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ClientAnswerWidget widget = new ClientAnswerWidget(context);
        // The tag is the view type, which here is the row position, e.g. the third feedback's
        // widget carries 2.
        widget.setTag(viewType);
        widget.setChildFocusPositionListener(focusChildListener);
        return new FeedbackViewHolder(widget);
    }

    @Override
    public void onBindViewHolder(FeedbackViewHolder holder, int position) {
        holder.widget.setFeedback(feedbacks.get(position));
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list given to the constructor must be non-null.
        return feedbacks.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
