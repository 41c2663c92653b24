/*
 * Shows one row of table data either as a GridTableRow of columns or, when Utility.isTablet
 * reports false at construction, as an ObjectCell whose fields receive the columns. Only one of
 * the two child views is created, and each setter checks which one to forward to. In compact mode
 * fieldOf decides, column by column, which ObjectCell field a value goes to, using either an
 * explicit mapping or the column types, and setContents and the paint accessors both go through
 * it. Column types and the mapping therefore need to be set before contents or paints are applied.
 */
package com.sap.cloud.mobile.fiori.object;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sap.cloud.mobile.fiori.common.Utility;

/**
 * A grid (table) row. On wide screens it is a {@link GridTableRow} of columns; in compact mode
 * (phones) the columns are shown in an {@link ObjectCell}, each on the field the column mapping
 * names (by default in the order headline, subheadline, footnote, status, substatus).
 */
public class GridObjectCell extends FrameLayout {
    /**
     * Targets a column can be sent to in compact mode; NONE drops the column.
     */
    public enum ObjectCellField {
        NONE, HEADLINE, SUB_HEADLINE, FOOTNOTE, STATUS, SUB_STATUS, DETAIL_IMAGE, FIRST_ICON, SECOND_ICON, THIRD_ICON, SECONDARY_ACTION
    }

    /**
     * Order in which text columns fill the cell when no mapping is set: the first text column is
     * the headline, the second the subheadline, and so on; a sixth text column gets NONE.
     */
    private static final ObjectCellField[] DEFAULT_TEXT_FIELDS = {
            ObjectCellField.HEADLINE, ObjectCellField.SUB_HEADLINE, ObjectCellField.FOOTNOTE, ObjectCellField.STATUS, ObjectCellField.SUB_STATUS};

    /**
     * Fixed at construction; the cell never switches between the two layouts afterwards.
     */
    private final boolean mCompact;
    private ObjectCell mObjectCell;
    private GridTableRow mGridTableRow;
    private ObjectCellField[] mMapping;
    /**
     * Starts empty rather than null so fieldOf can loop over it before setColumnTypes is called.
     */
    private Class<?>[] mTypes = new Class<?>[0];
    private boolean mHeader;

    public GridObjectCell(Context context) {
        this(context, null);
    }

