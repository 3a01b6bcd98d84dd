package com.capacitorjs.plugins.privacyscreen;

import Y2.b_2;

import kotlin.enums.EnumEntries;

public enum PrivacyMode {
        NONE,
        DIM,
        SPLASH;

    /**
     * Built once from values(), so entries follow the declaration order NONE, DIM, SPLASH.
     */
    private static final EnumEntries entries = b_2.p(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
