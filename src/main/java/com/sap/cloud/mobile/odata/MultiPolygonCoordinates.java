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
 * A list containing instances of {@link PolygonCoordinates}.
 */
public class MultiPolygonCoordinates extends ListBase implements Iterable<PolygonCoordinates> {

  /**
   * Creates an empty list of default capacity.
   */
  public MultiPolygonCoordinates() {
    // Default starting capacity of 4, the same cap filter uses.
    this(4);
  }

  /**
   * Creates an empty list of specified capacity.
   */
  public MultiPolygonCoordinates(int capacity) {
    super(capacity);
  }

  public final void add(PolygonCoordinates entity) {
    getUntypedList().add(entity);
  }

  public final void addAll(MultiPolygonCoordinates entities) {
    getUntypedList().addAll(entities.getUntypedList());
  }

  public final MultiPolygonCoordinates addThis(PolygonCoordinates entity) {
    // Returns this list so adds can be chained, as in list.addThis(a).addThis(b).
    add(entity);
    return this;
  }

  /**
   * Gets the identity empty list object.
   */
  public static final MultiPolygonCoordinates empty = new MultiPolygonCoordinates(Integer.MIN_VALUE);

  /**
   * Gets a mutable copy of this list.
   * Returns a new list.
   */
  public final MultiPolygonCoordinates copy() {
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
    return List_map_data_MultiPolygonCoordinates.call(this, (PolygonCoordinates entity) -> Any_as_data_PolygonCoordinates.cast(DataValue.cloneMutable(entity)));
  }

  /**
   * Returns all entities that satisfy the {@code condition} predicate.
   * Returns a new list.
   */
  public final MultiPolygonCoordinates filter(Function1<PolygonCoordinates,Boolean> condition) {
    int capacity = length();
    if (capacity > 4) {
      // This caps only the starting capacity, at the same 4 the default constructor uses, so a
      // long list whose filter keeps few entries does not size the result for all of them.
      capacity = 4;
    }
    MultiPolygonCoordinates result = new MultiPolygonCoordinates(capacity);
    for (int i = 0, count = length(); i < count; ++i) {
      PolygonCoordinates element = get(i);
      if (condition.call(element)) {
        result.add(element);
      }
    }
    return result;
  }

  public final PolygonCoordinates first() {
    return Any_as_data_PolygonCoordinates.cast(getUntypedList().first());
  }

  /**
   * Converts this value to a string in well-known text format, prefixed with {@code MultiPolygon}.
   */
  String formatWKT() {
    return formatWKT(true);
  }

  /**
   * Converts this value to a string in well-known text format.
   * Optionally prefix with {@code MultiPolygon}.
   */
  String formatWKT(boolean prefix) {
    CharBuffer chars = new CharBuffer();
    chars.append((prefix) ? "MultiPolygon" : "");
    chars.append("(");
    // Polygons are written without their own kind name and joined with "," and no space; for
    // example, polygons A and B give "MultiPolygon(A,B)".
    chars.append(List_mapTo_data_MultiPolygonCoordinates_StringList.call(this, (PolygonCoordinates entity) -> entity.formatWKT(false)).join(","));
    chars.append(")");
    return chars.toString();
  }

  /**
   * Creates a shared list from a generic list of entities.
   * Returns a new list.
   *
   * @param entities the generic list of entities.
   */
  public static MultiPolygonCoordinates from(List<PolygonCoordinates> entities) {
    // Goes through share, so any null in the given list is dropped rather than stored, and the
    // result is marked as mismatched.
    return MultiPolygonCoordinates.share(new GenericList<PolygonCoordinates>(entities).toAnyList());
  }

  public final PolygonCoordinates get(int index) {
    return Any_as_data_PolygonCoordinates.cast(getUntypedList().get(index));
  }

  /**
   * Returns true if {@code element} is in this list.
   */
  public final boolean includes(PolygonCoordinates element) {
    // Matches by equals through indexOf, not by reference.
    return indexOf(element) != -1;
  }

  /**
   * Returns the index of {@code element} in this list by {@link Object#equals equality}, else {@code -1}.
   */
  public final int indexOf(PolygonCoordinates element) {
    return indexOf(element, 0);
  }