    public GridObjectCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCompact = !Utility.isTablet(context);
        if (mCompact) {
            mObjectCell = new ObjectCell(context);
            addView(mObjectCell, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            mGridTableRow = new GridTableRow(context);
            int pad = getResources().getDimensionPixelSize(com.sap.cloud.mobile.fiori.R.dimen.object_cell_medium_margin);
            mGridTableRow.setPadding(pad, pad / 2, pad, pad / 2);
            addView(mGridTableRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public boolean isCompact() {
        return mCompact;
    }

    public ObjectCell getObjectCell() {
        return mObjectCell;
    }

    public GridTableRow getGridTableRow() {
        return mGridTableRow;
    }

    public boolean getHeader() {
        return mHeader;
    }

    /** A header row shows column titles; in compact mode it is hidden (the cells name their fields). */
    public void setHeader(boolean header) {
        mHeader = header;
        // Only compact cells hide; a tablet header row stays visible so its columns can show
        // titles.
        if (mCompact) setVisibility(header ? GONE : VISIBLE);
    }

    public void setColumnTypes(Class<?>... types) {
        // Kept in compact mode too, where fieldOf uses the types to pick fields when no mapping is
        // set.
        mTypes = types;
        if (mGridTableRow != null) mGridTableRow.setColumnTypes(types);
    }

    public void setColumnWidths(float... widths) {
        if (mGridTableRow != null) mGridTableRow.setColumnWidths(widths);
    }

    /**
     * A mapping replaces the type-based choice in fieldOf entirely; columns past its end or mapped
     * to null become NONE.
     */
    public void setColumnMapping(ObjectCellField... mapping) {
        mMapping = mapping;
    }

    public void setLines(int lines) {
        if (mObjectCell != null) mObjectCell.setLines(lines);
    }

    public void setSecondaryActionOnClickListener(View.OnClickListener listener) {
        if (mObjectCell != null) mObjectCell.setSecondaryActionOnClickListener(listener);
    }

    /**
     * Without a mapping, a non-text column becomes the detail image, except that the last column
     * becomes the secondary action when it is not also the first; text columns take
     * DEFAULT_TEXT_FIELDS in turn, counting only the text columns before them. Example with types
     * {ImageView, TextView, TextView, ImageView}: column 0 gives DETAIL_IMAGE, column 1 has no
     * text column before it and gives HEADLINE, column 2 counts one and gives SUB_HEADLINE, and
     * column 3 is last and gives SECONDARY_ACTION.
     */
    private ObjectCellField fieldOf(int column) {
        if (mMapping != null) return column < mMapping.length && mMapping[column] != null ? mMapping[column] : ObjectCellField.NONE;
        int text = 0;
        for (int i = 0; i < column && i < mTypes.length; i++) {
            if (TextView.class.isAssignableFrom(mTypes[i])) text++;
        }
        if (column < mTypes.length && !TextView.class.isAssignableFrom(mTypes[column])) {
            return column == mTypes.length - 1 && column > 0 ? ObjectCellField.SECONDARY_ACTION : ObjectCellField.DETAIL_IMAGE;
        }
        return text < DEFAULT_TEXT_FIELDS.length ? DEFAULT_TEXT_FIELDS[text] : ObjectCellField.NONE;
    }

    public void setContents(Object... contents) {
        if (mGridTableRow != null) {
            mGridTableRow.setContents(contents);
            return;
        }
        ObjectCell cell = mObjectCell;
        // Statuses and icons are set per index, so they are cleared first to drop values from the
        // previous binding; text fields need no clearing because each mapped column overwrites its
        // own.
        cell.clearStatuses();
        cell.clearIcons();
        for (int i = 0; i < contents.length; i++) {
            Object content = contents[i];
            // Each content is offered in both forms: a CharSequence as it is, any other non-null
            // object through toString, and a Drawable separately, so each field takes the form it
            // needs; a null content clears a text field.
            CharSequence text = content instanceof CharSequence ? (CharSequence) content : content == null ? null : content.toString();
            Drawable drawable = content instanceof Drawable ? (Drawable) content : null;
            switch (fieldOf(i)) {
                case HEADLINE: cell.setHeadline(text); break;
                case SUB_HEADLINE: cell.setSubheadline(text); break;
                case FOOTNOTE: cell.setFootnote(text); break;
                // Status fields accept either form: a Drawable becomes an image status and
                // anything else a text status, at index 0 for STATUS and 1 for SUB_STATUS.
                case STATUS: if (drawable != null) cell.setStatus(drawable, 0, null); else cell.setStatus(text, 0); break;
                case SUB_STATUS: if (drawable != null) cell.setStatus(drawable, 1, null); else cell.setStatus(text, 1); break;
                case DETAIL_IMAGE: cell.setDetailImage(drawable); break;
                case FIRST_ICON: cell.setIcon(drawable, 0, null); break;
                case SECOND_ICON: cell.setIcon(drawable, 1, null); break;
                case THIRD_ICON: cell.setIcon(drawable, 2, null); break;
                case SECONDARY_ACTION: cell.setSecondaryActionIcon(drawable); break;
                default: break;
            }
        }
    }

    /** The paint of the view showing the column (null for image columns). */
    public TextPaint getTextPaint(int column) {
        View view = viewOf(column);
        // Returns the view's own paint, so changes to it show on the next draw.
        return view instanceof TextView ? ((TextView) view).getPaint() : null;
    }

    public void setTextPaint(int column, TextPaint paint) {
        View view = viewOf(column);
        if (view instanceof TextView && paint != null) {
            TextView text = (TextView) view;
            // Values are copied into the view's paint rather than replacing it; the check skips
            // copying a paint onto itself, as happens when it came from getTextPaint.
            if (text.getPaint() != paint) text.getPaint().set(paint);
            // The colour is also set through setTextColor because a TextView draws with its text
            // colour, not the colour left in its paint.
            text.setTextColor(paint.getColor());
            text.invalidate();
        }
    }

    private View viewOf(int column) {
        // On tablets the column index is the child index in the row; in compact mode it goes
        // through fieldOf, and only text fields have a view, so image fields and NONE give null.
        if (mGridTableRow != null) return mGridTableRow.getColumn(column);
        switch (fieldOf(column)) {
            case HEADLINE: return mObjectCell.mHeadlineView;
            case SUB_HEADLINE: return mObjectCell.mSubheadlineView;
            case FOOTNOTE: return mObjectCell.mFootnoteView;
            case STATUS: return mObjectCell.getStatusView(0);
            case SUB_STATUS: return mObjectCell.getStatusView(1);
            default: return null;
        }
    }

}
