package com.xy51.libcommon.entity.eventbus;

/**
 * Asks the home screen to focus the tab at the given position.
 */
public class ChooseFocusPos {
    private int pos;

    public ChooseFocusPos(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}
