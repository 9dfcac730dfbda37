/*
 * Serializable event that carries the XyPlayerView set at construction and returns it unchanged
 * from getPlayer.
 */
package com.lordalia.xiaoy.event;

import com.lordalia.xiaoy.ui.widget.XyPlayerView;

import java.io.Serializable;

public class VideoEvent implements Serializable {
    private XyPlayerView player;
    public VideoEvent(XyPlayerView player){
        this.player = player;
    }

    public XyPlayerView getPlayer() {
        return player;
    }
}
