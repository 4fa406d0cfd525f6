package app.res.values;

import io.onemore.h5.R;

/** Colours of io.onemore.h5.R, under the names its importers use. */
public final class ResourceColors {
    public static final int tagChecked = R.color.tagChecked;
    public static final int tagNormal = R.color.tagNormal;
}
