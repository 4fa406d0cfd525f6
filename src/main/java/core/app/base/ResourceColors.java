package core.app.base;

import io.onemore.h5.R;

/** Colours of io.onemore.h5.R, under the names its importers use. */
public final class ResourceColors {
    public static final int tab_divider = R.color.tab_divider;
    public static final int tab_text_active = R.color.tab_text_active;
    public static final int tab_text_normal = R.color.tab_text_normal;
}
