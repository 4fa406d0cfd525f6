package core.app.base;

import io.onemore.h5.R;

/** Layouts of io.onemore.h5.R, under the names its importers use. */
public final class ResourceLayouts {
    public static final int layout_main = R.layout.layout_main;
    public static final int layout_tab = R.layout.layout_tab;
}
