/*
 * Shows a title-less dialog of color buttons and hands the chosen hex color string to a GetColor
 * callback. ShowColorDialog inflates and shows the dialog, then onclick wires each button. A click
 * reports that button's color and dismisses the dialog held in alert, so onclick must only run
 * after alert is set.
 */
package com.drararex.MySalary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.drararex.R;

public class ColorPicker {
    AlertDialog alert;
    GetColor getColor;

    public ColorPicker(GetColor getColor) {
        this.getColor = getColor;
    }

    /**
     * Listeners are attached after show(). Each of the nine button ids in the layout is paired
     * with one hex string.
     */
    void ShowColorDialog(Activity activity){
        LayoutInflater inflater = LayoutInflater.from(activity);
        @SuppressLint("InflateParams") View colors = inflater.inflate(R.layout.color_dialog, null);
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        alertBuilder.setView(colors);
        alert = alertBuilder.create();
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);

        alert.show();

        onclick(R.id.red, "#e64447", colors);
        onclick(R.id.orange, "#ffa302", colors);
        onclick(R.id.yellow, "#ffe003", colors);
        onclick(R.id.green, "#70c332", colors);
        onclick(R.id.blue, "#0271ce", colors);
        onclick(R.id.purple, "#7c36bc", colors);
        onclick(R.id.black, "#020202", colors);
        onclick(R.id.gray, "#898989", colors);
        onclick(R.id.white, "#ffffff", colors);
    }

    /**
     * The color is captured as final, so each listener reports its own value.
     */
    void onclick(int id, final String color, View view){
        Button button = view.findViewById(id);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getColor.color(color);
                alert.dismiss();
            }
        });
    }

    public interface GetColor{
         void color(String color);
    }
}
