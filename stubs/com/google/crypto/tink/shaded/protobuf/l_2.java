/*
 * Stand-in for Tink's shaded protobuf size helper: hands on to protobuf-java.
 */
package com.google.crypto.tink.shaded.protobuf;

import com.google.protobuf.CodedOutputStream;

public final class l_2 {

    private l_2() {
    }

    /** Encoded size of the tag of field fieldNumber. */
    public static int T(int fieldNumber) {
        return CodedOutputStream.computeTagSize(fieldNumber);
    }
}
