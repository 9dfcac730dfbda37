package com.xy51.libcommon.entity.eventbus;

/**
 * Asks the classify tab to open the category with this label.
 */
public class SpecifiedEntry {
    private String labelId;
    private String labelName;

    public SpecifiedEntry(String labelId, String labelName) {
        this.labelId = labelId;
        this.labelName = labelName;
    }

    public String getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }
}
