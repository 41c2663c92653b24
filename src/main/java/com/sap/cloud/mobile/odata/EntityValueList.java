/*
 * Keeps a typed list of EntityValue items on top of the untyped list in ListBase, and applies
 * OData query steps to it. filterWithQuery builds a new list of the items that pass every check in
 * the query, and filterAndSort then sorts that list. skipAndTop and applyPageSize each cut a range
 * from the list into a new list of the same data type and carry over the changed links. The list
 * also holds response data (next, delta and read links, total count, changed links, delta and
 * reference flags) that the query helpers set or copy. EntityValueListWithNulls reads the same
 * untyped storage when null entries must be kept.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.IntDefault;
import com.sap.cloud.mobile.odata.core.IntMath;
import com.sap.cloud.mobile.odata.core.UntypedList;

public class EntityValueList extends ListBase implements EntityValueOrList, Iterable<EntityValue> {
    @Override
    public DataType getDataType() {
        return _type;
    }

    /**
     * Defaults to the plain entity-value list type; withType and withItemType replace it, and the
     * query helpers pass it on to their results through withType(getDataType()).
     */
    private DataType _type = CollectionDataType.ENTITY_VALUE_LIST;

    /**
     * Shared instance built with Integer.MIN_VALUE as the capacity, the same value withNulls
     * passes before it calls useUntypedList.
     */
    public static final EntityValueList empty = new EntityValueList(Integer.MIN_VALUE);

    public EntityValueList(int capacity) {
        super(capacity);
    }

    public EntityValueList() {
        // Starts with room for four items.
        this(4);
    }

    public final void add(EntityValue item) {
        getUntypedList().add(item);
    }

    public final void addAll(EntityValueList items) {
        getUntypedList().addAll(items.getUntypedList());
    }

    public final EntityValueList addThis(EntityValue item) {
        add(item);
        return this;
    }

    /**
     * Keeps at most pageSize items from the front. For example, 25 items with a page size of 10
     * keep items 0 to 9 and set needsNextLink. A null page size becomes Integer.MAX_VALUE, so
     * every item is kept and no next link is flagged.
     */
    public EntityValueList applyPageSize(DataQuery query) {
        final EntityValueList data = new EntityValueList().withType(getDataType());
        final int pageSize = IntDefault.ifNull(query.getPageSize(), Integer.MAX_VALUE);
        final int currentLength = this.length();
        final int itemCount = IntMath.min(currentLength, pageSize);
        data.addAll(this.slice(0, itemCount));
        // This is the same count object, so a total taken before paging still describes the full
        // result.
        data.setTotalCount(this.getTotalCount()); // Copy totalCount if we can (preserve existing field).
        data.setChangedLinks(this.getChangedLinks());
        if (itemCount < currentLength) {
            // The page size cut the list short, so a next link is needed for the remainder.
            data.setNeedsNextLink(true);
        }
        return data;
    }

    public static EntityValueList castRequired(DataValue any) {
        return Any_as_data_EntityValueList.cast(any);
    }

    /**
     * Copies only the items: the new list from slice has the default type, no links and no total
     * count.
     */
    public final EntityValueList copy() { return slice(0); }

    @Override
    public DataValue copyMutable() {
        final EntityValueList result = new EntityValueList(this.length()).withType(getDataType());
        final EntityValueListWithNulls source = withNulls();
        final int length = source.length();
        for (int i = 0; i < length; i++) {
            result.addNullable(Any_asNullable_data_EntityValue.cast(DataValue.cloneMutable(source.get(i))));
        }
        return result;
    }

    /**
     * Two nulls are equal, and one null is unequal. Otherwise the lists must have the same length,
     * and each position must hold either two nulls or two entities that EntityValue.equal accepts.
     * For example, [A, null] and [A, null] are equal, but [A, null] and [null, A] are not.
     */
    public static boolean equal(EntityValueList source, EntityValueList target) {
        boolean sourceNull = source == null;
        boolean targetNull = target == null;
        // Check if either or both are null.
        if (sourceNull && targetNull) {
            return true;
        } else if (sourceNull != targetNull) {
            return false;
        }
        // both are not null. check each item.
        int length = source.length();
        if (length != target.length()) {
            return false;
        }
        for (int j = 0; j < length; j++) {
            EntityValue item = source.getNullable(j);
            EntityValue other = target.getNullable(j);
            if (item != null && other != null) {
                if (!EntityValue.equal(item, other)) {
                    return false;
                }
            } else if ((item == null) != (other == null)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The first capacity is the length, capped at 4, and the result grows as matches are added.
     * The result has the default list type, not this list's type.
     */
    public final EntityValueList filter(Function1<EntityValue, Boolean> test) {
        int length = length();
        int capacity = (length > 4) ? 4 : length;
        EntityValueList result = new EntityValueList(capacity);
        int limit = length();
        for (int i = 0; i < limit; i++) {
            EntityValue item = get(i);
            if (test.call(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * With inline count the total is the filtered length, taken before any skip or top is applied.
     */
    public EntityValueList filterAndSort(DataQuery query) {
        EntityValueList filtered = filterWithQuery(query);
        filtered.sortWithQuery(query);
        if (query.getCountInline()) { filtered.setTotalCount((long) filtered.length()); }
        return filtered;
    }

    /**
     * Tests each item in turn: derived type, then entity key, then delta time or deleted state,
     * then search words, then the query filter. An item is dropped at the first test it fails.
     */
    public EntityValueList filterWithQuery(DataQuery query) {
        EntitySet set = query.getEntitySet();
        EntityKey key = query.getEntityKey();
        StructureType derivedType = query.getDerivedType();
        GlobalDateTime deltaTime = query.getDeltaTime();
        SearchExpression searchExpression = query.getSearchExpression();
        EntityValueList filtered = new EntityValueList().withType(getDataType());
        int max = length();
        // The label lets the inner key-property loop skip straight to the next item.
        items:
        for (int i = 0; i < max; i += 1) {
            EntityValue value = get(i);
            if (derivedType != null) {
                if (!value.hasDataType(derivedType)) {
                    continue items;
                }
            }
            if (key != null) {
                EntityType type = value.getEntityType();
                PropertyList keys = type.getKeyProperties();

                // Every key property of the entity's own type must equal the value stored under
                // that property name in the query key. DataEquality does the comparison.
                for (int j = 0, keySize = keys.length(); j < keySize; j++) {
                    Property prop = keys.get(j);
                    final DataValue hasValue = key.getMap().get(prop.getName());
                    final DataValue optionalHasValue = value.getOptionalValue(prop);
                    if (!DataEquality.singleton.equal(hasValue, optionalHasValue)) {
                        continue items;
                    }
                }
            }
            if (deltaTime != null) {
                GlobalDateTime valueDeltaTime = value.getDeltaTime();
                if (valueDeltaTime != null) {
                    // An item stamped earlier than the query's delta time is dropped. An item
                    // stamped at the same time or later is kept, and so is an item with no stamp.
                    if (valueDeltaTime.lessThan(deltaTime)) {
                        continue items;
                    }
                }
            } else {
                // Without a delta time, deleted items are left out. With one, they stay so that
                // the deletions show up in the result.
                if (value.isDeleted()) {
                    continue items;
                }
            }
            if (searchExpression != null) {
                if (!searchExpression.matches(value.getSearchWords())) {
                    continue items;
                }
            }
            QueryFilter filter = query.getQueryFilter();
            if (!QueryInternal.matchFilter(filter, value)) {
                continue items;
            }
            // This is an identity check against the undefined set. The kept entity object is
            // changed in place, so the entry in this list changes too.
            if (value.getEntitySet() == EntitySet.undefined) {
                if (set != null) {
                    value.inSet(set);
                }
            }
            filtered.add(value);
        }
        // With a delta time, only links stamped at or after it, or with no stamp, are kept. With
        // no delta time the result gets a new, empty link list. When this list has no changed
        // links, its own list object is passed on unchanged.
        if (getChangedLinks().length() != 0) {
            ChangedLinkList links = new ChangedLinkList();
            if (deltaTime != null) {
                ChangedLinkList changedLinks = getChangedLinks();
                for (int i = 0, size = changedLinks.length(); i < size; i++) {
                    ChangedLink link = changedLinks.get(i);
                    GlobalDateTime time = link.getDeltaTime();
                    if (time != null) {
                        if (time.greaterEqual(deltaTime)) {
                            links.add(link);
                        }
                    } else {
                        // Include unless there is a timestamp that's older than the deltaTime.
                        links.add(link);
                    }
                }
            }
            filtered.setChangedLinks(links);
        } else {
            filtered.setChangedLinks(getChangedLinks());
        }
        return filtered;
    }

    public final EntityValue first() {
        return Any_as_data_EntityValue.cast(getUntypedList().first());
    }

    /**
     * Wraps the Java list and passes it to share, which leaves out nulls and any entry that is not
     * an EntityValue.
     */
    public static EntityValueList from(java.util.List<EntityValue> list) {
        return EntityValueList.share(new GenericList<EntityValue>(list).toAnyList());
    }

    /**
     * Same as from, but shareNullable keeps null entries.
     */
    public static EntityValueList fromNullable(java.util.List<EntityValue> list) {
        return EntityValueList.shareNullable(new GenericList<EntityValue>(list).toAnyList());
    }

    public final EntityValue get(int index) {
        return Any_as_data_EntityValue.cast(getUntypedList().get(index));
    }

    /**
     * indexOf returns -1 when the value is absent.
     */
    public final boolean includes(EntityValue value) {
        return indexOf(value) != -1;
    }

    public final int indexOf(EntityValue value) {
        return indexOf(value, 0);
    }

    public final int indexOf(EntityValue value, int start) {
        return getUntypedList().indexOf(value, start);
    }

    public final void insertAll(int index, EntityValueList items) {
        getUntypedList().insertAll(index, items.getUntypedList());
    }

    public final void insertAt(int index, EntityValue value) {
        getUntypedList().insertAt(index, value);
    }

    public final boolean isReference() {
        return isReference_;
    }

    public final void setReference(boolean value) {
        isReference_ = value;
    }

    public final boolean isDelta() {
        return isDelta_;
    }

    public final void setDelta(boolean value) {
        isDelta_ = value;
    }

    public final ChangedLinkList getChangedLinks() {
        return changedLinks_;
    }

    /**
     * Set by applyPageSize when the page size cut the list short.
     */
    final boolean getNeedsNextLink() {
        return needsNextLink_;
    }

    final void setNeedsNextLink(boolean value) {
        needsNextLink_ = value;
    }

    final DataValueList getOrderByValues() {
        return orderByValues_;
    }

    final void setOrderByValues(DataValueList value) {
        orderByValues_ = value;
    }

    public final void setChangedLinks(ChangedLinkList value) {
        changedLinks_ = value;
    }

    public final String getDeltaLink() {
        return deltaLink_;
    }

    public final void setDeltaLink(String value) {
        deltaLink_ = value;

    }

    public final String getNextLink() {
        return nextLink_;
    }

    public final void setNextLink(String value) {
        nextLink_ = value;
    }

    public final String getReadLink() {
        return readLink_;
    }

    public final void setReadLink(String value) {
        readLink_ = value;
    }

    public final Long getTotalCount() {
        return totalCount_;
    }

    public final void setTotalCount(Long value) {
        totalCount_ = value;
    }

    @Override
    public java.util.Iterator<EntityValue> iterator() {
        return toGeneric().iterator();
    }

    public final EntityValue last() {
        return Any_as_data_EntityValue.cast(getUntypedList().last());
    }

    public final int lastIndexOf(EntityValue value) {
        // Passes Integer.MAX_VALUE as beforeIndex, so the search starts from the highest possible
        // index.
        return lastIndexOf(value, Integer.MAX_VALUE);
    }

    public final int lastIndexOf(EntityValue value, int beforeIndex) {
        return getUntypedList().lastIndexOf(value, beforeIndex);
    }

    public static EntityValueList of(EntityValue... values) {
        // The capacity matches the argument count exactly.
        EntityValueList result = new EntityValueList(values.length);
        for (EntityValue item : values) {
            result.add(item);
        }
        return result;
    }

    public EntityValueList reversed() {
        // Reverses a copy, so the order of this list is unchanged.
        EntityValueList result = copy();
        result.reverse();
        return result;
    }

    public final void set(int index, EntityValue value) {
        getUntypedList().set(index, value);
    }

    /**
     * Copies each EntityValue entry into a new typed list. Any other entry, null included since
     * instanceof rejects it, is skipped and sets inCompatibleListSeen. The source list and that
     * flag are then passed to shareWith.
     */
    public static EntityValueList share(ListBase untypedList) {
        UntypedList internalList = untypedList.getUntypedList();
        int length = internalList.length();
        EntityValueList shareableList = new EntityValueList(length);
        boolean inCompatibleListSeen = false;
        for (int i = 0; i < length; i++) {
            Object item = internalList.get(i);
            if (item instanceof com.sap.cloud.mobile.odata.EntityValue) {
                com.sap.cloud.mobile.odata.EntityValue objValue = (com.sap.cloud.mobile.odata.EntityValue) item;
                shareableList.add(objValue);
            } else {
                inCompatibleListSeen = true;
            }
        }
        shareableList.shareWith(untypedList, inCompatibleListSeen);
        return shareableList;
    }

    /**
     * Like share, except that null entries are kept through addNullable. The loop length comes
     * from the ListBase and not from its untyped list.
     */
    public static EntityValueList shareNullable(ListBase untypedList) {
        int length = untypedList.length();
        UntypedList internalList = untypedList.getUntypedList();
        EntityValueList shareableList = new EntityValueList(length);
        boolean inCompatibleListSeen = false;
        for (int i = 0; i < length; i++) {
            Object item = internalList.get(i);
            if (item == null) {
                shareableList.addNullable(null);
            } else if (item instanceof com.sap.cloud.mobile.odata.EntityValue) {
                com.sap.cloud.mobile.odata.EntityValue objValue = (com.sap.cloud.mobile.odata.EntityValue) item;
                shareableList.add(objValue);
            } else {
                inCompatibleListSeen = true;
            }
        }
        shareableList.shareWith(untypedList, inCompatibleListSeen);
        return shareableList;
    }

    public final EntityValue single() {
        return Any_as_data_EntityValue.cast(getUntypedList().single());
    }

    /**
     * The start is clamped to the length, and the end is skip plus top, clamped to the length. For
     * example, with 10 items, skip 3 and top 4 give items 3 to 6, and skip 12 gives an empty list.
     * A null top means everything from the start to the end.
     */
    public EntityValueList skipAndTop(DataQuery query) {
        EntityValueList data = new EntityValueList().withType(getDataType());
        int skipCount = IntDefault.zeroIfNull(query.getSkipCount());
        int topCount = IntDefault.ifNull(query.getTopCount(), Integer.MAX_VALUE);
        int currentLength = this.length();
        int startRange = IntMath.min(skipCount, currentLength);
        if (topCount == Integer.MAX_VALUE) {
            data.addAll(this.slice(startRange));
        } else { // top count specified.
            int endRange = (skipCount + topCount);
            data.addAll(this.slice(startRange, IntMath.min(endRange, currentLength)));
        }
        if (query.getCountInline()) {
            // The inline count is the length before skip and top, so it reports the full number of
            // matches.
            data.setTotalCount((long) currentLength);
        }
        data.setChangedLinks(this.getChangedLinks());
        return data;
    }

    public final EntityValueList slice(int start) {
        return slice(start, Integer.MAX_VALUE);
    }

    /**
     * The untyped list's startRange and endRange adjust both bounds before the copy. The new list
     * has exactly end minus start slots.
     */
    public final EntityValueList slice(int start, int end) {
        UntypedList input = getUntypedList();
        start = input.startRange(start);
        end = input.endRange(end);
        EntityValueList result = new EntityValueList(end - start);
        result.getUntypedList().addRange(input, start, end);
        return result;
    }

    public final void sortBy(Function2<EntityValue, EntityValue, Boolean> isTrueForTheLowerValue) {
        sortWith(new OrderBy(isTrueForTheLowerValue));
    }

    public void sortWithQuery(DataQuery query) {
        // The list is sorted only when the query has at least one sort item. An EntityComparer
        // built from the query defines the order.
        SortItemList sortItems = query.getSortItems();
        if (sortItems != null && sortItems.length() != 0) {
            sortWith(newEntityComparer(query));
        }
    }

    public final EntityValueList sorted() {
        EntityValueList result = copy();
        result.sort();
        return result;
    }

    public final EntityValueList sortedBy(Function2<EntityValue, EntityValue, Boolean> isTrueForTheLowerValue) {
        EntityValueList result = copy();
        result.sortBy(isTrueForTheLowerValue);
        return result;
    }

    /**
     * Gives this list's own untyped storage to the new object with useUntypedList instead of
     * adding items to it.
     */
    public EntityValueListWithNulls withNulls() {
        EntityValueListWithNulls result = new EntityValueListWithNulls(Integer.MIN_VALUE);
        result.useUntypedList(getUntypedList());
        return result;
    }

    public java.util.List<EntityValue> toGeneric() {
        return new GenericList<EntityValue>(this);
    }


    /**
     * Orders entities by EntityValue.compareKeys. compareKeys holds one shared instance of it.
     */
    static class KeyComparer extends com.sap.cloud.mobile.odata.core.Comparer {
        public KeyComparer() {
            super();
        }

        public int compare(Object left, Object right) {
            return EntityValue.compareKeys(Any_as_data_EntityValue.cast(left), Any_as_data_EntityValue.cast(right));
        }
    }

    public static final Comparer compareKeys = new KeyComparer();


    /**
     * Turns a "lower value" predicate into a Comparer. compare calls the predicate with the right
     * item first and returns 1 when it holds and 0 otherwise, never a negative number. For
     * example, with a predicate that is true when the first id is smaller, left id 5 and right id
     * 2 give 1, and left 2 and right 5 give 0.
     */
    static class OrderBy extends Comparer {
        private Function2<EntityValue, EntityValue, Boolean> get_increasing() {
            // CheckProperty.isDefined runs this check under the name "_increasing" before the
            // predicate is used.
            return CheckProperty.isDefined(this, "_increasing", this._increasing_);
        }
        private void set_increasing(Function2<EntityValue, EntityValue, Boolean> value) {
            this._increasing_ = value;
        }
        private Function2<EntityValue, EntityValue, Boolean> _increasing_;

        public OrderBy(Function2<EntityValue, EntityValue, Boolean> isTrueForTheLowerValue) {
            super();
            set_increasing(isTrueForTheLowerValue);
        }

        public int compare(Object left, Object right) {
            EntityValue b =  Any_as_data_EntityValue.cast(left);
            EntityValue a =  Any_as_data_EntityValue.cast(right);
            boolean isLess = this.get_increasing().call(a, b);
            return isLess ? 1 : 0;
        }
    }

    public EntityValueList withItemType(DataType value) {
        // Sets the type to a list of the given item type and returns this list for chaining.
        _type = DataType.listOf(value);
        return this;
    }

    public EntityValueList withType(DataType value) {
        _type = value;
        return this;
    }

    public void setNullable(int index, EntityValue value) {
        getUntypedList().set(index, value);
    }

    /**
     * Accepts null and returns this list for chaining, unlike add.
     */
    public EntityValueList addNullable(EntityValue item) {
        getUntypedList().add(item);
        return this;
    }

    public EntityValue getNullable(int index) {
        // Uses the nullable cast, so a null entry comes back as null.
        return Any_asNullable_data_EntityValue.cast(getUntypedList().get(index));
    }

    private static EntityComparer newEntityComparer(DataQuery query) {
        EntityComparer result = new EntityComparer();
        result.setQuery(query);
        return result;
    }

    private boolean isDelta_ = false;

    private boolean isReference_ = false;

    /**
     * Starts as the shared empty ChangedLinkList until setChangedLinks replaces it.
     */
    private ChangedLinkList changedLinks_ = ChangedLinkList.empty;

    private boolean needsNextLink_ = false;

    private DataValueList orderByValues_;

    private String deltaLink_;

    private String nextLink_;

    private String readLink_;

    /**
     * Stays null until a query helper or caller sets a count.
     */
    private Long totalCount_;
}
