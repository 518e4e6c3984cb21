/*
 * Binds each stored note to a row that shows its title over a faint tint of the note's colour,
 * next to a full-colour swatch. A tap on a row passes the note's fields and its list index to
 * ViewNote and finishes the hosting screen. The index is only meaningful against the file order
 * loaded in MyNote.onStart, because ViewNote uses it to replace or remove the entry in a freshly
 * read list.
 */
package com.drararex.MyNotesPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drararex.R;

import java.util.ArrayList;

public class MyNotesAdpater extends RecyclerView.Adapter<MyNotesAdpater.ViewHolder> {
    ArrayList<MyNotesClass> myNotes;
    Context context;
    /**
     * The list is the one read in MyNote.onStart, held as given and indexed directly by row
     * position.
     */
    public MyNotesAdpater(Context context, ArrayList<MyNotesClass> myNotes){
        this.context = context;
        this.myNotes = myNotes;

    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_notes_row, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The '#' is stripped so an alpha byte can be put in front: "#0271ce" becomes "#500271ce",
        // which Color.parseColor reads as ARGB with alpha 0x50 (80 of 255).
        String color = myNotes.get(position).getColor().replace("#","");
        holder.title_tv.setBackgroundColor(Color.parseColor("#50"+color));
        holder.title_tv.setText(myNotes.get(position).getTitle());

        // The swatch gets the stored colour without the alpha prefix, so it is drawn fully opaque.
        holder.color_tv.setBackgroundColor(Color.parseColor(myNotes.get(position).getColor()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context,ViewNote.class);
                intent.putExtra(MyNote.TITLE,myNotes.get(position).getTitle());
                intent.putExtra(MyNote.CONTENT,myNotes.get(position).getContent());
                intent.putExtra(MyNote.ID,myNotes.get(position).getID());
                intent.putExtra(MyNote.COLOR,myNotes.get(position).getColor());
                // A non-negative position makes ViewNote replace this entry on save instead of
                // appending a new one.
                intent.putExtra(MyNote.POSITION,position);
                // The context is cast to Activity and finished, so it has to be an Activity.
                // ViewNote starts a new list screen on save or delete, so one is not kept
                // underneath.
                context.startActivity(intent);
                ((Activity)context).finish();
            }
        });

    }

    @Override
    public int getItemCount() {
        return myNotes.size();
    }

    /**
     * Looks up the two TextViews once per inflated row, so binding only sets their colours and
     * text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title_tv;
        TextView color_tv;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            color_tv = itemView.findViewById(R.id.color_tv);
            title_tv = itemView.findViewById(R.id.title_tv);
        }
    }
}
