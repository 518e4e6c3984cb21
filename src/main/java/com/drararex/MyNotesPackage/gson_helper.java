/*
 * Stores the whole note list as one Gson JSON array, either under a SharedPreferences key or in a
 * file in the app's files directory. The file pair is the one MyNote and ViewNote call. Each save
 * serialises and replaces the entire list, and addNote is a read, append and write over that file.
 * Reading a missing file gives an empty list, while a read that fails partway throws instead.
 */
package com.drararex.MyNotesPackage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class gson_helper {
    /**
     * Serves as both the SharedPreferences key and the file name.
     */
    private static String MY_NOTES = "my_notes";
    public static void save_array_shared(ArrayList<MyNotesClass> array, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("shared", context.MODE_PRIVATE);
        if (prefs != null) {
            Gson gson = new Gson();
            String json = gson.toJson(array);
            SharedPreferences.Editor editor = prefs.edit();
            // The removal is applied on its own first, then the new string is put and committed on
            // the same editor.
            editor.remove(MY_NOTES).apply();
            editor.putString(MY_NOTES, json);
            editor.commit();
        }
    }

    public static ArrayList<MyNotesClass> retreive_array_shared(Context context) {

        Gson gson = new Gson();

        SharedPreferences prefs = context.getSharedPreferences("shared", context.MODE_PRIVATE);

        // get arraylist back
        ArrayList<MyNotesClass> objects;

        objects = new ArrayList<>();
        // Nothing saved yet reads as an empty list.
        String json2 = prefs.getString(MY_NOTES, "[]");

        Type type = new TypeToken<ArrayList<MyNotesClass>>() {
        }.getType();
        objects = gson.fromJson(json2, type);
        return objects;

    }

    /**
     * Opening a FileOutputStream truncates the file, so the JSON written here replaces everything
     * stored before. I/O errors are printed and not passed on to the caller.
     */
    public static void save_array_inputStream(ArrayList<MyNotesClass> array, Context context){
        Gson gson = new Gson();
        String json = gson.toJson(array);

        String filename = context.getFilesDir() + "/" + MY_NOTES;
        File file = new File(filename);
        FileOutputStream outputStream;
        try {
            outputStream = new FileOutputStream(file);
            try {
                // getBytes and the reader in retreive_array_inputStream both use the platform
                // default charset, so bytes are written and read with the same one.
                outputStream.write(json.getBytes());
                outputStream.flush();
            } finally {
                // Closed in finally, so the stream is released even if the write throws.
                outputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }
    public static ArrayList<MyNotesClass> retreive_array_inputStream(Context context){
        Gson gson = new Gson();
        // get arraylist back
        ArrayList<MyNotesClass> objects;
        File file;
        InputStream in  = null;
        String json = "";
        try {
            String filename = context.getFilesDir() + "/" + MY_NOTES;
            file = new File(filename);
            in = new FileInputStream(file);
            StringBuilder sb = new StringBuilder();
            BufferedReader rdr = new BufferedReader(new InputStreamReader(in));

            String line;

            try {
                    // readLine drops line breaks. Nothing is lost, because Gson's compact output
                    // has no raw newlines and escapes newlines inside strings.
                    while ((line = rdr.readLine()) != null) {

                        sb.append(line);
            }
            } finally {
                    in.close();
            }
                    json = sb.toString();


        } catch (FileNotFoundException e) {
            // no notes saved yet
        } catch (IOException e) {
            // A read that fails partway must not pass for an empty list, or the next save would
            // write over the stored notes with it.
            throw new RuntimeException(e);
        }

        // A missing file leaves json at "", and so does an empty file. Either way the caller gets
        // a new, modifiable list that add and set can work on.
        if(json.equals("")) {
            objects = new ArrayList<>();
        }
        else{
            Type type = new TypeToken<ArrayList<MyNotesClass>>() {}.getType();
            objects = gson.fromJson(json, type);

        }
        return objects;

    }
    /**
     * The new note goes at the end of the list, which the reversed list view shows at the top.
     */
    public static void addNote(MyNotesClass noteclass, Context context){
        ArrayList<MyNotesClass> list = retreive_array_inputStream(context);
        list.add(noteclass);
        save_array_inputStream(list,context);
    }
}
