/*
 * Builds the navigation bar's item views from RecommendItem data for a BaseAdapter-driven
 * container. Each NavigationItemView is sized from its scaled picture size plus the padding Rect
 * given at construction. getView also records the views whose recommend order marks them as first
 * or last. The shared focus listener records which view last gained and last lost focus, and four
 * getters expose these views to callers. Clicks are routed by recommend type to a detail,
 * games-page or search screen through the stored context.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.xy51.libcommon.entity.recommend.RecommendItem;
import com.lordalia.xiaoy.ui.customwidget.EconomicHorizontalView;
import com.lordalia.xiaoy.ui.customwidget.NavigationItemView;
import com.lordalia.xiaoy.view.activity.DetailActivity;
import com.lordalia.xiaoy.view.activity.GamesPageActivity;
import com.lordalia.xiaoy.view.activity.SearchActivity;

import java.util.List;

/**
 * 导航条的适配器类
 */
public class RecommendsAdapter extends BaseAdapter {

    /**
     * Read directly by getCount, getItem and getView; positions index into it, and its size is
     * used to detect the last items by recommend order.
     */
    private List<RecommendItem> recommendItems;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * These belong to this adapter instance and keep the views it set last.
     */
    private NavigationItemView getFocusedView, getlastFocuedView, getfirstFocuedView;
    private NavigationItemView loseFocusedView;


    /**
     * Added unscaled around the scaled picture size. A picture 300 wide with left and right
     * padding of 10 gets a width of int4scalX(300) + 20.
     */
    private Rect mPadding;

    public RecommendsAdapter(List<RecommendItem> recommendItems,
                             Context context,Rect mPadding) {
        this.recommendItems = recommendItems;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mPadding = mPadding;
    }

    @Override
    public int getCount() {
        return recommendItems.size();
    }

