/*
 * Keeps a growable list of byte arrays on top of ListBase's untyped storage. Each array is boxed
 * as a BinaryValue on the way in and unwrapped with BinaryValue.unwrap on the way out. Every
 * method that takes an item boxes it through BinaryValue.of, so a null array is refused with a
 * UsageException. Readers throw a CastException when a stored item is not a BinaryValue. Derived
 * lists (copy, reversed, sorted, sortedBy, filter) are new lists built through slice or add, so
 * this one is left as it is. share and from adopt another list's items, and split cuts one array
 * into pieces.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.BinaryFunction;
import com.sap.cloud.mobile.odata.core.BinaryOperator;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * List of one-dimensional arrays of bytes,
 * for internal use.
 * @undocumented
 */	
public class BinaryList extends ListBase implements Iterable<byte[]> {

	public final void add(byte[] item) { getUntypedList().add(BinaryValue.of(item)); }

	public final void addAll(BinaryList items) { getUntypedList().addAll(items.getUntypedList()); }

	public final BinaryList addThis(byte[] item) { this.add(item); return this; }

	/**
	 * Takes the whole range through slice(0), so the result is a separate list and later adds or
	 * removes on one do not change the other's length.
	 */
	public final BinaryList copy() { return slice(0); }

	@Override
	public DataValue copyMutable() { return this.copy(); }

	public final BinaryList filter(final Function1<byte[], Boolean> predicate) {
		final int length = this.length();
		// The number of items that will pass the predicate is unknown, so the starting capacity is
		// capped at 4: a 10-item list starts at 4, a 2-item list at 2.
		final int capacity = (length > 4) ? 4 : length;
		final BinaryList source = this;
		final BinaryList result = new BinaryList(capacity);
		for (int i1 = 0, end1 = this.length(); i1 < end1; ++i1) {
			final byte[] item = source.get(i1);
			// The predicate's Boolean is unboxed here, so a null result throws
			// NullPointerException.
			if (predicate.call(item)) { result.add(item); }
		}
		return result;
	}

	public final byte[] first() { return BinaryValue.unwrap(getUntypedList().first()); }

	public BinaryList() { this(4); }

	public BinaryList(int capacity) { super(capacity); }

	/**
	 * Wraps the Java list in GenericList.OfBinary and turns it into an untyped list. share then
	 * boxes each array into the new list and links the two with shareWith.
	 */
	public static BinaryList from(List<byte[]> items) { return BinaryList.share(new GenericList.OfBinary(items).toAnyList()); }

	public final byte[] get(int index) { return BinaryValue.unwrap(getUntypedList().get(index)); }

	@Override
	@SuppressWarnings("unchecked")
	public Comparer getComparer() { return BinaryList.OrderByFunction.singleton; }

	/**
	 * The item is boxed by indexOf, so a null array throws rather than giving false.
	 */
	public final boolean includes(byte[] item) { return indexOf(item) != -1; }

	public final int indexOf(byte[] item) { return indexOf(item, 0); }

	public final int indexOf(byte[] item, int offset) { return getUntypedList().indexOf(BinaryValue.of(item), offset); }

	public final void insertAll(int offset, BinaryList items) { getUntypedList().insertAll(offset, items.getUntypedList()); }

	public final void insertAt(int offset, byte[] item) { getUntypedList().insertAt(offset, BinaryValue.of(item)); }

	/**
	 * Each call wraps this list in a new GenericList.OfBinary and returns that wrapper's iterator.
	 */
	public Iterator<byte[]> iterator() { return this.toGeneric().iterator(); }

	public final byte[] last() { return BinaryValue.unwrap(getUntypedList().last()); }

	/**
	 * Integer.MAX_VALUE as the offset makes the search run back from the end of the list.
	 */
	public final int lastIndexOf(byte[] item) { return lastIndexOf(item, Integer.MAX_VALUE); }

	public final int lastIndexOf(byte[] item, int offset) { return getUntypedList().lastIndexOf(BinaryValue.of(item), offset); }

	public static BinaryList of(byte[]... items) {
		final BinaryList list = new BinaryList(items.length);
		for (byte[] item : items) { list.add(item); }
		return list;
	}

	/**
	 * Reverses a copy, so this list keeps its order; sorted and sortedBy follow the same pattern.
	 */
	public BinaryList reversed() {
		final BinaryList result = this.copy();
		result.reverse();
		return result;
	}

	public final void set(int index, byte[] item) { getUntypedList().set(index, BinaryValue.of(item)); }

