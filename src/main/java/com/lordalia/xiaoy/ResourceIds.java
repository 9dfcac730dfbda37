package com.lordalia.xiaoy;

/**
 * Attribute arrays of the current custom views, each in the index order its view reads it. The
 * attributes are declared in this order in res/values/attrs.xml, so every array is ascending.
 */
public final class ResourceIds {
    public static final class Styleable {
        public static final int[] AVLoadingIndicatorView = {R.attr.indicatorType, R.attr.indicatorColor};
        public static final int[] BorderLayout = {R.attr.borderPadding};
        public static final int[] DownLoadButton = {R.attr.normalBackgroundColor, R.attr.normalTextColor,
                R.attr.focusBackgroundColor, R.attr.focusTextColor};
        public static final int[] DownloadTopTitleBar = {R.attr.showRomInfo, R.attr.barTitle, R.attr.useHighlightColor};
        public static final int[] KeyBoardView = R.styleable.KeyBoardView;
        public static final int[] PxBlurringView = {R.attr.blurRadius, R.attr.downsampleFactor, R.attr.overlayColor};
        public static final int[] TVSwitch = {R.attr.switchTextColor, R.attr.switchTextSize, R.attr.arrowLeft,
                R.attr.arrowLeftFocused, R.attr.arrowRight, R.attr.arrowRightFocused, R.attr.switchText};
        public static final int[] TopTitleBar = R.styleable.TopTitleBar;
        public static final int[] TopTitleItemWidget = {R.attr.rippleEnabled, R.attr.titleIcon, R.attr.itemTitle};
        public static final int[] SelectionList = {R.attr.maxVisible, R.attr.maxRotation, R.attr.scaleDownGravity,
                R.attr.actionDistance, R.attr.unselectedAlpha, R.attr.unselectedScale};
    }
}
