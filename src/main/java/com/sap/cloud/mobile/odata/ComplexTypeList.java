/*
 * Provides a list of ComplexType items on top of the untyped list that ListBase supplies. Each
 * typed method delegates to getUntypedList() and casts stored objects back through
 * Any_as_data_ComplexType. copy, filter, reversed, sorted and sortedBy build and return new lists
 * instead of changing this one. Ordering uses two nested comparers: one by type name, returned
 * from getComparer, and one wrapping a caller's predicate for sortBy.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class ComplexTypeList extends ListBase implements Iterable<ComplexType> {

/**
 * Shared instance created with capacity Integer.MIN_VALUE, a value that ListBase receives
 * unchanged rather than a real element count.
 */
public static final ComplexTypeList empty = new ComplexTypeList(Integer.MIN_VALUE);

public ComplexTypeList() {
    this(4);
}

public ComplexTypeList(int capacity) {
    super(capacity);
}

public final
void add(ComplexType value) {
    getUntypedList().add(value);
}

public final
void addAll(ComplexTypeList elements) {
    getUntypedList().addAll(elements.getUntypedList());
}

public final
ComplexTypeList addThis(ComplexType value) {
    add(value);
    return this;
}

public final
ComplexTypeList copy() {
    return slice(0);
} // copy

public final
ComplexTypeList filter(Function1<ComplexType,Boolean> isIncluded) {
    int len = length();
    // The starting capacity is capped at 4 whatever the source size, so a 10-item list starts the
    // result at 4 and a 2-item list starts it at 2.
    final int initialCapacity = (len > 4) ? 4 : len;
    ComplexTypeList newList = new ComplexTypeList(initialCapacity);
    len = this.length();
    for (int n = 0; n < len; n += 1) {
        ComplexType item = this.get(n);
        if (isIncluded.call(item)) {
            newList.add(item);
        }
    }
    return newList;
} // filter

public final
ComplexType first() {
    return Any_as_data_ComplexType.cast(getUntypedList().first());
}

public static
ComplexTypeList from(List<ComplexType> elements) {
    // Wraps the Java list as an untyped list and hands it to share, so elements that are not
    // ComplexType are left out there rather than cast.
    return ComplexTypeList.share(new GenericList<ComplexType>(elements).toAnyList());
}

public final
ComplexType get(int n) {
    return Any_as_data_ComplexType.cast(getUntypedList().get(n));
}

public
Comparer getComparer() {
    // The list's comparer orders by type name through OrderByProperty, not by position or
    // identity.
    return OrderByProperty.singleton;
} // getComparer

public final
boolean includes(ComplexType item) {
    return indexOf(item) != -1;
}

public final
int indexOf(ComplexType item) {
    return indexOf(item, 0);
}

public final
int indexOf(ComplexType item, int start) {
    return getUntypedList().indexOf(item, start);
}

public final
void insertAll(int start, ComplexTypeList elements) {
    getUntypedList().insertAll(start, elements.getUntypedList());
}

public final
void insertAt(int n, ComplexType item) {
    getUntypedList().insertAt(n, item);
}

public Iterator<ComplexType> iterator() { return toGeneric().iterator(); }

public final
ComplexType last() {
    return Any_as_data_ComplexType.cast(getUntypedList().last());
}

public final
int lastIndexOf(ComplexType item) {
    // Passes Integer.MAX_VALUE as the start, a value no smaller than any valid index, so the start
    // bound excludes no element from the backward search.
    return lastIndexOf(item, Integer.MAX_VALUE);
}

public final
int lastIndexOf(ComplexType item, int start) {
    return getUntypedList().lastIndexOf(item, start);
}

public static
ComplexTypeList of(ComplexType ...elements) {
    ComplexTypeList newList = new ComplexTypeList(elements.length);
    for (ComplexType element : elements) {
        newList.add(element);
    }
    return newList;
}

public
ComplexTypeList reversed() {
    // Reverses a copy, leaving this list in its current order.
    ComplexTypeList newList = copy();
    newList.reverse();
    return newList;
}

