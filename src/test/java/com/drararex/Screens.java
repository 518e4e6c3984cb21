package com.drararex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Test helpers: finding views the way a user sees them, and running what the main thread posted. */
public class Screens {
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every view of the given type under root, depth first. */
    public static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
        return found;
    }

    /** The shown view whose text is exactly text. */
    public static TextView withText(View root, String text) {
        for (TextView view : all(root, TextView.class))
            if (text.contentEquals(view.getText())) return view;
        throw new AssertionError("no view shows " + text);
    }

    /** Lays the screen out at a phone's size, so lists make their rows. */
    public static View shown(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // a second pass lays out the rows of lists whose adapters were set in onStart
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** The dialog of the framework DialogFragment shown under tag. */
    public static Dialog dialog(Activity activity, String tag) {
        idle();
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Picks a Hijri date (0-based month) in the open HijriDatePickerDialog and presses its OK. */
    public static void pickHijri(Activity activity, int year, int month, int day) {
        AlertDialog hijri = (AlertDialog) dialog(activity, "HijriDatePickerDialog");
        List<NumberPicker> dayMonthYear = all(hijri.getWindow().getDecorView(), NumberPicker.class);
        dayMonthYear.get(2).setValue(year);
        dayMonthYear.get(1).setValue(month);
        dayMonthYear.get(0).setValue(day);
        ok(hijri);
    }

    public static void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    public static Class<?> next(Activity activity) throws ClassNotFoundException {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Class.forName(intent.getComponent().getClassName());
    }
}