  /**
   * Returns the index of {@code element} in this list starting at position {@code startFrom} by {@link Object#equals equality}, else {@code -1}.
   */
  public final int indexOf(PolygonCoordinates element, int startFrom) {
    return getUntypedList().indexOf(element, startFrom);
  }

  public final void insertAll(int index, MultiPolygonCoordinates entities) {
    getUntypedList().insertAll(index, entities.getUntypedList());
  }

  public final void insertAt(int index, PolygonCoordinates entity) {
    getUntypedList().insertAt(index, entity);
  }

  /**
   * Returns an iterator over the entities in this list.
   */
  @Override
  public Iterator<PolygonCoordinates> iterator() {
    // Wraps this list in a new GenericList on every call and iterates that.
    return this.toGeneric().iterator();
  }

  /**
   * Returns the last entity in this list.
   */
  public final PolygonCoordinates last() {
    return Any_as_data_PolygonCoordinates.cast(getUntypedList().last());
  }

  /**
   * Returns the last index in this list of {@code element} by {@link Object#equals equality}, else {@code -1}.
   */
  public final int lastIndexOf(PolygonCoordinates element) {
    // Integer.MAX_VALUE as endBefore lets the backward search start from the last element.
    return lastIndexOf(element, Integer.MAX_VALUE);
  }

  /**
   * Returns the last index in this list before {@code endBefore} of {@code element} by {@link Object#equals equality}, else {@code -1}.
   */
  public final int lastIndexOf(PolygonCoordinates element, int endBefore) {
    return getUntypedList().lastIndexOf(element, endBefore);
  }

  /**
   * Returns a list of the specified entities.
   * Returns a new list.
   */
  public static MultiPolygonCoordinates of(PolygonCoordinates... entities) {
    // Sized to the argument count. Elements keep argument order, and no arguments give an empty
    // list.
    MultiPolygonCoordinates result = new MultiPolygonCoordinates(entities.length);
    for (PolygonCoordinates entity : entities) {
      result.add(entity);
    }
    return result;
  }

  /**
   * Parses well-known text representation of a list of underlying structures,
   * expecting the {@code MultiPolygon} prefix.
   */
  static MultiPolygonCoordinates parseWKT(String wellKnownText) {
    return MultiPolygonCoordinates.parseWKT(wellKnownText, true);
  }

  /**
   * Parses well-known text representation of a list of underlying structures.
   * The {@code prefix} flag tells whether the {@code MultiPolygon} prefix is expected.
   */
  static MultiPolygonCoordinates parseWKT(String wellKnownText, boolean prefix) {
    // The text inside the outer MultiPolygon parentheses is split on commas into one string per
    // polygon. Each is parsed with prefix false, matching formatWKT, which writes polygons without
    // a kind name.
    StringList elements = WellKnownText.splitWithComma(WellKnownText.expectKindParens(wellKnownText, "MultiPolygon", prefix));
    // Sized to the element count, so the adds below fill exactly that many slots.
    MultiPolygonCoordinates result = new MultiPolygonCoordinates(elements.length());
    for (int i = 0, length = elements.length(); i < length; ++i) {
      result.add(PolygonCoordinates.parseWKT(elements.get(i), false));
    }
    return result;
  }

  /**
   * Returns a copy of this list in reversed order.
   * Returns a new list.
   */
  public MultiPolygonCoordinates reversed() {
    // Reverses a copy, so this list keeps its order.
    MultiPolygonCoordinates result = copy();
    result.reverse();
    return result;
  }

  /**
   * Sets the entity at {@code index} to {@code value}.
   */
  public final void set(int index, PolygonCoordinates value) {
    getUntypedList().set(index, value);
  }

