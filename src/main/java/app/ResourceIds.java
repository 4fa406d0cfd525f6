/*
 * Re-exports view ids of io.onemore.h5.R as int constants for the dialog, image preview, refresh,
 * toolbar and web view screens. Each value is copied from R.id when the class initialises.
 */
package app;

import io.onemore.h5.R;

/** View ids of io.onemore.h5.R, under the names its importers use. */
public final class ResourceIds {
    public static final int dialogCancel = R.id.dialogCancel;
    public static final int dialogConfirm = R.id.dialogConfirm;
    public static final int dialogFoot = R.id.dialogFoot;
    public static final int dialogMessage = R.id.dialogMessage;
    public static final int expandTabView = R.id.expandTabView;
    public static final int previewBack = R.id.previewBack;
    public static final int previewIndex = R.id.previewIndex;
    public static final int previewLoading = R.id.previewLoading;
    public static final int previewPager = R.id.previewPager;
    public static final int previewSave = R.id.previewSave;
    public static final int refreshLayout = R.id.refreshLayout;
    /**
     * toast_content keeps the underscore spelling from R, unlike the camel-case names around it.
     */
    public static final int toast_content = R.id.toast_content;
    public static final int toolbar = R.id.toolbar;
    public static final int webView = R.id.webView;
}
