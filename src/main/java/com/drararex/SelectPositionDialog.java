/*
 * Dialog that lets the user pick where an event goes in the stored event list. newInstance stores
 * the event's current index as an argument. onAttach binds the host activity as the listener,
 * onCreate reads the index and loads the events, and onCreateDialog builds one labelled row per
 * slot. Tapping a row only records its index; the positive button then passes that index to the
 * host's onSelect.
 */
package com.drararex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.view.ContextThemeWrapper;

import com.drararex.events.Event2;

import java.util.ArrayList;

/**
 * use newInstance constractor to add position argument
 */

public class SelectPositionDialog extends DialogFragment {
    OnSelectPositionClickListener onSelectPositionClickListener;
    ArrayList<Event2> events;
    /**
     * -1 means the event has no place yet: no row starts checked, and an extra last row is offered
     * for adding at the end.
     */
    int curentPosition = -1;

    public SelectPositionDialog() {

    }

    public static SelectPositionDialog newInstance(int position) {
        SelectPositionDialog dialog = new SelectPositionDialog();
        Bundle args = new Bundle();
        args.putInt("position", position);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads bind the listener, so whichever one the platform calls is
        // covered. A host without the interface fails at attach time rather than on the first
        // click.
        if (context instanceof OnSelectPositionClickListener)
            onSelectPositionClickListener = (OnSelectPositionClickListener) context;
        else throw new RuntimeException(
                context.toString()
                        + " must implement OnSelectPositionClickListener");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnSelectPositionClickListener)
            onSelectPositionClickListener = (OnSelectPositionClickListener) activity;
        else throw new RuntimeException(
                activity.toString()
                        + " must implement OnSelectPositionClickListener");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            curentPosition = getArguments().getInt("position");
        }
        events = gson_helper.retreiveEventsArray(getActivity());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialogCustom));
        builder.setPositiveButton("تحديد", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Sends the last tapped row, or the starting index if no row was tapped. With -1
                // and no tap, -1 is sent.
                onSelectPositionClickListener.onSelect(curentPosition);
            }
        });
        builder.setTitle("اختر ترتيب الحدث في القائمة:");
        ArrayList<String> select_event_items = new ArrayList<>();
        int i;
        // Rows are labelled relative to curentPosition. A plain row i names as its anchor the event
        // that will stand just before the moved one: event i-1 above the current place, event i
        // below it, since the event leaves its place first. With curentPosition 3: row 2 means up
        // one, row 3 is the current place, row 4 means down one, and row 5 reads "after" event 5.
        if (curentPosition == 0) {
            select_event_items.add(" 1- الموقع الحالي");
        } else if (curentPosition == 1) {
            select_event_items.add(" 1- إزاحة درجة للأعلى");
        } else
            select_event_items.add(" 1- في البداية");
        // With curentPosition -1 and three events, the rows read: at the start, after event 0,
        // after event 1, then the end row added below, giving four insertion slots.
        for (i = 1; i < events.size(); i++) {
            if (i == curentPosition)
                select_event_items.add(i + 1 + "- الموقع الحالي");
            else if (i == curentPosition + 1)
                select_event_items.add(i + 1 + "- إزاحة درجة للأسفل");
            else if (i == curentPosition - 1)
                select_event_items.add(i + 1 + "- إزاحة درجة للأعلى");
            else
                select_event_items.add(i + 1 + "- بعد: \n   \"" + events.get(curentPosition != -1 && i > curentPosition ? i : i - 1).getEventName() + "\"");

        }
        // After the loop i equals events.size(), so the end row is numbered size + 1. An empty
        // list gives just the first row.
        if (curentPosition == -1 && events.size() > 0)
            select_event_items.add(i + 1 + "- في النهاية");

        // The checked row starts at curentPosition, and -1 leaves no row checked.
        builder.setSingleChoiceItems(select_event_items.toArray(new String[select_event_items.size()]), curentPosition, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                curentPosition = which;
            }
        });
        builder.setNegativeButton("إلغاء", null);
        // Create the AlertDialog
        return builder.create();
    }

    public interface OnSelectPositionClickListener {
        void onSelect(int position);
    }

}
