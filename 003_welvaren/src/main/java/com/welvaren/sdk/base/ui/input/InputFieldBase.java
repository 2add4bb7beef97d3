/*
 * Base for input fields built on one AccountInputBar. The bar is created in this constructor, so
 * subclasses can use views from their own constructors; each subclass decides in attachView where
 * the bar goes.
 */
package com.welvaren.sdk.base.ui.input;

import android.content.Context;
import android.text.TextWatcher;

import com.welvaren.sdk.base.ui.input.widget.AccountInputBar;

public abstract class InputFieldBase {
	protected Context context;
	protected AccountInputBar views;

	public InputFieldBase(Context context) {
		this.context = context;
		this.views = new AccountInputBar(this.context);
	}

	public abstract void attachView();

	public String getText() {
		return this.views.editText.getText().toString();
	}

	public void setTag(String obj) {
		this.views.editText.setTag(obj);
	}

	/**
	 * Returns an empty string when no tag is set or when converting the tag to a string throws.
	 */
	public String getTagValue() {
		String str = "";
		if (this.views.editText.getTag() != null) {
			try {
				str = this.views.editText.getTag().toString();
			} catch (Exception e) {
			}
		}
		return str;
	}

	public void setText(String str) {
		this.views.editText.setText(str);
	}

	public void addTextWatcher(TextWatcher textWatcher) {
		this.views.editText.addTextChangedListener(textWatcher);
	}

	public void setIndicatorVisibility(int v) {
		this.views.indicator.setVisibility(v);
	}

}
