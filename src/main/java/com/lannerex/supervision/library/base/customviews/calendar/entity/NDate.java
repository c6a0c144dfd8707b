/*
 * Holds one calendar day as a LocalDate, plus optional lunar info, holiday names and solar term
 * text. Equality and hashing use localDate alone.
 */
package com.lannerex.supervision.library.base.customviews.calendar.entity;

import java.io.Serializable;
import java.time.LocalDate;

import lunar.LunarInfo;

public class NDate implements Serializable {


    public LocalDate localDate;


    public LunarInfo lunar;

    //阴历节日
    public String lunarHoliday;
    //阳历节日
    public String solarHoliday;


    public String solarTerm;

    public NDate() {
    }

    public NDate(LocalDate date) {
        localDate = date;
    }


    @Override
    public boolean equals(Object anObject) {
        if (anObject instanceof NDate) {
            NDate anotherString = (NDate) anObject;
            return localDate.equals(anotherString.localDate);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only localDate, and gives 0 while it is unset.
        return localDate == null ? 0 : localDate.hashCode();
    }
}
