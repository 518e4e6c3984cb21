/*
 * Supplies MainActivity2's pager with two pages: page 0 is the events list and page 1 a
 * current-date fragment given the Gregorian and Umm al-Qura dates and the Arabic weekday name.
 * Page titles are fixed strings chosen by position.
 */
package com.drararex;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drararex.Enum.CalendarType;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
class SectionsPagerAdapter extends FragmentPagerAdapter {
    String[] pagerTabTitles;
    EventsRecycleViewAdapter eventsRecycleViewAdapter;
    public SectionsPagerAdapter(FragmentManager fm, String[] pagerTabTitles, EventsRecycleViewAdapter eventsRecycleViewAdapter) {
        super(fm);
        this.pagerTabTitles = pagerTabTitles;
        this.eventsRecycleViewAdapter = eventsRecycleViewAdapter;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        switch (position) {
            case 0:
                return new EventsList();
            case 1:
                // The three date strings are read when getItem runs, so the page shows the date at
                // the moment it was created.
                return CurrentDateFragment.newInstance(
                        Utils.displayCurrentDate(CalendarType.GREGORIAN, Utils.CURRENT_DATE_FORMAT),
                        Utils.displayCurrentDate(CalendarType.UMALQURA, Utils.CURRENT_DATE_FORMAT),
                        Utils.displayCurrentDateInArabic(CalendarType.GREGORIAN, "EEEE"));
            default:
                return null;
        }
    }

    /**
     * Must match the cases in getItem and getPageTitle; position 2 would get a null fragment from
     * getItem.
     */
    @Override
    public int getCount() {
        // Show 2 total pages.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "باقي على";
            case 1:
                return "تاريخ اليوم";
        }
        return "no title";
    }
}
