package app.ui.res;

import io.onemore.h5.R;

/** Styles of io.onemore.h5.R, under the names its importers use. */
public final class ResourceStyles {
    public static final int popupAnimation = R.style.popupAnimation;
}
