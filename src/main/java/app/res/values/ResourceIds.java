/*
 * Re-exports view ids of io.onemore.h5.R for the tree, tag and filter list screens. Each constant
 * is copied from R.id.
 */
package app.res.values;

import io.onemore.h5.R;

/** View ids of io.onemore.h5.R, under the names its importers use. */
public final class ResourceIds {
    /**
     * This is the same R.id.confirmButton that the other ResourceIds classes expose.
     */
    public static final int confirmButton = R.id.confirmButton;
    public static final int listView = R.id.listView;
    public static final int nodeCheckBox = R.id.nodeCheckBox;
    public static final int nodeIcon = R.id.nodeIcon;
    public static final int nodeLabel = R.id.nodeLabel;
    public static final int resetButton = R.id.resetButton;
    public static final int tagGrid = R.id.tagGrid;
    public static final int tagLabel = R.id.tagLabel;
    public static final int tagTypeName = R.id.tagTypeName;
}
