package widgets;

/**
 * A widget of a constraint layout, handed to a helper's updateReferencedViews.
 */
public class LayoutWidget {
}
