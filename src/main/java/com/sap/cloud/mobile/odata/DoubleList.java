package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.DoubleOperator;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/** A {@link List} of non-nullable Double values. */
public class DoubleList extends ListBase implements Iterable<Double> {
    /**
     * Shared instance created with the Integer.MIN_VALUE capacity sentinel rather than a real
     * capacity, the same sentinel DoubleMap.empty uses.
     */
    public static final DoubleList empty = new DoubleList(Integer.MIN_VALUE);

    /** Constructs a empty List of Double. */
    public DoubleList() { this(4); }

    /** Constructs an empty List of Double of specified capacity. */
    public DoubleList(int capacity) { super(capacity); }

    /** Appends specified Double to this List. */
    public final void add(double value) {
        // Values are stored boxed as DoubleValue; get, first, last and single unwrap them and
        // throw CastException for any element that is not a DoubleValue.
        getUntypedList().add(DoubleValue.of(value));
    }

    /** Appends the values of specified {@link DoubleList} to this List. */
    public final void addAll(DoubleList list) {
        getUntypedList().addAll(list.getUntypedList());
    }

    /** Appends specified Double to this List and returns this List. */
    public final DoubleList addThis(double value) {
        add(value);
        return this;
    }

    /** Creates a shallow copy of the List. */
    public final DoubleList copy() { return slice(0); }

    @Override
    public DataValue copyMutable() { return copy(); }

    /** Creates a new DoubleList containing values for which the predicate was true. */
    public final DoubleList filter(Function1<Double, Boolean> f) {
        // Initial capacity is capped at 4 because the number of matches is not known in advance:
        // 100 elements give 4, 3 elements give 3.
        final int capacity = length() > 4 ? 4 : length();
        final DoubleList filtered = new DoubleList(capacity);
        for (int i = 0, len=length(); i < len; ++i) {
            double v = get(i);
            // A null result from the predicate fails when it is unboxed to boolean.
            if (f.call(v)) {
                filtered.add(v);
            }
        }
        return filtered;
    }

    public final double first() { return DoubleValue.unwrap(getUntypedList().first()); }

    /** Creates a List of Double from a {@code List<Double>}. */
    public static DoubleList from(List<Double> list) {
        // Goes through share, so elements of the source that are not DoubleValue, such as nulls,
        // are left out.
        return share(new GenericList.OfDouble(list).toAnyList());
    }

    public final double get(int index) { return DoubleValue.unwrap(getUntypedList().get(index)); }

    @Override
    public Comparer getComparer() { return OrderByFunction.singleton; }

    public final boolean includes(double value) { return indexOf(value) != -1; }

    /** Returns first location of specified value. */
    public final int indexOf(double value) { return indexOf(value, 0); }

    /**
     * Matching uses DoubleValue.equals, which compares with ==, so NaN is never found and 0.0
     * matches -0.0.
     */
    public final int indexOf(double value, int fromIndex) {
       return getUntypedList().indexOf(DoubleValue.of(value), fromIndex);
    }

    public final void insertAll(int index, DoubleList list) {
        getUntypedList().insertAll(index, list.getUntypedList());
    }

    public final void insertAt(int index, double value) {
        getUntypedList().insertAt(index, DoubleValue.of(value));
    }

    @Override
    public Iterator<Double> iterator() {
        return toGeneric().iterator();
    }

    public final double last() { return DoubleValue.unwrap(getUntypedList().last()); }

    /** Returns last location of specified value. */
    public final int lastIndexOf(double value) { return lastIndexOf(value, Integer.MAX_VALUE); }

    /**
     * The one-argument overload passes Integer.MAX_VALUE here so that fromIndex excludes no
     * element.
     */
    public final int lastIndexOf(double value, int fromIndex) {
        return getUntypedList().lastIndexOf(DoubleValue.of(value), fromIndex);
    }

    /** Constructs a Double list from specified items. */
    public static DoubleList of(double ...item) {
        final DoubleList result = new DoubleList(item.length);
        for (double value: item) {
            result.add(value);
        }
        return result;
    }

