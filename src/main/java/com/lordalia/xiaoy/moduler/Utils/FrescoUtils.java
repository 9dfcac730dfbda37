/*
 * Wraps the Fresco pipeline to load images into SimpleDraweeView instances from URLs, URIs or
 * drawable resources. Each loader builds an ImageRequest, sometimes with resize options so the
 * image is decoded smaller, and wraps it in a controller that reuses the view's current
 * controller. It then sets that controller on the view. Animations play automatically only in the
 * plain URL and URI loaders. A placeholder hierarchy can be set for one distribution channel, and
 * a nested subscriber pushes decoded bitmaps into a plain ImageView.
 */
package com.lordalia.xiaoy.moduler.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.DebugLog;

import java.io.File;
import java.lang.ref.WeakReference;

public class FrescoUtils {

	/**
	 * Loads the image at full decoded size, with animated images playing automatically.
	 */
	public static void loadUrl(String url, SimpleDraweeView draw)
	{
		Uri uri = Uri.parse(url);
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
		PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true);
		// Passing the old controller lets Fresco reuse it instead of building a fresh one each
		// time the view is rebound.
		controller.setImageRequest(request).setOldController(draw.getController());
		draw.setController(controller.build());
	}

	public static void loadUri(Uri uri, SimpleDraweeView draw)
	{
		// Logs the view size; before layout both values are 0.
		DebugLog.info("========>>> bg width:height = " + draw.getWidth() + "|" + draw.getHeight());

		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
		draw.setController(Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setImageRequest(request).setOldController(draw.getController()).build());
	}

	public static void loadResourceId(int resId, SimpleDraweeView draw)
	{
		// A null view returns early, because its context is needed to build the resource URI.
		if (draw == null)
			return ;

		String imgLoc = "res://" + draw.getContext().getPackageName() + File.separator + resId;
		Uri uri = Uri.parse(imgLoc);
		// Decoding is capped at the display size, so a large background drawable is not decoded at
		// full resolution.
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
				.setResizeOptions(new ResizeOptions(XiaoYApplication.displayWidth, XiaoYApplication.displayHeight)).build();
		PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(false);
		controller.setImageRequest(request).setOldController(draw.getController());
		draw.setController(controller.build());
	}

	public static void loadResizedUrl(String url, SimpleDraweeView draw, int width, int height)
	{
		// A null or empty URL leaves the view's current image untouched.
		if (TextUtils.isEmpty(url)) {
			return ;
		}
		Uri uri = Uri.parse(url);
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
				.setResizeOptions(new ResizeOptions(width, height)).build();
		PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(false);
		controller.setImageRequest(request).setOldController(draw.getController());
		draw.setController(controller.build());
	}

	public static void setChannelPlaceholder(Context context, SimpleDraweeView draw)
	{
		String channel = XiaoYApplication.getChannelName();
		// Only one distribution channel gets the custom placeholder; a null channel or any other
		// channel leaves the view's hierarchy as it is.
		if (!("ZhongXing".equals(channel))) {
			return;
		}
		GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(
				context.getResources());

		GenericDraweeHierarchy hierarchy = builder
				.setPlaceholderImage(context.getResources().getDrawable(R.drawable.default_pic_zhongxing))
				.build();
		draw.setHierarchy(hierarchy);
	}

	public static void loadResizedUri(Uri uri, SimpleDraweeView drawe, int width, int height)
	{
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
				.setResizeOptions(new ResizeOptions(width, height)).build();
		PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(false);
		controller.setImageRequest(request).setOldController(drawe.getController());
		drawe.setController(controller.build());
	}

	public static void loadResizedWithListener(String url, SimpleDraweeView draw, int width, int height, ControllerListener listener) {
		// A null URL becomes an empty string, so Uri.parse is never handed null.
		if (url == null) {
			url = "";
		}
		Uri uri = Uri.parse(url);
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
				.setResizeOptions(new ResizeOptions(width, height))
				.build();
		PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(false);
		controller.setImageRequest(request).setOldController(draw.getController());
		// The listener receives the controller's callbacks, so the caller can react to the loaded
		// image or to a failure.
		controller.setControllerListener(listener);
		draw.setController(controller.build());
	}

	/**
	 * Keeps only a weak reference to its target, so a pending load does not keep a dropped view
	 * alive; targetView must be assigned before results arrive, since it is read without a null
	 * check.
	 */
	public static class ImageViewSubscriber extends BaseBitmapDataSubscriber {
		WeakReference<ImageView> targetView;

		@Override
		protected void onNewResultImpl(Bitmap bitmap) {
			ImageView mTargetView = targetView.get();
			if (mTargetView != null) {
				// The bitmap is copied because the pipeline's bitmap may not be used after this
				// callback returns; a missing config falls back to ARGB_8888.
				Bitmap copy = bitmap == null ? null : bitmap.copy(
						bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
				mTargetView.setImageBitmap(copy);
			}
		}

		/**
		 * A failure leaves the ImageView unchanged.
		 */
		@Override
		protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

		}
	}
}
