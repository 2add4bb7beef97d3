/*
 * A password bar: the base row is built first, then the field is set to masked text and a checkbox
 * goes in as the action view, before the red indicator. Checking the box shows the text,
 * unchecking masks it again.
 */
package com.welvaren.sdk.base.ui.input.widget;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;

import com.welvaren.sdk.base.ui.DrawableLoader;

/**
 * A password bar; its action view is a toggle: checked shows the password, unchecked masks it.
 */
public class PasswordInputBar extends Dimens {

	public final CheckBox actionButton, togglePswButton, ivAction;

	public PasswordInputBar(Context context) {
		super(context);
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		actionButton = togglePswButton = ivAction = new CheckBox(context);
		StateListDrawable states = new StateListDrawable();
		// The checked state goes first because a StateListDrawable takes the first state that
		// matches, and the empty set matches every state.
		states.addState(new int[]{android.R.attr.state_checked}, DrawableLoader.load("base_input_psw_show.png"));
		states.addState(new int[]{}, DrawableLoader.load("base_input_psw_hide.png"));
		actionButton.setButtonDrawable(states);
		actionButton.setOnCheckedChangeListener((button, checked) -> {
			editText.setTransformationMethod(checked ? HideReturnsTransformationMethod.getInstance()
					: PasswordTransformationMethod.getInstance());
			editText.setSelection(editText.length());
		});
		addActionView(actionButton);
	}
}