    @Override
    public Object getItem(int position) {
        return recommendItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns whichever item most recently gained focus through mOnFocusChangeListener, or null
     * before any has.
     */
    public View getFocuedView() {
        return getFocusedView;
    }

    public View getlastFocuedView() {
        return getlastFocuedView;
    }
    public View getfirstFocuedView() {
        return getfirstFocuedView;
    }
    /**
     * Set when an item loses focus, just before its loseFocus call, so during a focus move it
     * holds the item focus just left.
     */
    public View getLosedFocuedView() {
        return loseFocusedView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendItem recommendItem = recommendItems.get(position);
        NavigationItemView contentView=null;

        EconomicHorizontalView.LayoutParams p;
            // Each call inflates a fresh NavigationItemView and the convertView argument plays no
            // part, so all the setup below applies to a brand-new view.
            contentView =  (NavigationItemView) mInflater.inflate(R.layout.navigation_item_layout, null) ;

            // A null or empty shadow flag and any value other than "1" produce the same result:
            // the scaled picture size plus padding, with 0 as initViews' last argument.
            if(TextUtils.isEmpty(recommendItem.getShadowFlag() )){

                p = new EconomicHorizontalView.LayoutParams(XiaoYApplication.int4scalX(recommendItem.getPicWidth()) + mPadding.left +mPadding.right,XiaoYApplication.int4scalX(recommendItem.getPicHeight()) +  mPadding.top + mPadding.bottom );
                p.setLocation(new EconomicHorizontalView.Location(position));
                contentView.setLayoutParams(p);

               contentView.initViews(mPadding, XiaoYApplication.int4scalX(recommendItem.getPicWidth()) + mPadding.left +mPadding.right, XiaoYApplication.int4scalX(recommendItem.getPicHeight()) + mPadding.top + mPadding.bottom ,0);
            }else if("1".equals(recommendItem.getShadowFlag())){


                // With flag "1" the layout height grows by int4scalX(6) plus int4scalX(132).
                // initViews receives the height without these additions and int4scalX(132) as its
                // last argument.
                p = new EconomicHorizontalView.LayoutParams(XiaoYApplication.int4scalX(recommendItem.getPicWidth()) + mPadding.left +mPadding.right, XiaoYApplication.int4scalX(recommendItem.getPicHeight()) +  mPadding.top + mPadding.bottom +XiaoYApplication.int4scalX(6)+XiaoYApplication.int4scalX(132));

                p.setLocation(new EconomicHorizontalView.Location(position));
                contentView.setLayoutParams(p);

                // Only an item at position 0 with flag "1" is marked to display in front within
                // the EconomicHorizontalView.
                if(position==0)
                    p.setDisplayInFront(Boolean.TRUE);

                contentView.initViews(mPadding,XiaoYApplication.int4scalX(recommendItem.getPicWidth()) + mPadding.left +mPadding.right,XiaoYApplication.int4scalX(recommendItem.getPicHeight()) + mPadding.top + mPadding.bottom,XiaoYApplication.int4scalX(132));

            }else{

                p = new EconomicHorizontalView.LayoutParams(XiaoYApplication.int4scalX(recommendItem.getPicWidth()) + mPadding.left +mPadding.right,XiaoYApplication.int4scalX(recommendItem.getPicHeight()) +  mPadding.top + mPadding.bottom );
                p.setLocation(new EconomicHorizontalView.Location(position));
                contentView.setLayoutParams(p);

                contentView.initViews(mPadding, XiaoYApplication.int4scalX(recommendItem.getPicWidth()) + mPadding.left +mPadding.right, XiaoYApplication.int4scalX(recommendItem.getPicHeight()) + mPadding.top + mPadding.bottom ,0);

            }
            // Remembered for getfirstFocuedView; if several items have order 1, the one built last
            // is kept.
            if (recommendItem.getRecommendOrder() == 1) {
                getfirstFocuedView = contentView;
            }
            // Orders equal to size or size - 1 both match. With 5 items, orders 4 and 5 both
            // qualify, and whichever of the two getView builds later is kept.
            if ((recommendItem.getRecommendOrder() == recommendItems.size())||recommendItem.getRecommendOrder() == (recommendItems.size() - 1)) {
                getlastFocuedView = contentView;
            }
            contentView.bindData(recommendItem);
            // Focusable in touch mode as well, so a touch also gives the item focus and triggers
            // the focus listener.
            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);
            contentView.setOnFocusChangeListener(mOnFocusChangeListener);
            contentView.setClickable(true);
            contentView.setOnClickListener(mOnClickListener);



        return contentView;
    }

    /**
     * Shared by all items: it calls the item's own onFocus or loseFocus and records the item in
     * getFocusedView or loseFocusedView for the getters above.
     */
    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v instanceof NavigationItemView) {
                NavigationItemView itemView = (NavigationItemView) v;
                if (hasFocus) {
                    itemView.onFocus();
                    getFocusedView = itemView;
                } else {
                    loseFocusedView = itemView;
                    itemView.loseFocus();
                }
            }
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v instanceof NavigationItemView) {
                NavigationItemView niv = (NavigationItemView) v;
                // Items with no bound data ignore clicks; for the others, handleClick runs before
                // any screen is started.
                if (niv.getData() != null) {
                    RecommendItem data = niv.getData();
                    niv.handleClick();
                    switch (data.getRecommendType()) {//根据不同的类型分发到不同的Activity
                        case 0:
                            // Type 0 opens the detail screen with the target id as mGameId; type 1
                            // opens the games page with the target id and name under key and
                            // keyName.
                            Intent intent = new Intent(context, DetailActivity.class);
                            intent.putExtra("mGameId", data.getTargetId());
                            context.startActivity(intent);
                            break;
                        case 1:
                            Intent mIntent = new Intent(context, GamesPageActivity.class);
                            mIntent.putExtra("key", data.getTargetId());
                            mIntent.putExtra("keyName",data.getTargetName());
                            context.startActivity(mIntent);
                            break;
                        case 2:
                            // Type 2 starts search only when specialTarget is "2"; other values,
                            // and any other type, do nothing beyond handleClick.
                            if(!TextUtils.isEmpty(data.getSpecialTarget())&&data.getSpecialTarget().equals("2")){
                                context.startActivity(new Intent(context, SearchActivity.class));
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };


};
