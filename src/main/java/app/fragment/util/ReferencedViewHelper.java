package app.fragment.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

import widgets.LayoutWidget;

/**
 * Applies its own visibility and elevation to the views it references
 * in the parent ConstraintLayout.
 */

public abstract class ReferencedViewHelper extends ViewHelperBase {

    /**
     * Both stay false unless the matching attribute appears in XML, so a helper without them never
     * changes its referenced views. They have no initialisers: the base constructor sets them
     * through loadAttributes before this class's initialisers would run and reset them.
     */
    public boolean usesVisibility;
    public boolean usesElevation;

    public abstract void updateReferencedViews(LayoutWidget constraints, int set, int k);

    public ReferencedViewHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadAttributes(AttributeSet attrs) {
        super.loadAttributes(attrs);
        // With null attrs only the base attributes load, and both flags stay false.
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, Styleables.constraintLayoutAttrs);
            final int N = array.getIndexCount();
            for (int i = 0; i < N; i++) {
                int attr = array.getIndex(i);
                // styleable indices of the visibility and elevation attributes
                if (attr == 6) {
                    usesVisibility = true;
                } else if (attr == 13) {
                    usesElevation = true;
                }
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Referenced views are found by id in the parent, so nothing happens outside a
        // ConstraintLayout. Ids with no matching child are skipped.
        if (usesVisibility || usesElevation) {
            ViewParent parent = getParent();
            if (parent != null && parent instanceof ConstraintLayout) {
                ConstraintLayout container = (ConstraintLayout) parent;
                int visibility = getVisibility();
                float elevation = getElevation();
                for (int i = 0; i < mCount; i++) {
                    int id = mIds[i];
                    View view = container.mChildrenByIds.get(id);
                    if (view != null) {
                        if (usesVisibility) {
                            view.setVisibility(visibility);
                        }
                        // Elevation is added to the view's current translation Z, e.g. 4 on a view
                        // at 2 gives 6. Zero or negative elevation leaves it unchanged.
                        if (usesElevation && elevation > 0.0F) {
                            view.setTranslationZ(view.getTranslationZ() + elevation);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setElevation(float elevation) {
        // Super runs first so the helper's own value is updated before applyLayoutFeatures.
        super.setElevation(elevation);
        applyLayoutFeatures();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        applyLayoutFeatures();
    }

}
