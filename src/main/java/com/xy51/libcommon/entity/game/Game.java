package com.xy51.libcommon.entity.game;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a game list.
 */
public class Game implements Serializable {
    private int num;
    private List<GameIntro> items;
    private String topicBgUrl;
    private String topicName;

    public List<GameIntro> getItems() {
        return items;
    }

    public String getTopicBgUrl() {
        return topicBgUrl;
    }

    public String getTopicName() {
        return topicName;
    }
}