public final
void set(int n, ComplexType value) {
    getUntypedList().set(n, value);
}

/**
 * Builds a typed list holding only the ComplexType items of baseList, in their order, and records
 * in hasForeignType whether any other item was met. shareWith then ties the new list to baseList
 * with that flag. For example, a base list of [c1, "x", c2] yields [c1, c2] with the flag true.
 */
public static
ComplexTypeList share(ListBase baseList) {
    final UntypedList untypedList = baseList.getUntypedList();
    final int length = untypedList.length();
    ComplexTypeList typedList = new ComplexTypeList(length);
    boolean hasForeignType = false;
    for (int i = 0; i < length; i += 1) {
        Object item = untypedList.get(i);
        if (item instanceof ComplexType) {
            typedList.add((ComplexType) item);
        }
        else {
            hasForeignType = true;
        }
    }
    typedList.shareWith(baseList, hasForeignType);
    return typedList;
}

public final
ComplexType single() {
    return Any_as_data_ComplexType.cast(getUntypedList().single());
}

public final
ComplexTypeList slice(int start) {
    return slice(start, Integer.MAX_VALUE);
}

public final
ComplexTypeList slice(int start, int end) {
    UntypedList srcAnyList = getUntypedList();
    // The requested bounds are adjusted by the untyped list first, and the capacity below is
    // computed only from the adjusted values, which is how slice(0) with Integer.MAX_VALUE serves
    // as copy.
    start = srcAnyList.startRange(start);
    end = srcAnyList.endRange(end);
    final int initialCapacity = end - start;
    ComplexTypeList newList = new ComplexTypeList(initialCapacity);
    newList.getUntypedList().addRange(srcAnyList, start, end);
    return newList;
} // slice

public final
void sortBy(Function2<ComplexType,ComplexType,Boolean> increasing) {
    // Sorts this list in place by wrapping the predicate in OrderBy; sortedBy is the variant that
    // leaves this list unchanged.
    sortWith(new OrderBy(increasing));
} // sortBy

public final
ComplexTypeList sorted() {
    ComplexTypeList newList = copy();
    newList.sort();
    return newList;
} // sorted

public final
ComplexTypeList sortedBy(Function2<ComplexType,ComplexType,Boolean> increasing) {
    ComplexTypeList newList = copy();
    newList.sortBy(increasing);
    return newList;
} // sortedBy

public List<ComplexType> toGeneric() {
    return new GenericList<ComplexType>(this);
}

static
class OrderByProperty extends Comparer {

    public static final Comparer singleton = new OrderByProperty();

    /**
     * Orders two types by comparing their getName() strings with StringFunction.compareTo.
     */
    public int compare(Object one, Object other) {
        ComplexType item = Any_as_data_ComplexType.cast(one);
        ComplexType other2 = Any_as_data_ComplexType.cast(other);
        return StringFunction.compareTo(item.getName(), other2.getName());
    }
}

static
class OrderBy extends Comparer {

    private Function2<ComplexType,ComplexType,Boolean> _increasing_;

    public OrderBy(Function2<ComplexType,ComplexType,Boolean> increasing) {
        set_increasing(increasing);
    }

    /**
     * Returns 1 when the predicate says other goes before one, otherwise 0, never a negative
     * value. With a predicate that is true when the first name sorts before the second, compare(B,
     * A) calls increasing(A, B), which is true, giving 1; compare(A, B) gives 0.
     */
    public int compare(Object one, Object other) {
        ComplexType item = Any_as_data_ComplexType.cast(one);
        ComplexType other2 = Any_as_data_ComplexType.cast(other);
        return this.get_increasing().call(other2, item) ? 1 : 0;
    }

    private
    Function2<ComplexType,ComplexType,Boolean> get_increasing() {
        return CheckProperty.<Function2<ComplexType,ComplexType,Boolean>>isDefined(this, "_increasing", _increasing_);
    }

    private
    void set_increasing(Function2<ComplexType,ComplexType,Boolean> value) {
        _increasing_ = value;
    }
}

} // ComplexTypeList
