package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.NullableInt;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
* A list of QueryToken values.
* @internal
*/
class QueryTokenList extends ListBase implements Iterable<QueryToken> {
    /**
    Constructs an empty list.
    */
    public QueryTokenList()
    { this(4); }

    /**
    Constructs an empty list.
    */
    public QueryTokenList(int capacity) {
        super(capacity);
    }

    /**
    * Adds the specified item.
    * @param item the item to add
    */
    public final void add(QueryToken item) {
        getUntypedList().add(item);
    }

    /**
    * Adds all elements from another list to this list.
    */
    public final void addAll(QueryTokenList items) {
        getUntypedList().addAll(items.getUntypedList());
    }

    /**
    * Adds an item to this list and returns this list.
    * @param item the item to add.
    */
    public final QueryTokenList addThis(QueryToken item)
    {
        add(item);
        return this;
    }

    /**
    * Returns the token list that follows the specified operator.
    */
    public QueryTokenList after(int operatorType, String operatorText) {
        // Tracks parenthesis depth so that only an operator at the outer level counts, and one
        // inside a group such as f(a, b) is skipped. Parentheses are tested first, so '(' or ')'
        // can never be the operator found. For a , (b , c) , d split on ',' the result is (b , c)
        // , d.
        int levels = 0;
        int length = length();
        for (int i = 0; i < length; ++i) {
            QueryToken item = get(i);
            if (item.hasSymbol('(')) {
                ++levels;
            }
            else if (item.hasSymbol(')')) {
                --levels;
            }
            else if (levels == 0 && item.getType() == operatorType && StringOperator.equal(item.getText(), operatorText)) {
                return slice(i + 1);
            }
        }
        // With no outer-level match the shared empty list is returned, not a new one, so callers
        // must not add to it.
        return empty;
    }

    /**
    * Makes a copy of the list.
    */
    public final QueryTokenList copy()
    { return slice(0); }

