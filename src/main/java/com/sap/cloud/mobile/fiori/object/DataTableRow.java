/*
 * A horizontal row that owns one DataTableCellView for each entry of the width array and forwards
 * per-column calls (text, image, edit type, watchers, pickers) to the cell at that index.
 * setColumnWidths comes first: it creates or removes cells to match the array and then reapplies
 * widths, alignment and line limits, and the per-column setters find no cell until it has run. The
 * width settings are stored and applied together by applyWidths. The table's horizontal scroll
 * reaches setStickyOffset to keep the first cell fixed on screen, and the picker listeners wrap
 * the caller's listener so the cell shows the formatted value before the caller is told.
 */
package com.sap.cloud.mobile.fiori.object;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sap.cloud.mobile.fiori.formcell.Duration;
import com.sap.cloud.mobile.fiori.formcell.FormCell;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A row of a data table: one {@link DataTableCellView} per column. Widths are dp; the dynamic
 * column takes what is left of the widest row, within the minimum and maximum widths. In sticky
 * mode the first column stays in place while the table scrolls sideways.
 */
public class DataTableRow extends LinearLayout {
    private boolean mHeader;
    /**
     * Starts empty; setColumnWidths keeps the child count equal to its length, and applyWidths
     * indexes it by child.
     */
    private float[] mWidths = new float[0];
    /**
     * These caps are in pixels, unlike the dp widths; MAX_VALUE means no cap.
     */
    private int mMaxColumnWidth = Integer.MAX_VALUE;
    private int mMaxStickyColumnWidth = Integer.MAX_VALUE;
    private int mMinDynamicColumnWidth;
    /**
     * -1 means no column is raised to the minimum width.
     */
    private int mDynamicColumn = -1;
    private int mLines = 1;
    private int[] mAlignment = new int[0];
    private boolean mSticky;

    public DataTableRow(Context context) {
        this(context, null);
    }

    public DataTableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public boolean getHeader() { return mHeader; }

    public void setHeader(boolean header) {
        mHeader = header;
        // Restyles the existing cells; cells added later are styled as they are created.
        for (int i = 0; i < getChildCount(); i++) style(cell(i));
    }

    public int getMaxColumnWidth() { return mMaxColumnWidth; }
    public void setMaxColumnWidth(int width) { mMaxColumnWidth = width; applyWidths(); }
    public int getMaxStickyColumnWidth() { return mMaxStickyColumnWidth; }
    public void setMaxStickyColumnWidth(int width) { mMaxStickyColumnWidth = width; applyWidths(); }
    public int getMinDynamicColumnWidth() { return mMinDynamicColumnWidth; }
    public void setMinDynamicColumnWidth(int width) { mMinDynamicColumnWidth = width; applyWidths(); }
    public int getDynamicColumn() { return mDynamicColumn; }
    public void setDynamicColumn(int column) { mDynamicColumn = column; applyWidths(); }

    /** One width (dp) per column; this also sets the number of columns. */
    public void setColumnWidths(float... widths) {
        mWidths = widths;
        // Existing cells are kept, so their text and edit types survive a width change; only
        // surplus cells are removed, from the end.
        while (getChildCount() < widths.length) {
            DataTableCellView cell = new DataTableCellView(getContext());
            style(cell);
            addView(cell);
        }
        while (getChildCount() > widths.length) removeViewAt(getChildCount() - 1);
        applyWidths();
        applyTextAlignment();
        // Reapplied so that new cells also get the current line limit and alignment.
        setLines(mLines);
    }