	public static BinaryList share(ListBase list) {
		final UntypedList baseList = list.getUntypedList();
		final int size = baseList.length();
		final BinaryList result = new BinaryList(size);
		boolean complete = true;
		// Only BinaryValue items are carried across. Any other item is skipped and marks the
		// result incomplete, so a source of [BinaryValue, IntValue] gives a one-item list and
		// shareWith receives true.
		for (int i = 0; i < size; i++) {
			final Object item = baseList.get(i);
			if (item instanceof BinaryValue) { result.add(BinaryValue.unwrap(item)); }
			else { complete = false; }
		}
		result.shareWith(list, !complete);
		return result;
	}

	public final byte[] single() { return BinaryValue.unwrap(getUntypedList().single()); }

	public final BinaryList slice(int start) { return slice(start, Integer.MAX_VALUE); }

	/**
	 * Turns start and end into bounds with the untyped list's startRange and endRange. It sizes
	 * the result to exactly that span and fills it with one addRange call.
	 */
	public final BinaryList slice(int start, int end) {
		final UntypedList baseList = this.getUntypedList();
		final int startRange = baseList.startRange(start);
		final int endRange = baseList.endRange(end);
		final BinaryList result = new BinaryList(endRange - startRange);
		result.getUntypedList().addRange(baseList, startRange, endRange);
		return result;
	}

	/**
	 * OrderBy unwraps both items to byte arrays before calling the less-than function.
	 */
	public final void sortBy(final Function2<byte[], byte[], Boolean> lessThan) {
		this.sortWith(new OrderBy(lessThan));
	}

	public final BinaryList sorted() {
		final BinaryList result = this.copy();
		result.sort();
		return result;
	}

	public final BinaryList sortedBy(final Function2<byte[], byte[], Boolean> lessThan) {
		final BinaryList result = this.copy();
		result.sortBy(lessThan);
		return result;
	}

	public static BinaryList split(byte[] source, byte[] delimiter) {
		return split(source, delimiter, Integer.MAX_VALUE);
	}

	/**
	 * Makes at most limit - 1 cuts, and the bytes after the last cut form the final piece. For
	 * bytes [1,0,2,0,3] with delimiter [0], limit 2 gives [1] and [2,0,3], while no limit gives
	 * [1], [2], [3]. A limit of 1 or less makes no cut.
	 */
	public static BinaryList split(byte[] source, byte[] delimiter, final int limit) {
		final BinaryList result = new BinaryList();
		int count = 0;
		int start = 0;
		while (++count < limit) {
			final int next = BinaryFunction.indexOf(source, delimiter, start);
			// No further delimiter, so the remaining bytes are added after the loop.
			if (next == -1) { break; }
			result.add(BinaryFunction.slice(source, start, next));
			start = next + delimiter.length;
			// A delimiter at the very end leaves start equal to the length, which the tail check
			// below would skip. So the empty trailing piece is added here: [1,0] with [0] gives
			// [1] and an empty array.
			if ((start == source.length) && (count < limit)) {
				result.add(new byte[0]);
				return result;
			}
		}
		// Only a non-empty tail is added, so a source with no bytes left after the last cut adds
		// nothing more.
		if (start < source.length) { result.add(BinaryFunction.slice(source, start, source.length)); }
		return result;
	}

	@Override
	public ListBase toDynamic() { return DataValueList.share(this).withItemType(BasicType.BINARY); }

	public List<byte[]> toGeneric() { return new GenericList.OfBinary(this); }

	/**
	 * Compare function for byte[] unboxes the T for the base comparer.
	 */
	static class OrderByFunction extends Comparer {
		/**
		 * Unwraps both items to byte arrays and orders them with BinaryOperator.compare; a
		 * non-binary item throws CastException.
		 */
		public int compare(Object a, Object b) { return BinaryOperator.compare(BinaryValue.unwrap(a), BinaryValue.unwrap(b)); }
		public static final Comparer singleton = new OrderByFunction();
	};

	/**
	 * Compare function for byte[] uses a function to sort in smallest-to-largest order.
	 */
	static class OrderBy extends Comparer {
		private Function2<byte[], byte[], Boolean> _increasing_;
		public int compare(Object a, Object b) {
			final byte[] left = BinaryValue.unwrap(a);
			final byte[] right = BinaryValue.unwrap(b);
			// Returns 1 when lessThan(b, a) holds, placing a after b, and 0 otherwise, so "a
			// before b" and "equal" both give 0.
			return this.get_increasing().call(right, left) ? 1 : 0;
		}
		public OrderBy(Function2<byte[], byte[], Boolean> increasing) { this.set_increasing(increasing); }
		/**
		 * The function is read back through CheckProperty.isDefined under the name _increasing
		 * rather than directly from the field.
		 */
		private Function2<byte[], byte[], Boolean> get_increasing() { return CheckProperty.isDefined(this, "_increasing", this._increasing_); }
		private void set_increasing(Function2<byte[], byte[], Boolean> value) { this._increasing_ = value; }
	}

	static public final BinaryList empty = new BinaryList(Integer.MIN_VALUE);
}
