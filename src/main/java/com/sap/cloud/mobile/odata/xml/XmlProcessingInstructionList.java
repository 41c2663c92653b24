/*
 * Keeps processing instructions in a typed list whose storage is the untyped list held by
 * ListBase. Writes go straight to that storage, while reads cast each stored object back through
 * Any_as_xml_XmlProcessingInstruction. The derived results from copy, slice, filter, reversed,
 * sorted and sortedBy are new lists, so the source is left unchanged. share and from build a list
 * out of any other ListBase by keeping only the processing instructions and then linking the
 * result to the source through shareWith.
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

public class XmlProcessingInstructionList extends ListBase implements Iterable<XmlProcessingInstruction> {
public static final XmlProcessingInstructionList empty = new XmlProcessingInstructionList(Integer.MIN_VALUE);

public XmlProcessingInstructionList() { this(4); }

public XmlProcessingInstructionList(int capacity) { super(capacity); }

public final void add(XmlProcessingInstruction element) { getUntypedList().add(element); }

public final void addAll(XmlProcessingInstructionList x) { getUntypedList().addAll(x.getUntypedList()); }

public final XmlProcessingInstructionList addThis(XmlProcessingInstruction element) { this.add(element); return this; }

/**
 * slice(0) becomes slice(0, Integer.MAX_VALUE), so startRange and endRange decide how far the copy
 * actually reaches.
 */
public final XmlProcessingInstructionList copy() { return slice(0); }

public final XmlProcessingInstructionList filter(final Function1<XmlProcessingInstruction,Boolean> predicate) {
  final int original_length = length();
  // The starting capacity is the smaller of 4 and the current length: 10 elements start at 4, 2
  // start at 2, and an empty list starts at 0.
  final int initial_capacity = 4 < original_length ? 4 : original_length;
  XmlProcessingInstructionList processed = new XmlProcessingInstructionList(initial_capacity);
  final int limit = length();
  for (
    int index = 0;
    index < limit;
    ++index) {
    XmlProcessingInstruction element = get(index);
    // The predicate's Boolean is unboxed here, so a null result throws NullPointerException.
    if (predicate.call(element)) processed.add(element);
  }
  return processed;
}

public final XmlProcessingInstruction first() { return Any_as_xml_XmlProcessingInstruction.cast(getUntypedList().first()); }

/**
 * The caller's list is first turned into a ListBase so that share can filter and link it the same
 * way as any other source.
 */
public static XmlProcessingInstructionList from(final List<XmlProcessingInstruction> primordial) {
  final GenericList<XmlProcessingInstruction> generic = new GenericList<XmlProcessingInstruction>(primordial);
  final ListBase listBase = generic.toAnyList();
  return share(listBase);
}

public final XmlProcessingInstruction get(int index) { return Any_as_xml_XmlProcessingInstruction.cast(getUntypedList().get(index)); }

/**
 * This depends on indexOf returning -1 when the element is absent.
 */
public final boolean includes(XmlProcessingInstruction element) { return -1 != indexOf(element); }

public final int indexOf(XmlProcessingInstruction element) { return indexOf(element, 0); }

public final int indexOf(XmlProcessingInstruction element, int from) { return getUntypedList().indexOf(element, from); }

public final void insertAll(int index, XmlProcessingInstructionList list) { getUntypedList().insertAll(index, list.getUntypedList()); }

public final void insertAt(int index, XmlProcessingInstruction element) { getUntypedList().insertAt(index, element); }

@Override
public Iterator<XmlProcessingInstruction> iterator() { return toGeneric().iterator(); }

public final XmlProcessingInstruction last() { return Any_as_xml_XmlProcessingInstruction.cast(getUntypedList().last()); }

/**
 * Starting from Integer.MAX_VALUE hands the untyped list a start point past any real index, so the
 * search begins at the end.
 */
public final int lastIndexOf(XmlProcessingInstruction element) { return lastIndexOf(element, Integer.MAX_VALUE); }

public final int lastIndexOf(XmlProcessingInstruction element, int from) { return getUntypedList().lastIndexOf(element, from); }

public static XmlProcessingInstructionList of(XmlProcessingInstruction... elements) {
  // The capacity matches the argument count exactly, so filling it needs no growth.
  XmlProcessingInstructionList list = new XmlProcessingInstructionList(elements.length);
  for (final XmlProcessingInstruction element : elements) {
    list.add(element);
  }
  return list;
}

