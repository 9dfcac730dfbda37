package com.lordalia.xiaoy.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.Utils.Utils;
import com.lordalia.xiaoy.XiaoYApplication;

import java.io.File;

public class GuideFragment extends BaseFragment {

    SimpleDraweeView iv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getInt returns 0 when the ImageRes key is absent.
        int imgRes = getArguments().getInt("ImageRes");
        iv = new SimpleDraweeView(inflater.getContext());
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Uri bg_uri = Uri.parse("res://" + getContext().getPackageName() + File.separator + imgRes);
        FrescoUtils.loadResizedUri(bg_uri,iv, XiaoYApplication.displayWidth, XiaoYApplication.displayHeight);
        return iv;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Utils.releaseImageViewResouce(iv);
    }

    @Override
    protected void lazyLoad() {

    }
}
