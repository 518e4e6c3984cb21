/*
 * Holds one debt or item to buy as saved by addDebt. It is Serializable so MyDebtAdapter can pass
 * it in an intent extra.
 */
package com.drararex.MySalary;

import java.io.Serializable;

public class DebtClass implements Serializable {

    String Name;
    /**
     * Milliseconds since the epoch, as set from the date picker; 0 until a date is picked.
     */
    long Date;
    /**
     * Name of a CalendarType constant, telling which calendar the date was picked in.
     */
    String DateType;
    String Color;
    boolean BudgetMinus;
    long Value;

    public DebtClass() {
    }

    public String getDateType() {
        return DateType;
    }

    public void setDateType(String dateType) {
        DateType = dateType;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public boolean isBudgetMinus() {
        return BudgetMinus;
    }

    public void setBudgetMinus(boolean budgetMinus) {
        BudgetMinus = budgetMinus;
    }

    public long getDate() {
        return Date;
    }

    public void setDate(long date) {
        Date = date;
    }

    public long getValue() {
        return Value;
    }

    public void setValue(long value) {
        Value = value;
    }
}
