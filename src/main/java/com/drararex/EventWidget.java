/*
 * Fills home-screen widgets, each tied to a stored event through its widget ID. It loads all
 * events with gson_helper and finds those whose getWidgetID equals the widget's ID. For each match
 * it shows the event name and the day count from Utils2.calculateTwoDateDiffer, clamped at zero.
 * Tapping the widget opens MainActivity2 with the widget ID as an extra. onUpdate walks the given
 * IDs and calls updateAppWidget for each matching event, and updateAppWidget reloads the events
 * and pushes the views.
 */
package com.drararex;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.drararex.events.Event2;

import java.util.ArrayList;

/**
 * Implementation of App Widget functionality.
 */
public class EventWidget extends AppWidgetProvider {

    /**
     * Renders one widget and reloads the whole event list on each call.
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {

        Intent openAppIntent = new Intent(context, MainActivity2.class);

        openAppIntent.putExtra("appWidgetId", appWidgetId);


        // The widget ID is the request code, so each widget keeps its own PendingIntent and
        // "appWidgetId" extra.
        PendingIntent pending = PendingIntent.getActivity(context, appWidgetId,
                openAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        ArrayList<Event2> events=gson_helper.retreiveEventsArray(context);
        int remain=0;
        // If several events carry this widget ID, each one pushes its views and the last one stays
        // on screen. If none matches, the widget is left as it was.
        for (int i=0;i<events.size();i++){
            if(events.get(i).getWidgetID()==appWidgetId) {
                String widgetText = events.get(i).getEventName();
                // The difference is cast to int, and a past event's negative count is shown as 0;
                // for example, -3 becomes 0.
                remain =(int) Utils2.calculateTwoDateDiffer(events.get(i));
                if (remain<0){
                    remain=0;
                }


                // Construct the RemoteViews object
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.app_widget);
                views.setTextViewText(R.id.appwidget_text, widgetText);
                views.setTextViewText(R.id.appwidget_text_remain, remain + "");

                views.setOnClickPendingIntent(R.id.widget_layout, pending);

                // Instruct the widget manager to update the widget
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // One Intent is reused across the loop; putExtra overwrites "appWidgetId" on each pass.
        Intent openAppIntent = new Intent(context, MainActivity2.class);


        ArrayList<Event2> events = gson_helper.retreiveEventsArray(context);
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {

            openAppIntent.putExtra("appWidgetId", appWidgetId);

            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
            // request code, so each widget's intent carries its current ID.
            PendingIntent pending = PendingIntent.getActivity(context, appWidgetId,
                    openAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);


            int remain = 0;
            for (int i = 0; i < events.size(); i++) {
                if (events.get(i).getWidgetID() == appWidgetId) {
                    String widgetText = events.get(i).getEventName();
                    remain = (int) Utils2.calculateTwoDateDiffer(events.get(i));
                    if (remain < 0) {
                        remain = 0;
                    }


                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.app_widget);
                    views.setTextViewText(R.id.appwidget_text, widgetText);
                    views.setTextViewText(R.id.appwidget_text_remain, remain + "");

                    views.setOnClickPendingIntent(R.id.widget_layout, pending);

                    // updateAppWidget repeats the matching for this widget ID and pushes the views
                    // itself.
                    updateAppWidget(context, appWidgetManager, appWidgetId);
                }
            }
        }

    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }
}
