/*
 * Builds a hidden, bordered list panel inside a host FrameLayout and tracks which item was last
 * clicked. The constructor builds the views and then hides them. toggle and hide change visibility
 * and notify a DropdownPanelListener, and DropdownItemClickListener writes selectedIndex and calls
 * hide.
 */
package com.welvaren.sdk.base.ui.input;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.base.ui.input.widget.Dimens;
import com.welvaren.sdk.util.common.OrientationUtil;

public class DropdownPanel {

    private Context context;
    private FrameLayout container;
    private ItemListAdapter adapter;
    private RelativeLayout panel;
    private boolean isTablet;
    /**
     * Package-private so DropdownItemClickListener can write it. It starts at 0, so the first item
     * counts as selected until a click.
     */
    int selectedIndex = 0;
    DropdownPanelListener callback;

    public DropdownPanel(Context context,
                         FrameLayout container,
                         ItemListAdapter adapter) {
        this.context = context;
        this.container = container;
        this.adapter = adapter;
        buildPanel();
        hide();
    }

    private void buildPanel() {
        isTablet = OrientationUtil.isLandscape(context);

        RelativeLayout outerWrapper = new RelativeLayout(context);
        outerWrapper.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        RelativeLayout listWrapper = new RelativeLayout(context);

		RelativeLayout.LayoutParams listWrapperLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The list starts below a top gap equal to the input height plus 14 dp.
        listWrapperLp.topMargin = UiUtils.dp(Dimens.INPUT_HEIGHT + 14);
        listWrapper.setLayoutParams(listWrapperLp);

        // Solid white fill with a 1 dp border; the 1 dp padding keeps the list from drawing over
        // the stroke.
        GradientDrawable border = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xFFFFFFFF, 0xFFFFFFFF});
        border.setStroke(UiUtils.dp(1), Dimens.BORDER_COLOR);
        listWrapper.setBackgroundDrawable(border);
        int padding = UiUtils.dp(1);
        listWrapper.setPadding(padding, padding, padding, padding);
		
        outerWrapper.addView(listWrapper);
        // The outer wrapper, not the list wrapper, is what setLayoutParams, hide and toggle act
        // on.
        panel = outerWrapper;
        container.addView(outerWrapper);

        ListView listView = new ListView(context);
        listView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setDivider(new ColorDrawable(0xFFDADADA));
        listView.setDividerHeight(UiUtils.dp(1));
        listView.setCacheColorHint(0);
        listView.setFadingEdgeLength(0);         // 关闭渐变效果
        listView.setScrollingCacheEnabled(false);
        listView.setFooterDividersEnabled(false);
        listWrapper.addView(listView);

        listView.setOnItemClickListener(new DropdownItemClickListener(this));

        // With a null adapter the list stays empty, so no item click can occur.
        if (adapter != null) {
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }
	
    void setLayoutParams(ViewGroup.LayoutParams lp) {
        this.panel.setLayoutParams(lp);
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public void setCallback(DropdownPanelListener callback) {
        this.callback = callback;
    }

    /**
     * Notifies the callback on every call, even when the panel was already hidden.
     */
    public void hide() {
        panel.setVisibility(View.GONE);
        if (this.callback != null) {
            this.callback.onPanelHidden();
        }
    }

    /**
     * When the panel is hidden, this shows it and reports onPanelShown; otherwise it delegates to
     * hide.
     */
    public void toggle() {
        if (isShowing()) {
            hide();
        } else {
            panel.setVisibility(View.VISIBLE);
            if (this.callback != null) {
                this.callback.onPanelShown();
            }
        }
    }

    public boolean isShowing() {
        return panel != null && panel.getVisibility() == View.VISIBLE;
    }
}
