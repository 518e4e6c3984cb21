// Stand-in for HijriDatePicker's time dialog (net.alhazmy13.hijridatepicker), not served:
// it hands on to the framework's android.app.TimePickerDialog and reports second 0.
package net.alhazmy13.hijridatepicker.time;

import android.app.Dialog;
import android.os.Bundle;
import net.alhazmy13.hijridatepicker.PickerDialog;

@SuppressWarnings("deprecation")
public class TimePickerDialog extends PickerDialog {
    public interface OnTimeSetListener {
        void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second);
    }

    private OnTimeSetListener listener;
    private int hour, minute;
    private boolean is24;

    public static TimePickerDialog newInstance(OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourMode) {
        TimePickerDialog d = new TimePickerDialog();
        d.listener = listener;
        d.hour = hourOfDay;
        d.minute = minute;
        d.is24 = is24HourMode;
        return d;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The second passed on is always 0 here, while the library's own dialog can also let the
        // user pick seconds.
        return new android.app.TimePickerDialog(getActivity(),
                (picker, h, m) -> listener.onTimeSet(this, h, m, 0), hour, minute, is24);
    }
}
