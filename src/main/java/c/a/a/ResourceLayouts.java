package c.a.a;

import io.onemore.h5.R;

/** Layouts of io.onemore.h5.R, under the names its importers use. */
public final class ResourceLayouts {
    public static final int a = R.layout.a;
    public static final int b = R.layout.b;
}
