package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.NullableDouble;
import com.sap.cloud.mobile.odata.core.SchemaFormat;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * Spatial coordinates for a point.
 */
public class PointCoordinates
    extends ListBase
    implements Iterable<java.lang.Double>
{
    /**
     * Construct an empty list with default capacity.
     */
    public PointCoordinates() {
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
    public PointCoordinates(int capacity) {
        super(capacity);
    }

    /** Append the specified double value. */
    public final void add(double value) {
        getUntypedList().add(DoubleValue.of(value));
    }

    /**
     * Append all double values of the PointCoordinates parameter.
     *
     * @param other another source of values.
     */
    public final void addAll(PointCoordinates other) {
        getUntypedList().addAll(other.getUntypedList());
    }

    /**
     * Add the specified double value then gives this list.
     *
     * <p>This method facilitates <em>chaining</em> operations:
     * <pre><code>list.addThis(v1).addThis(v2).addThis(v3)</code></pre>
     */
    public final PointCoordinates addThis(double value) {
        add(value);
        return this;
    }

    /** Deep copy. */
    public final PointCoordinates copy() {
        // Slicing from 0 passes Integer.MAX_VALUE as the end, which endRange normalizes, so the
        // whole list is copied into a new instance.
        return slice(0);
    }

    @Override
    public DataValue copyMutable() {
        // Items are plain double values, so the list copy alone serves as the mutable copy.
        return copy();
    }

    /**
     * Specify the filter predicate and gives a new list of matching double
     * values.
     *
     * @param predicate filtering function.
     * @return a new list of the double values matched by the predicate.
     */
    public final PointCoordinates filter(Function1<java.lang.Double, Boolean> predicate) {
        int size = length();
        // Capacity is the list length capped at 4. A 2-item list reserves 2, and a 10-item list
        // reserves 4 and grows as matches are added.
        PointCoordinates result = new PointCoordinates((size <= 4) ? size : 4);
        for (int i = 0, n = length(); i < n; i += 1) {
            double item = get(i);
            if (predicate.call(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /** Gets the first double value in the list. */
    public final double first() {
        return DoubleValue.unwrap(getUntypedList().first());
    }

    /**
     * Format numeric coordinates following the WKT standard.
     */
    String formatWKT() {
        return formatWKT(true, true);
    }

    /**
     * Format numeric coordinates following the WKT standard.
     */
    String formatWKT(boolean allowEmptyValue) {
        return formatWKT(allowEmptyValue, true);
    }

    /**
     * Format numeric coordinates following the WKT standard.
     */
    String formatWKT(boolean allowEmptyValue, boolean allowEmptyParens) {
        CharBuffer buffer = new CharBuffer();
        // Only the full form carries the kind name. With allowEmptyValue the output is "Point(x
        // y)". Otherwise, allowEmptyParens gives "(x y)", and with both flags false the bare "x y"
        // is written.
        buffer.append(allowEmptyValue ? "Point" : "");
        if (allowEmptyValue || allowEmptyParens) {
            buffer.append("(");
        }
        // Each coordinate goes through SchemaFormat.formatDouble, and the results are separated by
        // single spaces with no commas.
        buffer.append(List_mapTo_data_PointCoordinates_StringList.call(this, v -> SchemaFormat.formatDouble(v)).join(" "));
        if (allowEmptyValue || allowEmptyParens) {
            buffer.append(")");
        }
        return buffer.toString();
    }

    /**
     * Converts from a generic list.
     *
     * @param items the list source coordinates values.
     * @return list of &lt;x,y&gt; pairs for two-dimensional coordinates, &lt;x,y,z&gt;
     * triplets for three-dimensional coordinates and &lt;x,y,z,m&gt; quadruplets
     * for three-dimensional coordinates with measure.
     */
    public static PointCoordinates from(List<java.lang.Double> items) {
        // The generic list is converted to an untyped list and then shared, so its items pass
        // through the same DoubleValue check as in share.
        return PointCoordinates.share(new GenericList.OfDouble(items).toAnyList());
    }

    /**
     * Gets the double value at the specified index.
     *
     * @param index index within list bounds.
     */
    public final double get(int index) {
        return DoubleValue.unwrap(getUntypedList().get(index));
    }

    /** Returns the third coordinate value. */
    public double getAltitude() {
        return getZ();
    }

    /** Returns the second coordinate value. */
    public double getLatitude() {
        // Latitude is the y value at index 1, longitude is x at index 0 and altitude is z at index
        // 2.
        return getY();
    }

    /** Returns the first coordinate value. */
    public double getLongitude() {
        return getX();
    }

    /** Returns the last coordinate value. */
    public double getM() {
        // The measure is simply the last value, so its meaning depends on the point's length.
        // withXYM(1, 2, 3) gives m 3, which getZ also returns, and withXY(1, 2) gives m 2, the
        // same as getY.
        return last();
    }

    /** Returns the last coordinate value. */
    public double getMeasure() {
        return getM();
    }

    /** Returns the first coordinate value. */
    public double getX() {
        return get(0);
    }

    /** Returns the second coordinate value. */
    public double getY() {
        return get(1);
    }

    /** Returns the third coordinate value. */
    public double getZ() {
        return get(2);
    }

    /**
     * Determines if the currently stored list contains the specified double value.
     *
     * @param item the double value.
     *
     * @return true if specified double value is found in the currently stored list,
     * otherwise false.
     */
    public final boolean includes(double item) {
        return indexOf(item) != -1;
    }

    /**
     * Returns the index of the specified double value searching forwards from
     * the start of the list.
     *
     * @param item the double value.
     * @return the index of the item or -1 if item was not found.
     */
    public final int indexOf(double item) {
        return indexOf(item, 0);
    }

    /**
     * Returns the index of the specified double value searching forwards from
     * the start of the list.
     *
     * @param item the double value.
     * @param start index within list bounds.
     * @return the index of the item or -1 if item was not found.
     */
    public final int indexOf(double item, int start) {
        // The search value is wrapped in DoubleValue, the same form that add stores, so the
        // untyped list compares like with like.
        return getUntypedList().indexOf(DoubleValue.of(item), start);
    }

    /**
     * Insert all the double values of the specified argument list at the given
     * index.
     *
     * @param index index within list bounds (inclusive).
     * @param items the PointCoordinates to insert.
     */
    public final void insertAll(int index, PointCoordinates items) {
        getUntypedList().insertAll(index, items.getUntypedList());
    }

    /**
     * Inserts the specified double value at the given index.
     *
     * @param index index within list bounds (inclusive).
     * @param item new value to insert.
     */
    public final void insertAt(int index, double item) {
        getUntypedList().insertAt(index, DoubleValue.of(item));
    }

    /** Returns an iterator for this list of double values. */
    @Override
    public Iterator<java.lang.Double> iterator() {
        // Iteration goes through a typed GenericList view that presents each item as a Double.
        return toGeneric().iterator();
    }

    /** Gets the last double value in the list. */
    public final double last() {
        return DoubleValue.unwrap(getUntypedList().last());
    }

    /**
     * Returns the last index of the specified double value searching backwards
     * from the end of the list.
     *
     * @param item the double value.
     *
     * @return the index of the item or -1 if item was not found.
     */
    public final int lastIndexOf(double item) {
        // Integer.MAX_VALUE as the start lets the backward search begin at the end of the list
        // whatever its length.
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    /**
     * Returns the last index of the specified double value searching backwards
     * from the given start index.
     *
     * @param item the double value.
     * @param start index within list bounds (inclusive).
     *
     * @return the index of the item or -1 if item was not found.
     */
    public final int lastIndexOf(double item, int start) {
        return getUntypedList().lastIndexOf(DoubleValue.of(item), start);
    }

    /**
     * Converts from double values.
     *
     * @param components the coordinate components.
     * @return list of &lt;x,y&gt; pairs for two-dimensional coordinates, &lt;x,y,z&gt;
     * triplets for three-dimensional coordinates and &lt;x,y,z,m&gt; quadruplets
     * for three-dimensional coordinates with measure.
     */
    public static PointCoordinates of(double... components) {
        // Capacity equals the number of components, so filling never needs to grow the list.
        PointCoordinates list = new PointCoordinates(components.length);
        for (double item : components) {
            list.add(item);
        }
        return list;
    }

    /**
     * Parses WKT text with numeric coordinates.
     */
    static PointCoordinates parseWKT(String value) {
        return parseWKT(value, true);
    }

    /**
     * Parses WKT text with numeric coordinates.
     */
    static PointCoordinates parseWKT(String value, boolean allowEmptyValue) {
        String parens = StringFunction.trim(value);
        // When empty values are not allowed and the text does not start with "(", the kind and
        // parentheses are not expected. The trimmed text is then read directly as space-separated
        // numbers.
        if (allowEmptyValue || StringFunction.startsWith(parens, "(")) {
            parens = WellKnownText.expectKindParens(parens, "Point", allowEmptyValue);
        }
        StringList items = WellKnownText.splitWithSpace(parens);
        PointCoordinates result = new PointCoordinates(items.length());
        for (int i = 0, n = items.length(); i < n; i += 1) {
            String item = items.get(i);
            Double number = SchemaFormat.parseDouble(item);
            // Any token that SchemaFormat.parseDouble rejects fails the whole parse. The message
            // quotes the text left after the kind and parentheses were handled.
            if (number == null) throw WellKnownTextException.withMessage(CharBuffer.join2("Invalid point coordinates: ", parens));
            // number is known to be non-null at this point, so unwrapping it never meets a null.
            result.add(NullableDouble.getValue(number));
        }
        // A point needs at least two numbers. A single number such as "Point(5)" is rejected, but
        // only after every token has parsed.
        if (result.length() < 2) throw WellKnownTextException.withMessage(CharBuffer.join2("Invalid point coordinates (at least two dimensions are required): ", parens));
        return result;
    }

    /**
     * Deep copy and reverse.
     *
     * @return a new list with reversed double values.
     */
    public PointCoordinates reversed() {
        // The reversal happens on the copy, and this list keeps its order.
        PointCoordinates result = copy();
        result.reverse();
        return result;
    }

    /** Sets the double value at the specified index. */
    public final void set(int index, double item) {
        getUntypedList().set(index, DoubleValue.of(item));
    }

    /** Sets the third coordinate value, extending the range if needed. */
    public void setAltitude(double value) {
        setZ(value);
    }

    /** Sets the second coordinate value, extending the range if needed. */
    public void setLatitude(double value) {
        setY(value);
    }

    /** Sets the first coordinate value, extending the range if needed. */
    public void setLongitude(double value) {
        setX(value);
    }

    /** Sets the first coordinate value, extending the range if needed. */
    public void setX(double value) {
        // Missing leading coordinates are padded with 0.0 before the write. setY and setZ follow
        // the same rule, so setZ(5) on an empty list gives [0.0, 0.0, 5.0].
        while (length() < 1) {
            add(0.0);
        }
        set(0, value);
    }

    /** Sets the second coordinate value, extending the range if needed. */
    public void setY(double value) {
        while (length() < 2) {
            add(0.0);
        }
        set(1, value);
    }

    /** Sets the third coordinate value, extending the range if needed. */
    public void setZ(double value) {
        while (length() < 3) {
            add(0.0);
        }
        set(2, value);
    }

    /** Shallow copy that shares internal content. */
    public static PointCoordinates share(ListBase from) {
        // Make an identical shallow copy and handle the case of items mistakenly stored as AnyValue
        UntypedList items = from.getUntypedList();
        int size = items.length();
        PointCoordinates result = new PointCoordinates(size);
        boolean mixed = false;
        // Items that are not DoubleValue are left out of the result but set mixed. That flag is
        // passed to shareWith together with the source list.
        for (int i = 0; i < size; i += 1) {
            Object item = items.get(i);
            if (item instanceof DoubleValue) {
                result.add(DoubleValue.unwrap(item));
            }
            else {
                mixed = true;
            }
        }
        result.shareWith(from, mixed);
        return result;
    }

    /**
     * Attempts to quickly obtain the single double value in the list.
     */
    public final double single() {
        return DoubleValue.unwrap(getUntypedList().single());
    }

    /**
     * Deep copy slice of range from start index to the end of the list.
     *
     * @param range start of the required slice.
     *
     * @return a new list with a matching slice of the left-hand side list
     * values.
     */
    public final PointCoordinates slice(int range) {
        return slice(range, Integer.MAX_VALUE);
    }

    /**
     * Deep copy slice for [start..end).
     * <p>Note that the end of the range is exclusive.
     *
     * @param start start of the required range (inclusive).
     * @param end end of the required range (exclusive).
     *
     * @return a new list with a copy of double values from the range
     * [start..end).
     */
    public final PointCoordinates slice(int start, int end) {
        UntypedList items = getUntypedList();
        start = items.startRange(start);
        end = items.endRange(end);
        // The new list is sized exactly to the normalized range length, end - start.
        PointCoordinates slice = new PointCoordinates(end - start);
        slice.getUntypedList().addRange(items, start, end);
        return slice;
    }

    /**
     * Sorts the currently stored list by sorting predicate.
     *
     * @param sorting sort predicate function.
     */
    public final void sortBy(Function2<java.lang.Double, java.lang.Double, Boolean> sorting) {
        sortWith(new OrderBy(sorting));
    }

    /** Deep copy and sort. */
    public final PointCoordinates sorted() {
        PointCoordinates result = copy();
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
    public final PointCoordinates sortedBy(Function2<java.lang.Double, java.lang.Double, Boolean> sorting) {
        PointCoordinates other = copy();
        other.sortBy(sorting);
        return other;
    }

    /**
     * Converts as a generic list of double values.
     *
     * <p>Note that this is a typed shallow copy of the list.
     */
    public List<java.lang.Double> toGeneric() {
        return new GenericList.OfDouble(this);
    }

    /** An empty list instance. */
    public static final PointCoordinates empty = new PointCoordinates(Integer.MIN_VALUE);

    /**
     * Creates a two-dimensional point from latitude and longitude.
     *
     * @return a two-dimensional point.
     */
    public static PointCoordinates withLatitudeLongitude(double latitude, double longitude) {
        // Arguments arrive latitude first but are stored x then y, so longitude lands at index 0.
        // For example, withLatitudeLongitude(48.1, 11.6) holds [11.6, 48.1].
        return PointCoordinates.withXY(longitude, latitude);
    }

    /**
     * Creates a two-dimensional point from two-dimensional coordinates.
     *
     * @return a two-dimensional point.
     */
    public static PointCoordinates withXY(double x, double y) {
        return new PointCoordinates(2)
            .addThis(x)
            .addThis(y);
    }

    /**
     * Creates a two-dimensional point with measure from two-dimensional
     * coordinates and measure.
     *
     * @return a two-dimensional point with measure.
     */
    public static PointCoordinates withXYM(double x, double y, double m) {
        return new PointCoordinates(3)
            .addThis(x)
            .addThis(y)
            .addThis(m);
    }

    /**
     * Creates a three-dimensional point from three-dimensional coordinates.
     *
     * @return a three-dimensional point.
     */
    public static PointCoordinates withXYZ(double x, double y, double z) {
        return new PointCoordinates(3)
            .addThis(x)
            .addThis(y)
            .addThis(z);
    }

    /**
     * Creates a three-dimensional point with measure from three-dimensional
     * coordinates and measure.
     *
     * @return a three-dimensional point with measure.
     */
    public static PointCoordinates withXYZM(double x, double y, double z, double m) {
        return new PointCoordinates(4)
            .addThis(x)
            .addThis(y)
            .addThis(z)
            .addThis(m);
    }

    /**
     * Adapts a boolean ordering predicate on doubles to the Comparer interface used by sortWith.
     */
    static class OrderBy
        extends Comparer
    {
        public OrderBy(Function2<java.lang.Double, java.lang.Double, Boolean> increasing) {
            setIncreasing(increasing);
        }

        @Override
        public int compare(Object left, Object right) {
            double ldata = DoubleValue.unwrap(left);
            double rdata = DoubleValue.unwrap(right);
            // The predicate is called with the right value first. A true result yields +1 and
            // anything else yields 0, so no pair ever compares as negative.
            return getIncreasing().call(rdata, ldata) ? +1 : 0;
        }

        private Function2<java.lang.Double, java.lang.Double, Boolean> increasing;
        @SuppressWarnings("unchecked")
        private Function2<java.lang.Double, java.lang.Double, Boolean> getIncreasing() {
            // The predicate is read through CheckProperty.isDefined under the property name
            // "_increasing".
            return CheckProperty.isDefined(this, "_increasing", increasing);
        }

        private void setIncreasing(Function2<java.lang.Double, java.lang.Double, Boolean> value) {
            increasing = value;
        }
    }
}
