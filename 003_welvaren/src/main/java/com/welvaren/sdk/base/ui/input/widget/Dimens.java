package com.welvaren.sdk.base.ui.input.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.UiUtils;

/**
 * Base of the input bars, and the sizes and colours of the input rows and lists.
 * A bar is one row: label, text field, clear button, the subclass's action view, indicator.
 * Several names stand for the same view (editText = input = etInput = accountInput, ...).
 */
public abstract class Dimens {

	/** Height of an input bar, in dp. */
	public static final int INPUT_HEIGHT = 45;
	/** Height of a list row, in dp. */
	public static final int itemHeight = 40;
	public static final int LINE_COLOR = 0xffdadada;
	public static final int BORDER_COLOR = LINE_COLOR;
	public static final int dividerColor = LINE_COLOR;
	public static final int popupStrokeColor = LINE_COLOR;
	/** Corner radius of the saved-user popup; a skin may set its own. */
	public static int popupRadius = 6;

	public final LinearLayout root, rootView, layoutRoot, layout;
	public final TextView tvLabel, titleView, iconView;
	public final EditText editText, input, etInput, accountInput;
	public final ImageView clearButton, ivClear;
	/**
	 * Marks a field still waiting for input; it goes away once the text changes.
	 */
	public final View indicator;
	/**
	 * Flags the login screens keep on the bar (one name per screen). They start true; a screen
	 * clears them after filling in a saved user.
	 */
	public boolean edited = true, modified = true, textReset = true;
	private TextChangeListener textChangeListener;

	protected Dimens(Context context) {
		UiUtils.init(context);
		root = rootView = layoutRoot = layout = new LinearLayout(context);
		root.setOrientation(LinearLayout.HORIZONTAL);
		root.setGravity(Gravity.CENTER_VERTICAL);
		root.setPadding(UiUtils.dp(10), 0, UiUtils.dp(10), 0);
		root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dp(INPUT_HEIGHT)));

		tvLabel = titleView = iconView = new TextView(context);
		tvLabel.setTextColor(0xff535353);
		tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
		root.addView(tvLabel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		editText = input = etInput = accountInput = new EditText(context);
		editText.setSingleLine(true);
		editText.setBackgroundDrawable(null);
		editText.setPadding(UiUtils.dp(5), 0, UiUtils.dp(5), 0);
		editText.setTextColor(0xff1f1f1f);
		editText.setHintTextColor(0xffa0a0a0);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
		editText.setGravity(Gravity.CENTER_VERTICAL);
		root.addView(editText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

		clearButton = ivClear = new ImageView(context);
		clearButton.setImageDrawable(DrawableLoader.load("base_input_clear.png"));
		clearButton.setPadding(UiUtils.dp(5), UiUtils.dp(5), UiUtils.dp(5), UiUtils.dp(5));
		clearButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(v -> editText.setText(""));
		root.addView(clearButton, new LinearLayout.LayoutParams(UiUtils.dp(30), UiUtils.dp(30)));

		indicator = new View(context);
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(Color.RED);
		indicator.setBackgroundDrawable(dot);
		LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(UiUtils.dp(6), UiUtils.dp(6));
		dotLp.leftMargin = UiUtils.dp(4);
		root.addView(indicator, dotLp);

		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				indicator.setVisibility(View.GONE);
				// A listener that returns true has handled the change, clear button included.
				if (textChangeListener != null && textChangeListener.onTextChange(Dimens.this, s)) {
					return;
				}
				updateClearButton();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		editText.setOnFocusChangeListener((v, hasFocus) -> updateClearButton());
	}

	/**
	 * Puts the subclass's action view (drop arrow, show-password toggle) after the clear button.
	 */
	protected void addActionView(View action) {
		root.addView(action, root.indexOfChild(indicator), new LinearLayout.LayoutParams(UiUtils.dp(30), UiUtils.dp(30)));
	}

	/**
	 * The clear button shows while the field has focus and text.
	 */
	void updateClearButton() {
		boolean show = editText.hasFocus() && editText.isEnabled() && editText.length() > 0;
		clearButton.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setTextChangeListener(TextChangeListener listener) {
		textChangeListener = listener;
	}

	public void setOnTextChangeListener(TextChangeListener listener) { setTextChangeListener(listener); }
	public void addTextChangeListener(TextChangeListener listener) { setTextChangeListener(listener); }
}
