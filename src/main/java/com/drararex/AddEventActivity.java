/*
 * Screen for creating a new event or editing a stored one, then saving the whole event list back
 * through gson_helper. On start it loads the stored list and wires the calendar-type and interval
 * radio groups and the date, time, position and colour pickers. When launched with the edit action
 * and a position, it fills the inputs from that event. Picker callbacks write into the activity's
 * fields (customDate, hour, minute, newPosition, the colour on event), and the done button checks
 * those fields, copies them into event, inserts or replaces it in the list, saves, opens
 * MainActivity2 and finishes.
 */
package com.drararex;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.google.android.material.snackbar.Snackbar;
import com.drararex.Enum.CalendarType;
import com.drararex.Enum.IntervalType;
import com.drararex.events.Event2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;

import net.alhazmy13.hijridatepicker.date.gregorian.GregorianDatePickerDialog;
import net.alhazmy13.hijridatepicker.date.hijri.HijriDatePickerDialog;
import net.alhazmy13.hijridatepicker.time.TimePickerDialog;

public class AddEventActivity extends AppCompatActivity implements
        HijriDatePickerDialog.OnDateSetListener,
        GregorianDatePickerDialog.OnDateSetListener,
        SelectPositionDialog.OnSelectPositionClickListener {
    //for radioGroup
    RadioGroup calenderTypeRadioGroup;
    RadioGroup intervalTypeRadioGroup;
    /**
     * Calendar and interval are kept as enum ordinals, the same int form Event2 stores and that
     * the edit path switches on below.
     */
    int calenderType = CalendarType.GREGORIAN.ordinal();
    int intervalType = IntervalType.ONCE.ordinal();

    EditText mEventNameEditText;
    String eventName = "";

    Button mHourselector;
    TextView mDateLable;

    TextView mEventDateButton;
    Button mPositionSelector;
    /**
     * Date picked by either picker, with the month counted from 1; a day, month or year of zero
     * counts as no date and blocks saving.
     */
    CustomDate customDate = new CustomDate();
    /**
     * Time saved when the user neither picks a time nor edits a stored event: 23:59.
     */
    int hour = 23;
    int minute = 59;

    int pickedColor=Color.WHITE;
    CircleImageView color_picker_btn;



    /**
     * The only Event2 that gets saved; the colour picker writes into it before the done button
     * copies the other inputs in.
     */
    Event2 event = new Event2();
    TextView titel, done;
    Intent intent;
    /**
     * curentPosition is the edited event's index, or -1 for a new event; newPosition is the index
     * to save at, where -1 means append.
     */
    int curentPosition = -1, newPosition = -1;
    ArrayList<Event2> events;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_event);
        this.overridePendingTransition(R.anim.slide_down, R.anim.slide_up);

        intent = getIntent();
        // Loaded once here; the save path changes this in-memory list and writes all of it back.
        events = gson_helper.retreiveEventsArray(this);

        mEventNameEditText = findViewById(R.id.et_event_name_picker);
        mEventDateButton = findViewById(R.id.date_picker);
        intervalTypeRadioGroup = findViewById(R.id.rg_select_event_interval);
        calenderTypeRadioGroup = findViewById(R.id.rg_select_calender_type);
        titel = findViewById(R.id.add_edie_title);
        mDateLable = findViewById(R.id.date_label);
        done = findViewById(R.id.add_edit_event_button);
        mHourselector = findViewById(R.id.button_hour_selector);
        mPositionSelector = findViewById(R.id.button_position_selector);

        color_picker_btn = findViewById(R.id.color_picker_btn);

        // The label starts at the default 23:59 and is replaced when an event is loaded or a time
        // is picked.
        mHourselector.setText(hour + ":" + minute);




        mEventDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker shown follows the calendar radio choice made before the tap.
                if (calenderType == CalendarType.GREGORIAN.ordinal())
                    showGregorialPicker();
                else
                    showHijriPicker();

            }
        });
        calenderTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_islamic:
                        mEventDateButton.setHint("التاريخ الهجري");
                        calenderType = CalendarType.UMALQURA.ordinal();
                        break;
                    case R.id.rb_gregorial:
                        mEventDateButton.setHint("التاريخ الميلادي");
                        calenderType = CalendarType.GREGORIAN.ordinal();

                        break;
                }
                // Switching calendar makes any picked date meaningless, since its numbers belong
                // to the other calendar, so the text and customDate are cleared and a new date
                // must be picked.
                mEventDateButton.setText("");
                customDate.setAllZero();

            }
        });


        intervalTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_once:
                        intervalType = IntervalType.ONCE.ordinal();
                        break;
                    case R.id.rb_monthly:
                        intervalType = IntervalType.MONTHLY.ordinal();
                        break;
                    case R.id.rb_yearly:
                        intervalType = IntervalType.YEARLY.ordinal();
                        break;
                }
            }
        });

        // Edit mode needs both the edit action and a position extra; otherwise both positions stay
        // -1 and the screen adds a new event.
        if (intent != null && intent.getAction() != null && intent.getAction().equals(Utils2.RESAVE_EVENT_TO_EDITACTION)) {
            curentPosition = intent.getIntExtra("position", -1);
            newPosition = curentPosition;//set this to to save current position
            /* for Event editing
             *once we choose the element to edit we display it first
             */
            if (curentPosition != -1) {
                // This local event shadows the field: it only fills the inputs, while this.event,
                // a fresh object, is what gets saved.
                Event2 event = events.get(curentPosition);

                //set interVal state
                switch (event.getEventInterval()) {
                    // check() fires the interval listener registered above, so intervalType
                    // follows the stored value; values other than 0, 1 and 2 leave it unchanged.
                    case 0:
                        intervalTypeRadioGroup.check(R.id.rb_once);
                        break;
                    case 1:
                        intervalTypeRadioGroup.check(R.id.rb_monthly);
                        break;
                    case 2:
                        intervalTypeRadioGroup.check(R.id.rb_yearly);
                        break;
                }

                //set date state
                switch (event.getCalendarType()) {
                    // These checks also fire the calendar listener, which clears the date text and
                    // customDate, so the date is restored only after them.
                    case 0:
                        calenderTypeRadioGroup.check(R.id.rb_islamic);

                        break;

                    case 1:
                        calenderTypeRadioGroup.check(R.id.rb_gregorial);
                        break;

                }

                //set event text field
                mEventNameEditText.setText(event.getEventName());

                //set date text
                mEventDateButton.setText(Utils2.getDateTextFromEvent(event));

                //set cutomDate;
                customDate.setmYear(event.getYear());
                customDate.setmMonth(event.getMonth());
                customDate.setmDay(event.getDay());

                //set hour
                mHourselector.setText(event.getHour() + ":" + event.getMinute());
                // The stored time is copied into the fields so saving without reopening the time
                // picker keeps it.
                this.hour = event.getHour();
                this.minute = event.getMinute();


                if(event.getEventColor() != null)
                {

                    // Color.parseColor throws on a string it cannot read; the colour is also
                    // copied to the saved event so editing does not drop it.
                    color_picker_btn.setBackgroundColor(Color.parseColor(event.getEventColor()));
                    this.event.setEventColor(  event.getEventColor() );
                }
                //set titel
                titel.setText("تعديل حدث");
            }
        }


        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two regexes strip leading and then trailing whitespace, so a name of only
                // spaces becomes empty and is rejected below.
                eventName = mEventNameEditText.getText().toString().replaceAll("^\\s+", "").replaceAll("\\s+$", "");
                boolean isEntryBad =  (eventName.matches("") || customDate.getmDay() == 0 || customDate.getmMonth() == 0 || customDate.getmYear() == 0) ;
                if (isEntryBad) {
                    /*check if there data are void*/
                    Snackbar.make(view,"صحح خطأ الادخال", 2000).show();

                } else {
                    event.setMinute(minute);
                    event.setHour(hour);

                    event.setDay(customDate.getmDay());
                    event.setMonth(customDate.getmMonth());
                    event.setYear(customDate.getmYear());

                    event.setCalendarType(calenderType);
                    event.setEventInterval(intervalType);
                    event.setEventName(eventName);
                    // Saved events always start with the alarm off, whatever the stored one had.
                    event.setAlarm(false);
                    // Computed from the event's own date fields, so those must be set before this
                    // call; the result is stored as an int.
                    event.setAllDays( (int) Utils2.calculateTwoDateDiffer(event));

                    // Utils2.endedEvent decides whether the event is over; such an event is not
                    // saved and a toast is shown instead.
                    if (!Utils2.endedEvent(event)) {
                        if (curentPosition == -1) {
                            // Insert at the chosen index when one was picked, otherwise append.
                            // Example: with 3 events and position 1 picked, the new event goes to
                            // index 1 and the old ones there shift up.
                            if (newPosition != -1 && newPosition != events.size()) {
                                events.add(newPosition, event);
                            } else
                                events.add(event);

                        } else {
                            // The saved event's alarm is off, so the alarm of the event as it was
                            // stored is cancelled.
                            new EventAlarm().cancelAlarm(AddEventActivity.this, events.get(curentPosition));
                            if (curentPosition == newPosition)
                                events.set(curentPosition, event);
                            else {
                                // Remove first, then insert into the shortened list. Example: 4
                                // events, editing index 0 and moving to 3: after removal the size
                                // is 3, so add(3) puts it last.
                                events.remove(curentPosition);
                                events.add(newPosition, event);
                            }

                        }

                        // Writes the full list, so the insert, replace or move above is persisted
                        // in one save.
                        gson_helper.addEvent(events, AddEventActivity.this);

                        // Opens the main screen and closes this one, so back does not return to
                        // the filled form.
                        startActivity(new Intent(AddEventActivity.this, MainActivity2.class));
                        finish();
                    } else
                        Toast.makeText(AddEventActivity.this, "توقيت الحدث منتهي", Toast.LENGTH_SHORT).show();
                }

            }

        });
        //for hour
        mHourselector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHourPicker();
            }
        });

        //for position
        mPositionSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens with the current target index; onSelect, which this activity
                // implements for it, takes the choice.
                SelectPositionDialog.newInstance(newPosition).show(getFragmentManager(), "position_selector");
            }
        });
    }


    /**
     * Opens the Hijri picker at today's Umm al-Qura date with today as the minimum, so past dates
     * cannot be chosen; the result reaches the Hijri onDateSet because this activity is the
     * listener.
     */
    void showHijriPicker() {

        UmmalquraCalendar now = new UmmalquraCalendar();
        HijriDatePickerDialog hijriDatePickerDialog = HijriDatePickerDialog.newInstance(AddEventActivity.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        hijriDatePickerDialog.setMinDate(new UmmalquraCalendar());
        hijriDatePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
        hijriDatePickerDialog.setOkColor(getResources().getColor(R.color.black));
        hijriDatePickerDialog.setCancelColor(getResources().getColor(R.color.colorAccent2));


        hijriDatePickerDialog.show(getFragmentManager(), "HijriDatePickerDialog");
    }

    /**
     * Same as the Hijri picker but with the Gregorian calendar; the result arrives in the
     * Gregorian onDateSet.
     */
    void showGregorialPicker() {
        Calendar now = Calendar.getInstance();
        GregorianDatePickerDialog gregorianDatePickerDialog = GregorianDatePickerDialog.newInstance(AddEventActivity.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        gregorianDatePickerDialog.setMinDate(Calendar.getInstance());
        gregorianDatePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
        gregorianDatePickerDialog.setOkColor(getResources().getColor(R.color.black));
        gregorianDatePickerDialog.setCancelColor(getResources().getColor(R.color.colorAccent2));

        gregorianDatePickerDialog.show(getFragmentManager(), "GregorianDatePickerDialog");
    }

    /**
     * The picker starts at the current time, not the stored one; its callback updates hour and
     * minute and relabels the button in 12-hour form through Utils2.
     */
    void showHourPicker() {
        Calendar now = Calendar.getInstance();
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                AddEventActivity.this.hour = hourOfDay;
                AddEventActivity.this.minute = minute;
                mHourselector.setText(Utils2.hours_12_format(AddEventActivity.this.hour, AddEventActivity.this.minute));
            }
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false);
        timePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
        timePickerDialog.setOkColor(getResources().getColor(R.color.black));
        timePickerDialog.setCancelColor(getResources().getColor(R.color.colorAccent2));

        timePickerDialog.show(getFragmentManager(), "");
    }

    void setEventTime(int hour, int minute) {

    }

    /**
     * Both pickers give months counted from 0, as Calendar does; adding 1 stores them counted from
     * 1, so month index 0 is saved as month 1.
     */
    @Override
    public void onDateSet(HijriDatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        setEventDate(year, monthOfYear + 1, dayOfMonth);


    }

    @Override
    public void onDateSet(GregorianDatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        setEventDate(year, monthOfYear + 1, dayOfMonth);

    }

    /**
     * Stores the date and shows it as day/month/year without padding, so day 5 of month 1 shows as
     * 5/1/ followed by the year.
     */
    void setEventDate(int year, int monthOfYear, int dayOfMonth) {
        customDate.setmDay(dayOfMonth);
        customDate.setmMonth(monthOfYear);
        customDate.setmYear(year);

        String slash = "/";
        mEventDateButton.setText(new StringBuilder().append(dayOfMonth).append(slash).append(monthOfYear).append(slash).append(year));
    }

    /**
     * -1 means nothing was chosen and is ignored; the label shows the 1-based position while
     * newPosition keeps the 0-based index.
     */
    @Override
    public void onSelect(int position) {
        if (position != -1) {
            mPositionSelector.setText((position + 1) + "");
            newPosition = position;
        }
    }

