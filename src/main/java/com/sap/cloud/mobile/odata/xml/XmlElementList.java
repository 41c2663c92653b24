/*
 * A typed list of XmlElement built on ListBase, where every operation reads or writes the
 * inherited untyped list and casts results back through Any_as_xml_XmlElement. copy, reversed,
 * sorted and sortedBy each start from slice(0) and then reorder only the new list, so the receiver
 * keeps its order. share and from adapt any ListBase to this type. OrderBy turns a two-argument
 * "increasing" predicate into the Comparer that sortWith takes.
 */
package com.sap.cloud.mobile.odata.xml;

import com.sap.cloud.mobile.odata.ListBase;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class XmlElementList extends ListBase implements Iterable<XmlElement> {

    /**
     * A shared instance built with the capacity value Integer.MIN_VALUE rather than a real size,
     * so every caller gets the same object.
     */
    public final static XmlElementList empty = new XmlElementList(Integer.MIN_VALUE);

    public XmlElementList() {
        this(4);
    }

    public XmlElementList(int cap) {
        super(cap);
    }

    public final void add(XmlElement it) {
        this.getUntypedList().add(it);
    }

    public final void addAll(XmlElementList list) {
        this.getUntypedList().addAll(list.getUntypedList());
    }

    public final XmlElementList addThis(XmlElement it) {
        add(it);
        return this;
    }

    public final XmlElementList copy() {
        return this.slice(0);
    }

    /**
     * The new list's capacity is the smaller of 4 and the current length, so 10 elements give 4
     * and 2 give 2. The predicate runs once per element in index order. Its Boolean result is
     * unboxed, so a null answer throws NullPointerException.
     */
    public final XmlElementList filter(Function1<XmlElement, Boolean> transform) {
        int count = this.length();
        int cap = count > 4 ? 4 : count;
        XmlElementList filtered = new XmlElementList(cap);
        int limit = this.length();
        for (int index = 0;index < limit;index += 1) {
            XmlElement elem = this.get(index);
            Boolean cond = transform.call(elem);
            if (cond) {
                filtered.add(elem);
            }
        }
        return filtered;
    }

    public final XmlElement first() {
        return Any_as_xml_XmlElement.cast(this.getUntypedList().first());
    }

    /**
     * Wraps the java.util.List in a GenericList, converts it with toAnyList and passes it to
     * share, which drops any element that is not an XmlElement.
     */
    public static XmlElementList from(List<XmlElement> list) {
        return share(new GenericList<XmlElement>(list).toAnyList());
    }

    public final XmlElement get(int index) {
        return Any_as_xml_XmlElement.cast(this.getUntypedList().get(index));
    }

    public final boolean includes(XmlElement val) {
        return this.indexOf(val) != -1;
    }

    public final int indexOf(XmlElement val) {
        return this.indexOf(val, 0);
    }

    public final int indexOf(XmlElement val, int start) {
        return this.getUntypedList().indexOf(val, start);
    }

    public final void insertAll(int index, XmlElementList from) {
        this.getUntypedList().insertAll(index, from.getUntypedList());
    }

    public final void insertAt(int index, XmlElement elem) {
        this.getUntypedList().insertAt(index, elem);
    }

    public Iterator<XmlElement> iterator() {
        return this.toGeneric().iterator();
    }

    public final XmlElement last() {
        return Any_as_xml_XmlElement.cast(this.getUntypedList().last());
    }

    /**
     * Integer.MAX_VALUE as the start makes the backward search begin from the far end of the list.
     */
    public final int lastIndexOf(XmlElement val) {
        return this.lastIndexOf(val, Integer.MAX_VALUE);
    }

    public final int lastIndexOf(XmlElement val, int start) {
        return this.getUntypedList().lastIndexOf(val, start);
    }

    public static XmlElementList of(XmlElement ...a) {
        XmlElementList list = new XmlElementList(a.length);
        for (XmlElement x : a) {
            list.add(x);
        }
        return list;
    }

    public XmlElementList reversed() {
        XmlElementList result = this.copy();
        result.reverse();
        return result;
    }

    public final void set(int index, XmlElement val) {
        this.getUntypedList().set(index, val);
    }

    /**
     * Copies each element of src that is an XmlElement into a list sized to src's length. Anything
     * else is skipped and sets the flag, and so is null, because instanceof is false for it. For
     * example, [e1, "x", e2] yields [e1, e2] with shared true. src and the flag then go to
     * shareWith.
     */
    public static XmlElementList share(ListBase src) {
        UntypedList uList = src.getUntypedList();
        int count = uList.length();
        XmlElementList list = new XmlElementList(count);
        boolean shared = false;
        for (int index = 0;index < count;index += 1) {
            Object val = uList.get(index);
            if (val instanceof XmlElement) {
                list.add((XmlElement)val);
            } else {
                shared = true;
            }
        }
        list.shareWith(src, shared);
        return list;
    }

    public final XmlElement single() {
        return Any_as_xml_XmlElement.cast(this.getUntypedList().single());
    }

    /**
     * Integer.MAX_VALUE stands for "to the end"; the two-argument slice passes it through endRange
     * before using it.
     */
    public final XmlElementList slice(int start) {
        return this.slice(start, Integer.MAX_VALUE);
    }

    /**
     * startRange and endRange first normalise both bounds. The result is then sized end - start,
     * and addRange fills it with that span of this list.
     */
    public final XmlElementList slice(int start, int end) {
        UntypedList uList = this.getUntypedList();
        start = uList.startRange(start);
        end = uList.endRange(end);
        XmlElementList result = new XmlElementList(end - start);
        result.getUntypedList().addRange(uList, start, end);
        return result;
    }

    public final void sortBy(Function2<XmlElement, XmlElement, Boolean> increasing) {
        this.sortWith(new XmlElementList.OrderBy(increasing));
    }

    public final XmlElementList sorted() {
        XmlElementList result = this.copy();
        result.sort();
        return result;
    }

    public final XmlElementList sortedBy(Function2<XmlElement, XmlElement, Boolean> increasing) {
        XmlElementList result = this.copy();
        result.sortBy(increasing);
        return result;
    }

    public List<XmlElement> toGeneric() {
        return new GenericList<>(this);
    }

    /**
     * Adapts a predicate meaning "first argument sorts before second" to Comparer. compare asks
     * increasing(b, a): with x < y as the predicate, compare(5, 3) calls increasing(3, 5), gets
     * true and returns 1, while compare(3, 5) returns 0. It never returns a negative value.
     */
    static class OrderBy extends Comparer {

        public int compare(Object a, Object b) {
            XmlElement aV = Any_as_xml_XmlElement.cast(a);
            XmlElement bV = Any_as_xml_XmlElement.cast(b);
            Boolean less = this.get_increasing().call(bV, aV);
            return less ? 1 : 0;
        }

        public OrderBy(Function2<XmlElement, XmlElement, Boolean> increasing) {
            this.set_increasing(increasing);
        }

        /**
         * Reads the predicate through CheckProperty.isDefined, passing the property name
         * "_increasing" along with the stored value.
         */
        private final Function2<XmlElement, XmlElement, Boolean> get_increasing() {
            return CheckProperty.isDefined(this, "_increasing", this._increasing_);
        }

        private final void set_increasing(Function2<XmlElement, XmlElement, Boolean> value) {
            this._increasing_ = value;
        }

        private Function2<XmlElement, XmlElement, Boolean> _increasing_;
    }

}
