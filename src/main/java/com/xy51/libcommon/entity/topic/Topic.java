/*
 * Holds a count in num and a list of TopicItem entries; setItems keeps the caller's list reference
 * itself, and neither setter checks its input.
 */
package com.xy51.libcommon.entity.topic;

import java.util.List;

public class Topic {
    private int num;
    private List<TopicItem> items;

    public void setNum(int num) {
        this.num = num;
    }

    public void setItems(List<TopicItem> items) {
        this.items = items;
    }

    public int getNum() {
        return num;
    }

    public List<TopicItem> getItems() {
        return items;
    }
}
