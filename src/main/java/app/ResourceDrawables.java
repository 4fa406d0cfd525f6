package app;

import io.onemore.h5.R;

/** Drawables of io.onemore.h5.R, under the names its importers use. */
public final class ResourceDrawables {
    public static final int backIcon = R.drawable.back_icon;
    public static final int defaultVideoPoster = R.drawable.default_video_poster;
    public static final int loadFailed = R.drawable.load_failed;
    public static final int loadingSpinner = R.drawable.loading_spinner;
    public static final int popupImage = R.drawable.popup_image;
}
