package c.a.a;

import io.onemore.h5.R;

/** Colours of io.onemore.h5.R, under the names its importers use. */
public final class ResourceColors {
    public static final int h = R.color.h;
}
