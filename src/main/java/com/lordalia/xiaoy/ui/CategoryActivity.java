/*
 * Builds a row of game-category tabs from JSON cached in preferences and shows one
 * CategoryFragment for the first chosen tab. onCreate parses the cached data into
 * GameCategoryTabRes items and adds a TitleTextView for each one to the header's tab area. It
 * picks the tab whose id equals the KEY_PAGE_PARAMS_ID extra, or the first tab when no id is
 * given, and adds the fragment with that tab's index and resource. Each tab carries
 * tabFocusListener, and selectTab marks a tab selected and schedules a TabSwitchRunnable on the
 * app handler. Key events reach the fragment before the activity's own handling.
 */
package com.lordalia.xiaoy.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.adapter.CategoryPagerAdapter;
import com.lordalia.xiaoy.emulator.CategoryFragment;
import com.lordalia.xiaoy.json.DataType;
import com.lordalia.xiaoy.json.JsonResourceParser;
import com.lordalia.xiaoy.res.GameCategoryTabRes;
import com.lordalia.xiaoy.ui.download.TitleTextView;
import com.lordalia.xiaoy.ui.grid.CategoryHeaderView;
import com.lordalia.xiaoy.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends BaseActivity {
	public static final String TAG = CategoryActivity.class.getSimpleName();
	private String pageParamsId;
	public CategoryFragment categoryFragment;
	LinearLayout container;
	public CategoryPagerAdapter tabAdapter;
	public List tabViews = new ArrayList();
	View selectedTab;
	private int selectedIndex;
	private View firstTab;
	private View lastTab;
	public boolean tabsReady = false;
    public boolean focusEnabled = false;
    public List tabResList;
    CategoryHeaderView categoryView;
    private String cachedTabData = "";
    
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
        // The fragment gets the first chance at each key: a down or up event it reports as handled
        // is consumed here. A missing fragment, an unhandled down or up, or any other action falls
        // through to normal dispatch, which then reaches onKeyDown below.
        if (categoryFragment == null || ((event.getAction() == KeyEvent.ACTION_DOWN)
                    ? !categoryFragment.onKeyDown(event.getKeyCode(), event)
                    : ((event.getAction() != KeyEvent.ACTION_UP)
                            || !categoryFragment.onKeyUp(event.getKeyCode())))) {
        	return super.dispatchKeyEvent(event);
        }
        return true;
	}

	// Selects the focused tab and switches the content after a short delay
	void selectTab(View view) {
		if (categoryView != null && tabViews != null && container != null) {
			// The loop condition exits at once when the view is already the selected tab, so
			// refocusing it neither reselects nor reschedules anything; a view not in tabViews is
			// ignored too.
			for (int i = 0; i < tabViews.size() && !view.equals(selectedTab); i++) {
				if (((View) tabViews.get(i)).equals(view)) {
					if (selectedTab != null) {
						selectedTab.setSelected(false);
					}
					view.setSelected(true);
					categoryView.setCurrentTab((TitleTextView) view);
					selectedTab = view;
					// Cancelling the pending switch before posting a new one debounces rapid focus
					// moves: moving 0 to 1 to 2 within 200 ms runs only the runnable for index 2.
					if (scrollRunnable != null) {
						XYApp.getInstance().getHandler().removeCallbacks(scrollRunnable);
					}
					scrollRunnable = new TabSwitchRunnable(this, i);
					XYApp.getInstance().getHandler().postDelayed(scrollRunnable, 200L);
					return;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if (getIntent() != null) {
        	pageParamsId = getIntent().getStringExtra("KEY_PAGE_PARAMS_ID");
        }

        categoryView = new CategoryHeaderView(this);
		setContentView(categoryView);

		// Falls back to the field's initial value when nothing is stored; if parsing yields null,
		// no tabs are built and no fragment is added.
		cachedTabData = PreferenceHelper.getInstance(this).getString("PRE_KEY_GAME_CATEGORY_TAB_DATA", cachedTabData);
		categoryView.setBackgroundResource(R.drawable.activity_bg);
        categoryView.setTitle(R.string.title_game_category);

        
     container = categoryView.getContainerLay();
    RelativeLayout categoryTabView = categoryView.getCategoryTabView();
    tabResList = JsonResourceParser.parseResourceList(cachedTabData,
            DataType.GameCategory, null);
    if (tabResList != null) {
    	tabViews.clear();
        for (int i = 0; i < tabResList.size(); i++) {
        	GameCategoryTabRes tabRes = (GameCategoryTabRes) tabResList.get(i);
        	
        	TitleTextView view = new TitleTextView(this);
        	// The cast needs TitleTextView to already carry RelativeLayout.LayoutParams; that same
        	// params object is changed here and then handed to addView.
        	RelativeLayout.LayoutParams categoryTabParam = (RelativeLayout.LayoutParams) view.getLayoutParams();
            categoryTabParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Tabs sit 300 design units apart before scaling, so the third tab (i = 2) starts at
            // scaleWidth(600).
            categoryTabParam.leftMargin = XYApp.scaleWidth(i * 300);
            view.setTag(tabRes);
            view.setText(tabRes.title);
            
            view.setOnFocusChangeListener(tabFocusListener);
            categoryTabView.addView(view, categoryTabParam);
            tabViews.add(view);
            int newGesCount = XYApp.getInstance().launchCount;
            
            // A badge is added only to tabs whose itemCount is exactly 1, and only when
            // launchCount is positive; it shows launchCount itself. When several tabs qualify,
            // newGamesCountView keeps only the last badge created.
            if (tabRes.itemCount == 1 && newGesCount > 0) {
            	float textWidth = view.getPaint().measureText(
                		view.getText().toString());
                RelativeLayout.LayoutParams numParams = 
                		new RelativeLayout.LayoutParams(XYApp.scaleWidth(64), XYApp.scaleHeight(64)); 
                int textOffLeftMargin = categoryTabParam.leftMargin;
                // The badge is 64 scaled units wide, so subtracting 32 centres it on the point
                // width/2 - textWidth/2 into the tab, where centred text would begin. With
                // leftMargin 300, width 200 and textWidth 80 at scale 1, this gives 300 + 100 - 40
                // - 32 = 328.
                numParams.leftMargin = (int) (textOffLeftMargin + categoryTabParam.width/2 - textWidth/2 - XYApp.scaleWidth(32));
                // Unlike leftMargin, the header receives the unscaled i * 300.
                categoryView.setNewGamesCountViewX(i * 300);
                newGamesCountView = new TextView(this);
                newGamesCountView.setGravity(Gravity.CENTER);
                newGamesCountView.setBackgroundResource(R.drawable.new_games_bg);
                newGamesCountView.setTextColor(0xffffffff);
                newGamesCountView.setTextSize(XYApp.scaleTextSize(28));
                newGamesCountView.setText(String.valueOf(newGesCount));
                categoryTabView.addView(newGamesCountView, numParams);
        	}
            // With a single tab only firstTab is set and lastTab stays null, so the wrap-around in
            // onKeyDown is skipped.
            if (i == 0) {
                firstTab = view;
            } else if (i == tabResList.size() - 1) {
                lastTab = view;
            }
            
            // When an id is given, the last tab with a matching id wins. If none matches,
            // selectedTab stays null and selectedIndex stays 0, so the fragment below still gets
            // the first tab's resource.
            if (!TextUtils.isEmpty(pageParamsId)) {
            	if ((pageParamsId).equals(tabRes.id)) {
                    selectedTab = view;
                    selectedIndex = i;
                }
            } else {
                if (i == 0) {
                    selectedTab = view;
                    selectedIndex = i;
                }
            }
        }
        if (selectedTab != null) {
            selectedTab.setSelected(true);
            selectedTab.requestFocus();
            categoryView.setCurrentTab((TitleTextView) selectedTab);
        }
    
    }
		
    
    // The fragment is added only when at least one tab exists, which keeps
    // tabResList.get(selectedIndex) in range.
    if (tabResList != null && !tabResList.isEmpty()) {
    android.support.v4.app.FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
    categoryFragment = new CategoryFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("KEY_PAGE_PARAMS_INDEX", selectedIndex);
    bundle.putParcelable("KEY_PAGE_PARAMS_RES", (GameCategoryTabRes)tabResList.get(selectedIndex));
    categoryFragment.setArguments(bundle);
    tran.add(container.getId(), categoryFragment);
    tran.commit();
    }
  }

	@Override
	protected void onDestroy() {
		// Clearing categoryView makes selectTab's guard skip any focus callback that arrives after
		// destruction.
		categoryView = null;
		super.onDestroy();		
	}
	TextView newGamesCountView;

    Runnable scrollRunnable;
    private View.OnFocusChangeListener tabFocusListener = new TabFocusChangeListener(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Left on the first tab jumps to the last, and right on the last jumps to the first; other
		// keys and positions get the default handling.
		if (firstTab != null && lastTab != null) {
			if (firstTab.isFocused()) {
	            switch (keyCode) {
	            case KeyEvent.KEYCODE_DPAD_LEFT:
	            	lastTab.requestFocus();
	                return true;
	            }
	       	}else if (lastTab.isFocused()){
	       		switch (keyCode) {
	       		case KeyEvent.KEYCODE_DPAD_RIGHT:
	       			firstTab.requestFocus();
	       			return true;
	       		}
	       		
	       	}
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	/** The selected tab's id (none when the asked-for tab is not among them): up from a category tile goes there. */
	public int getCurrentTabId() {
		return selectedTab == null ? View.NO_ID : selectedTab.getId();
	}

}
