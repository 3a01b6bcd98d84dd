/*
 * Turns a comma-separated list of view id names into resource ids when the view is built, then
 * gives the matching children of a parent ConstraintLayout this view's visibility and adds its
 * elevation to theirs. The constructor calls loadAttributes, which fills mIds and mCount.
 * applyLayoutFeatures reads only the first mCount entries, so names that resolve to no id are
 * skipped rather than stored as zero.
 */
package app.fragment.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A view that references other views of its parent ConstraintLayout by id. The ids come from the
 * constraint_referenced_ids attribute as comma-separated id names.
 */
public abstract class ViewHelperBase extends View {

    protected int[] mIds = new int[0];
    /**
     * Number of resolved ids at the front of mIds; it is smaller than mIds.length when some names
     * did not resolve.
     */
    protected int mCount;

    public ViewHelperBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public void loadAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray array = getContext().obtainStyledAttributes(attrs, Styleables.constraintLayoutAttrs);
        String names = array.getString(Styleables.REFERENCED_IDS);
        // The string is read before recycle because the TypedArray must not be used after it is
        // returned.
        array.recycle();
        if (names == null) {
            return;
        }
        // Example: "a, b" splits into "a" and " b", and trim turns the second into "b". A name
        // with no matching id makes getIdentifier return 0, so that name is dropped and mCount
        // stays below parts.length.
        String[] parts = names.split(",");
        mIds = new int[parts.length];
        mCount = 0;
        for (String name : parts) {
            int id = getResources().getIdentifier(name.trim(), "id", getContext().getPackageName());
            if (id != 0) {
                mIds[mCount++] = id;
            }
        }
    }

    /** Gives the referenced views this view's visibility and adds its elevation to theirs. */
    public void applyLayoutFeatures() {
        ViewParent parent = getParent();
        if (!(parent instanceof ConstraintLayout)) {
            return;
        }
        // Elevation is read once. Only a positive value is added, and it goes on top of each
        // view's current translationZ, so every call adds it again.
        float elevation = getElevation();
        for (int i = 0; i < mCount; i++) {
            // An id with no child in mChildrenByIds yields null and is skipped.
            View view = ((ConstraintLayout) parent).mChildrenByIds.get(mIds[i]);
            if (view != null) {
                view.setVisibility(getVisibility());
                if (elevation > 0.0F) {
                    view.setTranslationZ(view.getTranslationZ() + elevation);
                }
            }
        }
    }
}
