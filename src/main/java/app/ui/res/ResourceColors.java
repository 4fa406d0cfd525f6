package app.ui.res;

import io.onemore.h5.R;

/** Colours of io.onemore.h5.R, under the names its importers use. */
public final class ResourceColors {
    public static final int checkedBackground = R.color.checkedBackground;
    public static final int contentBackground = R.color.contentBackground;
    public static final int deepBackground = R.color.deepBackground;
    public static final int divider = R.color.divider;
    public static final int itemBackground = R.color.itemBackground;
}
