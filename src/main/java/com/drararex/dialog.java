/*
 * Static helpers that build and show AlertDialogs and hand the user's choice back through callback
 * interfaces. Both myDialog overloads show a title, a message and two buttons, and call
 * yesDialog.yes(true) only when the positive button is pressed; the negative button's handler is
 * empty, so it only closes the dialog. colorDialog inflates a color picker layout, links its
 * adjustment bars to the wheel, and passes the chosen color to ColorDialogI when the user
 * confirms.
 */
package com.drararex;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;

public class dialog {
    static boolean yes;

    /**
     * Confirm dialog with fixed Arabic button labels; listener must be non-null, since it is
     * called without a check on confirm.
     */
    public static void myDialog(String title, String msg, Context con, final yesDialog listener) {
        AlertDialog.Builder b;
        // Theme_Material_Dialog_Alert exists only from API 21, so older devices use the default
        // dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            b = new AlertDialog.Builder(con, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            b = new AlertDialog.Builder(con);
        }

        b.setTitle(title)
                .setMessage(msg)
                .setPositiveButton("حذف", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The listener's boolean result is ignored, and nothing is reported when
                        // the dialog is cancelled.
                        listener.yes(true);
                    }
                })
                .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .show();
    }

    // Callback for the confirm button of a dialog
    public interface yesDialog {
        /**
         * Receives true on confirm; neither helper here calls it with false.
         */
        public boolean yes(boolean yes);

    }


    /**
     * Same confirm dialog as the first overload, but the caller supplies both button labels.
     */
    public static void myDialog(String title, String msg,String yesStr,String noStr, Context con, final yesDialog listener) {
        AlertDialog.Builder b;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            b = new AlertDialog.Builder(con, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            b = new AlertDialog.Builder(con);
        }

        b.setTitle(title)
                .setMessage(msg)
                .setPositiveButton(yesStr, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        listener.yes(true);
                    }
                })
                .setNegativeButton(noStr, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .show();
    }

    /**
     * An oldCol of -1 leaves the old center color unset; any other value is shown as the previous
     * color.
     */
    public static void colorDialog(int oldCol, Context con, final ColorDialogI colorDialogI) {

        LayoutInflater inflater = LayoutInflater.from(con);
        View v = inflater.inflate(R.layout.color_picker, null);
        final ColorPicker picker = v.findViewById(R.id.picker);
        SVBar svBar = v.findViewById(R.id.svbar);
        OpacityBar opacityBar = v.findViewById(R.id.opacitybar);
        SaturationBar saturationBar = v.findViewById(R.id.saturationbar);
        ValueBar valueBar = v.findViewById(R.id.valuebar);

        // Linking the bars lets each one adjust the wheel, so getColor reflects all of them.
        picker.addSVBar(svBar);
        picker.addOpacityBar(opacityBar);
        picker.addSaturationBar(saturationBar);
        picker.addValueBar(valueBar);
        if(oldCol!=-1)
            picker.setOldCenterColor(oldCol);
        picker.setOnColorSelectedListener(new ColorPicker.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                // Each selection becomes the old center color, so the center keeps showing the
                // last picked color.
                picker.setOldCenterColor(color);

            }
        });
        // Built with create() instead of show() so the show listener can be attached before the
        // dialog appears.
        AlertDialog dialog = new AlertDialog.Builder(con)
                .setView(v)
                .setPositiveButton("اختيار", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passes the picker's current ARGB color, opacity included; the String the
                        // callback returns is ignored.
                        colorDialogI.yes(picker.getColor());
                    }
                })
                .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        // getButton returns null until the dialog is shown, so the buttons are styled here.
        dialog.setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                // The font is loaded from the app's assets on every show; a missing asset makes
                // createFromAsset throw.
                Typeface font = Typeface.createFromAsset(con.getAssets(), "hacen_tunisia_bold.ttf");

                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(con.getResources().getColor(R.color.colorAccent2));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(con.getResources().getColor(R.color.black));

                // One-argument setTextSize uses scaled pixels.
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(24);
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(24);

                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(font);
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(font);
            }
        });
        dialog.show();


    }



    // Callback receiving the color chosen in the color dialog
    public interface ColorDialogI {
        /**
         * colorDialog does not use the returned String.
         */
        public String yes(int selectedColor);
    }
}
