/*
 * Shows a centred dialog with two date fields and confirm and cancel buttons. Tapping either field
 * opens a DateTimePickerDialog that writes its pick back into that field. The static show method
 * creates the fragment and passes it the date pattern and the listener through the setters. The
 * confirm button later reads both fields, wraps them into two SessionParams and passes them to the
 * listener. The pattern and listener are kept only in plain fields, so they must be set before the
 * fields or buttons are tapped.
 */
package io.onemore.h5.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.generated.res.ResourceIds;
import app.generated.res.ResourceLayouts;

import io.onemore.bean.SessionParams;
import io.onemore.h5.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class DateRangePickDialog extends DialogFragment {

    TextView startDateView;
    TextView endDateView;

    /**
     * Any dialog already registered under the same tag is removed in the same transaction that
     * shows the new one, so showing through this method leaves at most one range dialog attached.
     */
    public static void show(MainActivity activity, String format, RangeSelectedListener listener) {

        FragmentManager fm = activity.getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();

        Fragment dialog = fm.findFragmentByTag("mDateRangePickDialog");

        if (dialog != null) {
            ft.remove(dialog);
        }

        DateRangePickDialog mDateRangePickDialog = new DateRangePickDialog();

        mDateRangePickDialog.setFormat(format);
        mDateRangePickDialog.setListener(listener);
        mDateRangePickDialog.show(ft, "mDateRangePickDialog");
    }

    /**
     * Widens the window once the dialog starts, leaving its height to wrap the content. On a
     * display 1080 pixels wide the width becomes (int)(0.9 * 1080) = 972.
     */
    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();

            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            dialog.getWindow().setLayout(
                    (int) (0.9 * dm.widthPixels),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private String format;
    private RangeSelectedListener listener;

    public void setFormat(String format) {
        this.format = format;
    }

    public void setListener(RangeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(ResourceLayouts.dateRangePickDialog, container, false);

        // The transparent window background means only the inflated layout draws a backdrop.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        getDialog().getWindow().setGravity(Gravity.CENTER);

        // requestFeature works only before the dialog's content view is installed. DialogFragment
        // installs that view after onCreateView returns, so the call can still succeed here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Taps outside the window no longer close the dialog.
        getDialog().setCanceledOnTouchOutside(false);

        startDateView = (TextView) view.findViewById(ResourceIds.startDate);

        // Each tap builds a new picker with no initial date, so it opens at the current time
        // rather than at the text already in this field. Its formatted value is written into this
        // field when its positive button is pressed.
        startDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimePickerDialog dialog = new DateTimePickerDialog(getContext(), null, format);
                dialog.showFor(startDateView);
            }
        });

        endDateView = (TextView) view.findViewById(ResourceIds.endDate);
        endDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimePickerDialog dialog = new DateTimePickerDialog(getContext(), null, format);
                dialog.showFor(endDateView);
            }
        });

        Button sure = (Button) view.findViewById(ResourceIds.confirmButton);

        // The listener is called only when it is set and both fields hold text. The dialog closes
        // in every case, including when nothing is reported.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String start = startDateView.getText().toString();
                    String end = endDateView.getText().toString();
                    if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                        // The list always has the start entry first and the end entry second,
                        // tagged with the field names startDate and endDate. The values are the
                        // displayed strings as they are, and the two dates are not compared.
                        List<SessionParams> newParams = new ArrayList<>(2);

                        SessionParams startSessionParams = new SessionParams();
                        startSessionParams.setFieldLabel("开始日期");
                        startSessionParams.setFieldName("startDate");
                        startSessionParams.setValue(start);

                        newParams.add(startSessionParams);

                        SessionParams endSessionParams = new SessionParams();
                        endSessionParams.setFieldLabel("结束日期");
                        endSessionParams.setFieldName("endDate");
                        endSessionParams.setValue(end);

                        newParams.add(endSessionParams);

                        listener.onSelected(newParams);
                    }
                }

                DateRangePickDialog.this.dismiss();
            }
        });

        Button cancel = (Button) view.findViewById(ResourceIds.cancelButton);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateRangePickDialog.this.dismiss();
            }
        });

        return view;
    }

    /**
     * Receives the two-entry list built by the confirm button.
     */
    public interface RangeSelectedListener {
        void onSelected(List<SessionParams> params);
    }
}
