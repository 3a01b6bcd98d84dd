/*
 * Stand-in for AndroidX's ConstraintLayout: a ViewGroup that maps each child's id to the child in
 * mChildrenByIds and lays every child out over its whole area.
 */
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class ConstraintLayout extends ViewGroup {

    public final SparseArray<View> mChildrenByIds = new SparseArray<>();

    public ConstraintLayout(Context context) {
        super(context);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        mChildrenByIds.put(child.getId(), child);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        mChildrenByIds.remove(child.getId());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only the layout size is used, with no constraints and no child measuring, unlike
        // AndroidX's ConstraintLayout, which measures each child and places it by its constraints.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, right - left, bottom - top);
        }
    }
}
