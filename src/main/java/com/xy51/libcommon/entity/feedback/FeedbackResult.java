/*
 * Wraps a list of Feedback entries with a flag and a size; size is stored on its own and is not
 * checked against the length of data.
 */
package com.xy51.libcommon.entity.feedback;

import java.util.List;

public class FeedbackResult {

    private String flag;
    private int size;
    private List<Feedback> data;

    public String getFlag() {
        return flag;
    }

    public int getSize() {
        return size;
    }

    public List<Feedback> getData() {
        return data;
    }
}
