/*
 * Builds the management screen's row of five fixed entries in a pager, padded with blank pages.
 * Each entry gets a title and icon chosen by position, a focus frame sized from the border
 * nine-patch, up-focus to the activity's current tab, and a ManageItemClickListener carrying this
 * adapter and the position. The fourth entry also shows an update tip when the update info says
 * so, and it registers an UpdateReceiver for the new-version broadcasts.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.app.a;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.ui.MainActivity;
import com.lordalia.xiaoy.utils.NinePatchChunk;
import com.lordalia.xiaoy.view.ManageItemLayout;
import com.lordalia.xiaoy.view.UpdateReceiver;
import com.lordalia.xiaoy.view.ViewPager;

public final class ManagePagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;

    Context context;
    private MainActivity activity;

    private int itemWidth;
    private int itemHeight;
    private Rect ninePatchPadding;
    Handler handler;

    public ManagePagerAdapter(Context ctx, Handler handler) {
        this.context = ctx;
        activity = (MainActivity) ctx;
        this.inflater = LayoutInflater.from(ctx);
        this.handler = handler;

        // Item size follows the other grid adapters: 600 scaled units capped at the long side over
        // 4.5, with a height of 1.4715 times the width. The focus frame below is built from these
        // values.
        itemWidth = XYApp.scaleWidth(600);
        if (itemWidth > XYApp.screenLongSide / 4.5) {
            itemWidth = (int) (XYApp.screenLongSide / 4.5);
        }
        itemHeight = (int) (itemWidth * 1.4715);

        Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.border);
        NinePatchChunk ninePatchChunk = NinePatchChunk.parse(bitmap.getNinePatchChunk());
        ninePatchPadding = ninePatchChunk.padding;
    }

    @SuppressWarnings ("deprecation")
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        ManageItemLayout v = (ManageItemLayout) inflater.inflate(R.layout.view_manage_item, null);
        // getCount is 10, so positions 1–5 are the entries and positions 0 and 6–9 are invisible
        // blanks. Blanks still join the pager so destroyItem can remove them.
        if (position == 0 || position > 5) {
            v.setVisibility(View.INVISIBLE);
            ((ViewPager) container).addView(v);
        } else {
            v.setId(position);
            v.setNextFocusUpId(activity.getCurrentTabId());
            // The last entry points right-focus at itself, so focus stops before the blanks.
            if (position == 5) {
                v.setNextFocusRightId(position);
            }

            if (position == 4) {

                if (XYApp.getInstance().updateInfo != null) {

                    // The tip shows only when getIsUpdate() is exactly "Y"; a null or empty value
                    // is skipped before equals is called.
                    if (!TextUtils.isEmpty(XYApp.getInstance().updateInfo
                            .getIsUpdate())
                            && XYApp.getInstance().updateInfo.getIsUpdate()
                            .equals("Y")) {
                        v.showTip();
                    }
                }

                // The receiver is kept on the view and registered through XYApp for both the
                // new-version download action and the tip action.
                v.progressListener =
                        new UpdateReceiver(v, (byte) 0);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("new_version_download_action");
                intentFilter.addAction("new_version_tip_action");
                XYApp.getInstance().addReceiver(intentFilter, v.progressListener);
            }

            v.setClickable(true);
            v.setOnClickListener(new ManageItemClickListener(this, position));

            String name = null;
            int drawable = 0;
            // Positions 1 to 5 are download manager, install package manager, my apps, check for
            // update and about us.
            switch (position) {
                case 1:
                    name = "下载管理";
                    drawable = R.drawable.download;
                    break;
                case 2:
                    name = "安装包管理";
                    drawable = R.drawable.apk_manage;
                    break;
                case 3:
                    name = "我的应用";
                    drawable = R.drawable.my_apps;
                    break;
                case 4:
                    name = "检查更新";
                    drawable = R.drawable.check_newversion;
                    break;
                case 5:
                    name = "关于我们";
                    drawable = R.drawable.about_us;
                    break;
            }
            //焦点边框尺寸包含 .9 图的内边距
            RelativeLayout.LayoutParams borderParams = (RelativeLayout.LayoutParams) v.focusBorder.getLayoutParams();
            // Negative margins pull the frame out by the nine-patch padding. With padding of 10 on
            // each side and a 426 × 626 item, the frame is 446 × 646 and starts 10 pixels left of
            // and above the item.
            borderParams.leftMargin = -ninePatchPadding.left;
            borderParams.rightMargin = -ninePatchPadding.right;
            borderParams.topMargin = -ninePatchPadding.top;
            borderParams.height = itemHeight + ninePatchPadding.top + ninePatchPadding.bottom;
            borderParams.width = itemWidth + ninePatchPadding.left + ninePatchPadding.right;
            v.focusBorder.setLayoutParams(borderParams);
            v.name = name;
            v.nameText.setText(name);
            v.iconView.setImageBitmap(a.a(v.getResources(), drawable, v.iconWidth, v.iconHeight));
            v.setFocusable(true);
            ((ViewPager) container).addView(v);
        }
        return v;
    }

    @Override
    public final void destroyItem(ViewGroup pager, int position, Object view) {
        pager.removeView((View) view);
    }

    @Override
    public final boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public final int getCount() {
        return 10;
    }

    @Override
    public final float getPageWidth(int position) {
        // Four and a half pages fit across the pager.
        return (float) 0.22222222222222;
    }


}
