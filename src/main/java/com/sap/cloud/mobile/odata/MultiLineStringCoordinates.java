package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * A list containing instances of {@link LineStringCoordinates}.
 */
public class MultiLineStringCoordinates extends ListBase implements Iterable<LineStringCoordinates> {

  /**
   * Creates an empty list of default capacity.
   */
  public MultiLineStringCoordinates() {
    // Default starting capacity of 4, the same cap filter uses.
    this(4);
  }

  /**
   * Creates an empty list of specified capacity.
   */
  public MultiLineStringCoordinates(int capacity) {
    super(capacity);
  }

  public final void add(LineStringCoordinates entity) {
    getUntypedList().add(entity);
  }

  public final void addAll(MultiLineStringCoordinates entities) {
    getUntypedList().addAll(entities.getUntypedList());
  }

  public final MultiLineStringCoordinates addThis(LineStringCoordinates entity) {
    // Returns this list so adds can be chained, as in list.addThis(a).addThis(b).
    add(entity);
    return this;
  }

  /**
   * Gets the identity empty list object.
   */
  public static final MultiLineStringCoordinates empty = new MultiLineStringCoordinates(Integer.MIN_VALUE);

  /**
   * Gets a mutable copy of this list.
   * Returns a new list.
   */
  public final MultiLineStringCoordinates copy() {
    // Shallow copy: the new list holds the same element objects as this one. Use copyMutable for
    // per-element clones.
    return slice(0);
  }

  /**
   * Returns a copy of this list with each element cloned as mutable.
   */
  @Override
  public DataValue copyMutable() {
    // Unlike copy, each element passes through DataValue.cloneMutable before being added, instead
    // of being reused as is.
    return List_map_data_MultiLineStringCoordinates.call(this, (LineStringCoordinates entity) -> Any_as_data_LineStringCoordinates.cast(DataValue.cloneMutable(entity)));
  }

  /**
   * Returns all entities that satisfy the {@code condition} predicate.
   * Returns a new list.
   */
  public final MultiLineStringCoordinates filter(Function1<LineStringCoordinates,Boolean> condition) {
    int capacity = length();
    if (capacity > 4) {
      // This caps only the starting capacity, at the same 4 the default constructor uses, so a
      // long list whose filter keeps few entries does not size the result for all of them.
      capacity = 4;
    }
    MultiLineStringCoordinates result = new MultiLineStringCoordinates(capacity);
    for (int i = 0, count = length(); i < count; ++i) {
      LineStringCoordinates element = get(i);
      if (condition.call(element)) {
        result.add(element);
      }
    }
    return result;
  }

  public final LineStringCoordinates first() {
    return Any_as_data_LineStringCoordinates.cast(getUntypedList().first());
  }

  /**
   * Converts this value to a string in well-known text format, prefixed with {@code MultiLineString}.
   */
  String formatWKT() {
    return formatWKT(true);
  }

  /**
   * Converts this value to a string in well-known text format.
   * Optionally prefix with {@code MultiLineString}.
   */
  String formatWKT(boolean prefix) {
    CharBuffer chars = new CharBuffer();
    chars.append((prefix) ? "MultiLineString" : "");
    chars.append("(");
    // Elements are written without their own kind name and joined with "," and no space; for
    // example, elements A and B give "MultiLineString(A,B)".
    chars.append(List_mapTo_data_MultiLineStringCoordinates_StringList.call(this, (LineStringCoordinates entity) -> entity.formatWKT(false)).join(","));
    chars.append(")");
    return chars.toString();
  }

  /**
   * Creates a shared list from a generic list of entities.
   * Returns a new list.
   *
   * @param entities the generic list of entities.
   */
  public static MultiLineStringCoordinates from(List<LineStringCoordinates> entities) {
    // Goes through share, so any null in the given list is dropped rather than stored, and the
    // result is marked as mismatched.
    return MultiLineStringCoordinates.share(new GenericList<LineStringCoordinates>(entities).toAnyList());
  }

  public final LineStringCoordinates get(int index) {
    return Any_as_data_LineStringCoordinates.cast(getUntypedList().get(index));
  }

  /**
   * Returns true if {@code element} is in this list.
   */
  public final boolean includes(LineStringCoordinates element) {
    // Matches by equals through indexOf, not by reference.
    return indexOf(element) != -1;
  }