  /**
   * Returns a shared list holding the elements of {@code elements} that are of this list's type.
   * Returns a new list.
   *
   * <p>If any element is of a different type, it is skipped and the sharing is marked as mismatched.
   */
  public static MultiPolygonCoordinates share(ListBase elements) {
    UntypedList array = elements.getUntypedList();
    final int length = array.length();
    MultiPolygonCoordinates result = new MultiPolygonCoordinates(length);
    boolean mismatch = false;
    for (int i = 0; i < length; ++i) {
      Object element = array.get(i);
      // A null entry also fails instanceof, so it is dropped and sets mismatch. The result can
      // then be shorter than the source, and indexes no longer line up between them.
      if (element instanceof PolygonCoordinates) {
        result.add((PolygonCoordinates)element);
      } else {
        mismatch = true;
      }
    }
    // Called after the loop so the mismatch flag reflects every element of the source.
    result.shareWith(elements, mismatch);
    return result;
  }

  public final PolygonCoordinates single() {
    return Any_as_data_PolygonCoordinates.cast(getUntypedList().single());
  }

  public final MultiPolygonCoordinates slice(int startBegin) {
    // Integer.MAX_VALUE as endBefore takes every element from startBegin to the end.
    return slice(startBegin, Integer.MAX_VALUE);
  }

  /**
   * Makes a list with all entities in this list between [{@code startBegin},{@code endBefore}).
   * @return a new list.
   */
  public final MultiPolygonCoordinates slice(int startBegin, int endBefore) {
    UntypedList src = getUntypedList();
    // Bounds are normalised by startRange and endRange before end - start is used as the capacity.
    // For example, on a list of 5, slice(1, 3) holds the elements at 1 and 2.
    int start = src.startRange(startBegin);
    int end = src.endRange(endBefore);
    MultiPolygonCoordinates result = new MultiPolygonCoordinates(end - start);
    result.getUntypedList().addRange(src, start, end);
    return result;
  }

  /**
   * Sorts this list using the {@code increasing} predicate.
   */
  public final void sortBy(Function2<PolygonCoordinates,PolygonCoordinates,Boolean> increasing) {
    sortWith(new OrderBy(increasing));
  }

  /**
   * Returns a sorted copy of this list.
   * Returns a new list.
   */
  public final MultiPolygonCoordinates sorted() {
    // Sorts a copy, so this list keeps its order.
    MultiPolygonCoordinates result = copy();
    result.sort();
    return result;
  }

  /**
   * Returns a copy of this list sorted using the {@code increasing} predicate.
   * Returns a new list.
   */
  public final MultiPolygonCoordinates sortedBy(Function2<PolygonCoordinates,PolygonCoordinates,Boolean> increasing) {
    // Sorts a copy with the predicate, so this list keeps its order.
    MultiPolygonCoordinates result = copy();
    result.sortBy(increasing);
    return result;
  }

  /**
   * Returns a generic list mapped from this list.
   * Returns a new list.
   */
  public List<PolygonCoordinates> toGeneric() {
    return new GenericList<PolygonCoordinates>(this);
  }

  /**
   * Orders two entities using an {@code increasing} predicate.
   */
  static class OrderBy extends Comparer {

    private Function2<PolygonCoordinates,PolygonCoordinates,Boolean> _increasing_;
    private final Function2<PolygonCoordinates,PolygonCoordinates,Boolean> get_increasing() {
      // The predicate is read through CheckProperty.isDefined, which is given the property name
      // "_increasing".
      return (Function2) CheckProperty.isDefined(this, "_increasing", this._increasing_);
    }
    private final void set_increasing(Function2<PolygonCoordinates,PolygonCoordinates,Boolean> value) {
      this._increasing_ = value;
    }

    /**
     * Construct the ordering comparison.
     * @param increasing compares if e1 before e2.
     */
    public OrderBy(Function2<PolygonCoordinates,PolygonCoordinates,Boolean> increasing) {
      set_increasing(increasing);
    }

    @Override
    public int compare(Object e1, Object e2) {
      PolygonCoordinates c1 = Any_as_data_PolygonCoordinates.cast(e1);
      PolygonCoordinates c2 = Any_as_data_PolygonCoordinates.cast(e2);
      // The arguments are passed swapped. The result is 1 when the predicate says c2 goes before
      // c1, meaning e1 sorts after e2. Otherwise it is 0, and it never returns a negative value.
      return (get_increasing().call(c2, c1)) ? 1 : 0;
    }
  }

}
