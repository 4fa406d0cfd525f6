/*
 * Re-exports layout ids of io.onemore.h5.R for the filter form, its field kinds, the region picker
 * and tab items.
 */
package app.ui.res;

import io.onemore.h5.R;

/** Layouts of io.onemore.h5.R, under the names its importers use. */
public final class ResourceLayouts {
    /**
     * These are layout resource ids used for inflating, not view ids.
     */
    public static final int dateField = R.layout.date_field;
    public static final int digitalField = R.layout.digital_field;
    public static final int fieldItem = R.layout.field_item;
    public static final int filterForm = R.layout.filter_form;
    public static final int regionItem = R.layout.region_item;
    public static final int regionSelect = R.layout.region_select;
    public static final int tabItem = R.layout.tab_item;
    public static final int textField = R.layout.text_field;
}
