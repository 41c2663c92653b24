package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.IntDefault;
import com.sap.cloud.mobile.odata.core.IntMath;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/** A list of data values of `complex type`. */
public class ComplexValueList extends ListBase implements ComplexValueOrList, Iterable<ComplexValue> {

    /** Empty list of data type {@link ComplexValue}. This value can be shared. */
    public static final ComplexValueList empty = new ComplexValueList(Integer.MIN_VALUE);    // DO NOT UPDATE it in any way, always create a new one.

    /** Creates an empty list of data values of `complex type`. To add items to this list, use {@link #add(ComplexValue)} or {@link #addAll(ComplexValueList)}. */
    public ComplexValueList(int capacity)
    {
        super(capacity);
    }

    /** Creates an empty list of data values of `complex type`. To add items to this list, use {@link #add(ComplexValue)} or {@link #addAll(ComplexValueList)}. */
    public ComplexValueList()
    {
        this(4);
    }

    /** Appends an item to the end of this list. */
    public final void add(ComplexValue item)
    {
        getUntypedList().add(item);
    }

    /** Appends the items in another list to the end of this list. */
    public final void addAll(ComplexValueList items)
    {
        getUntypedList().addAll(items.getUntypedList());
    }

    /** Appends an item, which may be null, to the end of this list. */
    public ComplexValueList addNullable(ComplexValue item)
    {
        getUntypedList().add(item);
        return this;
    }

    /** Appends an item to the end of this list. 
        Returns this list. */
    public final ComplexValueList addThis(ComplexValue item)
    {
        add(item);
        return this;
    }

    /** Applies the value of `pageSize` in a data query to this result. 
        If the length of this result is larger than the page size, 
        returns only n items of this result, where n is the value of the `pageSize`, 
        and marks the returned list as needing a next link. 
        If the length of this result is smaller than the page size, then returns the whole result. 

    @see DataQuery#getPageSize */
    public ComplexValueList applyPageSize(DataQuery query)
    {
        // Only the data type carries over to the page. The reference flag and the read and next
        // links are not copied.
        ComplexValueList list = (new ComplexValueList()).withType(getDataType());
        // A missing page size becomes Integer.MAX_VALUE, so the min below yields the full length.
        // With 25 items and a page size of 10, 10 items are returned and a next link is needed.
        // With 5 items, all 5 are returned and no next link is set.
        int pageSize = IntDefault.ifNull(query.getPageSize(), Integer.MAX_VALUE);
        int fullLength = length();
        int resultLength = IntMath.min(fullLength, pageSize);
        list.addAll(slice(0, resultLength));
        // The total count is copied from this list rather than recomputed, so it still describes
        // the whole result and not the page.
        list.setTotalCount(getTotalCount());
        // A list whose length equals the page size exactly is not flagged, because nothing was cut
        // off.
        if (resultLength < fullLength) list.setNeedsNextLink(true);
        return list;
    }

    /** Casts `data` to type `ComplexValueList`. */
    public static ComplexValueList castRequired(DataValue data)
    {
        return Any_as_data_ComplexValueList.cast(data);
    }

    /** A clone of this list. The elements are shared. Changing the clone does not change this list. */
    public final ComplexValueList copy()
    {
        return slice(0);
    }

    /** A copy of this list with each element, which may be null, cloned as mutable. */
    public DataValue copyMutable()
    {
        ComplexValueList answer = new ComplexValueList(length());
        answer.withType(getDataType());
        // The nullable view shares this list's storage, so null elements can be read without the
        // non-null cast that get applies.
        ComplexValueListWithNulls withNulls = withNulls();
        int len = withNulls.length();
        for (int i = 0; i < len; i++) {
            // addNullable is used because cloning a null element yields null, and the position
            // must be kept so the copy has the same length.
            answer.addNullable(Any_asNullable_data_ComplexValue.cast(DataValue.cloneMutable(withNulls.get(i))));
        }
        return answer;
    }

