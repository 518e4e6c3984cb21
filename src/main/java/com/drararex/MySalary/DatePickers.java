/*
 * Opens a Gregorian or an Umm al-Qura (Hijri) date dialog preset to today and passes the picked
 * date to the caller's listener. Both methods build a fresh dialog, set today as the earliest
 * selectable date, color it from app resources and show it through the activity's fragment
 * manager. Neither method keeps any state.
 */
package com.drararex.MySalary;

import android.app.Activity;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.drararex.R;

import java.util.Calendar;

import net.alhazmy13.hijridatepicker.date.gregorian.GregorianDatePickerDialog;
import net.alhazmy13.hijridatepicker.date.hijri.HijriDatePickerDialog;

public class DatePickers {

    static void showHijriPicker(Activity activity, HijriDatePickerDialog.OnDateSetListener dateSetListener){
        // Year, month and day come from an UmmalquraCalendar, so the dialog opens on today's Hijri
        // date. The month is zero-based, as in Calendar.MONTH.
        UmmalquraCalendar now = new UmmalquraCalendar();
        HijriDatePickerDialog dpd = HijriDatePickerDialog.newInstance(
                dateSetListener,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH));

        dpd.setMinDate(new UmmalquraCalendar());
        dpd.setAccentColor(activity.getResources().getColor(R.color.colorPrimary));
        dpd.setOkColor(activity.getResources().getColor(R.color.black));
        dpd.setCancelColor(activity.getResources().getColor(R.color.colorAccent2));
        dpd.show(activity.getFragmentManager(), "HijriDatePickerDialog");
    }

    static void showGregorialPicker(Activity activity, GregorianDatePickerDialog.OnDateSetListener dateSetListener){
        Calendar now = Calendar.getInstance();
        GregorianDatePickerDialog dpd = GregorianDatePickerDialog.newInstance(
                dateSetListener,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH));
        // A new Calendar is the current moment, so days before today cannot be chosen.
        dpd.setMinDate(Calendar.getInstance());
        dpd.setAccentColor(activity.getResources().getColor(R.color.colorPrimary));
        dpd.setOkColor(activity.getResources().getColor(R.color.black));
        dpd.setCancelColor(activity.getResources().getColor(R.color.colorAccent2));
        dpd.show(activity.getFragmentManager(), "GregorianDatePickerDialog");
    }
}
