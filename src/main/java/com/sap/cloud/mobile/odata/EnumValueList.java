/*
 * Typed list of EnumValue built on ListBase: element accessors such as get, first, last and single
 * read from the inherited untyped list and cast back with Any_as_data_EnumValue, and every write
 * stores into that same untyped list. The copying operations build a new list through slice or a
 * fresh constructor and leave this list unchanged. These include copy, filter, slice, reversed and
 * the sorted variants. By contrast, add, insertAt, set and sortBy change this list in place.
 * Nested comparers order elements by long value, name or label. OrderBy turns a caller's
 * two-argument predicate into a Comparer for sortWith.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.LongOperator;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * A list of <code>EnumValue</code> values.
 *
 */

@SuppressWarnings("all")
public class EnumValueList extends ListBase implements Iterable<EnumValue>
{

    /**
     * Returns copy(), a new EnumValueList filled by slice(0), so adding to or removing from either
     * list afterwards does not change the other.
     */
    @Override
    public DataValue copyMutable()
    {
        return copy();
    }


    public final void add(EnumValue x)
    {
        // Appends x to the end of the untyped list; no type or null check is made here.
        getUntypedList().add(x);
    }



    public final void addAll(EnumValueList xs)
    {
        // Appends the contents of xs's untyped list after the current elements.
        getUntypedList().addAll(xs.getUntypedList());
    }



    public final EnumValueList addThis(EnumValue x)
    {
        // Same as add, but the list is returned so calls chain: list.addThis(a).addThis(b) ends
        // with a, b.
        add(x);

        return this;
    }



    /**
     * Returns a copy.
     */

    public final EnumValueList copy()
    {
        // Copies the whole list as slice(0), which passes Integer.MAX_VALUE as the end bound for
        // endRange to resolve.
        return slice(0);
    }



    public final EnumValueList filter(Function1<EnumValue, Boolean> predicate)
    {
        // The result's initial capacity is the length capped at 4, so a 10-element list starts the
        // result at 4 and a 2-element list at 2.
        int size = length();

        if (size > 4) {
            size = 4;
        }

        final EnumValueList result = new EnumValueList(size);
        final int count = length();

        // The predicate runs once per element in index order and matches keep that order, so [A,
        // B, C] with only A and C matching gives [A, C]; this list is not changed.
        for (int i=0; i < count; i++) {
            EnumValue _x = get(i);

            if (predicate.call(_x)) {
                result.add(_x);
            }
        }

        return result;
    }



    public final EnumValue first() {
        // What happens on an empty list is decided by the untyped list's first().
        return Any_as_data_EnumValue.cast(getUntypedList().first());
    }



    public final static EnumValueList from(List<EnumValue> data) {
        // Wraps the Java list in a GenericList, converts it with toAnyList and hands it to share,
        // so only elements that are EnumValue instances reach the result.
        return share(new GenericList<EnumValue>(data).toAnyList());
    }



    @Override
    public Comparer getComparer() {
        // Supplies SortByValue, which orders elements by their numeric longValue rather than by
        // name or label.
        return SortByValue.singleton;
    }



    public final EnumValue get(int index) {
        return Any_as_data_EnumValue.cast(getUntypedList().get(index));
    }



    public final boolean includes(EnumValue x)
    {
        // True when a search from position 0 returns anything other than -1.
        return indexOf(x) != -1;
    }



    public final int indexOf(EnumValue x)
    {
        return indexOf(x, 0);
    }



    public final int indexOf(EnumValue x, int start)
    {
        // Searches forward from start; how elements are matched is decided by the untyped list's
        // indexOf.
        return getUntypedList().indexOf(x, start);
    }



    public final void insertAll(int index, EnumValueList xs)
    {
        getUntypedList().insertAll(index, xs.getUntypedList());
    }



    public final void insertAt(int index, EnumValue x)
    {
        getUntypedList().insertAt(index, x);
    }



    @Override
    public Iterator<EnumValue> iterator() {
        // Iterates through the GenericList wrapper that toGeneric builds around this list.
        return toGeneric().iterator();
    }



    public final EnumValue last() {
        return Any_as_data_EnumValue.cast(getUntypedList().last());
    }



    public final int lastIndexOf(EnumValue x) {
        // Passes Integer.MAX_VALUE as the end bound, the same value slice(start) uses for its end.
        return lastIndexOf(x, Integer.MAX_VALUE);
    }



    public final int lastIndexOf(EnumValue x, int end) {
        return getUntypedList().lastIndexOf(x, end);
    }



    /**
     * Stateless comparer reached through singleton; it compares longValue with
     * LongOperator.compare, so values 2 and 10 are ordered as numbers, not as text.
     */
    static class SortByValue extends Comparer {
        public static final SortByValue singleton = new SortByValue();

        @Override
        public int compare(Object x1, Object x2) {
            EnumValue m1 = Any_as_data_EnumValue.cast(x1);
            EnumValue m2 = Any_as_data_EnumValue.cast(x2);
            return LongOperator.compare(m1.longValue(), m2.longValue());
        }
    }

    /**
     * Stateless comparer used by sortedByName; it compares getName() strings with
     * StringOperator.compare.
     */
    static class SortByName extends Comparer {
        public static final SortByName singleton = new SortByName();

        @Override
        public int compare(Object x1, Object x2) {
            EnumValue m1 = Any_as_data_EnumValue.cast(x1);
            EnumValue m2 = Any_as_data_EnumValue.cast(x2);
            return StringOperator.compare(m1.getName(), m2.getName());
        }
    }

    /**
     * Stateless comparer used by sortedByLabel; it compares getLabel() strings with
     * StringOperator.compare.
     */
    static class SortByLabel extends Comparer {
        public static final SortByLabel singleton = new SortByLabel();

