/*
 * Lays out the pay flow's message dialog from a DialogBuilder's settings: a white card with
 * rounded corners holding a vertical body of title, message and a row of buttons, plus an optional
 * close icon in the top-right corner. All views are made in the constructor from the builder's
 * fields, so changing the builder afterwards does not change a dialog already built. The two
 * overrides give BaseDialogView a root 300dp wide and a content layout that fills it.
 */
package com.welvaren.sdk.thirdpay.channel.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.module.pay.util.DisplayUtil;
import com.welvaren.sdk.module.pay.util.ViewStyler;
import com.welvaren.sdk.pay.webview.BaseDialogView;
import com.welvaren.sdk.pay.webview.PayUiConfig;
import com.welvaren.sdk.util.SdkUtil;

/**
 * Centered message dialog built by DialogBuilder. The buttons only call their listeners; closing
 * is up to them.
 */
public class PayDialogView extends BaseDialogView {
    /**
     * Package-private so code in this package can reach the built views; secondaryButton and
     * cancelButton stay null when their feature is off.
     */
    TextView titleView;
    TextView messageView;
    Button primaryButton;
    Button secondaryButton;
    ImageView cancelButton;

    PayDialogView(Context context, DialogBuilder builder) {
        super(context);
        // The same radius fills all eight entries of the corner array, so every corner of the card
        // is rounded alike.
        int radius = DisplayUtil.dpToPx(context, 12.0f);
        ViewStyler.applyBackground(contentLayout, PayUiConfig.COLOR_WHITE,
                new float[]{radius, radius, radius, radius, radius, radius, radius, radius});

        // Horizontal centering matters only for children narrower than the body; the 24dp padding
        // keeps the text and buttons clear of the rounded edges.
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DisplayUtil.dpToPx(context, 24.0f);
        body.setPadding(padding, padding, padding, padding);
        container.addView(body, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        titleView = new TextView(context);
        titleView.setTextSize(18.0f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.parseColor(PayUiConfig.COLOR_TEXT_BLACK));
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(builder.title);
        // GONE rather than INVISIBLE, so an empty or null title takes no space and the message
        // moves up, keeping only its own 12dp top margin.
        titleView.setVisibility(SdkUtil.isEmpty(builder.title) ? View.GONE : View.VISIBLE);
        body.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setTextSize(14.0f);
        messageView.setTextColor(Color.parseColor(PayUiConfig.COLOR_TEXT_LESS_BLACK));
        messageView.setGravity(Gravity.CENTER);
        // The message has no empty check: it is always laid out, even with null text.
        messageView.setText(builder.message);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = DisplayUtil.dpToPx(context, 12.0f);
        body.addView(messageView, messageParams);

        // The row has a fixed 40dp height, 24dp below the message, whatever the button text.
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 40.0f));
        buttonsParams.topMargin = DisplayUtil.dpToPx(context, 24.0f);
        body.addView(buttons, buttonsParams);

        // Added before the primary button, so the secondary one sits on the left. Both use width 0
        // with weight 1, so they share the row: the 12dp margin is taken out first, and each
        // button gets half of what remains. Without secondary text the primary button fills the
        // whole row.
        if (!SdkUtil.isEmpty(builder.secondaryText)) {
            secondaryButton = createButton(context, builder.secondaryText, PayUiConfig.COLOR_GRAY,
                    PayUiConfig.COLOR_TEXT_LESS_BLACK, builder.secondaryListener);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            lp.rightMargin = DisplayUtil.dpToPx(context, 12.0f);
            buttons.addView(secondaryButton, lp);
        }
        // The primary button is always created, even when its text or listener is null.
        primaryButton = createButton(context, builder.primaryText, PayUiConfig.COLOR_THEME,
                PayUiConfig.COLOR_WHITE, builder.primaryListener);
        buttons.addView(primaryButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // Added to container after the body, so the icon is drawn over it; the RelativeLayout
        // rules pin it to the top-right corner, 16dp in from each edge, as a 12dp square.
        if (builder.cancelable) {
            cancelButton = new ImageView(context);
            cancelButton.setImageDrawable(DrawableLoader.load(PayUiConfig.DRAWABLE_NAME_CLOSE));
            // With no cancel listener set, a tap on the icon does nothing.
            cancelButton.setOnClickListener(builder.cancelListener);
            int size = DisplayUtil.dpToPx(context, 12.0f);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.topMargin = lp.rightMargin = DisplayUtil.dpToPx(context, 16.0f);
            container.addView(cancelButton, lp);
        }
    }

    @Override
    protected RelativeLayout createRootLayout(Context context) {
        // Fixed width, with height following the content, so long messages make the card taller
        // but never wider.
        RelativeLayout root = new RelativeLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtil.dpToPx(context, 300.0f),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    protected RelativeLayout createContentLayout(Context context) {
        RelativeLayout content = new RelativeLayout(context);
        content.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return content;
    }

    /**
     * Shared styling for both buttons: color is the background handed to ViewStyler along with a
     * 20dp value, and textColor must be a string that Color.parseColor accepts, or it throws
     * IllegalArgumentException.
     */
    private static Button createButton(Context context, String text, String color, String textColor,
                                       View.OnClickListener listener) {
        Button button = new Button(context);
        ViewStyler.applyButtonStyle(button, color, DisplayUtil.dpToPx(context, 20.0f));
        button.setText(text);
        button.setTextSize(15.0f);
        button.setTextColor(Color.parseColor(textColor));
        button.setOnClickListener(listener);
        return button;
    }
}
