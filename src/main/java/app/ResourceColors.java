package app;

import io.onemore.h5.R;

/** Colours of io.onemore.h5.R, under the names its importers use. */
public final class ResourceColors {
    public static final int background = R.color.background;
    public static final int normal = R.color.normal;
    public static final int primary = R.color.primary;
}
