/*
 * Carries three preformatted strings in the fragment's argument bundle and puts each into its own
 * text view when the view is built. Keeping them in arguments rather than fields lets the system
 * recreate the fragment with the same text.
 */
package com.drararex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Today's date page of MainActivity2: the Gregorian date, the Hijri date and the weekday, as
 * formatted by the caller.
 */
public class CurrentDateFragment extends Fragment {
    private static final String GREGORIAN = "gregorian";
    private static final String HIJRI = "hijri";
    private static final String DAY = "day";

    /**
     * Use this factory rather than the constructor, because onCreateView reads all three values
     * from the arguments and expects them to be set.
     */
    public static CurrentDateFragment newInstance(String gregorian, String hijri, String day) {
        CurrentDateFragment fragment = new CurrentDateFragment();
        Bundle args = new Bundle();
        args.putString(GREGORIAN, gregorian);
        args.putString(HIJRI, hijri);
        args.putString(DAY, day);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_current_date, container, false);
        ((TextView) view.findViewById(R.id.gregorian_TV)).setText(getArguments().getString(GREGORIAN));
        ((TextView) view.findViewById(R.id.hijri_TV)).setText(getArguments().getString(HIJRI));
        ((TextView) view.findViewById(R.id.day_TV)).setText(getArguments().getString(DAY));
        return view;
    }
}
