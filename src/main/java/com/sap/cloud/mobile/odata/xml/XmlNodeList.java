/*
 * A list of XmlNode built on ListBase, whose untyped list holds the elements; each typed method
 * forwards to that list and casts elements read back with Any_as_xml_XmlNode. copy, filter,
 * reversed, sorted, sortedBy and slice all return a fresh XmlNodeList and leave the receiver as it
 * was, while add, insert, set and sortBy work on this list itself. share and from turn other lists
 * into an XmlNodeList holding only their XmlNode elements, and OrderBy turns a two-argument
 * boolean callback into the Comparer that sortBy gives to sortWith.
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

public class XmlNodeList extends ListBase implements Iterable<XmlNode> {
  /**
   * A single instance built with Integer.MIN_VALUE as capacity and shared by every caller, so
   * adding nodes to it changes it for all of them.
   */
  public static final XmlNodeList empty = new XmlNodeList(Integer.MIN_VALUE);
  public XmlNodeList(int capacity) {
    super(capacity);
  }
  public XmlNodeList() {
    this(4);
  }
  public final void add(XmlNode x) {
    this.getUntypedList().add(x);
  }
  public final void addAll(XmlNodeList xs) {
    this.getUntypedList().addAll(xs.getUntypedList());
  }
  public final XmlNodeList addThis(XmlNode x) {
    this.add(x);
    return this;
  }
  public final XmlNodeList copy() {
    return this.slice(0);
  }
  public final XmlNodeList filter(Function1<XmlNode, Boolean> shouldKeep) {
    int length = this.length();
    // Capacity is capped at 4: a 9-node list starts its result with 4 slots, a 2-node list with 2.
    int capacity = length > 4 ? 4 : length;
    XmlNodeList result = new XmlNodeList(capacity);
    int n = this.length();
    for (int i = 0; i < n; i += 1) {
      XmlNode value = this.get(i);
      if (shouldKeep.call(value)) { result.add(value); }
    }
    return result;
  }
  public final XmlNode first() {
    return Any_as_xml_XmlNode.cast(this.getUntypedList().first());
  }
  public static XmlNodeList from(List<XmlNode> genericList) {
    // Wraps the Java list in GenericList and converts it with toAnyList before share keeps its
    // XmlNode elements.
    return share(new GenericList<XmlNode>(genericList).toAnyList());
  }
  public final XmlNode get(int i) {
    return Any_as_xml_XmlNode.cast(this.getUntypedList().get(i));
  }
  public final boolean includes(XmlNode x) {
    // indexOf searches from index 0 and reports -1 for a node that is not present.
    return this.indexOf(x) != -1;
  }
  public final int indexOf(XmlNode x) {
    return this.indexOf(x, 0);
  }
  public final int indexOf(XmlNode x, int index) {
    return this.getUntypedList().indexOf(x, index);
  }
  public final void insertAll(int index, XmlNodeList xs) {
    this.getUntypedList().insertAll(index, xs.getUntypedList());
  }
  public final void insertAt(int index, XmlNode x) {
    this.getUntypedList().insertAt(index, x);
  }
  public Iterator<XmlNode> iterator() {
    return this.toGeneric().iterator();
  }
  public final XmlNode last() {
    return Any_as_xml_XmlNode.cast(this.getUntypedList().last());
  }
  public final int lastIndexOf(XmlNode x) {
    // 2147483647 is Integer.MAX_VALUE, the largest int, given as the start index so no real index
    // lies above it.
    int last = 2147483647;
    return this.lastIndexOf(x, last);
  }
  public final int lastIndexOf(XmlNode x, int index) {
    return this.getUntypedList().lastIndexOf(x, index);
  }
  public static XmlNodeList of(XmlNode... values) {
    int n = values.length;
    XmlNodeList result = new XmlNodeList(n);
    for (XmlNode value : values) {
      result.add(value);
    }
    return result;
  }
  public XmlNodeList reversed() {
    XmlNodeList result = this.copy();
    result.reverse();
    return result;
  }
  public final void set(int index, XmlNode x) {
    this.getUntypedList().set(index, x);
  }
  /**
   * Copies only elements that are XmlNode; mixed becomes true when any element was skipped and is
   * passed with base to shareWith.
   */
  public static XmlNodeList share(ListBase base) {
    UntypedList untyped = base.getUntypedList();
    int n = untyped.length();
    XmlNodeList result = new XmlNodeList(n);
    boolean mixed = false;
    for (int i = 0; i < n; i += 1) {
      Object x = untyped.get(i);
      if (x instanceof XmlNode) { result.add((XmlNode)x); }
      else { mixed = true; }
    }
    result.shareWith(base, mixed);
    return result;
  }
  public final XmlNode single() {
    return Any_as_xml_XmlNode.cast(this.getUntypedList().single());
  }
  public final XmlNodeList slice(int start) {
    int last = 2147483647;
    return this.slice(start, last);
  }
  /**
   * Both bounds are resolved by startRange and endRange before sizing the result by their
   * difference, e.g. resolved bounds 0 and 3 give capacity 3.
   */
  public final XmlNodeList slice(int start, int end) {
    UntypedList untyped = this.getUntypedList();
    int startIndex = untyped.startRange(start);
    int endIndex = untyped.endRange(end);
    XmlNodeList result = new XmlNodeList(endIndex - startIndex);
    result.getUntypedList().addRange(untyped, startIndex, endIndex);
    return result;
  }
  public final void sortBy(Function2<XmlNode, XmlNode, Boolean> increasing) {
    this.sortWith(new OrderBy(increasing));
  }
  public final XmlNodeList sorted() {
    XmlNodeList result = this.copy();
    result.sort();
    return result;
  }
  public final XmlNodeList sortedBy(Function2<XmlNode, XmlNode, Boolean> increasing) {
    XmlNodeList result = this.copy();
    result.sortBy(increasing);
    return result;
  }
  public List<XmlNode> toGeneric() {
    return new GenericList<XmlNode>(this);
  }
  static class OrderBy extends Comparer {
    private Function2<XmlNode, XmlNode, Boolean> increasing;
    public OrderBy(Function2<XmlNode, XmlNode, Boolean> increasing) {
      this.setIncreasing(increasing);
    }
    /**
     * Calls the callback with the arguments swapped, returning 1 when increasing(right, left)
     * holds and 0 otherwise; with an x-before-y callback, compare(y, x) gives 1 and compare(x, y)
     * gives 0.
     */
    public int compare(Object left, Object right) {
      XmlNode leftNode = Any_as_xml_XmlNode.cast(left);
      XmlNode rightNode = Any_as_xml_XmlNode.cast(right);
      boolean greater = this.getIncreasing().call(rightNode, leftNode);
      return greater ? 1 : 0;
    }
    @SuppressWarnings("unchecked")
    private final Function2<XmlNode, XmlNode, Boolean> getIncreasing() { return CheckProperty.isDefined(this, "_increasing", this.increasing); }
    private final void setIncreasing(Function2<XmlNode, XmlNode, Boolean> increasing) { this.increasing = increasing;
    }
  }
}