  /**
   * Returns the index of {@code element} in this list by {@link Object#equals equality}, else {@code -1}.
   */
  public final int indexOf(LineStringCoordinates element) {
    return indexOf(element, 0);
  }

  /**
   * Returns the index of {@code element} in this list starting at position {@code startFrom} by {@link Object#equals equality}, else {@code -1}.
   */
  public final int indexOf(LineStringCoordinates element, int startFrom) {
    return getUntypedList().indexOf(element, startFrom);
  }

  public final void insertAll(int index, MultiLineStringCoordinates entities) {
    getUntypedList().insertAll(index, entities.getUntypedList());
  }

  public final void insertAt(int index, LineStringCoordinates entity) {
    getUntypedList().insertAt(index, entity);
  }

  /**
   * Returns an iterator over the entities in this list.
   */
  @Override
  public Iterator<LineStringCoordinates> iterator() {
    // Wraps this list in a new GenericList on every call and iterates that.
    return this.toGeneric().iterator();
  }

  /**
   * Returns the last entity in this list.
   */
  public final LineStringCoordinates last() {
    return Any_as_data_LineStringCoordinates.cast(getUntypedList().last());
  }

  /**
   * Returns the last index in this list of {@code element} by {@link Object#equals equality}, else {@code -1}.
   */
  public final int lastIndexOf(LineStringCoordinates element) {
    // Integer.MAX_VALUE as endBefore lets the backward search start from the last element.
    return lastIndexOf(element, Integer.MAX_VALUE);
  }

  /**
   * Returns the last index in this list before {@code endBefore} of {@code element} by {@link Object#equals equality}, else {@code -1}.
   */
  public final int lastIndexOf(LineStringCoordinates element, int endBefore) {
    return getUntypedList().lastIndexOf(element, endBefore);
  }

  /**
   * Returns a list of the specified entities.
   * Returns a new list.
   */
  public static MultiLineStringCoordinates of(LineStringCoordinates... entities) {
    // Sized to the argument count. Elements keep argument order, and no arguments give an empty
    // list.
    MultiLineStringCoordinates result = new MultiLineStringCoordinates(entities.length);
    for (LineStringCoordinates entity : entities) {
      result.add(entity);
    }
    return result;
  }

  /**
   * Parses well-known text representation of a list of underlying structures,
   * expecting the {@code MultiLineString} prefix.
   */
  static MultiLineStringCoordinates parseWKT(String wellKnownText) {
    return MultiLineStringCoordinates.parseWKT(wellKnownText, true);
  }

  /**
   * Parses well-known text representation of a list of underlying structures.
   * The {@code prefix} flag tells whether the {@code MultiLineString} prefix is expected.
   */
  static MultiLineStringCoordinates parseWKT(String wellKnownText, boolean prefix) {
    // The text inside the outer MultiLineString parentheses is split on commas into one string per
    // element. Each is parsed with prefix false, matching formatWKT, which writes elements without
    // a kind name.
    StringList elements = WellKnownText.splitWithComma(WellKnownText.expectKindParens(wellKnownText, "MultiLineString", prefix));
    // Sized to the element count, so the adds below fill exactly that many slots.
    MultiLineStringCoordinates result = new MultiLineStringCoordinates(elements.length());
    for (int i = 0, length = elements.length(); i < length; ++i) {
      result.add(LineStringCoordinates.parseWKT(elements.get(i), false));
    }
    return result;
  }

  /**
   * Returns a copy of this list in reversed order.
   * Returns a new list.
   */
  public MultiLineStringCoordinates reversed() {
    // Reverses a copy, so this list keeps its order.
    MultiLineStringCoordinates result = copy();
    result.reverse();
    return result;
  }

  /**
   * Sets the entity at {@code index} to {@code value}.
   */
  public final void set(int index, LineStringCoordinates value) {
    getUntypedList().set(index, value);
  }

