package app.core.common;

import io.onemore.h5.R;

/** View ids of io.onemore.h5.R, under the names its importers use. */
public final class ResourceIds {
    public static final int footerBadge = R.id.footerBadge;
    public static final int footerIcon = R.id.footerIcon;
    public static final int footerName = R.id.footerName;
}
