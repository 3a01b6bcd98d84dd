/*
 * A dialog on the black theme that covers the app's content. It either dims heavily behind itself
 * or shows the app's splash drawable, and falls back to dimming if applying the splash throws. Any
 * touch dismisses it. Each window focus change hides it and posts an E.a_2 task, built with 8 and
 * the dialog, to the main looper with no delay.
 */
package com.capacitorjs.plugins.privacyscreen;

import E.a_2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint("DiscouragedApi")
public final class PrivacyScreenDialog extends Dialog {
    private final boolean dimBackground;

    public PrivacyScreenDialog(Context context, boolean dimBackground) {
        // The null check follows super because Java requires the superclass constructor call to
        // come first.
        super(context, android.R.style.Theme_Black);
        Intrinsics.checkNotNullParameter(context, "context");
        this.dimBackground = dimBackground;
        // It must be requested before any content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        if (window != null) {
            if (dimBackground) {
                // A dim amount of 0.9 leaves the screen nearly black.
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.9f);
            } else {
                // show the app's splash drawable; fall back to dimming if it can't be applied
                try {
                    // Both resources are looked up by name in the app's package at runtime. If the
                    // content view is absent, findViewById gives null and the NullPointerException
                    // lands in the dimming fallback.
                    int splash = context
                            .getResources()
                            .getIdentifier("splash", "drawable", context.getPackageName());
                    int style = context
                            .getResources()
                            .getIdentifier("Splash", "style", context.getPackageName());
                    context.setTheme(style);
                    View contentView = window.getDecorView().findViewById(android.R.id.content);
                    contentView.setBackgroundResource(splash);
                } catch (Exception exception) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    window.setDimAmount(0.9f);
                }
            }
        }
    }

    /**
     * Static form of dismiss that takes the dialog as an argument.
     */
    public static void a(PrivacyScreenDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "ev");
        // The dialog is dismissed before the event reaches the superclass, so the first touch both
        // closes it and is still dispatched.
        this.dismiss();
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // hide only makes the window invisible and keeps the dialog alive, unlike dismiss, so it
        // can be shown again later.
        this.hide();
        new Handler(Looper.getMainLooper())
                .postDelayed(new a_2(8, this), 0L);
    }
}
