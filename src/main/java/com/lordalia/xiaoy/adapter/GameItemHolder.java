/*
 * Links one game slot's intro to its weakly held pager view.
 */
package com.lordalia.xiaoy.adapter;

import android.view.View;

import com.lordalia.xiaoy.res.noproguard.GameIntro;

import java.lang.ref.WeakReference;

public final class GameItemHolder {
    WeakReference<View> view;
    GameIntro intro;
}
