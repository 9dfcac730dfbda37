/*
 * Hosts the ManageLayout panel screen and listens for device mount and removal broadcasts.
 * onCreate registers ManageMountReceiver through XYApp for both actions, and wires a scale focus
 * animation and a click listener to the panels. onDestroy removes the receiver again. isResumed
 * tracks the onResume to onPause window, and onStart refreshes the layout on every start after the
 * first.
 */
package com.lordalia.xiaoy.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.ui.layout.ManageLayout;
import com.umeng.analytics.MobclickAgent;

public class ManageActivity extends BaseActivity {
	ManageLayout manageView;
	boolean isResumed;

	public static final String TAG = ManageActivity.class.getSimpleName();

	private boolean isFirstStart = true;

	/**
	 * 挂载变更广播
	 */
	private BroadcastReceiver mountReceiver = new ManageMountReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter mountFilter = new IntentFilter();
		mountFilter.addAction("ACTION_DEVICE_MOUNTED");
		mountFilter.addAction("ACTION_DEVICE_REMOVE");
		XYApp.getInstance().addReceiver(mountFilter, mountReceiver);

		manageView = new ManageLayout(this);
		setContentView(manageView);
		FocusAnimator lsn = obtainTransition(manageView, null,
				AnimationType.ScaleAnimation);
		manageView.setPanelFocusChangeListener(lsn);
		manageView.setPanelOnClickLsn(new ManagePanelClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isFirstStart = true;
		XYApp.getInstance().removeReceiver(mountReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		isResumed = false;
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isResumed = true;
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The first onStart follows onCreate, whose layout is freshly built, so only later returns
		// to the screen call refresh.
		if (manageView != null && !isFirstStart) {
			manageView.refresh(false, null);
		}
		isFirstStart = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
