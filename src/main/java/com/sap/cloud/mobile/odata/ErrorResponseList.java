/*
 * Typed list of ErrorResponse built on ListBase. Element reads go through the inherited untyped
 * list and are cast back with Any_as_data_ErrorResponse, and writes store into that same list.
 * copy, slice, filter, sorted, sortedBy and reversed return new lists and leave the receiver
 * unchanged. add, insertAt, set and sortBy change the receiver in place. OrderBy adapts a caller's
 * predicate into a Comparer for sortWith. share and from build a list keeping only the
 * ErrorResponse elements of another list.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * A list of <code>ErrorResponse</code> values.
 *
 */

@SuppressWarnings("all")
public class ErrorResponseList extends ListBase implements Iterable<ErrorResponse>
{





    public final void add(ErrorResponse x)
    {
        // Appends x at the end; no type or null check is made here.
        getUntypedList().add(x);
    }



    public final void addAll(ErrorResponseList xs)
    {
        getUntypedList().addAll(xs.getUntypedList());
    }



    public final ErrorResponseList addThis(ErrorResponse x)
    {
        // Same as add but returns this, so a.addThis(x).addThis(y) appends x then y.
        add(x);

        return this;
    }



    /**
     * Returns a copy.
     */

    public final ErrorResponseList copy()
    {
        // Copies everything through slice(0).
        return slice(0);
    }



    public final ErrorResponseList filter(Function1<ErrorResponse, Boolean> predicate)
    {
        int size = length();

        // The result's initial capacity is the length capped at 4, so 7 elements give capacity 4
        // and 3 give 3.
        if (size > 4) {
            size = 4;
        }

        final ErrorResponseList result = new ErrorResponseList(size);
        final int count = length();

        // The predicate is called once per element in index order, and matches keep that order;
        // the receiver is not changed.
        for (int i=0; i < count; i++) {
            ErrorResponse _x = get(i);

            if (predicate.call(_x)) {
                result.add(_x);
            }
        }

        return result;
    }



    public final ErrorResponse first() {
        return Any_as_data_ErrorResponse.cast(getUntypedList().first());
    }



    public final static ErrorResponseList from(List<ErrorResponse> data) {
        // Wraps the Java list in a GenericList, converts it with toAnyList and passes it to share,
        // which drops anything that is not an ErrorResponse.
        return share(new GenericList<ErrorResponse>(data).toAnyList());
    }



    public final ErrorResponse get(int index) {
        return Any_as_data_ErrorResponse.cast(getUntypedList().get(index));
    }



    public final boolean includes(ErrorResponse x)
    {
        // True when indexOf from position 0 returns anything other than -1.
        return indexOf(x) != -1;
    }



    public final int indexOf(ErrorResponse x)
    {
        return indexOf(x, 0);
    }



    public final int indexOf(ErrorResponse x, int start)
    {
        return getUntypedList().indexOf(x, start);
    }



    public final void insertAll(int index, ErrorResponseList xs)
    {
        getUntypedList().insertAll(index, xs.getUntypedList());
    }



    public final void insertAt(int index, ErrorResponse x)
    {
        getUntypedList().insertAt(index, x);
    }



    @Override
    public Iterator<ErrorResponse> iterator() {
        return toGeneric().iterator();
    }



    public final ErrorResponse last() {
        return Any_as_data_ErrorResponse.cast(getUntypedList().last());
    }



    public final int lastIndexOf(ErrorResponse x) {
        // Searches backward with Integer.MAX_VALUE as the end bound.
        return lastIndexOf(x, Integer.MAX_VALUE);
    }



    public final int lastIndexOf(ErrorResponse x, int end) {
        return getUntypedList().lastIndexOf(x, end);
    }




    public final static ErrorResponseList of(ErrorResponse... xs)
    {
        // Capacity is exactly the argument count and elements keep argument order.
        final ErrorResponseList result = new ErrorResponseList(xs.length);

        for (ErrorResponse e : xs) {
            result.add(e);
        }

        return result;
    }



