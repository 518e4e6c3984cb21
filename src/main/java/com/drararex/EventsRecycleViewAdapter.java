/*
 * Binds list rows to the static Utils.events, showing each event's name, remaining days, its Umm
 * al-Qura and Gregorian dates, and its repeat interval and calendar type. The adapter holds no
 * data of its own. getItemCount asks Utils how many events to display, and each row maps its
 * adapter position to an index in Utils.events through Utils.getIndex.
 */
package com.drararex;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drararex.Enum.CalendarType;

public class EventsRecycleViewAdapter extends RecyclerView.Adapter<EventsRecycleViewAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.events_list_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The adapter position is mapped through Utils.getIndex, so row order and list order can
        // differ.
        int index = Utils.getIndex(holder.getAdapterPosition());

        Log.v("events adapter", Utils.events.get(index).getEventName() + " " + index);
        if (Utils.events != null && Utils.events.size() > 0) {
            holder.eventName.setText(Utils.events.get(index).eventName);
            holder.eventRemain.setText(String.valueOf(Utils.getEventRemainDays(index)));
            holder.eventDateHijri.setText(Utils.displayDate(Utils.events.get(index), CalendarType.UMALQURA));
            holder.eventDateAc.setText(Utils.displayDate(Utils.events.get(index), CalendarType.GREGORIAN));
            // getEventInterval and getCalendarType serve as indices into the label arrays, so
            // their values must stay within those arrays' bounds.
            holder.intervalCalender.setText(Utils.list_interval_types[Utils.events.get(index).getEventInterval()] + " " + Utils.list_calendar_types[Utils.events.get(index).getCalendarType()]);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from Utils, not from Utils.events.size(), so it must agree with what
        // getIndex can map.
        return Utils.getToDisplayEventsCount();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView eventName, eventDateAc, eventDateHijri, eventRemain,intervalCalender;
        public ViewHolder(View itemView) {
            super(itemView);
            this.eventName = itemView.findViewById(R.id.event_name);
            this.eventDateAc = itemView.findViewById(R.id.event_date_ac);
            this.eventDateHijri = itemView.findViewById(R.id.event_date_hijri);
            this.eventRemain = itemView.findViewById(R.id.event_remain);
            this.intervalCalender = itemView.findViewById(R.id.interval_calendar);
        }
    }
}
