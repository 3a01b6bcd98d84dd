/*
 * Stand-in for a measurement SDK message type: only the type is used here.
 */
package com.google.android.gms.internal.measurement;

public class K2_2 {
}
