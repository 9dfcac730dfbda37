package com.lordalia.xiaoy.ui;

import android.os.Handler;

/**
 * The detail screen's handler; its detail layout posts the delayed focus and score tasks on it.
 */
final class GameDetailHandler extends Handler {

    GameDetailHandler(GameDetailActivity activity) {
    }
}
