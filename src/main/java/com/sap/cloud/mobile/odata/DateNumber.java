/*
 * Calendar arithmetic on int fields: month and year lengths under the Gregorian leap rules, and a
 * day count whose years begin in March, which toLocalDate turns back into a date.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Assert;

public abstract class DateNumber {

    public static int daysInMonth(int year, int month) {
        // Only months 1 to 12 are accepted; the default case below returns 0 for any other month.
        Assert.isTrue((month >= 1) && (month <= 12), "/Volumes/Data/home/ppurple/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/calendar/DateNumber.xs:17:9");
        switch(month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
            {
                return 31;
            }
            case 2:
            {
                return isLeapYear(year) ? 29 : 28;
            }
            case 4:
            case 6:
            case 9:
            case 11:
            {
                return 30;
            }
            default:
            {
                return 0;
            }
        }
    }

    public static int daysInYear(int year) {
        return isLeapYear(year) ? 366 : 365;
    }

    /* day number with years counted from March, so the leap day falls at the end of a year */
    static long fromFields(int year, int month, int day) {
        // With a = (month + 9) % 12, March is 0 and February is 11, and y = year - a / 10 moves
        // January and February into the previous year. The result is 365y + y/4 - y/100 + y/400 +
        // (306a + 5)/10 + day - 1. Example: 2000-03-01 gives 730485, and 2000-02-29 (y 1999, a 11)
        // gives 729635 + 499 - 15 + 337 + 28 = 730484.
        return (year - ((month + 9) % 12) / 10) * 365L + (year - ((month + 9) % 12) / 10) / 4 + ((year - ((month + 9) % 12) / 10) / 400 - (year - ((month + 9) % 12) / 10) / 100) + ((((month + 9) % 12) * 306 + 5) / 10 + (day - 1));
    }

    public static boolean isLeapYear(int year) {
        return (year % 4 == 0) && ((year % 100 != 0) || (year % 400 == 0));
    }

    /* inverse of fromFields */
    static LocalDate toLocalDate(long days) {
        // era estimates the March-based year. If the estimate is one too high, doe comes out
        // negative, so era is stepped back and doe is recomputed.
        long era = (10000 * days + 14780) / 3652425;
        long doe = days - (era * 365 + era / 4 - era / 100 + era / 400);
        if (doe < 0) {
            era = era - 1;
            doe = days - (era * 365 + era / 4 - era / 100 + era / 400);
        }
        // m1 is the month counted from March (0 to 11). Example: days 730484 with era 1999 gives
        // doe 365, m1 11, month 2, year 2000 and day 365 - 337 + 1 = 29.
        long m1 = (100 * doe + 52) / 3060;
        long month = (m1 + 2) % 12 + 1;
        long year = era + (m1 + 2) / 12;
        long day = doe - (m1 * 306 + 5) / 10 + 1;
        return LocalDate.of((int)year, (int)month, (int)day);
    }

    static final double JULIAN_DAY_2000 = 1721119.5;

}
