/*
 * Converts small integer codes to and from names and constant strings, applies a fragment
 * operation's final state to a view, answers two FIPS checks and provides helpers that add up
 * encoded field sizes or build and log strings. The methods are static and keep no state of their
 * own, so they can be called in any order. The only shared state they read is the
 * FipsState.fipsOnly flag. The name lookups start at 1, and a code outside their range returns the
 * text "null" from some methods and raises NullPointerException from others. mapToExternalCode and
 * mapFromExternalCode undo each other over the codes they list.
 */
package app.fragment.util;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import com.google.android.gms.internal.measurement.K2_2;
import com.google.android.gms.internal.measurement.a2_2;
import com.google.android.gms.internal.measurement.p2_2;
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream;
import com.huawei.hms.support.log.HMSLog;

import java.lang.reflect.Method;

import ee.forgr.capacitor_updater.B_2;
import fips.FipsState;
import support.EnumOrdinals;

/**
 * Holds only static methods and no fields, so callers reach every helper through the class name.
 */
public abstract class FragmentHelpers {
    /**
     * Codes 1 to 6 map to network requirement names. Any other code, including 0, returns the
     * four-letter string "null" rather than a null reference, so a null check on the result will
     * not catch an unknown code.
     */
    public static String networkTypeName(int code) {
        switch (code) {
            case 1:
                return "NOT_REQUIRED";
            case 2:
                return "CONNECTED";
            case 3:
                return "UNMETERED";
            case 4:
                return "NOT_ROAMING";
            case 5:
                return "METERED";
            case 6:
                return "TEMPORARILY_UNMETERED";
            default:
                return "null";
        }
    }

    /**
     * Follows the same scheme as networkTypeName: 1 to 6 name a work state (4 gives "FAILED"), and
     * other codes return the string "null". isFinishedState treats 3, 4 and 6 of this numbering as
     * finished.
     */
    public static String workStateName(int code) {
        switch (code) {
            case 1:
                return "ENQUEUED";
            case 2:
                return "RUNNING";
            case 3:
                return "SUCCEEDED";
            case 4:
                return "FAILED";
            case 5:
                return "BLOCKED";
            case 6:
                return "CANCELLED";
            default:
                return "null";
        }
    }

    /**
     * The nested tests check 1, then 2, then 3: 1 gives "NONE", 2 gives "ADDING", 3 gives
     * "REMOVING", and anything else gives the string "null".
     */
    public static String operationTypeName(int code) {
        if (code != 1) {
            if (code != 2) {
                return code != 3 ? "null" : "REMOVING";
            }
            return "ADDING";
        }
        return "NONE";
    }

