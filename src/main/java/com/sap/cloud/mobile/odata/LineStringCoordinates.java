package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * A list of <code>PointCoordinates</code>.
 */
public class LineStringCoordinates extends ListBase implements Iterable<PointCoordinates> {
    /**
     * The empty list.
     */
    public static final LineStringCoordinates empty = new LineStringCoordinates(Integer.MIN_VALUE);

    /**
     * Constructs an empty list whose backing storage expands.
     */
    public LineStringCoordinates() {
        // Four slots up front; the backing storage grows past this as elements are added.
        this(4);
    }

    /**
     * Constructs an empty list whose backing storage expands.
     */
    public LineStringCoordinates(int capacity) {
        super(capacity);
    }

    /**
     * Appends a point coordinates to the list.
     */
    public final void add(PointCoordinates item) {
        getUntypedList().add(item);
    }

    /**
     * Appends the line string coordinates to this list.
     */
    public final void addAll(LineStringCoordinates items) {
        getUntypedList().addAll(items.getUntypedList());
    }

    /**
     * Appends a point coordinates to the list and returns `this`.
     */
    public final LineStringCoordinates addThis(PointCoordinates item) {
        add(item);
        return this;
    }

    /**
     * Returns a shallow copy of this list.
     *
     * Any future changes to this list do not affect the copy.
     */
    public final LineStringCoordinates copy() {
        // Slicing from 0 to the end gives a new list holding the same element references, so
        // adding to or removing from either list leaves the other alone.
        return slice(0);
    }

    @Override  @SuppressWarnings("unchecked")
    public DataValue copyMutable() {
        // Each element is cloned with DataValue.cloneMutable and cast back, so the new list does
        // not hand out this list's point objects.
        return List_map_data_LineStringCoordinates.call(this, item -> {
            return Any_as_data_PointCoordinates.cast(DataValue.cloneMutable(item));
        });
    }

    /**
     * Returns the elements which match a condition.
     */
    public final LineStringCoordinates filter(Function1<PointCoordinates, Boolean> test) {
        int resultCount = length();
        // The result can be far shorter than the source, so it starts small and grows. A source of
        // 1000 points gives an initial capacity of 4.
        final int countLimit = 4; // cap the initial capacity
        if (resultCount > countLimit) resultCount = countLimit;
        LineStringCoordinates results = new LineStringCoordinates(resultCount);
        int count = length();
        for (int index = 0; index < count; index += 1) {
            PointCoordinates item = get(index);
            if (test.call(item)) {
                results.add(item);
            }
        }
        return results;
    }

    /**
     * Returns the first point coordinates.
     */
    public final PointCoordinates first() {
        return Any_as_data_PointCoordinates.cast(getUntypedList().first());
    }

    String formatWKT() {
        return formatWKT(true);
    }

    String formatWKT(boolean isOuter) {
        CharBuffer sb = new CharBuffer();
        // Only a top-level line string carries the "LineString" keyword. When nested in a larger
        // shape it is just the parenthesised point list.
        sb.append(isOuter ? "LineString" : ""); sb.append("(");
        // Points are written without their own keyword and joined by commas, so two points give
        // "LineString(p1,p2)", where p1 and p2 are each point's text.
        sb.append(List_mapTo_data_LineStringCoordinates_StringList.call(this, item -> item.formatWKT(false, false)).join(",")); sb.append(")");
        return sb.toString();
    }

    /**
     * Constructs a list containing the elements of a Java generic list.
     */
    public static LineStringCoordinates from(List<PointCoordinates> items) {
        // The Java list is wrapped, and share then builds the typed list from its elements.
        return share(new GenericList<PointCoordinates>(items).toAnyList());
    }

    /**
     * Returns the element at a position.
     */
    public final PointCoordinates get(int index) {
        return Any_as_data_PointCoordinates.cast(getUntypedList().get(index));
    }

    /**
     * Returns whether the list includes a point coordinates.
     */
    public final boolean includes(PointCoordinates item) {
        // indexOf signals absence with -1, so any other result means the item is present.
        return indexOf(item) != -1;
    }

