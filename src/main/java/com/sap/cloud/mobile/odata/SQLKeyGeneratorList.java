/*
 * Wraps the untyped list held by ListBase as a list of SQLKeyGenerator, casting each element read
 * back through Any_as_data_SQLKeyGenerator. Derived lists from copy, reversed, sorted and sortedBy
 * all start from slice, which builds a new list over an index range, so the source list is left
 * unchanged. Sorting turns a two-argument boolean function into an OrderBy comparer and passes it
 * to sortWith.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/** List of SQLKeyGenerator. */
class SQLKeyGeneratorList extends ListBase implements Iterable<SQLKeyGenerator> {

  /**
   * Shared instance built with capacity Integer.MIN_VALUE rather than the default of 4 used by the
   * no-argument constructor.
   */
  public static final SQLKeyGeneratorList empty = new SQLKeyGeneratorList(Integer.MIN_VALUE);

  public SQLKeyGeneratorList() { this(4); }

  public SQLKeyGeneratorList(int capacity) { super(capacity); }

  public final void add(SQLKeyGenerator item) { getUntypedList().add(item); }

  public final void addAll(SQLKeyGeneratorList items) { getUntypedList().addAll(items.getUntypedList()); }

  public final SQLKeyGeneratorList addThis(SQLKeyGenerator item) { add(item); return this; }

  /**
   * Copies from index 0 up to Integer.MAX_VALUE; slice passes that end through endRange before
   * using it.
   */
  public final SQLKeyGeneratorList copy() { return slice(0); }

  public final SQLKeyGeneratorList filter(Function1<SQLKeyGenerator, Boolean> isSelected) {
    SQLKeyGeneratorList result;
    int slen = length();
    // The starting capacity is capped at 4 whatever the source length: 10 items give capacity 4, 2
    // items give 2.
    int cap = slen > 4 ? 4 : slen;
    result = new SQLKeyGeneratorList(cap);
    int length = length();
    for (int i = 0; i < length; i++) {
      SQLKeyGenerator item = get(i);
      // The predicate is called once per item, in list order, and kept items keep their relative
      // order.
      if ((isSelected).call(item)) {
        result.add(item);
      }
    }
    return result;
  }

  public final SQLKeyGenerator first() { return Any_as_data_SQLKeyGenerator.cast(getUntypedList().first()); }

  /** Create the list from a java.util.List of SQLKeyGenerator. */
  public static SQLKeyGeneratorList from(List<SQLKeyGenerator> source) {
    return SQLKeyGeneratorList.share(new GenericList<SQLKeyGenerator>(source).toAnyList());
  }

  public final SQLKeyGenerator get(int index) { return Any_as_data_SQLKeyGenerator.cast(getUntypedList().get(index)); }

  public final boolean includes(SQLKeyGenerator item) { return (indexOf(item) != -1); }

  public final int indexOf(SQLKeyGenerator item) { return indexOf(item, 0); }

  public final int indexOf(SQLKeyGenerator item, int start) { return getUntypedList().indexOf(item, start); }

  public final void insertAll(int index, SQLKeyGeneratorList items) {
    getUntypedList().insertAll(index, items.getUntypedList()); 
  }

  public final void insertAt(int index, SQLKeyGenerator item) { getUntypedList().insertAt(index, item); }

  public Iterator<SQLKeyGenerator> iterator() { return toGeneric().iterator(); }

  public final SQLKeyGenerator last() { return Any_as_data_SQLKeyGenerator.cast(getUntypedList().last()); }

  /**
   * Passing Integer.MAX_VALUE as the start means the start bound excludes no position from the
   * search.
   */
  public final int lastIndexOf(SQLKeyGenerator item) { return lastIndexOf(item, Integer.MAX_VALUE); }

  public final int lastIndexOf(SQLKeyGenerator item, int start) { return getUntypedList().lastIndexOf(item, start); }

  /** Create the list from a variable number of arguments of SQLKeyGenerator items.  */
  public static SQLKeyGeneratorList of(SQLKeyGenerator... items) {
    SQLKeyGeneratorList result = new SQLKeyGeneratorList(items.length);
    for (SQLKeyGenerator item : items) {
      result.add(item);
    }
    return result;
  }

