/*
 * A FrameLayout ad slot showing one image. setConfig fetches ad info with the config's ad id and
 * headers; on a 200 result with at least one material image it shows the first image, reports
 * success, and for the IMMEDIATELY callback type fires the ad's callback at once. For the FOCUS
 * type the callback fires when the view gains focus or requestCallBack(true) is called, both
 * throttled through the shared latestCallbackTime. Clicking opens the ad's scan-code URL in a
 * WebDialog when the config allows clicks.
 */
package com.xy51.libxyad.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xy51.libxyad.AdInfo;
import com.xy51.libxyad.Api;
import com.xy51.libxyad.BaseResult;
import com.xy51.libxyad.CallbackType;
import com.xy51.libxyad.R;
import com.xy51.libxyad.X5Init;
import com.xy51.libxyad.XYHttpClient;
import com.xy51.libxyad.XyAdConfig;
import com.xy51.libxyad.network.error.ANError;
import com.xy51.libxyad.network.interfaces.ParsedRequestListener;
import com.xy51.libxyad.network.widget.ANImageView;

public class XYAdView extends FrameLayout implements View.OnClickListener {
    public static final int NO_ID = -1;
    private ANImageView imageView;
    private XYADViewOnFocusedListener onFocusChangeListener;
    private XyAdConfig config;
    private long latestCallbackTime = 0;
    /**
     * Minimum gap for focus callbacks: 30 * 1000 = 30000 ms, so focus at 0 s and 20 s fires once,
     * and again at 31 s.
     */
    private static long INTERVAL = 30 * 1000;
    /**
     * When false, setConfig returns without storing the config or fetching.
     */
    private boolean showAd = true;
    /**
     * Replaced by each 200 response; null until then, which keeps clicks and focus callbacks
     * inert.
     */
    private AdInfo adInfo;

    public XYAdView(Context context) {
        this(context, null);
    }

    public XYAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XYAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot true, so the returned view is this layout itself.
        View view = inflater.inflate(R.layout.xyadview_layout, this, true);
        imageView = view.findViewById(R.id.imageView);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if(attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.XYAdView);
            try {
                // The placeholder is set only when the attribute is present; recycle runs in
                // finally even if reading fails.
                if (typedArray.hasValue(R.styleable.XYAdView_placeholderImage)) {
                    imageView.setDefaultImageResId(typedArray.getResourceId(R.styleable.XYAdView_placeholderImage, NO_ID));
                }
            } finally {
                typedArray.recycle();
            }
        }
        X5Init.getInstance(context);
        XYHttpClient.get(context);
        this.setOnClickListener(this);
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The listener hears every focus change, gained or lost, regardless of ad state or
        // throttling.
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(gainFocus, direction);
        }
        if(adInfo != null && config != null && config.getCallbackType() == CallbackType.FOCUS && gainFocus) {
            long currentTime = System.currentTimeMillis();
            // latestCallbackTime starts at 0, so the first qualifying focus always fires.
            if (currentTime - latestCallbackTime > INTERVAL) {
                Api.callBack(adInfo.getCallback(), config.getHeads());
                latestCallbackTime = currentTime;
            }
        }
    }

    /**
     * Same throttled callback as onFocusChanged for callers that track focus themselves; sharing
     * latestCallbackTime means both paths together fire at most once per INTERVAL.
     */
    public void requestCallBack(boolean gainFocus) {
        if(adInfo != null && config != null && config.getCallbackType() == CallbackType.FOCUS && gainFocus) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - latestCallbackTime > INTERVAL) {
                Api.callBack(adInfo.getCallback(), config.getHeads());
                latestCallbackTime = currentTime;
            }
        }
    }

    public void setOnFocusChangeListener(XYADViewOnFocusedListener l) {
        onFocusChangeListener = l;
    }

    interface XYADViewOnFocusedListener {
        void onFocusChange(boolean gainFocus, int direction);
    }

    @Override
    public void onClick(View view) {
        // Each qualifying click builds a new WebDialog; without a non-empty scan-code URL nothing
        // happens.
        if(config != null && config.isCanClick()) {
            if (adInfo != null && !TextUtils.isEmpty(adInfo.getScanCodeUrl())) {
                WebDialog webDialog = new WebDialog(getContext());
                webDialog.setUrl(adInfo.getScanCodeUrl());
                webDialog.show();
            }
        }
    }

    /**
     * config must be non-null, since its ad id is read right away; it is stored before the request
     * so clicks and focus see it.
     */
    public void setConfig(final XyAdConfig config) {
        if(!showAd) {
            return;
        }
        this.config = config;
        Api.getAdInfo(config.getAdId(), config.getHeads(), new ParsedRequestListener<BaseResult<AdInfo>>() {
            @Override
            public void onResponse(BaseResult<AdInfo> adInfoBaseResult) {
                // A null or non-200 result reports adFail; a 200 with no data or no images reports
                // neither success nor failure.
                if (adInfoBaseResult != null && adInfoBaseResult.getCode() == 200) {
                    adInfo = adInfoBaseResult.getData();
                    if(adInfo != null && adInfo.getMaterialImgs() != null && adInfo.getMaterialImgs().size() > 0) {
                        if(config.getAdCallback() != null) {
                            config.getAdCallback().initSuccess(adInfo);
                        }
                        // Only the first material image is displayed.
                        imageView.setImageUrl(adInfo.getMaterialImgs().get(0));
                        if(config.getCallbackType() == CallbackType.IMMEDIATELY) {
                            Api.callBack(adInfo.getCallback(), config.getHeads());
                        }
                    }
                } else {
                    if(config.getAdCallback() != null) {
                        config.getAdCallback().adFail();
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                // On a network error adInfo keeps any earlier value, so an earlier ad still
                // responds to clicks.
                Log.e("XYAdView",  anError.getErrorDetail());
                if(config.getAdCallback() != null) {
                    config.getAdCallback().adFail();
                }
            }
        });
    }
}
