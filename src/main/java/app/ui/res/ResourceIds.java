/*
 * Re-exports view ids of io.onemore.h5.R for the region lists, filter fields and tabs. Each
 * constant is copied from R.id.
 */
package app.ui.res;

import io.onemore.h5.R;

/** View ids of io.onemore.h5.R, under the names its importers use. */
public final class ResourceIds {
    public static final int cityList = R.id.cityList;
    /**
     * confirmButton and resetButton have the same R ids as the same-named constants in
     * app.res.values.ResourceIds, so either class finds the same view.
     */
    public static final int confirmButton = R.id.confirmButton;
    public static final int districtList = R.id.districtList;
    public static final int fieldContainer = R.id.fieldContainer;
    public static final int fieldInput = R.id.fieldInput;
    public static final int fieldLabel = R.id.fieldLabel;
    public static final int fieldValue = R.id.fieldValue;
    public static final int itemText = R.id.itemText;
    public static final int provinceList = R.id.provinceList;
    public static final int resetButton = R.id.resetButton;
    public static final int tabText = R.id.tabText;
}
