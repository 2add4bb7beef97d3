/*
 * A numeric amount field that, for a gift trade, is pre-filled with the trade's money value and
 * disabled. The constructor stores the trade info and builds the views. isGiftTrade decides which
 * case applies, and attachView adds the bar's root to the parent.
 */
package com.welvaren.sdk.base.ui.input;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.base.login.LoginBasePage;
import com.welvaren.sdk.base.ui.UiUtils;

public class GiftAmountInputField extends InputFieldBase {

    private ViewGroup parent;
    private WelvarenTradeInfo tradeInfo = null;

    public GiftAmountInputField(Context context, ViewGroup parent, WelvarenTradeInfo tradeInfo) {
        super(context);
        this.parent = parent;
        this.tradeInfo = tradeInfo;
        this.initViews();
    }

    public void initViews() {
        // The field is 40 dp tall with a 10 dp top margin; these params are applied to the root
        // near the end of initViews.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dp(40));
        lp.topMargin = UiUtils.dp(10);
        this.views.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.views.editText.setGravity(Gravity.CENTER);
        this.views.clearButton.setVisibility(View.GONE);
        this.views.arrowIcon.setVisibility(View.GONE);
        GradientDrawable bg = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x00000000, 0x00000000});
        bg.setCornerRadius(UiUtils.dp(3));
        bg.setStroke(UiUtils.dp(1), LoginBasePage.THEME_COLOR_CLICK);
        this.views.root.setBackgroundDrawable(bg);
        this.views.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        this.views.root.setLayoutParams(lp);
        // Runs last, once the edit text's input type, gravity and filter are configured.
        fillAmountFromTradeInfo();
    }

    @Override
    public void attachView() {
        this.parent.addView(this.views.root);
    }

    public void setHint(String hint) {
        this.views.editText.setHint(hint);
    }

    private void fillAmountFromTradeInfo() {
        if (isGiftTrade()) {
            this.views.editText.setText(this.tradeInfo.money);
            lockInput();
        }
    }

    /**
     * Disables editing and hides the indicator, so a pre-filled gift amount can't be changed.
     */
    private void lockInput() {
        this.views.editText.setEnabled(false);
        this.views.indicator.setVisibility(View.GONE);
    }

    /**
     * Needs a non-null tradeInfo whose sku and money are non-null, and money must parse as a
     * number. The && chain parses money only after the prefix check passes. Example: sku
     * "game_gift_1" with money "6" gives true; money "0" gives false; sku "coin_1" gives false
     * without parsing.
     */
    public boolean isGiftTrade() {
        boolean isGift = false;
        if (this.tradeInfo != null) {
            String sku = this.tradeInfo.sku;
            String money = this.tradeInfo.money;
            if (!sku.isEmpty() &&
                    !money.isEmpty() &&
                    sku.startsWith("game_gift") &&
                    Double.parseDouble(money) > 0) {
                isGift = true;
            }
        }
        return isGift;
    }
}
