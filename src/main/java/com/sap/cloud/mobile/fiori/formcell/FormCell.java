package com.sap.cloud.mobile.fiori.formcell;

/**
 * A cell of a form: it shows a value, lets the user edit it when editable and reports each change
 * through its {@link CellValueChangeListener}.
 *
 * @param <T> type of the value
 */
public interface FormCell<T> {

    /** The kinds of form cells; {@link #getCellType()} returns the ordinal. */
    enum WidgetType {
        SIMPLE_CELL, NOTE, SWITCH, CHOICE_CONTROL, FILTER, DATE_TIME_PICKER, DURATION_PICKER, GENERIC_LISTPICKER,
        BUTTON, ATTACHMENT, SIGNATURE_CAPTURE_CELL, SIGNATURE_CAPTURE_INLINE, MULTI_SORT, EXTENSION_CELL
    }

    /** Receives the new value each time the user changes the value of a cell. */
    abstract class CellValueChangeListener<T> {
        public abstract void cellChangeHandler(T value);

        /** The text the cell shows for the new value; null keeps the cell's own text. */
        public CharSequence updatedDisplayText(T value) {
            return null;
        }
    }

    boolean isEditable();

    void setEditable(boolean editable);

    int getCellType();

    T getValue();

    void setValue(T value);

    @SuppressWarnings("rawtypes")
    CellValueChangeListener getCellValueChangeListener();

    @SuppressWarnings("rawtypes")
    void setCellValueChangeListener(CellValueChangeListener listener);
}