    /** Compares the contents of two lists of `complex type` instances. Returns false if one is
        null and the other is not. Otherwise, returns true if the two lists have the same length
        and, for each index position, {@link ComplexValue#equal} of the two list elements returns
        true. */
    public static boolean equal(ComplexValueList a, ComplexValueList b)
    {
        if (a != null && b != null) {
            int len = a.length();
            // A length mismatch makes the result false without comparing any element.
            boolean answer = len == b.length();
            for (int i = 0; answer && i < len; i++) {
                // getNullable is used so that null elements do not fail the non-null cast in get.
                ComplexValue left = a.getNullable(i);
                ComplexValue right = b.getNullable(i);
                // Two nulls at the same index count as equal. A null against a non-null counts as
                // unequal, and ComplexValue.equal is called only when both are non-null.
                if (left == null || right == null) {
                    answer = (left == null) == (right == null);
                } else {
                    answer = ComplexValue.equal(left, right);
                }
            }
            return answer;
        } else {
            // Two null lists are equal. A null and a non-null list are not.
            return (a == null) == (b == null);
        }
    }

    /** Returns a new list of `complex type` values containing only those elements for which
        `check` returns `true`. */
    public final ComplexValueList filter(Function1<ComplexValue,Boolean> check)
    {
        int maxCount = length();
        // The result size is unknown before filtering, so the initial capacity is capped at 4. A
        // 1000-item list still starts its result with capacity 4.
        if (maxCount > 4) { maxCount = 4; }
        ComplexValueList answer = new ComplexValueList(maxCount);
        for (int i = 0, _stop_1 = length(); i < _stop_1; i++) {
            ComplexValue item = get(i);
            if ((check.call(item)).booleanValue()) answer.add(item);
        }
        return answer;
    }

    /** Filter and sort the list according to the query, setting the total count if the query requests an inline count. */
    public ComplexValueList filterAndSort(DataQuery query)
    {
        // Filtering runs before sorting, so only the matching items are sorted.
        ComplexValueList answer = filterWithQuery(query);
        answer.sortWithQuery(query);
        // The inline count is taken after filtering, so it is the number of matching items, not
        // the length of this list.
        if (query.getCountInline()) answer.setTotalCount((long) answer.length());
        return answer;
    }

    /** Filter the list according to the query's derived type, search expression and filter. */
    public ComplexValueList filterWithQuery(DataQuery query)
    {
        StructureType derived = query.getDerivedType();
        SearchExpression search = query.getSearchExpression();
        ComplexValueList answer = (new ComplexValueList()).withType(getDataType());
        for (int i = 0, _stop_1 = length(); i < _stop_1; i++) {
            ComplexValue item = get(i);
            // Items are dropped in three stages: a derived type mismatch, then a failed search,
            // then the query filter. The cheaper checks can skip the filter call.
            if (derived != null && (!(item).hasDataType(derived))) continue;
            if (search != null && (!search.matches(item.getSearchWords()))) continue;
            if (QueryInternal.matchFilter(query.getQueryFilter(), item)) {
                answer.add(item);
            }
        }
        return answer;
    }

    /** Returns the first element of this list. Requires that this list is not empty. */
    public final ComplexValue first()
    {
        return Any_as_data_ComplexValue.cast(getUntypedList().first());
    }

    /** A new list of `complex type` items copied from a given list. */
    public static ComplexValueList from(List<ComplexValue> other)
    {
        // share skips any element that is not a ComplexValue, so null elements of `other` are
        // dropped. fromNullable keeps them.
        return share((new GenericList<ComplexValue>(other)).toAnyList());
    }

    /** A new list of `complex type` items copied from a given list of nullable items. */
    public static ComplexValueList fromNullable(List<ComplexValue> other)
    {
        return shareNullable((new GenericList<ComplexValue>(other)).toAnyList());
    }

    /** Returns the element at the given index. Requires that the index be in range. */
    public final ComplexValue get(int index)
    {
        return Any_as_data_ComplexValue.cast(getUntypedList().get(index));
    }

    /** This list's type.
    
    @see DataType#listOf */
    public DataType getDataType()
    {
        return _type;
    }

    private DataType _type = CollectionDataType.COMPLEX_VALUE_LIST;

