/*
 * Receives each focus change from FocusAnimator, plus a report when focus leaves its views.
 */
package com.lordalia.xiaoy.ui;

import android.view.View;

public abstract interface FocusCallback {

	public abstract void onFocusLost(View view);

	public abstract void onFocusChanged(View view, boolean hasFocus);

}
