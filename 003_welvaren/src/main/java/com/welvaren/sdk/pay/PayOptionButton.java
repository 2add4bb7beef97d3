/*
 * Creates one option Button for a PayLayout, sized and styled from the layout's wideButtons and
 * buttonWidth. When text is given, it is wired to the layout's shared optionClickListener.
 */
package com.welvaren.sdk.pay;

import android.content.Context;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.UiUtils;

class PayOptionButton
{
    final PayLayout payLayout;
    public Button button;


    public PayOptionButton(PayLayout payLayout, Context context, String text)
    {
        this.payLayout = payLayout;
        this.createButton(context, text);
    }

    private void createButton(Context context, String text)
    {
        LinearLayout.LayoutParams params;
        // With null text no button is made and button stays null, so callers must check it before
        // use.
        if (text != null)
        {
            this.button = new Button(context);

            // Wide buttons use buttonWidth dp with 18 dp text; otherwise they are 60 dp wide with
            // 15 dp text. Both are 40 dp tall.
            if (this.payLayout.wideButtons)
            {
                params = new LinearLayout.LayoutParams(UiUtils.dip2px(this.payLayout.buttonWidth), UiUtils.dip2px(40.0F));
                // Pixels, matching the size already converted by dip2px.
                this.button.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dip2px(18.0F));
            }
            else
            {
                params = new LinearLayout.LayoutParams(UiUtils.dip2px(60.0F), UiUtils.dip2px(40.0F));
                this.button.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dip2px(15.0F));
            }

            this.button.setLayoutParams(params);
            this.button.setBackgroundDrawable(DrawableLoader.loadDrawable("btnNoSelect.png"));
            this.button.setText(text);
            this.button.setTextColor(-9667945);
            // The listener is read when the button is built, so optionClickListener must be set
            // before this constructor runs.
            this.button.setOnClickListener(this.payLayout.optionClickListener);
        }
    }
}
