package c.a.a;

import io.onemore.h5.R;

/** View ids of io.onemore.h5.R, under the names its importers use. */
public final class ResourceIds {
    public static final int d = R.id.d;
    public static final int f = R.id.f;
    public static final int G = R.id.G;
    public static final int J = R.id.J;
    public static final int l = R.id.l;
    public static final int m = R.id.m;
    public static final int w = R.id.w;
    public static final int x = R.id.x;
    public static final int z = R.id.z;
}
