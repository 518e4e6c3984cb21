package com.drararex.events;

import com.drararex.Event;

/**
 * The stored event, saved by Gson in the events list. Name, date (1-based month), interval,
 * calendar type and add() come from Event; this adds the time, the alarm and ended flags, the
 * colour ("#AARRGGBB" or "#RRGGBB"), the day count at saving and the bound widget id.
 */
public class Event2 extends Event {
    int hour, minute;
    boolean alarm, ended;
    String eventColor;
    int allDays;
    int widgetID;

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean isAlarm() {
        return alarm;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public boolean isEnded() {
        return ended;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    public String getEventColor() {
        return eventColor;
    }

    public void setEventColor(String eventColor) {
        this.eventColor = eventColor;
    }

    public int getAllDays() {
        return allDays;
    }

    public void setAllDays(int allDays) {
        this.allDays = allDays;
    }

    public int getWidgetID() {
        return widgetID;
    }

    public void setWidgetID(int widgetID) {
        this.widgetID = widgetID;
    }
}
