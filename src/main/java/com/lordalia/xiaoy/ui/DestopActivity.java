/*
 * Shows the games saved for the desktop in a paged strip, with a second pager for recommended
 * items, and lets the user uninstall or delete the focused game or drop its shortcut. onCreate
 * sizes the views from XYApp's screen sides, the border drawable's nine-patch padding and fixed
 * scale values. It then registers for ACTION_APP_CHANGED and starts the promotion request if
 * installed apps are already known. onResume reloads the list from AppDatabase while the static
 * shouldReload flag is set, and showLoading clears it. Each change to myGames is followed by
 * refreshGamesAdapter, which builds a fresh adapter from the current sizes.
 */
package com.lordalia.xiaoy.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.kit.toolbox.ExecutorParser;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.adapter.MyGamesPagerAdapter;
import com.lordalia.xiaoy.adapter.RecommendPagerAdapter;
import com.lordalia.xiaoy.data.model.StringModel;
import com.lordalia.xiaoy.db.AppDatabase;
import com.lordalia.xiaoy.dialog.UpgradeDialog;
import com.lordalia.xiaoy.mgr.AppManager;
import com.lordalia.xiaoy.res.GameItem;
import com.lordalia.xiaoy.res.RecommendRes;
import com.lordalia.xiaoy.res.ResourceType;
import com.lordalia.xiaoy.utils.AppLog;
import com.lordalia.xiaoy.utils.NinePatchChunk;
import com.lordalia.xiaoy.utils.StorageManager;
import com.lordalia.xiaoy.view.ViewPager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DestopActivity extends BaseActivity implements View.OnClickListener{
	LinearLayout controlLayout;
	Button uninstallButton,removeShortcutButton,addButton;
	private View spaceView;
	private ImageView backgroundView;
	private TextView labelView;
	TextView gameIndexView;
	ViewPager myGamesPager,recommendPager;
	
	/**
	 * These sizes stay 0 until onCreate sets them, and both adapters are built from them, so
	 * adapters must not be made before onCreate runs.
	 */
	private float gameRatio=0;
	private float recommendRatio=0;
	
	private float gameItemHeight=0,recommendItemHeight=0;
	private float gameItemWidth=0,recommendItemWidth=0;
	
	private float gameRightOffset=0,recommendRightOffset=0;
	
	/**
	 * Padding of the border nine-patch, meaning how far the focus frame reaches outside an item.
	 * Pager height and several top margins add or subtract it.
	 */
	private Rect borderPadding;
	View firstFocusView,lastFocusView;
	
	/**
	 * Pager positions run one ahead of this list, so pager position p shows myGames.get(p-1).
	 */
	List<GameItem> myGames=new ArrayList<GameItem>();
	private MyGamesPagerAdapter myGamesAdapter;
	List<RecommendRes> recommendResources=new ArrayList<RecommendRes>();
	List<RecommendRes> recommendCache;
	ExecutorParser<RecommendRes> recommendParser=new ExecutorParser<RecommendRes>();
	private RecommendPagerAdapter recommendAdapter;
	StringModel promotionRequest;
	
	GameItem selectedGame;
	
	@SuppressLint("HandlerLeak") private Handler handler=new GameRefreshHandler(this);
	
	/**
	 * Static, so one value is shared by every instance. onCreate sets it true and showLoading sets
	 * it false.
	 */
	public static boolean shouldReload=true;
	private View.OnFocusChangeListener focusListener=new GameFocusListener(this);
	
	private BroadcastReceiver appChangedReceiver=new AppChangedReceiver(this);
	
	/**
	 * Replaces myGames with AppDatabase's desktop games and hides the control buttons and index
	 * label when there are none. Clearing shouldReload at the end keeps onResume from querying
	 * again until onCreate sets it back.
	 */
	final void showLoading(){
		List<GameItem> allGames=AppDatabase.getInstance(getApplicationContext()).getDesktopGames();
		AppLog.log("games.size()->"+allGames.size());
		myGames.clear();
		myGames.addAll(allGames);
		if(myGames.size()==0){
			controlLayout.setVisibility(View.INVISIBLE);
			gameIndexView.setVisibility(View.INVISIBLE);
		}else{
			controlLayout.setVisibility(View.VISIBLE);
			gameIndexView.setVisibility(View.VISIBLE);
		}
		refreshGamesAdapter();
		shouldReload=false;
	}
	
	/**
	 * 删除选中的游戏
	 */
	final void getTopActivityName(){
		// Needs a current position from 1 to myGames.size(). For example, position 3 picks
		// myGames.get(2).
		int currentItem = myGamesPager.getCurrentItem();
		selectedGame=myGames.get(currentItem-1);
		// GAME and YPK entries go to AppManager for uninstall, and myGames is not changed here.
		// Any other type is an offline file, so its database row, its files under getPath() and
		// its list entry are removed and the pager is rebuilt.
		if(selectedGame.getType()==ResourceType.GAME.getCode()||
				selectedGame.getType()==ResourceType.YPK.getCode()){
			//卸载游戏
			com.lordalia.xiaoy.mgr.domain.AppSummary app=new com.lordalia.xiaoy.mgr.domain.AppSummary(selectedGame.getPackageName());
			app.setName(selectedGame.getName());
			AppManager.getInstance().uninstall(app);
		}else{
			//删除离线游戏
			AppDatabase instance = AppDatabase.getInstance(getApplicationContext());
			String where = "path=?";
			String[] selectionArgs = {selectedGame.getPath()};
			instance.deleteWhere(where, selectionArgs);
			StorageManager.deleteRecursively(new File(selectedGame.getPath()));
			MobclickAgent.onEvent(this, "event_emulatory_game_remove_success", selectedGame.getName());
			myGames.remove(selectedGame);
			refreshGamesAdapter();
		}
	}
	
	/**
	 * 移除快捷方式
	 */
	final void removeShortcutSelected(){
		// An empty list returns before the pager is read, so remove(currentItem-1) only runs while
		// games are present.
		if(myGames.size()==0){
			return;
		}
		int currentItem = myGamesPager.getCurrentItem();
		
		GameItem game = myGames.remove(currentItem-1);
		// Arcade and FC rows are matched by file path, and all other rows by package name.
		if(game.getType()==ResourceType.ARCADEGAME.getCode()||game.getType()==ResourceType.FCGAME.getCode()){
			AppDatabase.getInstance(getApplicationContext()).removeWhere("path=?", new String[]{game.getPath()});
		}else{
			AppDatabase.getInstance(getApplicationContext()).removeWhere("packageName=?", new String[]{game.getPackageName()});
		}
		
		refreshGamesAdapter();
	}
	
	final void refreshGamesAdapter(){
		// A new adapter is built on each call from the list and the sizes computed in onCreate,
		// and each call also adds one more layout listener to the pager's view tree.
		myGamesAdapter=new MyGamesPagerAdapter(this,myGames,gameRatio,gameItemHeight,gameItemWidth,gameRightOffset, borderPadding,focusListener);
		myGamesPager.setAdapter(myGamesAdapter);
		myGamesPager.getViewTreeObserver().addOnGlobalLayoutListener(new MyGamesListener(this));
	}
	
	final void refreshRecommendData(){
		AppLog.log("refreshRecommendData");
		// Built the same way as the games adapter, from recommendResources and the recommend
		// sizes. The handler is handed in as well.
		recommendAdapter=new RecommendPagerAdapter(this,recommendItemWidth,recommendItemHeight,borderPadding,recommendRightOffset,focusListener,recommendResources,handler);
		recommendPager.clearAnimation();
		recommendPager.setAdapter(recommendAdapter);
		recommendPager.getViewTreeObserver().addOnGlobalLayoutListener(new RecommendListener(this));
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver goes through XYApp before the layout is set, and onDestroy removes it.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_APP_CHANGED");
		XYApp.getInstance().addReceiver(intentFilter, appChangedReceiver);
		
		setContentView(R.layout.activity_destop);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.border);
		borderPadding = NinePatchChunk.deserialize(bitmap.getNinePatchChunk()).padding;
		
		/**
		 * gameRatio:game图片宽高比例
		 * gameItemHeight:game图片高度
		 * gameRightOffset:game右偏移
		 * recommendRightOffset:相关推荐右偏移
		 */
		gameRatio=0.2777778f;
		// Items are square. A short side of 1080 gives 300 by 300, and a long side of 1920 then
		// gives a right offset of 6.4, which setRightOffset receives as 7.
		gameItemHeight=XYApp.screenShortSide*gameRatio;
		gameItemWidth=gameItemHeight;
		gameRightOffset=XYApp.screenLongSide/gameItemWidth;
	
		controlLayout=(LinearLayout) findViewById(R.id.ll_control);
		RelativeLayout.LayoutParams controlLayoutParams = (RelativeLayout.LayoutParams) controlLayout.getLayoutParams();
		controlLayoutParams.height=XYApp.scaleWidth(89);
		controlLayoutParams.width=XYApp.scaleWidth(300);
		// The buttons start at 0.6 item widths plus a scaled 10. For a 300 item that is 180 plus
		// scaleWidth(10).
		controlLayoutParams.leftMargin=(int) (gameItemWidth*1.0*0.6)+XYApp.scaleWidth(10);
		
		uninstallButton=(Button) findViewById(R.id.btn_uninstall);
		uninstallButton.setTextSize(XYApp.scaleTextSize(28f));
		uninstallButton.setOnFocusChangeListener(focusListener);
		uninstallButton.setOnClickListener(this);
		
		spaceView = findViewById(R.id.v_space);
		LinearLayout.LayoutParams spaceLayoutParams = (LinearLayout.LayoutParams) spaceView.getLayoutParams();
		spaceLayoutParams.width = XYApp.scaleWidth(10);
		
		removeShortcutButton=(Button) findViewById(R.id.btn_remove_shortcut);
		removeShortcutButton.setPadding(XYApp.scaleWidth(15), 0, XYApp.scaleWidth(15), 0);
		removeShortcutButton.setTextSize(XYApp.scaleTextSize(28f));
		removeShortcutButton.setOnFocusChangeListener(focusListener);
		removeShortcutButton.setOnClickListener(this);
		
		addButton=(Button) findViewById(R.id.btn_add);
		RelativeLayout.LayoutParams addButtonLayoutParams = (RelativeLayout.LayoutParams) addButton.getLayoutParams();
		addButtonLayoutParams.width=XYApp.scaleWidth(147);
		addButtonLayoutParams.height=XYApp.scaleHeight(89);
		addButtonLayoutParams.topMargin=XYApp.scaleWidth(85);
		addButtonLayoutParams.rightMargin=XYApp.scaleWidth(163);
		addButton.setOnFocusChangeListener(focusListener);
		addButton.setOnClickListener(new AddGameClickListener(this));
		
		backgroundView=(ImageView) findViewById(R.id.iv_background);
		labelView=(TextView) findViewById(R.id.tv_label);
		RelativeLayout.LayoutParams labelViewLayoutParams = (RelativeLayout.LayoutParams) labelView.getLayoutParams();
		// A short side of 1080 gives 108 minus half the border's top padding.
		labelViewLayoutParams.topMargin = (int) (XYApp.screenShortSide*0.1)-borderPadding.top/2;
		labelViewLayoutParams.leftMargin =XYApp.scaleWidth(205);
		labelView.setTextSize(XYApp.scaleTextSize(46f));
		
		gameIndexView = (TextView) findViewById(R.id.tv_game_index);
		RelativeLayout.LayoutParams gameIndexViewLayoutParams = (RelativeLayout.LayoutParams) gameIndexView.getLayoutParams();
		gameIndexViewLayoutParams.leftMargin = XYApp.scaleWidth(55);
		gameIndexView.setPadding(0, 0, 0, XYApp.scaleHeight(3));
		gameIndexView.setTextSize(XYApp.scaleTextSize(32f));
		gameIndexViewLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_label);
		gameIndexViewLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_label);
		// myGames is still empty at this point, so this reads (1/0) until the list is loaded.
		gameIndexView.setText("(1/"+myGames.size()+")");
		
		myGamesPager=(ViewPager) findViewById(R.id.vp_mygames);
		myGamesPager.setPageMargin(XYApp.scaleWidth(20));
		myGamesPager.setLeftOffset(1);
		myGamesPager.setRightOffset((int)gameRightOffset+1);
		
		RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) myGamesPager.getLayoutParams();
		// Height is 1.2 item heights plus the border's top and bottom padding, for example 360
		// plus padding for a 300 item. The top margin of 0.2 of the short side is pulled up by the
		// top padding so the frame fits.
		layoutParams.height=(int) (gameItemHeight*1.2)+borderPadding.top+borderPadding.bottom;
		layoutParams.topMargin=(int) (XYApp.screenShortSide*0.2)-borderPadding.top;
		
		
		recommendPager=(ViewPager) findViewById(R.id.vp_recommends);
		recommendRatio=0.17592593f;
		// On a 1920 by 1080 screen an item is 390 wide and 190 high. 1920/390 is about 4.92, so
		// the right offset becomes 5.
		recommendItemWidth=(int) (0.203125f*XYApp.screenLongSide);
		recommendItemHeight=(int) (XYApp.screenShortSide*recommendRatio);
		recommendRightOffset=XYApp.screenLongSide/recommendItemWidth;
		
		recommendPager.setLeftOffset(1);
		recommendPager.setRightOffset((int)recommendRightOffset+1);
		recommendPager.setPageMargin(XYApp.scaleWidth(53));
		recommendPager.setMoveOffset(0.34625f);
		myGamesPager.setOnPageChangeListener(new DesktopPageChangeListener(this));
		
		// Promotion data is only requested when the installed app list is already non-empty.
		if(XYApp.getInstance().getInstalledApps().size()!=0){
			loadPromotionData();
		}
		// Forces the first onResume after creation to load the games.
		shouldReload=true;
	}
	
	
	/**
	 * 加载推广数据
	 */
	final void loadPromotionData(){
		// A new request is built on each call and both callbacks get this activity. load() starts
		// it.
		promotionRequest = new StringModel("http://promo.example:8888/wellalix/appPromotionAction_appList");
		promotionRequest.addCallback(new PromotionSuccessCallback(this));
		promotionRequest.addErrorListener(new PromotionErrorCallback(this));
		promotionRequest.load();
	}
	
	@Override
	public void onClick(View v) {
		// Only the uninstall and remove-shortcut buttons use this listener, so any view other than
		// removeShortcutButton gets the uninstall prompt. The actual work runs in the confirm
		// listener.
		UpgradeDialog confirmDialog = new UpgradeDialog(this);
		if(v==removeShortcutButton){
			confirmDialog.setContent("确定要删除快捷方式吗?");
			confirmDialog.setTips("提示");
			confirmDialog.setConfirmText("确定");
			confirmDialog.setCancelText("取消");
			confirmDialog.setConfirmListener(new RemoveShortcutConfirm(this, confirmDialog));
		}else{
			confirmDialog.setContent("确定要卸载游戏吗?");
			confirmDialog.setTips("提示");
			confirmDialog.setConfirmText("确定");
			confirmDialog.setCancelText("取消");
			confirmDialog.setConfirmListener(new UninstallGameConfirm(this, confirmDialog));
		}
		confirmDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With no installed apps known yet, the activity's handler goes to loadInstalledApps and
		// showLoading is not called here.
		if(shouldReload){
			if(XYApp.getInstance().getInstalledApps().size()==0){
				XYApp.getInstance().loadInstalledApps(handler);
			}else{
				showLoading();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Any exception from removing the receiver is dropped, and finally still runs
		// super.onDestroy.
		try{
			XYApp.getInstance().removeReceiver(appChangedReceiver);
		}catch (Exception e) {
		}finally{
			super.onDestroy();
		}
	}
}
