package com.drararex.MySalary;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

/**
 * Keeps each list of entries as JSON in its own file under getFilesDir(), named by its key.
 */
public class gson_helper {
    Context context;

    public gson_helper(Context context) {
        this.context = context;
    }

    public void save_array_inputStream(ArrayList<DebtClass> array, String key) {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), key))) {
            out.write(new Gson().toJson(array).getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing stored yet reads as an empty list.
     */
    public ArrayList<DebtClass> retreive_array_inputStream(String key) {
        ArrayList<DebtClass> array = null;
        try (Reader in = new InputStreamReader(new FileInputStream(new File(context.getFilesDir(), key)), "UTF-8")) {
            array = new Gson().fromJson(in, new TypeToken<ArrayList<DebtClass>>() {}.getType());
        } catch (IOException e) {
            // no file yet
        }
        return array == null ? new ArrayList<>() : array;
    }

    /**
     * Appends the entry at the end of the list stored under key.
     */
    public void addEntry(DebtClass item, String key) {
        ArrayList<DebtClass> array = retreive_array_inputStream(key);
        array.add(item);
        save_array_inputStream(array, key);
    }
}
