package com.xy51.libcommon.entity.gamelabel;

import com.lordalia.xiaoy.domain.entity.gamelabel.GbaGameLabelItem;

import java.io.Serializable;
import java.util.List;

/**
 * Recommended GBA and motion-game labels.
 */
public class GbaGameLabel implements Serializable {
    private List<GbaGameLabelItem> gameLabels;

    private String flag;
    private int size;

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