    /** True if this list of `complex type` is a list of references to data structures, or false if it is a list of structures. */
    private boolean isReference_ = false;

    /** Flag if we need to make a request to receive more items to construct the result list. */
    private boolean needsNextLink_ = false;

    /** Returns true if there are more items in this list which can be retrieved from server. */
    final boolean getNeedsNextLink()
    {
        return needsNextLink_;
    }

    /** URL to get the next page. */
    private String nextLink_;

    /** URL to get the next page. */
    public final String getNextLink()
    {
        return nextLink_;
    }

    /**
     * Reads an element without requiring it to be non-null, for lists that hold nulls.
     */
    public ComplexValue getNullable(int index)
    {
        return Any_asNullable_data_ComplexValue.cast(getUntypedList().get(index));
    }

    /** The read link for this list. */
    private String readLink_;

    /** The read link for this list. */
    public final String getReadLink()
    {
        return readLink_;
    }

    /** The total count which can be used for the list which is returned for a collection query.
        This value is set when the query requests an inline count. */
    private Long totalCount_;

    /** The total count which can be used for the list which is returned for a collection query.
        This value is set when the query requests an inline count. */
    public final Long getTotalCount()
    {
        return totalCount_;
    }

    /** Returns true if this list includes the given `complex type` value, and false otherwise. */
    public final boolean includes(ComplexValue item)
    {
        return indexOf(item) != -1;
    }

    /** Returns the index of the first occurrence of the given `complex type` value in this list, or -1 if it does not occur in this list. */
    public final int indexOf(ComplexValue item)
    {
        return indexOf(item, 0);
    }

    /** Returns the index of the first occurrence of the given `complex type` value in this list at or after the given start index, or -1 if it does not occur there. */
    public final int indexOf(ComplexValue item, int startIndex)
    {
        return getUntypedList().indexOf(item, startIndex);
    }

    /** Inserts the items in the given list into this list starting at the given index. */
    public final void insertAll(int index, ComplexValueList items)
    {
        getUntypedList().insertAll(index, items.getUntypedList());
    }

    /** Inserts an item into this list at the given index. */
    public final void insertAt(int index, ComplexValue item)
    {
        getUntypedList().insertAt(index, item);
    }

    /** True if this list of `complex type` is a list of references to data structures, or false if it is a list of structures. */
    public final boolean isReference()
    {
        return isReference_;
    }

    /** Returns an iterator for the items in this list. This is used when a loop is "for" an element of a list. */
    public Iterator<ComplexValue> iterator()
    {
        return toGeneric().iterator();
    }

    /** Returns the last element of this list. Requires that this list is not empty. */
    public final ComplexValue last()
    {
        return Any_as_data_ComplexValue.cast(getUntypedList().last());
    }

