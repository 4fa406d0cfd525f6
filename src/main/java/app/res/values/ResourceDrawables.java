package app.res.values;

import io.onemore.h5.R;

/** Drawables of io.onemore.h5.R, under the names its importers use. */
public final class ResourceDrawables {
    public static final int tagCheckedBackground = R.drawable.tag_checked_background;
    public static final int tagNormalBackground = R.drawable.tag_normal_background;
    public static final int treeCollapsed = R.drawable.tree_collapsed;
    public static final int treeExpanded = R.drawable.tree_expanded;
}
