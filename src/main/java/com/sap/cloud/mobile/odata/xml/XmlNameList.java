/*
 * A list of XmlName built on ListBase, whose untyped list holds the elements; each typed method
 * forwards to that list and casts elements read back with Any_as_xml_XmlName. copy, filter,
 * reversed, sorted, sortedBy and slice all build a fresh XmlNameList, so the receiver is left
 * unchanged, while add, insert, set and sortBy act on this list itself. share and from turn other
 * lists into an XmlNameList holding only their XmlName elements, and OrderBy adapts a two-argument
 * boolean callback into the Comparer that sortBy hands to sortWith.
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

public class XmlNameList extends ListBase implements Iterable<XmlName> {
  /**
   * One instance built with Integer.MIN_VALUE as capacity and shared by every caller; adding to it
   * changes it for all of them.
   */
  public static final XmlNameList empty = new XmlNameList(Integer.MIN_VALUE);
  public XmlNameList(int capacity) {
    super(capacity);
  }
  public XmlNameList() {
    this(4);
  }
  public final void add(XmlName x) {
    this.getUntypedList().add(x);
  }
  public final void addAll(XmlNameList xs) {
    this.getUntypedList().addAll(xs.getUntypedList());
  }
  public final XmlNameList addThis(XmlName x) {
    this.add(x);
    return this;
  }
  public final XmlNameList copy() {
    return this.slice(0);
  }
  public final XmlNameList filter(Function1<XmlName, Boolean> shouldKeep) {
    int length = this.length();
    // Capacity is the smaller of the length and 4: 10 elements give 4, 3 give 3.
    int capacity = length > 4 ? 4 : length;
    XmlNameList result = new XmlNameList(capacity);
    int n = this.length();
    for (int i = 0; i < n; i += 1) {
      XmlName value = this.get(i);
      if (shouldKeep.call(value)) { result.add(value); }
    }
    return result;
  }
  public final XmlName first() {
    return Any_as_xml_XmlName.cast(this.getUntypedList().first());
  }
  public static XmlNameList from(List<XmlName> genericList) {
    // Wraps the Java list in GenericList and converts it with toAnyList before share keeps its
    // XmlName elements.
    return share(new GenericList<XmlName>(genericList).toAnyList());
  }
  public final XmlName get(int i) {
    return Any_as_xml_XmlName.cast(this.getUntypedList().get(i));
  }
  public final boolean includes(XmlName x) {
    // indexOf searches from index 0 and reports -1 for an absent name.
    return this.indexOf(x) != -1;
  }
  public final int indexOf(XmlName x) {
    return this.indexOf(x, 0);
  }
  public final int indexOf(XmlName x, int index) {
    return this.getUntypedList().indexOf(x, index);
  }
  public final void insertAll(int index, XmlNameList xs) {
    this.getUntypedList().insertAll(index, xs.getUntypedList());
  }
  public final void insertAt(int index, XmlName x) {
    this.getUntypedList().insertAt(index, x);
  }
  public Iterator<XmlName> iterator() {
    return this.toGeneric().iterator();
  }
  public final XmlName last() {
    return Any_as_xml_XmlName.cast(this.getUntypedList().last());
  }
  public final int lastIndexOf(XmlName x) {
    // 2147483647 is Integer.MAX_VALUE, the largest int, given as the start index so no real index
    // lies above it.
    int last = 2147483647;
    return this.lastIndexOf(x, last);
  }
  public final int lastIndexOf(XmlName x, int index) {
    return this.getUntypedList().lastIndexOf(x, index);
  }
  public static XmlNameList of(XmlName... values) {
    int n = values.length;
    XmlNameList result = new XmlNameList(n);
    for (XmlName value : values) {
      result.add(value);
    }
    return result;
  }
  public XmlNameList reversed() {
    XmlNameList result = this.copy();
    result.reverse();
    return result;
  }
  public final void set(int index, XmlName x) {
    this.getUntypedList().set(index, x);
  }
  /**
   * Only elements that are XmlName are copied in; mixed records whether any were skipped and is
   * passed with base to shareWith.
   */
  public static XmlNameList share(ListBase base) {
    UntypedList untyped = base.getUntypedList();
    int n = untyped.length();
    XmlNameList result = new XmlNameList(n);
    boolean mixed = false;
    for (int i = 0; i < n; i += 1) {
      Object x = untyped.get(i);
      if (x instanceof XmlName) { result.add((XmlName)x); }
      else { mixed = true; }
    }
    result.shareWith(base, mixed);
    return result;
  }
  public final XmlName single() {
    return Any_as_xml_XmlName.cast(this.getUntypedList().single());
  }
  public final XmlNameList slice(int start) {
    int last = 2147483647;
    return this.slice(start, last);
  }
  /**
   * Bounds are resolved by startRange and endRange first, and the result is sized by their
   * difference, e.g. resolved bounds 1 and 4 give capacity 3.
   */
  public final XmlNameList slice(int start, int end) {
    UntypedList untyped = this.getUntypedList();
    int startIndex = untyped.startRange(start);
    int endIndex = untyped.endRange(end);
    XmlNameList result = new XmlNameList(endIndex - startIndex);
    result.getUntypedList().addRange(untyped, startIndex, endIndex);
    return result;
  }
  public final void sortBy(Function2<XmlName, XmlName, Boolean> increasing) {
    this.sortWith(new OrderBy(increasing));
  }
  public final XmlNameList sorted() {
    XmlNameList result = this.copy();
    result.sort();
    return result;
  }
  public final XmlNameList sortedBy(Function2<XmlName, XmlName, Boolean> increasing) {
    XmlNameList result = this.copy();
    result.sortBy(increasing);
    return result;
  }
  public List<XmlName> toGeneric() {
    return new GenericList<XmlName>(this);
  }
  static class OrderBy extends Comparer {
    private Function2<XmlName, XmlName, Boolean> increasing;
    public OrderBy(Function2<XmlName, XmlName, Boolean> increasing) {
      this.setIncreasing(increasing);
    }
    /**
     * Swaps the arguments into the callback and returns 1 when increasing(right, left) holds,
     * otherwise 0; for names a and b with an a-before-b callback, compare(b, a) gives 1 and
     * compare(a, b) gives 0.
     */
    public int compare(Object left, Object right) {
      XmlName leftName = Any_as_xml_XmlName.cast(left);
      XmlName rightName = Any_as_xml_XmlName.cast(right);
      boolean greater = this.getIncreasing().call(rightName, leftName);
      return greater ? 1 : 0;
    }
    @SuppressWarnings("unchecked")
    private final Function2<XmlName, XmlName, Boolean> getIncreasing() { return CheckProperty.isDefined(this, "_increasing", this.increasing); }
    private final void setIncreasing(Function2<XmlName, XmlName, Boolean> increasing) { this.increasing = increasing;
    }
  }
}
