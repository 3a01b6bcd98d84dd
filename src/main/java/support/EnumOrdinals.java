/*
 * Converts a one-based state code to a zero-based ordinal; for example, code 4 gives 3.
 */
package support;

/**
 * Ordinals of the final-state codes that FragmentHelpers.finalStateName numbers 1 (REMOVED) to
 * 4 (INVISIBLE).
 */
public final class EnumOrdinals {

    private EnumOrdinals() {
    }

    public static int ordinal(int code) {
        return code - 1;
    }
}
