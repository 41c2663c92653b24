/*
 * Keeps a list of EntityValue entries where any entry may be null. Every read goes through the
 * nullable cast Any_asNullable_data_EntityValue, so null entries come back as null. It has the
 * same add, search, slice and sort methods as EntityValueList, but no query helpers, data type or
 * response fields. EntityValueList.withNulls builds one over an existing untyped list, and
 * EntityValueList.copyMutable reads through it.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

public class EntityValueListWithNulls extends ListBase  implements Iterable<EntityValue> {
        /**
         * Shared instance built with Integer.MIN_VALUE as the capacity.
         */
        public static final EntityValueListWithNulls empty = new EntityValueListWithNulls(Integer.MIN_VALUE);

        public EntityValueListWithNulls() {
            this(4);
        }

        public EntityValueListWithNulls(int capacity) {
            super(capacity);
        }

        public final void add(EntityValue item)
        {
            getUntypedList().add(item);
        }

        public final void addAll(EntityValueListWithNulls items)
        {
            getUntypedList().addAll(items.getUntypedList());
        }

        public final EntityValueListWithNulls addThis(EntityValue item)
        {
            add(item);
            return this;
        }

        public final EntityValueListWithNulls copy()
        { return slice(0); }

        @Override
        public DataValue copyMutable()
        {
            // Maps each entry to a mutable clone. The nullable cast lets null entries pass through
            // the mapping.
            return List_map_data_EntityValueListWithNulls.call(this, value -> Any_asNullable_data_EntityValue.cast(DataValue.cloneMutable(value)));
        }

        public final EntityValueListWithNulls filter(Function1<EntityValue,Boolean> test) {
            int length = length();
            // The first capacity is the length, capped at 4. The test is also called for null
            // entries, so it must accept null.
            int capacity = (length > 4) ? 4 : length;
            EntityValueListWithNulls result = new EntityValueListWithNulls(capacity);
            int limit = length();
            for  (int i = 0; i < limit; i++) {
                EntityValue item = get(i);
                if (test.call(item)) { result.add(item); }
            }
            return result;
        }

        public final EntityValue first()
        { return Any_asNullable_data_EntityValue.cast(getUntypedList().first()); }

        public static EntityValueListWithNulls from(java.util.List<EntityValue> list) {
            // Wraps the Java list and passes it to share, which keeps only the entries that pass
            // the nullable EntityValue check.
            return EntityValueListWithNulls.share(new GenericList<EntityValue>(list).toAnyList());
        }

        public final EntityValue get(int index)
        { return Any_asNullable_data_EntityValue.cast(getUntypedList().get(index)); }

        public final boolean includes(EntityValue value)
        { return indexOf(value) != -1; }

        public final int indexOf(EntityValue value)
        { return indexOf(value, 0); }

        public final int indexOf(EntityValue value, int start)
        { return getUntypedList().indexOf(value, start); }

        public final void insertAll(int index, EntityValueListWithNulls items)
        { getUntypedList().insertAll(index, items.getUntypedList()); }

        public final void insertAt(int index, EntityValue value) {
            getUntypedList().insertAt(index, value);
        }


        public java.util.Iterator<EntityValue> iterator() {
            return toGeneric().iterator();
        }

        public final EntityValue last()
        { return Any_asNullable_data_EntityValue.cast(getUntypedList().last()); }

        public final int lastIndexOf(EntityValue value)
        { return lastIndexOf(value, Integer.MAX_VALUE); }

        public final int lastIndexOf(EntityValue value, int beforeIndex)
        { return getUntypedList().lastIndexOf(value, beforeIndex); }

        public static EntityValueListWithNulls of(EntityValue ... values) {
            EntityValueListWithNulls result = new EntityValueListWithNulls(values.length);
            for (EntityValue item : values) { result.add(item); }
            return result;
        }

        public EntityValueListWithNulls reversed()
        {
            EntityValueListWithNulls result = copy();
            result.reverse();
            return result;
        }

        public final void set(int index, EntityValue value)
        {
            getUntypedList().set(index, value);
        }

    /**
     * Each entry that passes Any_isNullable_data_EntityValue.check is cast and added. Any other
     * entry is skipped and sets inCompatibleListSeen. The source list and that flag are then
     * passed to shareWith.
     */
    public static EntityValueListWithNulls share(ListBase listWithNulls)
    {
        UntypedList internalList = listWithNulls.getUntypedList();
        int length = internalList.length();
        EntityValueListWithNulls shareableList = new EntityValueListWithNulls(length);
        boolean inCompatibleListSeen = false;
        for (int i = 0; i < length; i++) {
            Object item = internalList.get(i);
            if (Any_isNullable_data_EntityValue.check(item)) {
                EntityValue objValue = (EntityValue) item;
                shareableList.add(objValue);
            } else {
                inCompatibleListSeen = true;
            }
        }
        shareableList.shareWith(listWithNulls, inCompatibleListSeen);
        return shareableList;
    }

        public final EntityValue single()
        { return Any_asNullable_data_EntityValue.cast(getUntypedList().single()); }

        public final EntityValueListWithNulls slice(int start) { return slice(start, Integer.MAX_VALUE); }

        /**
         * startRange and endRange adjust both bounds first, and the result has exactly end minus
         * start slots.
         */
        public final EntityValueListWithNulls slice(int start, int end) {
            UntypedList input = getUntypedList();
            start = input.startRange(start);
            end = input.endRange(end);
            EntityValueListWithNulls result = new EntityValueListWithNulls(end - start);
            result.getUntypedList().addRange(input, start, end);
            return result;
        }

        public final void sortBy(Function2<EntityValue,EntityValue,Boolean> increasing) {
            sortWith(new OrderBy(increasing));
        }

        public final EntityValueListWithNulls sorted()
        {
            EntityValueListWithNulls result = copy();
            result.sort();
            return result;
        }

        /**
         * Sorts a copy, so the order of this list is unchanged.
         */
        public final EntityValueListWithNulls sortedBy(Function2<EntityValue,EntityValue,Boolean> increasing) {
            EntityValueListWithNulls result = copy();
            result.sortBy(increasing);
            return result;
        }

        public java.util.List<EntityValue> toGeneric() { return new GenericList<EntityValue>(this); }







        /**
         * Works like EntityValueList.OrderBy: the predicate is called with the right entry first,
         * and compare returns 1 when it holds and 0 otherwise. Because both casts are nullable,
         * the predicate may receive null.
         */
        static class OrderBy extends Comparer {
            private Function2<EntityValue,EntityValue,Boolean> get_increasing() { return CheckProperty.isDefined(this, "_increasing", _increasing_); }
            private void set_increasing(Function2<EntityValue,EntityValue,Boolean> value) { _increasing_ = value; }
            private Function2<EntityValue,EntityValue,Boolean> _increasing_;

            public OrderBy(Function2<EntityValue,EntityValue,Boolean> increasing)
            {
                super();
                set_increasing(increasing);
            }

            public int compare(Object leftAny, Object rightAny)
            {
                EntityValue b = Any_asNullable_data_EntityValue.cast(leftAny);
                EntityValue a = Any_asNullable_data_EntityValue.cast(rightAny);
                boolean less = get_increasing().call(a, b);
                return less ? 1 : 0;
            }
        }








}
