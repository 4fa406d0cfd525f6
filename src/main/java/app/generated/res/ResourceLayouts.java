package app.generated.res;

import io.onemore.h5.R;

/** Layouts of io.onemore.h5.R, under the names its importers use. */
public final class ResourceLayouts {
    public static final int dateRangePickDialog = R.layout.date_range_pick_dialog;
    public static final int dateTimePickerDialog = R.layout.date_time_picker_dialog;
}
