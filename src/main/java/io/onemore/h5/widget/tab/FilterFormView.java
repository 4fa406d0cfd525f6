/*
 * Builds a filter form from a list of ViewField descriptions and hands back the entered values
 * when the confirm button is pressed. setFields sorts the fields by sn and calls createFieldView
 * for each one, which inflates a text, digital or date row and records the field with its input
 * view in fieldValues. The confirm handler walks fieldValues in that order, copies each input's
 * text into the field's callback value and passes the fields to the submit listener; the reset
 * handler blanks every input. ExpandTabView supplies the popup through setPopupWindow, so touching
 * an input can make the popup focusable.
 */
package io.onemore.h5.widget.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.res.ResourceIds;
import app.ui.res.ResourceLayouts;
import io.onemore.h5.widget.DateTimePickerDialog;
import io.onemore.h5.widget.tab.bean.ViewField;
import io.onemore.h5.widget.tab.bean.ViewFieldValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FilterFormView extends RelativeLayout implements TabLifecycle {
    /**
     * Holds one row per supported field, in sn order.
     */
    private LinearLayout container;
    private Button resetButton, confirmButton;
    private OnSubmitListener submitListener;
    /**
     * Pairs each built field with the view that holds its value: an EditText for TEXT and DIGITAL,
     * a TextView for DATE. setFields clears and rebuilds it.
     */
    private List<ViewFieldValue> fieldValues = new ArrayList<>();
    
    /**
     * Popup hosting this form, null until ExpandTabView shows it; the input touch handlers change
     * its focus settings.
     */
    private PopupWindow popupWindow;
    /**
     * Looked up on the first input click and reused after that.
     */
    private InputMethodManager inputMethodManager;
    private Context context;

    public FilterFormView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }
    
    /**
     * Returns the inflated row, or null for any type other than TEXT, DIGITAL or DATE; for a null
     * row nothing is recorded in fieldValues and setFields adds no row. The type string is
     * compared with the enum constant names, so it must match exactly, including case.
     */
    private View createFieldView(final ViewField field) {
        View v = null;
        ViewFieldValue fv = null;
        final TextView f;
        
        String type = field.getType();
        
        if (ViewField.FieldTypes.TEXT.name().equals(type)) {
            v = LayoutInflater.from(getContext()).inflate(ResourceLayouts.textField, null);
            TextView t = (TextView) v.findViewById(ResourceIds.fieldLabel);
            t.setText(field.getLabel());
            final EditText input = (EditText) v.findViewById(ResourceIds.fieldInput);
            f = input;
            // The popup starts non-focusable; a touch makes it focusable and stops it closing on
            // outside taps, and update applies the change while it is showing. Returning false
            // lets the EditText handle the touch as usual.
            input.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //当过滤页点击输入框时, popup获取焦点
                    if (popupWindow != null) {
                        popupWindow.setFocusable(true);
                        popupWindow.setOutsideTouchable(false);
                        popupWindow.update();
                    }
                    return false;
                }
            });
            // Requests the soft keyboard explicitly, using the input service taken from the
            // context.
            input.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if (inputMethodManager == null) {
                        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    }
                    inputMethodManager.showSoftInput(input, 0);   //显示软键盘
                }
            });
            fv = new ViewFieldValue<EditText>();
        } else if (ViewField.FieldTypes.DIGITAL.name().equals(type)) {
            v = LayoutInflater.from(getContext()).inflate(ResourceLayouts.digitalField, null);
            TextView t = (TextView) v.findViewById(ResourceIds.fieldLabel);
            t.setText(field.getLabel());
            final EditText input = (EditText) v.findViewById(ResourceIds.fieldInput);
            f = input;
            // Same focus and keyboard handling as the TEXT row; only the inflated layout differs.
            input.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //当过滤页点击输入框时, popup获取焦点
                    if (popupWindow != null) {
                        popupWindow.setFocusable(true);
                        popupWindow.setOutsideTouchable(false);
                        popupWindow.update();
                    }
                    return false;
                }
            });
            input.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (inputMethodManager == null) {
                        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    }
                    inputMethodManager.showSoftInput(input, 0);   //显示软键盘
                }
            });
            fv = new ViewFieldValue<EditText>();
        } else if (ViewField.FieldTypes.DATE.name().equals(type)) {
            v = LayoutInflater.from(getContext()).inflate(ResourceLayouts.dateField, null);
            TextView t = (TextView) v.findViewById(ResourceIds.fieldLabel);
            t.setText(field.getLabel());
            final TextView value = (TextView) v.findViewById(ResourceIds.fieldValue);
            f = value;
            // Opens the date picker for this value view and passes it the field's params; the
            // confirm handler later reads whatever text the view holds.
            value.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    new DateTimePickerDialog(getContext(), null, field.getParams()).showFor(value);
                }
            });
            // A long press clears the date and returns true to consume the event, so no click
            // follows it.
            value.setOnLongClickListener(new OnLongClickListener() {
                
                @Override
                public boolean onLongClick(View v) {
                    value.setText("");
                    return true;
                }
            });
            fv = new ViewFieldValue<TextView>();
        } else {
            return v;
        }
        // Reached only for the three known types, so fv and f are both set here.
        fv.setField(field);
        fv.setValue(f);
        fieldValues.add(fv);
        
        return v;
    }
    
    private void initViews(Context context) {
        LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inf.inflate(ResourceLayouts.filterForm, this, true);
        container = (LinearLayout) v.findViewById(ResourceIds.fieldContainer);
        resetButton = (Button) v.findViewById(ResourceIds.resetButton);
        confirmButton = (Button) v.findViewById(ResourceIds.confirmButton);
        
        // Nothing is collected if no submit listener is set.
        confirmButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (submitListener != null) {
                    // Every recorded field is passed in sn order, each with its current text as
                    // its callback value; an empty input gives an empty string.
                    List<ViewField> fields = new ArrayList<>();
                    for (ViewFieldValue fv : fieldValues) {
                        ViewField f = fv.getField();
                        String value = "";
                        if (ViewField.FieldTypes.DATE.name().equals(f.getType())) {
                            value = ((TextView) fv.getValue()).getText().toString();
                            f.setCallBackValue(value);
                        } else if (ViewField.FieldTypes.TEXT.name().equals(f.getType()) ||
                                ViewField.FieldTypes.DIGITAL.name().equals(f.getType())) {
                            value = ((EditText) fv.getValue()).getText().toString();
                            f.setCallBackValue(value);
                        }
                        fields.add(f);
                    }
                    submitListener.onSubmit(fields);
                }
            }
        });
        
        // Clears only the inputs; callback values already stored on the fields stay until the next
        // confirm.
        resetButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                for (ViewFieldValue field : fieldValues) {
                    if (ViewField.FieldTypes.DATE.name().equals(field.getField().getType())) {
                        ((TextView) field.getValue()).setText("");
                    } else if (ViewField.FieldTypes.TEXT.name().equals(field.getField().getType()) ||
                            ViewField.FieldTypes.DIGITAL.name().equals(field.getField().getType())) {
                        ((EditText) field.getValue()).setText("");
                    }
                }
            }
        });
    }
    
    @Override
    public void onShow() {
    
    }
    
    @Override
    public void onHide() {
    
    }
    
    public String getShowText() {
        return null;
    }
    
    public void setFields(List<ViewField> fields) {
        // A null or empty list leaves the current form and its recorded values untouched.
        if (fields == null || fields.isEmpty()) {
            return;
        }
        fieldValues.clear();
        // Sorts the caller's list in place by ascending sn: sn values 3, 1, 2 give rows in the
        // order 1, 2, 3.
        Collections.sort(fields, new Comparator<ViewField>() {

            @Override
            public int compare(ViewField lhs, ViewField rhs) {
                return lhs.getSn() - rhs.getSn();
            }
        });
        // Old rows are removed before the new ones are added, matching the cleared fieldValues.
        container.removeAllViews();
        for (ViewField f : fields) {
            View v = createFieldView(f);
            if (v != null) {
                container.addView(v);
            }
        }
    }
    
    public void setOnSelectListener(OnSubmitListener listener) {
        this.submitListener = listener;
    }
    
    public interface OnSubmitListener {
        void onSubmit(List<ViewField> fields);
    }

    /**
     * ExpandTabView.showPopup calls this when it opens with this form as the selected content;
     * until then the touch handlers leave the popup alone.
     */
    public void setPopupWindow(PopupWindow window) {
        this.popupWindow = window;
    }
}
