/*
 * A package-private typed list of MutableInt built on ListBase, where every operation works on the
 * inherited untyped list and casts results back through Any_as_core_MutableInt. copy, reversed,
 * sorted and sortedBy start from slice(0) and reorder only the new list, leaving the receiver's
 * order alone. share and from adapt any ListBase to this type. OrderBy turns an "increasing"
 * predicate into the Comparer used by sortWith.
 */
package com.sap.cloud.mobile.odata.xml;

import com.sap.cloud.mobile.odata.ListBase;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.MutableInt;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

class XmlMutableIntList extends ListBase implements Iterable<MutableInt> {

    /**
     * A shared instance built with the capacity value Integer.MIN_VALUE rather than a real size,
     * so every caller gets the same object.
     */
    public final static XmlMutableIntList empty = new XmlMutableIntList(Integer.MIN_VALUE);

    public XmlMutableIntList() {
        this(4);
    }

    public XmlMutableIntList(int cap) {
        super(cap);
    }

    public final void add(MutableInt it) {
        this.getUntypedList().add(it);
    }

    public final void addAll(XmlMutableIntList list) {
        this.getUntypedList().addAll(list.getUntypedList());
    }

    public final XmlMutableIntList addThis(MutableInt it) {
        add(it);
        return this;
    }

    public final XmlMutableIntList copy() {
        return this.slice(0);
    }

    /**
     * The new list's capacity is the smaller of 4 and the length: 10 elements give 4, and 3 give
     * 3. The predicate runs once per element in order, and unboxing its Boolean throws
     * NullPointerException on a null answer.
     */
    public final XmlMutableIntList filter(Function1<MutableInt, Boolean> transform) {
        int count = this.length();
        int cap = count > 4 ? 4 : count;
        XmlMutableIntList filtered = new XmlMutableIntList(cap);
        int limit = this.length();
        for (int index = 0;index < limit;index += 1) {
            MutableInt elem = this.get(index);
            Boolean cond = transform.call(elem);
            if (cond) {
                filtered.add(elem);
            }
        }
        return filtered;
    }

    public final MutableInt first() {
        return Any_as_core_MutableInt.cast(this.getUntypedList().first());
    }

    /**
     * Wraps the java.util.List in a GenericList, converts it with toAnyList and passes it to
     * share, which drops any element that is not a MutableInt.
     */
    public static XmlMutableIntList from(List<MutableInt> list) {
        return share(new GenericList<MutableInt>(list).toAnyList());
    }

    public final MutableInt get(int index) {
        return Any_as_core_MutableInt.cast(this.getUntypedList().get(index));
    }

    public final boolean includes(MutableInt val) {
        return this.indexOf(val) != -1;
    }

    public final int indexOf(MutableInt val) {
        return this.indexOf(val, 0);
    }

    public final int indexOf(MutableInt val, int start) {
        return this.getUntypedList().indexOf(val, start);
    }

    public final void insertAll(int index, XmlMutableIntList from) {
        this.getUntypedList().insertAll(index, from.getUntypedList());
    }

    public final void insertAt(int index, MutableInt elem) {
        this.getUntypedList().insertAt(index, elem);
    }

    public Iterator<MutableInt> iterator() {
        return this.toGeneric().iterator();
    }

    public final MutableInt last() {
        return Any_as_core_MutableInt.cast(this.getUntypedList().last());
    }

    /**
     * Integer.MAX_VALUE as the start makes the backward search begin from the far end of the list.
     */
    public final int lastIndexOf(MutableInt val) {
        return this.lastIndexOf(val, Integer.MAX_VALUE);
    }

    public final int lastIndexOf(MutableInt val, int start) {
        return this.getUntypedList().lastIndexOf(val, start);
    }

    public static XmlMutableIntList of(MutableInt ...a) {
        XmlMutableIntList list = new XmlMutableIntList(a.length);
        for (MutableInt x : a) {
            list.add(x);
        }
        return list;
    }

    public XmlMutableIntList reversed() {
        XmlMutableIntList result = this.copy();
        result.reverse();
        return result;
    }

    public final void set(int index, MutableInt val) {
        this.getUntypedList().set(index, val);
    }

    /**
     * Copies each MutableInt of src into a list sized to src's length. Other elements, and null
     * (instanceof is false for it), are skipped and set the flag. For example, [m1, "x", m2]
     * yields [m1, m2] with shared true. src and the flag then go to shareWith.
     */
    public static XmlMutableIntList share(ListBase src) {
        UntypedList uList = src.getUntypedList();
        int count = uList.length();
        XmlMutableIntList list = new XmlMutableIntList(count);
        boolean shared = false;
        for (int index = 0;index < count;index += 1) {
            Object val = uList.get(index);
            if (val instanceof MutableInt) {
                list.add((MutableInt)val);
            } else {
                shared = true;
            }
        }
        list.shareWith(src, shared);
        return list;
    }

    public final MutableInt single() {
        return Any_as_core_MutableInt.cast(this.getUntypedList().single());
    }

    /**
     * Integer.MAX_VALUE stands for "to the end"; the two-argument slice passes it through endRange
     * first.
     */
    public final XmlMutableIntList slice(int start) {
        return this.slice(start, Integer.MAX_VALUE);
    }

    /**
     * startRange and endRange normalise both bounds. The result is then sized end - start, and
     * addRange fills it with that span.
     */
    public final XmlMutableIntList slice(int start, int end) {
        UntypedList uList = this.getUntypedList();
        start = uList.startRange(start);
        end = uList.endRange(end);
        XmlMutableIntList result = new XmlMutableIntList(end - start);
        result.getUntypedList().addRange(uList, start, end);
        return result;
    }

    public final void sortBy(Function2<MutableInt, MutableInt, Boolean> increasing) {
        this.sortWith(new OrderBy(increasing));
    }

    public final XmlMutableIntList sorted() {
        XmlMutableIntList result = this.copy();
        result.sort();
        return result;
    }

    public final XmlMutableIntList sortedBy(Function2<MutableInt, MutableInt, Boolean> increasing) {
        XmlMutableIntList result = this.copy();
        result.sortBy(increasing);
        return result;
    }

    public List<MutableInt> toGeneric() {
        return new GenericList<>(this);
    }

    /**
     * Adapts a "first sorts before second" predicate to Comparer by asking increasing(b, a). With
     * x < y as the predicate, compare(5, 3) calls increasing(3, 5), gets true and returns 1, while
     * compare(3, 5) returns 0; no negative value is ever returned.
     */
    static class OrderBy extends Comparer {

        public int compare(Object a, Object b) {
            MutableInt aV = Any_as_core_MutableInt.cast(a);
            MutableInt bV = Any_as_core_MutableInt.cast(b);
            Boolean less = this.get_increasing().call(bV, aV);
            return less ? 1 : 0;
        }

        public OrderBy(Function2<MutableInt, MutableInt, Boolean> increasing) {
            this.set_increasing(increasing);
        }

        /**
         * Reads the predicate through CheckProperty.isDefined, passing the property name
         * "_increasing" with the stored value.
         */
        private final Function2<MutableInt, MutableInt, Boolean> get_increasing() {
            return CheckProperty.isDefined(this, "_increasing", this._increasing_);
        }

        private final void set_increasing(Function2<MutableInt, MutableInt, Boolean> value) {
            this._increasing_ = value;
        }

        private Function2<MutableInt, MutableInt, Boolean> _increasing_;

    }

}