    /**
     * 1 gives "REMOVED", 2 "VISIBLE", 3 "GONE" and 4 "INVISIBLE". applyEffectVisibility acts in
     * this same order on the zero-based ordinals 0 to 3.
     */
    public static String finalStateName(int code) {
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    return code != 4 ? "null" : "INVISIBLE";
                }
                return "GONE";
            }
            return "VISIBLE";
        }
        return "REMOVED";
    }

    /**
     * Maps a name back to a one-based code: "background" gives 1, "kill" 2, "nativeVersion" 3 and
     * "date" 4. Matching uses equals, so it is exact and case-sensitive, and "Kill" falls through
     * to the IllegalArgumentException, whose message ends with the given name.
     */
    static public int delayUntilNextFromName(String name) {
        // The explicit check makes the NullPointerException carry the fixed text "Name is null"
        // instead of coming from the first equals call.
        if (name == null) {
            throw new NullPointerException("Name is null");
        } else if (name.equals("background")) {
            return 1;
        } else if (name.equals("kill")) {
            return 2;
        } else if (name.equals("nativeVersion")) {
            return 3;
        } else if (name.equals("date")) {
            return 4;
        } else {
            throw new IllegalArgumentException("No enum constant ee.forgr.capacitor_updater.DelayUntilNext.".concat(name));
        }
    }

    /**
     * Applies a final state to a view, branching on the ordinal EnumOrdinals gives for finalState.
     * Ordinals outside 0 to 3 change nothing. Messages are only built when verbose logging is on
     * for the tag.
     */
    static public final void applyEffectVisibility(int finalState, View view, final ViewGroup container) {
        int stateIndex = EnumOrdinals.ordinal(finalState);
        if (stateIndex == 0) {
            ViewParent parent = view.getParent();
            // Only a ViewGroup parent can drop a child. A detached view, or one whose parent is
            // not a ViewGroup, is left untouched, so removal quietly does nothing rather than
            // failing.
            ViewGroup parentGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (parentGroup != null) {
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + parentGroup);
                }
                parentGroup.removeView(view);
            }
        } else if (stateIndex != 1) {
            if (stateIndex == 2) {
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
                }
                // GONE and INVISIBLE both keep the view in its parent; only ordinal 0 detaches it.
                view.setVisibility(View.GONE);
            } else if (stateIndex == 3) {
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
                }
                view.setVisibility(View.INVISIBLE);
            }
        } else {
            if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
            }
            ViewParent parent = view.getParent();
            ViewGroup parentGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            // The view is added to container only when it has no ViewGroup parent. A view already
            // inside any group, even one other than container, stays where it is, which keeps
            // addView off a view that already has a parent, a case Android rejects with
            // IllegalStateException.
            if (parentGroup == null) {
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Adding view " + view + " to Container " + container);
                }
                // container is used only on this path, so it must be non-null whenever the ordinal
                // is 1 and the view is detached.
                container.addView(view);
            }
            // Set after the view is attached.
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The result depends only on the shared FipsState.fipsOnly flag: it is true exactly when that
     * flag is false.
     */
    final public static boolean isConscryptDisabled(int code) {
        return !FipsState.fipsOnly.get();
    }

    /**
     * When FIPS-only mode is off, the answer is true without touching Conscrypt. When it is on,
     * Conscrypt is reached by reflection, so a missing class, a missing method or a failed invoke
     * all land in the catch, log once at info level and count as not a FIPS build.
     */
    final public static boolean isConscryptFipsOk(int code) {
        Boolean isFipsBuild;
        if (FipsState.fipsOnly.get()) {
            try {
                Method method = Class.forName("org.conscrypt.Conscrypt").getMethod("isBoringSslFIPSBuild", new Class[0]);
                // A null receiver means the method is called as a static one. Its Boolean result
                // is read after the try block.
                isFipsBuild = (Boolean) method.invoke(null, new Object[0]);
            } catch (Exception unused) {
                FipsState.logger.info("Conscrypt is not available or does not support checking for FIPS build.");
                isFipsBuild = Boolean.FALSE;
            }
            // Only a true result from the FIPS build check lets control fall through to the final
            // return true.
            if (!isFipsBuild.booleanValue()) {
                return false;
            }
        }
        return true;
    }

    /**
     * True for 3, 4 and 6, which workStateName names SUCCEEDED, FAILED and CANCELLED. Codes 1, 2
     * and 5, and any other value, give false.
     */
    final public static boolean isFinishedState(int code) {
        return code == 3 || code == 4 || code == 6;
    }

    /**
     * Codes 0 to 8 move up by one, so 5 gives 6. Codes 20, 21 and 22 become 10, 11 and 12, the
     * values right after 9. Any other input, including 9 to 19, returns 0, which
     * mapFromExternalCode rejects.
     */
    static public int mapToExternalCode(int code) {
        switch (code) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            default:
                // This inner switch is reached only after the 0 to 8 range fails to match, and it
                // handles just the separate block 20 to 22.
                switch (code) {
                    case 20:
                        return 10;
                    case 21:
                        return 11;
                    case 22:
                        return 12;
                    default:
                        return 0;
                }
        }
    }

    /**
     * Codes 1 to 50 pick an Android settings intent action string. Most start with
     * "android.settings", but 33 returns an "android.search.action" string and 40 a
     * "com.android.settings" string.
     */
    static public String settingsActionName(int code) {
        switch (code) {
            case 1:
                return "android.settings.ACCESSIBILITY_SETTINGS";
            case 2:
                return "android.settings.ADD_ACCOUNT_SETTINGS";
            case 3:
                return "android.settings.AIRPLANE_MODE_SETTINGS";
            case 4:
                return "android.settings.APN_SETTINGS";
            case 5:
                return "android.settings.APPLICATION_DETAILS_SETTINGS";
            case 6:
                return "android.settings.APPLICATION_DEVELOPMENT_SETTINGS";
            case 7:
                return "android.settings.APPLICATION_SETTINGS";
            case 8:
                return "android.settings.APP_NOTIFICATION_SETTINGS";
            case 9:
                return "android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS";
            case 10:
                return "android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS";
            case 11:
                return "android.settings.BLUETOOTH_SETTINGS";
            case 12:
                return "android.settings.CAPTIONING_SETTINGS";
            case 13:
                return "android.settings.CAST_SETTINGS";
            case 14:
                return "android.settings.DATA_ROAMING_SETTINGS";
            case 15:
                return "android.settings.DATE_SETTINGS";
            case 16:
                return "android.settings.DISPLAY_SETTINGS";
            case 17:
                return "android.settings.DREAM_SETTINGS";
            case 18:
                return "android.settings.HOME_SETTINGS";
            case 19:
                return "android.settings.INPUT_METHOD_SETTINGS";
            case 20:
                return "android.settings.INPUT_METHOD_SUBTYPE_SETTINGS";
            case 21:
                return "android.settings.LOCALE_SETTINGS";
            case 22:
                return "android.settings.LOCATION_SOURCE_SETTINGS";
            case 23:
                return "android.settings.MANAGE_APPLICATIONS_SETTINGS";
            case 24:
                return "android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS";
            case 25:
                return "android.settings.MEMORY_CARD_SETTINGS";
            case 26:
                return "android.settings.NETWORK_OPERATOR_SETTINGS";
            case 27:
                return "android.settings.NFCSHARING_SETTINGS";
            case 28:
                return "android.settings.NFC_PAYMENT_SETTINGS";
            case 29:
                return "android.settings.NFC_SETTINGS";
            case 30:
                return "android.settings.ACTION_PRINT_SETTINGS";
            case 31:
                return "android.settings.PRIVACY_SETTINGS";
            case 32:
                return "android.settings.QUICK_LAUNCH_SETTINGS";
            case 33:
                return "android.search.action.SEARCH_SETTINGS";
            case 34:
                return "android.settings.SECURITY_SETTINGS";
            case 35:
                return "android.settings.SETTINGS";
            case 36:
                return "android.settings.SHOW_REGULATORY_INFO";
            case 37:
                return "android.settings.SOUND_SETTINGS";
            case 38:
                return "android.settings.INTERNAL_STORAGE_SETTINGS";
            case 39:
                return "android.settings.SYNC_SETTINGS";
            case 40:
                return "com.android.settings.TTS_SETTINGS";
            case 41:
                return "android.settings.USAGE_ACCESS_SETTINGS";
            case 42:
                return "android.settings.USER_DICTIONARY_SETTINGS";
            case 43:
                return "android.settings.VOICE_INPUT_SETTINGS";
            case 44:
                return "android.settings.VPN_SETTINGS";
            case 45:
                return "android.settings.WIFI_SETTINGS";
            case 46:
                return "android.settings.WIFI_IP_SETTINGS";
            case 47:
                return "android.settings.WIRELESS_SETTINGS";
            case 48:
                return "android.settings.ZEN_MODE_SETTINGS";
            case 49:
                return "android.settings.ZEN_MODE_PRIORITY_SETTINGS";
            case 50:
                return "android.settings.ZEN_MODE_BLOCKED_EFFECTS_SETTINGS";
            default:
                // Throwing a null reference makes Java raise NullPointerException here, so a code
                // outside 1 to 50 has no fallback action.
                throw null;
        }
    }

    /**
     * Uses the same 1 to 50 numbering as settingsActionName and gives a short lowercase key for
     * each code, so 10 gives "battery_optimization" where settingsActionName gives the
     * IGNORE_BATTERY_OPTIMIZATION_SETTINGS action. The two switches must stay aligned when codes
     * change, and out-of-range codes raise NullPointerException.
     */
    static public String settingsShortName(int code) {
        switch (code) {
            case 1:
                return "accessibility";
            case 2:
                return "account";
            case 3:
                return "airplane_mode";
            case 4:
                return "apn";
            case 5:
                return "application_details";
            case 6:
                return "application_development";
            case 7:
                return "application";
            case 8:
                return "app_notification";
            case 9:
                return "app_notification_policy";
            case 10:
                return "battery_optimization";
            case 11:
                return "bluetooth";
            case 12:
                return "captioning";
            case 13:
                return "cast";
            case 14:
                return "data_roaming";
            case 15:
                return "date";
            case 16:
                return "display";
            case 17:
                return "dream";
            case 18:
                return "home";
            case 19:
                return "keyboard";
            case 20:
                return "keyboard_subtype";
            case 21:
                return "locale";
            case 22:
                return "location";
            case 23:
                return "manage_applications";
            case 24:
                return "manage_all_applications";
            case 25:
                return "memory_card";
            case 26:
                return "network";
            case 27:
                return "nfcsharing";
            case 28:
                return "nfc_payment";
            case 29:
                return "nfc_settings";
            case 30:
                return "print";
            case 31:
                return "privacy";
            case 32:
                return "quick_launch";
            case 33:
                return "search";
            case 34:
                return "security";
            case 35:
                return "settings";
            case 36:
                return "show_regulatory_info";
            case 37:
                return "sound";
            case 38:
                return "storage";
            case 39:
                return "sync";
            case 40:
                return "text_to_speech";
            case 41:
                return "usage";
            case 42:
                return "user_dictionary";
            case 43:
                return "voice_input";
            case 44:
                return "vpn";
            case 45:
                return "wifi";
            case 46:
                return "wifi_ip";
            case 47:
                return "wireless";
            case 48:
                return "zen_mode";
            case 49:
                return "zen_mode_priority";
            case 50:
                return "zen_mode_blocked_effects";
            default:
                throw null;
        }
    }

    /**
     * Reverses mapToExternalCode: 1 to 9 move down by one and 10 to 12 become 20 to 22. So
     * mapFromExternalCode(mapToExternalCode(x)) equals x for x in 0 to 8 and 20 to 22, while 0 and
     * any unlisted input raise NullPointerException.
     */
    static public int mapFromExternalCode(int code) {
        switch (code) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            case 8:
                return 7;
            case 9:
                return 8;
            case 10:
                return 20;
            case 11:
                return 21;
            case 12:
                return 22;
            default:
                throw null;
        }
    }

    /**
     * Adds valueSize and extraSize to the value a2_2.M returns for fieldNumber, using plain int
     * addition.
     */
    public static int computeFieldSize(int fieldNumber, int valueSize, int extraSize) {
        return a2_2.M(fieldNumber) + valueSize + extraSize;
    }

    /**
     * CodedOutputStream.computeTagSize gives the byte length of the varint tag for fieldNumber
     * with its wire type bits: 1 byte for fields 1 to 15 and 2 bytes for 16 to 2047. The three
     * sizes are added to that.
     */
    public static int computeSizeOfFields(int fieldNumber, int first, int second, int third) {
        return CodedOutputStream.computeTagSize(fieldNumber) + first + second + third;
    }

    /**
     * The output order differs from the parameter order: the result is prefix, first, separator,
     * second, so (3, "a=", 7, ",") gives "a=3,7".
     */
    public static String concatWithInts(int first, String prefix, int second, String separator) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    /**
     * Gives prefix, value, suffix in that order, so (5, "n=", ";") gives "n=5;".
     */
    public static String concatIntAndStrings(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    /**
     * Appends to the caller's builder and leaves the text there. Anonymous and local classes have
     * no canonical name, so "null" is appended for them.
     */
    public static String appendClassName(Class clazz, StringBuilder builder) {
        builder.append(clazz.getCanonicalName());
        return builder.toString();
    }

    /**
     * The fragment is appended through its toString, and a null fragment adds the text "null".
     */
    public static String appendFragment(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    /**
     * new StringBuilder(first) throws NullPointerException when first is null, while a null second
     * only appends "null". The same holds for the first argument of the other helpers that start a
     * new builder from a string.
     */
    public static String concatStrings(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    public static String concatThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * Appends to the caller's builder and keeps the text there, so repeated calls pile up. The
     * returned string is a copy of the builder's content at return time.
     */
    public static String appendAll(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    /**
     * Returns the builder itself rather than a string, so the caller can keep appending before
     * calling toString.
     */
    public static StringBuilder newBuilderWithInt(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderWithStrings(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    /**
     * The message comes before value in the logged text even though value is the first parameter.
     * For example, (2, "retry ", tag) logs "retry 2" at info level under tag.
     */
    public static void logIndexedMessage(int value, String message, String tag) {
        HMSLog.i(tag, new StringBuilder(message).append(value).toString());
    }

    // Fails with a ClassCastException for any non-null value.
    public static void assertNullCast(p2_2 value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Has the same contract as assertNullCast but takes a K2_2: null returns normally and any
     * other value throws ClassCastException.
     */
    public static void assertNullCastK(K2_2 value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Appends the exception's message to the caller's builder, then passes the whole text to
     * logger.b. A null message appends the text "null".
     */
    public static void reportError(Exception exception, StringBuilder builder, B_2 logger) {
        builder.append(exception.getMessage());
        logger.b(builder.toString());
    }

    /**
     * Takes any Object and applies the same null-only rule; only the parameter type differs from
     * the two checks above.
     */
    public static void assertNullObject(Object object) {
        if (object != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Codes 1 to 12 name an upload eligibility result, so 2 gives "CLIENT_UPLOAD_ELIGIBLE". Unlike
     * networkTypeName, an unknown code raises NullPointerException instead of returning "null".
     */
    public static String uploadEligibilityName(int code) {
        switch (code) {
            case 1:
                return "CLIENT_UPLOAD_ELIGIBILITY_UNKNOWN";
            case 2:
                return "CLIENT_UPLOAD_ELIGIBLE";
            case 3:
                return "MEASUREMENT_SERVICE_NOT_ENABLED";
            case 4:
                return "ANDROID_TOO_OLD";
            case 5:
                return "NON_PLAY_MODE";
            case 6:
                return "SDK_TOO_OLD";
            case 7:
                return "MISSING_JOB_SCHEDULER";
            case 8:
                return "NOT_ENABLED_IN_MANIFEST";
            case 9:
                return "CLIENT_FLAG_OFF";
            case 10:
                return "SERVICE_FLAG_OFF";
            case 11:
                return "PINNED_TO_SERVICE_UPLOAD";
            case 12:
                return "MISSING_SGTM_SERVER_URL";
            default:
                throw null;
        }
    }

    /**
     * 1 gives "KILLED", 2 "BACKGROUND" and 3 "FOREGROUND". Any other code, including 0, raises
     * NullPointerException through throw null.
     */
    static public String appStateName(int code) {
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    throw null;
                }
                return "FOREGROUND";
            }
            return "BACKGROUND";
        }
        return "KILLED";
    }
}
