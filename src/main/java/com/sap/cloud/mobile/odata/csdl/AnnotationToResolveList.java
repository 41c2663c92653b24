/*
 * A typed list of AnnotationToResolve items built on the untyped storage kept by ListBase. Writes
 * such as add, set and insertAt pass items straight to the untyped list. Reads such as get, first,
 * last and single cast each stored object back through Any_as_csdl_AnnotationToResolve. The
 * derived forms (copy, slice, filter, reversed, sorted, sortedBy) each build a new list and leave
 * the receiver as it was, while sortBy and the insert and set methods change the receiver in
 * place. For sorting, the nested OrderBy wraps a boolean "comes before" function in a Comparer.
 */
package com.sap.cloud.mobile.odata.csdl;

import com.sap.cloud.mobile.odata.ListBase;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

class AnnotationToResolveList extends ListBase implements Iterable<AnnotationToResolve> {

    /**
     * A single shared static instance; its Integer.MIN_VALUE capacity is handed unchanged to the
     * ListBase constructor.
     */
    public static final AnnotationToResolveList empty = new AnnotationToResolveList(Integer.MIN_VALUE);

    public AnnotationToResolveList() {
        // The default initial capacity is 4.
        this(4);
    }

    public AnnotationToResolveList(int initialCapacity) {
        super(initialCapacity);
    }

    public final void add(AnnotationToResolve item) {
        getUntypedList().add(item);
    }

    public final void addAll(AnnotationToResolveList a) {
        getUntypedList().addAll(a.getUntypedList());
    }

    public final AnnotationToResolveList addThis(AnnotationToResolve item) {
        add(item);
        return this;
    }

    public final AnnotationToResolveList copy() {
        return slice(0);
    }

    public final AnnotationToResolveList filter(Function1<AnnotationToResolve, Boolean> predicate) {
        int size = length();
        // Caps the starting capacity at 4, since the result may be much smaller than the source;
        // size 10 gives capacity 4, size 2 gives 2.
        int initialCapacity = size > 4 ? 4 : size;
        AnnotationToResolveList r = new AnnotationToResolveList(initialCapacity);
        int length = length();
        for (int $i = 0; $i < length; $i++) {
            AnnotationToResolve item = get($i);
            // The Boolean from the predicate is unboxed, so a predicate that returns null throws
            // NullPointerException here.
            if ((boolean) predicate.call(item)) {
                r.add(item);
            }
        }

        return r;
    }

    public final AnnotationToResolve first() {
        return Any_as_csdl_AnnotationToResolve.cast(getUntypedList().first());
    }

    public static AnnotationToResolveList from(List<AnnotationToResolve> items) {
        // Wraps the Java list as a GenericList and converts it to an untyped list; share then
        // copies over only the elements that really are AnnotationToResolve.
        return share(new GenericList<AnnotationToResolve>(items).toAnyList());
    }

    public final AnnotationToResolve get(int $i) {
        return Any_as_csdl_AnnotationToResolve.cast(getUntypedList().get($i));
    }

    public final boolean includes(AnnotationToResolve item) {
        return indexOf(item) != -1;
    }

    public final int indexOf(AnnotationToResolve item) {
        return indexOf(item, 0);
    }

    public final int indexOf(AnnotationToResolve item, int start) {
        return getUntypedList().indexOf(item, start);
    }

    public final void insertAll(int $i, AnnotationToResolveList a) {
        getUntypedList().insertAll($i, a.getUntypedList());
    }

    public final void insertAt(int $i, AnnotationToResolve item) {
        getUntypedList().insertAt($i, item);
    }

    public Iterator<AnnotationToResolve> iterator() {
        return toGeneric().iterator();
    }

    public final AnnotationToResolve last() {
        return Any_as_csdl_AnnotationToResolve.cast(getUntypedList().last());
    }