/**
 * Shows the colour dialog seeded with the last picked colour; the chosen colour goes to the button
 * image and, as a hex string, to the saved event.
 */
public void color_picker_show(View view)
{
    dialog.colorDialog(pickedColor,this, new dialog.ColorDialogI() {
        @Override
        public String yes(int color) {
            pickedColor=color;
            ColorDrawable colorDrawable = null;
            try
            {

                 // Integer.toHexString drops leading zeros of the ARGB int, so opaque red
                 // 0xFFFF0000 gives #ffff0000; parseColor accepts 6 or 8 digits, so other lengths
                 // throw and reach the white fallback.
                 colorDrawable = new ColorDrawable(Color.parseColor("#" + Integer.toHexString(pickedColor)));
                 color_picker_btn.setImageDrawable(colorDrawable);
                 event.setEventColor(  "#" + Integer.toHexString(pickedColor) );

            }catch (Exception ex)
            {
                // fall back to white when the color string can't be parsed
                ColorDrawable whiteDrawable = new ColorDrawable(Color.parseColor("#" + Integer.toHexString(Color.WHITE)));
                color_picker_btn.setImageDrawable(whiteDrawable);
                event.setEventColor(  "#" + Integer.toHexString(Color.WHITE) );
            }


            return null;
        }
    });
}

    /**
     * Returns to the main screen without saving; unlike the save path, it does not finish this
     * activity.
     */
    public void back_clck(View v) {
        startActivity(new Intent(AddEventActivity.this, MainActivity2.class) );

    }

}