    /** Creates a reversed shallow copy of the List. */
    public DoubleList reversed() {
        // Reverses a copy so this list keeps its order.
        final DoubleList copy = copy();
        copy.reverse();
        return copy;
    }

    public final void set(int index, double value) {
        getUntypedList().set(index, DoubleValue.of(value));
    }

    /**
    * Creates a read-only shallow copy of the given {@link List}.
    * The returned List may share storage with the source List.
    */
    public static DoubleList share(ListBase o) {
        final UntypedList ulist = o.getUntypedList();
        final int len = ulist.length();
        final DoubleList doubleList = new DoubleList(len);
        boolean containsNulls = false;
        // Only DoubleValue elements are kept, and anything else is recorded in containsNulls. For
        // example, [1.0, null, 2.0] becomes [1.0, 2.0] with containsNulls true, so the result can
        // be shorter than the source.
        for (int i = 0; i < len; ++i) {
            final Object v = ulist.get(i);
            if (v instanceof DoubleValue) {
                doubleList.add(DoubleValue.unwrap(v));
            } else {
                containsNulls = true;
            }
        }
        doubleList.shareWith(o, containsNulls);
        return doubleList;
    }

    public final double single() { return DoubleValue.unwrap(getUntypedList().single()); }

    public final DoubleList slice(int startIndex) {
        return slice(startIndex, Integer.MAX_VALUE);
    }

    public final DoubleList slice(int startIndex, int endIndex) {
        final UntypedList ulist = getUntypedList();
        final int start = ulist.startRange(startIndex);
        final int end = ulist.endRange(endIndex);
        // Capacity is exactly the element count of the range after startRange and endRange have
        // adjusted the bounds.
        final DoubleList list = new DoubleList(end - start);
        list.getUntypedList().addRange(ulist, start, end);
        return list;
    }

    /** Sorts the List using specified ordering function. */
    public final void sortBy(Function2<Double, Double, Boolean> order) {
        sortWith(new OrderBy(order));
    }

    public final DoubleList sorted() {
        final DoubleList list = copy();
        list.sort();
        return list;
    }

    public final DoubleList sortedBy(Function2<Double, Double, Boolean> order) {
        final DoubleList list = copy();
        list.sortBy(order);
        return list;
    }

    @Override
    public ListBase toDynamic() {
        return DataValueList.share(this).withItemType(BasicType.DOUBLE);
    }

    /** Creates a {@code List<Double>} from the List. */
    public List<Double> toGeneric() {
        return new GenericList.OfDouble(this);
    }

    static class OrderByFunction extends Comparer {
        @Override
        public int compare(Object l, Object r) {
            // unwrap throws CastException if either side is not a DoubleValue.
            return DoubleOperator.compare(DoubleValue.unwrap(l), DoubleValue.unwrap(r));
        }
        public static final Comparer singleton = new OrderByFunction();
    }

    static class OrderBy extends Comparer {
        @Override
        public int compare(Object lObj, Object rObj) {
            final double l = DoubleValue.unwrap(lObj);
            final double r = DoubleValue.unwrap(rObj);
            // Returns 1 when the predicate says r comes before l, otherwise 0, and never a
            // negative value. With increasing = a < b, l=3 and r=1 give 1, while l=1, r=3 and
            // l=r=2 both give 0.
            return get_increasing().call(r, l) ? 1 : 0;
        }
        public OrderBy(Function2<Double, Double, Boolean> increasing) {
            // The predicate is stored as given; a null is not rejected here.
            set_increasing(increasing);
        }
        @SuppressWarnings("unchecked")
        private final Function2<Double, Double, Boolean> get_increasing() {
            return CheckProperty.isDefined(this, "_increasing", _increasing_);
        }
        private final void set_increasing(Function2<Double, Double, Boolean> increasing) {
            _increasing_ = increasing;
        }
        private Function2<Double, Double, Boolean> _increasing_;
    }
}
