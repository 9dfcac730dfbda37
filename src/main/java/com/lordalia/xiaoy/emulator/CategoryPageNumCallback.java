/*
 * Success path of the page-count request made by CategoryTabFragment.loadPageNum. It reads the
 * page number from the loaded resource and, if the activity is still alive, hides the loading
 * indicator and passes the count to updatePageCount.
 */
package com.lordalia.xiaoy.emulator;

import com.lordalia.xiaoy.data.model.DataChangeListener;
import com.lordalia.xiaoy.data.model.ResourceModel;
import com.lordalia.xiaoy.res.GameCategoryListPageNumRes;
import com.lordalia.xiaoy.res.GameCategoryTabRes;
import com.lordalia.xiaoy.ui.BaseActivity;

final class CategoryPageNumCallback implements DataChangeListener
{
	private final ResourceModel request;
	/**
	 * Chooses between the in-place update path and the rebuild path in updatePageCount.
	 */
	private final boolean isRefresh;
	/**
	 * The category as it was at request time; updatePageCount drops the result if the fragment has
	 * since switched to another category.
	 */
	private final GameCategoryTabRes categoryRes;
    private CategoryTabFragment owner;

	CategoryPageNumCallback(CategoryTabFragment fragment, ResourceModel rm, boolean refresh, GameCategoryTabRes categroyRes)
	{
        owner = fragment;
		request = rm;
		isRefresh = refresh;
		categoryRes = categroyRes;
	}

	@Override
	public final void onDataChanged()
	{
		int pageNum = ((GameCategoryListPageNumRes) request.resource).pageNumber;
		if (owner.activity != null && !owner.activity.isFinishing())
		{
            ((BaseActivity)owner.activity).hideLoading();
			owner.updatePageCount(pageNum, isRefresh, categoryRes);
		}
	}
}