  /**
   * Reverses a copy, so the receiver keeps its order.
   */
  public SQLKeyGeneratorList reversed() {
    SQLKeyGeneratorList result = copy();
    result.reverse();
    return result;
  }

  public final void set(int index, SQLKeyGenerator item) { getUntypedList().set(index, item); }

  /** Create the list from an existing list of SQLKeyGenerator items.  */
  public static SQLKeyGeneratorList share(ListBase base) {
    UntypedList untyped = base.getUntypedList();
    int length = untyped.length();
    SQLKeyGeneratorList result = new SQLKeyGeneratorList(length);
    // Set when any source element is not a SQLKeyGenerator; such elements are left out of the
    // result rather than cast.
    boolean hasOtherItems = false;
    for (int i = 0; i < length; i++) {
      Object item = untyped.get(i);
      if (item instanceof SQLKeyGenerator) {
        result.add((SQLKeyGenerator) item);
      } else {
        hasOtherItems = true;
      }
    }
    // For a source holding g1, a string and g2, the result holds g1 and g2, and shareWith receives
    // true.
    result.shareWith(base, hasOtherItems);
    return result;
  }

  public final SQLKeyGenerator single() { return Any_as_data_SQLKeyGenerator.cast(getUntypedList().single()); }

  public final SQLKeyGeneratorList slice(int startIndex) { return slice(startIndex, Integer.MAX_VALUE); }

  public final SQLKeyGeneratorList slice(int startIndex, int endIndex) {
    UntypedList result = getUntypedList();
    // Both bounds are normalised through startRange and endRange, and their difference sizes the
    // new list before addRange copies the range from start up to end.
    int range = result.startRange(startIndex);
    int start = range;
    range = result.endRange(endIndex);
    int end = range;
    int length = end - start;
    SQLKeyGeneratorList resultClone = new SQLKeyGeneratorList(length);
    resultClone.getUntypedList().addRange(result, start, end);
    return resultClone;
  }

  /** Sort in-place in increasing order i.e. f(next, prior). */
  public final void sortBy(Function2<SQLKeyGenerator, SQLKeyGenerator, Boolean> f) {
    // The function is wrapped in OrderBy so that the comparer-based sortWith can use it.
    sortWith(new OrderBy(f));
  }

  public final SQLKeyGeneratorList sorted() {
    SQLKeyGeneratorList result = copy();
    result.sort();
    return result;
  }

  /** Sort a copy of the list in increasing order i.e. f(next, prior). */
  public final SQLKeyGeneratorList sortedBy(Function2<SQLKeyGenerator, SQLKeyGenerator, Boolean> f) {
    SQLKeyGeneratorList result = copy();
    result.sortBy(f);
    return result;
  }

  /** Convert to a java.util.List. */
  public List<SQLKeyGenerator> toGeneric() {
    return new GenericList<SQLKeyGenerator>(this);
  }

  static class OrderBy extends Comparer {
    public OrderBy(Function2<SQLKeyGenerator, SQLKeyGenerator, Boolean> f) {
      this.set_increasing(f);
    }

    /**
     * Takes its arguments as Object and casts both before calling the function.
     */
    public int compare(Object a0, Object a1) {
      SQLKeyGenerator left = Any_as_data_SQLKeyGenerator.cast(a0);
      SQLKeyGenerator i = left;
      SQLKeyGenerator right = Any_as_data_SQLKeyGenerator.cast(a1);
      SQLKeyGenerator j = right;
      // Returns 1 when the function holds for (right, left) and 0 otherwise; it never returns a
      // negative value, so a pair is only ever reported as greater or equal.
      return ((get_increasing())).call(j, i) ? 1 : 0;
    }

    private Function2<SQLKeyGenerator, SQLKeyGenerator, Boolean> _increasing_;
    private Function2<SQLKeyGenerator, SQLKeyGenerator, Boolean> get_increasing() {
        // The function is set by the constructor; CheckProperty.isDefined guards reads of the
        // field.
        return CheckProperty.isDefined(this, "_increasing", _increasing_);
    }
    private void set_increasing(Function2<SQLKeyGenerator, SQLKeyGenerator, Boolean> val) { _increasing_ = val; }
  }
}
