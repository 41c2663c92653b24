package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * An ordered list of <code>ExpectedItem</code> values.
 *
 */
public class ExpectedItemList extends ListBase implements Iterable<ExpectedItem>{

/**
 * An empty list.
 */
public static final ExpectedItemList empty = new ExpectedItemList(Integer.MIN_VALUE);

/**
 * Constructs a new empty list.
 */
public ExpectedItemList() {
    // Default capacity is 4; adding more items grows the list.
    this(4);
}

/**
 * Constructs a new empty list with a capacity allocated for the given number of items.
 * @param capacity A size.
 */
public ExpectedItemList(int capacity) {
    super(capacity);
}


/**
 * Adds the item to this list.
 *
 * @param x An item.
 */

public final void add(ExpectedItem x) {
getUntypedList().add(x);
}


/**
 * Adds the items to this list.
 *
 * @param x A list.
 */

public final void addAll(ExpectedItemList x) {
// Items of x are appended after the current last item, in x's order.
getUntypedList().addAll(x.getUntypedList());
}

    /**
     * Adds the item to this list and returns this list.
     */
    public final ExpectedItemList addThis(ExpectedItem x) {
    	this.add(x);
    	return this;
    }

    /**
     * Returns a copy of the list (excluding its properties).
     * <p>
     * Any change made to the result does not affect this list.
     *
     * @return The copy of the list.
     */
    public final ExpectedItemList copy() {
    	// A full-range slice, so the result is a new list independent of this one.
    	return slice(0);
    }

/**
 * Returns a list consisting of the items of this list that match the condition.
 *
 * @param condition A condition function.
 * @return A list.
 */
public final ExpectedItemList filter(Function1<ExpectedItem, Boolean> condition) {
// Result capacity is at most 4, because how many items pass the condition is not known until the
// loop ends.
ExpectedItemList r = new ExpectedItemList(this.length() > 4 ? 4 : this.length());
int l = this.length();
for (int i = 0; i < l; i++) {
ExpectedItem x = get(i);
if (condition.call(x)) {
r.add(x);
}
}
return r;
}


/**
 * Returns the first item of this list.
 *
 * @return An item.
 */

public final ExpectedItem first() {
return Any_as_data_ExpectedItem.cast(getUntypedList().first());
}


/**
  * Creates a list containing the items of the given sequence.
  *
  * @param seq A sequence.
  * @return An expected item list.
  */
public static ExpectedItemList from(List<ExpectedItem> seq) {
// Routed through share so any non-ExpectedItem entries are excluded and flagged.
return share(new GenericList<ExpectedItem>(seq).toAnyList());
}


/**
 * Returns the item of this list at the given position.
 *
 * @param index A zero-based index in the range <code>0..length-1</code>.
 * @return An item.
 */

public final ExpectedItem get(int index) {
return Any_as_data_ExpectedItem.cast(getUntypedList().get(index));
}


/**
  * Whether this list contains the given item.
  *
  * @param x An item.
  * @return A Boolean value.
  */
public final boolean includes(ExpectedItem x) {
// -1 is the only not-found result of indexOf.
return indexOf(x) != -1;
}


/**
 * Returns the index in this list of the first occurrence of the given item.
 *
 * @param x An item.
 * @return A zero-based index, or <code>-1</code> if the item is not found.
 */

public final int indexOf(ExpectedItem x) {
return indexOf(x, 0);
}


/**
 * Returns the index in this list of the first occurrence of the given item starting at given index.
 *
 * @param x An item.
 * @param start The start index.
 * @return A zero-based index, or <code>-1</code> if the item is not found.
 */

public final int indexOf(ExpectedItem x, int start) {
// The search begins at start, so matches before that position are ignored.
return getUntypedList().indexOf(x, start);
}


/**
 * Inserts the items into this list before the given position.
 *
 * @param index A zero-based index.
 * @param x A list.
 */

public final void insertAll(int index, ExpectedItemList x) {
getUntypedList().insertAll(index, x.getUntypedList());
}


/**
 * Inserts the item into this list before the given position.
 *
 * @param index A zero-based index.
 * @param x An item.
 */

public final void insertAt(int index, ExpectedItem x) {
getUntypedList().insertAt(index, x);
}


@Override
public Iterator<ExpectedItem> iterator() {
	// Each call builds a new generic view, and the iterator comes from that view.
	return this.toGeneric().iterator();
};


/**
 * Returns the last item of this list.
 *
 * @return An item.
 */

public final ExpectedItem last() {
return Any_as_data_ExpectedItem.cast(getUntypedList().last());
}


/**
 * Returns the index in this list of the last occurrence of the given item.
 *
 * @param x An item.
 * @return A zero-based index, or <code>-1</code> if the item is not found.
 */

public final int lastIndexOf(ExpectedItem x) {
// Integer.MAX_VALUE makes the backward search start from the last item.
return lastIndexOf(x, Integer.MAX_VALUE);
}


/**
 * Returns the index in this list of the last occurrence of the given item before a given position.
 *
 * @param x An item.
 * @param end An end position.
 * @return A zero-based index, or <code>-1</code> if the item is not found.
 */

public final int lastIndexOf(ExpectedItem x, int end) {
return getUntypedList().lastIndexOf(x, end);
}


/**
 * Creates a list containing the given items.
 *
 * @param items Items.
 * @return An expected item list.
 */
public static ExpectedItemList of(ExpectedItem ... items) {
// Capacity matches the argument count, so no regrowth occurs while filling.
ExpectedItemList r = new ExpectedItemList(items.length);
for (ExpectedItem x : items) {
r.add(x);
}
return r;
}


