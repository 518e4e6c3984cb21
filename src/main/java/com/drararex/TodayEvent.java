/*
 * Shows the event named in the event_name extra and deletes every stored event with that name,
 * saving the remaining list back. finish_this then leaves for MainActivity2 and cancels
 * notification 1.
 */
package com.drararex;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drararex.events.Event2;

import java.util.ArrayList;

public class TodayEvent extends AppCompatActivity {
    TextView name_TV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_event);
        name_TV = findViewById(R.id.name_TV);

        Bundle bundle = getIntent().getExtras();

        if (bundle.containsKey("event_name"))
            name_TV.setText(bundle.getString("event_name"));

        ArrayList<Event2> events = gson_helper.retreiveEventsArray(this);
        int i=0;
        // i only advances when nothing is removed, because removal shifts the next event into
        // index i. With names A, A, B and target A, index 0 is removed twice and B stays.
        while(i < events.size()){
            if(TextUtils.equals(events.get(i).getEventName(), bundle.getString("event_name"))) {
                events.remove(i);
            }
            else {
                i++;
            }
        }
        gson_helper.addEvent(events,this);
    }

    public void finish_this(View view) {
        finish();
        Intent intent = new Intent(this, MainActivity2.class);
        startActivity(intent);
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1);

    }
}
