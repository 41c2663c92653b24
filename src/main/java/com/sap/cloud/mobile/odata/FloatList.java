package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.FloatOperator;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * An ordered list of floating point numbers.
 *
 */
public class FloatList extends ListBase implements Iterable<Float>{

/**
 * An empty list.
 */
public static final FloatList empty = new FloatList(Integer.MIN_VALUE);

/**
 * Constructs a new empty list.
 */
public FloatList() {
    this(4);
}

/**
 * Constructs a new empty list with a capacity allocated for the given number of items.
 * @param capacity A size.
 */
public FloatList(int capacity) {
    super(capacity);
}


/**
 * Adds the item to this list.
 *
 * @param x An item.
 */

public final void add(float x) {
// Floats are stored wrapped as FloatValue. share and the unwrap calls rely on every item being a
// FloatValue.
getUntypedList().add(FloatValue.of(x));
}


/**
 * Adds the items to this list.
 *
 * @param x A list.
 */

public final void addAll(FloatList x) {
getUntypedList().addAll(x.getUntypedList());
}

    /**
     * Adds the item to this list and returns this list.
     */
    public final FloatList addThis(float x) {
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
    public final FloatList copy() {
    	return slice(0);
    }

    /**
     * Copies this value.
     *
     * <p>The returned copy is mutable.
     *
     * @return A mutable copy.
     */
    @Override
    public DataValue copyMutable() {
    	// A plain copy is enough here, because float items hold no mutable state.
    	return this.copy();
    }

/**
 * Returns a list consisting of the items of this list that match the condition.
 *
 * @param condition A condition function.
 * @return A list.
 */
public final FloatList filter(Function1<Float, Boolean> condition) {
// Starting capacity is min(length, 4): a 7-item list starts the result at 4, and a 3-item list at
// 3.
FloatList r = new FloatList(this.length() > 4 ? 4 : this.length());
int l = this.length();
for (int i = 0; i < l; i++) {
float x = get(i);
// Boxed because Function1 takes a Float object, not a primitive.
if (condition.call(Float.valueOf(x))) {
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

public final float first() {
return FloatValue.unwrap(getUntypedList().first());
}


/**
  * Creates a list containing the items of the given sequence.
  *
  * @param seq A sequence.
  * @return A float list.
  */
public static FloatList from(List<Float> seq) {
return share(new GenericList.OfFloat(seq).toAnyList());
}


/**
 * Returns the item of this list at the given position.
 *
 * @param index A zero-based index in the range <code>0..length-1</code>.
 * @return An item.
 */

public final float get(int index) {
return FloatValue.unwrap(getUntypedList().get(index));
}

    /**
     * sort and sorted use this shared comparer, so plain sorting orders floats by
     * FloatOperator.compare.
     */
    @Override public Comparer getComparer() {
        return OrderByFunction.sharedComparer;
    }

    static class OrderByFunction extends Comparer {
        /**
         * Holds no state, so one instance is shared by all float lists.
         */
        public final static Comparer sharedComparer = new OrderByFunction();

        @Override
        public int compare(Object u, Object v) {
            return FloatOperator.compare(FloatValue.unwrap(u), FloatValue.unwrap(v));
        }
    }


/**
  * Whether this list contains the given item.
  *
  * @param x An item.
  * @return A Boolean value.
  */
public final boolean includes(float x) {
return indexOf(x) != -1;
}


/**
 * Returns the index in this list of the first occurrence of the given item.
 *
 * @param x An item.
 * @return A zero-based index, or <code>-1</code> if the item is not found.
 */

public final int indexOf(float x) {
return indexOf(x, 0);
}


/**
 * Returns the index in this list of the first occurrence of the given item starting at given index.
 *
 * @param x An item.
 * @param start The start index.
 * @return A zero-based index, or <code>-1</code> if the item is not found.
 */

public final int indexOf(float x, int start) {
// The search value is wrapped as FloatValue so it matches how items are stored.
return getUntypedList().indexOf(FloatValue.of(x), start);
}


/**
 * Inserts the items into this list before the given position.
 *
 * @param index A zero-based index.
 * @param x A list.
 */

public final void insertAll(int index, FloatList x) {
getUntypedList().insertAll(index, x.getUntypedList());
}


/**
 * Inserts the item into this list before the given position.
 *
 * @param index A zero-based index.
 * @param x An item.
 */

public final void insertAt(int index, float x) {
// Wrapped before insertion so every stored item stays a FloatValue.
getUntypedList().insertAt(index, FloatValue.of(x));
}


@Override
public Iterator<Float> iterator() {
	return this.toGeneric().iterator();
};


/**
 * Returns the last item of this list.
 *
 * @return An item.
 */

public final float last() {
return FloatValue.unwrap(getUntypedList().last());
}


/**
 * Returns the index in this list of the last occurrence of the given item.
 *
 * @param x An item.
 * @return A zero-based index, or <code>-1</code> if the item is not found.
 */

public final int lastIndexOf(float x) {
return lastIndexOf(x, Integer.MAX_VALUE);
}


/**
 * Returns the index in this list of the last occurrence of the given item before a given position.
 *
 * @param x An item.
 * @param end An end position.
 * @return A zero-based index, or <code>-1</code> if the item is not found.
 */

public final int lastIndexOf(float x, int end) {
// Searches backward from end for the wrapped value.
return getUntypedList().lastIndexOf(FloatValue.of(x), end);
}


/**
 * Creates a list containing the given items.
 *
 * @param items Items.
 * @return A float list.
 */
public static FloatList of(float ... items) {
FloatList r = new FloatList(items.length);
for (float x : items) {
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
     * @return A float list.
     */
	public FloatList reversed() {
		FloatList l = this.copy();
		l.reverse();
		return l;
	}


/**
 * Sets this list's item at the given position.
 *
 * @param index A zero-based index in the range <code>0..length-1</code>.
 * @param x A replacement for the existing item.
 */

public final void set(int index, float x) {
getUntypedList().set(index, FloatValue.of(x));
}

/**
  * Creates a list that shares the values in the given list.
  *
  * @param v A value.
  * @return A float list.
  */
public static FloatList share(ListBase v) {
UntypedList vu = v.getUntypedList();
int l = vu.length();
FloatList r = new FloatList(l);
boolean wrongBasicType = false;
for (int i = 0; i < l; i++) {
Object x = vu.get(i);
// Only FloatValue items are unwrapped and kept; anything else sets wrongBasicType.
if (x instanceof FloatValue) {
r.add(FloatValue.unwrap(x));
}
else {
wrongBasicType = true;
}
}
// The flag goes along with the source list so shareWith can account for dropped items.
r.shareWith(v, wrongBasicType);
return r;
}


/**
 * Returns the only item in this list if it is a singleton, or throws an exception otherwise.
 *
 * @return An item.
 */

public final float single() {
return FloatValue.unwrap(getUntypedList().single());
}


/**
 * Returns a sublist of this list starting from a given position until the end of the list.
 *
 * @param start A start position.
 * @return A sublist.
 */

public final FloatList slice(int start) {
return slice(start, Integer.MAX_VALUE);
}


/**
 * Returns a sublist of this list starting from a given position to an end position.
 *
 * @param start A start position.
 * @param end An end position.
 * @return A sublist.
 */

public final FloatList slice(int start, int end) {
UntypedList vu = getUntypedList();
int s = vu.startRange(start);
int e = vu.endRange(end);
// Capacity e - s equals the number of items copied.
FloatList v = new FloatList(e - s);
v.getUntypedList().addRange(vu, s, e);
return v;
}

    static class OrderBy extends Comparer {
        public OrderBy(Function2<Float, Float, Boolean> f) {
            this.setIncreasing(f);
        }

		@Override
		public int compare(Object u, Object v) {
            float x = FloatValue.unwrap(u);
            float y = FloatValue.unwrap(v);
        	// Boxed and swapped: the result is 1 only when v must precede u, otherwise 0.
        	return this.getIncreasing().call(Float.valueOf(y), Float.valueOf(x)) ? 1 : 0;
        }

		private final Function2<Float, Float, Boolean> getIncreasing() {
			return CheckProperty.isDefined(this, "_increasing", this.increasing);
		}

		private final void setIncreasing(Function2<Float, Float, Boolean> v) {
			this.increasing = v;
		}

		private Function2<Float, Float, Boolean> increasing;
    }

/**
 * Sorts this list in place by an ordering function.
 *
 * <p>The given function compares two items <code>x</code> and <code>y</code> and returns <code>true</code> when
 * <code>x</code> is required to be strictly less than <code>y</code> in the list.
 *
 * @param ascending A Boolean function.
 */

public final void sortBy(Function2<Float, Float, Boolean> ascending) {
// Sorts this list in place with the given less-than function.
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

public final FloatList sorted() {
FloatList r = copy();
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

public final FloatList sortedBy(Function2<Float, Float, Boolean> ascending) {
FloatList r = copy();
r.sortBy(ascending);
return r;
}

/**
 * Returns an untyped list that shares this list's items.
 * <p>
 * The result is owned by this object. The caller should not change it, and is advised to use the result
 * only briefly and locally.
 *
 * @return An untyped list.
 */
@Override
public ListBase toDynamic() {
	// Tagging the shared list with BasicType.FLOAT keeps the item type known to untyped consumers.
	return DataValueList.share(this).withItemType(BasicType.FLOAT);
}

/**
 * Returns a corresponding generic list.
 * <p>
 * The result is owned by this object. The caller should not change it, and is advised to use the result
 * only briefly and locally.
 *
 * @return A generic list.
 */
public List<Float> toGeneric() {
	// OfFloat presents the stored FloatValue items as java.lang.Float values.
	return new GenericList.OfFloat(this);
}

}
