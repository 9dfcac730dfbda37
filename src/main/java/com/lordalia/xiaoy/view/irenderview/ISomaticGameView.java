package com.lordalia.xiaoy.view.irenderview;

/**
  *    desc:SomaticGame
  */

public interface ISomaticGameView extends LoadDataView {

}
