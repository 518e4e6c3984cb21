// Stand-in for HijriDatePicker's Hijri date dialog (net.alhazmy13.hijridatepicker), not served:
// an AlertDialog with day/month/year NumberPickers over the Umm al-Qura calendar.
package net.alhazmy13.hijridatepicker.date.hijri;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import net.alhazmy13.hijridatepicker.PickerDialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import java.util.Arrays;
import java.util.Calendar;

@SuppressWarnings("deprecation")
public class HijriDatePickerDialog extends PickerDialog {
    public interface OnDateSetListener {
        void onDateSet(HijriDatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private static final String[] MONTHS = {"محرم", "صفر", "ربيع الأول", "ربيع الآخر", "جمادى الأولى",
            "جمادى الآخرة", "رجب", "شعبان", "رمضان", "شوال", "ذو القعدة", "ذو الحجة"};
    private static final int FIRST_YEAR = 1300, LAST_YEAR = 1600; // range the calendar library knows

    private OnDateSetListener listener;
    private int year, month, day, minY = FIRST_YEAR, minM, minD = 1;
    private NumberPicker dayPicker, monthPicker, yearPicker;

    public static HijriDatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        HijriDatePickerDialog d = new HijriDatePickerDialog();
        d.listener = listener;
        d.year = year;
        d.month = monthOfYear;
        d.day = dayOfMonth;
        return d;
    }

    public void setMinDate(UmmalquraCalendar min) {
        minY = min.get(Calendar.YEAR);
        minM = min.get(Calendar.MONTH);
        minD = min.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout row = new LinearLayout(getActivity());
        row.setGravity(android.view.Gravity.CENTER);
        dayPicker = picker(row, 1, 30, day);
        monthPicker = picker(row, 0, 11, month);
        yearPicker = picker(row, Math.max(FIRST_YEAR, minY), LAST_YEAR, year);
        refresh();
        return new AlertDialog.Builder(getActivity()).setView(row)
                .setPositiveButton("تم", (d, w) -> {
                    row.clearFocus();
                    // The listener is called without a null check here, so newInstance needs a
                    // non-null one; the library skips the call when no listener is set.
                    listener.onDateSet(this, yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
                })
                .setNegativeButton("إلغاء", (d, w) -> dismiss())
                .create();
    }

    // Programmatic setValue and user scrolling both re-clamp the month and day ranges.
    private NumberPicker picker(LinearLayout row, int min, int max, int value) {
        NumberPicker p = new NumberPicker(getActivity()) {
            @Override
            public void setValue(int v) { super.setValue(v); refresh(); }
        };
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setWrapSelectorWheel(false); // out-of-range values clamp rather than wrap
        p.setValue(value);
        p.setOnValueChangedListener((v, o, n) -> refresh());
        row.addView(p);
        return p;
    }

    private void refresh() {
        if (dayPicker == null || monthPicker == null || yearPicker == null) return;
        int y = yearPicker.getValue(), firstMonth = y == minY ? minM : 0;
        monthPicker.setDisplayedValues(null);
        monthPicker.setMinValue(firstMonth);
        monthPicker.setDisplayedValues(Arrays.copyOfRange(MONTHS, firstMonth, 12));
        int m = monthPicker.getValue();
        dayPicker.setMinValue(y == minY && m == minM ? minD : 1);
        dayPicker.setMaxValue(new UmmalquraCalendar(y, m, 1).lengthOfMonth());
    }
}
