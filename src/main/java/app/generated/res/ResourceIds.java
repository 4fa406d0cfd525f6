package app.generated.res;

import io.onemore.h5.R;

/** View ids of io.onemore.h5.R, under the names its importers use. */
public final class ResourceIds {
    public static final int cancelButton = R.id.cancelButton;
    public static final int confirmButton = R.id.confirmButton;
    public static final int datePicker = R.id.datePicker;
    public static final int endDate = R.id.endDate;
    public static final int startDate = R.id.startDate;
    public static final int timePicker = R.id.timePicker;
}
