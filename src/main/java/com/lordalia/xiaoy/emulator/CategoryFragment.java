/*
 * Shows game categories as pages of a custom ViewPager, building them from category JSON cached in
 * preferences rather than from a fresh request. onCreateView reads the cached string and parses it
 * into resources. Only when parsing yields a list does it attach a CategoryPagerAdapter and a
 * layout listener; otherwise the pager stays empty. Keys reach the pager only through onKeyDown
 * while it holds focus, and onDestroy resets a support-library field by reflection.
 */
package com.lordalia.xiaoy.emulator;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.adapter.CategoryPagerAdapter;
import com.lordalia.xiaoy.json.DataType;
import com.lordalia.xiaoy.json.JsonResourceParser;
import com.lordalia.xiaoy.res.BaseResource;
import com.lordalia.xiaoy.utils.PreferenceHelper;
import com.lordalia.xiaoy.view.ViewPager;

import java.lang.reflect.Field;
import java.util.List;

public final class CategoryFragment extends LazyFragment
{
  private static String PRE_KEY_CATEGORY_PAGE_TAB_DATA = "PRE_KEY_GAME_CATEGORY_TAB_DATA";
  private CategoryPagerAdapter adapter;
  private List<BaseResource> categories;
  private String cachedTabData = "";
  public ViewPager viewPager;

  @Override
  public final View onCreateView(LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_category, null);
    // The field's current value, initially empty, is the default used when no tab data has been
    // cached yet.
    cachedTabData = PreferenceHelper.getInstance(getActivity()).getString(PRE_KEY_CATEGORY_PAGE_TAB_DATA, this.cachedTabData);
    this.viewPager = ((ViewPager)view.findViewById(R.id.vp_category));
    this.viewPager.setLeftOffset(1);
    this.viewPager.setRightOffset(5);
    this.categories = JsonResourceParser.parseResourceList(this.cachedTabData, DataType.GameCategory, null);
    if (this.categories != null)
    {
      this.adapter = new CategoryPagerAdapter(getActivity(), this.categories);
      this.viewPager.setAdapter(this.adapter);
      this.viewPager.setPageMargin(XYApp.scaleWidth(28));
      // The adapter and the layout listener exist only when the cache parsed into a list.
      this.viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new CategoryLayoutListener(this));
    }
    return view;
  }

  /** Left and right turn the category pages while focus is inside the pager. */
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Returns false, leaving the key to the host, when no view was created or when the pager does
    // not hold focus.
    return viewPager != null && viewPager.hasFocus() && viewPager.executeKeyEvent(event);
  }

  public final boolean onKeyUp(int keyCode)
  {
    return false;
  }

  @Override
  public final void onDestroy()
  {
    super.onDestroy();
    // Clear the support Fragment's internal field "u" through reflection.
    try
    {
      Field field = Fragment.class.getDeclaredField("u");
      field.setAccessible(true);
      field.set(this, null);
      return;
    }
    catch (NoSuchFieldException e)
    {
      // A missing field becomes an unchecked exception, so onDestroy fails instead of going on
      // silently.
      throw new RuntimeException(e);
    }
    catch (IllegalAccessException e)
    {
      throw new RuntimeException(e);
    }
  }
}
