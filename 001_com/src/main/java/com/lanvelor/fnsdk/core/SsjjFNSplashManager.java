/*
 * Loads an optional splash image from the app's assets, shows it in a full-screen dialog and
 * dismisses it after SPLASH_MILLIS on the main thread. The method returns as soon as the dialog is
 * shown, so the game does not wait the 2 s. It must run on the UI thread because it builds and
 * shows a Dialog.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Shows the game's splash image (asset fnsdk_splash.png) full screen for a moment; a game without
 * one gets no splash.
 */
public class SsjjFNSplashManager {
    private static final String SPLASH_ASSET = "fnsdk_splash.png";
    private static final long SPLASH_MILLIS = 2000;

    public static void showSplash(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = activity.getAssets().open(SPLASH_ASSET);
            // decodeStream gives null for data it cannot decode, which is treated below like a
            // missing file.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            LogUtil.i("no splash image " + SPLASH_ASSET);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
            }
        }
        if (bitmap == null) {
            return;
        }
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageBitmap(bitmap);
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        // Not cancelable, so the back key cannot close the splash early; only the timer dismisses
        // it.
        dialog.setCancelable(false);
        dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The dialog may already be gone with its activity, so the check and the catch
                    // keep the delayed dismiss from throwing.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    LogUtil.e("splash dismiss: " + e);
                }
            }
        }, SPLASH_MILLIS);
    }
}
