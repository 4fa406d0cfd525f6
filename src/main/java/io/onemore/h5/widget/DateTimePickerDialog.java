/*
 * Builds an AlertDialog holding a DatePicker and an optional TimePicker, keeps their combined
 * value as text formatted with a SimpleDateFormat pattern, and writes that text into a target
 * TextView when the positive button is pressed. showFor inflates the pickers and seeds them
 * through initPickers, which parses the initial text or falls back to the current time. It then
 * shows the dialog and computes the first value. The instance listens to both pickers, and every
 * change goes through onDateChanged, which rebuilds formattedValue from the pickers' current state
 * and copies it into the title.
 */
package io.onemore.h5.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import app.generated.res.ResourceIds;
import app.generated.res.ResourceLayouts;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 提供日期+时间选择对话框<br>
 * 可单独显示日期/时间,也可同时显示
 */

public class DateTimePickerDialog implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

    /**
     * Text in the year-month-day hour:minute form that parseDate reads. When it is null or empty,
     * initPickers replaces it with the current time in the same form, and it becomes the dialog's
     * first title.
     */
    private String initialDate;

    private DatePicker datePicker;

    private TimePicker timePicker;

    private AlertDialog dialog;

    private Context context;

    private String format;

    /**
     * Latest formatted pick, written by onDateChanged and read by the positive button.
     */
    private String formattedValue;

    /**
     * Built-in SimpleDateFormat patterns, compared with format by their pattern strings only. Any
     * other pattern passed in is accepted too, but it never shows the time picker.
     */
    public enum PickerFormat {
        /**
         * 0
         */
        MM_DD("MM-dd"),

        /**
         * 1
         */
        YYYY_MM("yyyy-MM"),

        /**
         * 2
         */
        YYYY_MM_DD("yyyy-MM-dd"),

        /**
         * 3
         */
        MM_DD_HH_MM("MM-dd HH:mm"),

        /**
         * 4
         */
        YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm"),

        /**
         * 5
         */
        MM_DD_EN("MM/dd"),

        /**
         * 6
         */
        YYYY_MM_EN("yyyy/MM"),

        /**
         * 7
         */
        YYYY_MM_DD_EN("yyyy/MM/dd"),

        /**
         * 8
         */
        MM_DD_HH_MM_EN("MM/dd HH:mm"),

        /**
         * 9
         */
        YYYY_MM_DD_HH_MM_EN("yyyy/MM/dd HH:mm"),

        /**
         * 10
         */
        HH_MM("HH:mm");

        private String pattern;

        PickerFormat(String m) {
            this.pattern = m;
        }

        public String getPattern() {
            return this.pattern;
        }
    }

    /**
     * 构造函数
     *
     * @param initialDate 传入的时间 eg: 2014年6月13日 8:24
     * @param format      显示的日期格式
     */
    public DateTimePickerDialog(Context context, String initialDate, String format) {
        this.context = context;
        this.initialDate = initialDate;
        // A null or empty format falls back to "yyyy-MM-dd HH:mm", which does show the time
        // picker.
        if (TextUtils.isEmpty(format)) {
            this.format = PickerFormat.YYYY_MM_DD_HH_MM.getPattern();
        } else {
            this.format = format;
        }
    }

    // 解析形如 "2014年6月13日 8:24" 的时间
    private Calendar parseDate(String date) {

        // The Calendar keeps the current seconds and milliseconds, because set below changes only
        // the year through the minute.
        Calendar calendar = Calendar.getInstance();

        // Splits at the first 日 into a date part and a time part, then splits the date part at 年
        // and 月 and the time part at ':'. For example, a time part of " 8:24" gives hour " 8" and
        // minute "24", and both are trimmed before parsing.
        String ymd = cut(date, "日", "index", "front");

        String time = cut(date, "日", "index", "back");

        String year = cut(ymd, "年", "index", "front");

        String md = cut(ymd, "年", "index", "back");

        String month = cut(md, "月", "index", "front");

        String day = cut(md, "月", "index", "back");

        String hour = cut(time, ":", "index", "front");

        String minute = cut(time, ":", "index", "back");

        // If a separator is missing, cut returns "" and Integer.valueOf throws
        // NumberFormatException. The month is reduced by one because Calendar months start at 0.
        calendar.set(Integer.valueOf(year.trim()), Integer.valueOf(month.trim()) - 1, Integer.valueOf(day.trim()),
                Integer.valueOf(hour.trim()), Integer.valueOf(minute.trim()));

        return calendar;
    }

    // 按连接点截取字符串
    public static String cut(String source, String connectPoint, String indexOrLastIndex, String frontOrBack) {

        // Uses the first occurrence for "index" and the last occurrence for any other value. It
        // returns the text before the separator for "front" and the text after it otherwise, or ""
        // if the separator is absent. For cut("8:24", ":", "index", "back") the index is 1 and the
        // result is "24". The +1 skips exactly one character, so a longer connectPoint would leave
        // its tail in the result.
        int sIndex;

        if (indexOrLastIndex.equalsIgnoreCase("index")) {
            sIndex = source.indexOf(connectPoint);
        } else {
            sIndex = source.lastIndexOf(connectPoint);
        }

        if (frontOrBack.equalsIgnoreCase("front")) {
            return sIndex != -1 ? source.substring(0, sIndex) : "";
        } else {
            return sIndex != -1 ? source.substring(sIndex + 1, source.length()) : "";
        }
    }

    public AlertDialog showFor(final TextView target) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ScrollView scrollView = (ScrollView) inflater.inflate(ResourceLayouts.dateTimePickerDialog, null);

        datePicker = ((DatePicker) scrollView.findViewById(ResourceIds.datePicker));
        timePicker = ((TimePicker) scrollView.findViewById(ResourceIds.timePicker));

        initPickers(datePicker, timePicker);

        // The time picker is shown only for the five built-in patterns that contain HH:mm. When it
        // is hidden it still holds the initial time, which those patterns leave out of the text.
        if (PickerFormat.HH_MM.getPattern().equals(format) || PickerFormat.MM_DD_HH_MM.getPattern().equals(format) || PickerFormat.MM_DD_HH_MM_EN.getPattern().equals(format)
                || PickerFormat.YYYY_MM_DD_HH_MM.getPattern().equals(format) || PickerFormat.YYYY_MM_DD_HH_MM_EN.getPattern().equals(format)) {
            timePicker.setOnTimeChangedListener(this);
            timePicker.setVisibility(View.VISIBLE);
        } else {
            timePicker.setVisibility(View.GONE);
        }

        dialog = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK).setTitle(initialDate).setView(scrollView)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        target.setText(formattedValue);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                }).show();

        // Computes formattedValue once up front, so pressing the positive button without touching
        // either picker still writes the initial value. This call must come after dialog is
        // assigned above, because onDateChanged sets its title.
        onDateChanged(null, 0, 0, 0);

        return dialog;
    }

    public void initPickers(DatePicker datePicker, TimePicker timePicker) {
        Calendar calendar = Calendar.getInstance();

        if (initialDate != null && !"".equals(initialDate)) {
            calendar = this.parseDate(initialDate);
        } else {
            // The fallback text uses unpadded numbers, so hour 8 and minute 5 give "8:5", which
            // parseDate can still read.
            initialDate = calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月"
                    + calendar.get(Calendar.DATE) + "日 " + calendar.get(Calendar.HOUR_OF_DAY) + ":"
                    + calendar.get(Calendar.MINUTE);
        }

        // init also registers this object as the date listener, so every date change reaches
        // onDateChanged.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                this);

        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The arguments are ignored and the value is always read from both pickers, which lets
        // showFor and onTimeChanged call this method with placeholder arguments.
        Calendar calendar = Calendar.getInstance();

        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute());

        SimpleDateFormat sdf = new SimpleDateFormat(format);

        formattedValue = sdf.format(calendar.getTime());

        dialog.setTitle(formattedValue);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        onDateChanged(null, 0, 0, 0);
    }
}
