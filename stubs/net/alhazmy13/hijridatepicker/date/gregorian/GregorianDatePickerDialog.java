// Stand-in for HijriDatePicker's Gregorian date dialog (net.alhazmy13.hijridatepicker), not served:
// it hands on to the framework's android.app.DatePickerDialog.
package net.alhazmy13.hijridatepicker.date.gregorian;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import java.util.Calendar;

@SuppressWarnings("deprecation")
public class GregorianDatePickerDialog extends DialogFragment {
    public interface OnDateSetListener {
        void onDateSet(GregorianDatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private int year, month, day, okColor, cancelColor;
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

    public void setAccentColor(int color) {}

    public void setOkColor(int color) { okColor = color; }

    public void setCancelColor(int color) { cancelColor = color; }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DatePickerDialog d = new DatePickerDialog(getActivity(),
                (picker, y, m, dd) -> listener.onDateSet(this, y, m, dd), year, month, day);
        if (minDate != null) d.getDatePicker().setMinDate(minDate.getTimeInMillis());
        return d;
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog d = (AlertDialog) getDialog();
        if (okColor != 0) d.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(okColor);
        if (cancelColor != 0) d.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(cancelColor);
    }
}
