package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * An ordered list of <code>ExpandItem</code> values.
 *
 */
public class ExpandItemList extends ListBase implements Iterable<ExpandItem>{

/**
 * An empty list.
 */
public static final ExpandItemList empty = new ExpandItemList(Integer.MIN_VALUE);

/**
 * Constructs a new empty list.
 */
public ExpandItemList() {
    // Default capacity is 4 items. The list still grows past that as items are added.
    this(4);
}

/**
 * Constructs a new empty list with a capacity allocated for the given number of items.
 * @param capacity A size.
 */
public ExpandItemList(int capacity) {
    super(capacity);
}


/**
 * Adds the item to this list.
 *
 * @param x An item.
 */

public final void add(ExpandItem x) {
getUntypedList().add(x);
}


/**
 * Adds the items to this list.
 *
 * @param x A list.
 */

public final void addAll(ExpandItemList x) {
// Appends in the order of the argument list, which is left unchanged.
getUntypedList().addAll(x.getUntypedList());
}

    /**
     * Adds the item to this list and returns this list.
     */
    public final ExpandItemList addThis(ExpandItem x) {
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
    public final ExpandItemList copy() {
    	// slice(0) runs from the first item to the end, so the result is a new list of the same
    	// length.
    	return slice(0);
    }

    /**
     * Returns a list of mutable copies of the items of this list.
     *
     * @return A mutable copy.
     */
    @Override
    public DataValue copyMutable() {
    	// Unlike copy, each item is replaced by its own copyMutable result, so paths and queries
    	// are duplicated too.
    	return List_map_data_ExpandItemList.call(this, _x -> _x.copyMutable());
    }

/**
 * Returns a list consisting of the items of this list that match the condition.
 *
 * @param condition A condition function.
 * @return A list.
 */
public final ExpandItemList filter(Function1<ExpandItem, Boolean> condition) {
// The number of matches is unknown in advance, so the starting capacity is capped at 4. A 10-item
// list starts the result at 4; a 2-item list starts it at 2.
ExpandItemList r = new ExpandItemList(this.length() > 4 ? 4 : this.length());
int l = this.length();
for (int i = 0; i < l; i++) {
ExpandItem x = get(i);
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

public final ExpandItem first() {
return Any_as_data_ExpandItem.cast(getUntypedList().first());
}


    /**
     * Returns the expand item for a given property, or <code>null</code> if none exists.
     */
    public ExpandItem forProperty(Property p) {
    	int n = this.length();
    	for (int i = 0; i < n; i++) {
    		ExpandItem it = this.get(i);
    		// toProperty is null for nested paths, so only single-segment items can match. The
    		// first match wins, even if later items name the same property.
    		if (NullableObject.hasValue(it.toProperty(), p)) {
    			return it;
    		}
    	}
    	return null;
    }

/**
  * Creates a list containing the items of the given sequence.
  *
  * @param seq A sequence.
  * @return An expand item list.
  */
public static ExpandItemList from(List<ExpandItem> seq) {
// The sequence is wrapped as an untyped list, then run through share so items are type-checked.
return share(new GenericList<ExpandItem>(seq).toAnyList());
}


/**
 * Returns the item of this list at the given position.
 *
 * @param index A zero-based index in the range <code>0..length-1</code>.
 * @return An item.
 */

public final ExpandItem get(int index) {
return Any_as_data_ExpandItem.cast(getUntypedList().get(index));
}


    /**
     * Whether this contains the given property.
     */
    public boolean hasProperty(Property p) {
		return this.forProperty(p) != null;
	}


/**
  * Whether this list contains the given item.
  *
  * @param x An item.
  * @return A Boolean value.
  */
public final boolean includes(ExpandItem x) {
// indexOf signals absence with -1; any other value is a valid position.
return indexOf(x) != -1;
}


/**
 * Returns the index in this list of the first occurrence of the given item.
 *
 * @param x An item.
 * @return A zero-based index, or <code>-1</code> if the item is not found.
 */

public final int indexOf(ExpandItem x) {
return indexOf(x, 0);
}


/**
 * Returns the index in this list of the first occurrence of the given item starting at given index.
 *
 * @param x An item.
 * @param start The start index.
 * @return A zero-based index, or <code>-1</code> if the item is not found.
 */

public final int indexOf(ExpandItem x, int start) {
return getUntypedList().indexOf(x, start);
}


/**
 * Inserts the items into this list before the given position.
 *
 * @param index A zero-based index.
 * @param x A list.
 */

public final void insertAll(int index, ExpandItemList x) {
getUntypedList().insertAll(index, x.getUntypedList());
}


/**
 * Inserts the item into this list before the given position.
 *
 * @param index A zero-based index.
 * @param x An item.
 */

public final void insertAt(int index, ExpandItem x) {
getUntypedList().insertAt(index, x);
}


@Override
public Iterator<ExpandItem> iterator() {
	// Iteration goes through a fresh generic view of this list on each call.
	return this.toGeneric().iterator();
};


/**
 * Returns the last item of this list.
 *
 * @return An item.
 */

public final ExpandItem last() {
return Any_as_data_ExpandItem.cast(getUntypedList().last());
}


/**
 * Returns the index in this list of the last occurrence of the given item.
 *
 * @param x An item.
 * @return A zero-based index, or <code>-1</code> if the item is not found.
 */

public final int lastIndexOf(ExpandItem x) {
// Integer.MAX_VALUE as the end searches back from the last item, covering the whole list.
return lastIndexOf(x, Integer.MAX_VALUE);
}


/**
 * Returns the index in this list of the last occurrence of the given item before a given position.
 *
 * @param x An item.
 * @param end An end position.
 * @return A zero-based index, or <code>-1</code> if the item is not found.
 */

public final int lastIndexOf(ExpandItem x, int end) {
return getUntypedList().lastIndexOf(x, end);
}


/**
 * Creates a list containing the given items.
 *
 * @param items Items.
 * @return An expand item list.
 */
public static ExpandItemList of(ExpandItem ... items) {
ExpandItemList r = new ExpandItemList(items.length);
for (ExpandItem x : items) {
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
     * @return An expand item list.
     */
	public ExpandItemList reversed() {
		ExpandItemList l = this.copy();
		l.reverse();
		return l;
	}


/**
 * Sets this list's item at the given position.
 *
 * @param index A zero-based index in the range <code>0..length-1</code>.
 * @param x A replacement for the existing item.
 */

public final void set(int index, ExpandItem x) {
getUntypedList().set(index, x);
}

/**
  * Creates a list that shares the values in the given list.
  *
  * @param v A value.
  * @return An expand item list.
  */
public static ExpandItemList share(ListBase v) {
// Builds a typed list over v's items. Items that are not ExpandItem are left out and recorded in
// wrongBasicType.
UntypedList vu = v.getUntypedList();
int l = vu.length();
ExpandItemList r = new ExpandItemList(l);
boolean wrongBasicType = false;
for (int i = 0; i < l; i++) {
Object x = vu.get(i);
if (x instanceof ExpandItem) {
r.add((ExpandItem)x);
}
else {
wrongBasicType = true;
}
}
// The wrongBasicType flag is passed on so shareWith can tell whether every item of v made it into
// r.
r.shareWith(v, wrongBasicType);
return r;
}


/**
 * Returns the only item in this list if it is a singleton, or throws an exception otherwise.
 *
 * @return An item.
 */

public final ExpandItem single() {
return Any_as_data_ExpandItem.cast(getUntypedList().single());
}


/**
 * Returns a sublist of this list starting from a given position until the end of the list.
 *
 * @param start A start position.
 * @return A sublist.
 */

public final ExpandItemList slice(int start) {
return slice(start, Integer.MAX_VALUE);
}


/**
 * Returns a sublist of this list starting from a given position to an end position.
 *
 * @param start A start position.
 * @param end An end position.
 * @return A sublist.
 */

public final ExpandItemList slice(int start, int end) {
UntypedList vu = getUntypedList();
int s = vu.startRange(start);
int e = vu.endRange(end);
// Capacity is exactly the number of items in the range [s, e).
ExpandItemList v = new ExpandItemList(e - s);
v.getUntypedList().addRange(vu, s, e);
return v;
}

    /**
     * Adapts a Boolean "strictly less" function to the Comparer interface used by sortWith.
     */
    static class OrderBy extends Comparer {
        public OrderBy(Function2<ExpandItem, ExpandItem, Boolean> f) {
            this.setIncreasing(f);
        }

		@Override
		public int compare(Object u, Object v) {
            ExpandItem x = Any_as_data_ExpandItem.cast(u);
            ExpandItem y = Any_as_data_ExpandItem.cast(v);
        	// Arguments are swapped: this yields 1 only when v is less than u, otherwise 0. It
        	// never returns a negative value. With less = (a, b) -> a < b, u = 5 and v = 3 gives
        	// call(3, 5) = true, so 1.
        	return this.getIncreasing().call(y, x) ? 1 : 0;
        }

		private final Function2<ExpandItem, ExpandItem, Boolean> getIncreasing() {
			// Reported under the name "_increasing" if the function was never set.
			return CheckProperty.isDefined(this, "_increasing", this.increasing);
		}

		private final void setIncreasing(Function2<ExpandItem, ExpandItem, Boolean> v) {
			this.increasing = v;
		}

		private Function2<ExpandItem, ExpandItem, Boolean> increasing;
    }

/**
 * Sorts this list in place by an ordering function.
 *
 * <p>The given function compares two items <code>x</code> and <code>y</code> and returns <code>true</code> when
 * <code>x</code> is required to be strictly less than <code>y</code> in the list.
 *
 * @param ascending A Boolean function.
 */

public final void sortBy(Function2<ExpandItem, ExpandItem, Boolean> ascending) {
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

public final ExpandItemList sorted() {
ExpandItemList r = copy();
// Plain sort uses the list's default comparer, not an ordering function.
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

public final ExpandItemList sortedBy(Function2<ExpandItem, ExpandItem, Boolean> ascending) {
ExpandItemList r = copy();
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
public List<ExpandItem> toGeneric() {
	return new GenericList<ExpandItem>(this);
}

}
