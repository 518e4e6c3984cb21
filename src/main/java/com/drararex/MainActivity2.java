package com.drararex;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.drararex.Enum.CalendarType;

/**
 * Two-page screen (events list, today's date); MainActivity picks the starting page through the
 * FRAGMENT extra.
 */
public class MainActivity2 extends AppCompatActivity {
    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;
    private EventsRecycleViewAdapter mEventsRecycleViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        //Dum current Date Fragment;
        CurrentDateFragment.newInstance(
                Utils.displayCurrentDate(CalendarType.GREGORIAN, Utils.CURRENT_DATE_FORMAT),
                Utils.displayCurrentDate(CalendarType.UMALQURA, Utils.CURRENT_DATE_FORMAT),
                Utils.displayCurrentDateInArabic(CalendarType.GREGORIAN, "EEEE"));


        //string array
        Utils.interval_types = this.getResources().getStringArray(R.array.interval_type);
        // These fill static Utils fields. They are set before the pager adapter is created below,
        // so pages it builds find them already populated.
        Utils.list_interval_types = this.getResources().getStringArray(R.array.list_interval_type);
        Utils.calendar_types = this.getResources().getStringArray(R.array.calendar_type);
        // list_calendar_types is a fixed two-slot array in Utils; only indices 0 and 1 exist.
        Utils.list_calendar_types[0] = this.getResources().getString(R.string.hejri);
        Utils.list_calendar_types[1]=this.getResources().getString(R.string.ac);
        Utils.thisEventString = this.getString(R.string.this_event);

        //end dum

        mEventsRecycleViewAdapter = new EventsRecycleViewAdapter();
        // Create the adapter that will return a fragment for each of the
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager()
                , getResources().getStringArray(R.array.pager_tab_tites), mEventsRecycleViewAdapter);

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        // Extras are absent when this screen is opened from TodayEvent or AddEvent flows without
        // them; the pager then stays on page 0, the events list.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey(MainActivity.FRAGMENT)) {
                // Only TODAY moves the pager; EVENTS or any other value keeps page 0. Index 1 is
                // the CurrentDateFragment page in SectionsPagerAdapter.getItem.
                if (extras.get(MainActivity.FRAGMENT).toString().equals(MainActivity.TODAY))
                    mViewPager.setCurrentItem(1);
            }
        }



        //change tabs fonts
        changeTabsFont();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_events, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.about_menu_button) {
            Intent intent=new Intent(this,AboutActivity.class);
            startActivity(intent);
            return true;
        }

        // This branch does not return, so the value returned is whatever the superclass decides.
        if (id == R.id.privacy_policy) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/privacy_policy.html"));
            startActivity(browserIntent);
        }

        return super.onOptionsItemSelected(item);
    }

    //change pagers tab font and size
    private void changeTabsFont() {
        // Every child of the strip is cast to TextView and gets the bundled font at 24 sp. Only
        // tabs that exist when onCreate runs are restyled.
        PagerTabStrip pagerTabStrip = findViewById(R.id.pager_tab_strip);
        for (int i = 0; i < pagerTabStrip.getChildCount(); i++) {
            ((TextView) pagerTabStrip.getChildAt(i)).setTypeface(Typeface.createFromAsset(this.getAssets(), "hacen_tunisia_bold.ttf"));
            ((TextView) pagerTabStrip.getChildAt(i)).setTextSize(24);
        }

    }


    public void addEvent(View view) {
        //start add event
        Intent intent = new Intent(this, AddEventActivity.class);
        startActivity(intent);
    }



    /**
     * Starts a new MainActivity rather than finishing this one, so this screen stays on the stack
     * until MainActivity's double-press exit calls finishAffinity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
}
