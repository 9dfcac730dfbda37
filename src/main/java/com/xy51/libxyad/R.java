package com.xy51.libxyad;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}

    public static final class attr {
        private attr() {}
        public static final int placeholderImage = 2130903540;
    }

    public static final class id {
        private id() {}
        public static final int frame_web_video = 2131296555;
        public static final int imageView = 2131296600;
        public static final int webView = 2131297245;
        public static final int web_filechooser = 2131297246;
    }

    public static final class layout {
        private layout() {}
        public static final int filechooser_layout = 2131427435;
        public static final int web_dialog_layout = 2131427562;
        public static final int xyadview_layout = 2131427583;
    }

    public static final class string {
        private string() {}
        public static final int app_name = 2131689529;
    }

    public static final class style {
        private style() {}
        public static final int Dialog_FullScreen = 2131755182;
    }

    public static final class styleable {
        private styleable() {}
        public static final int[] XYAdView = { 2130903540 };
        public static final int XYAdView_placeholderImage = 0;
    }
}
