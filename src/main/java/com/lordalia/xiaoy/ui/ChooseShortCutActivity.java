/*
 * Shows a centred dialog in which the user picks games to add to the desktop. onCreate must call
 * setupDialog, initViews, loadGames and showDialog in that order. setupDialog creates the dialog
 * and the nine-patch padding; initViews finds views inside that dialog; loadGames builds the list
 * that showDialog's adapter shows. selectedGames is handed to the adapter, and the add button
 * writes each selected game to the database, flags the desktop for reload when any was picked, and
 * finishes.
 */
package com.lordalia.xiaoy.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.adapter.ShortcutAdapter;
import com.lordalia.xiaoy.db.AppDatabase;
import com.lordalia.xiaoy.mgr.AppInfo;
import com.lordalia.xiaoy.res.GameItem;
import com.lordalia.xiaoy.res.ResourceType;
import com.lordalia.xiaoy.utils.AppLog;
import com.lordalia.xiaoy.utils.NinePatchChunk;
import com.lordalia.xiaoy.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ChooseShortCutActivity extends BaseActivity implements View.OnClickListener {

	private Dialog shortcutDialog;

	/**
	 * With a 1080 short side and a 1920 long side, the dialog is 0.46296296 * 1080 = 500 high and
	 * 1920 * 0.6666667 = 1280 wide.
	 */
	private int dialogHeight = 0;
	private int dialogWidth = 0;

	private float itemRatio = 0f;
	private float itemSize = 0;
	private float cardSize = 0;
	private float rightOffset = 0;

	private TextView labelView;
	private Button addButton;

	private void setupDialog(Context context) {

		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.border);
		// 控制padding距离
		ninePatchPadding = NinePatchChunk.deserialize(bmp.getNinePatchChunk()).padding;
		// 对话框宽高
		dialogHeight = (int) (0.46296296f * XYApp.screenShortSide);
		dialogWidth = (int) (XYApp.screenLongSide * 0.6666667f);
		shortcutDialog = new Dialog(context, R.style.choose_shortcut_dialog);
		shortcutDialog.setContentView(R.layout.dialog_choose_shortcut);
		Window dialogWindow = shortcutDialog.getWindow();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = dialogWidth;
		lp.height = dialogHeight;
		shortcutDialog.onWindowAttributesChanged(lp);
		dialogWindow.setAttributes(lp);
		shortcutDialog.setOnDismissListener(new ShortcutDismissListener(this));

	}

	private void initViews() {
		// With a short side of 1080, an item is 0.22962964 * 1080 = 248. With a 1280-wide dialog,
		// rightOffset is 1280 / 248 = 5.16, so the pager's right offset becomes 6. This needs
		// dialogWidth, so setupDialog must run first.
		itemRatio = 0.22962964f;
		itemSize = XYApp.screenShortSide * itemRatio;
		cardSize = itemSize;
		rightOffset = dialogWidth / cardSize;

		labelView = (TextView) shortcutDialog.findViewById(R.id.tv_label);
		TextView tvGameIndex = (TextView) shortcutDialog.findViewById(R.id.tv_game_index);
		addButton = (Button) shortcutDialog.findViewById(R.id.btn_add);
		// The button and the adapter share one focus listener.
		addButton.setOnFocusChangeListener(focusListener);
		addButton.setOnClickListener(this);

		gamesPager = (ViewPager) shortcutDialog.findViewById(R.id.vp_games);
		gamesPager.setPageMargin(XYApp.scaleWidth(32));
		gamesPager.setLeftOffset(1);
		gamesPager.setRightOffset((int) rightOffset + 1);
		gamesPager.setMoveOffset(0.34625f);

		gamesPager.getViewTreeObserver().addOnGlobalLayoutListener(new GamesLayoutListener(this));
		labelView.setTextSize(XYApp.scaleTextSize(40f));
		android.widget.RelativeLayout.LayoutParams labelParams = (android.widget.RelativeLayout.LayoutParams) labelView.getLayoutParams();
		labelParams.leftMargin = XYApp.scaleWidth(70);
		labelParams.topMargin = XYApp.scaleHeight(36);

		android.widget.RelativeLayout.LayoutParams lParams = (android.widget.RelativeLayout.LayoutParams) addButton
				.getLayoutParams();
		addButton.setTextSize(XYApp.scaleTextSize(30f));
		lParams.width = XYApp.scaleWidth(150);
		lParams.height = XYApp.scaleHeight(89);
		lParams.topMargin = XYApp.scaleHeight(15);
		lParams.leftMargin = XYApp.scaleWidth(1080);
	}

	/**
	 * Filled while the dialog is open and read only when the add button is clicked.
	 */
	List<GameItem> selectedGames = new ArrayList<GameItem>();

	private Rect ninePatchPadding;

	View leftShadow, rightShadow;

	ViewPager gamesPager;

	private ShortcutAdapter gamesAdapter;

	private List<GameItem> allGames;

	private void loadGames() {
		// Rebuilt on every call, so the list shows installed games first and then the server's
		// games.
		allGames = new ArrayList<GameItem>();
		// 已安装应用
		List<AppInfo> allInstalledGame = XYApp.getInstance().getInstalledApps();
		// 掌游盒内的游戏
		List<GameItem> allServerGame = AppDatabase.getInstance(getApplicationContext()).getGames();

		// 已添加过的游戏
		List<GameItem> addedDesktopGame = AppDatabase.getInstance(getApplicationContext()).getDesktopGames();

		for (AppInfo game : allInstalledGame) {
			GameItem i = new GameItem();
			i.setType((int) ResourceType.GAME.getCode());
			i.setActionUrl("package://" + game.packageName);
			i.setPackageName(game.packageName);
			i.setName(game.appName);
			if (!addedDesktopGame.contains(i)) {
				allGames.add(i);
			}
		}
		// Server games are appended without the desktop filter.
		allGames.addAll(allServerGame);
	}

	private void showDialog() {
		gamesAdapter = new ShortcutAdapter(this, allGames, itemRatio, itemSize, cardSize, rightOffset, ninePatchPadding, focusListener,
				messageHandler, selectedGames);
		gamesPager.setAdapter(gamesAdapter);
		shortcutDialog.show();
	}

	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new ShortcutMessageHandler(this);

	private View.OnFocusChangeListener focusListener = new ShortcutFocusListener(this);

	@Override
	public void onClick(View v) {
		if (v == addButton) {
			AppLog.debug("chooseShortCuts.size()--->" + selectedGames.size());
			// Each selection is written to the database one by one. With no selection nothing is
			// written, the reload flag stays unset, and the activity still finishes.
			for (GameItem gameItem : selectedGames) {
				AppDatabase.getInstance(getApplicationContext()).addDesktopGame(gameItem);
			}
			// Dismisses only a dialog that exists and is showing.
			if (shortcutDialog != null && shortcutDialog.isShowing()) shortcutDialog.dismiss();
			if (selectedGames.size() > 0) DestopActivity.shouldReload = true;
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupDialog(this);
		initViews();
		loadGames();
		showDialog();
	}

}
