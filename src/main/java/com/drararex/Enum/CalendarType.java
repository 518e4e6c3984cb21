/*
 * Calendar an event's date is kept in; events store this ordinal.
 */
package com.drararex.Enum;

public enum CalendarType {
    UMALQURA,//0
    GREGORIAN; //1
}
