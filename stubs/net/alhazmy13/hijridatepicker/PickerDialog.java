// Stand-in for HijriDatePicker (net.alhazmy13.hijridatepicker), not served: what its three dialogs
// share, the colour setters; the OK and cancel colours tint the buttons once the dialog shows.
package net.alhazmy13.hijridatepicker;

import android.app.AlertDialog;
import android.app.DialogFragment;

@SuppressWarnings("deprecation")
public class PickerDialog extends DialogFragment {
    private int okColor, cancelColor;

    public void setAccentColor(int color) {}

    public void setOkColor(int color) { okColor = color; }

    public void setCancelColor(int color) { cancelColor = color; }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog d = (AlertDialog) getDialog();
        if (okColor != 0) d.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(okColor);
        if (cancelColor != 0) d.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(cancelColor);
    }
}
