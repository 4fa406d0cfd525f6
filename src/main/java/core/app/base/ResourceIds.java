package core.app.base;

import io.onemore.h5.R;

/** View ids of io.onemore.h5.R, under the names its importers use. */
public final class ResourceIds {
    public static final int badge = R.id.badge;
    public static final int container = R.id.container;
    public static final int icon = R.id.icon;
    public static final int layout = R.id.layout;
    public static final int tab_content = R.id.tab_content;
    public static final int tab_host = R.id.tab_host;
    public static final int title = R.id.title;
}
