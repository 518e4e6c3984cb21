package com.drararex;

/**
 * The date picked in AddEventActivity, month 1-based. All zero means no date is picked yet.
 */
public class CustomDate {
    int mDay, mMonth, mYear;

    public int getmDay() {
        return mDay;
    }

    public void setmDay(int mDay) {
        this.mDay = mDay;
    }

    public int getmMonth() {
        return mMonth;
    }

    public void setmMonth(int mMonth) {
        this.mMonth = mMonth;
    }

    public int getmYear() {
        return mYear;
    }

    public void setmYear(int mYear) {
        this.mYear = mYear;
    }

    public void setAllZero() {
        mDay = 0;
        mMonth = 0;
        mYear = 0;
    }
}
