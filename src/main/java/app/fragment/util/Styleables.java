/*
 * Holds the attribute array and index that ViewHelperBase.loadAttributes passes to
 * obtainStyledAttributes to read the constraint_referenced_ids string. The index constant must
 * track the array: constraint_referenced_ids is the fifteenth entry, so it sits at index 14, and
 * inserting an entry before it means changing REFERENCED_IDS too.
 */
package app.fragment.util;

import com.quasano.app.R;

/**
 * Attribute arrays for obtainStyledAttributes, sorted by attribute id as it requires.
 */
public final class Styleables {

    /** Layout attributes of a constraint helper: visibility at index 6, elevation at 13. */
    public static final int[] constraintLayoutAttrs = {
        android.R.attr.orientation,
        android.R.attr.padding,
        android.R.attr.paddingLeft,
        android.R.attr.paddingTop,
        android.R.attr.paddingRight,
        android.R.attr.paddingBottom,
        android.R.attr.visibility,
        android.R.attr.maxWidth,
        android.R.attr.maxHeight,
        android.R.attr.minWidth,
        android.R.attr.minHeight,
        android.R.attr.paddingStart,
        android.R.attr.paddingEnd,
        android.R.attr.elevation,
        R.attr.constraint_referenced_ids,
    };

    /** Index of constraint_referenced_ids in constraintLayoutAttrs. */
    public static final int REFERENCED_IDS = 14;

    private Styleables() {
    }
}