  /**
   * Returns a shared list holding the elements of {@code elements} that are of this list's type.
   * Returns a new list.
   *
   * <p>If any element is of a different type, it is skipped and the sharing is marked as mismatched.
   */
  public static MultiLineStringCoordinates share(ListBase elements) {
    UntypedList array = elements.getUntypedList();
    final int length = array.length();
    MultiLineStringCoordinates result = new MultiLineStringCoordinates(length);
    boolean mismatch = false;
    for (int i = 0; i < length; ++i) {
      Object element = array.get(i);
      // A null entry also fails instanceof, so it is dropped and sets mismatch. The result can
      // then be shorter than the source, and indexes no longer line up between them.
      if (element instanceof LineStringCoordinates) {
        result.add((LineStringCoordinates)element);
      } else {
        mismatch = true;
      }
    }
    // Called after the loop so the mismatch flag reflects every element of the source.
    result.shareWith(elements, mismatch);
    return result;
  }

  public final LineStringCoordinates single() {
    return Any_as_data_LineStringCoordinates.cast(getUntypedList().single());
  }

  public final MultiLineStringCoordinates slice(int startBegin) {
    // Integer.MAX_VALUE as endBefore takes every element from startBegin to the end.
    return slice(startBegin, Integer.MAX_VALUE);
  }

  /**
   * Makes a list with all entities in this list between [{@code startBegin},{@code endBefore}).
   * @return a new list.
   */
  public final MultiLineStringCoordinates slice(int startBegin, int endBefore) {
    UntypedList src = getUntypedList();
    // Bounds are normalised by startRange and endRange before end - start is used as the capacity.
    // For example, on a list of 5, slice(1, 3) holds the elements at 1 and 2.
    int start = src.startRange(startBegin);
    int end = src.endRange(endBefore);
    MultiLineStringCoordinates result = new MultiLineStringCoordinates(end - start);
    result.getUntypedList().addRange(src, start, end);
    return result;
  }

  /**
   * Sorts this list using the {@code increasing} predicate.
   */
  public final void sortBy(Function2<LineStringCoordinates,LineStringCoordinates,Boolean> increasing) {
    sortWith(new OrderBy(increasing));
  }

  /**
   * Returns a sorted copy of this list.
   * Returns a new list.
   */
  public final MultiLineStringCoordinates sorted() {
    // Sorts a copy, so this list keeps its order.
    MultiLineStringCoordinates result = copy();
    result.sort();
    return result;
  }

  /**
   * Returns a copy of this list sorted using the {@code increasing} predicate.
   * Returns a new list.
   */
  public final MultiLineStringCoordinates sortedBy(Function2<LineStringCoordinates,LineStringCoordinates,Boolean> increasing) {
    // Sorts a copy with the predicate, so this list keeps its order.
    MultiLineStringCoordinates result = copy();
    result.sortBy(increasing);
    return result;
  }

  /**
   * Returns a generic list mapped from this list.
   * Returns a new list.
   */
  public List<LineStringCoordinates> toGeneric() {
    return new GenericList<LineStringCoordinates>(this);
  }

  /**
   * Orders two entities using an {@code increasing} predicate.
   */
  static class OrderBy extends Comparer {

    private Function2<LineStringCoordinates,LineStringCoordinates,Boolean> _increasing_;
    private final Function2<LineStringCoordinates,LineStringCoordinates,Boolean> get_increasing() {
      // The predicate is read through CheckProperty.isDefined, which is given the property name
      // "_increasing".
      return (Function2) CheckProperty.isDefined(this, "_increasing", this._increasing_);
    }
    private final void set_increasing(Function2<LineStringCoordinates,LineStringCoordinates,Boolean> value) {
      this._increasing_ = value;
    }

    /**
     * Construct the ordering comparison.
     * @param increasing compares if e1 before e2.
     */
    public OrderBy(Function2<LineStringCoordinates,LineStringCoordinates,Boolean> increasing) {
      set_increasing(increasing);
    }

    @Override
    public int compare(Object e1, Object e2) {
      LineStringCoordinates c1 = Any_as_data_LineStringCoordinates.cast(e1);
      LineStringCoordinates c2 = Any_as_data_LineStringCoordinates.cast(e2);
      // The arguments are passed swapped. The result is 1 when the predicate says c2 goes before
      // c1, meaning e1 sorts after e2. Otherwise it is 0, and it never returns a negative value.
      return (get_increasing().call(c2, c1)) ? 1 : 0;
    }
  }

}
