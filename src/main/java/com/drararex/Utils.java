/*
 * Static date helpers plus the search for the nearest upcoming event. The formatting methods build
 * a Gregorian or Umm al-Qura calendar and hand it to SimpleDateFormat, so one pattern prints that
 * calendar's day, month and year. getComingEvent copies the given events and moves each copy's
 * month back by one. It then fills remainDays with the days left per copy, picks the smallest
 * non-negative count and rebuilds indexingMap over the rest. getEventRemainDays, getIndex and
 * comingEvent read this shared state, so they are valid only after a call to getComingEvent.
 * MainActivity2 fills the string arrays from resources.
 */
package com.drararex;

import android.util.Log;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.drararex.Enum.CalendarType;
import com.drararex.Enum.IntervalType;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Utils {

    /**
     * Day padded to two digits, month not padded, with spaces around the slashes; used for
     * on-screen dates.
     */
    public static final String CURRENT_DATE_FORMAT = "dd / M / yyyy";

    public static final String DATE_FORMAT = "dd/MM/yyyy";
    /**
     * Copies made by getComingEvent, with months already moved back by one and recurring events
     * moved to their next date.
     */
    public static ArrayList<Event> events = new ArrayList<>();
    /**
     * Remaining days for each entry of events, at the same index.
     */
    private static ArrayList<Integer> remainDays = new ArrayList<Integer>();
    public static Event comingEvent;

    /**
     * Maps a display position to an index in events, leaving out comingEventIndex.
     */
    private static HashMap<Integer, Integer> indexingMap = new HashMap<>();
    /**
     * Set to -1 when no event has a non-negative day count.
     */
    static int comingEventIndex;

    public  static String[] calendar_types;
    /**
     * Fixed at two entries, both set by MainActivity2.
     */
    public  static String[] list_calendar_types=new String[2];
    public  static String[] interval_types;
    public  static String[] list_interval_types;

    public  static String thisEventString;




    /**
     * Formats now as dd/MM/yyyy and parses it back, which drops the time of day and gives midnight
     * today in the default time zone. Returns null only if the parse throws.
     */
    public static Date getCurrentDate(){
        DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);

        Date date = Calendar.getInstance().getTime();
        try {
            date = new SimpleDateFormat(DATE_FORMAT).parse(dateFormat.format(date));
            return date;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Builds the date in the event's own calendar from its year, month and day, taking the month
     * as a Calendar month starting at 0, and formats it as dd/MM/yyyy. When the target calendar
     * differs, the same instant is set on the other calendar and reformatted, so the fields change
     * but the day does not. A calendar type matching neither value returns an empty string.
     */
    public static String displayDate(Event event, CalendarType calendarConvertTo) {
        Log.v("display date", ": " + event.getYear() + "-" + event.getMonth() + "-" + event.getDay() + "with " + event.getCalendarType()+ "by "+calendarConvertTo);
        String finalDate = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        if (event.getCalendarType() == CalendarType.GREGORIAN.ordinal()) {
            GregorianCalendar gregorianCalendar = new GregorianCalendar(event.getYear(), event.getMonth(), event.getDay());
            simpleDateFormat.setCalendar(gregorianCalendar);
            finalDate = simpleDateFormat.format(gregorianCalendar.getTime());
            if (calendarConvertTo.ordinal() == CalendarType.UMALQURA.ordinal()) {
                UmmalquraCalendar umalquraCalendar = new UmmalquraCalendar();
                umalquraCalendar.setTime(gregorianCalendar.getTime());
                // setCalendar makes the formatter read its fields from the Umm al-Qura calendar,
                // so the printed numbers are Hijri.
                simpleDateFormat.setCalendar(umalquraCalendar);
                finalDate = simpleDateFormat.format(umalquraCalendar.getTime());
            }
        } else if (event.getCalendarType() == CalendarType.UMALQURA.ordinal()) {
            UmmalquraCalendar ummalquraCalendar = new UmmalquraCalendar(event.getYear(), event.getMonth(), event.getDay());
            simpleDateFormat.setCalendar(ummalquraCalendar);
            finalDate = simpleDateFormat.format(ummalquraCalendar.getTime());
            if (calendarConvertTo.ordinal() == CalendarType.GREGORIAN.ordinal()) {
                GregorianCalendar gregorianCalendar = new GregorianCalendar();
                gregorianCalendar.setTime(ummalquraCalendar.getTime());
                simpleDateFormat.setCalendar(gregorianCalendar);
                finalDate = simpleDateFormat.format(gregorianCalendar.getTime());
            }

        }
        Log.v("display date", finalDate);
        return finalDate;
    }

    /**
     * Formats the present moment with the given pattern in the English locale. A calendar type
     * with no case here returns an empty string.
     */
    public static String displayCurrentDate(CalendarType calendarType, String dateFormat) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, new Locale("en"));
        String finalDate = "";
        switch (calendarType) {
            case GREGORIAN:
                GregorianCalendar gregorianCalendar = new GregorianCalendar();
                simpleDateFormat.setCalendar(gregorianCalendar);
                finalDate = simpleDateFormat.format(gregorianCalendar.getTime());

                break;
            case UMALQURA:
                UmmalquraCalendar ummalquraCalendar = new UmmalquraCalendar();
                simpleDateFormat.setCalendar(ummalquraCalendar);
                finalDate = simpleDateFormat.format(ummalquraCalendar.getTime());

                break;
        }
        return finalDate;
    }
    /**
     * Only the exact name UMALQURA selects the Hijri calendar. Any other string formats millis
     * directly, which DateFormat accepts as a Number of milliseconds, using the formatter's
     * default calendar.
     */
    public static String displayDate(String calendarType,long millis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(CURRENT_DATE_FORMAT, new Locale("en"));
        String finalDate = "";
        if(calendarType.equals(CalendarType.UMALQURA.name())){
                UmmalquraCalendar ummalquraCalendar = new UmmalquraCalendar();
            ummalquraCalendar.setTimeInMillis(millis);
                simpleDateFormat.setCalendar(ummalquraCalendar);
                finalDate = simpleDateFormat.format(ummalquraCalendar.getTime());
        }
        else{
            finalDate = simpleDateFormat.format(millis);
        }
        return finalDate;
    }

    /**
     * Same as displayCurrentDate but with the Arabic locale, so a pattern such as EEEE yields the
     * weekday name in Arabic.
     */
    public static String displayCurrentDateInArabic(CalendarType calendarType, String dateFormat) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, new Locale("ar"));
        String finalDate = "";
        switch (calendarType) {
            case GREGORIAN:
                GregorianCalendar gregorianCalendar = new GregorianCalendar();
                simpleDateFormat.setCalendar(gregorianCalendar);
                finalDate = simpleDateFormat.format(gregorianCalendar.getTime());

                break;
            case UMALQURA:
                UmmalquraCalendar ummalquraCalendar = new UmmalquraCalendar();
                simpleDateFormat.setCalendar(ummalquraCalendar);
                finalDate = simpleDateFormat.format(ummalquraCalendar.getTime());

                break;
        }
        return finalDate;
    }


    /**
     * Keeps remainDays in the same order as events. Each call may also move recurring copies
     * forward to their next date.
     */
    private static void calculateDifferDays() {
        remainDays.clear();
        for (Event i : events) {
            remainDays.add(calculateTwoDateDiffer(i));
        }
    }

    /**
     * Order matters: months are shifted before day counts are computed. Utils.events holds copies
     * of the given events, so each call shifts only its own copies and the caller's events keep
     * their months.
     */
    public static void getComingEvent(ArrayList<Event> events) {
        // Cleared first, so a call that finds no upcoming event leaves comingEvent null rather
        // than a stale one.
        comingEvent = null;
        Utils.events = new ArrayList<>();
        for (Event e : events)
            Utils.events.add(new Event(e.getEventName(), e.getDay(), e.getMonth(), e.getYear(), e.getEventInterval(), e.getCalendarType()));
        validateMonths();
        calculateDifferDays();
        int i = 0;
        comingEventIndex = -1;
        // The first pass only finds a starting candidate: the first copy whose count is zero or
        // more.
        for (i = 0; i < Utils.events.size(); i++) {
            if (getEventRemainDays(i) >= 0) {
                comingEventIndex = i;
                break;
            }
        }
        if (comingEventIndex != -1) {
            // The second pass keeps the smallest non-negative count, and strict < keeps the
            // earlier index on ties. Counts 5, 2, 2 give index 1.
            for (i = 1; i < events.size(); i++) {
                if ( getEventRemainDays(i) >= 0 && getEventRemainDays(i) < getEventRemainDays(comingEventIndex)) {
                    comingEventIndex = i;
                }
            }

            //check if the events.size=0, which is in the beginning of the app, then nothing to show
            if (Utils.events != null && Utils.events.size() > 0) {
                comingEvent = Utils.events.get(comingEventIndex);
            }
        }

        //mapping the index: indexingMap maps each displayed position to its index in events,
        //skipping the coming event
        getToDisplayEventsCount();
    }

    /**
     * Moves every copy's month back by one. This runs once per getComingEvent call and touches
     * only the copies.
     */
    private static void validateMonths() {
        for (Event event : events) {
            event.add(Calendar.MONTH, -1);
        }
    }

    //count the events to display, without the coming event
    public static int getToDisplayEventsCount() {
        indexingMap.clear();
        int i, offset = 0;
        for (i = 0; i < events.size(); i++) {
            if (i != comingEventIndex) {
                indexingMap.put(offset, i);
                offset++;
            }
        }
        return offset;
    }


    /**
     * Returns the days from today's midnight to the event's date. A recurring event already past
     * is moved forward one month or one year at a time until the count is zero or more, and each
     * move is written into the event itself. A one-time past event returns its negative count.
     */
    public static int calculateTwoDateDiffer(Event currentEvent) {
        Date toDay = null;
        Date eventDay = null;
        if (currentEvent.getCalendarType() == CalendarType.GREGORIAN.ordinal()) {
            GregorianCalendar gregorianCalendar = new GregorianCalendar(currentEvent.getYear(), currentEvent.getMonth(), currentEvent.getDay());
            eventDay = gregorianCalendar.getTime();
            try {
                // Formatting and parsing back drops the time of day, so today is midnight and
                // whole-day counts come out even.
                toDay = new SimpleDateFormat(DATE_FORMAT).parse(new SimpleDateFormat(DATE_FORMAT).format(GregorianCalendar.getInstance().getTime()));

            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (currentEvent.getCalendarType() == CalendarType.UMALQURA.ordinal()) {
            try {
                // Formatted with SimpleDateFormat's own calendar, so this yields the same midnight
                // as the Gregorian branch.
                toDay = new SimpleDateFormat(DATE_FORMAT).parse(new SimpleDateFormat(DATE_FORMAT).format(UmmalquraCalendar.getInstance().getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            UmmalquraCalendar ummalquraCalendar = new UmmalquraCalendar(currentEvent.getYear(), currentEvent.getMonth(), currentEvent.getDay());
            eventDay = ummalquraCalendar.getTime();
        }
        Log.v("utils.calcTwoDiff", new SimpleDateFormat(DATE_FORMAT).format(toDay) + "--" + new SimpleDateFormat(DATE_FORMAT).format(eventDay));
        int result;
        // Example: for a yearly event 10 days past, the first pass gives -10. The event then moves
        // a year ahead and the next pass gives about 355, ending the loop. A monthly event 40 days
        // past takes two moves.
        do {
            long difference = eventDay.getTime() - toDay.getTime();
            // Rounded, since a daylight-saving change between the two midnights makes the span
            // an hour more or less than whole days.
            result = (int) Math.round(difference / (double) TimeUnit.DAYS.toMillis(1));

            if (result < 0) {

                // The step applied to c uses the default calendar's month and year lengths; a
                // Hijri event's next date is built from the moved event in its own calendar.
                Calendar c = Calendar.getInstance();
                c.clear();
                c.setTime(eventDay);

                if (currentEvent.getEventInterval() == IntervalType.MONTHLY.ordinal()) {
                    c.add(Calendar.MONTH, 1);
                    currentEvent.add(Calendar.MONTH, 1);
                } else if (currentEvent.getEventInterval() == IntervalType.YEARLY.ordinal()) {
                    c.add(Calendar.YEAR, 1);
                    currentEvent.add(Calendar.YEAR, 1);
                } else if (currentEvent.getEventInterval() == IntervalType.ONCE.ordinal()) {
                    // Nothing is moved for a one-time event; getComingEvent skips its negative
                    // count.
                    return result;
                }

                // Event months here are 0-based, and Event.add leaves month 12 uncarried.
                eventDay = currentEvent.getCalendarType() == CalendarType.UMALQURA.ordinal()
                        ? new UmmalquraCalendar(currentEvent.getYear() + currentEvent.getMonth() / 12, currentEvent.getMonth() % 12, currentEvent.getDay()).getTime()
                        : c.getTime();
                Log.v("utils.calcTwoDiffer", "loop" + "remain " + result);
            }
            Log.v("utils.calcTwoDiffer", "loop" + currentEvent.getEventName());


        } while (result < 0);
        return result;
    }

    /**
     * Get the index of the skipping coming event in the events array
     *
     * @param index the index of the events to display without the skipping event
     * @return the index in the events array
     */
    public static int getIndex(int index) {
        // index must be a key built by getToDisplayEventsCount, from 0 to count - 1. A missing key
        // gives null, and unboxing it throws NullPointerException.
        return indexingMap.get(index);
    }

    /**
     * Valid only for indexes into events after getComingEvent has filled remainDays.
     */
    public static int getEventRemainDays(int index) {
        return remainDays.get(index);
    }

    /*
        convert Gregorian date to Hijri date: the returned date's year, month and day are the
        Hijri ones, as hijriToGregorian reads them
     */

    public static Date gregorianToHijri(Date date) {
        Calendar calendarDate = Calendar.getInstance();
        calendarDate.setTime(date);
        Log.v("G to H G", calendarDate.get(Calendar.YEAR) + "--" + calendarDate.get(Calendar.MONTH) + "--" + calendarDate.get(Calendar.DAY_OF_MONTH));
        GregorianCalendar gregorianCalendar = new GregorianCalendar(calendarDate.get(Calendar.YEAR), calendarDate.get(Calendar.MONTH), calendarDate.get(Calendar.DAY_OF_MONTH));
        Calendar ummalquraCalendar = new UmmalquraCalendar();
        Log.v("G to H H", gregorianCalendar.get(Calendar.YEAR) + "--" + gregorianCalendar.get(Calendar.MONTH) + "--" + gregorianCalendar.get(Calendar.DAY_OF_MONTH));
        ummalquraCalendar.setTime(gregorianCalendar.getTime());
        return new GregorianCalendar(ummalquraCalendar.get(Calendar.YEAR), ummalquraCalendar.get(Calendar.MONTH), ummalquraCalendar.get(Calendar.DAY_OF_MONTH)).getTime();
    }

    /**
     * month starts at 0, as GregorianCalendar takes it.
     */
    public static Date gregorianToHijri(int year, int month, int day) {
        GregorianCalendar c = new GregorianCalendar(year, month, day);
        return gregorianToHijri(c.getTime());
    }

    /*
    convert Hijri to Gregorian date
     */
    public static Date hijriToGregorian(Date date) {
        // Reverses gregorianToHijri: the date's year, month and day are read as Hijri values, an
        // Umm al-Qura calendar is built from them, and its true instant is returned.
        Calendar calendarDate = Calendar.getInstance();
        calendarDate.setTime(date);
        UmmalquraCalendar ummalquraCalendar = new UmmalquraCalendar(calendarDate.get(Calendar.YEAR), calendarDate.get(Calendar.MONTH), calendarDate.get(Calendar.DAY_OF_MONTH));
        Log.v("H to G U", ummalquraCalendar.get(Calendar.YEAR) + "--" + ummalquraCalendar.get(Calendar.MONTH) + "--" + ummalquraCalendar.get(Calendar.DAY_OF_MONTH));
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTime(ummalquraCalendar.getTime());
        Log.v("H to G G", gregorianCalendar.get(Calendar.YEAR) + "--" + gregorianCalendar.get(Calendar.MONTH) + "--" + gregorianCalendar.get(Calendar.DAY_OF_MONTH));
        return gregorianCalendar.getTime();
    }

}
