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

/** A list of entity types. */
public class EntityTypeList extends ListBase implements Iterable<EntityType> {
    /** The empty list. */
    public static final EntityTypeList empty = new EntityTypeList(Integer.MIN_VALUE);


    /**
     * Initializes an empty list that uses the default initial capacity.
     */
    public EntityTypeList() {
        // Default initial capacity of 4.
        this(4);
    }
    /**
     * Initializes an empty list that uses an initial capacity large enough to store numValues entries.
     */
    public EntityTypeList(int numValues) {
        // Integer.MIN_VALUE is the marker ListBase receives for the shared empty list.
        super(numValues);
    }

    /** Adds the specified entity type to the end of this list. */
    public final void add(EntityType value) {
        getUntypedList().add(value);
    }

    /** Adds all entity types from the other list to the end of this list. */
    public final void addAll(EntityTypeList other) {
        getUntypedList().addAll(other.getUntypedList());
    }

    /** Adds the specified entity type to the end of this list. Returns the list itself. */
    public final EntityTypeList addThis(EntityType value) {
        add(value);
        return this;
    }

    /** Returns a shallow copy of this list. */
    public final EntityTypeList copy() {
        return slice(0);
    }

    /** Returns a new list containing exactly those entity types from this list that satisfy the specified predicate. */
    public final EntityTypeList filter(Function1<EntityType,Boolean> isIncluded) {
        int size = length();
        // The initial capacity is the smaller of the size and 4. For example, 9 types start the
        // result at 4 and 3 types start it at 3.
        int capacity = (size > 4) ? 4 : size;
        EntityTypeList filtered = new EntityTypeList(capacity);
        int count = length();
        for (int ii = 0; ii < count; ++ii) {
            EntityType value = get(ii);
            if (isIncluded.call(value)) {
                filtered.add(value);
            }
        }
        return filtered;
    }

    /** Returns the first entity type in this list. */
    public final EntityType first() {
        return Any_as_data_EntityType.cast(getUntypedList().first());
    }

    /** Creates a new instance from the specified generic list. */
    public static EntityTypeList from(List<EntityType> generic) {
        // Goes through share, so elements that are not EntityType objects are dropped.
        return share(new GenericList<EntityType>(generic).toAnyList());
    }

    /** Returns the entity type at the specified index in this list. */
    public final EntityType get(int index) {
        return Any_as_data_EntityType.cast(getUntypedList().get(index));
    }

    /** {@inheritDoc} */
    public Comparer getComparer() { return OrderByProperty.singleton; }

    /** Returns true if this list contains the specified entity type. */
    public final boolean includes(EntityType value) {
        return indexOf(value) != -1;
    }

    /** Returns the index of the first occurrence of the specified entity type in this list, or -1 if this list does not contain the entity type. */
    public final int indexOf(EntityType value) {
        return indexOf(value, 0);
    }

    /**
     * The same as {@link #indexOf(EntityType)}, but starts at the specified index.
     */
    public final int indexOf(EntityType value, int start) {
        return getUntypedList().indexOf(value, start);
    }

    /** Inserts all entity types of the specified list into this list at the specified index. */
    public final void insertAll(int index, EntityTypeList toInsert) {
        getUntypedList().insertAll(index, toInsert.getUntypedList());
    }

    /** Inserts the specified entity type into this list at the specified index. */
    public final void insertAt(int index, EntityType toInsert) {
        getUntypedList().insertAt(index, toInsert);
    }

    public Iterator<EntityType> iterator() {
        return toGeneric().iterator();
    }

    /** Returns the last entity type in this list. */
    public final EntityType last() {
        return Any_as_data_EntityType.cast(getUntypedList().last());
    }

    /** Returns the index of the last occurrence of the specified entity type in this list, or -1 if this list does not contain the entity type. */
    public final int lastIndexOf(EntityType value) {
        // Integer.MAX_VALUE as the end bound covers the whole list.
        return lastIndexOf(value, Integer.MAX_VALUE);
    }

    /**
     * The same as {@link #lastIndexOf(EntityType)}, but starts at the specified index.
     */
    public final int lastIndexOf(EntityType value, int end) {
        return getUntypedList().lastIndexOf(value, end);
    }

    /** Creates a new instance from the specified entity types. */
    public static EntityTypeList of(EntityType... entityTypes) {
        EntityTypeList list = new EntityTypeList(entityTypes.length);
        for (EntityType entityType : entityTypes) {
            list.add(entityType);
        }
        return list;
    }

