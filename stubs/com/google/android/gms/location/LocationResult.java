/*
 * Stand-in for Google Play services' location result: a_4 is its batch of locations, oldest first.
 */
package com.google.android.gms.location;

import java.util.List;

public final class LocationResult {

    public final List a_4;

    public LocationResult(List locations) {
        this.a_4 = locations;
    }
}
