/*
 * Builds a T9-style on-screen keypad for initial-letter search that works by touch or by remote
 * D-pad. After construction the public init(int,int,int,int) must run: it lays out an input bar, a
 * hint, a 4×3 grid of Buttons and a hidden 3×3 popup (suspendLayout) that fans out a letter key's
 * letters. Clicking a letter key opens the popup, and a D-pad press or a tap on a popup cell then
 * appends that letter to the shared keys list; the 1, 0, backspace and clear keys edit the list
 * directly. Every edit ends in handleKeyChange, which shows the newest ten entries in tvInput and
 * reports them to the OnKeyChangedListener.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class KeyBoardView extends RelativeLayout {
    private String TAG = "KeyBoardView";
    /**
     * Vertical offset of the first key row, set by init to about 7.4% of the keypad height;
     * addItemView adds each row's offset to it.
     */
    private          int        baseTopMargin         = 0;
    /**
     * Half of the extra width the popup has over a key; used as the grid's left inset and also to
     * shift the popup left so it centres over the clicked key.
     */
    private          int        leftMargin            = 0;
    private          int        buttonMargin          = 0;
    /**
     * Width and height of each square key; itemHeight is only the distance between row tops.
     */
    private          int        itemWidth;
    private          int        itemHeight;
    private          TextView   tvInput;
    protected        int        topLayoutWidth;
    protected        int        topLayoutHeight;
    protected        int        bottomLayoutWidth;
    protected        int        bottomLayoutHeight;
    protected        int        keypadHeight;
    protected        int        keypadWidth;
    protected        RelativeLayout      topRelativeLayout;
    protected        RelativeLayout      bottomRelativeLayout;
    protected        RelativeLayout      middleRelativeLayout;
    /**
     * Digit-to-letter table for "2" to "9"; the arrays are also stored as Button tags, which is
     * how onClick tells a letter key from the others.
     */
    private          Map<String, String[]> keyMap;
    private static final int rowNum = 4;//按键的行数
    private static final int colNum = 3;//按键的列数

    /**
     * Entries in typing order, one letter or digit per element; only the newest ten are shown and
     * reported.
     */
    private LinkedList<String> keys;
    private Drawable  clearDrawable;
    private Drawable  deleteDrawable;
    private TextView  tvLeft, tvUp, tvRight, tvDown, tvCenter;
    /**
     * Popup drawn over the grid; while it is VISIBLE, dispatchKeyEvent takes all key events.
     */
    private RelativeLayout suspendLayout;
    /**
     * Offset added to each key's grid index 0 to 11 to form its view id; onClick subtracts it
     * again to work out the digit shown in tvUp.
     */
    private int           baseId;
    private OnKeyChangedListener mKeyChangedListener;
    private KeySelectedCallBack  mKeySelectedCallBack;

    /*****************************************Listener*******************************************/
    private OnFocusChangeListener onFocusChangeListener;
    /*****************************************end listener*******************************************/

    public KeyBoardView(Context context) {
        super(context);
        init(null, 0);
    }

    public KeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public KeyBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Fills keyMap and loads the two key icons, setting their bounds to int4scalX(56) by
     * int4scalX(44) so the ImageSpan in setSpannableStringWithDrawable draws at a fixed size. The
     * styled attributes are obtained and recycled without being read.
     */
    private void init(AttributeSet attrs, int defStyle) {
        keyMap = new HashMap<>();
        keyMap.put("2", new String[]{"A", "B", "C"});
        keyMap.put("3", new String[]{"D", "E", "F"});
        keyMap.put("4", new String[]{"G", "H", "I"});
        keyMap.put("5", new String[]{"J", "K", "L"});
        keyMap.put("6", new String[]{"M", "N", "O"});
        keyMap.put("7", new String[]{"P", "Q", "R", "S"});
        keyMap.put("8", new String[]{"T", "U", "V"});
        keyMap.put("9", new String[]{"W", "X", "Y", "Z"});

        // Load attributes
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.KeyBoardView, defStyle, 0);
        deleteDrawable = getResources().getDrawable(R.mipmap.ic_keyboard_clear);//这该拼写出错了**********
        clearDrawable = getResources().getDrawable(R.mipmap.ic_keyboard_delete);//这该拼写出错了*****
        deleteDrawable.setBounds(0, 0, XiaoYApplication.int4scalX(56), XiaoYApplication.int4scalX(44));//调整下大小，emmm~
        clearDrawable.setBounds(0, 0, XiaoYApplication.int4scalX(56), XiaoYApplication.int4scalX(44));//调整下大小，emmm~
        typedArray.recycle();

    }


    /**
     * Sizes are in pixels. Expects getLayoutParams() to be non-null, as it is once the view is
     * inflated into a parent, because it writes the keypad width and height into them. Example
     * with keyBoardHeight 540: baseTopMargin = 540 × 0.20 / 2.7 = 40 and bottomLayoutHeight = 540
     * × 0.45 / 2.7 = 90.
     */
    public void init(int keyBoardWidth, int keyBoardHeight, int buttonWidth, int suspendWidthAndHeight) {
        this.keypadWidth = keyBoardWidth;
        this.keypadHeight = keyBoardHeight;
        //初始化上中下三块布局
        topLayoutWidth = keyBoardWidth;
        topLayoutHeight = XiaoYApplication.int4scalY(100);
        baseTopMargin = (int) (keyBoardHeight * (0.20f / 2.7f));
        bottomLayoutWidth = keyBoardWidth;
        bottomLayoutHeight = (int) (keyBoardHeight * (0.45f / 2.7f));

        topRelativeLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(topLayoutWidth, topLayoutHeight);
        topRelativeLayout.setLayoutParams(topLayoutParams);
        tvInput = new TextView(getContext());
        RelativeLayout.LayoutParams tvInputLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tvInputLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvInput.setLayoutParams(tvInputLayoutParams);
        tvInput.setSingleLine(true);

        tvInput.setTextSize(XiaoYApplication.px2sp(52));
        tvInput.setTextColor(Color.parseColor("#ddddde"));
        topRelativeLayout.addView(tvInput);
        View divider = new View(getContext());
        // A line int4scalX(2) high at the bottom of the top bar separates the typed text from the
        // keys.
        LayoutParams dividerParams = new LayoutParams(topLayoutWidth, XiaoYApplication.int4scalX(2));
        dividerParams.addRule(ALIGN_PARENT_BOTTOM);
        divider.setBackgroundColor(Color.parseColor("#3b5982"));
        divider.setLayoutParams(dividerParams);
        topRelativeLayout.addView(divider);


        bottomRelativeLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(bottomLayoutWidth, LayoutParams.WRAP_CONTENT);
        bottomLayoutParams.addRule(ALIGN_PARENT_BOTTOM);

        bottomRelativeLayout.setLayoutParams(bottomLayoutParams);

        TextView tvBottomTip = new TextView(getContext());
        RelativeLayout.LayoutParams tvBottomTipLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        tvBottomTip.setLayoutParams(tvBottomTipLayoutParams);
        tvBottomTip.setTextSize(XiaoYApplication.px2sp(28));
        tvBottomTip.setGravity(Gravity.CENTER);
        tvBottomTip.setTextColor(Color.parseColor("#ababab"));
        // Hint text; the three spans colour the Y at index 14, the X at index 17 and the "YX" at
        // indices 22 to 23, so any change to the wording means recomputing these offsets.
        SpannableString ss = new SpannableString("首字母搜索,例如“游戏”输入YouXi首字母YX即可");
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#cd7400")), 14, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#cd7400")), 17, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#cd7400")), 22, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBottomTip.setText(ss);
        bottomRelativeLayout.addView(tvBottomTip);

        middleRelativeLayout = new RelativeLayout(getContext());
        LayoutParams middleLayoutParams = new LayoutParams(bottomLayoutWidth, LayoutParams.WRAP_CONTENT);
        middleLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        middleRelativeLayout.setLayoutParams(middleLayoutParams);


        addView(topRelativeLayout);
        addView(bottomRelativeLayout);
        this.itemWidth = buttonWidth;
        // Row pitch: the keypad height minus int4scalY(180) for the top bar and hint, split over
        // the four rows.
        this.itemHeight = (keypadHeight - XiaoYApplication.int4scalY(180)) / 4;
        Log.i(TAG, "itemWidth--->" + itemWidth);
        Log.i(TAG, "suspendWidth--->" + suspendWidthAndHeight);
        // Example: a popup of 300, itemWidth 180 and keypadWidth 780 give leftMargin 60 and
        // buttonMargin (780 − 120 − 540) / 2 = 60. Columns then start at 60, 300 and 540, and a
        // popup placed at key left minus leftMargin spans 0 to 300 for the first column and 480 to
        // 780 for the last, reaching both keypad edges without crossing them.
        leftMargin = (suspendWidthAndHeight - this.itemWidth) / 2;
        buttonMargin = (keypadWidth - leftMargin * 2 - this.itemWidth * 3) / 2;
        final ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = keyBoardWidth;
        lp.height = keyBoardHeight;

        // Lets children draw outside their own bounds and this view's padding.
        setClipChildren(false);
        setClipToPadding(false);

        // Row-major loop: i is the row and j the column, and addItemView takes (column, row), so
        // keys are created and added in grid index order 0 to 11.
        for (int i = 0; i < rowNum; i++) {
            for (int j = 0; j < colNum; j++) {
                addItemView(j, i);
            }
        }

        // Added after the keys so RelativeLayout draws the popup on top of them; it starts
        // INVISIBLE at the top-left, and onClick moves it.
        suspendLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams suspend_lp = new RelativeLayout.LayoutParams(suspendWidthAndHeight, suspendWidthAndHeight);

        suspend_lp.topMargin = 0;
        suspend_lp.leftMargin = 0;
        suspendLayout.setLayoutParams(suspend_lp);
        suspendLayout.setVisibility(INVISIBLE);

        // Divides the popup into a 3×3 grid of equal cells. The four corner cells stay invisible,
        // so only the up, left, centre, right and down cells can show text.
        int width = suspendWidthAndHeight / 3;
        int height = suspendWidthAndHeight / 3;

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                TextView tv = new TextView(getContext());
                tv.setTextSize(XiaoYApplication.px2sp(52));
                tv.setTextColor(Color.parseColor("#fcfcfc"));

                if (i == 0 || i == 2)     //顶部或者底部
                {
                    if (j == 0 || j == 2)//四个角不显示
                    {
                        tv.setVisibility(INVISIBLE);
                    } else {
                        // The up and down cells use gravity to sit against the centre cell; the
                        // side cells do the same with gravity plus an int4scalX(10) inner padding.
                        if (i == 0) {
                            tvUp = tv;//中间一列
                            tvUp.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        } else {
                            tvDown = tv;
                            tvDown.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                        }
                    }
                } else {

                    if (j == 0) {
                        tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        tv.setPadding(0, 0, XiaoYApplication.int4scalX(10), 0);
                        tvLeft = tv;
                    } else if (j == 1) {
                        tv.setGravity(Gravity.CENTER);
                        tvCenter = tv;
                    } else if (j == 2) {
                        tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        tv.setPadding(XiaoYApplication.int4scalX(10), 0, 0, 0);
                        tvRight = tv;
                    }
                }
                RelativeLayout.LayoutParams tvLp = new RelativeLayout.LayoutParams(width, height);
                tvLp.leftMargin = width * j;
                tvLp.topMargin = height * i;
                tv.setLayoutParams(tvLp);
                suspendLayout.addView(tv);
            }
        }
        addView(suspendLayout);
        //设置键值回调监听器
        setKeySelectedCallBack(new KeySelectedCallBack() {
            @Override
            public void keyCallBack(String key) {

                // A letter chosen in the popup with the D-pad is appended like any other entry.
                keys.add(key);
                handleKeyChange();
            }
        });

        // keys is created after the callback is registered. That order works because the callback
        // runs only on later key events, but keys must exist before any key is clicked.
        keys = new LinkedList<>();
    }


    /**
     * Called only while the popup is visible. Each direction key or OK key maps to one popup cell
     * and acts only if that cell is visible, so DPAD_DOWN does nothing on three-letter keys.
     * ACTION_DOWN highlights the chosen cell through the popup background, and the matching
     * ACTION_UP commits the cell's text in resetSuspendLayout. If mKeySelectedCallBack has been
     * set to null, any key just hides the popup.
     */
    private void handleKeyEvent(KeyEvent mKeyEvent) {
        if (mKeySelectedCallBack == null) {
            suspendLayout.setVisibility(INVISIBLE);
        } else {
            if (mKeyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {//左键
                if (tvLeft.getVisibility() == VISIBLE) {
                    if(mKeyEvent.getAction() == KeyEvent.ACTION_DOWN){
                        suspendLayout.setBackgroundResource(R.mipmap.bg_key_focus_left);
                    }
                    resetSuspendLayout(tvLeft, mKeyEvent);
                }
            } else if (mKeyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER//OK键
                    || mKeyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                    || mKeyEvent.getKeyCode() == KeyEvent.KEYCODE_BUTTON_A) {
                if (tvCenter.getVisibility() == VISIBLE) {
                    if(mKeyEvent.getAction() == KeyEvent.ACTION_DOWN){
                        suspendLayout.setBackgroundResource(R.mipmap.bg_key_focus_center);
                    }
                    resetSuspendLayout(tvCenter, mKeyEvent);
                }
            } else if (mKeyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {//上键
                if (tvUp.getVisibility() == VISIBLE) {
                    if(mKeyEvent.getAction() == KeyEvent.ACTION_DOWN){
                        suspendLayout.setBackgroundResource(R.mipmap.bg_key_focus_top);
                    }
                    resetSuspendLayout(tvUp, mKeyEvent);
                }
            } else if (mKeyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {//下键
                if (tvDown.getVisibility() == VISIBLE) {
                    if(mKeyEvent.getAction() == KeyEvent.ACTION_DOWN){
                        suspendLayout.setBackgroundResource(R.mipmap.bg_key_focus_bottom);
                    }
                    resetSuspendLayout(tvDown, mKeyEvent);
                }
            } else if (mKeyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {//右键
                if (tvRight.getVisibility() == VISIBLE) {
                    if(mKeyEvent.getAction() == KeyEvent.ACTION_DOWN){
                        suspendLayout.setBackgroundResource(R.mipmap.bg_key_focus_right);
                    }
                    resetSuspendLayout(tvRight, mKeyEvent);
                }
            }
        }

    }

    /**
     * Commits only on key release, so a held key highlights a cell without typing. The trimmed
     * cell text goes to mKeySelectedCallBack, which handleKeyEvent has already checked for null,
     * and the popup then shrinks away through endAnimator.
     */
    private void resetSuspendLayout(TextView resetToTv, KeyEvent mKeyEvent) {
        if (mKeyEvent.getAction() == KeyEvent.ACTION_UP) {
            mKeySelectedCallBack.keyCallBack(resetToTv.getText().toString().trim());
            endAnimator();
        }
    }

    /**
     * 事件分发
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the popup is showing, every key event is consumed and true is returned, so D-pad
        // presses choose letters instead of moving focus between keys. Back or gamepad B closes
        // the popup on release without typing; other events take the normal path.
        if (suspendLayout != null && suspendLayout.getVisibility() == VISIBLE) {
            if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_B)
                    && event.getAction() == KeyEvent.ACTION_UP) {//返回键
                endAnimator();
            } else {
                handleKeyEvent(event);
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }

    }


    /**
     * 添加键盘按键
     *
     * @param x x坐标
     * @param y y坐标
     */
    private Button btnKey;
    /**
     * Places the key at column x, row y, whose grid index is x + 3y: index 0 is "1", 1 to 8 are
     * the digits 2 to 9 with letters, 9 is backspace, 10 is "0" and 11 is clear. Example: x = 2, y
     * = 1 gives index 5, the "6" key, with left margin 2 × (itemWidth + buttonMargin) +
     * leftMargin.
     */
    private void addItemView(int x, int y) {

        //根据键的坐标放置键在键盘中的位置
        final LayoutParams lp = new LayoutParams(itemWidth, itemWidth);
        lp.leftMargin = x * (itemWidth + buttonMargin) + leftMargin;
        lp.topMargin = baseTopMargin + y * itemHeight + XiaoYApplication.int4scalY(80);

        Context context = getContext();
        Button btnKey = new Button(context);
        btnKey.setBackgroundColor(Color.TRANSPARENT);
        btnKey.setTextColor(Color.parseColor("#fcfcfc"));
        btnKey.setLayoutParams(lp);
        //这里面设置键盘的字符布局，按照位置摆放。
        int addValue = x + y * 3;
        String value = "";
        SpannableString ss = null;
        switch (addValue) {
            case 0:
                value = "1\n";
                ss = new SpannableString(value);
                // Keys with only a digit ("1\n" and "0\n") get an AbsoluteSizeSpan of 45 times
                // getScalX on the digit and no colour span.
                ss.setSpan(new AbsoluteSizeSpan((int) (45.0 * XiaoYApplication.get().getScalX())), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 1:
                value = 2 + "\n" + getValue(addValue);
                ss = new SpannableString(value);
                setSpannableString(ss, "#a6a6ae");
                btnKey.setTag(keyMap.get("2"));
                break;
            case 2:
                value = 3 + "\n" + getValue(addValue);
                ss = new SpannableString(value);
                setSpannableString(ss, "#a6a6ae");
                btnKey.setTag(keyMap.get("3"));
                break;
            case 3:
                value = 4 + "\n" + getValue(addValue);
                ss = new SpannableString(value);
                setSpannableString(ss, "#a6a6ae");
                btnKey.setTag(keyMap.get("4"));
                break;
            case 4:
                value = 5 + "\n" + getValue(addValue);
                ss = new SpannableString(value);
                setSpannableString(ss, "#a6a6ae");
                btnKey.setTag(keyMap.get("5"));
                // The "5" key is kept in the btnKey field as the target of requestDefaultFocus.
                this.btnKey = btnKey;
                break;
            case 5:
                value = 6 + "\n" + getValue(addValue);
                ss = new SpannableString(value);
                setSpannableString(ss, "#a6a6ae");
                btnKey.setTag(keyMap.get("6"));
                btnKey.requestFocus();
                break;
            case 6:
                value = 7 + "\n" + getValue(addValue);
                ss = new SpannableString(value);
                setSpannableString(ss, "#a6a6ae");
                btnKey.setTag(keyMap.get("7"));
                break;
            case 7:
                value = 8 + "\n" + getValue(addValue);
                ss = new SpannableString(value);
                setSpannableString(ss, "#a6a6ae");
                btnKey.setTag(keyMap.get("8"));
                break;
            case 8:
                value = 9 + "\n" + getValue(addValue);
                ss = new SpannableString(value);
                setSpannableString(ss, "#a6a6ae");
                btnKey.setTag(keyMap.get("9"));
                break;
            case 9:
                // The leading "1" is only a placeholder that the ImageSpan covers with the icon.
                // The full text "1\n退格" is what onClick and the focus listener match on, so it has
                // to stay exactly as it is.
                value = 1 + "\n" + "退格";
                ss = new SpannableString(value);
                setSpannableStringWithDrawable(ss, deleteDrawable, "#a6a6ae");
                btnKey.setPadding(0, XiaoYApplication.int4scalX(10), 0, 0);
                break;
            case 10:
                value = 0 + "\n";
                ss = new SpannableString(value);
                ss.setSpan(new AbsoluteSizeSpan((int) (45.0 * XiaoYApplication.get().getScalX())), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 11:
                value = 1 + "\n" + "删除";
                ss = new SpannableString(value);
                setSpannableStringWithDrawable(ss, clearDrawable, "#a6a6ae");
                btnKey.setPadding(0, XiaoYApplication.int4scalX(10), 0, 0);
                break;
        }
        // Set to the same value for every key. It has to be set before the first click, and init
        // ensures this by creating all keys first.
        baseId = 0x10000;
        btnKey.setId(baseId + addValue);
        if (ss != null) {
            btnKey.setText(ss);
        }
        btnKey.setOnClickListener(mOnClickListener);
        btnKey.setGravity(Gravity.CENTER);
        btnKey.setOnFocusChangeListener(mOnFocusChangeListener);
        addView(btnKey);
    }
    /*****************************************FocusChangeListener**************************************/
    private OnFocusChangeListener mOnFocusChangeListener = new OnFocusChangeListener() {
        // Forwards the event to the listener set through setItemFocusChangedListener, then
        // switches the key's background between a circle drawable and transparent. Both branches
        // rebuild the label from its plain string, which loses the spans, so they apply the spans
        // again, choosing the icon layout by matching the backspace and clear labels. The 1 and 0
        // keys get the general layout here, which sizes their digit at 52 instead of 45.
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (onFocusChangeListener != null) {
                onFocusChangeListener.onFocusChange(v, hasFocus);
            }
            if (hasFocus) {
                v.setBackgroundResource(R.drawable.shap_search_key_circle);
                Button btn = (Button) v;
                String text = btn.getText().toString();
                SpannableString ss = new SpannableString(btn.getText().toString());
                if (text.equals("1\n退格")) {
                    setSpannableStringWithDrawable(ss, deleteDrawable, "#a6a6ae");
                } else if (text.equals("1\n删除")) {
                    setSpannableStringWithDrawable(ss, clearDrawable, "#a6a6ae");
                } else {
                    setSpannableString(ss, "#a6a6ae");
                }
                btn.setText(ss);

            } else {
                v.setBackgroundColor(Color.TRANSPARENT);
                Button btn = (Button) v;
                String text = btn.getText().toString();
                SpannableString ss = new SpannableString(btn.getText().toString());
                if (text.equals("1\n退格")) {
                    setSpannableStringWithDrawable(ss, deleteDrawable, "#a6a6ae");
                } else if (text.equals("1\n删除")) {
                    setSpannableStringWithDrawable(ss, clearDrawable, "#a6a6ae");
                } else {
                    setSpannableString(ss, "#a6a6ae");
                }
                btn.setText(ss);
            }
        }
    };
    /*****************************************end FocusChangeListener**************************************/


    /**
     * 按键的按下事件
     */
    private View.OnClickListener mOnClickListener = new OnClickListener() {
        // A letter key, recognised by its String[] tag, opens the popup. All cells except the
        // centre are hidden first, handleClick reveals one cell per letter, the centre cell gets
        // the second letter and the up cell gets the key's digit: for example, id baseId + 1 gives
        // 1 + 1 = 2 for the ABC key. Other buttons are matched by their trimmed text.
        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof String[]) {
                String[] keys = (String[]) v.getTag();
                tvLeft.setVisibility(INVISIBLE);
                tvRight.setVisibility(INVISIBLE);
                tvUp.setVisibility(INVISIBLE);
                tvDown.setVisibility(INVISIBLE);
                handleClick(keys);
                tvCenter.setText(keys[1]);
                tvUp.setText("" + (v.getId() - baseId + 1));
                Rect r = new Rect();
                v.getHitRect(r);

                if (suspendLayout != null) {
                    RelativeLayout.LayoutParams suspend_lp = (RelativeLayout.LayoutParams) suspendLayout.getLayoutParams();
                    // Places the popup over the key. Shifting it left by leftMargin centres it
                    // horizontally, and YOffset centres it vertically and then lifts it by
                    // int4scalX(10). Example: a key 180 high and a popup 300 high give YOffset =
                    // −60 − int4scalX(10).
                    suspend_lp.leftMargin = r.left - leftMargin;
                    int YOffset = (r.bottom - r.top - suspendLayout.getHeight()) / 2;
                    YOffset -= XiaoYApplication.int4scalX(10);
                    suspend_lp.topMargin = r.top + YOffset;
                    suspendLayout.setLayoutParams(suspend_lp);
                    suspendLayout.setBackgroundResource(R.mipmap.bg_key_focus_center);//中间为默认选中
                    suspendLayout.setVisibility(VISIBLE);
                    invalidate();
                    // The cells share one click listener, so a tap commits a letter the same way a
                    // D-pad press does.
                    tvLeft.setOnClickListener(tvOnClickListener);
                    tvRight.setOnClickListener(tvOnClickListener);
                    tvUp.setOnClickListener(tvOnClickListener);
                    tvDown.setOnClickListener(tvOnClickListener);
                    tvCenter.setOnClickListener(tvOnClickListener);
                }
                // The clicked key is hidden (alpha 0) while its popup is open, and endAnimator
                // restores it; currentFocusButton must therefore be set before any call to
                // endAnimator.
                currentFocusButton = v;
                currentFocusButton.setAlpha(0);
                startAnimator();
            } else if (v instanceof Button) {
                Button clickbtn = (Button) v;
                String text = clickbtn.getText().toString().trim();
                // "1\n" and "0\n" trim to "1" and "0", so these two keys append their digit and
                // hide the popup.
                if (!TextUtils.isEmpty(text) && (text.equals("1") || text.equals("0"))) {
                    if (suspendLayout != null) {
                        suspendLayout.setVisibility(GONE);
                    }
                    keys.add(text);
                    handleKeyChange();
                } else if (!TextUtils.isEmpty(text) && (text.equals("1") || text.equals("0"))) {
                    v.setBackgroundResource(0);
                    keys.add(text);
                    handleKeyChange();
                } else if (!TextUtils.isEmpty(text) && (text.equals("1\n删除"))) {//清空
                    if (suspendLayout != null) {
                        suspendLayout.setVisibility(GONE);
                    }
                    // Clearing removes every entry, and handleKeyChange then shows and reports an
                    // empty keyword.
                    keys.clear();
                    handleKeyChange();
                    // Both the clear key and the backspace key also record an analytics event
                    // through MobclickAgent and Analysis.
                    MobclickAgent.onEvent(getContext(), "search_clean_click");
                    Analysis.event("search_clean_click");
                } else if (!TextUtils.isEmpty(text) && (text.equals("1\n退格"))) {//回退
                    if (suspendLayout != null) {
                        suspendLayout.setVisibility(GONE);
                    }
                    // Backspace removes only the newest entry. It reports through handleKeyChange
                    // even when the list is already empty, so the listener still receives the
                    // keyword.
                    if (keys.size() > 0) {
                        keys.removeLast();
                        handleKeyChange();
                    } else {
                        keys.clear();
                        handleKeyChange();
                    }
                    MobclickAgent.onEvent(getContext(), "search_backtab_click");
                    Analysis.event("search_backtab_click");
                }
            }
        }
    };

    /**
     * The letter key whose popup is open; onClick sets it, and the end callback in endAnimator
     * reads it.
     */
    private View currentFocusButton = null;
    /**
     * A tap on a popup cell appends the cell's trimmed text and closes the popup, the touch
     * equivalent of resetSuspendLayout.
     */
    private View.OnClickListener tvOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                String text = tv.getText().toString().trim();
                if (text != null) {
                    keys.add(text);
                    handleKeyChange();
                }
                endAnimator();
            }
        }
    };


    /**
     * 根据当前按键的字符数组显示悬浮层四个方向的字符
     *
     * @param keys 当前点击按键的字符数组
     */
    private void handleClick(String[] keys) {

        // Needs all five cells, so it does nothing before init(int,int,int,int) has built them.
        // Letters go to left, up, right and down in index order, but this method only makes the up
        // cell visible; onClick then sets its text to the digit and shows the second letter in the
        // centre. Example: "7" with PQRS shows P on the left, Q in the centre, R on the right and
        // S below.
        if (keys != null && tvDown != null && tvUp != null && tvRight != null && tvCenter != null && tvLeft != null) {
            for (int i = 0; i < keys.length; i++) {
                if (i == 0) {
                    tvLeft.setVisibility(VISIBLE);
                    tvLeft.setText(keys[i]);
                } else if (i == 1) {
                    tvUp.setVisibility(VISIBLE);
                } else if (i == 2) {
                    tvRight.setVisibility(VISIBLE);
                    tvRight.setText(keys[i]);
                } else if (i == 3) {
                    tvDown.setVisibility(VISIBLE);
                    tvDown.setText(keys[i]);
                }
            }
        }

    }


    /**
     * 根据按键序号给对应的屏幕上的键设置对应的字符
     *
     * @param position 按键序号
     * @return 返回字符
     */
    private String getValue(int position) {
        // Joins the letters for grid index position; for example, 6 gives "PQRS". Returns null
        // when getValues has no entry, which happens outside indices 1 to 8.
        String value = "";
        String[] values = getValues(position);
        if (values != null) {
            for (String item : values) {
                if (!TextUtils.isEmpty(item)) {
                    value += item;
                }
            }
        } else {
            value = null;
        }
        return value;
    }


    /**
     * 请求默认选择键
     */
    public void requestDefaultFocus() {
        // Focuses the "5" key saved by addItemView; does nothing until init has created it.
        if (btnKey != null)
            btnKey.requestFocus();
    }

    /**
     * 根据按键序号获得对应的字符
     *
     * @param position 按键序号
     */
    private String[] getValues(int position) {
        // Grid index p maps to keyMap key p + 1 because index 0 holds the "1" key; any other index
        // returns null.
        String[] value = null;
        switch (position) {
            case 1:
                value = keyMap.get("2");
                break;
            case 2:
                value = keyMap.get("3");
                break;
            case 3:
                value = keyMap.get("4");
                break;
            case 4:
                value = keyMap.get("5");
                break;
            case 5:
                value = keyMap.get("6");
                break;
            case 6:
                value = keyMap.get("7");
                break;
            case 7:
                value = keyMap.get("8");
                break;
            case 8:
                value = keyMap.get("9");
                break;
        }
        return value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    /**
     * Receives the displayed keyword after each edit: the newest ten or fewer entries joined
     * together.
     */
    public interface OnKeyChangedListener {
        void onKeyChanged(String keyword);
    }

    public void setOnKeyChangedListener(OnKeyChangedListener keyChangedListener) {
        this.mKeyChangedListener = keyChangedListener;
    }

    public void setKeySelectedCallBack(KeySelectedCallBack keyselectedCallBack) {
        this.mKeySelectedCallBack = keyselectedCallBack;
    }

    public void setItemFocusChangedListener(OnFocusChangeListener listener) {
        this.onFocusChangeListener = listener;
    }

    /**
     * Example: with 12 entries, max becomes 10 and the loop reads indices 2 to 11, so the keyword
     * is the newest ten entries in order; with 3 entries it reads indices 0 to 2. An empty list
     * gives "", which is still shown and reported.
     */
    private void handleKeyChange() {
        String keyword = "";
        int max = 10;
        if (max >= keys.size()) {
            max = keys.size();
        }

        for (int i = 0; i < max; i++) {
            keyword += keys.get(keys.size() - max + i);
        }

        if (tvInput != null) {
            tvInput.setText(keyword);
        }
        if (mKeyChangedListener != null) {
            mKeyChangedListener.onKeyChanged(keyword);
        }
    }

    /**
     * Layout for "digit\nletters" labels: the first character is sized 52 times getScalX, and the
     * rest is sized 32 times getScalX and tinted with color. Example: in "2\nABC" the 2 is large
     * and "\nABC" is small and grey.
     */
    private void setSpannableString(SpannableString ss, String color) {
        ss.setSpan(new AbsoluteSizeSpan((int) (52.0 * XiaoYApplication.get().getScalX())), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan((int) (32.0 * XiaoYApplication.get().getScalX())), 1, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Layout for icon keys: the whole label is sized 25 times getScalX, the text after index 0 is
     * tinted, and an ImageSpan draws the drawable in place of character 0, aligned to the
     * baseline, using the bounds set in init(AttributeSet, int).
     */
    private void setSpannableStringWithDrawable(SpannableString ss, Drawable drawable, String color) {
        ss.setSpan(new AbsoluteSizeSpan((int) (25.0 * XiaoYApplication.get().getScalX())), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ImageSpan imgSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        ss.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    /**
     * Receives the text of a popup cell chosen with the D-pad. init installs a callback that
     * appends it to keys, and a later setKeySelectedCallBack call replaces that behaviour.
     */
    public interface KeySelectedCallBack {
        void keyCallBack(String key);
    }

    /**
     * Grows the popup from scale 0 to 1 over 150 ms with a decelerating curve; the listener
     * overrides only call the parent methods.
     */
    private void startAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(suspendLayout,"scaleX",0f,1f),
                ObjectAnimator.ofFloat(suspendLayout,"scaleY",0f,1f)
        );
        animatorSet.setInterpolator(new DecelerateInterpolator(0.8f));
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        animatorSet.setDuration(150).start();
    }

    /**
     * Shrinks the popup to scale 0 over 150 ms, then hides it and restores the opened key's alpha.
     * The end callback reads currentFocusButton, so this must run only after onClick has opened
     * the popup. The scale stays at 0 afterwards, and startAnimator resets it the next time the
     * popup opens.
     */
    private void endAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(suspendLayout,"scaleX",1f,0f),
                ObjectAnimator.ofFloat(suspendLayout,"scaleY",1f,0f)
        );
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                suspendLayout.setVisibility(INVISIBLE);
                currentFocusButton.setAlpha(1f);
            }
        });
        animatorSet.setDuration(150).start();
    }
}
