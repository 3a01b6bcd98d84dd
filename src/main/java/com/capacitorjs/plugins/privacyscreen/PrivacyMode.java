/*
 * Three modes, NONE, DIM and SPLASH, exposed through an EnumEntries list built once from values().
 */
package com.capacitorjs.plugins.privacyscreen;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PrivacyMode {
        NONE,
        DIM,
        SPLASH;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
