/*
 * Base for pluggable exit layouts; ExitDialog hooks handlers onto whichever of these buttons a
 * subclass sets.
 */
package com.welvaren.sdk.base.login.exit.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

public abstract class ExitView {

    public Button btnLogout;
    public Button btnClose;
    public FrameLayout btnFrame;

    public abstract ViewGroup createView(Context context, String imagePath);
}
