/*
 * Shows the user's MineCoupon list as CouponView rows. Each row gets its position, the adapter's
 * focus and click listeners, and a list of background descriptions. The backgrounds are read once,
 * in the constructor, from the online config parameter "couponImgs" as a JSON list of CouponBg,
 * and the same list is passed to every row.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.lordalia.analysis.config.OnlineConfig;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.moduler.ui.customwidget.CouponView;
import com.xy51.libcommon.entity.coupon.CouponBg;
import com.xy51.libcommon.entity.coupon.MineCoupon;
import com.xy51.libcommon.util.JsonUtil;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MineCoupon> coupons;
    private CouponView.CouponItemClickListener itemClickListener;
    private CouponView.CouponFocusChangeListener focusListener;
    /**
     * Stays null when reading or parsing the config fails, and loadBackground then receives null
     * for every row.
     */
    List<CouponBg> couponBgs;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CouponViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public CouponAdapter(Context context, List<MineCoupon> coupons) {
        this.context = context;
        this.coupons = coupons;
        // Runs before any holder exists, so every bind sees the result of this single read.
        loadCouponBgs();
    }


    public CouponViewHolder createHolder(ViewGroup parent, int viewType) {
        CouponView view = new CouponView(context);
        return new CouponViewHolder(view);
    }

    public void setFocusListener(CouponView.CouponFocusChangeListener focusListener) {
        this.focusListener = focusListener;
    }



    public void bindHolder(CouponViewHolder holder, int position) {
        holder.widget.setCoupon(position, coupons.get(position));
        // Both listeners are passed on every bind, even when they are null.
        holder.widget.setOnFocusChangeListener(focusListener);
        holder.widget.setOnItemClickListener(itemClickListener);
        // The coupon is fetched again here, so each row gets the background list together with its
        // own coupon.
        holder.widget.loadBackground(couponBgs,coupons.get(position));
    }


    @Override
    public int getItemCount() {
        return coupons == null ? 0 : coupons.size();
    }


    public class CouponViewHolder extends RecyclerView.ViewHolder {
        CouponView widget;

        public CouponViewHolder(View view) {
            super(view);
            widget = (CouponView) view;
        }
    }


    /**
     * Reads the "couponImgs" value from OnlineConfig, casts it to String and parses it with a Gson
     * TypeToken for List<CouponBg>. Any exception thrown along the way, including a
     * ClassCastException when the value is not a String, is logged and swallowed, and couponBgs
     * keeps its previous value.
     */
    private void loadCouponBgs() {
        try {
            couponBgs = JsonUtil.fromJsonList((String) OnlineConfig.getInstance(XiaoYApplication.get())
                            .getParams().get("couponImgs"),
                    new TypeToken<List<CouponBg>>() {
                    }
            );
        } catch (Exception ex) {
            DebugLog.info("CouponAdapter error--- " + ex.toString());
        }
    }
}
