/*
 * Builds one row of the binding list in code: a fixed-height RelativeLayout with a title on the
 * left, an icon to its right and an arrow button on the right edge. The holder registers its row
 * as the owner's current item layout and adds each child through that field. It tags the icon and
 * the button with itself, so the shared click listener can find the holder from whichever view was
 * tapped. AccountListAdapter creates one holder per new row and fills in the text and images
 * afterwards.
 */
package com.welvaren.sdk.base.login.view.account;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.UiUtils;

class AccountItemHolder {
    final AccountLoginView owner;
    final TextView nameView;
    final ImageView iconView;
    final ImageButton switchButton;
    final RelativeLayout itemLayout;
    /**
     * Reused for each child in turn, so after construction it holds the arrow button's parameters.
     */
    RelativeLayout.LayoutParams params;

    AccountItemHolder(AccountLoginView paramAccountLoginView, Context paramContext)
    {
        owner = paramAccountLoginView;
        this.itemLayout = new RelativeLayout(paramContext);
        // Each size is a value shifted right by one before conversion, so the row height 80>>1
        // becomes dip(40).
        this.itemLayout.setLayoutParams(new AbsListView.LayoutParams( AbsListView.LayoutParams.MATCH_PARENT, UiUtils.dip(80>>1) ));
        this.itemLayout.setBackgroundDrawable(UiUtils.selectorFromDrawables(new ColorDrawable(0x0), new ColorDrawable( 0xffeeeeee)));
        this.itemLayout.setOnClickListener(paramAccountLoginView.itemClickListener);
        // Must run before the addView calls below, which attach the children through
        // owner.accountItemLayout rather than itemLayout; the owner field is left pointing at the
        // most recently built row.
        paramAccountLoginView.accountItemLayout = this.itemLayout;

        TextView localTextView = new TextView(paramContext);
        // The icon's RIGHT_OF rule refers to this view by id, so the text view needs one.
        localTextView.setId(111111);
        this.params = new RelativeLayout.LayoutParams(UiUtils.dip(170 >> 1), RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.params.addRule(RelativeLayout.CENTER_VERTICAL);
        this.params.leftMargin = UiUtils.dip(30 >> 1);
        localTextView.setLayoutParams(this.params);
        localTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dip(16));
        localTextView.setTextColor(0xff1f1f1f);
        localTextView.setGravity(Gravity.CENTER_VERTICAL);
        localTextView.setText("UserName");
        this.nameView = localTextView;
        owner.accountItemLayout.addView(this.nameView, this.params);

        ImageView localImageView = new ImageView(paramContext);
        this.params = new RelativeLayout.LayoutParams(UiUtils.dip(320>>1), ViewGroup.LayoutParams.MATCH_PARENT);
        this.params.leftMargin = UiUtils.dip(16>>1);
        this.params.addRule(RelativeLayout.RIGHT_OF, this.nameView.getId());
        localImageView.setLayoutParams(this.params);
        this.iconView = localImageView;
        // The adapter replaces this holder tag with the row's image file name, and
        // BindClickListener reads that name.
        this.iconView.setTag(this);
        owner.accountItemLayout.addView(iconView, this.params);

        ImageButton localImageButton = new ImageButton(paramContext);
        this.params = new RelativeLayout.LayoutParams(UiUtils.dip(90 >> 1), UiUtils.dip(80 >> 1));
        this.params.rightMargin = UiUtils.dip(20>>1);
        this.params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        localImageButton.setLayoutParams(this.params);
        localImageButton.setBackgroundDrawable(null);
        localImageButton.setScaleType(ImageView.ScaleType.FIT_XY);
        localImageButton.setOnClickListener(paramAccountLoginView.itemClickListener);
        this.switchButton = localImageButton;
        // Lets the click listener recover the holder when the arrow button itself is tapped rather
        // than the row.
        this.switchButton.setTag(this);
        owner.accountItemLayout.addView(this.switchButton);
    }
}
