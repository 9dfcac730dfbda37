package com.lordalia.xiaoy.domain.entity.gamelabel;

import java.io.Serializable;
import java.util.List;

/**
 * Recommended GBA and motion-game labels (gameLabelAction_recommendGameLabel).
 */
public class GbaGameLabel implements Serializable {
    private String flag;
    private int size;
    private List<GbaGameLabelItem> gameLabels;

    public String getFlag() {
        return flag;
    }

    public int getSize() {
        return size;
    }

    public List<GbaGameLabelItem> getGameLabels() {
        return gameLabels;
    }
}