/**
 * Reversing the copy rather than this list keeps the receiver's order intact.
 */
public XmlProcessingInstructionList reversed() { final XmlProcessingInstructionList copy = copy(); copy.reverse(); return copy; }

public final void set(int index, XmlProcessingInstruction element) { getUntypedList().set(index, element); }

public static XmlProcessingInstructionList share(final ListBase primordial) {
  final UntypedList collection = primordial.getUntypedList();
  final int limit = collection.length();
  final XmlProcessingInstructionList shared = new XmlProcessingInstructionList(limit);
  boolean has_non_members = false;
  // Only XmlProcessingInstruction objects are copied over; others, including nulls, which fail
  // instanceof, are skipped. For example, [pi, "x", pi] yields two elements with has_non_members
  // set to true.
  for (int i = 0; i < limit; ++i) {
    final Object element = collection.get(i);
    if (element instanceof XmlProcessingInstruction) {
      shared.add((XmlProcessingInstruction) element);
    } else {
      has_non_members = true;
    }
  }
  // The flag tells shareWith that the typed copy holds fewer items than the source.
  shared.shareWith(primordial, has_non_members);
  return shared;
}

public final XmlProcessingInstruction single() { return Any_as_xml_XmlProcessingInstruction.cast(getUntypedList().single()); }

public final XmlProcessingInstructionList slice(int lower) { return slice(lower, Integer.MAX_VALUE); }

public final XmlProcessingInstructionList slice(int lower, int upper) {
  final UntypedList s = getUntypedList();
  final int lower_range = s.startRange(lower);
  final int upper_range = s.endRange(upper);
  // The capacity is the size of the resolved range, so addRange fills the new list without
  // regrowing it.
  final XmlProcessingInstructionList slice = new XmlProcessingInstructionList(upper_range - lower_range);
  slice.getUntypedList().addRange(s, lower_range, upper_range);
  return slice;
}

public final void sortBy(final Function2<XmlProcessingInstruction,XmlProcessingInstruction,Boolean> increasing) {
  // The sort happens in place on this list; sortedBy is the version that works on a copy.
  this.sortWith(new OrderBy(increasing));
}

public final XmlProcessingInstructionList sorted() {
  final XmlProcessingInstructionList copy = copy();
  // sort() uses the ordering inherited from ListBase, with no predicate.
  copy.sort();
  return copy;
}

public final XmlProcessingInstructionList sortedBy(final Function2<XmlProcessingInstruction,XmlProcessingInstruction,Boolean> increasing) {
  final XmlProcessingInstructionList copy = copy();
  copy.sortBy(increasing);
  return copy;
}

public List<XmlProcessingInstruction> toGeneric() { return new GenericList<XmlProcessingInstruction>(this); }

/**
 * Adapts a two-argument "comes before" predicate into the Comparer that sortWith expects.
 */
static class OrderBy extends Comparer {
  private Function2<XmlProcessingInstruction,XmlProcessingInstruction,Boolean> _increasing_;
  public OrderBy(final Function2<XmlProcessingInstruction,XmlProcessingInstruction,Boolean> increasing) { super(); set_increasing(increasing); }

  @Override
  @SuppressWarnings(value = "unchecked")
  public int compare(Object left, Object right) {
    final XmlProcessingInstruction leftInstruction = Any_as_xml_XmlProcessingInstruction.cast(left);
    final XmlProcessingInstruction rightInstruction = Any_as_xml_XmlProcessingInstruction.cast(right);
    // The arguments are swapped: a result of 1 means right belongs before left, and 0 means
    // otherwise, so the result is never negative. With increasing = a < b, left = 5 and right = 3
    // give call(3, 5) = true, which returns 1.
    return get_increasing().call(rightInstruction, leftInstruction).booleanValue() ? 1 : 0;
  }

  /**
   * The predicate is read through CheckProperty.isDefined under the name "_increasing" instead of
   * from the raw field.
   */
  private final Function2<XmlProcessingInstruction,XmlProcessingInstruction,Boolean> get_increasing() { return CheckProperty.isDefined(this, "_increasing", _increasing_); }

  private final void set_increasing(Function2<XmlProcessingInstruction,XmlProcessingInstruction,Boolean> x) { _increasing_ = x; }

}

}
