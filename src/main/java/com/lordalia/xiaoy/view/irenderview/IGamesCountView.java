/*
 * Receives a game count that is already formatted as a String, not a number.
 */
package com.lordalia.xiaoy.view.irenderview;

/**
  *    desc: 展示游戏数量接口
  */

public interface IGamesCountView extends LoadDataView {

    void renderGameCountString(String gamesCount);
}
