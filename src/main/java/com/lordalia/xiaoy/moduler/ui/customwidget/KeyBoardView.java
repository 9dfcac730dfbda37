/*
 * Builds a 12-key phone-style keypad for typing search initials with a remote or by touch, and
 * keeps the typed sequence. setupKeyboard must run first: it creates the input line, the hint, the
 * key grid and a 3x3 candidate popup (focusLayout), and installs a default selection listener.
 * Clicking a letter key opens the popup centred on that key, with the key's letters on the left,
 * centre, right and bottom and its digit on top. While the popup is visible, dispatchKeyEvent
 * sends D-pad keys to handleKeyEvent, which picks the candidate in that direction on key-up.
 * Appends and removals go through inputList and refreshInputText, which shows the last ten entries
 * and reports them to KeyChangedListener.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.ResourceIds;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.xy51.libcommon.StatisticsUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class KeyBoardView extends RelativeLayout {
    private String logTag = "KeyBoardView";
    protected int keyboardWidth;
    protected int keyboardHeight;
    protected RelativeLayout titleContainer;
    protected RelativeLayout hintContainer;
    protected RelativeLayout bottomContainer;
    private TextView inputText;
    protected int topBarHeight;
    /**
     * Y offset of the first key row: the top bar height plus a 22dp gap, set in setupKeyboard.
     */
    private int gridTop = 0;
    private int itemWidth;
    private int itemHeight;
    protected int contentWidth;
    protected int indicatorWidth;
    protected int titleHeight;
    private Map<String, String[]> letterMap;
    /**
     * Horizontal inset of the first column, chosen so that a suspendWidth-wide popup centred on a
     * first-column key starts at x = 0.
     */
    private int gridLeftMargin = 0;
    private int columnGap = 0;
    private Drawable clearDrawable;
    private Drawable deleteDrawable;
    private KeySelectListener keySelectListener;
    /**
     * The candidate popup; dispatchKeyEvent reads its visibility to decide whether keys go to the
     * popup or to normal navigation.
     */
    private RelativeLayout focusLayout;
    /**
     * Offset added to keyIndex to form each key's view id, so id - keyIdBase gives back the 0..11
     * grid position; it is assigned in addKey before the first id is set.
     */
    private int keyIdBase;

    private TextView topView;
    private TextView leftView;
    private TextView rightView;
    private TextView bottomView;
    private TextView centerView;
    /**
     * 默认焦点(输入5所在的View)
     */
    private TextView defaultFocusView;

    /**
     * Each entry is one appended token (a digit or a letter). The list is created at the end of
     * setupKeyboard, so every listener that touches it assumes setup has already run.
     */
    private LinkedList<String> inputList; // 记录输入值
    private KeyChangedListener keyChangedListener;

    public static interface KeyChangedListener {
        public void onKeyChanged(String currentInputValue);
    }

    public static interface KeySelectListener {
        void onKeySelected(String selectedValue);
    }

    private OnFocusChangeListener itemFocusChangedListener;
    /**
     * Forwards the change to the optional external listener first. It then switches the key
     * background between the round highlight and transparent, and rebuilds the spans from the
     * plain text through buildKeyText. The icon keys are matched by their exact text; all others,
     * including 1 and 0, get styleKey's 17dp digit.
     */
    private OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (itemFocusChangedListener != null) {
                itemFocusChangedListener.onFocusChange(view, hasFocus);
            }
            if (hasFocus) {
                view.setBackgroundResource(R.drawable.shap_search_key_circle);
                TextView tv = (TextView) view;
                String currentValue = tv.getText().toString();
                tv.setText(buildKeyText(currentValue));

            } else {
                view.setBackgroundColor(Color.TRANSPARENT);
                TextView tv = (TextView) view;
                String currentValue = tv.getText().toString();
                tv.setText(buildKeyText(currentValue));
            }
        }
    };

    /**
     * Letter keys carry their String[] of letters as the tag and open the candidate popup.
     * Untagged keys act on their trimmed text: 1 and 0 append, 删除 clears everything, and 退格
     * removes the last entry.
     */
    private OnClickListener keyClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getTag() != null && view.getTag() instanceof String[]) {

                String[] letters = (String[]) view.getTag();
                // Hides all four directional slots first, so a three-letter key does not keep the
                // bottom candidate left over from a four-letter key; showCandidates shows again
                // only the slots it fills.
                leftView.setVisibility(View.INVISIBLE);
                rightView.setVisibility(View.INVISIBLE);
                topView.setVisibility(View.INVISIBLE);
                bottomView.setVisibility(View.INVISIBLE);

                showCandidates(letters);
                // letters[1] goes in the centre. topView is made visible by showCandidates but
                // shows the key's digit. For example, tag {A,B,C} on id keyIdBase+1 gives left A,
                // centre B, right C and top 2.
                centerView.setText(letters[1]);
                topView.setText( "" + ((view.getId() - keyIdBase) + 1));
                Rect viewBound = new Rect();
                view.getHitRect(viewBound);
                if (focusLayout != null) {
                    RelativeLayout.LayoutParams focusLayoutParams = (RelativeLayout.LayoutParams) focusLayout.getLayoutParams();
                    // Shifting left by gridLeftMargin centres the wider popup on the key. With
                    // itemWidth 60 and suspendWidth 120, gridLeftMargin is 30; a key at left 210
                    // puts the popup at 180..300, centred at 240 like the key.
                    focusLayoutParams.leftMargin = viewBound.left - gridLeftMargin;
                    // Centres the popup vertically on the key and lifts it a further 3dp; this
                    // relies on focusLayout having a measured height from an earlier layout pass.
                    int offset = (viewBound.bottom - viewBound.top - focusLayout.getHeight()) / 2
                            - AutoSizeUtils.dp2px(getContext(), 3);
                    focusLayoutParams.topMargin = viewBound.top + offset;
                    focusLayout.setLayoutParams(focusLayoutParams);
                    focusLayout.setBackgroundResource(R.mipmap.bg_key_focus_center);
                    focusLayout.setVisibility(View.VISIBLE);
                    invalidate();
                    // Touch path: tapping a candidate is handled by candidateClickListener instead
                    // of D-pad selection.
                    leftView.setOnClickListener(candidateClickListener);
                    rightView.setOnClickListener(candidateClickListener);
                    topView.setOnClickListener(candidateClickListener);
                    bottomView.setOnClickListener(candidateClickListener);
                    centerView.setOnClickListener(candidateClickListener);
                }
                // Un-dims any key opened earlier before remembering this one, then hides the key
                // under the popup (alpha 0) and scales the popup in.
                restoreFocusedAlpha();
                focusedView = view;
                dimFocusedView();
                showFocusAnimation();
            }else if(view instanceof TextView){
                // trim() strips the leading space and newline of the icon keys, so " \n退格"
                // compares as 退格 and "0\n" compares as 0.
                String value = ((TextView) view).getText().toString().trim();
                if (!TextUtils.isEmpty(value)&&(value.equals("1")||value.equals("0"))){
                    hideFocusLayout();
                    inputList.add(value);
                    refreshInputText();
                }else if (!TextUtils.isEmpty(value)&&(value.equals("1")||value.equals("0"))){
                    view.setBackgroundResource(0);
                    inputList.add(value);
                    refreshInputText();
                }else if(!TextUtils.isEmpty(value)&&value.equals("删除")){
                    hideFocusLayout();
                    inputList.clear();
                    refreshInputText();
                    StatisticsUtils.onEvent(getContext(),"search_clean_click");
                }else if (!TextUtils.isEmpty(value)&&value.equals("退格")){
                    hideFocusLayout();
                    // On an empty list it still refreshes, so the listener is told the empty
                    // value.
                    if (inputList.size()>0){
                        inputList.removeLast();
                        refreshInputText();
                    }else{
                        inputList.clear();
                        refreshInputText();
                    }
                    StatisticsUtils.onEvent(getContext(),"search_backtab_click");
                }
            }
        }
    };

    /**
     * 获取按下的是 22键,21键,19键 还是23键
     *
     * @param event
     */
    private void handleKeyEvent(KeyEvent event) {
        // Without a selection listener, a D-pad press only closes the popup. Otherwise each
        // direction (centre also covers Enter and gamepad A) acts only if that slot is visible:
        // key-down switches the popup background to the matching highlight, and selectKey commits
        // on key-up. A press toward an empty slot, such as down on a three-letter key, does
        // nothing.
        if (keySelectListener == null) {
            hideFocusLayout();
            return;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (leftView.getVisibility() == View.VISIBLE) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    focusLayout.setBackgroundResource(R.mipmap.bg_key_focus_left);
                }
                selectKey(leftView, event);
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                || event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_A) {
            if (centerView.getVisibility() == View.VISIBLE) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    focusLayout.setBackgroundResource(R.mipmap.bg_key_focus_center);
                }
                selectKey(centerView, event);
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            if (topView.getVisibility() == View.VISIBLE) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    focusLayout.setBackgroundResource(R.mipmap.bg_key_focus_top);
                }
                selectKey(topView, event);
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (bottomView.getVisibility() == View.VISIBLE) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    focusLayout.setBackgroundResource(R.mipmap.bg_key_focus_bottom);
                }
                selectKey(bottomView, event);
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (rightView.getVisibility() == View.VISIBLE) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    focusLayout.setBackgroundResource(R.mipmap.bg_key_focus_right);
                }
                selectKey(rightView, event);
            }
        }
    }


    /**
     * 选择按键  触发搜索
     *
     * @param view
     * @param event
     */
    private void selectKey(TextView view, KeyEvent event) {
        // Commits on key-up only, so one press gives one selection. The trimmed text goes to the
        // listener (the default one from setupKeyboard appends it), and the popup then scales out.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            String currentValue = view.getText().toString().trim();
            keySelectListener.onKeySelected(currentValue);

            hideFocusAnimation();
        }
    }

    /**
     * 显示键盘的候选按键
     *
     * @param letters
     */
    private void showCandidates(String[] letters) {
        /****************候选按键  **/
        if (letters == null || bottomView == null || topView == null || rightView == null || centerView == null || leftView == null) {
            return;
        }

        // Slot order is left, top, right, bottom. topView's text is not set here because
        // keyClickListener overwrites it with the key digit. Entries past index 3 are ignored, and
        // a shorter array leaves the later slots hidden.
        for (int i = 0; i < letters.length; i++) {
            if (i == 0) {
                leftView.setVisibility(View.VISIBLE);
                leftView.setText(letters[i]);
            } else if (i == 1) {
                topView.setVisibility(View.VISIBLE);
            } else if (i == 2) {
                rightView.setVisibility(View.VISIBLE);
                rightView.setText(letters[i]);
            } else if (i == 3) {
                bottomView.setVisibility(View.VISIBLE);
                bottomView.setText(letters[i]);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the popup is showing it takes all input: every event except the release of Back or
        // gamepad B goes to handleKeyEvent and is consumed, so focus cannot leave the keypad. The
        // Back key-down is consumed as well, and the Back release closes the popup with the
        // scale-out animation.
        if (focusLayout != null && focusLayout.getVisibility() == View.VISIBLE) {
            // 候选框显示时，只有返回键抬起才关闭，其余按键都交给候选框处理
            if ((event.getKeyCode() != KeyEvent.KEYCODE_BACK
                    && event.getKeyCode() != KeyEvent.KEYCODE_BUTTON_B)
                    || event.getAction() != KeyEvent.ACTION_UP) {
                handleKeyEvent(event);
                return true;
            }

            hideFocusAnimation();
            return true;
        }
        // The popup is hidden or not yet created, so normal focus navigation and clicks apply.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Every constructor only builds the letter table and the icons; the keypad itself is built in
     * setupKeyboard.
     */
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

    private void init(AttributeSet attrs, int defStyle) {
        // Digit-to-letters table of the usual phone keypad. The same arrays become the key tags,
        // so a key's candidates are whatever this table holds.
        letterMap = new HashMap<String, String[]>();
        letterMap.put("2", new String[]{"A", "B", "C"});
        letterMap.put("3", new String[]{"D", "E", "F"});
        letterMap.put("4", new String[]{"G", "H", "I"});
        letterMap.put("5", new String[]{"J", "K", "L"});
        letterMap.put("6", new String[]{"M", "N", "O"});
        letterMap.put("7", new String[]{"P", "Q", "R", "S"});
        letterMap.put("8", new String[]{"T", "U", "V"});
        letterMap.put("9", new String[]{"W", "X", "Y", "Z"});

        final TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds.Styleable.KeyBoardView, defStyle, 0);

        int drawableSize = AutoSizeUtils.dp2px(getContext(), 16);
        clearDrawable = getResources().getDrawable(R.mipmap.ic_keyboard_clear);
        deleteDrawable = getResources().getDrawable(R.mipmap.ic_keyboard_delete);
        // ImageSpan draws a drawable at its bounds, so both icons are given a 16dp square here,
        // before any key text uses them.
        clearDrawable.setBounds(0, 0, drawableSize, drawableSize);
        deleteDrawable.setBounds(0, 0, drawableSize, drawableSize);
        a.recycle();
    }

    /**
     * Must be called once, after this view has layout params (it writes width and height into
     * getLayoutParams()), and before any key is used. itemWidth is both the width and the height
     * of a key; suspendWidth is the side of the square popup.
     */
    public void setupKeyboard(int keyboardWidth, int keyboardHeight, int itemWidth, int suspendWidth) {
        this.keyboardWidth = keyboardWidth;
        this.keyboardHeight = keyboardHeight;
        contentWidth = keyboardWidth;
        topBarHeight = AutoSizeUtils.dp2px(getContext(), 54);
        int margin = AutoSizeUtils.dp2px(getContext(), 22);
        gridTop = topBarHeight + margin;
        indicatorWidth = keyboardWidth;
        titleHeight = (int) (keyboardHeight * 1.0f / 6);

        // 重新布局输入框
        titleContainer = new RelativeLayout(getContext());
        LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(contentWidth, topBarHeight);
        titleContainer.setLayoutParams(titleLayoutParams);

        inputText = new TextView(getContext());
        LayoutParams inputLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        inputLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        inputText.setLayoutParams(inputLayoutParams);
        inputText.setSingleLine(true);
        inputText.setTextSize(14f);
        inputText.setTextColor(Color.parseColor("#ddddde"));
        titleContainer.addView(inputText);

        View lineView = new View(getContext());
        LayoutParams lineLayoutParams = new LayoutParams(contentWidth, AutoSizeUtils.dp2px(getContext(), 1));
        lineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineView.setBackgroundResource(R.drawable.white_line);
        lineView.setLayoutParams(lineLayoutParams);
        titleContainer.addView(lineView);

        // 底部提示
        hintContainer = new RelativeLayout(getContext());
        LayoutParams hintContainerLayoutParam = new LayoutParams(indicatorWidth, LayoutParams.WRAP_CONTENT);
        hintContainerLayoutParam.bottomMargin = AutoSizeUtils.dp2px(getContext(), 6);
        hintContainerLayoutParam.addRule(ALIGN_PARENT_BOTTOM);
        hintContainer.setLayoutParams(hintContainerLayoutParam);

        TextView textHint = new TextView(getContext());
        LayoutParams textHintLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textHintLayoutParam.bottomMargin = AutoSizeUtils.dp2px(getContext(), 5);
        textHint.setLayoutParams(textHintLayoutParam);
        textHint.setTextSize(9f);
        textHint.setGravity(Gravity.CENTER);
        textHint.setTextColor(Color.parseColor("#ababab"));
        // Colours orange the Y and X of YouXi (offsets 14 and 17) and the YX example (22..24).
        SpannableString span = new SpannableString("首字母搜索,例如“游戏”输入YouXi首字母YX即可");
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#cd7400")), 14, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#cd7400")), 17, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#cd7400")), 22, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textHint.setText(span);
        hintContainer.addView(textHint);

        bottomContainer = new RelativeLayout(getContext());
        LayoutParams bottomContainerLayoutParam = new LayoutParams(indicatorWidth, LayoutParams.WRAP_CONTENT);
        bottomContainerLayoutParam.addRule(ALIGN_PARENT_BOTTOM);
        bottomContainer.setLayoutParams(bottomContainerLayoutParam);

        addView(titleContainer);
        addView(hintContainer);

        this.itemWidth = itemWidth;
        itemHeight = itemWidth;
        Log.i(logTag, "itemWidth--->" + this.itemWidth);
        Log.i(logTag, "suspendWidth--->" + suspendWidth);

        // Worked example: keyboardWidth 300, itemWidth 60 and suspendWidth 120 give gridLeftMargin
        // 30 and columnGap (300-60-180)/2 = 30. Columns then start at 30, 120 and 210, and the
        // last ends at 270, leaving the same 30px inset on the right, so the popup fits over any
        // column.
        gridLeftMargin = (suspendWidth - this.itemWidth) / 2;

        columnGap = (keyboardWidth - gridLeftMargin * 2 - this.itemWidth * 3) / 2;
        ViewGroup.LayoutParams layoutParam = getLayoutParams();
        layoutParam.width = keyboardWidth;
        layoutParam.height = keyboardHeight;
        // The popup is larger than a key and can overlap the keyboard's edges; turning clipping
        // off keeps it drawn in full.
        setClipChildren(false);
        setClipToPadding(false);
        // Row-major order, 4 rows by 3 columns, which produces keyIndex 0..11 in addKey.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 3; j++) {
                addKey(j, i);
            }
        }

        focusLayout = new RelativeLayout(getContext());
        LayoutParams focusLayoutParams = new LayoutParams(suspendWidth, suspendWidth);
        focusLayoutParams.topMargin = 0;
        focusLayoutParams.leftMargin = 0;
        focusLayout.setLayoutParams(focusLayoutParams);
        // The popup starts hidden; it is shown only by keyClickListener.
        hideFocusLayout();
        // Each of the 3x3 cells is one third of the popup side.
        int width = suspendWidth / 3;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                TextView textView = new TextView(getContext());
                textView.setTextSize(17f);
                textView.setTextColor(Color.parseColor("#fcfcfc"));
                // The middle row holds left, centre and right, and the middle column of rows 0 and
                // 2 holds top and bottom. The four corners stay invisible. Each slot is aligned or
                // padded toward the centre, so the letters cluster around the key.
                if (i != 0 && i != 2) {
                    if (j == 0) {
                        leftView = textView;
                        leftView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        leftView.setPadding(0, 0, AutoSizeUtils.dp2px(getContext(), 3), 0);
                    } else if (j == 1) {
                        centerView = textView;
                        centerView.setGravity(Gravity.CENTER);
                    } else if (j == 2) {
                        rightView = textView;
                        rightView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        rightView.setPadding(AutoSizeUtils.dp2px(getContext(), 3), 0, 0, 0);
                    }
                } else if (j != 0 && j != 2) {
                    if (i == 0) {
                        topView = textView;
                        topView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    } else {
                        bottomView = textView;
                        bottomView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    }
                } else {
                    // 四个角不显示
                    textView.setVisibility(View.INVISIBLE);
                }
                LayoutParams tvLayoutParams = new LayoutParams(width, width);
                tvLayoutParams.leftMargin = j * width;
                tvLayoutParams.topMargin = i * width;
                textView.setLayoutParams((tvLayoutParams));
                focusLayout.addView(textView);
            }
        }
        // Added after the keys so it draws on top of them.
        addView(focusLayout);
        // The default selection appends the chosen candidate. A later setKeySelectedCallBack
        // replaces it, and after that nothing here updates inputList on a D-pad selection.
        setKeySelectedCallBack(new KeySelectListener() {
            @Override
            public void onKeySelected(String selectedValue) {
                inputList.add(selectedValue);
                refreshInputText();
            }
        });

        inputList = new LinkedList<>();


    }

    /**
     * Touch selection of a candidate: appends its trimmed text (for topView that is the key digit)
     * and closes the popup at once, without the animation.
     */
    private View.OnClickListener candidateClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view instanceof TextView) {
                String value = ((TextView) view).getText().toString().trim();
                if (value != null) {
                    inputList.add(value);
                    refreshInputText();
                }
                hideFocusLayout();
                restoreFocusedAlpha();

            }
        }
    };

    /**
     * Places key (column, row) at x = gridLeftMargin + column*(itemWidth+columnGap) and y =
     * gridTop + row*(itemHeight+5dp). For example, row 1, column 1 is keyIndex 4, the 5 key, which
     * becomes the default focus.
     */
    private void addKey(int column, int row) {
        int marginVertical = AutoSizeUtils.dp2px(getContext(), 5);
        LayoutParams layoutParams = new LayoutParams(itemWidth, itemHeight);
        layoutParams.leftMargin = columnGap * column + itemWidth * column + gridLeftMargin;
        layoutParams.topMargin = gridTop + (itemHeight + marginVertical) * (row);
        TextView textView = new TextView(getContext());
        textView.setClickable(true);
        textView.setFocusableInTouchMode(true);
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setTextColor(Color.parseColor("#fcfcfc"));
        textView.setLayoutParams(layoutParams);
        textView.setPadding(0, 0, 0, 0);
        // The row-major index picks the label below: 0 is 1, 1..8 are 2..9, 9 is backspace, 10 is
        // 0, and 11 is clear.
        int keyIndex = row * 3 + column;
        SpannableString text = null;
        switch (keyIndex) {
            case 0:
                text = new SpannableString("1");
                text.setSpan(new AbsoluteSizeSpan(AutoSizeUtils.dp2px(getContext(), 15)),
                        0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setPadding(0, 0, 0, AutoSizeUtils.dp2px(getContext(), 9));
                break;
            case 1:
                // The digit line is followed by the letters, for example "2\nABC"; the tag holds
                // the same array, so a click can open the candidates.
                text = new SpannableString("2\n" + getLettersText(keyIndex));
                styleKey(text, "#a6a6ae");
                textView.setTag(letterMap.get("2"));
                break;
            case 2:
                text = new SpannableString("3\n" + getLettersText(keyIndex));
                styleKey(text, "#a6a6ae");
                textView.setTag(letterMap.get("3"));
                break;
            case 3:
                text = new SpannableString("4\n" + getLettersText(keyIndex));
                styleKey(text, "#a6a6ae");
                textView.setTag(letterMap.get("4"));
                break;
            case 4:
                text = new SpannableString("5\n" + getLettersText(keyIndex));
                styleKey(text, "#a6a6ae");
                textView.setTag(letterMap.get("5"));
                defaultFocusView = textView;
                break;
            case 5:
                text = new SpannableString("6\n" + getLettersText(keyIndex));
                styleKey(text, "#a6a6ae");
                textView.setTag(letterMap.get("6"));
                break;
            case 6:
                text = new SpannableString("7\n" + getLettersText(keyIndex));
                styleKey(text, "#a6a6ae");
                textView.setTag(letterMap.get("7"));
                break;
            case 7:
                text = new SpannableString("8\n" + getLettersText(keyIndex));
                styleKey(text, "#a6a6ae");
                textView.setTag(letterMap.get("8"));
                break;
            case 8:
                text = new SpannableString("9\n" + getLettersText(keyIndex));
                styleKey(text, "#a6a6ae");
                textView.setTag(letterMap.get("9"));
                break;
            case 9:
                // The leading space is the placeholder that the ImageSpan replaces with the icon.
                // The label below it is drawn fully transparent, but the click handler still reads
                // it as 退格.
                text = new SpannableString(" \n退格");
                styleIconKey(text, clearDrawable, "#00000000");
                textView.setPadding(0, AutoSizeUtils.dp2px(getContext(), 10), 0, 0);
                break;
            case 10:
                text = new SpannableString("0\n");
                text.setSpan(new AbsoluteSizeSpan(AutoSizeUtils.dp2px(getContext(), 15)),
                        0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setPadding(0, AutoSizeUtils.dp2px(getContext(), 10), 0, 0);
                break;
            case 11:
                text = new SpannableString(" \n删除");
                styleIconKey(text, deleteDrawable, "#00000000");
                textView.setPadding(0, AutoSizeUtils.dp2px(getContext(), 10), 0, 0);
                break;
        }

        keyIdBase = 0x00010000;
        textView.setId(keyIdBase + keyIndex);
        if (text != null) {
            textView.setText(text);
        }

        textView.setOnClickListener(keyClickListener);
        textView.setGravity(Gravity.CENTER);
        textView.setOnFocusChangeListener(focusChangeListener);
        addView(textView);
    }

    /**
     * Sets the first character (the digit) to 17dp, and the rest (newline and letters) to 10dp in
     * the given colour. For a one-character text, the 10dp and colour spans cover an empty range.
     */
    private void styleKey(SpannableString text, String specificColor) {
        text.setSpan(new AbsoluteSizeSpan(AutoSizeUtils.dp2px(getContext(), 17)),
                0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(AutoSizeUtils.dp2px(getContext(), 10)),
                1, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.parseColor(specificColor)), 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Sets the whole text to 8dp and the label after the placeholder to the given colour (fully
     * transparent here), then replaces the first character with the baseline-aligned drawable.
     */
    private void styleIconKey(SpannableString text, Drawable drawable, String specificColor) {
        // 文本字号大小设置为 8dp
        text.setSpan(new AbsoluteSizeSpan(AutoSizeUtils.dp2px(getContext(), 8)),
                0, text.length(),
                //span的影响范围（start,end）是否包括end位置上的字符
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // 文本颜色更改
        text.setSpan(new ForegroundColorSpan(Color.parseColor(specificColor)), 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Recreates the spans from plain text, because getText().toString() drops them; icon keys are
     * recognised only by their exact original text.
     */
    private SpannableString buildKeyText(String value) {
        SpannableString text = new SpannableString(value);
        if (value.equals(" \n退格")) {
            styleIconKey(text, clearDrawable, "#00000000");
        } else if (value.equals(" \n删除")) {
            styleIconKey(text, deleteDrawable, "#00000000");
        } else {
            styleKey(text, "#a6a6ae");
        }

        return text;
    }

    /**
     * The letter key currently covered by the popup, kept so its alpha can be restored whichever
     * way the popup closes.
     */
    private View focusedView = null;

    private void restoreFocusedAlpha() {
        if (focusedView != null) {
            focusedView.setAlpha(1.0f);
        }
    }

    private void dimFocusedView() {
        if (focusedView != null) {
            focusedView.setAlpha(0.0f);
        }
    }

    /**
     * Shows only the last ten entries. With 12 entries, keySize stays 10 and the loop reads
     * indexes 2..11; with 3 entries, keySize becomes 3 and it reads 0..2. The same shortened
     * string goes to the display and to KeyChangedListener, which is called on every refresh, even
     * for an empty list.
     */
    private void refreshInputText() {
        String inputValue = "";
        int keySize = 10;
        int size = inputList.size();

        if (keySize >= size) {
            keySize = inputList.size();
        }
        // 只显示最后输入的最多 10 个字符
        for (int i = 0; i < keySize; i++) {
            String key = inputList.get(i + (inputList.size() - keySize));
            inputValue += key;
        }
        if (inputText != null) {
            inputText.setText(inputValue);
        }
        if (keyChangedListener != null) {
            keyChangedListener.onKeyChanged(inputValue);
        }
    }

    public void setOnKeyChangedListener(KeyChangedListener keyChangedListener) {
        this.keyChangedListener = keyChangedListener;
    }

    /**
     * Joins the key's letters, so index 1 gives "ABC". Indexes without letters (0 and 9..11)
     * return null, and addKey never passes them.
     */
    private String getLettersText(int index) {
        String result = "";

        String[] letters = getLettersFor(index);
        if (letters != null) {
            for (String letter : letters) {
                if (!TextUtils.isEmpty(letter)) {
                    result += letter;
                }
            }

            return result;
        }
        return null;
    }

    /**
     * 设置默认焦点
     */
    public void requestDefaultFocus() {
        // Has no effect before setupKeyboard, because defaultFocusView is set while the 5 key is
        // built.
        if (defaultFocusView != null) {
            defaultFocusView.requestFocus();
        }
    }

    /**
     * 获取默认焦点
     */
    public View getDefaultFocusView() {
        return defaultFocusView;
    }

    /**
     * For keyIndex 1..8, returns the letters of digit keyIndex+1.
     */
    private String[] getLettersFor(int keyIndex) {
        switch (keyIndex) {
            case 1:
                return letterMap.get("2");
            case 2:
                return letterMap.get("3");
            case 3:
                return letterMap.get("4");
            case 4:
                return letterMap.get("5");
            case 5:
                return letterMap.get("6");
            case 6:
                return letterMap.get("7");
            case 7:
                return letterMap.get("8");
            case 8:
                return letterMap.get("9");
            default:
                return null;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * Replaces the default appending listener from setupKeyboard. With null, a D-pad press in the
     * popup only closes it.
     */
    public void setKeySelectedCallBack(KeySelectListener keySelectListener) {
        this.keySelectListener = keySelectListener;
    }

    /**
     * Called before the key's own highlight update on every key focus change.
     */
    public void setItemFocusChangedListener(OnFocusChangeListener itemFocusChangedListener) {
        this.itemFocusChangedListener = itemFocusChangedListener;
    }

    /**
     * Scales the popup from zero to full size on both axes together over 150ms. Its listener does
     * nothing beyond calling super.
     */
    private void showFocusAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(focusLayout, "scaleX", 0.0f, 1.0f);
        ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(focusLayout, "scaleY", 0.0f, 1.0f);
        animatorSet.playTogether(scaleAnimX, scaleAnimY);//两个动画是同时开始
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
     * Scales the popup out over 150ms. The popup is hidden and the covered key restored only when
     * the animation ends, so until then dispatchKeyEvent still sends keys to the popup.
     */
    private void hideFocusAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(focusLayout, "scaleX", 1.0f, 0.0f);
        ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(focusLayout, "scaleY", 1.0f, 0.0f);
        animatorSet.playTogether(scaleAnimX, scaleAnimY);//两个动画是同时开始
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                hideFocusLayout();
                restoreFocusedAlpha();
            }
        });
        animatorSet.setDuration(150).start();
    }

    /**
     * Uses INVISIBLE rather than GONE, so the popup still takes part in layout and keeps the
     * height that keyClickListener reads.
     */
    private void hideFocusLayout() {
        if (focusLayout != null) {
            focusLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the default focus search result unchanged and only logs it.
     */
    @Override
    public View focusSearch(View focused, int direction) {
        View v = super.focusSearch(focused, direction);
        DebugLog.info("keyBoardfocusSearch: " + v);
        return v;
    }
}
