package com.xy51.libcommon.entity.topic;

import com.xy51.libcommon.entity.game.GameIntro;

import java.io.Serializable;
import java.util.List;

/**
 * Games of the featured topic on the home page (topicSelection.gameArray).
 */
public class TopicFirstGames implements Serializable {
    private int num;
    private List<GameIntro> items;

    @Override
    public String toString() {
        return "{\"num\":" + num + ",\"items\":" + items + "}";
    }
}
