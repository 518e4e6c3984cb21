/*
 * A note list screen and a note editor screen, backed by one JSON file that holds every note.
 * MyNote loads the file each time it starts and hands the notes to MyNotesAdpater, which draws
 * each row. Tapping a row, or the add button, opens ViewNote with the note's fields and its list
 * index as extras. ViewNote writes the changed list back through gson_helper and then starts a
 * fresh MyNote, which reads the file again.
 */
package com.drararex.MyNotesPackage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drararex.R;

import java.util.ArrayList;

public class MyNote extends AppCompatActivity {
    RecyclerView myNotes_RV;
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String ID = "ID";
    public static final String COLOR = "color";
    public static final String POSITION = "position";
    public static final String NEW = "new";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_note);
        myNotes_RV = findViewById(R.id.myNotes_RV);
        // Tells the RecyclerView that its own size does not change when the adapter's contents
        // change.
        myNotes_RV.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setStackFromEnd(true);
        // Reverse layout puts higher positions above lower ones. Notes are appended at the end of
        // the stored list, so the newest note is drawn at the top.
        manager.setReverseLayout(true);
        myNotes_RV.setLayoutManager(manager);
    }

    /**
     * Reads the notes each time the screen starts, so a list left under the editor shows what was
     * saved or deleted there when it comes back.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ArrayList<MyNotesClass> list = gson_helper.retreive_array_inputStream(this);
        MyNotesAdpater adpater = new MyNotesAdpater(this,list);
        myNotes_RV.setAdapter(adpater);
    }
    /**
     * Opens an empty editor. Position -1 is what ViewNote reads as "new": saving appends the note,
     * and delete has nothing to remove. White is sent because the editor builds its background
     * colours from this value.
     */
    public void addEvent(View view){
        Intent intent = new Intent(this,ViewNote.class);
        intent.putExtra(TITLE,"");
        intent.putExtra(CONTENT,"");
        intent.putExtra(ID,"");
        intent.putExtra(COLOR,"#ffffff");
        intent.putExtra(POSITION,-1);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
