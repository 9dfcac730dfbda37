/*
 * Error path of the page-count request made by CategoryTabFragment.loadPageNum. If the activity is
 * still alive, it hides the loading indicator and reports zero pages for the request's category,
 * with refresh off.
 */
package com.lordalia.xiaoy.emulator;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordalia.xiaoy.res.GameCategoryTabRes;
import com.lordalia.xiaoy.ui.BaseActivity;

final class CategoryErrorListener implements Response.ErrorListener
{
    private final GameCategoryTabRes categoryRes;
    private CategoryTabFragment owner;

    CategoryErrorListener(CategoryTabFragment fragment, GameCategoryTabRes tabRes)
    {
        owner = fragment;
        categoryRes = tabRes;
    }

    @Override
    public final void onErrorResponse(VolleyError error)
    {
        if (owner.activity != null && !owner.activity.isFinishing())
        {
            ((BaseActivity)owner.activity).hideLoading();
            // A count of 0 that differs from the current count rebuilds the pages, and
            // rebuildPages raises 0 to a single page.
            owner.updatePageCount(0, false, categoryRes);
        }
    }
}
