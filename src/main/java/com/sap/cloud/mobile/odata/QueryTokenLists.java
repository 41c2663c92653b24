package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
* A list of QueryTokenList values.
* @internal
*/
class QueryTokenLists extends ListBase implements Iterable<QueryTokenList> {
    /**
    Constructs an empty list.
    */
    public QueryTokenLists()
    { this(4); }

    /**
    Constructs an empty list.
    */
    public QueryTokenLists(int capacity) {
        super(capacity);
    }

    /**
    Converts the list to a generic list.
    */
    public List<QueryTokenList> toGeneric() {
        return new GenericList<QueryTokenList>(this);
    }

    /**
    * Adds the specified item.
    * @param item the item to add
    */
    public final void add(QueryTokenList item) {
        getUntypedList().add(item);
    }

    /**
    * Adds all elements from another list to this list.
    */
    public final void addAll(QueryTokenLists items) {
        getUntypedList().addAll(items.getUntypedList());
    }

    /**
    * Adds an item to this list and returns this list.
    * @param item the item to add.
    */
    public final QueryTokenLists addThis(QueryTokenList item)
    {
        add(item);
        return this;
    }

    /**
    * Makes a copy of the list.
    */
    public final QueryTokenLists copy()
    { return slice(0); }

    /**
    * Returns a list containing only the elements matching the given predicate.
    *
    * @param predicate : item => `true` if the element is to be returned by the filter
    */
    public final QueryTokenLists filter(Function1<QueryTokenList, Boolean> predicate) {
        int length = length();
        // The starting capacity is capped at 4, whatever the length of this list.
        int capacity = length > 4 ? 4 : length;
        QueryTokenLists result = new QueryTokenLists(capacity);
        int count = length();
        for (int i = 0; i < count; ++i) {
            QueryTokenList item = get(i);
            if (predicate.call(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
    * Returns the first item in the list.
    */
    public final QueryTokenList first() {
        return Any_as_data_QueryTokenList.cast(getUntypedList().first());
    }

    /**
    * Creates a new list containing the specified items.
    * @param items A list of QueryTokenList
    */
    public static QueryTokenLists from(List<QueryTokenList> items) {
        // Goes through share, so any element that is not a QueryTokenList is dropped.
        return share(new GenericList<QueryTokenList>(items).toAnyList());
    }

    /**
    * Returns the item at the specified index in the collection.
    * @param index a value between 0 and the length of the list
    */
    public final QueryTokenList get(int index) {
        return Any_as_data_QueryTokenList.cast(getUntypedList().get(index));
    }

    /**
    * Tests if this list includes the specified item.
    */
    public final boolean includes(QueryTokenList item) {
        return indexOf(item) != -1;
    }

    /**
    * Returns the index of the item within this list, or -1 if the item is not found.
    */
    public final int indexOf(QueryTokenList item)
    { return indexOf(item, 0); }

    /**
    * Returns the index of the item within this list, starting the search at the given
    * index. Returns -1 if the sequence does not contain the item at or after the
    * start index.
    */
    public final int indexOf(QueryTokenList item, int start) {
        return getUntypedList().indexOf(item, start);
    }

    /**
    * Inserts all the items into this list at the specified index.
    */
    public final void insertAll(int index, QueryTokenLists items) {
        getUntypedList().insertAll(index, items.getUntypedList());
    }

    /**
    * Inserts the item into this list at the specified index.
    */
    public final void insertAt(int index, QueryTokenList item) {
        getUntypedList().insertAt(index, item);

    }

    @Override
    public Iterator<QueryTokenList> iterator() {
        // Each call wraps this list in a new GenericList and iterates over that.
        return toGeneric().iterator();
    }

    /**
    * Returns the last item in the list.
    */
    public final QueryTokenList last() {
        return Any_as_data_QueryTokenList.cast(getUntypedList().last());
    }

    /**
    * Returns the index of the last occurrence of the item in this list.
    */
    public final int lastIndexOf(QueryTokenList item)
    { return lastIndexOf(item, Integer.MAX_VALUE); }

    /**
    * Returns the index of the last occurrence of a selected item within a sub-range
    * of this collection.
    * @param item : the item to search for
    * @param start : the index within this collection to start searching
    */
    public final int lastIndexOf(QueryTokenList item, int start) {
        return getUntypedList().lastIndexOf(item, start);
    }

    /**
    * Creates a new list containing the specified items.
    */
    public static QueryTokenLists of(QueryTokenList ...items) {
        QueryTokenLists result = new QueryTokenLists(items.length);
        for (int i = 0; i < items.length; ++i) {
            result.add(items[i]);
        }
        return result;
    }

    /**
    * Makes a copy of the list in reverse order.
    */
    public QueryTokenLists reversed()
    {
        QueryTokenLists result = copy();
        result.reverse();
        return result;
    }

    /**
    * Sets the element at the specified index in the list.
    */
    public final void set(int index, QueryTokenList element) {
        getUntypedList().set(index, element);
    }

    /**
    Creates a list of QueryTokenList elements sharing with a list of untyped elements.
    **/
    public static QueryTokenLists share(ListBase src)
    {
        UntypedList srcList = src.getUntypedList();
        int length = srcList.length();
        QueryTokenLists dst = new QueryTokenLists(length);
        UntypedList dstList = dst.getUntypedList();
        // Only QueryTokenList elements are copied. isMixed is set when any element was skipped, so
        // dst can be shorter than src and its indexes shift.
        boolean isMixed = false;
        for (int i = 0; i < length; ++i) {
            Object item = srcList.get(i);
            if (item instanceof QueryTokenList) {
                QueryTokenList t = (QueryTokenList)item;
                dstList.add(t);
            }
            else {
                isMixed = true;
            }
        }
        dst.shareWith(src, isMixed);
        return dst;
    }

    /**
    * Returns the only item in the list.
    */
    public final QueryTokenList single() {
        return Any_as_data_QueryTokenList.cast(getUntypedList().single());
    }

    /**
    * Gets a list containing the elements whose index is between the given start index
    * and end of the list.
    *
    * @param start the starting index
    */
    public final QueryTokenLists slice(int start)
    { return slice(start, Integer.MAX_VALUE); }

    /**
    * Gets a list containing the elements whose index is between the given start and
    * end indices.
    *
    * @param start the starting index
    * @param end the ending index
    */
    public final QueryTokenLists slice(int start, int end) {
        UntypedList src = getUntypedList();
        // Bounds are normalised before end - start is used as the capacity. slice(start) passes
        // Integer.MAX_VALUE to take the rest of the list.
        start = src.startRange(start);
        end = src.endRange(end);
        QueryTokenLists dst = new QueryTokenLists(end - start);
        UntypedList dstList = dst.getUntypedList();
        dstList.addRange(src, start, end);
        return dst;
    }

    /**
    * Sorts the list of items in place, using the provided ordering.
    * @param increasing returns `true` if the first item should come before the second.
    */
    public final void sortBy(Function2<QueryTokenList, QueryTokenList, Boolean> increasing) {
        sortWith(new OrderBy(increasing));
    }

    /**
    Sorts the list in place by its path elements.
    */
    public void sortByPath()
    { sortWith(PathComparer.singleton); }

    /**
    * Sorts the list of items into a new list, using the default ordering.
    */
    public final QueryTokenLists sorted() {
        QueryTokenLists result = copy();
        result.sort();
        return result;
    }

    /**
    * Sorts the list of items into a new list, using the provided ordering.
    * @param increasing returns `true` if the first item should come before the second.
    */
    public final QueryTokenLists sortedBy(Function2<QueryTokenList, QueryTokenList, Boolean> increasing) {
        QueryTokenLists result = copy();
        result.sortBy(increasing);
        return result;
    }

    /**
    Splits a QueryTokenList on the specified operator and returns a QueryTokenLists.
    */
    public static QueryTokenLists split(QueryTokenList input, int type, String text) {
        // The result always starts with one chunk. Input without the operator gives a single list
        // of all tokens, and empty input gives one empty list, never an empty result.
        QueryTokenLists result = new QueryTokenLists();
        QueryTokenList chunk = new QueryTokenList();
        result.add(chunk);
        int level = 0;
        int length = input.length();
        for (int i = 0; i < length; ++i) {
            QueryToken t = input.get(i);
            // Depth is updated before the operator test, so an operator inside parentheses stays
            // in its chunk instead of splitting.
            if (t.hasSymbol('(')) {
                ++level;
            }
            else if (t.hasSymbol(')')) {
                --level;
            }
            // The matching operator is dropped and a new chunk is started. Splitting a , f(b , c)
            // , d on ',' gives [a], [f(b , c)], [d], and a trailing ',' leaves an empty last
            // chunk. Space tokens stay in the chunks.
            if (level == 0 && t.getType() == type && StringOperator.equal(t.getText(), text)) {
                chunk = new QueryTokenList();
                result.add(chunk);
            }
            else {
                chunk.add(t);
            }
        }
        return result;
    }

    /**
     * This is a single shared instance, so it must stay empty because every user receives the same
     * object.
     */
    public static final QueryTokenLists empty = new QueryTokenLists(Integer.MIN_VALUE);

    static class OrderBy extends Comparer {
        /**
        @param increasing returns `true` if the first item should come before the second.
        */
        public OrderBy(Function2<QueryTokenList, QueryTokenList, Boolean> increasing) {
            setIncreasing(increasing);
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            QueryTokenList x = Any_as_data_QueryTokenList.cast(lhs);
            QueryTokenList y = Any_as_data_QueryTokenList.cast(rhs);
            // Calls increasing with the arguments swapped. It returns 1 only when rhs should come
            // before lhs and 0 otherwise, never a negative value.
            return getIncreasing().call(y, x) ? 1 : 0;
        }

        @SuppressWarnings("unchecked")
        private final Function2<QueryTokenList, QueryTokenList, Boolean> getIncreasing()
        { return CheckProperty.isDefined(this, "_increasing", increasing); }
        private
        Function2<QueryTokenList, QueryTokenList, Boolean> increasing;

        private final void setIncreasing(Function2<QueryTokenList, QueryTokenList, Boolean> value)
        { increasing = value; }

    }

    static class PathComparer extends Comparer {
        @Override
        public int compare(Object lhs, Object rhs) {
            QueryTokenList x = Any_as_data_QueryTokenList.cast(lhs);
            QueryTokenList y = Any_as_data_QueryTokenList.cast(rhs);
            // Lists of exactly one token compare by that token's toString, so string tokens
            // compare in their literal form.
            if (x.length() == 1 && y.length() == 1) {
                // Simple comparison by path name.
                String xname = x.get(0).toString();
                String yname = y.get(0).toString();
                return StringFunction.compareTo(xname, yname);
            }
            else {
                // Comparison by converting the whole lists to strings.
                String xtext = x.toString();
                String ytext = y.toString();
                return StringFunction.compareTo(xtext, ytext);
            }
        }

        /**
         * The comparer holds no state, so one instance serves every sortByPath call.
         */
        public static final PathComparer singleton = new PathComparer();

    }

}
