package com.capacitorjs.plugins.privacyscreen;

public final class R {

    /**
     * The private constructor keeps this class from being instantiated; it has no members.
     */
    private R() { }
}
