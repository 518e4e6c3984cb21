package com.drararex;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.drararex.Enum.CalendarType;
import com.drararex.Enum.IntervalType;
import com.drararex.events.Event2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

public class Utils2 {

    public static final String RESAVE_EVENT_TO_EDITACTION = "resave_event_to_edit";
    public static final String RESAVE_NEW_EVENT_ACTION = "resave_new_event";

    public static final String DATE_FORMAT = "dd/MM/yyyy";
    public static final int RC_PHOTO_PICKER = 222;
    public static ArrayList<Event2> events = new ArrayList<Event2>();
    public static Event2 eventToAdd = null;

    /**
     * Returns a date whose year, month and day are the Hijri date of the given day, as
     * hijriToGregorian reads them; the time of day is dropped.
     */
    public static Date gregorianToHijri(Date date) {
        Calendar gregorian = Calendar.getInstance();
        gregorian.setTime(date);

        GregorianCalendar gregorianCalendar = new GregorianCalendar(gregorian.get(Calendar.YEAR),
                gregorian.get(Calendar.MONTH),
                gregorian.get(Calendar.DATE));
        Calendar ummalquraCal = new UmmalquraCalendar();
        ummalquraCal.setTime(gregorianCalendar.getTime());

        return new GregorianCalendar(ummalquraCal.get(Calendar.YEAR), ummalquraCal.get(Calendar.MONTH), ummalquraCal.get(Calendar.DATE)).getTime();
    }

    /**
     * Reads the date's year, month and day as Gregorian fields and uses them as Umm al-Qura year,
     * month (0-based) and day.
     */
    public static Date hijriToGregorian(Date date) {
        Calendar gregorian = Calendar.getInstance();
        gregorian.setTime(date);

        Calendar ummalquraCal = new UmmalquraCalendar(gregorian.get(Calendar.YEAR),
                gregorian.get(Calendar.MONTH),
                gregorian.get(Calendar.DATE));
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTime(ummalquraCal.getTime());
        return gregorianCalendar.getTime();
    }

    /**
     * Unpadded day/month/year as stored on the event, e.g. day 5, month 3, year 1445 gives
     * "5/3/1445".
     */
    public static String getDateTextFromEvent(Event2 eventToAdd) {
        return eventToAdd.getDay() + "/" + eventToAdd.getMonth() + "/" + eventToAdd.getYear();
    }

    /**
     * Expects at least three values in year, month, day order, e.g. (2024, 3, 5) gives "5/3/2024";
     * fewer throws ArrayIndexOutOfBoundsException.
     */
    public static String getDateTextFromEvent(int... input) {
        return input[2] + "/" + input[1] + "/" + input[0];
    }

    public static final int REQUST_EVENT_CODE = 111;

    /**
     * The options must already hold outWidth and outHeight. Returns 1 when the image already fits.
     * Example: 4000x3000 at 500x500 gives halves of 2000x1500, then 1, 2, 4, and 4 decodes to
     * 1000x750.
     */
    public static int calculateInSampleSize(BitmapFactory.Options o, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = o.outHeight;
        final int width = o.outWidth;
        int inSampleSize = 1;
        Log.d("MemoryInformation", "image height: " + height + "---image width: " + width);

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        Log.d("MemoryInformation", "inSampleSize: " + inSampleSize);

        return inSampleSize;
    }

