/*
 * Lays out an on-screen keyboard on the left and a three-column results grid on the right, sized
 * from the padding of a nine-patch border. onCreate clears a cache, builds the views, and then
 * fills the grid with at most 12 random entries read from a cached search list under a "大家都在搜"
 * heading. Each keyboard change starts a SearchTask with the current input. Touch events go to
 * registered listeners before normal dispatch, and a finished grid scroll updates three column
 * dividers.
 */
package com.lordalia.xiaoy.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.AppPaths;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.adapter.SearchResultAdapter;
import com.lordalia.xiaoy.utils.AppLog;
import com.lordalia.xiaoy.utils.CacheCleaner;
import com.lordalia.xiaoy.utils.NinePatchUtils;
import com.lordalia.xiaoy.view.GridListener;
import com.lordalia.xiaoy.view.KeyBoardView;
import com.lordalia.xiaoy.view.KeyChangeListener;
import com.lordalia.xiaoy.view.TVGridView;
import com.wellalix.model.GameSearchResult;
import com.wellalix.search.IntelligentSearch;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SearchActivity extends Activity implements KeyChangeListener {

	/**
	 * Upper bound on how many cached results are shown before anything is typed.
	 */
	private static final int RANDOM_SEARCH_RESULT_COUNT = 12;

	View focusedView;

	/* 左侧区域 */
	private RelativeLayout leftLayout;

	/* 右侧区域 */
	private RelativeLayout rightLayout;

	/* 右侧顶部的遮盖区域 */
	private LinearLayout coverLayout;

	/* 默认的列数 */
	private int columnCount = 3;

	/* 焦点变化的监听 */
	private View.OnFocusChangeListener focusChangeListener = new ItemFocusChangeListener(this);

	/* 关键字输入键盘 */
	private KeyBoardView keyBoard;

	/* 键盘的输入结果 */
	String keyword;

	/* 搜索的结果列表 */
	TVGridView resultGrid;

	/* 搜索提示的标题 */
	TextView resultTip;

	/* 搜索的结果 */
	List<GameSearchResult> searchResults;

	/* 搜索结果的适配器 */
	SearchResultAdapter resultAdapter;

	/**
	 * Lists of up to 12 entries come back as the same list object. Longer lists give a new list
	 * filled from random indexes, and an entry already taken (compared by equals) is drawn again,
	 * so 30 results yield 12 distinct ones. The outer do/while(false) only serves as a block that
	 * break can leave.
	 */
	private List<GameSearchResult> pickRandomResults(
			List<GameSearchResult> searchResults) {
		List<GameSearchResult> result = searchResults;
		do {
			if (result.size() <= RANDOM_SEARCH_RESULT_COUNT) {
				break;
			}
			result = new ArrayList<GameSearchResult>();
			if (searchResults.size() == 0) { // no random pick needed
				break;
			}

			Random randGen = new Random();
			do {
				final int pickIdx = Math.abs(randGen.nextInt(searchResults
						.size()));
				GameSearchResult item = searchResults.get(pickIdx);
				if (result.contains(item)) {
					continue;
				}
				result.add(item);
			} while (result.size() < RANDOM_SEARCH_RESULT_COUNT);
		} while (false);
		return result;
	}

	/* 搜索的结果列的分割线 */
	View firstDivider;
	View secondDivider;
	View thirdDivider;

	private void initViews() {
		// The border drawable's padding is added around the scaled 995-wide content area and
		// passed to the grid as offsets.
		Rect pdd = NinePatchUtils.deserialize(BitmapFactory.decodeResource(
				getResources(), R.drawable.border).getNinePatchChunk()).padding;
		// 左侧区域
		leftLayout = (RelativeLayout) findViewById(R.id.rl_left);
		// 右侧区域
		rightLayout = (RelativeLayout) findViewById(R.id.rl_right);
		// 搜索结果列表
		resultGrid = (TVGridView) findViewById(R.id.gv_result);
		resultTip = (TextView) findViewById(R.id.tv_result_tip);
		resultTip.setTextSize(XYApp.scaleTextSize(46));
		RelativeLayout.LayoutParams tiplp = (RelativeLayout.LayoutParams) resultTip
				.getLayoutParams();
		tiplp.topMargin = XYApp.scaleWidth(80);
		tiplp.leftMargin = pdd.left;
		resultTip.setLayoutParams(tiplp);

		// 设置右侧区域的整体宽度和右边距
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) rightLayout
				.getLayoutParams();
		// Right-side width is the scaled 995 content plus the left and right border padding.
		int rightLayoutWidth = XYApp.scaleWidth(995) + pdd.left + pdd.right;
		rlp.width = rightLayoutWidth;
		rlp.rightMargin = XYApp.scaleWidth(138);

		// 顶部的遮盖区域设置高度
		coverLayout = (LinearLayout) findViewById(R.id.ll_cover);
		RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) coverLayout
				.getLayoutParams();
		// The cover is exactly as tall as the border's top padding.
		llp.height = pdd.top;

		// 设置左侧的关键字输入键盘
		keyBoard = (KeyBoardView) findViewById(R.id.keyBoardView);
		RelativeLayout.LayoutParams Layoutparams = (RelativeLayout.LayoutParams) keyBoard
				.getLayoutParams();
		Layoutparams.leftMargin = XYApp.scaleWidth(85);
		Layoutparams.topMargin = XYApp.scaleWidth(28);
		keyBoard.setLayoutParams(Layoutparams);
		keyBoard.setItemFocusChangedListener(focusChangeListener);
		// 键盘宽度700，按键大小142，右侧提示区域350
		int keyWidth = XYApp.scaleWidth(700);
		keyBoard.initLayout(keyWidth, XYApp.screenShortSide,
				XYApp.scaleWidth(142), XYApp.scaleWidth(350));
		keyBoard.setOnKeyChangedListener(this);

		// 搜索结果表格设置
		RelativeLayout.LayoutParams gridr = (RelativeLayout.LayoutParams) resultGrid
				.getLayoutParams();
		// The top padding is subtracted from the scaled 56 margin because the grid also receives
		// that padding as its top offset.
		gridr.topMargin = XYApp.scaleWidth(56) - pdd.top;
		resultGrid.setColumnSize(columnCount);
		// 设置偏移量
		resultGrid.setOffsets(pdd.left, pdd.top, pdd.right, pdd.bottom);
		resultGrid.setColSpace(XYApp.scaleWidth(40));
		resultGrid.setRowSpace(XYApp.scaleWidth(40));

		// 设置适配器
		searchResults = new ArrayList<GameSearchResult>();
		resultAdapter = new SearchResultAdapter(this, pdd, searchResults,
				focusChangeListener);
		resultGrid.setAdapter(resultAdapter);

		// When a grid scroll finishes, the view handed to the listener drives updateDividers.
		resultGrid.setScrollFinishListener(scrollFinishListener);

		firstDivider = findViewById(R.id.v1);
		secondDivider = findViewById(R.id.v2);
		thirdDivider = findViewById(R.id.v3);
		LinearLayout.LayoutParams flp = (LinearLayout.LayoutParams) firstDivider.getLayoutParams();
		// Each divider spans a third of the scaled 995 width, and the outer two also span the
		// border padding; with an unscaled 995 that is 331 each, and 332 for the middle one.
		flp.width = pdd.left + XYApp.scaleWidth(995) / columnCount;
		LinearLayout.LayoutParams slp = (LinearLayout.LayoutParams) secondDivider.getLayoutParams();
		slp.width = XYApp.scaleWidth(995) / columnCount + 1;
		LinearLayout.LayoutParams tlp = (LinearLayout.LayoutParams) thirdDivider.getLayoutParams();
		tlp.width = pdd.right + XYApp.scaleWidth(995) / columnCount;
	}

	private GridListener scrollFinishListener = new GridListener() {
		@Override
		public void done(View result) {
			updateDividers(result);
		}

	};

	private void updateDividers(View result) {
		// The view's column is its child index modulo columnCount, so child 4 falls in column 1.
		switch (resultGrid.indexOfChild(result) % columnCount) {
		case 0:
			// When the view's top is at 0 within the grid, the divider matching its column is
			// hidden and the other two are shown; in any other position, or for an unexpected
			// column, all three are shown.
			if (result.getTop() == 0) {
				firstDivider.setVisibility(View.INVISIBLE);
				secondDivider.setVisibility(View.VISIBLE);
				thirdDivider.setVisibility(View.VISIBLE);
			} else {
				firstDivider.setVisibility(View.VISIBLE);
				secondDivider.setVisibility(View.VISIBLE);
				thirdDivider.setVisibility(View.VISIBLE);
			}
			break;
		case 1:
			if (result.getTop() == 0) {
				firstDivider.setVisibility(View.VISIBLE);
				secondDivider.setVisibility(View.INVISIBLE);
				thirdDivider.setVisibility(View.VISIBLE);
			} else {
				firstDivider.setVisibility(View.VISIBLE);
				secondDivider.setVisibility(View.VISIBLE);
				thirdDivider.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			if (result.getTop() == 0) {
				firstDivider.setVisibility(View.VISIBLE);
				secondDivider.setVisibility(View.VISIBLE);
				thirdDivider.setVisibility(View.INVISIBLE);
			} else {
				firstDivider.setVisibility(View.VISIBLE);
				secondDivider.setVisibility(View.VISIBLE);
				thirdDivider.setVisibility(View.VISIBLE);
			}
			break;
		default:
			firstDivider.setVisibility(View.VISIBLE);
			secondDivider.setVisibility(View.VISIBLE);
			thirdDivider.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 加载搜索缓存文件
	 */
	private void loadSearchCache() {
		// The cache file name is fixed under AppPaths.cacheDirectory.
		final String filePath = AppPaths.cacheDirectory + "/search.cache";
		File cacheFile = new File(filePath);
		List<GameSearchResult> result = IntelligentSearch
				.getListOfFile(cacheFile);
		if (searchResults != null) {
			// The picks are added to the same list object the adapter received in initViews, which
			// is why notifyDataSetChanged is enough and why this has to run after initViews.
			searchResults.addAll(pickRandomResults(result));
		}
		if (searchResults != null) {
			resultTip.setText("大家都在搜:");
		}
		resultAdapter.notifyDataSetChanged();
		keyBoard.requestDefaultFocus();
	}

	/**
	 * Every touch event goes to these listeners before normal dispatch; their results are ignored
	 * and the event always continues. The capacity of 10 is only an initial size, not a limit.
	 */
	public ArrayList<TouchListener> touchListeners = new ArrayList<TouchListener>(10);

	public void addTouchListener(TouchListener listener) {
		touchListeners.add(listener);
	}

	@Override
	public void onKeyChanged(String s) {
		AppLog.debug("onKeyChanged--->" + s);
		// Each change starts a new SearchTask with the whole current input.
		new SearchTask(this).execute(s);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		for (TouchListener listener : this.touchListeners) {
			listener.onTouchEvent(ev);
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// The clean runs before loadSearchCache reads search.cache.
		CacheCleaner.clean();
		initViews();
		loadSearchCache();
	}

}