    /**
     * Returns the index of the first occurrence of a point coordinates value.
     *
     * Returns -1 when not present.
     */
    public final int indexOf(PointCoordinates item) {
        return indexOf(item, 0);
    }

    /**
     * Returns the index of the first occurrence of a point coordinates value
     * starting at index `startAt`.
     *
     * Returns -1 when not present.
     */
    public final int indexOf(PointCoordinates item, int startAt) {
        return getUntypedList().indexOf(item, startAt);
    }

    /**
     * Inserts a line string coordinates before a position.
     */
    public final void insertAll(int index, LineStringCoordinates items) {
        getUntypedList().insertAll(index, items.getUntypedList());
    }

    /**
     * Inserts a point coordinates before a position.
     */
    public final void insertAt(int index, PointCoordinates item) {
        getUntypedList().insertAt(index, item);
    }

    /**
     * Returns an iterator over the elements of this list.
     */
    @Override
    public Iterator<PointCoordinates> iterator() {
        return toGeneric().iterator();
    }

    /**
     * Returns the last point coordinates.
     */
    public final PointCoordinates last() {
        return Any_as_data_PointCoordinates.cast(getUntypedList().last());
    }

    /**
     * Returns the index of the last occurrence of a point coordinates value.
     *
     * Returns -1 when not present.
     */
    public final int lastIndexOf(PointCoordinates item) {
        // A startAt of Integer.MAX_VALUE means no element is left out of the backward search
        // because of where it starts.
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    /**
     * Returns the index of the last occurrence of a point coordinates value
     * starting at index `startAt`.
     *
     * Returns -1 when not present.
     */
    public final int lastIndexOf(PointCoordinates item, int startAt) {
        return getUntypedList().lastIndexOf(item, startAt);
    }

    /**
     * Constructs a list containing the given elements.
     */
    public static LineStringCoordinates of(PointCoordinates... items) {
        // The exact element count is known here, so the capacity fits the result.
        LineStringCoordinates list = new LineStringCoordinates(items.length);
        for (PointCoordinates item : items) {
            list.add(item);
        }
        return list;
    }

    static LineStringCoordinates parseWKT(String text) {
        return parseWKT(text, true);
    }

    static LineStringCoordinates parseWKT(String text, boolean isOuter) {
        // isOuter decides whether the "LineString" keyword must come before the parentheses.
        // Nested coordinates have only the parentheses.
        text = WellKnownText.expectKindParens(text, "LineString", isOuter);
        StringList parts = WellKnownText.splitWithComma(text);
        LineStringCoordinates result = new LineStringCoordinates(parts.length());
        int count = parts.length();
        for (int index = 0; index < count; index += 1) {
            String part = parts.get(index);
            // Points inside a line string are parsed as bare coordinates, without a "Point"
            // keyword.
            result.add(PointCoordinates.parseWKT(part, false));
        }
        // Runs after parsing, so empty parentheses are rejected here. The error message quotes the
        // text inside the parentheses.
        if (result.length() < 1) {
            throw WellKnownTextException.withMessage(CharBuffer.join2("Invalid line string coordinates (at least one point is required): ", text));
        }
        return result;
    }

    /**
     * Returns a copy of this list with the order of its elements reversed.
     */
    public LineStringCoordinates reversed() {
        LineStringCoordinates copy = copy();
        // Only the copy is reversed; this list keeps its order.
        copy.reverse();
        return copy;
    }

    /**
     * Replaces an element of the list.
     */
    public final void set(int index, PointCoordinates value) {
        getUntypedList().set(index, value);
    }

    /**
     * Makes a new list with the same element data as an existing list.
     */
    public static LineStringCoordinates share(ListBase base) {
        // Every element of base that is a PointCoordinates is copied into the new list, in order.
        // Other elements are skipped and set toBase.
        UntypedList bin = base.getUntypedList();
        int count = bin.length();
        LineStringCoordinates list = new LineStringCoordinates(count);   // assumes elements are usually correct
        boolean toBase = false;
        for (int index = 0; index < count; index += 1) {
            Object value = bin.get(index);
            if (value instanceof PointCoordinates) {
                list.add((PointCoordinates)value);
            } else {
                toBase = true;
            }
        }
        // With no skipped elements, the new list adopts base's storage and the copy is discarded.
        // With any skipped element, base is switched to the new list's filtered storage. For
        // example, base [p1, "x", p2] ends up sharing [p1, p2]. Either way, both lists then share
        // one storage.
        list.shareWith(base, toBase);
        return list;
    }

    /**
     * Returns the single point coordinates.
     */
    public final PointCoordinates single() {
        return Any_as_data_PointCoordinates.cast(getUntypedList().single());
    }

    /**
     * Returns a new list containing the elements between `start` and the end.
     */
    public final LineStringCoordinates slice(int start) {
        return slice(start, Integer.MAX_VALUE);
    }

    /**
     * Returns a new list containing the elements between `start` and `end - 1`.
     */
    public final LineStringCoordinates slice(int start, int end) {
        UntypedList bin = getUntypedList();
        // Both bounds are normalised by the untyped list, which lets the no-end form pass
        // Integer.MAX_VALUE. The capacity is end - start.
        start = bin.startRange(start);
        end = bin.endRange(end);
        LineStringCoordinates list = new LineStringCoordinates(end - start);
        list.getUntypedList().addRange(bin, start, end);
        return list;
    }

    /**
     * Sorts the list elements using a `comparison` function.
     *
     * The elements are sorted in increasing order when the result of applying
     * `comparison` to a pair of elements in the list as arguments is `true`.
     */
    public final void sortBy(Function2<PointCoordinates, PointCoordinates, Boolean> comparePt) {
        // comparePt(a, b) returning true means a belongs before b.
        sortWith(new OrderBy(comparePt));
    }
    static class OrderBy extends Comparer {
        public OrderBy(Function2<PointCoordinates, PointCoordinates, Boolean> p) {
            set_increasing(p);
        }

        @Override
        public int compare(Object objectLeft, Object objectRight) {
            PointCoordinates left = Any_as_data_PointCoordinates.cast(objectLeft);
            PointCoordinates right = Any_as_data_PointCoordinates.cast(objectRight);
            // Returns 1 only when `right` must come before `left`. Every other pair, including
            // `left` before `right`, gives 0, and a negative value is never returned.
            return get_increasing().call(right, left) ? 1 : 0;
        }

        // properties
        @SuppressWarnings("unchecked")
        private final Function2<PointCoordinates, PointCoordinates, Boolean> get_increasing() {
            // The function is only ever set by the constructor.
            return CheckProperty.isDefined(this, "_increasing", __storage_increasing);
        }
        private final void set_increasing(Function2<PointCoordinates, PointCoordinates, Boolean> value) {
            __storage_increasing = value;
        }
        private Function2<PointCoordinates, PointCoordinates, Boolean> __storage_increasing;
    }

    /**
     * Returns a sorted shallow copy of this list using the default element ordering.
     */
    public final LineStringCoordinates sorted() {
        LineStringCoordinates copy = copy();
        // Sorting the copy leaves this list's order untouched.
        copy.sort();
        return copy;
    }

    /**
     * Returns a sorted shallow copy of this list with element ordering determined by the
     * given function.
     */
    public final LineStringCoordinates sortedBy(Function2<PointCoordinates, PointCoordinates, Boolean> comparePt) {
        LineStringCoordinates copy = copy();
        // Only the copy is reordered; this list keeps its order.
        copy.sortBy(comparePt);
        return copy;
    }

    /**
     * Adapts this list to a Java generic list.
     *
     * Each get element must be a point coordinates.
     */
    public List<PointCoordinates> toGeneric() {
        // Element reads through the adapter go through this list, which is why each element must
        // be a point coordinates.
        return new GenericList<PointCoordinates>(this);
    }
}
