/*
 * Configuration screen for an event home-screen widget. It reads the widget id from the launching
 * intent and lists the stored events with their remaining days. When a row is tapped, it stores
 * that widget id on the event, saves the list, draws the widget through
 * EventWidget.updateAppWidget and returns RESULT_OK with the id. The list is kept in a static
 * field that both the activity and its adapter read.
 */
package com.drararex;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drararex.events.Event2;

import java.util.ArrayList;

public class AppWidgetConfig extends AppCompatActivity {
    static RecyclerView widget_RV;
    static ArrayList<Event2> events_list;
    View view;
    /**
     * Stays at INVALID_APPWIDGET_ID when the extra is absent, and at 0 when the intent has no
     * extras at all.
     */
    private int mAppWidgetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_widget_config);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        defineRecycler();
    }


    public void defineRecycler() {
        widget_RV = findViewById(R.id.widget_RV);

        // The same stored list the other screens save; a tap changes one event in it and writes
        // all of it back.
        events_list = gson_helper.retreiveEventsArray(this);


        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        widget_RV.setLayoutManager(layoutManager);
        MyAdapter adapter = new MyAdapter(events_list, this);
        widget_RV.setAdapter(adapter);
        widget_RV.setItemAnimator(new DefaultItemAnimator());
    }


    public class MyAdapter extends
            RecyclerView.Adapter<ViewHolder> {
        final Context context;
        ArrayList<Event2> itemsData;


        public MyAdapter(ArrayList<Event2> itemsData, final Context context) {
            this.context = context;
            this.itemsData = itemsData;

        }



        @Override
        @NonNull
        public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_row, parent, false);
            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            setFadeAnimation(holder.itemView);


            int totalDifferent = (int) Utils2.calculateTwoDateDiffer(events_list.get(position));


            String daysCount;
            // A negative difference means the event's date has passed, so a fixed text replaces
            // the count; otherwise a difference of 12 shows as the name followed by "  (12)".
            if(totalDifferent<0)
                daysCount= "منتهي";
            else
                daysCount=""+totalDifferent;

            holder.name_TV.setText(events_list.get(position).getEventName() + "  (" + daysCount + ")");


            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index captured at bind time; only that event gets the widget
                    // id before the whole list is saved.
                    events_list.get(position).setWidgetID(mAppWidgetId);

                    gson_helper.addEvent(events_list,context);

                    // Android sends no update after a configure activity, so the first one, with
                    // its tap, goes through EventWidget here.
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    EventWidget.updateAppWidget(context, appWidgetManager, mAppWidgetId);

                    // The result must carry the widget id with RESULT_OK, or Android treats the
                    // configuration as cancelled; context is this activity, passed in by
                    // defineRecycler, so the casts hold.
                    Intent resultValue = new Intent();
                    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                    ((Activity)context).setResult(RESULT_OK, resultValue);
                    ((Activity)context).finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from itemsData, while binding reads the static events_list.
            // defineRecycler passes the same list to both.
            return itemsData.size();
        }

        /*set animation*/
        private void setFadeAnimation(View view) {
            // Each bind fades the row from transparent to opaque over 1.5 seconds.
            AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(1500);
            view.startAnimation(anim);
        }

    }

    /**
     * Holds the row view, whose click picks the event, and its name text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name_TV;
        public View mView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            name_TV = mView.findViewById(R.id.name_TV);

        }

    }

}
