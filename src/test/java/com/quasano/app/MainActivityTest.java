package com.quasano.app;

import static org.junit.Assert.*;

import android.os.Build;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void starts() {
        ShadowLog.stream = System.out;
        System.out.println(Build.FINGERPRINT + " | " + Build.MODEL + " | " + Build.HARDWARE + " | " + Build.PRODUCT + " | " + Build.MANUFACTURER + " | " + Build.TAGS);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(ShadowAlertDialog.getLatestAlertDialog());
        System.out.println(a.getThemeResId() + " " + R.style.AppTheme_NoActionBar);
    }
}
