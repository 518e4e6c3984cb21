package com.drararex;

import java.util.Calendar;

/**
 * Date fields are stored as separate day, month and year ints, together with the interval and
 * calendar-type codes.
 */
public class Event {
    int  day,month,year;
    String eventName;
    int eventInterval,calendarType;

    public Event() {
    }

    public Event(String eventName, int day, int month, int year, int eventInterval, int calendarType) {
        this.eventName = eventName;
        this.day = day;
        this.month = month;
        this.year = year;
        this.eventInterval = eventInterval;
        this.calendarType = calendarType;
    }


    /**
     * Only the matching field is changed, except that a month past 12 carries into the year (month
     * 12 plus 1 gives month 1 of the next year). Days do not carry: day 30 plus 5 gives day 35 with
     * the month unchanged. Types other than DAY_OF_MONTH, MONTH and YEAR are ignored.
     */
    public void add(int type, int number ){
        switch (type){
            case Calendar.DAY_OF_MONTH:
                this.day = this.day+number;
                break;
            case Calendar.MONTH:
                this.month = this.month+number;
                if (this.month > 12) {
                    this.year = this.year + (this.month - 1) / 12;
                    this.month = (this.month - 1) % 12 + 1;
                }
                break;
            case Calendar.YEAR:
                this.year=this.year+number;
                break;
        }

    }

    public String getEventName() {
        return eventName;
    }
    public int getEventInterval() {
        return eventInterval;
    }

    public int getCalendarType() {
        return calendarType;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventInterval(int eventInterval) {
        this.eventInterval = eventInterval;
    }

    public void setCalendarType(int calendarType) {
        this.calendarType = calendarType;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