    /** Returns a reversed copy of this list. */
    public EntityTypeList reversed() {
        EntityTypeList copy = copy();
        copy.reverse();
        return copy;
    }

    /** Replaces the entity type at the specified index with the specified entity type. */
    public final void set(int index, EntityType toAdd) {
        getUntypedList().set(index, toAdd);
    }

    /**
     * Creates a new instance from the specified untyped list, usually obtained via a call to toAnyList().
     * Values of other types in the list are ignored.
     */
    public static EntityTypeList share(ListBase untyped)
    {
        UntypedList values = untyped.getUntypedList();
        int size = values.length();
        // Presized to the source length even though non-EntityType elements may be skipped.
        EntityTypeList other = new EntityTypeList(size);
        boolean incomplete = false;
        for (int ii = 0; ii < size; ++ii) {
            Object value = values.get(ii);
            if (value instanceof EntityType) {
                other.add((EntityType)value);
            } else {
                // Marks that the result holds fewer elements than the source. shareWith receives
                // this flag.
                incomplete = true;
            }
        }
        other.shareWith(untyped, incomplete);
        return other;
    }

    /** Returns a single entity type. */
    public final EntityType single() {
        return Any_as_data_EntityType.cast(getUntypedList().single());
    }

    /** Returns a slice of this list starting at the specified startIndex. */
    public final EntityTypeList slice(int startIndex) {
        return slice(startIndex, Integer.MAX_VALUE);
    }

    /**
     * The same as {@link #slice(int)}, but starts and ends at the specified indices.
     */
    public final EntityTypeList slice(int startIndex, int endIndex) {
        UntypedList values = getUntypedList();
        int start = values.startRange(startIndex);
        // Both indices are normalized first, so the capacity end - start is computed from real
        // bounds rather than Integer.MAX_VALUE.
        int end = values.endRange(endIndex);
        EntityTypeList slice = new EntityTypeList(end - start);
        slice.getUntypedList().addRange(values, start, end);
        return slice;
    }

    /** Sorts this list in-place using the specified predicate to compare its entity types. */
    public final void sortBy(Function2<EntityType,EntityType,Boolean> areDecreasing) {
        sortWith(new OrderBy(areDecreasing));
    }

    /** Returns a sorted copy of this list. */
    public final EntityTypeList sorted() {
        EntityTypeList copy = copy();
        copy.sort();
        return copy;
    }

    /** Returns a sorted copy of this list using the specified predicate to compare its entity types. */
    public final EntityTypeList sortedBy(Function2<EntityType,EntityType,Boolean> areDecreasing)  {
        EntityTypeList copy = copy();
        copy.sortBy(areDecreasing);
        return copy;
    }

    public List<EntityType> toGeneric() {
        return new GenericList<EntityType>(this);
    }

    /* nested types */

    /**
     * Comparer class to sort entity types by name.
     */
    static class OrderByProperty extends Comparer
    {
        /**
         * Holds no state, so one shared instance serves every list.
         */
        public static final Comparer singleton = new OrderByProperty();

        /** {@inheritDoc} */
        public int compare(Object left, Object right) {
            final EntityType l = Any_as_data_EntityType.cast(left);
            final EntityType r = Any_as_data_EntityType.cast(right);
            // Compares getName only. Two types with equal names compare as 0, and their relative
            // order is left to the sort.
            return StringFunction.compareTo(l.getName(), r.getName());
        }

    }

    /**
     * Comparer class to sort entity types by a predicate.
     */
    static class OrderBy extends Comparer
    {
        private Function2<EntityType,EntityType,Boolean> _increasing_;

        public OrderBy(Function2<EntityType,EntityType,Boolean> increasing) {
            set_increasing(increasing);
        }
        /** {@inheritDoc} */
        public int compare(Object left, Object right) {
            EntityType l = Any_as_data_EntityType.cast(left);
            EntityType r = Any_as_data_EntityType.cast(right);
            // The predicate gets (right, left) and yields 1 or 0, never -1, so pairs are seen only
            // as greater or equal.
            return get_increasing().call(r, l) ? 1 : 0;
        }

        private final Function2<EntityType,EntityType,Boolean> get_increasing() {
            // Reads through CheckProperty.isDefined, because the field is only set by the
            // constructor.
            return CheckProperty.isDefined(this, "_increasing", _increasing_);
        }

        private final void set_increasing(Function2<EntityType,EntityType,Boolean> value) {
            this._increasing_ =  value;
        }
    }
}
