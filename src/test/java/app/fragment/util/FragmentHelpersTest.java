/*
 * Runs the FragmentHelpers code lookups, view-state helpers, FIPS checks, size and string builders
 * and logging under Robolectric, plus a ReferencedViewHelper placed inside a ConstraintLayout. The
 * lookup tables differ in how they treat unknown codes: some return the text "null" and others
 * throw NullPointerException, and the tests pin which is which. The FIPS test flips the static
 * FipsState.fipsOnly flag and always restores it, so other tests see it off.
 */
package app.fragment.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import ee.forgr.capacitor_updater.B_2;

import fips.FipsState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import widgets.LayoutWidget;

@RunWith(RobolectricTestRunner.class)
public class FragmentHelpersTest {

    @Test
    public void lookupsNameTheirCodes() {
        // Network type 0 gives the text "null" rather than a null reference; operation type 4 is
        // past the last entry and behaves the same way.
        assertEquals("TEMPORARILY_UNMETERED", FragmentHelpers.networkTypeName(6));
        assertEquals("null", FragmentHelpers.networkTypeName(0));
        assertEquals("BLOCKED", FragmentHelpers.workStateName(5));
        assertEquals("ADDING", FragmentHelpers.operationTypeName(2));
        assertEquals("null", FragmentHelpers.operationTypeName(4));
        assertEquals("GONE", FragmentHelpers.finalStateName(3));
        // Settings code 19 has both a full action string and a short name.
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", FragmentHelpers.settingsActionName(19));
        assertEquals("keyboard", FragmentHelpers.settingsShortName(19));
        assertEquals("MISSING_SGTM_SERVER_URL", FragmentHelpers.uploadEligibilityName(12));
        assertEquals("FOREGROUND", FragmentHelpers.appStateName(3));
        // These tables fail hard instead: an unknown code such as 51 or 0 throws
        // NullPointerException, so callers must pass a known code.
        assertThrows(NullPointerException.class, () -> FragmentHelpers.settingsActionName(51));
        assertThrows(NullPointerException.class, () -> FragmentHelpers.uploadEligibilityName(0));
        assertThrows(NullPointerException.class, () -> FragmentHelpers.appStateName(0));
        // This lookup runs from name to number; a null name throws NullPointerException, and an
        // unknown name throws IllegalArgumentException whose message ends with a dot and that
        // name.
        assertEquals(3, FragmentHelpers.delayUntilNextFromName("nativeVersion"));
        assertThrows(NullPointerException.class, () -> FragmentHelpers.delayUntilNextFromName(null));
        assertTrue(assertThrows(IllegalArgumentException.class, () -> FragmentHelpers.delayUntilNextFromName("Kill"))
                .getMessage().endsWith(".Kill"));
        // For these codes, mapping to the external code and back gives the same number; code 9 has
        // no external counterpart, and the round trip throws.
        for (int code : new int[] {0, 8, 20, 22}) {
            assertEquals(code, FragmentHelpers.mapFromExternalCode(FragmentHelpers.mapToExternalCode(code)));
        }
        assertThrows(NullPointerException.class, () -> FragmentHelpers.mapFromExternalCode(FragmentHelpers.mapToExternalCode(9)));
    }

    @Test
    public void applyEffectVisibilityFollowsTheFinalState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        View view = new View(activity);
        container.addView(view);
        // Final state 1 removes the view from its container, and 2 adds it back and makes it
        // VISIBLE even though it was GONE; 3 sets GONE and 4 sets INVISIBLE.
        FragmentHelpers.applyEffectVisibility(1, view, container);
        assertNull(view.getParent());
        view.setVisibility(View.GONE);
        FragmentHelpers.applyEffectVisibility(2, view, container);
        assertSame(container, view.getParent());
        assertEquals(View.VISIBLE, view.getVisibility());
        FragmentHelpers.applyEffectVisibility(3, view, container);
        assertEquals(View.GONE, view.getVisibility());
        FragmentHelpers.applyEffectVisibility(4, view, container);
        assertEquals(View.INVISIBLE, view.getVisibility());
    }

    @Test
    public void fipsChecksSizesBuildersAndLogs() {
        // Both checks pass while fipsOnly is off and both fail while it is on; the flag is static,
        // so the finally block resets it even when an assertion fails.
        assertTrue(FragmentHelpers.isConscryptDisabled(0) && FragmentHelpers.isConscryptFipsOk(0));
        FipsState.fipsOnly.set(true);
        try {
            assertFalse(FragmentHelpers.isConscryptDisabled(0) || FragmentHelpers.isConscryptFipsOk(0));
        } finally {
            FipsState.fipsOnly.set(false);
        }
        assertEquals(1 + 5, FragmentHelpers.computeFieldSize(15, 2, 3));
        assertEquals(2 + 3, FragmentHelpers.computeSizeOfFields(16, 1, 1, 1));
        // Each int follows its own prefix in the output even though the strings are passed after
        // the ints, giving "id=3/4" and "x=7;".
        assertEquals("id=3/4", FragmentHelpers.concatWithInts(3, "id=", 4, "/"));
        assertEquals("x=7;", FragmentHelpers.concatIntAndStrings(7, "x=", ";"));
        // The index is appended after the message text and the last argument is the log tag;
        // ShadowLog records the entry so it can be read back.
        FragmentHelpers.logIndexedMessage(5, "retry ", "Net");
        assertEquals("retry 5", ShadowLog.getLogsForTag("Net").get(0).msg);
        // The exception message is appended to the given builder and logged under the
        // CapacitorUpdater tag.
        FragmentHelpers.reportError(new Exception("boom"), new StringBuilder("failed: "), new B_2());
        assertEquals("failed: boom", ShadowLog.getLogsForTag("CapacitorUpdater").get(0).msg);
    }

    @Test
    public void referencedViewsFollowTheHelpersVisibilityAndElevation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One referenced view with its own translationZ and one unreferenced view show which views
        // the helper reaches.
        ConstraintLayout layout = new ConstraintLayout(activity);
        View first = new View(activity);
        first.setId(android.R.id.text1);
        first.setTranslationZ(2);
        View other = new View(activity);
        other.setId(android.R.id.text2);
        layout.addView(first);
        layout.addView(other);
        // The attributes make the helper invisible with 4px elevation and reference only text1;
        // updateReferencedViews is left empty because constraints are not under test here.
        ReferencedViewHelper helper = new ReferencedViewHelper(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.visibility, "invisible")
                .addAttribute(android.R.attr.elevation, "4px")
                .addAttribute(com.quasano.app.R.attr.constraint_referenced_ids, "android:id/text1")
                .build()) {
            @Override
            public void updateReferencedViews(LayoutWidget constraints, int set, int k) {
            }
        };
        // Setting visibility and elevation in the attributes turns on the flags that make the
        // helper pass them on.
        assertTrue(helper.usesVisibility && helper.usesElevation);
        // Once attached and shown, the helper resolves its ids: text1 becomes INVISIBLE and its
        // translationZ becomes 2 plus 4, which is 6, while text2 stays VISIBLE.
        layout.addView(helper);
        activity.setContentView(layout);
        assertEquals(View.INVISIBLE, first.getVisibility());
        assertEquals(6, first.getTranslationZ(), 0);
        assertEquals(View.VISIBLE, other.getVisibility());
        // Later visibility changes on the helper reach the referenced view as well.
        helper.setVisibility(View.GONE);
        assertEquals(View.GONE, first.getVisibility());
    }
}
