/*
 * Shows emulator games by category. A header holds one tab per category parsed from cached JSON,
 * and a single EmulatorCategoryList fragment sits below it. onCreate registers a broadcast
 * receiver and a content observer, starts a GameStatusSyncTask, builds the tabs and adds the
 * fragment, and onDestroy undoes those registrations. Download status per game is read from
 * cursors into gameStatusMap, with one observer per download row, and updateGameStatus passes
 * changes to the fragment. Tab changes go through selectTab, which delays the content switch by
 * 200 ms on the app handler. Key presses are offered to the fragment before normal dispatch.
 */
package com.lordalia.xiaoy.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.emulator.EmulatorCategoryList;
import com.lordalia.xiaoy.json.DataType;
import com.lordalia.xiaoy.json.JsonResourceParser;
import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.provider.DownloadUris;
import com.lordalia.xiaoy.res.BaseResource;
import com.lordalia.xiaoy.res.GameCategoryTabRes;
import com.lordalia.xiaoy.res.GameRes;
import com.lordalia.xiaoy.ui.download.GameItemView;
import com.lordalia.xiaoy.ui.download.TitleTextView;
import com.lordalia.xiaoy.ui.grid.CategoryHeaderView;
import com.lordalia.xiaoy.utils.AppLog;
import com.lordalia.xiaoy.utils.PreferenceHelper;
import com.lordalia.xiaoy.view.FocusScaleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmulatorCategoryActivity extends BaseActivity {
	public static final String TAG = EmulatorCategoryActivity.class
			.getSimpleName();
	/**
	 * The switch currently posted on the app handler, kept so the next tab change can cancel it.
	 */
	private Runnable switchTask;
	int selectedTabIndex;
	private CategoryRefreshObserver statusObserver;
	EmulatorCategoryCursorLoader pageController;
	
	/**
	 * Read from the launching intent in onCreate. It may be null or empty, and then the first tab
	 * is used.
	 */
	private String initialTabId;// 指定要初始默认跳转到的页面id

	EmulatorCategoryActivity activityRef;
	public GameCategoryTabRes selectedTab;
	public EmulatorCategoryList contentFragment;
	
	//当前的fragment
	private EmulatorCategoryList currentFragment;
	public FocusScaleLayout<GameItemView> gameListView;

	public RelativeLayout tabContainer;
	CategoryHeaderView titleBar;
	public TextView multiDeleteButton;
	private LinearLayout containerLayout;

	private View firstTabView, lastTabView;

	private View selectedTabView;
	private String cacheKey = "";

	public List<BaseResource> tabResources = new ArrayList<BaseResource>();
	public boolean loaded = false;

	public List<GameRes> games = new ArrayList<GameRes>();

	/**
	 * Values are two-element arrays holding the observer key string and the ManagedItemStatus.
	 */
	Map<String, Object[]> gameStatusMap = new HashMap<String, Object[]>();
	private Map<String, ContentObserver> observers = new HashMap<String, ContentObserver>();
	
	/**
	 * Returned by both showLoading and isContentReady. Nothing shown here sets it.
	 */
	boolean dataReady = false;
	
	private View.OnFocusChangeListener focusListener = new EmulatorFocusChangeListener(this);
	private BroadcastReceiver statusReceiver=new EmulatorBroadcastReceiver(this);

	/**
	 * Cancels a switch that is still waiting and posts a new one. Moving across three tabs within
	 * 200 ms therefore loads only the last.
	 */
	private void scheduleContentSwitch(int index){
		pendingTabIndex = index;
		if(switchTask != null){
			XYApp.getInstance().getHandler().removeCallbacks(switchTask);
		}
		switchTask = new EmulatorCategoryLoadTask(this,index);
		XYApp.getInstance().getHandler().postDelayed(switchTask, 200);
	}
	
	private int pendingTabIndex;
	
	/**
	 * Goes through activityRef, so it relies on onCreate having set that field.
	 */
	private void unregisterObserver(ContentObserver observer) {
		activityRef.getApplicationContext().getContentResolver()
				.unregisterContentObserver(observer);
	}
	
	/**
	 * Each row's key is the component URI with _ID appended. gameStatusMap keeps the first row per
	 * GAME_ID and ignores later duplicates. Observers are registered once per key. Any exception
	 * stops the loop silently, and the cursor is always closed.
	 */
	void loadStatusCursor(Cursor c) {
		try {
			while (c.moveToNext()) {
				String id = c.getString(c.getColumnIndex("_ID"));
				String gameId = c.getString(c
						.getColumnIndex("GAME_ID"));
				int component_id = c.getInt(c
						.getColumnIndex("COMPONENT_ID"));
				ManagedItemStatus s = ManagedItemStatus.fromCode(
						c.getInt(
								c.getColumnIndex("STATUS")),
						c.getInt(
								c.getColumnIndex("CONTROL")));
				
				Uri u = Uri.withAppendedPath(DownloadUris.getDownloadUri(component_id), id);
				String key = u.toString();
				
				if (!gameStatusMap.containsKey(gameId)) {
					gameStatusMap.put(gameId, new Object[] { key, s });
				}

				if (!observers.containsKey(key)) {
					ContentObserver ob = new GameStatusObserver(this,u);
					registerObserver(u, false, ob);
					observers.put(key, ob);
				}
			} 
		} catch (Exception e) {
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}
	
	private void registerObserver(Uri u, boolean notifyDescendants, ContentObserver ob){
		XYApp.getInstance().getContentResolver().registerContentObserver(u, notifyDescendants,
				ob);
	}
	
	/**
	 * Nothing happens when tab is already selected or is not a child of tabContainer. Otherwise
	 * the old tab is deselected, the title bar follows the new one, and the tab's child index is
	 * passed to scheduleContentSwitch.
	 */
	void selectTab(View tab) {
		if (tabContainer != null && containerLayout != null) {
			for (int i = 0; i < tabContainer.getChildCount(); i++) {
				if (this.selectedTabView.equals(tab)) {
					return;
				}
				if (tabContainer.getChildAt(i).equals(tab)) {
					selectedTabView.setSelected(false);
					tab.setSelected(true);
					
					titleBar.setCurrentTab((TitleTextView)tab);
					
					selectedTabView = tab;
					scheduleContentSwitch(i);
					break;
				}
			}
		}
	}
	
	/**
	 * The fragment is told first, then the map entry is overwritten, unlike loadStatusCursor,
	 * which keeps the first entry.
	 */
	void updateGameStatus(String component_id, String key,
			ManagedItemStatus status) {
		contentFragment.updateItemStatus(component_id,
				status);
		gameStatusMap.put(component_id,
				new Object[] { key,
						status });
	}
	
	/**
	 * Tabs come from the cached JSON in cacheKey. This needs at least one tab, because
	 * selectedTabView is dereferenced afterwards; the first tab is used when no tab has initialTabId.
	 */
	private void initTabs(){
		titleBar.getBackgroundView().setVisibility(View.INVISIBLE);
		
		titleBar.setTitle(R.string.title_game_emulator);
		containerLayout = titleBar.getContainerLay();
		tabContainer = titleBar.getCategoryTabView();
		tabResources = JsonResourceParser.parseResourceList(cacheKey,
				DataType.GameCategory, null);
		if (tabResources != null) {
			for (int index = 0; index < tabResources.size(); index++) {
				GameCategoryTabRes current = (GameCategoryTabRes) tabResources
						.get(index);

				TitleTextView tabView = new TitleTextView(this);
				tabView.setText(current.title);
				tabView.setOnFocusChangeListener(focusListener);

				RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) tabView
						.getLayoutParams();
				rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				// Each tab sits a scaled 300 further right than the one before, so index 2 gets
				// scaleWidth(600).
				rl.leftMargin = XYApp.scaleWidth(index * 300);

				tabContainer.addView(tabView, rl);

				// With a single tab only firstTabView is set, because index 0 takes the first
				// branch. lastTabView then stays null and onKeyDown's wrap-around is off.
				if (index == 0) {
					firstTabView = tabView;
				} else if (index == tabResources.size() - 1) {
					lastTabView = tabView;
				}
				// Index 0 is always selected first, because this test skips it. A later tab whose
				// id equals initialTabId then replaces that selection. If tab 0's own id matches,
				// tab 0 simply stays.
				if (!TextUtils.isEmpty(initialTabId) && index > 0) {
					if (initialTabId.equals(current.id)) {
						selectedTabView = tabView;
						selectedTabIndex = index;
						selectedTab = current;
					}
				} else {
					if (index == 0) {
						selectedTabView = tabView;
						selectedTabIndex = index;
						selectedTab = current;
					}
				}
			}
			selectedTabView.setSelected(true);
			selectedTabView.requestFocus();
			titleBar.setCurrentTab((TitleTextView)selectedTabView);
		}
	}
	
	/**
	 * 展示当前的fragment
	 */
	private void showContentFragment(){
		// Reads selectedTabIndex and containerLayout, so it must run after initTabs. The one
		// fragment instance becomes both contentFragment and currentFragment.
		android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		contentFragment = new EmulatorCategoryList();
		Bundle args=new Bundle();
		args.putInt("KEY_PAGE_PARAMS_INDEX", selectedTabIndex);
		args.putParcelable("KEY_PAGE_PARAMS_RES", (GameCategoryTabRes) tabResources.get(selectedTabIndex));
		contentFragment.setArguments(args);
		ft.add(containerLayout.getId(), contentFragment);
		
		currentFragment=contentFragment;
		
		ft.commit();
	}
	
	private void unregisterAllObservers(){
		for(ContentObserver o:observers.values()){
			if (o != null) {
				unregisterObserver(o);
			}
		}
		// Clearing the map lets loadStatusCursor register observers again for the same keys.
		observers.clear();
	}
	
	private void registerStatusReceiver(){
		IntentFilter filter=new IntentFilter();
		filter.addAction("ACTION_EMULATOR_GAME_CHANGED");
		filter.addAction("tabfragment_net_error_action");
		filter.addAction("tabfragment_no_content_action");
		filter.addAction("tabfragment_normal_action");
		XYApp.getInstance().addReceiver(filter, statusReceiver);
	}
	
	private void unregisterStatusReceiver(){
		XYApp.getInstance().removeReceiver(statusReceiver);
	}

	/**
	 * Every tab maps to the one fragment, and res is not read.
	 */
	public EmulatorCategoryList getFragmentForTab(GameCategoryTabRes res) {
		return contentFragment;
	}

	public void setNextFocusForTab(GameCategoryTabRes res, int id) {
		for (int index = 0; index < tabResources.size(); index++) {
			BaseResource tab = tabResources.get(index);
			// Tab views were added in tabResources order, so index finds the matching view. The
			// child count check guards a list longer than the views.
			if (res.equals(tab) && tabContainer.getChildCount() > index) {
				View tabView = tabContainer.getChildAt(index);
				tabView.setNextFocusUpId(id);
				break;
			}
		}
	}

	public void setCategoryView(FocusScaleLayout<GameItemView> fr) {
		gameListView = fr;
	}

	public boolean isGameSelected(GameRes res) {
		return games.contains(res);
	}

	public Object[] getStatusOf(String key) {
		return gameStatusMap.get(key);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if(currentFragment!=null){
			if(event.getAction()==KeyEvent.ACTION_DOWN){
				// Only ACTION_DOWN events are offered to the fragment. An event it handles never
				// reaches onKeyDown.
				if(currentFragment.handlePageKey(event.getKeyCode(), event)){
					return true;
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	public boolean showLoading(){
		return dataReady;
	}

	public void clearSelectedGames(){
		games.clear();
	}

	public void setMultiDeleteText(int resId){
		multiDeleteButton.setText(resId);
	}

	public void setMultiDeleteFocusable(boolean focusable){
		multiDeleteButton.setFocusable(focusable);
	}
	
	// returns false only on the first call
	public boolean getTopActivityName(){
		boolean res=true;
		if(!loaded){
			loaded=true;
			res=false;
		}
		return res;
	}
	
	static String[] getFullProjection(){
		// Cursors passed to loadStatusCursor need this projection, because that method reads
		// COMPONENT_ID, which getProjection leaves out.
		return new String[]{"_ID","GAME_ID","COMPONENT_ID","STATUS","CONTROL"};
	}
	
	static String[] getProjection(){
		return new String[]{"_ID","GAME_ID","STATUS","CONTROL"};
	}
	
	public GameCategoryTabRes getSelectedTab(){
		return selectedTab;
	}
	
	public int getContentPageIndex(){
		// Needs contentFragment and its pager to exist already.
		return contentFragment.pager.getCurrentItem();
	}
	
	public boolean isContentReady(){
		return dataReady;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set before anything else, because unregisterObserver goes through this field.
		activityRef = this;
		initialTabId = getIntent().getStringExtra(
				"KEY_PAGE_PARAMS_ID");
		
		titleBar=new CategoryHeaderView(this);
		setContentView(titleBar);
		multiDeleteButton = titleBar.getMutilDeleteBtn();
		
		registerStatusReceiver();
		
		GameStatusSyncTask tabTask = new GameStatusSyncTask(this, (byte) 0);
		tabTask.execute(new Void[] {});

		statusObserver = new CategoryRefreshObserver(this,new Handler());	
		// Kept in its own field, apart from the per-row observers, so onDestroy can unregister it
		// separately.
		registerObserver(DownloadUris.getDownloadUri(1502), false, statusObserver);
		// cacheKey starts empty and is the default when the preference is missing. initTabs parses
		// whatever is stored, then showContentFragment uses the chosen tab.
		cacheKey = PreferenceHelper.getInstance(this).getString("PRE_KEY_EMULATOR_CATEGORY_TAB_DATA", cacheKey);
		
		initTabs();
		showContentFragment();
	}

	@Override
	protected void onDestroy() {
		// Tab views are dropped before the receiver and all observers are unregistered.
		tabContainer.removeAllViews();
		tabContainer = null;

		containerLayout = null;
		titleBar=null;
		
		unregisterStatusReceiver();
		
		unregisterAllObservers();
		
		unregisterObserver(statusObserver);
		
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Focus wraps around the tabs: LEFT on the first tab moves to the last, and RIGHT on the
		// last moves to the first. This needs both views, so at least two tabs.
		if (firstTabView != null && lastTabView != null) {
			if (firstTabView.isFocused()) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_LEFT:
					lastTabView.requestFocus();
					AppLog.log("lastTabView.requestFocus()");
					return true;
				default:
					break;
				}
			} else if (lastTabView.isFocused()) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					firstTabView.requestFocus();
					AppLog.log("firstTabView.requestFocus()");
					return true;
				default:
					break;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
}