    /**
     * Returns a list consisting of the list items in reverse order.
     * <p>
     * Any change made to the result does not affect this list. The properties of this list are not transferred to the
     * result.
     *
     * @return An expected item list.
     */
	public ExpectedItemList reversed() {
		ExpectedItemList l = this.copy();
		// Reversal happens on the copy, so this list keeps its order.
		l.reverse();
		return l;
	}


/**
 * Sets this list's item at the given position.
 *
 * @param index A zero-based index in the range <code>0..length-1</code>.
 * @param x A replacement for the existing item.
 */

public final void set(int index, ExpectedItem x) {
getUntypedList().set(index, x);
}

/**
  * Creates a list that shares the values in the given list.
  *
  * @param v A value.
  * @return An expected item list.
  */
public static ExpectedItemList share(ListBase v) {
// Items that are not ExpectedItem are skipped, and wrongBasicType records that at least one was
// dropped.
UntypedList vu = v.getUntypedList();
int l = vu.length();
ExpectedItemList r = new ExpectedItemList(l);
boolean wrongBasicType = false;
for (int i = 0; i < l; i++) {
Object x = vu.get(i);
if (x instanceof ExpectedItem) {
r.add((ExpectedItem)x);
}
else {
wrongBasicType = true;
}
}
// The flag is handed on with the source list so shareWith knows whether r holds every item of v.
r.shareWith(v, wrongBasicType);
return r;
}


/**
 * Returns the only item in this list if it is a singleton, or throws an exception otherwise.
 *
 * @return An item.
 */

public final ExpectedItem single() {
return Any_as_data_ExpectedItem.cast(getUntypedList().single());
}


/**
 * Returns a sublist of this list starting from a given position until the end of the list.
 *
 * @param start A start position.
 * @return A sublist.
 */

public final ExpectedItemList slice(int start) {
return slice(start, Integer.MAX_VALUE);
}


/**
 * Returns a sublist of this list starting from a given position to an end position.
 *
 * @param start A start position.
 * @param end An end position.
 * @return A sublist.
 */

public final ExpectedItemList slice(int start, int end) {
UntypedList vu = getUntypedList();
int s = vu.startRange(start);
int e = vu.endRange(end);
// Sized exactly to the range length e - s.
ExpectedItemList v = new ExpectedItemList(e - s);
v.getUntypedList().addRange(vu, s, e);
return v;
}

    /**
     * Turns a Boolean ordering function into a Comparer for sortWith.
     */
    static class OrderBy extends Comparer {
        public OrderBy(Function2<ExpectedItem, ExpectedItem, Boolean> f) {
            this.setIncreasing(f);
        }

		@Override
		public int compare(Object u, Object v) {
            ExpectedItem x = Any_as_data_ExpectedItem.cast(u);
            ExpectedItem y = Any_as_data_ExpectedItem.cast(v);
        	// The function is called as (v, u). The result is 1 when v must come before u,
        	// otherwise 0, never negative.
        	return this.getIncreasing().call(y, x) ? 1 : 0;
        }

		private final Function2<ExpectedItem, ExpectedItem, Boolean> getIncreasing() {
			return CheckProperty.isDefined(this, "_increasing", this.increasing);
		}

		private final void setIncreasing(Function2<ExpectedItem, ExpectedItem, Boolean> v) {
			this.increasing = v;
		}

		private Function2<ExpectedItem, ExpectedItem, Boolean> increasing;
    }

/**
 * Sorts this list in place by an ordering function.
 *
 * <p>The given function compares two items <code>x</code> and <code>y</code> and returns <code>true</code> when
 * <code>x</code> is required to be strictly less than <code>y</code> in the list.
 *
 * @param ascending A Boolean function.
 */

public final void sortBy(Function2<ExpectedItem, ExpectedItem, Boolean> ascending) {
// Sorts in place; use sortedBy to keep this list unchanged.
sortWith(new OrderBy(ascending));
}


/**
 * Returns a sorted list.
 *
 * <p>Any change made to the result does not affect this list. The properties
 * of this list are not transferred to the result.
 *
 * @return A list.
 */

public final ExpectedItemList sorted() {
ExpectedItemList r = copy();
r.sort();
return r;
}


/**
 * Returns a list that is sorted by an ordering function.
 *
 * <p>Any change made to the result does not affect this list. The properties
 * of this list are not transferred to the result.
 *
 * @param ascending A Boolean function.
 * @return A list.
 */

public final ExpectedItemList sortedBy(Function2<ExpectedItem, ExpectedItem, Boolean> ascending) {
// The copy is sorted, so this list's order is untouched.
ExpectedItemList r = copy();
r.sortBy(ascending);
return r;
}

/**
 * Returns a corresponding generic list.
 * <p>
 * The result is owned by this object. The caller should not change it, and is advised to use the result
 * only briefly and locally.
 *
 * @return A generic list.
 */
public List<ExpectedItem> toGeneric() {
	return new GenericList<ExpectedItem>(this);
}

}
