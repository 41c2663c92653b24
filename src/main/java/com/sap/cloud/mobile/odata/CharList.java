/*
 * A growable list of chars that keeps each item boxed as a CharValue in the untyped list inherited
 * from ListBase, and unboxes it on every read. Methods that mutate (add, insertAt, set, insertAll)
 * change the list in place. Copy, slice, filter, reversed, sorted and sortedBy build a new
 * CharList and leave the receiver unchanged. share and from copy chars in from other lists;
 * toGeneric, iterator and toDynamic expose the list under other list types. Sorting uses either
 * the natural char order in OrderByFunction or a caller's less-than predicate wrapped in OrderBy.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CharOperator;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class CharList extends ListBase implements Iterable<Character>  {
    public static final CharList empty = new CharList(Integer.MIN_VALUE);


    public CharList() {
        this(4);
    }

    public CharList(int capacity) {
        super(capacity);
    }

    public final void add(char item) {
        getUntypedList().add(CharValue.of(item));
    }

    /**
     * Appends the other list's boxed items directly, with no unwrapping or reboxing.
     */
    public final void addAll(CharList items) {
      getUntypedList().addAll(items.getUntypedList());
    }

    public final CharList addThis(char item) {
        add(item);
        return this;
    }

    public final CharList copy() {
        // slice(0) runs to Integer.MAX_VALUE, which slice clamps to the list's length, so the copy
        // covers every item.
        return this.slice(0);
    }

    public DataValue copyMutable() {
        return this.copy();
    }

    public final CharList filter(Function1<Character, Boolean> test) {
        int count = this.length();
        // The initial capacity is the item count capped at 4: 100 items start the result at
        // capacity 4, and 2 items start it at 2.
        CharList result = new CharList(count > 4 ? 4 : count);
        char item;

        for (int at = 0, to = this.length(); at < to; ++at) {
            item = this.get(at);

            // Items that pass the test are kept in their original order.
            if (test.call(item)) {
                result.add(item);
            }
        }

        return result;
    }

    public final char first() {
        return CharValue.unwrap(getUntypedList().first());
    }

    public static CharList from(List<Character> items) {
        // Wraps the Java list as a GenericList.OfChar, converts it to an untyped list, then passes
        // it through share, which copies out the CharValue items.
        return CharList.share((ListBase)new GenericList.OfChar(items).toAnyList());
    }

    public final char get(int at) {
        return CharValue.unwrap(getUntypedList().get(at));
    }

    public Comparer getComparer() {
        // Returns the shared natural-order comparer, which compares the unwrapped chars with
        // CharOperator.compare.
        return OrderByFunction.singleton;
    }

    
    public final boolean includes(char item) {
        // indexOf returns -1 when the char is not found.
        return this.indexOf(item) != -1;
    }

    public final int indexOf(char item) {
        return this.indexOf(item, 0);
    }

    public final int indexOf(char item, int from) {
        // The char is boxed so the untyped list can match it against its stored CharValue items,
        // which compare equal by char value.
        return getUntypedList().indexOf(CharValue.of(item), from);
    }

    public final void insertAll(int at, CharList items) {
        getUntypedList().insertAll(at, items.getUntypedList());
    }

    public final void insertAt(int at, char item) {
        getUntypedList().insertAt(at, CharValue.of(item));
    }

    public Iterator<Character> iterator() {
        return this.toGeneric().iterator();
    }

    public String join() {
    	// The buffer is sized to the item count, and the chars are appended in list order.
    	int count = this.length();
    	CharBuffer buffer = new CharBuffer(count);
    
    	for (int at = 0; at < count; ++at) {
    		buffer.add(this.get(at));
    	}
    
    	return buffer.toString();
    }

    public final char last() {
        return CharValue.unwrap(getUntypedList().last());
    }

    public final int lastIndexOf(char item) {
        return this.lastIndexOf(item, Integer.MAX_VALUE);
    }

    public final int lastIndexOf(char item, int from) {
        return getUntypedList().lastIndexOf(CharValue.of(item), from);
    }

    public static CharList of(char... items) {
        // The result is sized exactly to the arguments, and each char is added in argument order.
        CharList result = new CharList(items.length);
        char item;
        
        for (int at = 0, to = items.length; at < to; ++at) {
            item = items[at];
            result.add(item);
        }

        return result;
    }

    public CharList reversed() {
      CharList result = copy();
        result.reverse();
        return result;
    }

    public final void set(int at, char item) {
        getUntypedList().set(at, CharValue.of(item));
    }

    /**
     * Copies every CharValue item of source into a new CharList. Any other kind of item is skipped
     * but recorded in isMixed, and shareWith then receives both the source and that flag. Example:
     * a source holding 'a', a non-char item and 'b' gives the list 'a','b' with isMixed true.
     */
    public static CharList share(ListBase source) {
        UntypedList input = source.getUntypedList();
        boolean isMixed = false;
        int count = input.length();
        CharList result = new CharList(count);
        Object item;

        for (int at = 0; at < count; ++at) {
            item = input.get(at);

            if (item instanceof CharValue) {
                result.add(CharValue.unwrap(item));
            } else {
                isMixed = true;
            }
        }

        result.shareWith(source, isMixed);
        return result;
    }

    public final char single() {
        return CharValue.unwrap(getUntypedList().single());
    }

    public final CharList slice(int begin) {
        return this.slice(begin, Integer.MAX_VALUE);
    }

    public final CharList slice(int begin, int end) {
        UntypedList input = getUntypedList();
        // startRange and endRange clamp the bounds to the list first, so the capacity end - begin
        // matches the range that addRange copies.
        begin = input.startRange(begin);
        end = input.endRange(end);
        CharList result = new CharList(end - begin);
        result.getUntypedList().addRange(input, begin, end);

        return result;
    }

    public final void sortBy(Function2<Character, Character, Boolean> isLess) {
        // Wraps the less-than predicate in OrderBy and sorts in place with it.
        this.sortWith((Comparer)new OrderBy(isLess));
    }


    public final CharList sorted() {
        // sorted, sortedBy and reversed sort or reverse a copy, so the receiver keeps its own
        // order.
        CharList result = copy();
        result.sort();
        return result;
    }

    public final CharList sortedBy(Function2<Character, Character, Boolean> isLess) {
        CharList result = copy();
        result.sortBy(isLess);
        return result;
    }

    public ListBase toDynamic() {
        // Shares this list into a DataValueList whose item type is set to CHAR.
        return DataValueList.share(this).withItemType(BasicType.CHAR);
    }

    public List<Character> toGeneric() {
        return new GenericList.OfChar(this);
    }


    /**
     * Both items must be CharValue, or unwrap throws CastException.
     */
    static class OrderByFunction extends Comparer {
        public int compare(Object o1, Object o2) {
            char a = CharValue.unwrap(o1);
            char b = CharValue.unwrap(o2);
            return CharOperator.compare(a, b);
        }

        /**
         * A single instance, handed to every CharList by getComparer.
         */
        public static final Comparer singleton = new OrderByFunction();
    }

    /**
     * Adapts a caller's less-than predicate to a Comparer.
     */
    static class OrderBy extends Comparer {
        public OrderBy(Function2<Character, Character, Boolean> increasing) {
            super();

            set_increasing(increasing);
        }

        public int compare(Object o1, Object o2) {
            char a = CharValue.unwrap(o1);
            char b = CharValue.unwrap(o2);
            // Asks whether b is less than a. If so it returns 1, which places o1 after o2;
            // otherwise it returns 0. Example: with ordinary less-than, compare('c','a') gives 1
            // and compare('a','c') gives 0.
            return get_increasing().call(b, a) ? 1 : 0;
        }
        
        private final Function2<Character, Character, Boolean> get_increasing() {
            // Reads the predicate through CheckProperty.isDefined, which is given the field name
            // "_increasing".
            return CheckProperty.isDefined(this, "_increasing", _increasing_);
        }

        private final void set_increasing(Function2<Character, Character, Boolean> _increasing) {
            _increasing_ = _increasing;
        }

        private Function2<Character, Character, Boolean> _increasing_;
    }

}
