/*
 * Extends the v17 horizontal grid to hold selection styling. The two attribute-taking constructors
 * read the SelectionList styleable attributes before calling initView. The context-only
 * constructor skips that read, so maxVisible stays 0 and unselectedScale stays 0f. initView sets
 * up focus, child-state saving and clipping. setAdapter keeps a typed SelectionAdapter reference
 * alongside the superclass adapter.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.lordalia.xiaoy.adapter.SelectionAdapter;
import com.lordalia.xiaoy.ResourceIds;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;

public class ListView extends HorizontalGridView {
    /**
     * Index of the selected item, public and starting at 0; nothing in this class changes it.
     */
    public int selectedIndex = 0;
    private Camera camera;
    private int maxRotation = 0;
    private float unselectedScale;
    private float scaleDownGravity = 0.5f;
    private SelectionAdapter selectionAdapter;
    private int maxVisible;

    public ListView(Context context) {
        super(context);
        initView();
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyle(attrs);
        initView();
    }

    public ListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readStyle(attrs);
        initView();
    }

    /**
     * Reads each attribute by its styleable index and uses the default passed in when the
     * attribute is absent. recycle must come after the last read, because the TypedArray cannot be
     * used once it is returned.
     */
    private void readStyle(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ResourceIds.Styleable.SelectionList);
        maxVisible = typedArray.getInteger(0, Integer.MAX_VALUE);
        scaleDownGravity = typedArray.getFloat(2, 0.5f);
        maxRotation = typedArray.getInteger(1, 0);
        unselectedScale = typedArray.getFloat(5, 0.9f);
        typedArray.recycle();
    }

    private void initView() {
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setSaveChildrenPolicy(SAVE_LIMITED_CHILD);
        //默认保存10个
        setSaveChildrenLimitNumber(10);
        // With both clippings off, children can draw outside the padding and outside their own
        // bounds.
        setClipToPadding(false);
        setClipChildren(false);
        setFocusable(true);
        initLayout();

        camera = new Camera();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The cast throws ClassCastException for any other adapter type, while null passes the
        // cast and reaches the superclass.
        selectionAdapter = (SelectionAdapter) adapter;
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
}
