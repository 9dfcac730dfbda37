/*
 * Pairs each custom view's attribute-id array with constants giving each attribute's position in
 * that array, the shape that obtainStyledAttributes and the TypedArray it returns expect. An array
 * is passed to obtainStyledAttributes and the matching constant is used as the index into the
 * result. Each constant must equal its attribute's position, so adding, removing or reordering an
 * entry means renumbering the constants after it.
 */
package com.lordalia.xiaoy;

public final class StyleableIds {
    public static final int[] HorizontalListView = {
            android.R.attr.fadingEdgeLength, 
            android.R.attr.divider,
            android.R.attr.requiresFadingEdge, 
            R.attr.dividerWidth,
    };

    /**
     * Indexes 0 to 3 follow the four HorizontalListView entries in order.
     */
    public static final int HorizontalListView_android_fadingEdgeLength = 0x00000000;
    public static final int HorizontalListView_android_divider = 0x00000001;
    public static final int HorizontalListView_android_requiresFadingEdge = 0x00000002;
    public static final int HorizontalListView_dividerWidth = 0x00000003;

    public static final int[] ProgressWheel = new int[] {
            R.attr.text,
            R.attr.textColor, 
            R.attr.textSize,
            R.attr.barColor, 
            R.attr.rimColor,
            R.attr.rimWidth,
            R.attr.spinSpeed,
            R.attr.delayMillis, 
            R.attr.circleColor, 
            R.attr.radius,
            R.attr.barWidth, 
            R.attr.barLength,
            R.attr.contourColor, 
            R.attr.contourSize,
    };

    /**
     * ProgressWheel indexes run from 0x00 to 0x0d, fourteen values for its fourteen attributes.
     */
    public static final int ProgressWheel_text = 0x00000000;
    public static final int ProgressWheel_textColor = 0x00000001;
    public static final int ProgressWheel_textSize = 0x00000002;
    public static final int ProgressWheel_barColor = 0x00000003;
    public static final int ProgressWheel_rimColor = 0x00000004;
    public static final int ProgressWheel_rimWidth = 0x00000005;
    public static final int ProgressWheel_spinSpeed = 0x00000006;
    public static final int ProgressWheel_delayMillis = 0x00000007;
    public static final int ProgressWheel_circleColor = 0x00000008;
    public static final int ProgressWheel_radius = 0x00000009;
    /**
     * 0x0a is 10, the eleventh entry, R.attr.barWidth.
     */
    public static final int ProgressWheel_barWidth = 0x0000000a;
    public static final int ProgressWheel_barLength = 0x0000000b;
    public static final int ProgressWheel_contourColor = 0x0000000c;
    public static final int ProgressWheel_contourSize = 0x0000000d;
}
