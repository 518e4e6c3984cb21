/*
 * Editor screen for a single note. It starts with the extras sent by MyNote or MyNotesAdpater and
 * shows them read-only until a field is tapped. Saving builds a new MyNotesClass from the fields
 * and the chosen colour. With a negative position it appends the note; otherwise it overwrites
 * that index in the stored list. Save, delete and back-with-text each end by starting a new MyNote
 * and finishing this screen, so the list is reloaded from the file.
 */
package com.drararex.MyNotesPackage;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.drararex.R;

import java.util.ArrayList;

public class ViewNote extends AppCompatActivity {
    String title;
    String content;
    EditText title_ET;
    EditText content_ET;
    String ID;
    String color;
    Button change_color;
    /**
     * -1 means a note that is not yet stored. It stays -1 unless the POSITION extra is present.
     */
    int position = -1;
    AlertDialog alert;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_note);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        title_ET = findViewById(R.id.title_ET);
        content_ET = findViewById(R.id.content_ET);
        change_color = findViewById(R.id.change_color);
        change_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowColorDialog();
            }
        });
        // Both fields start out not focusable, so the note opens for reading without the keyboard.
        // The click listeners below make both fields editable on the first tap of either one.
        title_ET.setFocusable(false);
        content_ET.setFocusable(false);

        content_ET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title_ET.setFocusableInTouchMode(true);
                title_ET.setFocusable(true);
                content_ET.setFocusableInTouchMode(true);
                content_ET.setFocusable(true);


            }
        });
        title_ET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title_ET.setFocusableInTouchMode(true);
                title_ET.setFocusable(true);
                content_ET.setFocusableInTouchMode(true);
                content_ET.setFocusable(true);

            }
        });

        // Has to run before the colour code below, because color is only set from the COLOR extra.
        getIntents();

        title_ET.setText(title);
        content_ET.setText(content);

        // Content gets alpha 0x50 and the title gets a stronger 0x90. For example, "#ffa302" gives
        // "#50ffa302" and "#90ffa302". The button shows the plain colour.
        String color1 = "#50" + color.replace("#","");

        content_ET.setBackgroundColor(Color.parseColor(color1));

        String color2 = "#90" + color.replace("#","");
        title_ET.setBackgroundColor(Color.parseColor(color2));

        change_color.setBackgroundColor(Color.parseColor(color));




    }

    /**
     * Copies each extra only if its key is present. A missing key leaves the field at its default:
     * null for the strings, -1 for position.
     */
    private void getIntents() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey(MyNote.TITLE)) {
                title = bundle.getString(MyNote.TITLE);
            }
            if (bundle.containsKey(MyNote.CONTENT)) {
                content = bundle.getString(MyNote.CONTENT);
            }
            if (bundle.containsKey(MyNote.ID)) {
                ID = bundle.getString(MyNote.ID);
            }

            if (bundle.containsKey(MyNote.COLOR)) {
                color = bundle.getString(MyNote.COLOR);
            }
            if (bundle.containsKey(MyNote.POSITION)) {
                position = bundle.getInt(MyNote.POSITION);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // If both fields are empty, the screen closes without writing anything. Any text in either
        // field is saved before leaving.
        if (title_ET.getText().toString().equals("")&&content_ET.getText().toString().equals(""))
            super.onBackPressed();
        else
            SaveAndExit();

    }


    private void SaveAndExit() {
        title = title_ET.getText().toString();
        content = content_ET.getText().toString();
        // The saved note gets an empty ID. It is identified only by its index in the stored list.
        MyNotesClass noteclass = new MyNotesClass("",title,content,color);
        if (position < 0)//new
            add(noteclass);
        else//edit
            edit(noteclass);
        // Confirms the save with a short toast.
        Toast.makeText(ViewNote.this, "تم الحفظ", Toast.LENGTH_SHORT).show();

        // The list screen was finished when this editor was opened from a row, so a new one is
        // started. It reads the updated file in onStart.
        startActivity(new Intent(ViewNote.this, MyNote.class));
        finish();
    }

    private void add(MyNotesClass noteclass) {
        gson_helper.addNote(noteclass,this);
    }
    /**
     * Reads the current file and replaces the entry at the index the adapter sent. This only hits
     * the right note if the file order has not changed since the list was shown.
     */
    private void edit(MyNotesClass noteclass) {
        ArrayList<MyNotesClass> list = gson_helper.retreive_array_inputStream(this);
        list.set(position,noteclass);
        gson_helper.save_array_inputStream(list,this);
    }

    /**
     * The dialog is kept in the alert field so each swatch's click listener can dismiss it after
     * applying its colour.
     */
    void ShowColorDialog(){
        View mView;

        AlertDialog.Builder alertDialogBuilder;

        mView =  LayoutInflater.from(this).inflate(R.layout.color_dialog,null);
        alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(mView);
        alert = alertDialogBuilder.create();
        // The title bar is removed before show(), because window features have to be requested
        // before the window's content is set up.
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert.show();
        // Each swatch view in the inflated layout is tied to one hex colour. The views are looked
        // up in mView, so this works after the dialog is shown.
        onclick(R.id.red,"#e64447",mView);
        onclick(R.id.orange,"#ffa302",mView);
        onclick(R.id.yellow,"#ffe003",mView);
        onclick(R.id.green,"#70c332",mView);
        onclick(R.id.blue,"#0271ce",mView);
        onclick(R.id.purple,"#7c36bc",mView);
        onclick(R.id.black,"#020202",mView);
        onclick(R.id.gray,"#898989",mView);
        onclick(R.id.white,"#ffffff",mView);
    }

    /**
     * The chosen colour goes into the color field, which SaveAndExit later stores. The three views
     * are repainted with the same alpha prefixes used in onCreate.
     */
    private void onclick(int ID,final String newColor,View mView) {
        mView.findViewById(ID).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                color = newColor;
                String color1 = "#50" + color.replace("#","");
                content_ET.setBackgroundColor(Color.parseColor(color1));

                String color2 = "#90" + color.replace("#","");
                title_ET.setBackgroundColor(Color.parseColor(color2));

                change_color.setBackgroundColor(Color.parseColor(color));
                alert.dismiss();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.view_note, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.delete) {
            // A note with position -1 was never stored, so there is nothing to remove. In that
            // case the screen just returns to the list.
            if (position != -1) {
                ArrayList<MyNotesClass> list = gson_helper.retreive_array_inputStream(this);
                list.remove(position);
                gson_helper.save_array_inputStream(list, this);
            }

                startActivity(new Intent(ViewNote.this,MyNote.class));
                finish();
        }
        else if (id == R.id.save) {
            SaveAndExit();
        }
        else if (id == R.id.back) {
            // Calls the superclass directly, which skips this class's own onBackPressed save
            // check. Leaving through this item never saves.
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