    static class OrderBy extends Comparer
    {
        @Override
        public int compare(Object x1, Object x2)
        {
            ErrorResponse m1 = Any_as_data_ErrorResponse.cast(x1);
            ErrorResponse m2 = Any_as_data_ErrorResponse.cast(x2);
            // Arguments are swapped: with increasing = "a before b", compare(x1, x2) returns 1
            // when x2 should come before x1 and 0 otherwise, never a negative value.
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

        public OrderBy(Function2<ErrorResponse, ErrorResponse, Boolean> increasing)
        {
            set_increasing(increasing);
        }


        /**
         * The callback function.
         */

        private Function2<ErrorResponse, ErrorResponse, Boolean> get_increasing()
        {
            // The callback is read through CheckProperty.isDefined with the property name
            // "_increasing".
            return CheckProperty.isDefined(this, "_increasing", _increasing_);
        }


        private void set_increasing(Function2<ErrorResponse, ErrorResponse, Boolean> value_)
        {
            _increasing_ = value_;
        }



        private Function2<ErrorResponse, ErrorResponse, Boolean> _increasing_;

    }



    public final void sortBy(Function2<ErrorResponse, ErrorResponse, Boolean> increasing)
    {
        // Sorts in place, wrapping the predicate in a new OrderBy each call.
        sortWith(new OrderBy(increasing));
    }



    public final ErrorResponseList sorted()
    {
        // Sorts a copy, so the receiver keeps its order.
        ErrorResponseList result = copy();
        result.sort();
        return result;
    }



    public final ErrorResponseList sortedBy(Function2<ErrorResponse, ErrorResponse, Boolean> increasing)
    {
        ErrorResponseList result = copy();
        result.sortBy(increasing);
        return result;
    }



    public ErrorResponseList reversed()
    {
        // Reverses a copy; the receiver is untouched.
        ErrorResponseList result = copy();
        result.reverse();
        return result;
    }



    public final void set(int index, ErrorResponse x)
    {
        getUntypedList().set(index, x);
    }



    public static ErrorResponseList share(ListBase xs)
    {
        // copied becomes true if any source element, null included, fails the ErrorResponse
        // instanceof test.
        boolean copied = false;
        UntypedList untyped = xs.getUntypedList();
        int count = untyped.length();
        ErrorResponseList result = new ErrorResponseList(count);

        for (int i=0; i < count; i++){
            Object x = untyped.get(i);

            if (x instanceof ErrorResponse) {
                ErrorResponse y = (ErrorResponse) x;
                result.add(y);
            }
            else {
                copied = true;
            }
        }

        // shareWith gets the source and the final flag once every element has been checked.
        result.shareWith(xs, copied);

        return result;
    }



    public final ErrorResponse single() {
        return Any_as_data_ErrorResponse.cast(getUntypedList().single());
    }



    public final ErrorResponseList slice(int start)
    {
        return slice(start, Integer.MAX_VALUE);
    }



    public final ErrorResponseList slice(int start, int end)
    {
        UntypedList untyped = getUntypedList();
        // startRange and endRange resolve the bounds; the result is sized j - i and filled with
        // addRange from i up to j.
        int i = untyped.startRange(start);
        int j = untyped.endRange(end);
        ErrorResponseList result = new ErrorResponseList(j - i);
        result.getUntypedList().addRange(untyped, i, j);
        return result;
    }



    public List<ErrorResponse> toGeneric() {
        return new GenericList<ErrorResponse>(this);
    }




    /**
     * Constructs an empty list with 4 elements of initial capacity.
     */

    public ErrorResponseList()
    {
        // The default initial capacity is 4.
        this(4);
    }



    /**
     * Constructs an empty list by specifying the initial capacity.
     */

    public ErrorResponseList(int capacity)
    {
        super(capacity);
    }



    /**
     * A single static instance created with capacity Integer.MIN_VALUE and shared by every
     * reference to ErrorResponseList.empty.
     */
    public final static ErrorResponseList empty = new ErrorResponseList(Integer.MIN_VALUE);


}
