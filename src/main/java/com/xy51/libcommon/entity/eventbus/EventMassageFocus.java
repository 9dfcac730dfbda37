package com.xy51.libcommon.entity.eventbus;

import android.view.View;

/**
 * Posted when a category tab on the left takes focus; carries the move direction and the label.
 */
public class EventMassageFocus {
    private int direction;
    private int index;
    private String labelId;
    private String labelName;
    private View view;
    private int gameCount;

    public EventMassageFocus() {
    }

    public EventMassageFocus(int direction, int index, String labelId, String labelName, View view) {
        this.direction = direction;
        this.index = index;
        this.labelId = labelId;
        this.labelName = labelName;
        this.view = view;
    }

    public int getDirection() {
        return direction;
    }

    public int getIndex() {
        return index;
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

    public int getGameCount() {
        return gameCount;
    }

    public void setGameCount(int gameCount) {
        this.gameCount = gameCount;
    }

    @Override
    public String toString() {
        return "EventMassageFocus{direction=" + direction + ", index=" + index + ", labelId=" + labelId
                + ", labelName=" + labelName + ", gameCount=" + gameCount + "}";
    }
}