    private void applyWidths() {
        for (int i = 0; i < getChildCount(); i++) {
            // Each width goes from dp to pixels, the dynamic column is raised to its minimum, and
            // then the cap is applied, the sticky cap for the first column while sticky; e.g.
            // 120dp at density 2 is 240px, raised to 300 by a 300px minimum and cut to 280 by a
            // 280px cap.
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mWidths[i], getResources().getDisplayMetrics());
            int max = i == 0 && mSticky ? mMaxStickyColumnWidth : mMaxColumnWidth;
            if (i == mDynamicColumn) px = Math.max(px, mMinDynamicColumnWidth);
            getChildAt(i).setLayoutParams(new LayoutParams(Math.min(px, max), LayoutParams.MATCH_PARENT));
        }
    }

    private void style(DataTableCellView cell) {
        // Bold for header rows; because it goes through getTextView, it styles whichever view the
        // current edit type uses, which is why setCellEditType restyles after changing the type.
        cell.getTextView().setTypeface(null, mHeader ? Typeface.BOLD : Typeface.NORMAL);
    }

    private DataTableCellView cell(int column) {
        // getChildAt gives null for a negative column or one past the last, which the per-column
        // setters check for.
        return (DataTableCellView) getChildAt(column);
    }

    public View getColumn(int column) {
        return column >= 0 && column < getChildCount() ? getChildAt(column) : null;
    }

    public void setText(int column, CharSequence text) {
        DataTableCellView cell = cell(column);
        if (cell != null) cell.setText(text);
    }

    public void setImage(int column, Drawable drawable) {
        DataTableCellView cell = cell(column);
        if (cell != null) cell.setImage(drawable);
    }

    public void setCellEditType(int column, int editType) {
        DataTableCellView cell = cell(column);
        if (cell != null) {
            cell.setEditType(editType);
            style(cell);
        }
    }

    /** Per column: 1 aligns to the end, anything else to the start. */
    public void setTextAlignment(int[] alignment) {
        // Null counts as no alignments, so every column aligns to the start.
        mAlignment = alignment == null ? new int[0] : alignment;
        applyTextAlignment();
    }

    private void applyTextAlignment() {
        for (int i = 0; i < getChildCount(); i++) {
            int gravity = i < mAlignment.length && mAlignment[i] == 1 ? Gravity.END : Gravity.START;
            cell(i).getTextView().setGravity(gravity | Gravity.CENTER_VERTICAL);
        }
    }

    public void setLines(int lines) {
        mLines = lines;
        for (int i = 0; i < getChildCount(); i++) {
            TextView text = cell(i).getTextView();
            // Counts of zero or below become one line; the count is stored so setColumnWidths can
            // apply it to new cells.
            text.setMaxLines(Math.max(1, lines));
        }
    }

    public void setTextWatcher(int column, TextWatcher watcher) {
        DataTableCellView cell = cell(column);
        if (cell != null) cell.setTextWatcher(watcher);
    }

    /** Told the picked date or time; the cell then shows it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setPickerListener(int column, FormCell.CellValueChangeListener<Date> listener) {
        DataTableCellView cell = cell(column);
        if (cell == null) return;
        // Creates the cell's date-time picker if needed; the wrapper writes the formatted value
        // into the cell before the caller's listener runs, and a null value skips the text but
        // still reaches the listener.
        cell.getDateTimePicker().setCellValueChangeListener(new FormCell.CellValueChangeListener<Date>() {
            @Override
            public void cellChangeHandler(Date value) {
                if (value != null) {
                    DateFormat format = cell.getEditType() == DataTableCellView.EDIT_TIME
                            ? DateFormat.getTimeInstance(DateFormat.SHORT) : new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
                    cell.setText(format.format(value));
                }
                if (listener != null) listener.cellChangeHandler(value);
            }
        });
    }

    /** Told the picked duration; the cell then shows it. */
    public void setDurationPickerListener(int column, FormCell.CellValueChangeListener<Duration> listener) {
        DataTableCellView cell = cell(column);
        if (cell == null) return;
        cell.getDurationPicker().setCellValueChangeListener(new FormCell.CellValueChangeListener<Duration>() {
            @Override
            public void cellChangeHandler(Duration value) {
                // The cell shows whatever the Duration's toString returns.
                if (value != null) cell.setText(value.toString());
                if (listener != null) listener.cellChangeHandler(value);
            }
        });
    }

    /** Keeps the first column in view while the table is scrolled sideways by {@code scrollX}. */
    void setStickyOffset(boolean sticky, int scrollX) {
        // The flag is stored before the early return, but applyWidths is not called here, so the
        // sticky cap takes effect only at the next width setter.
        mSticky = sticky;
        if (getChildCount() == 0) return;
        View first = getChildAt(0);
        // Shifting the first cell by the scroll amount cancels the scroll for it; e.g. at scrollX
        // 150 it is drawn 150px right of its place, which is the visible left edge.
        first.setTranslationX(sticky ? scrollX : 0);
        // The first cell is raised above the others only once the row has scrolled, so the cells
        // sliding under it stay behind it.
        first.setTranslationZ(sticky && scrollX > 0 ? 1 : 0);
        // An opaque background stops the cells passing underneath from showing through; a
        // background that is already set is kept.
        if (sticky && first.getBackground() == null) first.setBackgroundColor(Color.WHITE);
    }
}
