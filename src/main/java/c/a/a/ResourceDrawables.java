package c.a.a;

import io.onemore.h5.R;

/** Drawables of io.onemore.h5.R, under the names its importers use. */
public final class ResourceDrawables {
    public static final int e = R.drawable.e;
}
