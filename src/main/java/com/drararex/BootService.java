/*
 * Whenever this receiver gets a broadcast, it reloads the stored events and sets alarms again
 * through EventAlarm for each one with its alarm on that Utils2 does not report as ended.
 */
package com.drararex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drararex.events.Event2;

import java.util.ArrayList;

public class BootService extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        EventAlarm alarm = new EventAlarm();
        ArrayList<Event2> events = gson_helper.retreiveEventsArray(context);
        for(int i=0; i<events.size();i++){
            if(events.get(i).isAlarm() && !Utils2.endedEvent(events.get(i)) && events.get(i)!=null)
                alarm.setAlarm(context,events.get(i));
        }
    }
}
