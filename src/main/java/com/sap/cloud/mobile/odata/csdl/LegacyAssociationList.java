/*
 * Typed list of LegacyAssociation built on ListBase's untyped storage, with every read cast back
 * through Any_as_csdl_LegacyAssociation. Derived lists (copy, slice, filter, reversed, sorted) are
 * new lists filled from this one, so changing them leaves this list unchanged. The default
 * comparer orders associations by qualified name, while sortBy takes a caller's predicate through
 * the OrderBy adapter.
 */
package com.sap.cloud.mobile.odata.csdl;

import com.sap.cloud.mobile.odata.ListBase;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class LegacyAssociationList extends ListBase implements Iterable<LegacyAssociation>
{
    /**
     * One static instance shared by every caller, built with the Integer.MIN_VALUE capacity, so
     * anything added to it would be seen everywhere.
     */
    public static final LegacyAssociationList empty = new LegacyAssociationList(Integer.MIN_VALUE);
    public LegacyAssociationList() { this(4); }

    public LegacyAssociationList(int capacity) { super(capacity); }

    public final void add(LegacyAssociation value) { getUntypedList().add(value); }

    public final void addAll(LegacyAssociationList values) { getUntypedList().addAll(values.getUntypedList()); }

    public final LegacyAssociationList addThis(LegacyAssociation value) { add(value); return this; }

    public final LegacyAssociationList copy() { return slice(0); }

    public final LegacyAssociationList filter(Function1<LegacyAssociation,Boolean> selector) {
    int count = length();
    // Initial capacity is the smaller of the length and 4: a 10-item list starts the result at 4,
    // a 3-item list at 3.
    LegacyAssociationList filtered = new LegacyAssociationList((count > 4 ? 4 : count));
    int count1 = length();
    for (int i1 = 0; i1 < count1; ++i1) {
      LegacyAssociation item = get(i1);
      if (selector.call(item))
        filtered.add(item);
    }
    return filtered;
  }

    public final LegacyAssociation first() { return Any_as_csdl_LegacyAssociation.cast((getUntypedList().first())); }

    /**
     * Wraps the Java list as an untyped list and hands it to share, which applies the same element
     * filtering.
     */
    public static LegacyAssociationList from(List<LegacyAssociation> values) { return share(new GenericList<LegacyAssociation>(values).toAnyList()); }

    public final LegacyAssociation get(int i1) { return Any_as_csdl_LegacyAssociation.cast(getUntypedList().get(i1)); }

    /**
     * Returns OrderByProperty, which compares qualified names.
     */
    public Comparer getComparer() {
    return OrderByProperty.singleton;
  }

    public final boolean includes(LegacyAssociation value) { return indexOf(value) != -1; }

    public final int indexOf(LegacyAssociation value) { return indexOf(value, 0); }

    public final int indexOf(LegacyAssociation value, int startIndex) { return getUntypedList().indexOf(value, startIndex); }

    public final void insertAll(int i1, LegacyAssociationList values) { getUntypedList().insertAll(i1, values.getUntypedList()); }

    public final void insertAt(int i1, LegacyAssociation value) { getUntypedList().insertAt(i1, value); }

    public Iterator<LegacyAssociation> iterator() { return toGeneric().iterator(); }

    public final LegacyAssociation last() { return Any_as_csdl_LegacyAssociation.cast((getUntypedList().last())); }

    /**
     * Passing Integer.MAX_VALUE as the end index makes the backward search cover the whole list.
     */
    public final int lastIndexOf(LegacyAssociation value) { return lastIndexOf(value, Integer.MAX_VALUE); }

    public final int lastIndexOf(LegacyAssociation value, int endIndex) { return getUntypedList().lastIndexOf(value, endIndex); }

    public static LegacyAssociationList of(LegacyAssociation... values) {
    LegacyAssociationList list = new LegacyAssociationList(values.length);
    for (LegacyAssociation value : values) {
      list.add(value);
    }
    return list;
  }

    public LegacyAssociationList reversed() {
    LegacyAssociationList reversed = copy();
    reversed.reverse();
    return reversed;
  }

    public final void set(int i1, LegacyAssociation value) { getUntypedList().set(i1, value); }

    /**
     * Copies only the elements that are LegacyAssociation instances into the typed list. Any other
     * element, including null, since instanceof is false for null, is left out and sets
     * hasDefault. That flag is passed to shareWith together with the source list.
     */
    public static LegacyAssociationList share(ListBase untypedList) {
    UntypedList base = untypedList.getUntypedList();
    int count = base.length();
    LegacyAssociationList list = new LegacyAssociationList(count);
    boolean hasDefault = false;
    for (int i1 = 0; i1 < count; ++i1) {
      Object item = base.get(i1);
      if (item instanceof LegacyAssociation)
        list.add((LegacyAssociation)item);
      else
        hasDefault = true;
    }
    list.shareWith(untypedList, hasDefault);
    return list;
  }

    public final LegacyAssociation single()
  {
    return Any_as_csdl_LegacyAssociation.cast(getUntypedList().single());
  }

    public final LegacyAssociationList slice(int startIndex) { return slice(startIndex, Integer.MAX_VALUE); }

    /**
     * Bounds are normalized by startRange and endRange before copying, so slice(0) with its
     * Integer.MAX_VALUE end covers every element and serves as copy().
     */
    public final LegacyAssociationList slice(int startIndex, int endIndex) {
    UntypedList base = getUntypedList();
    int startRange = base.startRange(startIndex);
    int endRange = base.endRange(endIndex);
    int rangeCount = endRange - startRange;
    LegacyAssociationList slice = new LegacyAssociationList(rangeCount);
    slice.getUntypedList().addRange(base, startRange, endRange);
    return slice;
  }

    public final void sortBy(Function2<LegacyAssociation,LegacyAssociation,Boolean> increasing) { sortWith(new OrderBy(increasing)); }

    public final LegacyAssociationList sorted() { LegacyAssociationList sorted = copy(); sorted.sort(); return sorted; }

    public final LegacyAssociationList sortedBy(Function2<LegacyAssociation,LegacyAssociation,Boolean> increasing) { LegacyAssociationList sorted = copy(); sorted.sortBy(increasing); return sorted; }

    public List<LegacyAssociation> toGeneric() { return new GenericList<LegacyAssociation>(this); }
    /**
     * Adapts a "comes before" predicate to a Comparer. compare returns 1 when increasing(item2,
     * item1) holds and 0 otherwise, and never returns a negative value.
     */
    static class OrderBy extends Comparer
    {
        private Function2<LegacyAssociation,LegacyAssociation,Boolean> _increasing_;
        public OrderBy(Function2<LegacyAssociation,LegacyAssociation,Boolean> _increasing) { set_increasing(_increasing); }

        public int compare(Object _item1, Object _item2) {
          LegacyAssociation item1 = Any_as_csdl_LegacyAssociation.cast(_item1);
          LegacyAssociation item2 = Any_as_csdl_LegacyAssociation.cast(_item2);
          return get_increasing().call(item2,item1) ? 1 : 0;
        }

        private final Function2<LegacyAssociation,LegacyAssociation,Boolean> get_increasing() { return com.sap.cloud.mobile.odata.core.CheckProperty.isDefined(this, "_increasing", _increasing_); }
        private final void set_increasing(Function2<LegacyAssociation,LegacyAssociation,Boolean> _value) { _increasing_ = _value; }
    }
    /**
     * Orders associations by getQualifiedName using StringFunction.compareTo; qualified names
     * default to "" when never set.
     */
    static class OrderByProperty extends Comparer
    {
        public static final Comparer singleton = new OrderByProperty();
        public int compare(Object _item1, Object _item2) {
          LegacyAssociation item1 = Any_as_csdl_LegacyAssociation.cast(_item1);
          LegacyAssociation item2 = Any_as_csdl_LegacyAssociation.cast(_item2);
          return StringFunction.compareTo(item1.getQualifiedName(), item2.getQualifiedName());
        }
    }
}
