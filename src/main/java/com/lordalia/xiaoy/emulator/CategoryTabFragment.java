/*
 * Shows one game category as a ViewPager of page fragments, with a bottom bar of left arrow,
 * "current/total" text and right arrow whenever there is more than one page. For ordinary
 * categories, loadPageNum requests the page count and its callbacks call updatePageCount, which
 * either rebuilds the page list or grows and shrinks it in place after setCategory. The "all"
 * category, with id "-1", goes to onLoadPage instead, which subclasses fill in. allPages caches
 * every page ever created for reuse, while pageFragments holds the pages currently given to the
 * adapter. TabPageChangeListener keeps currentPage in step, and handlePageKey with TabPageLayout
 * turns D-pad keys on the page number into page turns.
 */
package com.lordalia.xiaoy.emulator;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.adapter.MainFragmentPagerAdapter;
import com.lordalia.xiaoy.data.model.ResourceModel;
import com.lordalia.xiaoy.res.GameCategoryTabRes;
import com.lordalia.xiaoy.ui.BaseActivity;
import com.lordalia.xiaoy.ui.EmulatorCategoryActivity;
import com.lordalia.xiaoy.utils.Logger2;
import com.lordalia.xiaoy.view.ContainerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class CategoryTabFragment extends LazyFragment implements ContainerView
{
	/**
	 * Index of the page the pager shows, written by TabPageChangeListener. It drives the "n/total"
	 * text and the arrow clamping in handlePageKey.
	 */
	int currentPage;
	private GameCategoryTabRes categoryRes;
	private String pageTag;
	private TabPageLayout rootLayout;
	public ViewPager pager;
	private MainFragmentPagerAdapter pagerAdapter;
	private LinearLayout pageNavBar;
	Context context;
	TextView pageNumText;
	/**
	 * Only setTabNextFocusUp sets this to true, and callers reset it to false first. rebuildPages
	 * copies it into the arguments of each new page.
	 */
	public boolean hasPageNav;

	/**
	 * Fixed view ids: they let the pager be laid out above the nav bar and let a tab point its
	 * up-focus at the page number.
	 */
	private static int pagerId = 2320;
	private static int indicatorBarId = 2305;
	public static int pageNumId = 2306;
	/**
	 * Number of pages in use. It is 0 until the first count arrives and again after onDestroyView.
	 */
	protected int pageCount;
	/**
	 * Pages currently in the adapter, normally the first pageCount entries of allPages.
	 */
	protected ArrayList<BaseCategoryTabFragment> pageFragments;
	/**
	 * Every page created so far. Entries are kept when the count shrinks so that a later, larger
	 * count reuses them, and the adapter receives this list as activeFragments.
	 */
	private ArrayList<BaseCategoryTabFragment> allPages;
	private ViewPager.OnPageChangeListener pageChangeListener;

	public CategoryTabFragment()
	{
		pageTag = CategoryTabFragment.class.getSimpleName();
		allPages = new ArrayList<BaseCategoryTabFragment>();
		currentPage = 0;

		pageChangeListener = new TabPageChangeListener(this);
	}

	/**
	 * Finds this category's tab by matching categoryRes against the activity's tabResources, then
	 * points that tab's up-focus at id, where -1 means none. This requires a non-null categoryRes
	 * whenever the activity is an EmulatorCategoryActivity.
	 */
	private void setTabNextFocusUp(int id)
	{
		if (id != -1)
		{
			hasPageNav = true;
		}

		if (activity instanceof EmulatorCategoryActivity)
		{
			final EmulatorCategoryActivity parent = (EmulatorCategoryActivity) activity;
			GameCategoryTabRes currentRes = categoryRes;
			for (int i = 0; i < parent.tabResources.size(); ++i)
			{
				if (currentRes.equals(parent.tabResources.get(i)) && parent.tabContainer.getChildCount() > i)
				{
					parent.tabContainer.getChildAt(i).setNextFocusUpId(id);
					break;
				}
			}
		}
	}

	/**
	 * Rebuilds the nav bar from scratch, with all three views sized through XYApp scaling. With
	 * currentPage 0 and 3 pages, the text reads "1/3".
	 */
	private void addPageNavViews(int pageCount)
	{
		pageNavBar.removeAllViews();
		leftArrow = new ImageView(context);
		LinearLayout.LayoutParams arrowLLP = new LinearLayout.LayoutParams(XYApp.scaleWidth(60),
				XYApp.scaleHeight(60));
		arrowLLP.leftMargin = (int) (5.0 * XYApp.getInstance().getWidthScale());
		arrowLLP.rightMargin = (int) (5.0 * XYApp.getInstance().getWidthScale());
		leftArrow.setBackgroundResource(R.drawable.page_left_arrows_selector);

		pageNumText = new TextView(context);
		pageNumText.setId(pageNumId);
		LinearLayout.LayoutParams pageNumRlp = new LinearLayout.LayoutParams(XYApp.scaleWidth(100),
				XYApp.scaleHeight(60));
		pageNumText.setTextSize(18.0F);
		pageNumText.setGravity(Gravity.CENTER);
		pageNumText.setText((currentPage + 1) + "/" + pageCount);
		pageNumText.setTextColor(getResources().getColorStateList(R.color.page_num_color_selector));
		pageNumText.setLayoutParams(pageNumRlp);
		pageNumText.setBackgroundResource(R.drawable.page_focus_bg_selector);
		// Only the page number takes focus; the arrows just show the pressed state that
		// handlePageKey sets.
		pageNumText.setFocusable(true);

		rightArrow = new ImageView(context);
		LinearLayout.LayoutParams rightArrowLlp = new LinearLayout.LayoutParams(XYApp.scaleWidth(60),
				XYApp.scaleHeight(60));
		rightArrowLlp.leftMargin = (int) (5.0 * XYApp.getInstance().getWidthScale());
		rightArrowLlp.rightMargin = (int) (5.0 * XYApp.getInstance().getWidthScale());
		rightArrow.setBackgroundResource(R.drawable.page_right_arrows_selector);

		pageNavBar.addView(leftArrow, arrowLLP);
		pageNavBar.addView(pageNumText);
		pageNavBar.addView(rightArrow, rightArrowLlp);
	}

	public ImageView leftArrow;
	public ImageView rightArrow;

	/**
	 * Shows the loading indicator and starts the count request; CategoryPageNumCallback or
	 * CategoryErrorListener hides the indicator again. updatePager selects the refresh path in
	 * updatePageCount. Without an activity, nothing happens.
	 */
	private void loadPageNum(boolean updatePager, GameCategoryTabRes categoryRes)
	{
		if (activity != null)
		{
			String url;
			if (categoryRes == null)
			{
				Logger2.logInfo("TabFragment.getUrl categoryRes is null!");
				url = "";
			} else
			{
				// An itemCount of 1 selects the newest-shelves count; any other value selects the
				// count by label id. Both requests ask for pages of 8 games.
				url = categoryRes.itemCount == 1
						? String.format("http://api.example:8888/wellalix/gameAction_newShelvesGameListSumPage?pageSize=%s", 8)
						: String.format("http://api.example:8888/wellalix/gameLabelAction_gameSumPageNumByLabelId?labelId=%s&pageSize=%s",
								categoryRes.id, 8);
			}
			ResourceModel model = new ResourceModel(url);
			model.addCallback(new CategoryPageNumCallback(this, model, updatePager, categoryRes));
			model.addErrorListener(new CategoryErrorListener(this, categoryRes));

			((BaseActivity)activity).showLoading(activity);
			model.load();
		}
	}

	/**
	 * Rebuilds pageFragments for pageCount, raising 0 to 1. Cached pages are reused and the rest
	 * are created with index, category and nav flag in their arguments. For example, a count of 3
	 * with one cached page reuses page 0 and creates pages 1 and 2.
	 */
	private void rebuildPages()
	{
		if (pageCount == 0)
		{
			pageCount = 1;
		}

		// Must be settled before the new pages below copy it into their arguments.
		hasPageNav = false;
		if (pageCount > 1)
		{
			addPageNavViews(pageCount);
			setTabNextFocusUp(pageNumId);
		} else
		{
			setTabNextFocusUp(-1);
		}

		if (pageFragments == null)
		{
			pageFragments = new ArrayList<BaseCategoryTabFragment>();
		}

		// The earlier size, used below to decide whether the adapter needs to hear about the
		// change.
		int lastSize = pageFragments.size();
		pageFragments.clear();
		for (int i = 0; i < pageCount; ++i)
		{
			BaseCategoryTabFragment page;
			if (i < allPages.size())
			{
				page = allPages.get(i);
			}
			else
			{
				page = createPage();
				Bundle bundle = new Bundle();
				bundle.putInt("KEY_PAGE_PARAMS_INDEX", i);
				bundle.putParcelable("KEY_PAGE_PARAMS_RES", categoryRes);
				bundle.putBoolean("KEY_PAGE_PARAMS_1", hasPageNav);
				page.setArguments(bundle);
				allPages.add(page);
			}
			pageFragments.add(page);
		}

		// The adapter is created on the first real change, set on any new pager, and only
		// notified otherwise.
		if (lastSize != pageFragments.size() || pager.getAdapter() != pagerAdapter)
		{
			if (pagerAdapter == null)
			{
				pagerAdapter = new MainFragmentPagerAdapter(activity.getSupportFragmentManager(), pageFragments);
				pager.setAdapter(pagerAdapter);
				// The adapter is given the whole cache as well, not only the active pages.
				pagerAdapter.activeFragments = allPages;
			}
			else if (pager.getAdapter() != pagerAdapter)
			{
				pager.setAdapter(pagerAdapter);
			}
			else
			{
				pagerAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
	{
		// The category comes from the arguments; setCategory may replace it later.
		categoryRes = getArguments().getParcelable("KEY_PAGE_PARAMS_RES");
		context = inflater.getContext();
		createPageViews();

		return rootLayout;
	}

	/**
	 * Applies a page count from a request. Results for a category other than the current one, or
	 * arriving after the activity is gone, are dropped. With update false, pages are rebuilt only
	 * when the count changed. With update true, pageFragments is edited in place and every page
	 * gets the category again.
	 */
	protected final synchronized void updatePageCount(int pageCounts, boolean update, GameCategoryTabRes categoryRes)
	{
		if (!categoryRes.equals(this.categoryRes))
		{
			return;
		}

		if (activity == null || activity.isFinishing())
		{
			return;
		}

		if (update)
		{
			hasPageNav = false;

			// Growing, for example from 2 to 4 pages, appends two pages: cached allPages entries
			// at the current size are used when present, otherwise new pages are created. This
			// relies on pageFragments.size() equalling pageCount.
			if (pageCount - pageCounts < 0)
			{
				for (int i = 0; i < pageCounts - pageCount; ++i)
				{
					BaseCategoryTabFragment page = null;
					if (allPages.size() > pageFragments.size())
					{
						Fragment pageFrag = allPages.get(pageFragments.size());
						if (pageFrag instanceof BaseCategoryTabFragment)
						{
							page = (BaseCategoryTabFragment) pageFrag;
						}
					}
					if (page == null)
					{
						page = createPage();
						Bundle bundle = new Bundle();
						bundle.putInt("KEY_PAGE_PARAMS_INDEX", pageFragments.size());
						bundle.putParcelable("KEY_PAGE_PARAMS_RES", this.categoryRes);
						page.setArguments(bundle);
						allPages.add(page);
					}
					pageFragments.add(page);
				}
			} else if (pageCount - pageCounts > 0)
			{
				// Shrinking, for example from 4 to 2, trims only the last two entries of
				// pageFragments; allPages keeps them. Unlike rebuildPages, a count of 0 here
				// empties the list.
				while (pageCounts < pageFragments.size())
				{
					pageFragments.remove(pageFragments.size() - 1);
				}
			}

			if (pageCount != pageCounts)
			{
				pageCount = pageCounts;
				if (pageCount > 1)
				{
					// If the bar is hidden but its number view still exists, the text is simply
					// updated; in every other case the bar's views are rebuilt.
					if (pageNavBar.getVisibility() == View.INVISIBLE)
					{
						pageNavBar.setVisibility(View.VISIBLE);
						if (pageNumText != null)
						{
							pageNumText.setText((currentPage + 1) + "/" + pageCounts);
						}
						else
						{
							addPageNavViews(pageCount);
						}
					}
					else
					{
						addPageNavViews(pageCount);
					}
					setTabNextFocusUp(pageNumId);
				} else
				{
					pageNavBar.setVisibility(View.INVISIBLE);
					setTabNextFocusUp(-1);
				}
				// Expects rebuildPages to have created pagerAdapter earlier.
				pagerAdapter.notifyDataSetChanged();
			}
			else if (pageCount > 1)
			{
				setTabNextFocusUp(pageNumId);
			}

			for (BaseCategoryTabFragment page : pageFragments) {
				page.applyCategory(this.categoryRes);
			}
		} else if (pageCount != pageCounts)
		{
			pageCount = pageCounts;
			rebuildPages();
		}
	}

	/**
	 * Before any pages exist, this only stores the category and index. Otherwise it resets the
	 * first page's panel, jumps to page 0 without animation and reloads with refresh on. The "all"
	 * category goes to onLoadPage; other categories go to loadPageNum.
	 */
	public final void setCategory(GameCategoryTabRes categoryRes, int index)
	{
		this.categoryRes = categoryRes;
		pageIndex = index;

		if (pageFragments == null || pageFragments.size() == 0)
		{
			return;
		}

        BaseCategoryTabFragment page = pageFragments.get(0);
        if(page.tabPanel != null) {
            page.tabPanel.detach(-1);
			page.tabPanel.attached = false;
			page.tabPanel.pending = true;
        }
        if(pager.getCurrentItem() != 0) {
            pager.setCurrentItem(0, false);
        }

        if(isAllCategory()) {
            android.support.v4.app.a.e("tabfragment_normal_action");
            onLoadPage(true, categoryRes);
        } else {
			// If the a.b check on context fails, no request is made and the pages keep their old
			// count.
			if(android.support.v4.app.a.b(context)) {
            	android.support.v4.app.a.e("tabfragment_normal_action");
				loadPageNum(true, categoryRes);
			} else {
            	android.support.v4.app.a.e("tabfragment_net_error_action");
			}
        }
	}

	protected void onLoadPage(boolean updatePager, GameCategoryTabRes categoryRes) { }

	/**
	 * Left and right turn the page, clamped at both ends; for example, right on page 3 of 3 stays
	 * on index 2. The matching arrow is shown pressed and the turn is logged. Returns true when
	 * the key is consumed.
	 */
	public boolean handlePageKey(int keyCode, KeyEvent event)
	{
		boolean result = false;

		if (pageNumText != null && pageNumText.isFocused())
		{
			switch (keyCode)
			{
				case KeyEvent.KEYCODE_DPAD_LEFT:
					leftArrow.setPressed(true);
					pager.setCurrentItem(Math.max(0, currentPage - 1));
					result = true;

					String prevCate = categoryRes != null ? categoryRes.title : "";
					MobclickAgent.onEvent(context, "click_pre_page", prevCate);
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					rightArrow.setPressed(true);
					pager.setCurrentItem(Math.min(currentPage + 1, pageCount - 1));
					result = true;

					String nextCate = categoryRes != null ? categoryRes.title : "";
					MobclickAgent.onEvent(context, "click_next_page", nextCate);
					break;
			}
		}

		// swallow DPAD_RIGHT once focus has reached the last item of the last page
		if (rootLayout != null) {
			if (rootLayout.reachedEdge) {
				switch (keyCode)
				{
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						result = true;
						break;
				}
			} else {
				rootLayout.reachedEdge = false;
			}
		}

		return result;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// The "all" category skips the count request. For other categories, failing the a.b check
		// returns early, so the tab-click event is not logged.
		if(isAllCategory()) {
			onLoadPage(false, categoryRes);
		} else {
			if (android.support.v4.app.a.b(context)) {
				android.support.v4.app.a.e("tabfragment_normal_action");
				loadPageNum(false, categoryRes);
			} else {
            	android.support.v4.app.a.e("tabfragment_net_error_action");
				return;
			}
		}

		String cate = categoryRes != null ? categoryRes.title : "";
		MobclickAgent.onEvent(context, "click_categroy_tab", cate);
	}

	@Override
	public final void onVisibleChanged(boolean visible)
	{
		super.onVisibleChanged(visible);

		if (visibleToUser)
		{
			MobclickAgent.onPageEnd(pageTag);
		}
	}

	@Override
	public final void onStart()
	{
		super.onStart();
	}

	@Override
	public final void onStop()
	{
		super.onStop();
	}

	@Override
	public final void onDestroyView()
	{
		super.onDestroyView();

		pageNavBar = null;
		// Reset so that the next count is seen as a change and rebuilds the pages for the new
		// views.
		pageCount = 0;
		rootLayout.removeAllViews();
		// Nulled so that createPageViews builds a new layout and pager on the next onCreateView;
		// rebuildPages then sets the kept adapter on that new pager.
		rootLayout = null;
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Builds the root layout only once per view lifetime: the pager fills the space above the nav
	 * bar, and the nav bar is bottom-aligned at a scaled height of 60. The nav bar starts empty
	 * until addPageNavViews fills it.
	 */
	protected void createPageViews()
	{
		if (rootLayout == null)
		{
			rootLayout = new TabPageLayout(this, context);
			rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

			RelativeLayout.LayoutParams rllp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			rllp1.addRule(RelativeLayout.ABOVE, indicatorBarId);
			pager = new ViewPager(activity);
			pager.setId(pagerId);
			pager.setOnPageChangeListener(pageChangeListener);
			pageNavBar = new LinearLayout(context);
			pageNavBar.setId(indicatorBarId);
			pageNavBar.setGravity(Gravity.CENTER_HORIZONTAL);

			RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					XYApp.scaleHeight(60));
			rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			rootLayout.addView(pager, rllp1);
			rootLayout.addView(pageNavBar, rllp);
		}
	}

	@Override
	public final void onShow()
	{
		super.onShow();

		// The analytics page tag is "Class-index-title", or "Class-index" without a category, in
		// which case "no" is logged as the category name.
		String categoryName = "no";
		if (categoryRes != null)
		{
			pageTag = String.format("%s-%s-%s", getClass().getSimpleName(), String.valueOf(pageIndex), categoryRes.title);
			categoryName = categoryRes.title;
		} else
		{
			pageTag = String.format("%s-%s", getClass().getSimpleName(), String.valueOf(pageIndex));
		}
		MobclickAgent.onPageStart(pageTag);

		if (context != null)
		{
			MobclickAgent.onEvent(context, "click_categroy_tab", categoryName);
		}

		// The page count is requested again each time the tab is shown; with a null categoryRes,
		// loadPageNum uses an empty URL.
		if (activity != null)
		{
			if (categoryRes != null && isAllCategory())
			{
				onLoadPage(false, categoryRes);
			} else
			{
				loadPageNum(false, categoryRes);
			}
		}
	}

	protected abstract BaseCategoryTabFragment createPage();

	protected final boolean isAllCategory()
	{
		// The id "-1" marks the all-games category; a null category never counts as "all".
		return categoryRes == null ? false : categoryRes.id.equals("-1");
	}

	protected final List<BaseCategoryTabFragment> getPages()
	{
		return pageFragments;
	}

	@Override
	public final View getFocusTarget()
	{
		// Without a nav bar, a new detached View is returned so that callers always get a non-null
		// target.
		return pageNumText == null ? new View(context) : pageNumText;
	}

	@Override
	public final RelativeLayout getContainer()
	{
		return rootLayout;
	}
}
