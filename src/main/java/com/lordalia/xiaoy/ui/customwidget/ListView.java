/*
 * A HorizontalGridView that draws its children as a carousel. Each child gets a static
 * transformation based on how far its centre is from the view's centre: it is scaled down,
 * optionally rotated about Y and pushed sideways. The focused child is drawn last. Scale, gravity,
 * rotation and action distance come from the SelectionList XML attributes or the setters.
 * setAdapter accepts only a SelectionAdapter and needs the view to already have margin layout
 * params.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.SelectionAdapter;
import com.lordalia.xiaoy.ui.customwidget.v17.HorizontalGridView;

public class ListView extends HorizontalGridView {

    public int count = 0;
    /**
     * Sentinel meaning the action distance is derived from the view and child widths in
     * getChildStaticTransformation.
     */
    public static final int ACTION_DISTANCE_AUTO = Integer.MAX_VALUE;

    public static final float SCALEDOWN_GRAVITY_CENTER = 0.5f;

    private Camera transformationCamera;

    private SelectionAdapter selectionAdapter;

    private int actionDistance;

    private int maxRotation = 0;

    private float unselectedScale;

    private float scaleDownGravity = SCALEDOWN_GRAVITY_CENTER;

    public ListView(Context context) {
        super(context);
        initView();
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyXmlAttributes(attrs);
        initView();
    }

    public ListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyXmlAttributes(attrs);
        initView();
    }

    private void applyXmlAttributes(AttributeSet attrs) {
        final TypedArray typedArray =
                getContext().obtainStyledAttributes(attrs, R.styleable.SelectionList);
        // The indices are positions in the R.styleable.SelectionList array, so they must match the
        // order in which that styleable declares its attributes.
        actionDistance = typedArray.getInteger(5, ACTION_DISTANCE_AUTO);
        unselectedScale = typedArray.getFloat(2, 0.9f);
        scaleDownGravity = typedArray.getFloat(4, SCALEDOWN_GRAVITY_CENTER);
        maxRotation = typedArray.getInteger(3, 0);
        typedArray.recycle();
    }

    /**
     * Static transformations and custom drawing order are switched on here so that
     * getChildStaticTransformation and getChildDrawingOrder are called. Saved child state is
     * limited to 10 children.
     */
    private void initView() {
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        setSaveChildrenPolicy(SAVE_LIMITED_CHILD);
        setSaveChildrenLimitNumber(10);
        setSaveEnabled(true);
        setStaticTransformationsEnabled(true);
        setChildrenDrawingOrderEnabled(true);
        setWindowAlignment(WINDOW_ALIGN_NO_EDGE);
        transformationCamera = new Camera();
    }

    /**
     * The cast throws unless the adapter is a SelectionAdapter. getLayoutParams must already
     * return MarginLayoutParams, so the view needs a parent before this call. The left margin
     * becomes minus twice scaled 329 while the other margins are kept.
     */
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        selectionAdapter = (SelectionAdapter) adapter;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) layoutParams;
        mlp.setMargins(-2 * XiaoYApplication.int4scalX(329), mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);//设置view间距
        this.setLayoutParams(mlp);
        super.setAdapter(adapter);
    }

    public int getMaxRotation() {
        return maxRotation;
    }

    public void setMaxRotation(int maxRotation) {
        this.maxRotation = maxRotation;
    }

    public float getUnselectedScale() {
        return unselectedScale;
    }

    public void setUnselectedScale(float unselectedScale) {
        this.unselectedScale = unselectedScale;
    }

    public float getScaleDownGravity() {
        return scaleDownGravity;
    }

    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { // 4.1以上
        }

        final int childWidth = child.getWidth();
        final int childHeight = child.getHeight();
        final int childCenter = child.getLeft() + childWidth / 2;
        final int selectionWidth = getWidth();
        final int selectionCenter = selectionWidth / 2;
        final int actionDistance;
        if (this.actionDistance == ACTION_DISTANCE_AUTO) {
            actionDistance = (int) ((selectionWidth + childWidth) / SCALEDOWN_GRAVITY_CENTER);
        } else {
            actionDistance = this.actionDistance;
        }
        final float effectsAmount = Math.min(1.0f,
                Math.max(-1.0f, (1.0f / actionDistance) * (childCenter - selectionCenter)));

        //Now set the rotation
        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        final Matrix imageMatrix = t.getMatrix();
        // The angle is truncated to int. save and restore keep the rotation from building up in
        // the shared camera between children.
        if (maxRotation != 0) {
            final int rotationAngle = (int) (effectsAmount * maxRotation);
            transformationCamera.save();
            transformationCamera.rotateY(-rotationAngle);
            transformationCamera.getMatrix(imageMatrix);
            transformationCamera.restore();
        }
        // zoomAmount depends only on effectsAmount, and unselectedScale only switches the scaling
        // on. It is 1 at the centre and 0.5 at the edge; 0.116 gives 0.5 * 0.884^3 + 0.5, about
        // 0.845. The pivot is the horizontal centre at scaleDownGravity of the height.
        if (unselectedScale != 1) {
            //缩放倍数 （系数）
            final float zoomAmount = 0.5f * (1 - Math.abs(effectsAmount)) * (1 - Math.abs(effectsAmount)) *
                    (1 - Math.abs(effectsAmount)) + 0.5f;
            float translateX = childWidth / 2.0f;
            float translateY = childHeight * scaleDownGravity;
            imageMatrix.preTranslate(-translateX, -translateY);
            imageMatrix.postScale(zoomAmount, zoomAmount);
            imageMatrix.postTranslate(translateX, translateY);
            if (effectsAmount != 0) {
                //Now set the translation
                //（1+ (-1/(r*r) (x-r) (x-r);
                //（x:这里的 abs(effectsAmount)）
                double r = 0.4;
                // The shift peaks at 1 when |effectsAmount| is 0.4, drops to 0 at 0 and at 0.8,
                // and reaches -1.25 at 1. The sign follows the side. For 0.116, amount is about
                // 0.496, about half of scaled 25 pixels to the right.
                double amount = (1 + (-1 / (r * r)) * (Math.abs(effectsAmount) - r) * (Math.abs(effectsAmount) - r)) * ((effectsAmount > 0 ? 1 : -1));
                imageMatrix.postTranslate((float) (XiaoYApplication.int4scalX(25) * amount), 0);
            }
        }
        // Schedules a redraw of the child 80 ms later so its transform keeps being recomputed as
        // children move.
        child.postInvalidateDelayed(80);
        return true;
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        // The focused child's index defaults to 0 when no child has focus.
        int focusPostion = 0;
        for (int j = 0; j < childCount; j++) {
            View view = getChildAt(j);
            if (view == getFocusedChild()) {
                focusPostion = j;
            }
        }

        // the focused child is drawn last, so it stays on top
        if (i == childCount - 1) {
            i = focusPostion;
        } else if (i >= focusPostion) {
            // Children after the focused one are drawn in reverse, so those nearer the focus draw
            // later. For example, with 5 children and focus at 2, the order is 0, 1, 4, 3, 2.
            i = focusPostion + (childCount - 1 - i);
        }
        return i;
    }
}
