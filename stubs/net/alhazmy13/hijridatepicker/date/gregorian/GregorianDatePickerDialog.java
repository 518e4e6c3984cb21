// Stand-in for HijriDatePicker's Gregorian date dialog (net.alhazmy13.hijridatepicker), not served:
// it hands on to the framework's android.app.DatePickerDialog.
package net.alhazmy13.hijridatepicker.date.gregorian;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import net.alhazmy13.hijridatepicker.PickerDialog;
import java.util.Calendar;

@SuppressWarnings("deprecation")
public class GregorianDatePickerDialog extends PickerDialog {
    public interface OnDateSetListener {
        void onDateSet(GregorianDatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private int year, month, day;
    private Calendar minDate;

    public static GregorianDatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        GregorianDatePickerDialog d = new GregorianDatePickerDialog();
        d.listener = listener;
        d.year = year;
        d.month = monthOfYear;
        d.day = dayOfMonth;
        return d;
    }

    public void setMinDate(Calendar minDate) { this.minDate = minDate; }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The date comes back through the framework DatePickerDialog's own callback, so a test
        // picks it with updateDate and the positive button.
        DatePickerDialog d = new DatePickerDialog(getActivity(),
                (picker, y, m, dd) -> listener.onDateSet(this, y, m, dd), year, month, day);
        if (minDate != null) d.getDatePicker().setMinDate(minDate.getTimeInMillis());
        return d;
    }
}
