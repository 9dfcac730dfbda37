/*
 * Pairs one TopicFirst with a TopicFirstGames value and concatenates their own toString results
 * into an outer JSON-shaped object.
 */
package com.xy51.libcommon.entity.topic;

import java.io.Serializable;

public class TopicSelection implements Serializable {
    private TopicFirst projectSelection;
    private TopicFirstGames gameArray;

    public TopicFirst getProjectSelection() {
        return projectSelection;
    }

    public void setProjectSelection(TopicFirst projectSelection) {
        this.projectSelection = projectSelection;
    }

    public TopicFirstGames getGameArray() {
        return gameArray;
    }

    public void setGameArray(TopicFirstGames gameArray) {
        this.gameArray = gameArray;
    }

    @Override
    public String toString() {
        // Each part is inserted bare, without quotes, so an unset field shows as
        // "projectSelection":null.
        return "{\"projectSelection\":"+projectSelection+"," +
                "\"gameArray\":"+ gameArray+"}";
    }
}
