/*
 * Builds a remote-control number pad in code: a 4×3 grid of digit buttons, an input line with
 * underlines, a hint text, and a floating 3×3 letter panel for picking one letter of a key.
 * `initLayout` must run after the view has layout params; it creates every child view, sets the
 * default selection callback and creates `recentInputs`. Button clicks and focus changes go to
 * listener objects that share this view's package-visible fields. While the letter panel is
 * visible, `dispatchKeyEvent` routes D-pad keys to the matching letter, and key-up delivers the
 * letter to `keySelectedCallBack`. `updateInput` shows the newest entries and passes them to
 * `keyChangedListener`.
 */
package com.lordalia.xiaoy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.AttrIds;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class KeyBoardView extends RelativeLayout {
	protected int viewWidth;
	protected int gridHeight;
	protected int contentWidth;
	protected int inputBarHeight;
	protected int tipWidth;
	protected int tipHeight;
	protected RelativeLayout inputBar;
	protected RelativeLayout tipLayout;
	private String tag = "KeyBoardView";
	private int itemWidth;
	private int itemHeight;
	private int gridTopMargin = 0;
	int gridLeftMargin = 0;
	private int columnGap = 0;
	private TextView inputText;
	/**
	 * Maps each digit label "2"–"9" to its letters; it is filled in initAttributes and read by
	 * createKeyButton, getLetterArray and the button tags.
	 */
	private Map<String, String[]> keyLetters;
	/**
	 * Created only at the end of initLayout, so updateInput needs initLayout to have run.
	 */
	LinkedList<String> recentInputs;
	Drawable backIcon;
	Drawable deleteIcon;
	/**
	 * The five letter cells of letterPanel, assigned in initLayout; they stay null until then,
	 * which showLetters checks for.
	 */
	TextView letterLeft;
	TextView letterTop;
	TextView letterRight;
	TextView letterBottom;
	TextView letterCenter;
	private KeySelectedCallBack keySelectedCallBack;
	RelativeLayout letterPanel;
	private Button defaultFocusButton;
	private KeyChangeListener keyChangedListener;

	public KeyBoardView(Context context) {
		super(context);
		initAttributes(null, 0);
	}

	public KeyBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs, 0);
	}

	public KeyBoardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs, defStyle);
	}

	private View.OnFocusChangeListener focusListener = new KeyFocusListener(
			this);
	private View.OnClickListener buttonClickListener = new KeyClickListener(
			this);
	View.OnClickListener keyClickListener = new ItemClickListener2(this);
	View.OnFocusChangeListener itemFocusListener;
	/**
	 * Set to 65536 in createKeyButton, so the twelve buttons get ids 65536 to 65547, that is
	 * position plus offset.
	 */
	int idOffset;

	/**
	 * Creates one square button of itemWidth × itemWidth. Rows are spaced by itemHeight and
	 * columns by itemWidth plus columnGap. For example, with gridLeftMargin 50, columnGap 150 and
	 * itemWidth 200, column 2 starts at 50 + 350·2 = 750.
	 */
	private void createKeyButton(int col, int row) {
		RelativeLayout.LayoutParams keyParams = new RelativeLayout.LayoutParams(
				this.itemWidth, itemWidth);
		keyParams.leftMargin = gridLeftMargin + (columnGap + itemWidth) * col;
		keyParams.topMargin = gridTopMargin + row * this.itemHeight;
		Context keyContext = getContext();
		Button keyBtn = new Button(keyContext);
		keyBtn.setBackgroundColor(Color.TRANSPARENT);
		keyBtn.setTextColor(Color.parseColor("#f1f1f1"));
		keyBtn.setLayoutParams(keyParams);
		// Positions run row by row. Row 0 is 0–2, and position 9 is bottom-left, 10 is
		// bottom-middle and 11 is bottom-right. Position 4 (row 1, col 1) is the "5" key.
		int position = row * 3 + col;
		SpannableString span = null;
		switch (position) {
		case 1:
			// Positions 1–8 carry the digits 2–9: a large digit, a line break, then the key's
			// letters in a smaller grey font. Each button's tag is its letter array.
			span = new SpannableString("2\n" + buildLetterLabel(position));
			applyLetterSpan(span, "#606060");
			keyBtn.setTag(keyLetters.get("2"));
			break;
		case 2:
			span = new SpannableString("3\n" + buildLetterLabel(position));
			applyLetterSpan(span, "#606060");
			keyBtn.setTag(keyLetters.get("3"));
			break;
		case 3:
			span = new SpannableString("4\n" + buildLetterLabel(position));
			applyLetterSpan(span, "#606060");
			keyBtn.setTag(keyLetters.get("4"));
			break;
		case 4:
			span = new SpannableString("5\n" + buildLetterLabel(position));
			applyLetterSpan(span, "#606060");
			keyBtn.setTag(keyLetters.get("5"));
			// The centre key becomes the target of requestDefaultFocus.
			defaultFocusButton = keyBtn;
			break;
		case 5:
			span = new SpannableString("6\n" + buildLetterLabel(position));
			applyLetterSpan(span, "#606060");
			keyBtn.setTag(keyLetters.get("6"));
			// This runs before addView, while the button is not yet attached.
			keyBtn.requestFocus();
			break;
		case 6:
			span = new SpannableString("7\n" + buildLetterLabel(position));
			applyLetterSpan(span, "#606060");
			keyBtn.setTag(keyLetters.get("7"));
			break;
		case 7:
			span = new SpannableString("8\n" + buildLetterLabel(position));
			applyLetterSpan(span, "#606060");
			keyBtn.setTag(keyLetters.get("8"));
			break;
		case 8:
			span = new SpannableString("9\n" + buildLetterLabel(position));
			applyLetterSpan(span, "#606060");
			keyBtn.setTag(keyLetters.get("9"));
			break;
		// The "0" key has no letters, so it gets only the large-size span on its digit and no tag.
		case 10:
			span = new SpannableString("0\n");
			// 17 is SPAN_INCLUSIVE_EXCLUSIVE, so the size applies to character 0 only.
			span.setSpan(new AbsoluteSizeSpan((int) (XYApp.getInstance()
					.getScreenScale() * 45.0)), 0, 1,
					17);
			break;
		case 9:
			// The leading "1" is only a placeholder: applyIconSpan draws the icon over character
			// 0. The text after the break stays as the small grey caption.
			span = new SpannableString("1\n退格");
			applyIconSpan(span, backIcon, "#606060");
			keyBtn.setPadding(0, XYApp.scaleWidth(10), 0, 0);
			break;
		case 11:
			span = new SpannableString("1\n删除");
			applyIconSpan(span, deleteIcon, "#606060");
			keyBtn.setPadding(0, XYApp.scaleWidth(10), 0, 0);
			break;
		case 0:
			span = new SpannableString("1\n");
			span.setSpan(new AbsoluteSizeSpan((int) (XYApp.getInstance()
					.getScreenScale() * 45.0)), 0, 1,
					17);
			break;
		}

		idOffset = 65536;
		keyBtn.setId(position + this.idOffset);
		if (span != null) {
			keyBtn.setText(span);
		}
		// Every button shares one click listener and one focus listener, created with this view.
		// Those listeners tell the keys apart by id or tag.
		keyBtn.setOnClickListener(buttonClickListener);
		keyBtn.setGravity(Gravity.CENTER);
		keyBtn.setOnFocusChangeListener(focusListener);
		addView(keyBtn);
	}

	/**
	 * The whole string gets the small size, then characters after the first get the colour. The
	 * first character is replaced by the icon with ALIGN_BASELINE (1). The icon must already have
	 * bounds, which initAttributes sets.
	 */
	final void applyIconSpan(SpannableString span,
			Drawable icon, String color) {
		int i = (int) (25.0D * XYApp.getInstance().getScreenScale());
		span.setSpan(new AbsoluteSizeSpan(i), 0,
				span.length(), 17);
		span.setSpan(new ForegroundColorSpan(
				Color.parseColor(color)), 1,
				span.length(), 33);
		span.setSpan(new ImageSpan(
				icon, 1), 0, 1, 33);
	}

	/**
	 * Sizes are scaled by the screen scale: 45 units for the digit at index 0, and 25 units plus
	 * the given colour for everything after it.
	 */
	private void applyLetterSpan(SpannableString span,
			String color) {
		int i = (int) (45.0D * XYApp.getInstance().getScreenScale());
		span.setSpan(new AbsoluteSizeSpan(i), 0, 1, 17);
		int j = (int) (25.0D * XYApp.getInstance().getScreenScale());
		span.setSpan(
				new AbsoluteSizeSpan(j), 1, span.length(), 17);
		span.setSpan(
				new ForegroundColorSpan(Color.parseColor(color)), 1,
				span.length(), 33);
	}

	/**
	 * Joins the key's non-empty letters with no separator. For example, position 6 gives "PQRS".
	 * Positions without letters (0, 9, 10, 11) return null, which the caller concatenates as the
	 * text "null".
	 */
	private String buildLetterLabel(int position) {
		String[] letters = getLetterArray(position);
		String label = null;
		if (letters != null) {
			String joined = "";
			String[] values = letters;
			int count = values.length;
			for (int index = 0; index < count; ++index) {
				String letter = values[index];
				if (!TextUtils.isEmpty(letter)) {
					joined += letter;
				}
			}

			label = joined;
		}

		return label;
	}

	/**
	 * Fills the digit-to-letter table and prepares both icons. The styled attributes are obtained
	 * and recycled without being read.
	 */
	private void initAttributes(AttributeSet attrs, int defStyle) {
		this.keyLetters = new HashMap();
		keyLetters.put("2", new String[] { "A", "B", "C" });
		keyLetters.put("3", new String[] { "D", "E", "F" });
		keyLetters.put("4", new String[] { "G", "H", "I" });
		keyLetters.put("5", new String[] { "J", "K", "L" });
		keyLetters.put("6", new String[] { "M", "N", "O" });
		keyLetters.put("7", new String[] { "P", "Q", "R", "S" });
		keyLetters.put("8", new String[] { "T", "U", "V" });
		keyLetters.put("9", new String[] { "W", "X", "Y", "Z" });
		// Load attributes
		final TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				AttrIds.KeyBoardView, defStyle, 0);

		typedArray.recycle();

		backIcon = getResources().getDrawable(R.drawable.ic_keyboard_delete);
		deleteIcon = getResources().getDrawable(R.drawable.ic_keyboard_clear);
		// ImageSpan draws with the drawable's bounds, so both icons get a fixed scaled size of 56
		// × 44.
		backIcon.setBounds(0, 0, XYApp.scaleWidth(56),
				XYApp.scaleWidth(44));
		deleteIcon.setBounds(0, 0, XYApp.scaleWidth(56),
				XYApp.scaleWidth(44));
	}

	/**
	 * Uses the same position-to-digit mapping as createKeyButton, so position p maps to digit p +
	 * 1 for p 1–8. Any other position returns null.
	 */
	private String[] getLetterArray(int position) {
		String[] letters = null;
		switch (position) {
		default:
			break;
		case 1:
			letters = keyLetters.get("2");
			break;
		case 2:
			letters = keyLetters.get("3");
			break;
		case 3:
			letters = keyLetters.get("4");
			break;
		case 4:
			letters = keyLetters.get("5");
			break;
		case 5:
			letters = keyLetters.get("6");
			break;
		case 6:
			letters = keyLetters.get("7");
			break;
		case 7:
			letters = keyLetters.get("8");
			break;
		case 8:
			letters = keyLetters.get("9");
			break;
		}

		return letters;
	}

	/**
	 * Handles keys only while the panel is visible. With no callback the panel just closes.
	 * Otherwise each D-pad direction (Enter counts as centre) acts only if its letter cell is
	 * visible. Key-down shows the matching highlight background, and key-up is handled in
	 * handleKeyAction.
	 */
	private void handleKeyEvent(KeyEvent keyEvent) {
		if (this.keySelectedCallBack == null) {
			letterPanel.setVisibility(View.INVISIBLE);
		} else {
			if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
				if (letterLeft.getVisibility() == View.VISIBLE) {
					if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
						letterPanel.setBackgroundResource(R.drawable.bg_key_focus_left);
						handleKeyAction(letterLeft, keyEvent);
					} else {
						handleKeyAction(letterLeft, keyEvent);
					}
				}
			} else if ((keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)
					|| (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				if (letterCenter.getVisibility() == View.VISIBLE) {
					if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
						letterPanel.setBackgroundResource(R.drawable.bg_key_focus_center);
						handleKeyAction(letterCenter, keyEvent);
					} else {
						handleKeyAction(letterCenter, keyEvent);
					}
				}
			} else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
				if (letterTop.getVisibility() == View.VISIBLE) {
					if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
						letterPanel.setBackgroundResource(R.drawable.bg_key_focus_top);
						handleKeyAction(letterTop, keyEvent);
					} else {
						handleKeyAction(letterTop, keyEvent);
					}
				}
			} else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
				if (letterBottom.getVisibility() == View.VISIBLE) {
					if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
						letterPanel.setBackgroundResource(R.drawable.bg_key_focus_bottom);
						handleKeyAction(letterBottom, keyEvent);
					} else {
						handleKeyAction(letterBottom, keyEvent);
					}
				}
			} else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
				if (letterRight.getVisibility() == View.VISIBLE) {
					if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
						letterPanel.setBackgroundResource(R.drawable.bg_key_focus_right);
						handleKeyAction(letterRight, keyEvent);
					} else {
						handleKeyAction(letterRight, keyEvent);
					}
				}
			}
		}
	}

	/**
	 * Only ACTION_UP selects. It passes the trimmed cell text to the callback and then hides the
	 * panel, so the next keys go back to the normal grid.
	 */
	private void handleKeyAction(TextView textView, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP) {
			this.keySelectedCallBack.onKeySelected(textView.getText()
					.toString().trim());
			letterPanel.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Places letters 0–3 at left, top, right and bottom, and makes each cell visible. Cells beyond
	 * the array length are left as they were, and the centre cell is never set here. Nothing
	 * happens before initLayout has created the cells.
	 */
	private void showLetters(String[] letters) {
		if ((letters != null) && (this.letterBottom != null)
				&& (this.letterTop != null) && (this.letterRight != null)
				&& (this.letterCenter != null) && (this.letterLeft != null)) {
			for (int i = 0; i < letters.length; ++i) {
				if (i == 0) {
					letterLeft.setVisibility(View.VISIBLE);
					letterLeft.setText(letters[i]);
				} else if (i == 1) {
					letterTop.setVisibility(View.VISIBLE);
					letterTop.setText(letters[i]);
				} else if (i == 2) {
					letterRight.setVisibility(View.VISIBLE);
					letterRight.setText(letters[i]);

				} else if (i == 3) {
					letterBottom.setVisibility(View.VISIBLE);
					letterBottom.setText(letters[i]);
				}

			}
		}
	}

	/**
	 * Shows at most the 10 newest entries in order. For example, with 12 entries, maxCount becomes
	 * 10 and the loop reads indexes 2–11.
	 */
	final void updateInput() {
		String str = "";
		int maxCount = 10;
		int recentLen = recentInputs.size();
		if (maxCount < recentLen) {
			maxCount = maxCount;
		} else {
			maxCount = recentLen;
		}

		for (int index = 0; index < maxCount; ++index) {
			str += (String) recentInputs.get(recentLen - maxCount + index);
		}
		if (this.inputText != null) {
			this.inputText.setText(str);
		}
		if (keyChangedListener != null) {
			keyChangedListener.onKeyChanged(str);
		}
	}

	public void requestDefaultFocus() {
		if (this.defaultFocusButton != null) {
			this.defaultFocusButton.requestFocus();
		}
	}

	/**
	 * Heights are fixed fractions of height. For example, height 1080 gives gridHeight 670 and
	 * itemHeight 670 / 4 = 167. getLayoutParams must not be null here, so the view needs to be in
	 * a parent or have params already.
	 */
	public void initLayout(int width, int height, int itemWidth,
			int suspendLetterWidth) {
		this.viewWidth = width;
		gridHeight = (int)(height * 0.6203704F);
		contentWidth = width;
		inputBarHeight = (int)(0.14814815F * height);
		gridTopMargin = (int)(0.18055555F * height);
		tipWidth = this.viewWidth;
		tipHeight = (int)(height * 0.16666667F);
		inputBar = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams tempParams = new RelativeLayout.LayoutParams(
				contentWidth, inputBarHeight);
		inputBar.setLayoutParams(tempParams);
		inputText = new TextView(getContext());
		inputText.setSingleLine(true);
		inputText.setTextSize(XYApp.scaleTextSize(55));
		tempParams = new RelativeLayout.LayoutParams(XYApp.scaleWidth(465),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tempParams.bottomMargin = XYApp.scaleWidth(30);
		tempParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tempParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		inputText.setTextColor(Color.parseColor("#f1f1f1"));
		inputText.setLayoutParams(tempParams);
		inputText.setGravity(Gravity.CENTER);
		inputBar.addView(inputText);
		View underline = new View(getContext());
		tempParams = new RelativeLayout.LayoutParams(XYApp.scaleWidth(465),
				XYApp.scaleWidth(2));
		tempParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tempParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		underline.setBackgroundColor(Color.parseColor("#3b5982"));
		underline.setLayoutParams(tempParams);
		inputBar.addView(underline);
		underline = new View(getContext());
		tempParams = new RelativeLayout.LayoutParams(XYApp.scaleWidth(465),
				XYApp.scaleWidth(1));
		tempParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tempParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		underline.setBackgroundColor(Color.parseColor("#3b5982"));
		underline.setLayoutParams(tempParams);
		inputBar.addView(underline);
		this.tipLayout = new RelativeLayout(getContext());
		TextView textView = new TextView(getContext());
		textView.setTextSize(XYApp.scaleTextSize(33));
		textView.setGravity(17);
		textView.setTextColor(Color.parseColor("#606060"));
		// Three character ranges of this hint are coloured orange below. Editing the text means
		// the span indexes must be moved with it.
		String text = "首字母搜索，例如“游戏”\n输入YouXi首字母YX即可";
		SpannableString span = new SpannableString(text);
		span.setSpan(
				new ForegroundColorSpan(Color.parseColor("#CB731E")),
				15, 16, 33);
		span.setSpan(
				new ForegroundColorSpan(Color.parseColor("#CB731E")),
				18, 19, 33);
		span.setSpan(
				new ForegroundColorSpan(Color.parseColor("#CB731E")),
				23, 25, 33);
		textView.setText(span);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
		tempParams = new RelativeLayout.LayoutParams(-1, -2);
		this.tipLayout.addView(textView, tempParams);
		tempParams = new RelativeLayout.LayoutParams(
				this.tipWidth, this.tipHeight);
		tempParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.tipLayout.setLayoutParams(tempParams);
		addView(inputBar);
		addView(tipLayout);
		this.itemWidth = itemWidth;
		this.itemHeight = gridHeight / 4;
		Log.i(this.tag, "itemWidth--->" + itemWidth);
		Log.i(this.tag, "suspendWidth--->" + suspendLetterWidth);
		// Centres a key of itemWidth inside a panel-sized slot, then shares the width left over
		// between the two column gaps. For example, width 1000, panel 300 and item 200 give margin
		// 50 and gap (1000 − 100 − 600) / 2 = 150.
		gridLeftMargin = (suspendLetterWidth - itemWidth) / 2;
		columnGap = (viewWidth - 2 * gridLeftMargin - 3 * itemWidth)
				/ 2;
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		// Turning off clipping lets children draw outside their bounds.
		setClipChildren(false);
		setClipToPadding(false);
		// Rows go in the outer loop and columns in the inner loop, so buttons are added in
		// position order 0–11.
		for (int i = 0; i < 4; ++i) {
			for (int j = 0; j < 3; ++j) {
				createKeyButton(j, i);
			}
		}
		// The panel starts at margin 0,0 and is hidden. It is split into nine cells of a third of
		// its side. The four corners stay invisible, and the top, bottom, left, centre and right
		// cells become the letter fields.
		letterPanel = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				suspendLetterWidth, suspendLetterWidth);
		params.topMargin = 0;
		params.leftMargin = 0;
		letterPanel.setLayoutParams(params);
		letterPanel.setVisibility(View.INVISIBLE);
		int singleLetterWidth = suspendLetterWidth / 3;
		int singleLetterHeight = suspendLetterWidth / 3;
		int maxIndex = 3;
		for (int i = 0; i < maxIndex; i++) {
			for (int j = 0; j < maxIndex; j++) {
				TextView singleLetter = new TextView(getContext());
				singleLetter.setTextSize(XYApp.scaleTextSize(55));
				singleLetter.setTextColor(Color.parseColor("#f1f1f1"));
				if (i == 0 || i == 2) {
					if (j == 0 || j == 2) {
						singleLetter.setVisibility(View.INVISIBLE);
					} else {
						if (i == 0) {
							this.letterTop = singleLetter;
							this.letterTop.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
							this.letterTop.setPadding(0, 0, 0, XYApp.scaleWidth(8));
						} else {
							this.letterBottom = singleLetter;
							this.letterBottom.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
							this.letterBottom.setPadding(0, XYApp.scaleWidth(8), 0, 0);
						}
					}
				} else {

					if (j == 0) {
						this.letterLeft = singleLetter;
						this.letterLeft.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
						this.letterLeft.setPadding(0, 0, XYApp.scaleWidth(20), 0);
					} else if (j == 1) {
						this.letterCenter = singleLetter;
						this.letterCenter.setGravity(Gravity.CENTER);
					} else if (j == 2) {
						this.letterRight = singleLetter;
						this.letterRight.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
						this.letterRight.setPadding(XYApp.scaleWidth(20), 0, 0, 0);
					}
				}
				params = new RelativeLayout.LayoutParams(singleLetterWidth, singleLetterHeight);
				params.leftMargin = (j * singleLetterWidth);
				params.topMargin = (i * singleLetterHeight);
				singleLetter.setLayoutParams(params);
				letterPanel.addView(singleLetter);
			}
		}

		addView(letterPanel);
		// Replaces any callback that was set before initLayout.
		this.setKeySelectedCallBack(new KeySelectedHandler(this));
		this.recentInputs = new LinkedList();
	}

	/**
	 * When the panel is hidden or not yet built, keys go through normal dispatch. When it is
	 * visible, every key is consumed (true is returned): Back only hides the panel, and other keys
	 * go to handleKeyEvent.
	 */
	public boolean dispatchKeyEvent(KeyEvent keyEvent) {
		boolean flag = true;
		if ((this.letterPanel == null)
				|| (this.letterPanel.getVisibility() != View.VISIBLE)) {
			flag = super.dispatchKeyEvent(keyEvent);
		} else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			this.letterPanel.setVisibility(View.INVISIBLE);
		} else {
			this.handleKeyEvent(keyEvent);
		}

		return flag;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public void setItemFocusChangedListener(
			android.view.View.OnFocusChangeListener onFocusChangeListener) {
		this.itemFocusListener = onFocusChangeListener;
	}

	public void setKeySelectedCallBack(
			KeySelectedCallBack callBack) {
		this.keySelectedCallBack = callBack;
	}

	public void setOnKeyChangedListener(KeyChangeListener keyChangeListener) {
		this.keyChangedListener = keyChangeListener;
	}
}
