/*
 * A read-only selection field: an input bar wrapped in a bordered container, with a DropdownPanel
 * placed in a separate frame to hold the item list. Tapping the arrow icon toggles the panel. A
 * list click stores the index in the panel, hides it and forwards the index to the
 * SelectionListener. Showing or hiding the panel swaps the arrow image. For a PayItemAdapter, the
 * text and SKU are read from the selected item rather than from the edit text.
 */
package com.welvaren.sdk.base.ui.input;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welvaren.sdk.base.list.PayItemAdapter;
import com.welvaren.sdk.base.login.LoginBasePage;
import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.pay.order.PayParams;
import com.welvaren.sdk.util.common.OrientationUtil;

public class DropdownInputField extends InputFieldBase {
	/* Element rendering layer */
	private LinearLayout container;

	private ViewGroup parent;
	private ItemListAdapter adapter;
	private FrameLayout frame;
	/* Dropdown management layer */
	DropdownPanel dropdownPanel;
	/* Event dispatch layer */
	SelectionListener selectionListener;

	/**
	 * The frame receives the dropdown panel right away, while the container joins parent only when
	 * attachView is called.
	 */
	public DropdownInputField(Context context, ItemListAdapter adapter,
			ViewGroup parent, FrameLayout frame) {
		super(context);
		this.context = context;
		this.adapter = adapter;
		this.parent = parent;
		this.frame = frame;
		this.initViews();
	}

	public void initViews() {
		LinearLayout container = new LinearLayout(context);
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER);
		GradientDrawable bg = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						0x00000000, 0x00000000 });
		bg.setCornerRadius(UiUtils.dp(3));
		bg.setStroke(UiUtils.dp(1), LoginBasePage.THEME_COLOR_FRAME_COLOR);
		container.setBackgroundDrawable(bg);
		this.container = container;
		// Not focusable, so the keyboard can't be used to edit it; the text changes only through
		// code.
		this.views.editText.setFocusable(false);
		this.views.editText.setTextColor(Color.BLACK);
		// Text size is set to 14 dp, converted to pixels, only in portrait; in landscape the bar
		// keeps its default size.
		if (!OrientationUtil.isLandscape(context))
			this.views.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					UiUtils.dp(14));
		this.views.editText.setGravity(Gravity.CENTER);
		this.views.editText.addTextChangedListener(new HideOnTextChangeWatcher(
				this));
		this.views.clearButton.setVisibility(View.GONE);
		this.views.arrowIcon.setOnClickListener(new ExpandClickListener(this));
		this.views.editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				50) });
		container.addView(this.views.root);
		// The panel hides itself in its constructor before this callback is attached, so that
		// first hide leaves the arrow image unchanged.
		dropdownPanel = new DropdownPanel(context, frame, adapter);
		dropdownPanel.setCallback(new DropdownPanelCallback(this));
	}

	@Override
	public String getText() {
		String contentTitle = "";
		// Reads the item at the panel's selected index, which starts at 0, so before any pick the
		// first item's price is returned. An empty list makes the lookup fail.
		if (adapter instanceof PayItemAdapter) {
			PayParams item = (PayParams) ((PayItemAdapter) adapter)
					.getItem(dropdownPanel.getSelectedIndex());
			contentTitle = item.getPrice();
		} else {
			contentTitle = this.views.editText.getText().toString();
		}
		return contentTitle;
	}

	/**
	 * Returns an empty string for any adapter other than PayItemAdapter; otherwise it returns the
	 * product id of the selected item, with the same index rule as getText.
	 */
	public String getSelectedSku() {
		String contentTitle = "";
		if (adapter instanceof PayItemAdapter) {
			PayParams item = (PayParams) ((PayItemAdapter) adapter)
					.getItem(dropdownPanel.getSelectedIndex());
			contentTitle = item.getProductId();
		}
		return contentTitle;
	}

	@Override
	public void attachView() {
		this.parent.addView(this.container);
	}

	/**
	 * Returns true only when the panel was visible and this call hid it; otherwise it does nothing
	 * and returns false.
	 */
	public boolean hideDropdownIfShown() {
		if (this.dropdownPanel.isShowing()) {
			this.dropdownPanel.hide();
			return true;
		}
		return false;
	}

	public void setLayoutParams(ViewGroup.LayoutParams lp) {
		this.container.setLayoutParams(lp);
	}

	public void setPanelLayoutParams(ViewGroup.LayoutParams lp) {
		this.dropdownPanel.setLayoutParams(lp);
	}

	public void setSelectionListener(SelectionListener listener) {
		this.selectionListener = listener;
	}

}
