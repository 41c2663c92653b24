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
 * Spatial coordinates for a polygon.
 */
public class PolygonCoordinates
    extends ListBase
    implements Iterable<LineStringCoordinates>
{
    /**
     * Construct an empty list with default capacity.
     */
    public PolygonCoordinates() {
        this(4);
    }

    /**
     * Construct an empty list with explicit capacity.
     * <p>To optimize later expansions of the list, best results are obtained if
     * the capacity specified is at least as large as the eventual length of the
     * list.
     *
     * @param capacity the initial list capacity.
     */
    public PolygonCoordinates(int capacity) {
        super(capacity);
    }

    /** Append the specified LineStringCoordinates value. */
    public final void add(LineStringCoordinates value) {
        getUntypedList().add(value);
    }

    /**
     * Append all LineStringCoordinates values of the PolygonCoordinates parameter.
     *
     * @param other another source of values.
     */
    public final void addAll(PolygonCoordinates other) {
        getUntypedList().addAll(other.getUntypedList());
    }

    /**
     * Add the specified LineStringCoordinates value then gives this list.
     *
     * <p>This method facilitates <em>chaining</em> operations:
     * <pre><code>list.addThis(v1).addThis(v2).addThis(v3)</code></pre>
     */
    public final PolygonCoordinates addThis(LineStringCoordinates value) {
        add(value);
        return this;
    }

    /** Deep copy. */
    public final PolygonCoordinates copy() {
        // Slicing from 0 passes Integer.MAX_VALUE as the end, which endRange normalizes, so all
        // rings go into a new list.
        return slice(0);
    }

    @Override
    public DataValue copyMutable() {
        // Unlike copy(), which goes through slice, each ring is passed through
        // DataValue.cloneMutable and the result is cast back to LineStringCoordinates.
        return List_map_data_PolygonCoordinates.call(this,
            it -> Any_as_data_LineStringCoordinates.cast(DataValue.cloneMutable(it)));
    }

    /**
     * Specify the filter predicate and gives a new list of matching
     * LineStringCoordinates values.
     *
     * @param predicate filtering function.
     * @return a new list of the LineStringCoordinates values matched by the predicate.
     */
    public final PolygonCoordinates filter(Function1<LineStringCoordinates, Boolean> predicate) {
        int size = length();
        // Capacity is the list length capped at 4. Two rings reserve 2, and ten rings reserve 4
        // and grow as matches are added.
        PolygonCoordinates result = new PolygonCoordinates((size <= 4) ? size : 4);
        for (int i = 0, n = length(); i < n; i += 1) {
            LineStringCoordinates item = get(i);
            if (predicate.call(item)) {
                // The ring that passed the predicate is added as the same object, so both lists
                // refer to it.
                result.add(item);
            }
        }
        return result;
    }

    /** Gets the first LineStringCoordinates value in the list. */
    public final LineStringCoordinates first() {
        return Any_as_data_LineStringCoordinates.cast(getUntypedList().first());
    }

    /**
     * Format numeric coordinates following the WKT standard.
     */
    String formatWKT() {
        return formatWKT(true);
    }

    /**
     * Format numeric coordinates following the WKT standard.
     */
    String formatWKT(boolean allowEmptyValue) {
        CharBuffer buffer = new CharBuffer();
        buffer.append(allowEmptyValue ? "Polygon" : "");
        // Unlike a point, the parentheses are always written here; allowEmptyValue only controls
        // the "Polygon" prefix.
        buffer.append("(");
        // Each ring is written with formatWKT(false), so it carries no kind name of its own. Rings
        // are joined by commas inside a single pair of parentheses: "Polygon(ring,ring)", or
        // "(ring,ring)" without the kind.
        buffer.append(List_mapTo_data_PolygonCoordinates_StringList.call(this, it -> it.formatWKT(false)).join(","));
        buffer.append(")");
        return buffer.toString();
    }

    /**
     * Converts from a generic list.
     * @param items the list source coordinates.
     * @return list of lists for exterior and interior rings.
     */
    public static PolygonCoordinates from(List<LineStringCoordinates> items) {
        // The generic list is converted to an untyped list and then shared, so entries that are
        // not rings are handled by share.
        return PolygonCoordinates.share(new GenericList<LineStringCoordinates>(items).toAnyList());
    }

    /**
     * Gets the LineStringCoordinates value at the specified index.
     *
     * @param index index within list bounds.
     */
    public final LineStringCoordinates get(int index) {
        return Any_as_data_LineStringCoordinates.cast(getUntypedList().get(index));
    }

    /**
     * Determines if the currently stored list contains the specified LineStringCoordinates value.
     *
     * @param item the LineStringCoordinates value.
     *
     * @return true if specified LineStringCoordinates value is found in the currently stored list,
     * otherwise false.
     */
    public final boolean includes(LineStringCoordinates item) {
        return indexOf(item) != -1;
    }

    /**
     * Returns the index of the specified LineStringCoordinates value searching forwards from
     * the start of the list.
     *
     * @param item the LineStringCoordinates value.
     * @return the index of the item or -1 if item was not found.
     */
    public final int indexOf(LineStringCoordinates item) {
        return indexOf(item, 0);
    }

    /**
     * Returns the index of the specified LineStringCoordinates value searching forwards from
     * the start of the list.
     *
     * @param item the LineStringCoordinates value.
     * @param start index within list bounds.
     * @return the index of the item or -1 if item was not found.
     */
    public final int indexOf(LineStringCoordinates item, int start) {
        // Rings are stored without a wrapper, so the item goes to the untyped search as is, unlike
        // the DoubleValue wrapping used for points.
        return getUntypedList().indexOf(item, start);
    }

    /**
     * Insert all the LineStringCoordinates values of the specified argument list at the given
     * index.
     *
     * @param index index within list bounds (inclusive).
     * @param items the PolygonCoordinates to insert.
     */
    public final void insertAll(int index, PolygonCoordinates items) {
        getUntypedList().insertAll(index, items.getUntypedList());
    }

    /**
     * Inserts the specified LineStringCoordinates value at the given index.
     *
     * @param index index within list bounds (inclusive).
     * @param item new value to insert.
     */
    public final void insertAt(int index, LineStringCoordinates item) {
        getUntypedList().insertAt(index, item);
    }

    /** Returns an iterator for this list of LineStringCoordinates values. */
    @Override
    public Iterator<LineStringCoordinates> iterator() {
        // Iteration goes through a typed GenericList view, which yields LineStringCoordinates
        // items.
        return toGeneric().iterator();
    }

    /** Gets the last LineStringCoordinates value in the list. */
    public final LineStringCoordinates last() {
        return Any_as_data_LineStringCoordinates.cast(getUntypedList().last());
    }

    /**
     * Returns the last index of the specified LineStringCoordinates value searching backwards
     * from the end of the list.
     *
     * @param item the LineStringCoordinates value.
     *
     * @return the index of the item or -1 if item was not found.
     */
    public final int lastIndexOf(LineStringCoordinates item) {
        // Integer.MAX_VALUE as the start lets the backward search begin at the end of the list
        // whatever its length.
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    /**
     * Returns the last index of the specified LineStringCoordinates value searching backwards
     * from the given start index.
     *
     * @param item the LineStringCoordinates value.
     * @param start index within list bounds (inclusive).
     *
     * @return the index of the item or -1 if item was not found.
     */
    public final int lastIndexOf(LineStringCoordinates item, int start) {
        return getUntypedList().lastIndexOf(item, start);
    }

    /**
     * Converts from LineStringCoordinates values.
     *
     * @param items the exterior and interior rings.
     */
    public static PolygonCoordinates of(LineStringCoordinates... items) {
        // Capacity equals the number of rings given, so filling never needs to grow the list.
        PolygonCoordinates list = new PolygonCoordinates(items.length);
        for (LineStringCoordinates item : items) {
            list.add(item);
        }
        return list;
    }

    /**
     * Parses WKT text with polygon rings.
     */
    static PolygonCoordinates parseWKT(String value) {
        return parseWKT(value, true);
    }

    /**
     * Parses WKT text with polygon rings.
     */
    static PolygonCoordinates parseWKT(String value, boolean allowEmptyValue) {
        // Unlike point parsing, expectKindParens is always called here, so the "Polygon" kind
        // check is never skipped.
        String parens = WellKnownText.expectKindParens(value, "Polygon", allowEmptyValue);
        StringList items = WellKnownText.splitWithComma(parens);
        PolygonCoordinates result = new PolygonCoordinates(items.length());
        for (int i = 0, n = items.length(); i < n; i += 1) {
            String item = items.get(i);
            // Each ring is parsed with allowEmptyValue false. Any exception from that call ends
            // the whole polygon parse, and no partial result is returned.
            LineStringCoordinates ring = LineStringCoordinates.parseWKT(item, false);
            result.add(ring);
        }
        // A polygon without any ring is rejected, but only after all rings have parsed. The
        // message quotes the text returned by expectKindParens.
        if (result.length() < 1) throw WellKnownTextException.withMessage(CharBuffer.join2("Invalid polygon coordinates (at least one ring is required): ", parens));
        return result;
    }

    /**
     * Deep copy and reverse.
     *
     * @return a new list with reversed LineStringCoordinates values.
     */
    public PolygonCoordinates reversed() {
        // The reversal happens on the copy, so this list keeps its ring order.
        PolygonCoordinates result = copy();
        result.reverse();
        return result;
    }

    /** Sets the LineStringCoordinates value at the specified index. */
    public final void set(int index, LineStringCoordinates item) {
        getUntypedList().set(index, item);
    }

    /** Shallow copy that shares internal content. */
    public static PolygonCoordinates share(ListBase from) {
        // Make an identical shallow copy and handle the case of items mistakenly stored as AnyValue
        UntypedList items = from.getUntypedList();
        int size = items.length();
        PolygonCoordinates result = new PolygonCoordinates(size);
        boolean mixed = false;
        for (int i = 0; i < size; i += 1) {
            Object item = items.get(i);
            // Items that are not LineStringCoordinates are left out of the result but set mixed.
            // That flag is passed to shareWith together with the source list.
            if (item instanceof LineStringCoordinates) {
                result.add((LineStringCoordinates)item);
            }
            else {
                mixed = true;
            }
        }
        result.shareWith(from, mixed);
        return result;
    }

    /**
     * Attempts to quickly obtain the single LineStringCoordinates value in the list.
     */
    public final LineStringCoordinates single() {
        return Any_as_data_LineStringCoordinates.cast(getUntypedList().single());
    }

    /**
     * Deep copy slice of range from start index to the end of the list.
     *
     * @param range start of the required slice.
     *
     * @return a new list with a matching slice of the left-hand side list
     * values.
     */
    public final PolygonCoordinates slice(int range) {
        return slice(range, Integer.MAX_VALUE);
    }

    /**
     * Deep copy slice for [start..end).
     * <p>Note that the end of the range is exclusive.
     *
     * @param start start of the required range (inclusive).
     * @param end end of the required range (exclusive).
     *
     * @return a new list with a copy of LineStringCoordinates values from the range
     * [start..end).
     */
    public final PolygonCoordinates slice(int start, int end) {
        UntypedList items = getUntypedList();
        start = items.startRange(start);
        end = items.endRange(end);
        // The new list is sized exactly to the normalized range length, end - start.
        PolygonCoordinates slice = new PolygonCoordinates(end - start);
        slice.getUntypedList().addRange(items, start, end);
        return slice;
    }

    /**
     * Sorts the currently stored list by sorting predicate.
     *
     * @param sorting sort predicate function.
     */
    public final void sortBy(Function2<LineStringCoordinates, LineStringCoordinates, Boolean> sorting) {
        sortWith(new OrderBy(sorting));
    }

    /** Deep copy and sort. */
    public final PolygonCoordinates sorted() {
        PolygonCoordinates result = copy();
        result.sort();
        return result;
    }

    /**
     * Deep copy and sort by sorting predicate.
     *
     * @param sorting sort predicate function.
     *
     * @return a copy of the currently list sorted by specified sort predicate.
     */
    public final PolygonCoordinates sortedBy(Function2<LineStringCoordinates, LineStringCoordinates, Boolean> sorting) {
        PolygonCoordinates other = copy();
        other.sortBy(sorting);
        return other;
    }

    /**
     * Converts as a generic list of LineStringCoordinates values.
     *
     * <p>Note that this is a typed shallow copy of the list.
     */
    public List<LineStringCoordinates> toGeneric() {
        return new GenericList<LineStringCoordinates>(this);
    }

    /** An empty list instance. */
    public static final PolygonCoordinates empty = new PolygonCoordinates(Integer.MIN_VALUE);

    /**
     * Adapts a boolean ordering predicate on rings to the Comparer interface used by sortWith.
     */
    static class OrderBy
        extends Comparer
    {
        public OrderBy(Function2<LineStringCoordinates, LineStringCoordinates, Boolean> increasing) {
            setIncreasing(increasing);
        }

        @Override
        public int compare(Object left, Object right) {
            LineStringCoordinates ldata = Any_as_data_LineStringCoordinates.cast(left);
            LineStringCoordinates rdata = Any_as_data_LineStringCoordinates.cast(right);
            // The predicate is called with the right ring first. A true result yields +1 and
            // anything else yields 0, so no pair ever compares as negative.
            return getIncreasing().call(rdata, ldata) ? +1 : 0;
        }

        private Function2<LineStringCoordinates, LineStringCoordinates, Boolean> increasing;
        @SuppressWarnings("unchecked")
        private Function2<LineStringCoordinates, LineStringCoordinates, Boolean> getIncreasing() {
            // The predicate is read through CheckProperty.isDefined under the property name
            // "_increasing".
            return CheckProperty.isDefined(this, "_increasing", increasing);
        }

        private void setIncreasing(Function2<LineStringCoordinates, LineStringCoordinates, Boolean> value) {
            increasing = value;
        }
    }
}