    public final int lastIndexOf(AnnotationToResolve item) {
        // Passes Integer.MAX_VALUE as the start, so the backward search in the untyped list begins
        // at its last element.
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    public final int lastIndexOf(AnnotationToResolve item, int start) {
        return getUntypedList().lastIndexOf(item, start);
    }

    public static AnnotationToResolveList of(AnnotationToResolve... items) {
        AnnotationToResolveList r = new AnnotationToResolveList(items.length);
        for (AnnotationToResolve item: items) {
            r.add(item);
        }

        return r;
    }

    public AnnotationToResolveList reversed() {
        // Copies first so that the in-place reverse touches only the new list.
        AnnotationToResolveList copy = copy();
        copy.reverse();
        return copy;
    }

    public final void set(int $i, AnnotationToResolve $value) {
        getUntypedList().set($i, $value);
    }

    /**
     * Builds a typed copy of any ListBase and keeps only the elements that are
     * AnnotationToResolve, then links the copy to the source through shareWith.
     */
    public static AnnotationToResolveList share(ListBase list) {
        UntypedList untyped = list.getUntypedList();
        int size = untyped.length();
        AnnotationToResolveList copy = new AnnotationToResolveList(size);
        // Set to true as soon as any element is skipped, so shareWith learns that the copy no
        // longer matches the source element for element.
        boolean untypedIsCopy = false;
        for (int $i = 0; $i < size; $i++) {
            Object object = untyped.get($i);
            if (object instanceof AnnotationToResolve) {
                copy.add((AnnotationToResolve) object);
            }
            else {
                untypedIsCopy = true;
            }
        }

        copy.shareWith(list, untypedIsCopy);
        return copy;
    }

    public final AnnotationToResolve single() {
        return Any_as_csdl_AnnotationToResolve.cast(getUntypedList().single());
    }

    public final AnnotationToResolveList slice(int start) {
        // Uses Integer.MAX_VALUE as the end, so the slice runs to the end of the list once
        // endRange has bounded it; copy relies on this through slice(0).
        return slice(start, Integer.MAX_VALUE);
    }

    public final AnnotationToResolveList slice(int start, int end) {
        UntypedList untyped = getUntypedList();
        int from = untyped.startRange(start);
        int to = untyped.endRange(end);
        // After startRange and endRange adjust the bounds, the new list's capacity is exactly the
        // number of elements copied.
        AnnotationToResolveList slice = new AnnotationToResolveList(to - from);
        slice.getUntypedList().addRange(untyped, from, to);
        return slice;
    }

    public final void sortBy(Function2<AnnotationToResolve, AnnotationToResolve, Boolean> compareFn) {
        // compareFn(a, b) returning true means a sorts before b; OrderBy turns that into the int
        // form that sortWith expects.
        sortWith(new OrderBy(compareFn));
    }

    public final AnnotationToResolveList sorted() {
        AnnotationToResolveList a = copy();
        a.sort();
        return a;
    }
    public final AnnotationToResolveList sortedBy(Function2<AnnotationToResolve, AnnotationToResolve, Boolean> compareFn) {
        AnnotationToResolveList a = copy();
        a.sortBy(compareFn);
        return a;
    }

    public List<AnnotationToResolve> toGeneric() {
        return new GenericList<AnnotationToResolve>(this);
    }


    static class OrderBy extends Comparer {

        public OrderBy(Function2<AnnotationToResolve, AnnotationToResolve, Boolean> compareFn) {
            set_increasing(compareFn);
        }

        /**
         * Asks whether item2 comes before item1 and returns 1 if so, otherwise 0; for example,
         * with compareFn as "less than" on numbers, compare(5, 3) gives 1.
         */
        public int compare(Object object1, Object object2) {
            AnnotationToResolve item1 = Any_as_csdl_AnnotationToResolve.cast(object1);
            AnnotationToResolve item2 = Any_as_csdl_AnnotationToResolve.cast(object2);
            return get_increasing().call(item2, item1) ? 1 : 0;
        }

        private Function2<AnnotationToResolve, AnnotationToResolve, Boolean> _increasing_;

        private final Function2<AnnotationToResolve, AnnotationToResolve, Boolean> get_increasing() {
            // Returns the stored function after CheckProperty.isDefined has checked it under the
            // property name "_increasing".
            return CheckProperty.isDefined(this, "_increasing", _increasing_);
        }

        private final void set_increasing(Function2<AnnotationToResolve, AnnotationToResolve, Boolean> $value) {
            _increasing_ = $value;
        }
    }
}
