/*
 * How an event repeats; events store the ordinal and are compared against it.
 */
package com.drararex.Enum;

public enum IntervalType {
    ONCE,
    MONTHLY,
    YEARLY;

}
