/*
 * Full-screen image page that turns an int resource id from its arguments into a resource URI and
 * loads it through FrescoUtils at display size. The image view is released when the fragment is
 * destroyed. It inherits BaseFragment's page tracking.
 */
package com.lordalia.xiaoy.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.moduler.Utils.ImageUtils;
import com.lordalia.xiaoy.revised.utils.NetworkUtils2;

public class ImageFragment extends BaseFragment {

    SimpleDraweeView photoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be set; a missing "ImageRes" key yields 0 from Bundle.getInt.
        int res = getArguments().getInt("ImageRes");
        photoView = new SimpleDraweeView(inflater.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        photoView.setLayoutParams(params);
        FrescoUtils.loadResizedUri(NetworkUtils2.getResourceUri(container.getContext(), res), photoView, XiaoYApplication.displayWidth, XiaoYApplication.displayHeight);
        return photoView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImageUtils.releaseImageView(photoView);
    }

    /**
     * Nothing to set up here, since the whole view is built in onCreateView.
     */
    @Override
    protected void setupView() {}
}