    /**
     * Valid positions run from 0 to the list size inclusive, and the size itself appends. Any
     * other position shows a toast and leaves the list unchanged.
     */
    public static void addEventInSelectedPositon(Event2 eventToAdd, int position, Context con) {

        ArrayList<Event2> first = new ArrayList<>();
        ArrayList<Event2> second = new ArrayList<>();
        if (!(position < 0 || position > events.size())) {
            for (int i = 0; i < (position); i++) {
                first.add(events.get(i));
            }
            for (int i = (position); i < events.size(); i++) {
                second.add(events.get(i));
            }

            // Both halves are copied first, so clearing here loses no element.
            events.clear();

            for (int i = 0; i < first.size(); i++) {
                events.add(first.get(i));
            }

            events.add(eventToAdd);

            for (int i = 0; i < second.size(); i++) {
                events.add(second.get(i));
            }
        } else {
            Toast.makeText(con, "error in input", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the whole days from today's midnight to the event date. For monthly and yearly
     * events a past date is rolled forward and the event itself is changed to match. A one-time
     * past event returns its negative count.
     */
    public static long calculateTwoDateDiffer(Event2 event) {
        Date today = null;
        Date eventDay = null;
        if (event.getCalendarType() == CalendarType.GREGORIAN.ordinal()) {
            // Event months are 1-based while Calendar months are 0-based.
            eventDay = eventDate(event);
            try {
                // Formatting and parsing again with a day-only pattern cuts the current time down
                // to midnight.
                today = new SimpleDateFormat(DATE_FORMAT).parse(new SimpleDateFormat(DATE_FORMAT).format(GregorianCalendar.getInstance().getTime()));

            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (event.getCalendarType() == CalendarType.UMALQURA.ordinal()) {
            try {
                today = new SimpleDateFormat(DATE_FORMAT).parse(new SimpleDateFormat(DATE_FORMAT).format(UmmalquraCalendar.getInstance().getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            eventDay = eventDate(event);
        }
        Log.v("utils.calcTwoDiff", new SimpleDateFormat(DATE_FORMAT).format(today) + "--" + new SimpleDateFormat(DATE_FORMAT).format(eventDay));
        int remainingDays = 0;
        do {
            long diff = eventDay.getTime() - today.getTime();

            // Rounded, since a daylight-saving change between the two midnights makes the span
            // an hour more or less than whole days.
            remainingDays = (int) Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
            if (remainingDays < 0) {
                // Past date: move it forward by the event's interval until it is not negative
                if (event.getEventInterval() == IntervalType.MONTHLY.ordinal()) {
                    // Moves the stored event, so the new occurrence is kept.
                    event.add(Calendar.MONTH, 1);
                } else if (event.getEventInterval() == IntervalType.YEARLY.ordinal()) {
                    event.add(Calendar.YEAR, 1);
                } else if (event.getEventInterval() == IntervalType.ONCE.ordinal()) {
                    break;
                }
                // The next date is built from the moved event in its own calendar, as above.
                eventDay = eventDate(event);
                Log.v("utils.calcTwoDiffer", "loop remain " + remainingDays);
            }
            Log.v("utils.calcTwoDiffer", "loop" + event.getEventName());
        } while (remainingDays < 0);
        return remainingDays;
    }

    /** The event's date at midnight in its own calendar; event months are 1-based. */
    private static Date eventDate(Event2 event) {
        if (event.getCalendarType() == CalendarType.UMALQURA.ordinal())
            return new UmmalquraCalendar(event.getYear(), event.getMonth() - 1, dayInMonth(event)).getTime();
        return new GregorianCalendar(event.getYear(), event.getMonth() - 1, event.getDay()).getTime();
    }

    /**
     * The event's day of month. A Hijri month too short for it (the 30th in a 29-day month) gives
     * that month's last day, since UmmalquraCalendar throws on a day its month lacks.
     */
    public static int dayInMonth(Event2 event) {
        if (event.getCalendarType() != CalendarType.UMALQURA.ordinal()) return event.getDay();
        return Math.min(event.getDay(), new UmmalquraCalendar(event.getYear(), event.getMonth() - 1, 1).lengthOfMonth());
    }

    /**
     * Also rolls recurring events forward, through calculateTwoDateDiffer. A future day means not
     * ended and a past day ended. On the day itself the event has ended once its hour and minute
     * are reached, and an equal minute already counts as ended.
     */
    public static boolean endedEvent(Event2 event) {
        long days = calculateTwoDateDiffer(event);
        if (days > 0) return false;
        if (days < 0) return true;

        Calendar c = Calendar.getInstance();
        long hourDiff = event.getHour() - c.get(Calendar.HOUR_OF_DAY);
        long minuteDiff = event.getMinute() - c.get(Calendar.MINUTE);
        if (hourDiff < 0) return true;
        if ((hourDiff) == 0) if ((minuteDiff) <= 0) return true;
        return false;
    }


    /**
     * Hours 12 to 23 get م and hours 0 to 11 get ص. 0 shows as 12 and minutes are zero-padded,
     * e.g. (15, 7) gives "3:07 م".
     */
    public static String hours_12_format(int hour, int min) {

        String time = "";
        String m = "";
        if (hour > 12) {
            m = "م";
            hour = hour - 12;

        } else if (hour == 0) {
            hour = hour + 12;
            m = "ص";
        } else if (hour == 12) {
            m = "م";
        } else {
            m = "ص";
        }
        time = hour + ":" + (min < 10 ? "0" + min : String.valueOf(min)) + " " + m;
        return time;
    }
}