    /** Returns the index of the last occurrence of the given `complex type` value in this list, or -1 if it does not occur in this list. */
    public final int lastIndexOf(ComplexValue item)
    {
        // Integer.MAX_VALUE as the start index searches from the end of the list.
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    /** Returns the index of the last occurrence of the given `complex type` value in this list at or before the given start index, or -1 if it does not occur there. */
    public final int lastIndexOf(ComplexValue item, int startIndex)
    {
        return getUntypedList().lastIndexOf(item, startIndex);
    }

    /** Creates a new `complex type` list and initializes it with items. */
    public static ComplexValueList of(ComplexValue ... items)
    {
        // The capacity is exactly the number of items supplied.
        ComplexValueList answer = new ComplexValueList(items.length);
        for (ComplexValue item : items) {
            answer.add(item);
        }
        return answer;
    }

    /** Returns a reversed copy of this list. */
    public ComplexValueList reversed()
    {
        ComplexValueList answer = copy();
        answer.reverse();
        return answer;
    }

    /** Replaces the element at the given index. Requires that the index be in range. */
    public final void set(int index, ComplexValue value)
    {
        getUntypedList().set(index, value);
    }

    final void setNeedsNextLink(boolean needsNextLink)
    {
        needsNextLink_ = needsNextLink;
    }

    /** URL to get the next page. */
    public final void setNextLink(String nextLink)
    {
        nextLink_ = nextLink;
    }

    /** Replaces the element at the given index. Requires that the index be in range. */
    public void setNullable(int index, ComplexValue value)
    {
        getUntypedList().set(index, value);
    }

    /** The read link for this list. */
    public final void setReadLink(String readLink)
    {
        readLink_ = readLink;
    }

    /** True if this list of `complex type` is a list of references to data structures, or false if it is a list of structures. */
    public final void setReference(boolean isRef)
    {
        isReference_ = isRef;
    }

    /** The total count which can be used for the list which is returned for a collection query.
        This value is set when the query requests an inline count. */
    public final void setTotalCount(Long count)
    {
        totalCount_ = count;
    }

    /** A new list which shares items with `source`. Items are reused when they have the correct type, otherwise
        skipped. */
    public static ComplexValueList share(ListBase source)
    {
        UntypedList items = source.getUntypedList();
        int len = items.length();
        ComplexValueList answer = new ComplexValueList(len);
        boolean changed = false;
        for (int i = 0; i < len; i++) {
            Object item = items.get(i);
            if (item instanceof ComplexValue) {
                answer.add((ComplexValue)item);
            } else {
                changed = true;
            }
        }
        // `changed` is true when at least one source item was skipped, meaning `answer` is shorter
        // than `source`. shareWith receives that fact along with the source.
        answer.shareWith(source, changed);
        return answer;
    }

    /** A new list which shares nullable items with `source`. Items are reused when they are null or have the correct type, otherwise
        skipped. */
    public static ComplexValueList shareNullable(ListBase source)
    {
        int len = source.length();
        UntypedList items = source.getUntypedList();
        ComplexValueList answer = new ComplexValueList(len);
        boolean changed = false;
        for (int i = 0; i < len; i++) {
            Object item = items.get(i);
            // Nulls are kept in position here, unlike share, which skips them as items of the
            // wrong type.
            if (item == null) {
                answer.addNullable(null);
            } else if (item instanceof ComplexValue) {
                answer.add((ComplexValue)item);
            } else {
                changed = true;
            }
        }
        answer.shareWith(source, changed);
        return answer;
    }

    /** Returns the single element of this list. Requires that the length of this list is exactly one. */
    public final ComplexValue single()
    {
        return Any_as_data_ComplexValue.cast(getUntypedList().single());
    }

    /** Applies the `$skip` and `$top` parameters in a data query to this result: skips the first n items,
        where n is the skip count, and then returns up to m of the remaining items, where m is the top count.
        Sets the total count to the full length if the query requests an inline count.
    
    @see DataQuery#getSkipCount
    @see DataQuery#getTopCount */
    public ComplexValueList skipAndTop(DataQuery query)
    {
        ComplexValueList list = (new ComplexValueList()).withType(getDataType());
        int skip = IntDefault.zeroIfNull(query.getSkipCount());
        int top = IntDefault.ifNull(query.getTopCount(), Integer.MAX_VALUE);
        int fullLength = length();
        int resultStartIndex = IntMath.min(skip, fullLength);
        // A missing top is left unbounded without computing `skip + top`, so the Integer.MAX_VALUE
        // default is never added to skip. With length 10, skip 3 and top 4, items 3 to 6 are
        // returned. With skip 12, the start is clamped to 10 and the result is empty.
        if (top == Integer.MAX_VALUE) {
            list.addAll(slice(resultStartIndex));
        } else {
            int resultEndIndex = IntMath.min(skip + top, fullLength);
            list.addAll(slice(resultStartIndex, resultEndIndex));
        }

        // The inline count is the length before skip and top are applied, so a client can see how
        // many items exist beyond this page.
        if (query.getCountInline()) list.setTotalCount((long) fullLength);
        return list;
    }

    /** A slice of the current list, without the first `from` elements. */
    public final ComplexValueList slice(int from)
    {
        // Integer.MAX_VALUE as the end means up to the end of the list.
        return slice(from, Integer.MAX_VALUE);
    }

    /** A slice of the current list, without the first `from` elements and without the last `length - to` elements.
        Requires that `from <= to`. */
    public final ComplexValueList slice(int from, int to)
    {
        UntypedList items = getUntypedList();
        int from2 = items.startRange(from);
        int to2 = items.endRange(to);
        // The new list keeps the default `CollectionDataType.COMPLEX_VALUE_LIST` type and none of
        // the total count, links or reference flag. So copy, reversed, sorted and sortedBy drop
        // any type set with withType.
        ComplexValueList answer = new ComplexValueList(to2 - from2);
        answer.getUntypedList().addRange(items, from2, to2);
        return answer;
    }

    /** Sorts, in place, according to the given relation. The result is arbitrary if `increasing` is not a total order. */
    public final void sortBy(Function2<ComplexValue,ComplexValue,Boolean> increasing)
    {
        sortWith(new OrderBy(increasing));
    }

    /** Sort the list according to the OData `$orderBy` parameter. */
    public void sortWithQuery(DataQuery query)
    {
        SortItemList items = query.getSortItems();
        // A null or empty sort item list leaves the current order untouched.
        if (items != null && items.length() != 0) {
            sortWith(newComparer(query));
        }
    }

    /** Returns a sorted copy of this list. The elements are shared. */
    public final ComplexValueList sorted()
    {
        ComplexValueList answer = copy();
        answer.sort();
        return answer;
    }

    /** Returns a sorted copy of this list, according to the given relation. The elements are shared. 
        The result is arbitrary if `increasing` is not a total order. */
    public final ComplexValueList sortedBy(Function2<ComplexValue,ComplexValue,Boolean> increasing)
    {
        ComplexValueList answer = copy();
        answer.sortBy(increasing);
        return answer;
    }

    /** A generic list with the same elements as this list. */
    public List<ComplexValue> toGeneric()
    {
        return new GenericList<ComplexValue>(this);
    }

    /** Sets this list's type to a list of the given item type. Returns this list.
    
    @see DataType#listOf */
    public ComplexValueList withItemType(DataType itemType)
    {
        // This replaces the whole list type with a list of `itemType`, unlike withType, which
        // takes the list type itself.
        _type = DataType.listOf(itemType);
        return this;
    }

    /** The same as `this`, except with a nullable list type. This method does not make a copy. */
    public ComplexValueListWithNulls withNulls()
    {
        // The list is built with the same capacity value used for `empty` and then given this
        // list's storage. Changes through the returned view therefore change this list too.
        ComplexValueListWithNulls withNulls = new ComplexValueListWithNulls(Integer.MIN_VALUE);
        withNulls.useUntypedList(getUntypedList());
        return withNulls;
    }

    /** Sets this list's type. Returns this list.
    
    @see DataType#listOf */
    public ComplexValueList withType(DataType type)
    {
        _type = type;
        return this;
    }

    private static ComplexComparer newComparer(DataQuery query)
    {
        ComplexComparer comparer = new ComplexComparer();
        comparer.setQuery(query);
        return comparer;
    }

    static class OrderBy extends Comparer
    {
        public OrderBy(Function2<ComplexValue,ComplexValue,Boolean> increasing) { set_increasing(increasing); }
        public int compare(Object x, Object y)
        {
            ComplexValue xx = Any_as_data_ComplexValue.cast(x);
            ComplexValue yy = Any_as_data_ComplexValue.cast(y);
            // Returns 1 only when `increasing(y, x)` holds and 0 otherwise, never a negative
            // value. So `y` ranks before `x` when this is 1. With `increasing` as less-than,
            // compare(5, 3) calls increasing(3, 5) and gives 1, while compare(3, 5) gives 0.
            return (get_increasing().call(yy, xx)).booleanValue() ? 1 : 0;
        }
        private Function2<ComplexValue,ComplexValue,Boolean> get_increasing() { return CheckProperty.isDefined(this, "_increasing", _increasing_); }
        private void set_increasing(Function2<ComplexValue,ComplexValue,Boolean> value) { _increasing_ = value; }
        private Function2<ComplexValue,ComplexValue,Boolean> _increasing_;
    }
}
