package app;

import io.onemore.h5.R;

/** Layouts of io.onemore.h5.R, under the names its importers use. */
public final class ResourceLayouts {
    public static final int imagePreview = R.layout.image_preview;
    public static final int loadingDialog = R.layout.loading_dialog;
    public static final int messageDialog = R.layout.message_dialog;
    public static final int toast_view = R.layout.toast_view;
    public static final int webViewFragment = R.layout.web_view_fragment;
}
