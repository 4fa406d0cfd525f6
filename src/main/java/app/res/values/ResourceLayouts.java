package app.res.values;

import io.onemore.h5.R;

/** Layouts of io.onemore.h5.R, under the names its importers use. */
public final class ResourceLayouts {
    public static final int fieldList = R.layout.field_list;
    public static final int filterList = R.layout.filter_list;
    public static final int tagItem = R.layout.tag_item;
    public static final int tagTypeItem = R.layout.tag_type_item;
    public static final int treeNodeItem = R.layout.tree_node_item;
}
