/*
 * Drives the event list, the add and edit form, alarms, the boot broadcast and the home-screen
 * widget under Robolectric. Most tests first write events through gson_helper, then build a screen
 * or send a broadcast, and finally read back the stored list, the scheduled alarms, notifications
 * or the next started activity. The stored list is the state that links each test's setup to its
 * checks. Dates are built relative to today, so the expected day counts hold on any run date, with
 * the 23:59 minute handled as a case of its own. The day-count tests compare Utils2 against
 * java.time's own Gregorian and Hijri arithmetic.
 */
package com.drararex;

import static com.drararex.Screens.idle;
import static com.drararex.Screens.dialog;
import static com.drararex.Screens.next;
import static com.drararex.Screens.ok;
import static com.drararex.Screens.pickHijri;
import static com.drararex.Screens.shown;
import static com.drararex.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drararex.Enum.CalendarType;
import com.drararex.Enum.IntervalType;
import com.drararex.events.Event2;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * The Robolectric runner lets the alarm manager, notification manager, app widget manager and main
 * looper be inspected and driven through their shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Events store the calendar type as the enum's ordinal, so these compare directly with
     * getCalendarType().
     */
    private static final int G = CalendarType.GREGORIAN.ordinal(), H = CalendarType.UMALQURA.ordinal();

    /** An event daysAhead days from today (Gregorian) at hour:minute. */
    static Event2 event(String name, int daysAhead, int hour, int minute) {
        // Moves the current time by whole days and keeps only the date fields. For example, 10
        // days ahead of 25 January gives 4 February.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        // Calendar months are 0-based and events keep a 1-based month, hence the +1, so February
        // is stored as 2.
        return event(name, G, day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), hour, minute);
    }

    static Event2 event(String name, int calendar, int year, int month, int day, int hour, int minute) {
        Event2 e = new Event2();
        e.setEventName(name);
        e.setCalendarType(calendar);
        e.setYear(year);
        e.setMonth(month);
        e.setDay(day);
        e.setHour(hour);
        e.setMinute(minute);
        return e;
    }

    /**
     * Saves the given events as one list in argument order; later assertions rely on list position
     * 0, 1, … matching that order.
     */
    private void store(Event2... events) {
        gson_helper.addEvent(new ArrayList<>(Arrays.asList(events)), app);
    }

    /**
     * Reads the names back in stored order, so the checks cover order as well as content.
     */
    private List<String> storedNames() {
        List<String> names = new ArrayList<>();
        for (Event2 e : gson_helper.retreiveEventsArray(app)) names.add(e.getEventName());
        return names;
    }

    private RecyclerView eventsList(MainActivity2 screen) {
        return shown(screen).findViewById(R.id.events_RV);
    }

    /**
     * The day and second counters are DonutProgress rings, and their text is read directly.
     */
    private static String ring(View row, int id) {
        return ((DonutProgress) row.findViewById(id)).getText();
    }

    /**
     * The shadow exposes the alarms the code scheduled, for counting, peeking and firing.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * The running event is stored first and the ended one second, so the adapter positions match
     * that order.
     */
    @Test
    public void listShowsRingsAndMarksEndedEvents() throws Exception {
        Event2 ended = event("عيد", -2, 10, 0);
        ended.setEnded(true);
        store(event("سفر", 10, 23, 59), ended);
        MainActivity2 screen = Robolectric.buildActivity(MainActivity2.class).setup().get();
        RecyclerView list = eventsList(screen);
        assertEquals(2, list.getChildCount());

        View running = list.findViewHolderForAdapterPosition(0).itemView;
        Calendar now = Calendar.getInstance();
        // An event at 23:59 ten days ahead shows 9 rather than 10 while the clock is inside 23:59,
        // so the expected count follows the current minute.
        boolean lastMinute = now.get(Calendar.HOUR_OF_DAY) == 23 && now.get(Calendar.MINUTE) == 59;
        assertEquals("سفر", ((TextView) running.findViewById(R.id.name_TV)).getText().toString());
        assertEquals(lastMinute ? "9" : "10", ring(running, R.id.days_PP));
        assertEquals(View.VISIBLE, running.findViewById(R.id.seconds_PP).getVisibility());

        View over = list.findViewHolderForAdapterPosition(1).itemView;
        // An ended row has the ended marker and a trailing space appended to its name, and its day
        // ring reads 0.
        assertEquals("عيد (منتهي) ", ((TextView) over.findViewById(R.id.name_TV)).getText().toString());
        assertEquals("0", ring(over, R.id.days_PP));
        assertEquals(View.VISIBLE, over.findViewById(R.id.zero_seconds_PP).getVisibility());

        // Going back from the list screen starts MainActivity, which next() reports as the next
        // started activity's class.
        screen.onBackPressed();
        assertEquals(MainActivity.class, next(screen));
    }

    /**
     * Each row runs its own timer on the main looper, which is why the test checks that nothing is
     * left queued after the screen is destroyed.
     */
    @Test
    public void closingTheListStopsItsTimers() {
        store(event("أ", 5, 12, 0), event("ب", 6, 12, 0));
        ActivityController<MainActivity2> screen = Robolectric.buildActivity(MainActivity2.class).setup();
        assertEquals(2, eventsList(screen.get()).getChildCount());
        screen.pause().stop().destroy();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Running the looper two minutes ahead executes anything still posted. A next task time of
        // zero then means no timer re-posted itself after destroy.
        looper.idleFor(Duration.ofMinutes(2));
        assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
    }

    @Test
    public void addingAHijriEventSavesItFromTheForm() throws Exception {
        MainActivity2 list = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // The add button is found by its string; Robolectric only records the started activity, so
        // the form is built separately below.
        withText(list.findViewById(android.R.id.content), list.getString(R.string.add_event)).performClick();
        assertEquals(AddEventActivity.class, next(list));

        AddEventActivity form = Robolectric.buildActivity(AddEventActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_event_name_picker)).setText("  رمضان ");
        ((RadioGroup) form.findViewById(R.id.rg_select_calender_type)).check(R.id.rb_islamic);
        ((RadioGroup) form.findViewById(R.id.rg_select_event_interval)).check(R.id.rb_yearly);
        // Next Hijri year, so the picked date lies in the future and the save is not refused as
        // past.
        int year = new UmmalquraCalendar().get(Calendar.YEAR) + 1;
        form.findViewById(R.id.date_picker).performClick();
        // pickHijri takes a 0-based month: 8 is shown as 1/9/year and saved as month 9.
        pickHijri(form, year, 8, 1);
        assertEquals("1/9/" + year, ((TextView) form.findViewById(R.id.date_picker)).getText().toString());

        form.findViewById(R.id.button_hour_selector).performClick();
        TimePickerDialog time = (TimePickerDialog) dialog(form, "");
        time.updateTime(18, 30);
        ok(time);
        // 18:30 is shown in 12-hour form with the afternoon marker.
        assertEquals("6:30 م", ((TextView) form.findViewById(R.id.button_hour_selector)).getText().toString());

        form.findViewById(R.id.color_picker_btn).performClick();
        // idle() lets the colour dialog come up before the latest dialog is taken, and after OK it
        // lets the dialog's result be handled.
        idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        form.findViewById(R.id.add_edit_event_button).performClick();
        Event2 saved = gson_helper.retreiveEventsArray(app).get(0);
        // The name was typed with spaces around it and is saved trimmed.
        assertEquals("رمضان", saved.getEventName());
        // Compares calendar type, interval, year, month, day, hour and minute in one list, so a
        // mismatch shows all seven values.
        assertEquals(Arrays.asList(H, IntervalType.YEARLY.ordinal(), year, 9, 1, 18, 30),
                Arrays.asList(saved.getCalendarType(), saved.getEventInterval(), saved.getYear(),
                        saved.getMonth(), saved.getDay(), saved.getHour(), saved.getMinute()));
        assertNotNull(saved.getEventColor());
        assertTrue(form.isFinishing());
        assertEquals(MainActivity2.class, next(form));
    }

    /**
     * The form is checked in three steps: nothing filled, a date lost by switching the calendar,
     * and today's date at a time already past.
     */
    @Test
    public void formRefusesEmptyNameNoDateAndEndedTime() {
        AddEventActivity form = Robolectric.buildActivity(AddEventActivity.class).setup().get();
        View done = form.findViewById(R.id.add_edit_event_button);
        done.performClick();
        idle();
        // withText looks for the error text in the decor view, so the test only passes if that
        // message is shown.
        withText(form.getWindow().getDecorView(), "صحح خطأ الادخال");

        ((EditText) form.findViewById(R.id.et_event_name_picker)).setText("موعد");
        // The null dialog is cast so the call binds to the onDateSet that takes the Gregorian
        // picker type; month 0 is January, giving 5 January 2030.
        form.onDateSet((net.alhazmy13.hijridatepicker.date.gregorian.GregorianDatePickerDialog) null, 2030, 0, 5);
        // a new calendar clears the picked date
        ((RadioGroup) form.findViewById(R.id.rg_select_calender_type)).check(R.id.rb_islamic);
        ((RadioGroup) form.findViewById(R.id.rg_select_calender_type)).check(R.id.rb_gregorial);
        done.performClick();
        // With the date cleared by the calendar switch, saving writes nothing.
        assertTrue(storedNames().isEmpty());

        Calendar today = Calendar.getInstance();
        // Today's date with 00:00 is a moment already past, so the form shows the ended-time
        // toast, stores nothing and stays open.
        form.onDateSet((net.alhazmy13.hijridatepicker.date.gregorian.GregorianDatePickerDialog) null,
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        form.findViewById(R.id.button_hour_selector).performClick();
        TimePickerDialog time = (TimePickerDialog) dialog(form, "");
        time.updateTime(0, 0);
        ok(time);
        done.performClick();
        assertEquals("توقيت الحدث منتهي", ShadowToast.getTextOfLatestToast());
        assertTrue(storedNames().isEmpty());
        assertFalse(form.isFinishing());
    }

    /**
     * Opens the position selector, found by its "position_selector" tag, and collects its row
     * labels in display order.
     */
    private List<String> positionRows(AddEventActivity form) {
        form.findViewById(R.id.button_position_selector).performClick();
        AlertDialog rows = (AlertDialog) dialog(form, "position_selector");
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < rows.getListView().getCount(); i++) labels.add(rows.getListView().getItemAtPosition(i).toString());
        return labels;
    }

    @Test
    public void editingMovesAnEventToThePickedPlace() {
        store(event("أ", 5, 12, 0), event("ب", 6, 12, 0), event("ج", 7, 12, 0));
        // The edit action plus a position opens the form on the stored event at that index.
        Intent edit = new Intent(app, AddEventActivity.class).setAction("resave_event_to_edit").putExtra("position", 0);
        AddEventActivity form = Robolectric.buildActivity(AddEventActivity.class, edit).setup().get();
        assertEquals("أ", ((EditText) form.findViewById(R.id.et_event_name_picker)).getText().toString());
        assertEquals("تعديل حدث", ((TextView) form.findViewById(R.id.add_edie_title)).getText().toString());

        // For the first of three events the rows are its current place, one step down, and a row
        // after the last event ج; the list names the last event rather than the current one.
        assertEquals(Arrays.asList(" 1- الموقع الحالي", "2- إزاحة درجة للأسفل", "3- بعد: \n   \"ج\""), positionRows(form));
        AlertDialog rows = (AlertDialog) dialog(form, "position_selector");
        // Picking the third row sets the button to "3", and saving moves the renamed event to the
        // end: ب, ج, أأ.
        shadowOf(rows).clickOnItem(2);
        ok(rows);
        assertEquals("3", ((TextView) form.findViewById(R.id.button_position_selector)).getText().toString());
        ((EditText) form.findViewById(R.id.et_event_name_picker)).setText("أأ");
        form.findViewById(R.id.add_edit_event_button).performClick();
        assertEquals(Arrays.asList("ب", "ج", "أأ"), storedNames());

        // With the list now ب, ج, أأ, a new event offers four rows: the start, after ب, after ج,
        // and the end.
        AddEventActivity add = Robolectric.buildActivity(AddEventActivity.class).setup().get();
        // the time a new event is saved with unless another is picked
        assertEquals("23:59", ((TextView) add.findViewById(R.id.button_hour_selector)).getText().toString());
        assertEquals(Arrays.asList(" 1- في البداية", "2- بعد: \n   \"ب\"", "3- بعد: \n   \"ج\"", "4- في النهاية"),
                positionRows(add));
        AlertDialog newRows = (AlertDialog) dialog(add, "position_selector");
        // Row 1 is "after ب", so the new event د is saved between ب and ج.
        shadowOf(newRows).clickOnItem(1);
        ok(newRows);
        ((EditText) add.findViewById(R.id.et_event_name_picker)).setText("د");
        // 1 January 2031 (month 0) is a future date, so this save is accepted.
        add.onDateSet((net.alhazmy13.hijridatepicker.date.gregorian.GregorianDatePickerDialog) null, 2031, 0, 1);
        add.findViewById(R.id.add_edit_event_button).performClick();
        assertEquals(Arrays.asList("ب", "د", "ج", "أأ"), storedNames());
    }

    /**
     * Tapping delete only opens a confirmation; the stored list changes only after the positive
     * button.
     */
    @Test
    public void deleteAsksFirst() {
        store(event("أ", 5, 12, 0), event("ب", 6, 12, 0));
        RecyclerView list = eventsList(Robolectric.buildActivity(MainActivity2.class).setup().get());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delet_IV).performClick();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("أ", "ب"), storedNames());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("ب"), storedNames());
    }

    /**
     * Both events share the time 23:59, and their month and day sums are equal (1+26 and 2+25), so
     * two separate alarms show that each event keeps its own.
     */
    @Test
    public void alarmIconSetsAndCancelsEachEventsOwnAlarm() {
        // the same time on 1/26 and 2/25, whose month and day add up the same
        store(event("أ", G, 2040, 1, 26, 23, 59), event("ب", G, 2040, 2, 25, 23, 59));
        RecyclerView list = eventsList(Robolectric.buildActivity(MainActivity2.class).setup().get());
        View first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.alert_IV);
        View second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.alert_IV);
        first.performClick();
        second.performClick();
        // Two scheduled alarms means the second did not replace the first, and the stored alarm
        // flag is turned on as well.
        assertEquals(2, alarms().getScheduledAlarms().size());
        assertTrue(gson_helper.retreiveEventsArray(app).get(0).isAlarm());

        // an edit saves the event with its alarm off and cancels the alarm at its old time
        Intent edit = new Intent(app, AddEventActivity.class).setAction("resave_event_to_edit").putExtra("position", 0);
        AddEventActivity form = Robolectric.buildActivity(AddEventActivity.class, edit).setup().get();
        form.findViewById(R.id.button_hour_selector).performClick();
        TimePickerDialog time = (TimePickerDialog) dialog(form, "");
        time.updateTime(8, 0);
        ok(time);
        form.findViewById(R.id.add_edit_event_button).performClick();
        assertFalse(gson_helper.retreiveEventsArray(app).get(0).isAlarm());
        // Saving the edit at 8:00 left only the second event's alarm in place.
        assertEquals(1, alarms().getScheduledAlarms().size());

        // The row view taken before the edit is clicked again; a second tap switches that event's
        // alarm off and cancels it.
        second.performClick();
        assertEquals(0, alarms().getScheduledAlarms().size());
        assertFalse(gson_helper.retreiveEventsArray(app).get(1).isAlarm());
    }

    @Test
    public void firedAlarmOpensTodayEventAndNotifies() throws Exception {
        store(event("أ", 5, 12, 0), event("ب", 6, 12, 0));
        // The alarm is set directly on the stored first event, then fired; idle() lets the
        // receiver run.
        new EventAlarm().setAlarm(app, gson_helper.retreiveEventsArray(app).get(0));
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Firing gives exactly one notification, titled with the event name, and starts
        // TodayEvent.
        assertEquals(1, shadowOf(notifications).size());
        assertEquals("أ", String.valueOf(shadowOf(notifications).getAllNotifications().get(0).extras.get(Notification.EXTRA_TITLE)));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TodayEvent.class.getName(), opened.getComponent().getClassName());

        // TodayEvent is built from the recorded intent, since Robolectric does not launch it.
        TodayEvent today = Robolectric.buildActivity(TodayEvent.class, opened).setup().get();
        assertEquals("أ", ((TextView) today.findViewById(R.id.name_TV)).getText().toString());
        // Showing the event removes it from storage, leaving ب.
        assertEquals(Arrays.asList("ب"), storedNames());
        withText(today.findViewById(android.R.id.content), today.getString(R.string.ok)).performClick();
        assertEquals(MainActivity2.class, next(today));
        // Pressing OK returns to the list and clears the notification.
        assertEquals(0, shadowOf(notifications).size());
    }

    /**
     * Only "أ" has both a future date and the alarm flag; "ب" has no alarm and "ج" is yesterday,
     * so the boot broadcast sets exactly one alarm.
     */
    @Test
    public void bootRearmsRunningEventsWithAlarms() {
        Event2 on = event("أ", 5, 12, 0), off = event("ب", 6, 12, 0), past = event("ج", -1, 23, 59);
        on.setAlarm(true);
        past.setAlarm(true);
        store(on, off, past);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(1, alarms().getScheduledAlarms().size());
    }

    @Test
    public void widgetShowsTheEventPickedForIt() throws Exception {
        ComponentName provider = new ComponentName(app, EventWidget.class);
        // Reads the widget provider's meta-data XML and skips parser events until the
        // appwidget-provider element, whose configure attribute must name AppWidgetConfig.
        XmlResourceParser info = app.getPackageManager().getReceiverInfo(provider, PackageManager.GET_META_DATA)
                .loadXmlMetaData(app.getPackageManager(), AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        while (info.getName() == null || !info.getName().equals("appwidget-provider")) info.next();
        assertEquals(AppWidgetConfig.class.getName(), info.getAttributeValue("http://schemas.android.com/apk/res/android", "configure"));

        store(event("أ", 5, 12, 0), event("ب", 10, 12, 0));
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(EventWidget.class, R.layout.app_widget);
        // The configure activity gets the new widget's ID under EXTRA_APPWIDGET_ID, as the system
        // would pass it.
        Intent place = new Intent(app, AppWidgetConfig.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        AppWidgetConfig config = Robolectric.buildActivity(AppWidgetConfig.class, place).setup().get();
        RecyclerView events = shown(config).findViewById(R.id.widget_RV);
        // Tapping the second row finishes the configuration with RESULT_OK and stores the widget
        // ID on event 1.
        events.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        assertEquals(id, gson_helper.retreiveEventsArray(app).get(1).getWidgetID());

        // the widget just placed, before any update, shows the event and opens the app
        View widget = widgets.getViewFor(id);
        // The widget shows the bound event's name and its 10-day count without any onUpdate call.
        assertEquals("ب", ((TextView) widget.findViewById(R.id.appwidget_text)).getText().toString());
        assertEquals("10", ((TextView) widget.findViewById(R.id.appwidget_text_remain)).getText().toString());
        widget.findViewById(R.id.widget_layout).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), opened.getComponent().getClassName());

        // with a second widget updated after it, a tap still opens the app with its own ID
        ArrayList<Event2> bound = gson_helper.retreiveEventsArray(app);
        // A second widget is bound to event 0, and the whole list is written back so both bindings
        // are stored.
        int other = widgets.createWidget(EventWidget.class, R.layout.app_widget);
        bound.get(0).setWidgetID(other);
        gson_helper.addEvent(bound, app);
        // After updating both widgets, the first still shows ب, and a tap on it starts the app
        // carrying its own ID under the "appWidgetId" extra, the value of EXTRA_APPWIDGET_ID.
        new EventWidget().onUpdate(app, AppWidgetManager.getInstance(app), new int[]{id, other});
        assertEquals("ب", ((TextView) widgets.getViewFor(id).findViewById(R.id.appwidget_text)).getText().toString());
        widgets.getViewFor(id).findViewById(R.id.widget_layout).performClick();
        assertEquals(id, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("appWidgetId", 0));
    }

    /**
     * Counts whole days from today's midnight, taking the floor of the milliseconds difference.
     * For a target on 1 April at 15:00 seen on 10 March, the gap is 22 days and 15 hours, so the
     * result is 22.
     */
    private static long daysUntil(Calendar date) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return (long) Math.floor((date.getTimeInMillis() - today.getTimeInMillis()) / 86400000.0);
    }

    /**
     * calculateTwoDateDiffer also rolls a repeating event's stored date forward, and the checks
     * read the event's fields afterwards.
     */
    @Test
    public void dayCountRollsRepeatingEventsForward() {
        assertEquals(10, Utils2.calculateTwoDateDiffer(event("أ", 10, 12, 0)));
        assertEquals(-3, Utils2.calculateTwoDateDiffer(event("أ", -3, 12, 0)));

        // monthly, first of the month two months ago: next first of a month
        Calendar first = Calendar.getInstance();
        // A monthly event on the 1st, two months back. The expected next date is today if today is
        // the 1st, otherwise the 1st of next month.
        first.add(Calendar.MONTH, -2);
        Event2 monthly = event("ش", G, first.get(Calendar.YEAR), first.get(Calendar.MONTH) + 1, 1, 12, 0);
        monthly.setEventInterval(IntervalType.MONTHLY.ordinal());
        Calendar next = Calendar.getInstance();
        if (next.get(Calendar.DAY_OF_MONTH) > 1) next.add(Calendar.MONTH, 1);
        next.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals(daysUntil(next), Utils2.calculateTwoDateDiffer(monthly));
        // Compares days since the epoch of the expected date with the event's rolled year and
        // month, showing that the call updated the event in place.
        assertEquals(next.getTime().getTime() / 86400000,
                new java.util.GregorianCalendar(monthly.getYear(), monthly.getMonth() - 1, 1).getTime().getTime() / 86400000);

        // yearly, two years ago tomorrow: tomorrow this year
        Event2 yearly = event("س", 1, 12, 0);
        // Two years before tomorrow, rolled to tomorrow's year. Building the year from another
        // tomorrow-event keeps this right on 31 December.
        yearly.setYear(yearly.getYear() - 2);
        yearly.setEventInterval(IntervalType.YEARLY.ordinal());
        assertEquals(1, Utils2.calculateTwoDateDiffer(yearly));
        assertEquals(event("س", 1, 12, 0).getYear(), yearly.getYear());

        // a Hijri yearly event moves on to its next Hijri year
        HijrahDate hijri = HijrahDate.now();
        // The 1st of this Hijri month two years back. The 1st of this month this year has passed
        // unless today is the 1st, so steps of 12 months give the next one.
        Event2 hijriYearly = event("ه", H, hijri.get(ChronoField.YEAR) - 2, hijri.get(ChronoField.MONTH_OF_YEAR), 1, 12, 0);
        hijriYearly.setEventInterval(IntervalType.YEARLY.ordinal());
        assertEquals(hijriDaysUntil(1, 12), Utils2.calculateTwoDateDiffer(hijriYearly));

        // a Hijri monthly event on the 30th, from last year's Dhu al-Hijjah, to the next 30th
        // (or last day of a 29-day month) in the months that follow
        Event2 hijriMonthly = hijriMonthlyFromLastYear();
        // The event must roll to a later month on day 30, or the last day of a shorter month, in a
        // year no earlier than this one.
        assertEquals(hijriDaysUntil(30, 1), Utils2.calculateTwoDateDiffer(hijriMonthly));
        assertTrue(hijriMonthly.getMonth() <= 12 && hijriMonthly.getYear() >= hijri.get(ChronoField.YEAR));
    }

    @Test
    public void dayCountIsWholeDaysAcrossADaylightSavingChange() {
        TimeZone zone = TimeZone.getDefault();
        ZoneId newYork = ZoneId.of("America/New_York");
        // The default zone is set to New York for the count and restored in finally, so later
        // tests see the original zone.
        TimeZone.setDefault(TimeZone.getTimeZone(newYork));
        try {
            // the day after the next spring-forward, or else a one-time event the day before the last
            java.time.zone.ZoneOffsetTransition next = newYork.getRules().nextTransition(Instant.now());
            // If the next transition is a gap (spring forward), the day after it is used;
            // otherwise the day before the previous transition is used, which lies in the past.
            // Either way the count spans a 23- or 25-hour day.
            LocalDate day = next.isGap() ? next.getDateTimeBefore().toLocalDate().plusDays(1)
                    : newYork.getRules().previousTransition(Instant.now()).getDateTimeBefore().toLocalDate().minusDays(1);
            // ChronoUnit.DAYS between local dates ignores the hour length, so it gives the
            // whole-day count expected of Utils2.
            assertEquals(ChronoUnit.DAYS.between(LocalDate.now(newYork), day), Utils2.calculateTwoDateDiffer(
                    event("أ", G, day.getYear(), day.getMonthValue(), day.getDayOfMonth(), 12, 0)));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private static Event2 hijriMonthlyFromLastYear() {
        // Day 30 of the last month of last Hijri year, at 23:59, repeating monthly.
        Event2 monthly = event("ح", H, HijrahDate.now().get(ChronoField.YEAR) - 1, 12, 30, 23, 59);
        monthly.setEventInterval(IntervalType.MONTHLY.ordinal());
        return monthly;
    }

    /**
     * Days from today to the first date on day (or its month's last day) that is not before
     * today, from this Hijri month on in steps of step months; worked out with java.time.
     */
    private static long hijriDaysUntil(int day, int step) {
        HijrahDate today = HijrahDate.now(), month = today.with(ChronoField.DAY_OF_MONTH, 1), date;
        // Math.min clamps the day to the month's length. For example, on the 15th of a 29-day
        // month with day 30 and step 1, the candidate is the 29th, which is not before today,
        // giving 14.
        while ((date = month.with(ChronoField.DAY_OF_MONTH, Math.min(day, month.lengthOfMonth()))).isBefore(today))
            month = month.plus(step, ChronoUnit.MONTHS);
        return ChronoUnit.DAYS.between(today, date);
    }

    @Test
    public void aRolledHijriEventIsStoredWithAMonthThatOpensAgain() {
        // The event starts in month 12 of last year, so rolling it forward has to wrap the month
        // back into 1–12.
        store(hijriMonthlyFromLastYear());
        RecyclerView list = eventsList(Robolectric.buildActivity(MainActivity2.class).setup().get());
        // switching the alarm on stores the rolled event and sets its alarm
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.alert_IV).performClick();
        assertEquals(1, alarms().getScheduledAlarms().size());
        Event2 stored = gson_helper.retreiveEventsArray(app).get(0);
        assertTrue(stored.getMonth() >= 1 && stored.getMonth() <= 12);

        // A fresh list screen reads the rolled event from storage. Its ring shows the Hijri day
        // count, one less during 23:59.
        list = eventsList(Robolectric.buildActivity(MainActivity2.class).setup().get());
        Calendar now = Calendar.getInstance();
        boolean lastMinute = now.get(Calendar.HOUR_OF_DAY) == 23 && now.get(Calendar.MINUTE) == 59;
        assertEquals(String.valueOf(hijriDaysUntil(30, 1) - (lastMinute ? 1 : 0)),
                ring(list.findViewHolderForAdapterPosition(0).itemView, R.id.days_PP));
    }

    /**
     * An event counts as ended once its minute has begun: tomorrow at 00:00 is running, yesterday
     * at 23:59 and today at 00:00 are ended, and today at 23:59 is ended only during that minute.
     */
    @Test
    public void anEventEndsOnceItsDayAndTimePass() {
        Calendar now = Calendar.getInstance();
        assertFalse(Utils2.endedEvent(event("أ", 1, 0, 0)));
        assertTrue(Utils2.endedEvent(event("أ", -1, 23, 59)));
        assertTrue(Utils2.endedEvent(event("أ", 0, 0, 0)));
        assertEquals(now.get(Calendar.HOUR_OF_DAY) == 23 && now.get(Calendar.MINUTE) == 59,
                Utils2.endedEvent(event("أ", 0, 23, 59)));
    }

    /**
     * With milliseconds cleared, the alarm must trigger between 100 ms and 1100 ms after the
     * expected time.
     */
    private void assertRingsAt(Calendar expected) {
        expected.set(Calendar.MILLISECOND, 0);
        long late = alarms().getNextScheduledAlarm().triggerAtTime - expected.getTimeInMillis();
        assertTrue("ms after: " + late, late >= 100 && late < 1100);
    }

    @Test
    public void alarmRingsAtTheEventsTimeInItsCalendar() {
        // UmmalquraCalendar months are 0-based, so month 8 there is the stored month 9, the 1st at
        // 8:30 next Hijri year.
        int hijriYear = new UmmalquraCalendar().get(Calendar.YEAR) + 1;
        new EventAlarm().setAlarm(app, event("ه", H, hijriYear, 9, 1, 8, 30));
        assertRingsAt(new UmmalquraCalendar(hijriYear, 8, 1, 8, 30, 0));

        // Stored month 3 is GregorianCalendar month 2, which is 15 March 2040 at 21:05.
        new EventAlarm().setAlarm(app, event("م", G, 2040, 3, 15, 21, 5));
        assertRingsAt(new java.util.GregorianCalendar(2040, 2, 15, 21, 5));

        // a time already past today rings at that time tomorrow
        new EventAlarm().setAlarm(app, event("ي", 0, 0, 0));
        // Midnight today has passed, so the alarm is expected at midnight tomorrow; the
        // three-field GregorianCalendar constructor gives 00:00.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertRingsAt(new java.util.GregorianCalendar(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH),
                tomorrow.get(Calendar.DAY_OF_MONTH)));
    }
}
