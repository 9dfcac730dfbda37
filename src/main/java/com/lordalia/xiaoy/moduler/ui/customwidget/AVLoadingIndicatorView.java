/*
 * Draws an animated loading indicator whose style is picked by an integer XML attribute.
 * Construction reads the type and colour attributes, builds one shared fill Paint with a
 * sweep-gradient shader, and creates one indicator object, handing it this view. The view measures
 * to 45 dp unless the parent dictates otherwise. The first layout pass starts the indicator, and
 * every onDraw passes the canvas and the shared paint to it. The indicator and paint must both
 * exist before the first layout or draw, which construction guarantees.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.lordalia.xiaoy.ResourceIds;
import com.wang.avi.a.aa;
import com.wang.avi.a.ab;
import com.wang.avi.a.ac;
import com.wang.avi.a.c;
import com.wang.avi.a.d;
import com.wang.avi.a.e;
import com.wang.avi.a.f;
import com.wang.avi.a.g;
import com.wang.avi.a.h;
import com.wang.avi.a.i;
import com.wang.avi.a.j;
import com.wang.avi.a.k;
import com.wang.avi.a.l;
import com.wang.avi.a.m;
import com.wang.avi.a.n;
import com.wang.avi.a.o;
import com.wang.avi.a.p;
import com.wang.avi.a.q;
import com.wang.avi.a.r;
import com.wang.avi.a.s;
import com.wang.avi.a.t;
import com.wang.avi.a.u;
import com.wang.avi.a.v;
import com.wang.avi.a.w;
import com.wang.avi.a.x;
import com.wang.avi.a.y;
import com.wang.avi.a.z;

public class AVLoadingIndicatorView extends View {
    /**
     * Read from styleable index 0 with default 0; createIndicator has a case only for values 0
     * through 27.
     */
    int indicatorType;
    /**
     * Read from styleable index 1, defaulting to white when the attribute is absent.
     */
    int indicatorColor;
    /**
     * Shared by every draw call; configured once in initAttributes and never rebuilt.
     */
    Paint paint;
    /**
     * Created once in createIndicator; drawIndicator and startIndicator forward every draw and the
     * start request to it.
     */
    s indicator;

    /**
     * Keeps startIndicator to a single call even though onLayout runs on every layout pass.
     */
    private boolean hasStarted;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(attrs, defStyleAttr);
    }

    /**
     * Order matters: the attributes are read, the TypedArray is recycled, the paint is built, and
     * only then is the indicator created. That way the indicator is never set up before the paint
     * it draws with exists.
     */
    private void initAttributes(AttributeSet attrs, int defStyle) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ResourceIds.Styleable.AVLoadingIndicatorView);

        // attribute 0: indicator type, attribute 1: indicator color
        indicatorType = typedArray.getInt(0, 0);
        indicatorColor = typedArray.getColor(1, Color.WHITE);


        // Recycling returns the array to the system pool, so no reads may follow this line.
        typedArray.recycle();

        paint = new Paint();
        int[] colors = new int[]{Color.parseColor("#2e6900") ,Color.parseColor("#abff69")};

        // Centred at (0, 0), the view's top-left corner in local coordinates, so the sweep
        // radiates from that corner rather than from the middle of the view.
        SweepGradient sweepGradient = new SweepGradient(0, 0, colors, null);
        paint.setShader(sweepGradient);
        // With a shader set, Paint takes its RGB from the shader, so indicatorColor affects only
        // the alpha of what is drawn.
        paint.setColor(indicatorColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        createIndicator();
    }

    /**
     * Each attribute value from 0 to 27 gets its own indicator class. Cases 2 and 17 use fully
     * qualified names because their simple names are not imported.
     */
    private void createIndicator() {
        switch (indicatorType) {
            case 0:
                indicator = new g();
                break;
            case 1:
                indicator = new f();
                break;
            case 2:
                indicator = new com.wang.avi.a.b_2();
                break;
            case 3:
                indicator = new d();
                break;
            case 4:
                indicator = new ab();
                break;
            case 5:
                indicator = new c();
                break;
            case 6:
                indicator = new h();
                break;
            case 7:
                indicator = new j();
                break;
            case 8:
                indicator = new t();
                break;
            case 9:
                indicator = new r();
                break;
            case 10:
                indicator = new q();
                break;
            case 11:
                indicator = new p();
                break;
            case 12:
                indicator = new k();
                break;
            case 13:
                indicator = new u();
                break;
            case 14:
                indicator = new v();
                break;
            case 15:
                indicator = new l();
                break;
            case 16:
                indicator = new i();
                break;
            case 17:
                indicator = new com.wang.avi.a.a_2();
                break;
            case 18:
                indicator = new w();
                break;
            case 19:
                indicator = new x();
                break;
            case 20:
                indicator = new m();
                break;
            case 21:
                indicator = new n();
                break;
            case 22:
                indicator = new o();
                break;
            case 23:
                indicator = new y();
                break;
            case 24:
                indicator = new ac();
                break;
            case 25:
                indicator = new z();
                break;

            case 26:
                indicator = new e();
                break;
            case 27:
                indicator = new aa();
                break;
        }
        // Runs after the switch, so the view is handed to whichever indicator was chosen.
        indicator.a(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 45 dp in both directions. With a density of 2.0 that is 90 px, which
        // measureSize then adjusts to the parent's constraints.
        setMeasuredDimension(measureSize(dpToPx(45), widthMeasureSpec),
                measureSize(dpToPx(45), heightMeasureSpec));
    }

    /**
     * An EXACTLY spec uses the parent's size outright, and AT_MOST caps the default at the
     * parent's limit. UNSPECIFIED keeps the default. With a default of 90: EXACTLY 200 gives 200,
     * AT_MOST 60 gives 60, AT_MOST 120 gives 90, and UNSPECIFIED gives 90.
     */
    private int measureSize(int defaultSize, int measureSpec) {
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndicator(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The flag is set before the call and never cleared, so the indicator starts after the
        // first layout only, once the view has its bounds.
        if (!hasStarted) {
            hasStarted = true;
            startIndicator();
        }
    }

    void drawIndicator(Canvas canvas) {
        indicator.a(canvas, paint);
    }

    void startIndicator() {
        indicator.a();
    }

    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // The cast applies to the product, after the multiply. A density of 1.5 turns 45 dp into
        // 67 px, while a density of 3.0 gives 135 px.
        return (int) (density * dp);
    }
}
