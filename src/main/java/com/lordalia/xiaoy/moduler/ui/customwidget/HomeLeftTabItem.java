/*
 * Shows one left-side home tab, with a text label and an icon. Focus changes recolour the text and
 * show or hide the icon. When focus arrives from an up or down move, the tab posts a focus event
 * with its index, label id and name. focusSearch records each navigation direction before focus
 * moves. applyFocusState reads that value when focus leaves, so moving right keeps the icon
 * marking this tab. visibilityTab can force the icon back on after a loss, and gaining focus
 * clears that flag.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.listener.FocusSearchListener;
import com.lordalia.xiaoy.revised.utils.EventPoster;

public class HomeLeftTabItem extends RelativeLayout {
    private TextView textView;
    private boolean visibilityTab;
    private String text;
    private String labelName;
    private String labelId;
    private int index;
    /**
     * The last direction passed to focusSearch; the focus-loss branch reads it.
     */
    private int directions;
    public View tabIcon;
    private FocusSearchListener focusSearchListener;


    public HomeLeftTabItem(Context context) {
        this(context, null);
    }

    public HomeLeftTabItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeLeftTabItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.home_left_tab_item, this);
        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);

        initViews();
    }

    private void initViews() {
        tabIcon = findViewById(R.id.iv_tab);
        textView = findViewById(R.id.iv_text);
    }

    public void setTabText(String text) {
        this.text = text;
        this.textView.setText(text);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // hasFocus already reflects the new state here, so the visuals are updated before super
        // notifies any registered focus listener.
        applyFocusState(direction);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    /**
     * The parameter is the direction focus arrived from. The loss branch uses the stored field
     * instead. For example, pressing right calls focusSearch(FOCUS_RIGHT), and when focus then
     * leaves, the text turns white but the icon stays VISIBLE.
     */
    private void applyFocusState(int directions) {
        if (hasFocus()) {
            textView.setTextColor(getResources().getColor(R.color.text_yellow));
            tabIcon.setVisibility(VISIBLE);
            // Only focus arriving vertically posts the event.
            if (directions == View.FOCUS_DOWN || directions == View.FOCUS_UP) {
                EventPoster.postFocusEvent(directions, getIndex(), getLabelId(), getLabelName(), this);
            }
            // Gaining focus clears any forced visibility, so the check below has no effect in this
            // branch.
            setVisibilityTab(false);
        } else {
            // FOCUS_RIGHT, saved by focusSearch as focus left, so the icon stays
            // visible.
            if (getDirections() == View.FOCUS_RIGHT) {

            } else {
                tabIcon.setVisibility(INVISIBLE);
            }
            textView.setTextColor(Color.WHITE);
        }

        // After a loss that hid the icon, a true flag set through setVisibilityTab shows it again.
        if (isVisibilityTab()) {
            tabIcon.setVisibility(VISIBLE);
        }
    }


    @Override
    public View focusSearch(int direction) {
        // Key navigation asks this view for the next target before focus moves, so the direction
        // is stored ahead of the focus-loss callback that reads it.
        setDirections(direction);

        return super.focusSearch(direction);
    }

    public void setOnFocusSearchListener(FocusSearchListener focusSearchListener) {
        this.focusSearchListener = focusSearchListener;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public int getDirections() {
        return directions;
    }

    public void setDirections(int directions) {
        this.directions = directions;
    }

    public boolean isVisibilityTab() {
        return visibilityTab;
    }

    public void setVisibilityTab(boolean visibilityTab) {
        this.visibilityTab = visibilityTab;
    }
}
