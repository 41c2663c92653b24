/*
 * Holds the mutable data that TimelineCellView.setCellData reads to fill one timeline cell. Every
 * field has a default, so a new object already renders: empty texts, state NOT_SPECIFIED and a
 * time-style timestamp set to the moment of construction. The time pattern is chosen from the
 * device's 12/24-hour setting when the object is built.
 */
package com.sap.cloud.mobile.fiori.timeline;

import android.content.Context;

import com.sap.cloud.mobile.fiori.timeline.views.TimelineCellView;

import java.util.Date;

/** What a timeline cell shows: state, headline, description, attribute, due date and how the date is formatted. */
public class TimelineCellData {
    private TimelineCellView.TimelineCellState mState = TimelineCellView.TimelineCellState.NOT_SPECIFIED;
    private String mHeadline = "";
    private String mDescription = "";
    private String mAttribute = "";
    /**
     * Defaults to the construction time; setting null later hides both timestamp lines in the
     * cell.
     */
    private Date mDueDate = new Date();
    private TimelineCellView.TimelineCellTimestampType mTimestampType = TimelineCellView.TimelineCellTimestampType.TIME;
    /**
     * SimpleDateFormat pattern; "MMM" gives the short month name in the default locale, e.g. "Mar"
     * for March in English.
     */
    private String mMonthFormat = "MMM";
    private String mTimeFormat;

    public TimelineCellData(Context context) {
        // For 14:05, "HH:mm" gives "14:05" and "hh:mm a" gives "02:05 PM" in an English locale.
        // The setting is read once here, so a later change on the device does not reach this
        // object.
        mTimeFormat = android.text.format.DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm a";
    }

    public TimelineCellView.TimelineCellState getState() { return mState; }
    public void setState(TimelineCellView.TimelineCellState state) { mState = state; }
    public String getHeadline() { return mHeadline; }
    public void setHeadline(String headline) { mHeadline = headline; }
    public String getDescription() { return mDescription; }
    public void setDescription(String description) { mDescription = description; }
    public String getAttribute() { return mAttribute; }
    public void setAttribute(String attribute) { mAttribute = attribute; }
    public Date getDueDate() { return mDueDate; }
    public void setDueDate(Date dueDate) { mDueDate = dueDate; }
    public TimelineCellView.TimelineCellTimestampType getTimestampType() { return mTimestampType; }
    public void setTimestampType(TimelineCellView.TimelineCellTimestampType type) { mTimestampType = type; }
    public String getMonthFormat() { return mMonthFormat; }
    public void setMonthFormat(String format) { mMonthFormat = format; }
    public String getTimeFormat() { return mTimeFormat; }
    public void setTimeFormat(String format) { mTimeFormat = format; }
}
