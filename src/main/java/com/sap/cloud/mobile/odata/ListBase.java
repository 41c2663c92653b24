package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Equality;
import com.sap.cloud.mobile.odata.core.UntypedList;

/**
 * Base class for typed lists backed by an untyped list.
 */
public abstract class ListBase extends DataValue {
    public ListBase(int capacity) {
        // Integer.MIN_VALUE means no storage of its own. The list keeps UntypedList.empty, which
        // is how the shared `empty` instances are built.
        if (capacity != Integer.MIN_VALUE) {
            useUntypedList(new UntypedList(capacity));
        }
    }

    /**
     * Removes all elements from the list.
     */
    public final void clear() {
        _untyped.clear();
    }

    public Comparer getComparer() {
        return DataComparer.singleton;
    }

    public @Override DataType getDataType() {
        return CollectionDataType.LIST;
    }

    public Equality getEquality() {
        return DataEquality.singleton;
    }

    public final UntypedList getUntypedList() {
        return _untyped;
    }

    /**
     * Returns whether the list is empty.
     */
    public final boolean isEmpty() {
        return _untyped.isEmpty();
    }

    public final boolean isMutable() {
        return _untyped.isMutable();
    }

    /**
     * Returns whether the list is not empty.
     */
    public final boolean isNotEmpty() {
        return _untyped.isNotEmpty();
    }

    /**
     * Returns the number of elements in the list.
     */
    public final int length() {
        return _untyped.length();
    }

    /**
     * Turns the list into an immutable value.
     */
    public final void makeImmutable() {
        _untyped.makeImmutable();
    }

    /**
     * Removes the element at a position.
     */
    public final void removeAt(int index) {
        _untyped.removeAt(index);
    }

    /**
     * Removes the first element.
     */
    public final void removeFirst() {
        _untyped.removeFirst();
    }

    /**
     * Removes the last element.
     */
    public final void removeLast() {
        _untyped.removeLast();
    }

    /**
     * Removes the elements between `start` and `end - 1`.
     */
    public final void removeRange(int start, int end) {
        _untyped.removeRange(start, end);
    }

    /**
     * Reverses the list order of its elements.
     */
    public final void reverse() {
        _untyped.reverse();
    }

    /**
     * Replaces the implementation of this list or the other so both share data.
     */
    public final void shareWith(ListBase other, boolean toThis) {
        // When toThis is true, `other` takes this list's storage; otherwise this list takes
        // `other`'s. Afterwards both use one UntypedList, so a change made through either list
        // shows in both.
        if (toThis) other._untyped = this._untyped;
        else this._untyped = other._untyped;
    }

    /**
     * Sorts the list elements using their default ordering.
     */
    public final void sort() {
        _untyped.sort();
    }

    /**
     * Sorts the list elements using a comparer.
     */
    public final void sortWith(Comparer comparer) {
        _untyped.sortWith(comparer);
    }

    /**
     * Swaps the values at two positions.
     */
    public final void swap(int index1, int index2) {
        _untyped.swap(index1, index2);
    }

    public @Override String toString() {
        return _untyped.toString();
    }

    void useUntypedList(UntypedList base) {
        _untyped = base;
        // Runs from the ListBase constructor, so overrides of getComparer and getEquality run
        // before any subclass fields are initialised.
        base.use(getComparer(), getEquality());
    }

    public ListBase toDynamic() {
        return null;
    }

    /**
     * This stays the storage until useUntypedList or shareWith replaces it.
     */
    private UntypedList _untyped = UntypedList.empty;
}
