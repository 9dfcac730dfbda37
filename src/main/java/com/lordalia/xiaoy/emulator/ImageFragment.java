/*
 * Shows one full-size image whose drawable resource id comes from the "ImageRes" argument.
 */
package com.lordalia.xiaoy.emulator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class ImageFragment extends LazyFragment {
    @Override
    public final View onCreateView(LayoutInflater inflate, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // Arguments must be set before the view is created, because getArguments is read here
        // without a null check.
        int resourceId = getArguments().getInt("ImageRes");
        ImageView image = new ImageView(inflate.getContext());
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setImageResource(resourceId);

        return image;
    }
}
