package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.AnyAsObject;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
  Typed list with items of type Object.
*/
@SuppressWarnings("unchecked")
public class ObjectList extends ListBase implements Iterable<Object> {
    /**
      Create a new typed list.
      @param capacity the initial capacity
    */
    public ObjectList(int capacity) {
        super(capacity);
    }

    /**
      Create a new typed list.
    */
    public ObjectList() {
        // The default initial capacity is 4.
        this(4);
    }

    /**
      Add a new item to the end of the list.
      @param value new item
    */
    public final void add(Object value) {
        getUntypedList().add(value);
    }

    /**
      Add range of items from source list to the end of the list being modified.
      @param source list with source items
    */
    public final void addAll(ObjectList source) {
        getUntypedList().addAll(source.getUntypedList());
    }

    /**
      Add a new item to the end of the list, return the updated list.
      @param value new item
    */
    public final ObjectList addThis(Object value) {
        add(value);
        return this;
    }

    /**
      Create a new list and initialize it as a copy of this list.
    */
    public final ObjectList copy() {
        // This is a slice from index 0 with end Integer.MAX_VALUE, so it holds every item. The
        // list is new, but its items are the same objects.
        return slice(0);
    }

    /**
      Return a new list with the items that match the predicate.
      @param predicate test item match
    */
    public final ObjectList filter(Function1<Object,Boolean> predicate) {
        int size = length();
        // Cap the initial capacity at 4.
        if (size > 4) {
            size = 4;
        }
        // Capacity is only a starting size. The result still grows past 4 as matches are added,
        // and it may end up empty.
        ObjectList result = new ObjectList(size);
        int count = length();
        // The predicate runs once per item, in index order.
        for (int i = 0; i < count; i++) {
            Object item = get(i);
            if (predicate.call(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
      Return first item.
    */
    public final Object first() {
        return AnyAsObject.cast(getUntypedList().first());
    }

    /**
      Create a new typed list that shares the specified generic list.
      @param source list with items of the required item type
    */
    public static ObjectList from(List<Object> source) {
        // Wraps the java.util.List and passes it through share, which drops items of other types.
        return share(new GenericList(source).toAnyList());
    }

    /**
      Return item at specified index.
      @param index to target item
    */
    public final Object get(int index) {
        return AnyAsObject.cast(getUntypedList().get(index));
    }

    /**
      Determine if the specified item is in the list being searched.
      @param item target item for search
    */
    public final boolean includes(Object item) {
        return (indexOf(item) != -1);
    }

    /**
      Locate the index of an item in the list being searched.
      @param item target list item
    */
    public final int indexOf(Object item) {
        return indexOf(item, 0);
    }

    /**
      Locate the index of an item in the list being searched.
      @param item target list item
      @param fromIndex start of search range
    */
    public final int indexOf(Object item, int fromIndex) {
        return getUntypedList().indexOf(item, fromIndex);
    }

    /**
      Insert range of items from source list into list being modified at specified index.
      @param index insertion target index
      @param source insertion source list
    */
    public final void insertAll(int index, ObjectList source) {
        getUntypedList().insertAll(index, source.getUntypedList());
    }

    /**
      Insert an item at the specified index.
      @param index insertion target index
      @param item new item to be inserted
    */
    public final void insertAt(int index, Object item) {
        getUntypedList().insertAt(index, item);
    }

    @Override
    public Iterator<Object> iterator() {
        // Each call builds a new GenericList view over this list.
        return this.toGeneric().iterator();
    }

    /**
      Return last item.
    */
    public final Object last() {
        return AnyAsObject.cast(getUntypedList().last());
    }

    /**
      Locate the index of an item in the list being searched.
      @param item target list item
    */
    public final int lastIndexOf(Object item) {
        // Integer.MAX_VALUE as the end of the range makes the backward search cover the whole
        // list.
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    /**
      Locate the index of an item in the list being searched.
      @param item target list item
      @param fromIndex end of search range
    */
    public final int lastIndexOf(Object item, int fromIndex) {
        return getUntypedList().lastIndexOf(item, fromIndex);
    }

    /**
      Create a new typed list and add the specified items.
    */
    public static ObjectList of(Object... items) {
        ObjectList result = new ObjectList(items.length);
        for (Object item : items) {
            result.add(item);
        }
        return result;
    }

    /**
      Create new list and initialize it with the reverse order of items from this list.
    */
    public ObjectList reversed() {
        ObjectList result = copy();
        result.reverse();
        return result;
    }

    /**
      Update an item in the list being modified.
      @param value new value for item
      @param index index of the item to update
    */
    public final void set(int index, Object value) {
        getUntypedList().set(index, value);
    }

    /**
      Create a new typed list that shares the items of the specified source list. Any source list elements that have a different item type are discarded.
      @param source list with compatible items
    */
    public static ObjectList share(ListBase source) {
        UntypedList anyList = source.getUntypedList();
        int sourceSize = anyList.length();
        ObjectList result = new ObjectList(sourceSize);
        boolean errored = false;
        for (int i = 0; i < sourceSize; i++) {
            Object item = anyList.get(i);
            // This is true for every non-null item, so only null entries take the else branch and
            // are left out.
            if (item instanceof Object) {
                result.add(item);
            } else {
                errored = true;
            }
        }
        // errored tells shareWith that at least one source item was left out.
        result.shareWith(source, errored);
        return result;
    }

    /**
      Return the single item in the list.
    */
    public final Object single() {
        return AnyAsObject.cast(getUntypedList().single());
    }

    /**
      Create new list as slice of elements from this list.
      @param start inclusive start of range
    */
    public final ObjectList slice(int start) {
        return slice(start, Integer.MAX_VALUE);
    }

    /**
      Create new list as slice of elements from this list.
      @param start inclusive start of range
      @param end exclusive end of range
    */
    public final ObjectList slice(int start, int end) {
        UntypedList source = getUntypedList();
        int from = source.startRange(start);
        int to = source.endRange(end);
        // to - from, taken after the range helpers adjust start and end, sizes the result for
        // exactly the copied items.
        ObjectList result = new ObjectList(to - from);
        result.getUntypedList().addRange(source, from, to);
        return result;
    }

    /**
      Sort list elements in increasing order. Function must return true if the first item is less than the second item.
    */
    public final void sortBy(Function2<Object,Object,Boolean> increasing) {
        sortWith(new OrderBy(increasing));
    }

    /**
      Create a new list containing the same items in sorted order.
    */
    public final ObjectList sorted() {
        ObjectList result = copy();
        // Sorts the copy, so this list keeps its order.
        result.sort();
        return result;
    }

    /**
      Create new list initialized as a copy of this list, then sort in increasing order.
      @param increasing returns true if the first item is less than the second item
    */
    public final ObjectList sortedBy(Function2<Object,Object,Boolean> increasing) {
        ObjectList result = copy();
        result.sortBy(increasing);
        return result;
    }

    /**
      Return a generic list that shares items with this typed list.
    */
    public List<Object> toGeneric() {
        return new GenericList(this);
    }

    /** @exclude */
    public static final ObjectList empty = new ObjectList(Integer.MIN_VALUE);

    /**
     * Adapts a boolean less-than function to the Comparer that sortWith uses.
     */
    static class OrderBy extends Comparer {
        public OrderBy(Function2<Object,Object,Boolean> increasing) {
            this.setIncreasing(increasing);
        }

        @Override
        public int compare(Object a, Object b) {
            final Object second = AnyAsObject.cast(b);
            final Object first = AnyAsObject.cast(a);
            // The arguments are passed swapped. The result is 1 when increasing(b, a) holds and 0
            // otherwise; no negative value is returned.
            return this.getIncreasing().call(second, first) ? 1 : 0;
        }

        private final Function2<Object,Object,Boolean> getIncreasing() {
            return (Function2) CheckProperty.isDefined(this, "_increasing", this.increasing);
        }

        private final void setIncreasing(Function2<Object,Object,Boolean> value) {
            this.increasing = value;
        }

        private Function2<Object,Object,Boolean> increasing;
    }
}