    /**
    * Returns a list containing only the elements matching the given predicate.
    *
    * @param predicate : item => `true` if the element is to be returned by the filter
    */
    public final QueryTokenList filter(Function1<QueryToken, Boolean> predicate) {
        int length = length();
        // The starting capacity is capped at 4 instead of reserving room for every element.
        int capacity = length > 4 ? 4 : length;
        QueryTokenList result = new QueryTokenList(capacity);
        int count = length();
        for (int i = 0; i < count; ++i) {
            QueryToken item = get(i);
            if (predicate.call(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
    * Returns the first item in the list.
    */
    public final QueryToken first() {
        return Any_as_data_QueryToken.cast(getUntypedList().first());
    }

    /**
    * Creates a new list containing the specified items.
    * @param items A list of QueryToken
    */
    public static QueryTokenList from(List<QueryToken> items) {
        // Goes through share, so elements that are not QueryToken values are left out.
        return share(new GenericList<QueryToken>(items).toAnyList());
    }

    /**
    * Returns the item at the specified index in the collection.
    * @param index a value between 0 and the length of the list
    */
    public final QueryToken get(int index) {
        return Any_as_data_QueryToken.cast(getUntypedList().get(index));
    }

    /**
    * Tests if this list includes the specified item.
    */
    public final boolean includes(QueryToken item) {
        return indexOf(item) != -1;
    }

    /**
    * Returns the index of the item within this list, or -1 if the item is not found.
    */
    public final int indexOf(QueryToken item)
    { return indexOf(item, 0); }

    /**
    * Returns the index of the item within this list, starting the search at the given
    * index. Returns -1 if the sequence does not contain the item at or after the
    * start index.
    */
    public final int indexOf(QueryToken item, int start) {
        return getUntypedList().indexOf(item, start);
    }

    /**
    * Inserts all the items into this list at the specified index.
    */
    public final void insertAll(int index, QueryTokenList items) {
        getUntypedList().insertAll(index, items.getUntypedList());
    }

    /**
    * Inserts the item into this list at the specified index.
    */
    public final void insertAt(int index, QueryToken item) {
        getUntypedList().insertAt(index, item);

    }

    @Override
    public Iterator<QueryToken> iterator() {
        // Each call wraps this list in a new GenericList and iterates over that.
        return toGeneric().iterator();
    }

    /**
    * Returns the string values of this collection joined without a separator.
    */
    public String join()
    { return join(""); }

    /**
    * Returns the string values of this collection joined with a separator.
    * @param separator the separator in between each string
    */
    public String join(String separator) {
        CharBuffer buffer = new CharBuffer();
        boolean first = true;
        int length = length();
        for (int i = 0; i < length; ++i) {
            QueryToken token = get(i);
            // Space tokens are skipped entirely and never get a separator. Tokens a, space, eq,
            // space, 1 joined with a single space give a eq 1.
            if (!token.isSpace()) {
                if (first) {
                    first = false;
                }
                else {
                    buffer.append(separator);
                }
                // Uses toString, not getText, so string tokens come out as literals.
                buffer.append(token.toString());
            }
        }
        return buffer.toString();
    }

    /**
    * Returns the last item in the list.
    */
    public final QueryToken last() {
        return Any_as_data_QueryToken.cast(getUntypedList().last());
    }

    /**
    * Returns the index of the last occurrence of the item in this list.
    */
    public final int lastIndexOf(QueryToken item)
    { return lastIndexOf(item, Integer.MAX_VALUE); }

    /**
    * Returns the index of the last occurrence of a selected item within a sub-range
    * of this collection.
    * @param item : the item to search for
    * @param start : the index within this collection to start searching
    */
    public final int lastIndexOf(QueryToken item, int start) {
        return getUntypedList().lastIndexOf(item, start);
    }

    /**
    * Returns the indices of a selected token within this list.
    * @param token : the token to search for
    */
    public IntList match(QueryToken token) {
        // Stops at the first match, so the result holds at most one index.
        return match(token, true, null, null);
    }

    /**
    * Returns the indices of a selected token within this list.
    * @param token : the token to search for
    * @param first : `true` to stop search after first match
    */
    public IntList match(QueryToken token, boolean first) {
        return match(token, first, null, null);
    }

    /**
    * Returns the indices of a selected token within this list.
    * @param token : the token to search for
    * @param first : `true` to stop search after first match
    * @param from : the starting location in the list in which to start
    */
    public IntList match(QueryToken token, boolean first, Integer from) {
        return match(token, first, from, null);
    }

    /**
    * Returns the indices of a selected token within this list.
    * @param token : the token to search for
    * @param first : `true` to stop search after first match
    * @param from : the starting location in the list in which to start
    * @param to : the ending location in this list or null for no limit
    */
    public IntList match(QueryToken token, boolean first, Integer from, Integer to) {
        IntList result = new IntList();
        // A null bound means the whole list: from defaults to 0 and to defaults to length(). A
        // non-null to is not clamped, so it must not exceed length().
        int end = to == null ? length() : NullableInt.getValue(to);
        int start = from == null ? 0 : NullableInt.getValue(from);
        for (int i = start; i < end; ++i) {
            // Matches by token type and text, not by identity, so a freshly built token can find
            // its equal in the list.
            if (token.getType() == get(i).getType() && StringOperator.equal(token.getText(), get(i).getText())) {
                result.add(i);
                if (first) {
                    break;
                }
            }
        }
        return result;
    }

    /**
    * Creates a new list containing the specified items.
    */
    public static QueryTokenList of(QueryToken ...items) {
        QueryTokenList result = new QueryTokenList(items.length);
        for (int i = 0; i < items.length; ++i) {
            result.add(items[i]);
        }
        return result;
    }

    /**
    * Makes a copy of the list in reverse order.
    */
    public QueryTokenList reversed()
    {
        QueryTokenList result = copy();
        result.reverse();
        return result;
    }

    /**
    * Sets the element at the specified index in the list.
    */
    public final void set(int index, QueryToken element) {
        getUntypedList().set(index, element);
    }

    /**
    Creates a list of QueryToken elements sharing with a list of untyped elements.
    **/
    public static QueryTokenList share(ListBase src)
    {
        UntypedList srcList = src.getUntypedList();
        int length = srcList.length();
        QueryTokenList dst = new QueryTokenList(length);
        UntypedList dstList = dst.getUntypedList();
        // Only QueryToken elements are copied. The others are skipped, and isMixed records that
        // dst no longer lines up with src index for index.
        boolean isMixed = false;
        for (int i = 0; i < length; ++i) {
            Object item = srcList.get(i);
            if (item instanceof QueryToken) {
                QueryToken t = (QueryToken)item;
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
    public final QueryToken single() {
        return Any_as_data_QueryToken.cast(getUntypedList().single());
    }

    /**
    * Gets a list containing the elements whose index is between the given start index
    * and end of the list.
    *
    * @param start the starting index
    */
    public final QueryTokenList slice(int start)
    { return slice(start, Integer.MAX_VALUE); }

    /**
    * Gets a list containing the elements whose index is between the given start and
    * end indices.
    *
    * @param start the starting index
    * @param end the ending index
    */
    public final QueryTokenList slice(int start, int end) {
        UntypedList src = getUntypedList();
        // Both bounds are normalised first so that end - start is a usable capacity. slice(start)
        // passes Integer.MAX_VALUE as the end to take the rest of the list.
        start = src.startRange(start);
        end = src.endRange(end);
        QueryTokenList dst = new QueryTokenList(end - start);
        UntypedList dstList = dst.getUntypedList();
        dstList.addRange(src, start, end);
        return dst;
    }

    /**
    * Sorts the list of items in place, using the provided ordering.
    * @param increasing returns `true` if the first item should come before the second.
    */
    public final void sortBy(Function2<QueryToken, QueryToken, Boolean> increasing) {
        sortWith(new OrderBy(increasing));
    }

    /**
    * Sorts the list of items into a new list, using the default ordering.
    */
    public final QueryTokenList sorted() {
        QueryTokenList result = copy();
        result.sort();
        return result;
    }

    /**
    * Sorts the list of items into a new list, using the provided ordering.
    * @param increasing returns `true` if the first item should come before the second.
    */
    public final QueryTokenList sortedBy(Function2<QueryToken, QueryToken, Boolean> increasing) {
        QueryTokenList result = copy();
        result.sortBy(increasing);
        return result;
    }

    /**
    * Converts the token list to a generic list.
    */
    public List<QueryToken> toGeneric() {
        return new GenericList<QueryToken>(this);
    }

    /**
     * This shared instance is returned by after, so it must stay empty because every caller
     * receives the same object.
     */
    public static final QueryTokenList empty = new QueryTokenList(Integer.MIN_VALUE);

    static class OrderBy extends Comparer {
        /**
        @param increasing returns `true` if the first item should come before the second.
        */
        public OrderBy(Function2<QueryToken, QueryToken, Boolean> increasing) {
            setIncreasing(increasing);
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            QueryToken x = Any_as_data_QueryToken.cast(lhs);
            QueryToken y = Any_as_data_QueryToken.cast(rhs);
            // Calls increasing with the arguments swapped. It returns 1 only when rhs should come
            // before lhs and 0 otherwise, never a negative value.
            return getIncreasing().call(y, x) ? 1 : 0;
        }

        @SuppressWarnings("unchecked")
        private final Function2<QueryToken, QueryToken, Boolean> getIncreasing()
        { return CheckProperty.isDefined(this, "_increasing", increasing); }
        private
        Function2<QueryToken, QueryToken, Boolean> increasing;

        private final void setIncreasing(Function2<QueryToken, QueryToken, Boolean> value)
        { increasing = value; }

    }

}
