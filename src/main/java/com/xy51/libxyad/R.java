package com.xy51.libxyad;

/**
 * The ad library's resources, which live in the app's own resource table: each id is the app's.
 */
public final class R {
    private R() {}

    public static final class attr {
        private attr() {}
        public static final int placeholderImage = com.lordalia.xiaoy.R.attr.placeholderImage;
    }

    public static final class id {
        private id() {}
        public static final int frame_web_video = com.lordalia.xiaoy.R.id.frame_web_video;
        public static final int imageView = com.lordalia.xiaoy.R.id.imageView;
        public static final int webView = com.lordalia.xiaoy.R.id.webView;
        public static final int web_filechooser = com.lordalia.xiaoy.R.id.web_filechooser;
    }

    public static final class layout {
        private layout() {}
        public static final int filechooser_layout = com.lordalia.xiaoy.R.layout.filechooser_layout;
        public static final int web_dialog_layout = com.lordalia.xiaoy.R.layout.web_dialog_layout;
        public static final int xyadview_layout = com.lordalia.xiaoy.R.layout.xyadview_layout;
    }

    public static final class string {
        private string() {}
        public static final int app_name = com.lordalia.xiaoy.R.string.app_name;
    }

    public static final class style {
        private style() {}
        public static final int Dialog_FullScreen = com.lordalia.xiaoy.R.style.Dialog_FullScreen;
    }

    public static final class styleable {
        private styleable() {}
        public static final int[] XYAdView = com.lordalia.xiaoy.R.styleable.XYAdView;
        public static final int XYAdView_placeholderImage = com.lordalia.xiaoy.R.styleable.XYAdView_placeholderImage;
    }
}
