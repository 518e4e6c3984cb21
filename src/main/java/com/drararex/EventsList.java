/*
 * Shows the stored events as countdown rows with days, hours and minutes until each event, plus a
 * seconds ring. defineRecycler loads the events through gson_helper into the static events_list
 * and hands them to MyAdapter. It also starts a timer that calls notifyDataSetChanged at each
 * minute boundary, so every row is rebound and its remaining time recomputed. A row whose time has
 * passed is marked ended and saved, and its alarm is cancelled. The row buttons edit, delete or
 * toggle the alarm through EventAlarm, and the list is saved after each change.
 */
package com.drararex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.drararex.Enum.CalendarType;
import com.drararex.events.Event2;

import java.util.ArrayList;
import java.util.Calendar;

public class EventsList extends Fragment {


    View view;
    /**
     * Static and, after defineRecycler, the same list object as MyAdapter.itemsData, so writes
     * through either name reach both.
     */
    static ArrayList<Event2> events_list;

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    static RecyclerView events_RV;
    /** This view's minute-refresh timer, cancelled when the view is destroyed. */
    CountDownTimer refreshTimer;

    public EventsList() {

        // Required empty public constructor
    }

    /**
     * Arguments go in a Bundle so the Fragment can restore them when the system recreates it.
     */
    public static EventsList newInstance(String param1, String param2) {
        EventsList fragment = new EventsList();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the Fragment is built with the empty constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_events_list, container, false);
        // Must run after view is assigned, since defineRecycler looks up the RecyclerView inside
        // it.
        defineRecycler();
        return view;
    }

    /**
     * Reloads events from storage on every view creation and starts its minute-refresh timer;
     * onDestroyView stops it and the rows' timers.
     */
    public void defineRecycler() {
        events_RV = view.findViewById(R.id.events_RV);


        events_list = gson_helper.retreiveEventsArray(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        events_RV.setLayoutManager(linearLayoutManager);
        MyAdapter myAdapter = new MyAdapter(events_list, getActivity());
        events_RV.setAdapter(myAdapter);
        events_RV.setItemAnimator(new DefaultItemAnimator());
        countDown(myAdapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // refreshTimer is never null here, because onCreateView always runs defineRecycler, which
        // runs countDown.
        refreshTimer.cancel();
        // Taking the adapter off detaches the rows, which stops their timers.
        ((RecyclerView) view.findViewById(R.id.events_RV)).setAdapter(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }
    @Override
    public void onDetach() {
        super.onDetach();
    }
    /**
     * itemsData and context are static, so holders and their click listeners reach the data
     * through MyAdapter. Building a new adapter replaces both for every holder.
     */
    public static class MyAdapter extends RecyclerView.Adapter<ViewHolder> {
        static ArrayList<Event2> itemsData;
        static Context context;

        public MyAdapter(ArrayList<Event2> itemsData, Context context) {
            this.itemsData = itemsData;
            MyAdapter.context = context;
        }

        // create new views
        @Override
        @NonNull
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                             int viewType) {
            // create a new view
            View itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.event_row, parent, false);

            return new ViewHolder(itemLayoutView);
        }

        // binds the data
        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            setFadeAnimation(holder.itemView);

            holder.checkAlarm(itemsData.get(position).isAlarm());
            holder.alarmOnclick(itemsData.get(position).isAlarm(), position);

            // The stored colour must be a string Color.parseColor accepts, such as "#RRGGBB".
            // events_list and itemsData are the same list here.
            if (itemsData.get(position).getEventColor() != null) {
                holder.mView.setBackgroundColor(Color.parseColor(events_list.get(position).getEventColor()));
            }

            holder.name_TV.setText(itemsData.get(position).getEventName() + "");

            // The days ring is scaled to the event's getAllDays total.
            holder.days_PP.setMax(itemsData.get(position).getAllDays());
            if (!itemsData.get(position).isEnded()) {
                // getRemainTime may itself mark the event ended and show zeros; the ended branch
                // below then takes over on the next bind.
                getRemainTime(position, holder);
                holder.seconds_PP.setVisibility(View.VISIBLE);
                holder.zero_seconds_PP.setVisibility(View.GONE);

            } else {

                holder.name_TV.setText(itemsData.get(position).getEventName() + " (منتهي) ");
                holder.days_PP.setText("0");
                holder.hours_PP.setText("0");
                holder.minutes_PP.setText("0");
                // An ended row shows full rings: 1 of 1 day, 24 of 24 hours and 60 of 60 minutes.
                holder.days_PP.setProgress(1);
                holder.days_PP.setMax(1);

                holder.hours_PP.setProgress(24);
                holder.minutes_PP.setProgress(60);

                holder.seconds_PP.setVisibility(View.GONE);
                holder.zero_seconds_PP.setVisibility(View.VISIBLE);
                holder.zero_seconds_PP.setText("0");

                // The name text was just given the ended suffix, so this test passes on every bind
                // of an ended row. Each such bind cancels the alarm, clears the flag and rewrites
                // storage.
                if (itemsData.get(position).isAlarm() || holder.name_TV.getText().toString().contains("(منتهي)")) {
                    holder.alert_IV.setImageResource(R.drawable.ic_alarm);
                    new EventAlarm().cancelAlarm(context, itemsData.get(position));
                    itemsData.get(position).setAlarm(false);
                    gson_helper.addEvent(itemsData, context);
                }

            }
            holder.edit_IV_onclick(position);
            holder.delet_IV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete runs only from the dialog's yes callback. A set alarm is
                    // cancelled before the row is removed so no broadcast fires for a deleted
                    // event.
                    dialog.myDialog("حذف الحدث", "هل أنت متأكد أنك تريد حذف الحدث", context, new dialog.yesDialog() {
                        @Override
                        public boolean yes(boolean bool) {
                            if (itemsData.get(position).isAlarm()) {
                                new EventAlarm().cancelAlarm(context, itemsData.get(position));
                            }
                            delete(position);
                            return false;
                        }
                    });
                }
            });
        }

        // Return the size of your itemsData (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return itemsData.size();
        }

        /**
         * Fades the row in from transparent over 1.5 seconds. Because the minute refresh rebinds
         * all rows, they fade in again each minute.
         */
        private void setFadeAnimation(View view) {
            AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(1500);
            view.startAnimation(anim);
        }

        /** A row's seconds timer runs while the row is attached to the list. */
        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            // The holder's constructor already started the timer. cancel clears its pending ticks
            // so that start does not leave two tick chains running.
            holder.timer.cancel();
            holder.timer.start();
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            holder.timer.cancel();
        }

        /**
         * Ignores a position past the end. After removing and saving, the range notification
         * rebinds later rows so their captured positions shift down by one.
         */
        void delete(int position) {
            if (position < itemsData.size()) {
                itemsData.remove(position);
                gson_helper.addEvent(itemsData, context);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, itemsData.size());

            }
        }

        /**
         * Works out the time left from the day count in Utils2.calculateTwoDateDiffer plus the
         * hour and minute differences from now. It subtracts one minute because the seconds ring
         * shows the seconds left in the current minute. Borrows then carry from minutes to hours
         * and from hours to days. Example: an event at 18:10 viewed at 14:45:20 gives hours 4 and
         * minutes -35, then -36 after the extra minute. The borrow turns that into 3 hours and 24
         * minutes, with the seconds ring at 39.
         */
        private void getRemainTime(int position, ViewHolder holder) {
            if (position < itemsData.size()) {
                Calendar c;
                if (itemsData.get(position).getCalendarType() == CalendarType.GREGORIAN.ordinal()) {
                    c = Calendar.getInstance();
                } else {
                    // Hour and minute of day are the same in either calendar; only the day count
                    // depends on the type.
                    c = new UmmalquraCalendar();
                }
                int days = (int) Utils2.calculateTwoDateDiffer(itemsData.get(position));
                int hours = itemsData.get(position).getHour() - c.get(Calendar.HOUR_OF_DAY);
                int minutes = (itemsData.get(position).getMinute() - c.get(Calendar.MINUTE));
                int seconds = 60 - c.get(Calendar.SECOND);


                if (seconds < 0) {
                    minutes = minutes - 1;
                }
                minutes = minutes - 1;
                if (minutes < 0) {
                    hours = hours - 1;
                    minutes += 60;
                }
                // Example of a day borrow: an event at 08:00 viewed at 14:45 gives minutes 14 and
                // hours 17, and days drops by one.
                if (hours < 0) {
                    days = days - 1;
                    hours += 24;
                }


                holder.days_PP.setText(days + "");
                holder.days_PP.setProgress(days);
                holder.hours_PP.setText(hours + "");
                holder.hours_PP.setProgress(hours);
                holder.minutes_PP.setText(minutes + "");
                holder.minutes_PP.setProgress(minutes);


                // the event time has passed
                if ((days < 0 || hours < 0 || minutes < 0) && days <= 0) {
                    // When an alarm is set, EventAlarm.onReceive opens the same screen when it
                    // fires; otherwise the list opens it here.
                    if (!itemsData.get(position).isAlarm()) {
                        Intent todayEventIntent = new Intent(context, TodayEvent.class);
                        todayEventIntent.putExtra("event_name", itemsData.get(position).getEventName());
                        todayEventIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(todayEventIntent);
                    }

                    // Saving the ended flag makes the next bind take the ended branch of
                    // onBindViewHolder.
                    itemsData.get(position).setEnded(true);
                    gson_helper.addEvent(itemsData, context);

                    holder.name_TV.setText(itemsData.get(position).getEventName() + " (منتهي) ");
                    holder.days_PP.setText("0");
                    holder.hours_PP.setText("0");
                    holder.minutes_PP.setText("0");
                    holder.days_PP.setProgress(0);
                    holder.days_PP.setMax(0);
                    holder.hours_PP.setProgress(24);
                    holder.minutes_PP.setProgress(60);


                }
            }
        }


    }

    /**
     * Each holder starts its own repeating timer for the seconds ring, kept in timer so the adapter
     * can stop it when the row is detached.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name_TV;
        public View mView;
        public DonutProgress minutes_PP, hours_PP, days_PP, seconds_PP, zero_seconds_PP;
        public ImageView delet_IV, edit_IV, alert_IV;
        /**
         * Started in the constructor and run only while the row is attached, through the adapter's
         * attach and detach callbacks.
         */
        CountDownTimer timer;


        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            mView = itemLayoutView;
            name_TV = mView.findViewById(R.id.name_TV);
            seconds_PP = mView.findViewById(R.id.seconds_PP);
            minutes_PP = mView.findViewById(R.id.minutes_PP);
            hours_PP = mView.findViewById(R.id.hours_PP);
            days_PP = mView.findViewById(R.id.days_PP);
            delet_IV = mView.findViewById(R.id.delet_IV);
            edit_IV = mView.findViewById(R.id.edit_IV);
            zero_seconds_PP=mView.findViewById(R.id.zero_seconds_PP);

            // Ring maxima are fixed here: 60 seconds, 60 minutes and 24 hours. The days maximum is
            // set per event on each bind.
            seconds_PP.setMax(60);

            minutes_PP.setMax(60);
            hours_PP.setMax(24);
            // Restarting in onFinish makes the one-minute timer run until it is cancelled, ticking
            // once per second.
            timer = new CountDownTimer(1000 * 60, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    Calendar calendar = Calendar.getInstance();

                    // Shows 59 minus the current second, from 0 to 59; at 14:45:20 it shows 39.
                    int seconds = 60 - 1 - calendar.get(Calendar.SECOND);

                    seconds_PP.setText(seconds + "");
                    seconds_PP.setProgress(seconds);
                }

                public void onFinish() {
                    start();

                }

            }.start();
        }


        /**
         * Opens AddEventActivity in edit mode with the list position captured at bind time; the
         * edit screen uses that position to find the event.
         */
        void edit_IV_onclick(int position) {
            edit_IV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyAdapter.context, AddEventActivity.class);
                    intent.putExtra("position", position);
                    intent.setAction(Utils2.RESAVE_EVENT_TO_EDITACTION);
                    MyAdapter.context.startActivity(intent);
                }
            });
        }

        /**
         * Also looks up alert_IV, so it must run before alarmOnclick, which uses that field.
         */
        void checkAlarm(boolean on) {
            alert_IV = mView.findViewById(R.id.alert_IV);
            if (on) {
                alert_IV.setImageResource(R.drawable.ic_alarm_on);
            } else {
                alert_IV.setImageResource(R.drawable.ic_alarm);
            }
        }

        /**
         * The listener reads isAlarm from MyAdapter.itemsData at click time, not the on argument,
         * so it follows the stored state even if that changed after binding.
         */
        void alarmOnclick(boolean on, int position) {
            EventAlarm eventAlarm = new EventAlarm();
            alert_IV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyAdapter.itemsData.get(position).isAlarm()) {
                        alert_IV.setImageResource(R.drawable.ic_alarm);
                        eventAlarm.cancelAlarm(MyAdapter.context, MyAdapter.itemsData.get(position));
                        MyAdapter.itemsData.get(position).setAlarm(false);
                        gson_helper.addEvent(MyAdapter.itemsData, MyAdapter.context);
                    } else {
                        alert_IV.setImageResource(R.drawable.ic_alarm_on);
                        eventAlarm.setAlarm(MyAdapter.context, MyAdapter.itemsData.get(position));
                        MyAdapter.itemsData.get(position).setAlarm(true);
                        // events_list is the same list object as itemsData, so this saves the same
                        // data as the branch above.
                        gson_helper.addEvent(events_list, MyAdapter.context);
                    }

                }
            });
        }

    }


    public void onButtonPressed(Uri uri) {

    }


    /**
     * Rebinds all rows at the tick that falls in second 0 of each minute, when seconds equals 59.
     * It restarts itself from onFinish and runs until onDestroyView cancels it.
     */
    void countDown(MyAdapter myAdapter) {
        refreshTimer = new CountDownTimer(1000 * 60, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {


                Calendar calendar = Calendar.getInstance();

                int seconds = 60 - 1 - calendar.get(Calendar.SECOND);

                // refresh the list once a minute
                if (seconds == 59) {
                    myAdapter.notifyDataSetChanged();

                }

            }

            public void onFinish() {

                start();

            }

        }.start();
    }
}
