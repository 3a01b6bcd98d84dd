/*
 * Stand-in for the measurement SDK's protobuf size helper: hands on to protobuf-java.
 */
package com.google.android.gms.internal.measurement;

import com.google.protobuf.CodedOutputStream;

public final class a2_2 {

    private a2_2() {
    }

    /** Encoded size of the tag of field fieldNumber. */
    public static int M(int fieldNumber) {
        return CodedOutputStream.computeTagSize(fieldNumber);
    }
}
