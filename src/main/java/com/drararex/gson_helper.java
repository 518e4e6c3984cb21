/*
 * Stores the event list as one Gson JSON string under EVENTS_ARRAY in the private preferences file
 * "shared" and reads it back; both methods rely on that same file name and key.
 */
package com.drararex;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drararex.events.Event2;

import java.util.ArrayList;

public class gson_helper {
    public static final String EVENTS_ARRAY = "events_array";

    public static  void addEvent( ArrayList<Event2> events,Context con){
        SharedPreferences sharedPreferences = con.getSharedPreferences("shared", Context.MODE_PRIVATE);
        if(sharedPreferences != null) {
            Gson gson = new Gson();
            String json = gson.toJson(events);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The removal is applied on its own; the new string is then written with commit, which
            // saves synchronously.
            editor.remove(EVENTS_ARRAY).apply();
            editor.putString(EVENTS_ARRAY, json);
            editor.commit();
        }
    }

    public static ArrayList<Event2> retreiveEventsArray(Context con){
        Gson gson = new Gson();
        SharedPreferences sharedPreferences = con.getSharedPreferences("shared", Context.MODE_PRIVATE);
        ArrayList<Event2> array = new ArrayList<>();
        String json = sharedPreferences.getString(EVENTS_ARRAY, "");
        // A missing key yields the empty default, so an empty list is returned without parsing.
        if (!json.equals("")) {
            // The TypeToken keeps the element type, so Gson builds Event2 objects.
            array = gson.fromJson(json, new TypeToken<ArrayList<Event2>>() {}.getType());
        }

        return array;
    }
}
