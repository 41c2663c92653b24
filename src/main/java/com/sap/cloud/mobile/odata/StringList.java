/*
 * Holds an ordered list of Java strings by storing each one as a StringValue in the ListBase's
 * untyped list. Items are wrapped on the way in with StringValue.of and unwrapped on the way out
 * with StringValue.unwrap. Because StringValue.of rejects null, no item can be null, so text
 * helpers such as join, dropEmpty and lowerAll call String methods on each item directly. Copies,
 * slices, filtered, reversed, sorted, cased and trimmed results are built as new lists and leave
 * the receiver as it was, while sortBy and sortIgnoreCase reorder in place. The static split and
 * lines parse text into lists, and share adopts another ListBase's storage.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.StringComparer;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class StringList extends ListBase implements Iterable<String> {
    /**
     * Shared instance built with the Integer.MIN_VALUE capacity; StringMap.sortedEntries reads its
     * comparer from it.
     */
    public static final StringList empty = new StringList(Integer.MIN_VALUE);

    public StringList() {
        // Default starting capacity of four slots.
        this(4);
    }

    public StringList(int capacity) {
        super(capacity);
    }

    public final void add(String item) {
        // StringValue.of throws UsageException for null, so a null string can never enter the
        // list.
        getUntypedList().add(StringValue.of(item));
    }

    public final void addAll(StringList items) {
        // Appends the other list's stored StringValue objects as they are, with no unwrap and
        // rewrap.
        getUntypedList().addAll(items.getUntypedList());
    }

    public final StringList addThis(String item) {
        add(item);
        return this;
    }

    public String concat() {
        // With no separator and no terminator the items are simply run together, so ["ab","c"]
        // gives "abc".
        return join(null, null);
    }

    public final StringList copy() {
        // A slice from index 0 onward, giving a new list with the same items that can be changed
        // without affecting this one.
        return this.slice(0);
    }

    @Override
    public DataValue copyMutable() {
        return this.copy();
    }

    public StringList dropEmpty() {
        StringList copy = new StringList();
        int myLength = this.length();
        for (int i=0; i<myLength; ++i) {
            String item = this.get(i);
            // Items are never null, so length() needs no null check; ["a","","b"] becomes
            // ["a","b"].
            if (item.length() != 0) copy.add(item);
        }
        return copy;
    }

    public final StringList filter(Function1<String,Boolean> predicate) {
        int extent = this.length();
        // Initial capacity is the length capped at four, since the number of matches is not known
        // before the loop.
        if (extent > 4) extent = 4;
        StringList result = new StringList(extent);
        int length = this.length();
        for (int i = 0; i < length; ++i) {
            String item = this.get(i);
            if (predicate.call(item)) result.add(item);
        }
        return result;
    }

    public final String first() {
        return StringValue.unwrap(getUntypedList().first());
    }

    public static StringList from(List<String> items) {
        // Wraps the Java list in GenericList.OfString, converts it to an untyped list and adopts
        // that through share.
        return share(new GenericList.OfString(items).toAnyList());
    }

    public final String get(int index) {
        return StringValue.unwrap(getUntypedList().get(index));
    }

    @Override
    public Comparer getComparer() {
        // Comparer that unwraps both items and orders them with StringOperator.compare;
        // StringMap.sortedEntries also borrows it to order keys.
        return OrderByFunction.singleton;
    }


    public final boolean includes(String item) {
        return (indexOf(item) != -1);
    }

    public final int indexOf(String item) {
        return indexOf(item, 0);
    }

    public final int indexOf(String item, int offset) {
        // The item is wrapped before the search, so matching is done between StringValue objects;
        // a null item throws UsageException instead of returning -1.
        return getUntypedList().indexOf(StringValue.of(item), offset);
    }

    public final void insertAll(int index, StringList items) {
        getUntypedList().insertAll(index, items.getUntypedList());
    }

    public final void insertAt(int index, String item) {
        getUntypedList().insertAt(index, StringValue.of(item));
    }

    @Override
    public Iterator<String> iterator() {
        // Iterates through a GenericList.OfString view of this list, so callers receive plain
        // strings rather than the stored StringValue objects.
        return this.toGeneric().iterator();
    }

    public String join() { return join(null, null); }

    public String join(String separator) { return join(separator, null); }

    public String join(String separator, String terminator) {
        int length = this.length();
        // A first pass totals the exact output length so the CharBuffer is created once at that
        // size: for ["a","bc"] with separator "," and terminator ";" the extent is 1+2+1+1 = 5 and
        // the result is "a,bc;".
        int extent = 0;
        for (int i = 0; i < length; ++i) extent += this.get(i).length();
        if (length > 1 && separator != null) extent += (length - 1) * separator.length();
        if (length > 0 && terminator != null) extent += terminator.length();
        CharBuffer buffer = new CharBuffer(extent);
        for (int j = 0; j < length; ++j) {
            String text = this.get(j);
            // The separator goes before every item except the first, so it appears length-1 times,
            // the same count used for extent.
            if (j > 0 && separator != null) buffer.append(separator);
            buffer.append(text);
        }
        // The terminator is added only to a non-empty list; an empty list joins to the empty
        // string whatever the arguments.
        if (length > 0 && terminator != null) buffer.append(terminator);
        return buffer.toString();
    }

    public String joinLines() {
        // Every line, the last included, ends with a newline: ["a","b"] gives "a\nb\n".
        return join("\n", "\n");
    }

    public final String last() {
        return StringValue.unwrap(getUntypedList().last());
    }

    public final int lastIndexOf(String item) {
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    public final int lastIndexOf(String item, int offset) {
        return getUntypedList().lastIndexOf(StringValue.of(item), offset);
    }

    public static StringList lines(String text) {
        // Empty text yields an empty list rather than a list holding one empty line.
        if (text.length() == 0) return new StringList();
        // CRLF pairs become LF so both line-ending styles split the same way; a lone CR is left in
        // the text.
        String interpret = StringFunction.replaceAll(text, "\r\n", "\n");
        // Ensures a trailing newline so split always ends with an empty final piece, which is
        // removed below; this makes "a\nb" and "a\nb\n" both give two lines.
        if (!StringFunction.endsWith(interpret, "\n")) interpret = CharBuffer.join2(interpret, "\n");
        // For "a\r\nb" the text is now "a\nb\n", which splits into ["a","b",""], and removeLast
        // leaves ["a","b"]; "a\n\n" gives ["a",""].
        StringList result = split(interpret, "\n");
        Assert.isTrue(result.last().length() == 0,
                "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/BasicLists.xs:297:9");
        result.removeLast();
        return result;
    }

    public StringList lowerAll() {
        int length = this.length();
        // Sized to the source length, since each item maps to exactly one output item.
        StringList result = new StringList(length);
        for (int i = 0; i < length; ++i) {
            result.add(StringFunction.toLowerCase(this.get(i)));
        }
        return result;
    }

    public static StringList of(String... items) {
        // Each argument goes through add, so a null argument throws UsageException.
        StringList result = new StringList(items.length);
        for (String item : items) result.add(item);
        return result;
    }

    public StringList reversed() {
        StringList result = this.copy();
        // Reverses the copy in place, leaving this list untouched.
        result.reverse();
        return result;
    }

    public final void set(int index, String item) {
        getUntypedList().set(index, StringValue.of(item));
    }

    public static StringList share(ListBase list) {
        UntypedList untypedList = list.getUntypedList();
        int length = untypedList.length();
        StringList limited = new StringList(length);
        boolean needsConvert = false;
        // Copies each StringValue item, unwrapped, into the new list and skips any other item,
        // recording through needsConvert that the source held values that are not strings.
        for (int i = 0; i < length; ++i) {
            Object item = untypedList.get(i);
            if (item instanceof StringValue) {
                limited.add(StringValue.unwrap(item));
            }
            else {
                needsConvert = true;
            }
        }
        // shareWith receives the source list and that flag and settles how this list and the
        // source relate.
        limited.shareWith(list, needsConvert);
        return limited;
    }

    public final String single() {
        return StringValue.unwrap(getUntypedList().single());
    }

    public final StringList slice(int start) {
        // Integer.MAX_VALUE as the end leaves the upper bound to endRange.
        return slice(start, Integer.MAX_VALUE);
    }

    public final StringList slice(int start, int end) {
        UntypedList original = getUntypedList();
        // startRange and endRange turn the requested bounds into positions in the untyped list;
        // the result is pre-sized to the span between them and filled by addRange.
        int first = original.startRange(start);
        int till = original.endRange(end);
        int extent = till - first;
        StringList result = new StringList(extent);
        result.getUntypedList().addRange(original, first, till);
        return result;
    }

    public final void sortBy(Function2<String,String,Boolean> increasing) {
        // Reorders this list in place, wrapping the predicate in an OrderBy comparer.
        sortWith(new OrderBy(increasing));
    }

    public StringList sortIgnoreCase() {
        // Sorts in place with the case-insensitive comparer and returns this list, unlike sorted
        // and sortedBy, which return a sorted copy.
        sortWith(StringComparer.caseInsensitive);
        return this;
    }

    public final StringList sorted() {
        StringList result = this.copy();
        result.sort();
        return result;
    }

    public final StringList sortedBy(Function2<String,String,Boolean> increasing) {
        StringList result = this.copy();
        result.sortBy(increasing);
        return result;
    }

    public static StringList split(String text, String separator) {
        return split(text, separator, Integer.MAX_VALUE);
    }

    public static StringList split(String text, String separator, int limit) {
        StringList result = new StringList();
        int resultSize = 0;
        int first = 0;
        // resultSize is bumped before each search, so at most limit-1 separators are consumed and
        // the rest of the text becomes the last item: "a,b,c" with limit 2 gives ["a","b,c"], and
        // limit 1 returns the text whole.
        while (++resultSize < limit) {
            int index = StringFunction.indexOf(text, separator, first);
            if (index == -1) break;
            result.add(StringFunction.slice(text, first, index));
            first = index + separator.length();
            // A separator at the very end adds one empty item and returns at once: "a," gives
            // ["a",""].
            if (first == text.length() && resultSize < limit) {
                result.add("");
                return result;
            }
        }
        // Adds any text after the last separator; a leading separator still yields an empty first
        // item, so ",a" gives ["","a"].
        if (first < text.length()) result.add(StringFunction.slice(text, first, text.length()));
        return result;
    }

    @Override
    public ListBase toDynamic() {
        // Wraps this list as a DataValueList whose item type is BasicType.STRING.
        return DataValueList.share(this).withItemType(BasicType.STRING);
    }

    public List<String> toGeneric() {
        return new GenericList.OfString(this);
    }

    public StringSet toSet() {
        // Repeated strings collapse in the set, so ["a","b","a"] gives a set with two members.
        StringSet result = new StringSet();
        int length = this.length();
        for (int i=0; i<length; ++i) {
            result.add(this.get(i));
        }
        return result;
    }

    public StringList trimAll() {
        StringList result = new StringList();
        int length = this.length();
        for (int i=0; i<length; ++i) {
            // Each item is trimmed and kept even when it ends up empty, so the result has the same
            // length as the source.
            String item = StringFunction.trim(this.get(i));
            result.add(item);
        }
        return result;
    }

    public StringList upperAll() {
        int length = this.length();
        StringList result = new StringList(length);
        for (int i = 0; i < length; ++i) {
            result.add(StringFunction.toUpperCase(this.get(i)));
        }
        return result;
    }

    /**
     * Default string ordering; unwrap throws CastException if either compared item is not a
     * StringValue.
     */
    static class OrderByFunction extends Comparer {
        @Override
        public int compare(Object a0, Object a1) {
            String item0 = StringValue.unwrap(a0);
            String item1 = StringValue.unwrap(a1);
            return StringOperator.compare(item0, item1);
        }

        public static final Comparer singleton = new OrderByFunction();
    }

    static class OrderBy extends Comparer {
        private final Function2<String,String,Boolean> getIncreasing() {
            // Reads the predicate through CheckProperty.isDefined under the name _increasing each
            // time compare runs.
            return CheckProperty.isDefined(this, "_increasing", this.increasing);
        }
        private final void setIncreasing(Function2<String,String,Boolean> value) {
            this.increasing = value;
        }
        private Function2<String,String,Boolean> increasing;

        public OrderBy(Function2<String,String,Boolean> increasing) {
            setIncreasing(increasing);
        }

        // Yields 1 when the predicate says item1 comes before item0, otherwise 0.
        @Override
        public int compare(Object a0, Object a1) {
            String item0 = StringValue.unwrap(a0);
            String item1 = StringValue.unwrap(a1);
            boolean result = getIncreasing().call(item1, item0);
            return result ? +1 : 0;
        }
    }
}