        @Override
        public int compare(Object x1, Object x2) {
            EnumValue m1 = Any_as_data_EnumValue.cast(x1);
            EnumValue m2 = Any_as_data_EnumValue.cast(x2);
            return StringOperator.compare(m1.getLabel(), m2.getLabel());
        }
    }




    public final static EnumValueList of(EnumValue... xs)
    {
        // Capacity equals the argument count and elements keep argument order; of() with no
        // arguments yields an empty list of capacity 0.
        final EnumValueList result = new EnumValueList(xs.length);

        for (EnumValue e : xs) {
            result.add(e);
        }

        return result;
    }



    /**
     * compare(x1, x2) asks increasing(x2, x1), with the arguments swapped. It returns 1 when that
     * call yields true and 0 when it yields false. It never returns a negative number.
     */
    static class OrderBy extends Comparer
    {
        @Override
        public int compare(Object x1, Object x2)
        {
            EnumValue m1 = Any_as_data_EnumValue.cast(x1);
            EnumValue m2 = Any_as_data_EnumValue.cast(x2);
            // With increasing = (a, b) -> a.longValue() < b.longValue(), compare on values 5 and 3
            // calls increasing(3, 5), which is true, and returns 1. Compare on 3 and 5 calls
            // increasing(5, 3), which is false, and returns 0.
            boolean itIsIncreasing = get_increasing().call(m2, m1);

            if (itIsIncreasing) {
                return 1;
            }
            else {
                return 0;
            }
        }


        /**
         * Constructs and initializes an instance.
         */

        public OrderBy(Function2<EnumValue, EnumValue, Boolean> increasing)
        {
            // The callback is only stored here; it is read back through get_increasing each time
            // compare runs.
            set_increasing(increasing);
        }


        /**
         * The callback function.
         */

        private Function2<EnumValue, EnumValue, Boolean> get_increasing()
        {
            // Reads the callback through CheckProperty.isDefined, passing this object and the
            // property name with the stored value.
            return CheckProperty.isDefined(this, "_increasing", _increasing_);
        }


        private void set_increasing(Function2<EnumValue, EnumValue, Boolean> value_)
        {
            _increasing_ = value_;
        }



        private Function2<EnumValue, EnumValue, Boolean> _increasing_;

    }



    public final void sortBy(Function2<EnumValue, EnumValue, Boolean> increasing)
    {
        // Sorts this list in place; each call wraps the predicate in a new OrderBy.
        sortWith(new OrderBy(increasing));
    }



    public final EnumValueList sorted()
    {
        // Sorts a copy, so the receiver keeps its order.
        EnumValueList result = copy();
        result.sort();
        return result;
    }



    public final EnumValueList sortedBy(Function2<EnumValue, EnumValue, Boolean> increasing)
    {
        // Applies sortBy to a copy; the receiver keeps its order.
        EnumValueList result = copy();
        result.sortBy(increasing);
        return result;
    }



    public EnumValueList sortedByLabel()
    {
        // Sorts a copy with SortByLabel; the receiver is untouched.
        EnumValueList result = copy();
        result.sortWith(SortByLabel.singleton);
        return result;
    }



    public EnumValueList sortedByName()
    {
        // Sorts a copy with SortByName; the receiver is untouched.
        EnumValueList result = copy();
        result.sortWith(SortByName.singleton);
        return result;
    }



    public EnumValueList reversed()
    {
        // Reverses a copy; the receiver keeps its order.
        EnumValueList result = copy();
        result.reverse();
        return result;
    }



    public final void set(int index, EnumValue x)
    {
        getUntypedList().set(index, x);
    }



    public static EnumValueList share(ListBase xs)
    {
        // copied starts false and turns true once any source element is not an EnumValue.
        boolean copied = false;
        UntypedList untyped = xs.getUntypedList();
        int count = untyped.length();
        EnumValueList result = new EnumValueList(count);

        for (int i=0; i < count; i++){
            Object x = untyped.get(i);

            // Only EnumValue instances are kept, and null fails instanceof too, so a source of [A,
            // null, B] yields [A, B] with copied true.
            if (x instanceof EnumValue) {
                EnumValue y = (EnumValue) x;
                result.add(y);
            }
            else {
                copied = true;
            }
        }

        // shareWith runs after the loop, so it receives the source and the flag as computed over
        // every element.
        result.shareWith(xs, copied);

        return result;
    }



    public final EnumValue single() {
        return Any_as_data_EnumValue.cast(getUntypedList().single());
    }



    public final EnumValueList slice(int start)
    {
        return slice(start, Integer.MAX_VALUE);
    }



    public final EnumValueList slice(int start, int end)
    {
        UntypedList untyped = getUntypedList();
        // Both bounds are resolved by startRange and endRange first; the result is sized exactly j
        // - i and filled by addRange from i up to j.
        int i = untyped.startRange(start);
        int j = untyped.endRange(end);
        EnumValueList result = new EnumValueList(j - i);
        result.getUntypedList().addRange(untyped, i, j);
        return result;
    }



    public List<EnumValue> toGeneric() {
        // Builds a GenericList around this list; iterator() relies on it.
        return new GenericList<EnumValue>(this);
    }




    /**
     * Constructs an empty list with 4 elements of initial capacity.
     */

    public EnumValueList()
    {
        // The default initial capacity is 4.
        this(4);
    }



    /**
     * Constructs an empty list by specifying the initial capacity.
     */

    public EnumValueList(int capacity)
    {
        super(capacity);
    }



    /**
     * A single static instance built with capacity Integer.MIN_VALUE and shared by every reference
     * to EnumValueList.empty.
     */
    public final static EnumValueList empty = new EnumValueList(Integer.MIN_VALUE);


}
