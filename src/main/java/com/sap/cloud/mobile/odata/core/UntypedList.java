package com.sap.cloud.mobile.odata.core;

import java.util.ArrayList;

/**
 * Represent a List of <code>Object</code> values.
 * <p>
 * The size of the UntypedList is mutable and can grow as values are added to
 * it.
 * <p>
 * A <code>Comparer</code> and an <code>Equality</code> object may be chosen to
 * affect the operation of
 * <code>sort</code>, <code>indexOf</code>, <code>lastIndexOf</code>.
 * <p>
 * While when unspecified, these properties use the <code>Comparer.undefined</code>
 * and <code>Equality.undefined</code> to compare or test equality of any values,
 * so
 * the <code>UntypedList</code> does not enforce any constraint to homogeneity.
 */
public class UntypedList {
	/**
	 * Construct an UntypedList with some initial capacity and with elements to
	 * repeat several times.
	 * A capacity of zero will allow some default growth capacity.
	 * A multiplicity of zero will create an empty list ready to
	 * have elements added to it with <code>push</code>.
	 *
	 * @param capacity
	 *                     the initial capacity. Set to zero for default growth.
	 * @param repeat
	 *                     a value to repeat in the list.
	 * @param multiplicity
	 *                     the number of times to repeat the value, or zero for
	 *                     empty list.
	 */
	public UntypedList(int capacity, Object repeat, int multiplicity) {
		// Only a negative multiplicity is reported; a zero or negative capacity is accepted.
		if (multiplicity < 0)
			Assert.error("new UntypedList: negative repeat count (" + IntFunction.toString(multiplicity) + ")!");

		int capMax = capacity;
		int lenMax = multiplicity;
		// The initial capacity is at least 1 and never below multiplicity. For example, capacity 0
		// with multiplicity 5 gives 5, and capacity 10 with multiplicity 3 gives 10.
		int cap = IntMath.max(lenMax, IntMath.max(1, capMax));
		_list = new ArrayList<Object>(cap);
		for (int i = 0; i < multiplicity; ++i) {
			add(repeat);
		}
	}

	/**
	 * Construct an UntypedList with some initial capacity.
	 * A capacity of zero will allow some default growth capacity.
	 *
	 * @param capacity
	 *                     the initial capacity, zero for default
	 */
	public UntypedList(int capacity) {
		this(capacity, null, 0);
	}

	/**
	 * Construct an empty UntypedList with some initial capacity.
	 * A capacity of zero will allow some default growth capacity.
	 * The repeat value is not added to the list.
	 *
	 * @param capacity
	 *                     the initial capacity. Set to zero for default growth.
	 * @param repeat
	 *                     a value that is not added (repeat count is zero)
	 */
	public UntypedList(int capacity, Object repeat) {
		this(capacity, repeat, 0);
	}

	/**
	 * Every mutator checks _isMutable first. Once makeImmutable has run, nothing here sets the
	 * flag back, so all later changes throw ImmutableException.
	 */
	public final void add(Object value) {
		if (!_isMutable)
			throw new ImmutableException();

		_list.add(value);
	}

	public final void addAll(UntypedList srcList) {
		addRange(srcList, 0, srcList.length());
	}

	/**
	 * The bounds are clamped by the source list's startRange and endRange, so negative values
	 * count from its end. When first >= last nothing is added. Because last is fixed before the
	 * loop, adding a list to itself copies its original elements once.
	 */
	public final void addRange(UntypedList srcList, int start, int end) {
		if (!_isMutable)
			throw new ImmutableException();

		int first = srcList.startRange(start);
		int last = srcList.endRange(end);
		reserve(length() + last - first);
		for (int i = first; i < last; ++i)
			add(srcList.get(i));
	}

	public final void clear() {
		if (!_isMutable)
			throw new ImmutableException();

		_list.clear();
	}

	private static UntypedList emptyImmutable() {
		UntypedList self = new UntypedList(0);
		self.makeImmutable();
		return self;
	}

	/**
	 * Return an end point of a slice from this <code>UntypedList</code>.
	 * <p>
	 * When <code>end &lt; 0</code> then it is computed relative to <code>
	 * length</code>, that is the range extends to <code>length + end</code>
	 * (clamped to zero).
	 * Otherwise, <code>end</code> will be clamped to <code>length</code> when <code>
	 * end &gt; length</code>.
	 *
	 * @param endIndex the requested end index.
	 */
	public final int endRange(int endIndex) {
		// Example with length 5: end -2 gives 3, end -9 gives 0, and end 8 gives 5.
		return endIndex < 0 ? IntMath.max(0, length() + endIndex) : IntMath.min(endIndex, length());
	}

	/**
	 * Return the first value or throw a <code>EmptyListException</code>
	 * exception.
	 */
	public final Object first() {
		if (length() == 0)
			throw EmptyListException.withMessage("first");

		return get(0);
	}

	/**
	 * Get a member of the List at the specified index. The <code>get</code> method
	 * is range-checked and will throw a <code>ListIndexException</code>.
	 */
	public final Object get(int index) {
		int N = length();
		if (index < 0 || index >= N)
			throw ListIndexException.withMessage(
					"get: index = " + IntFunction.toString(index) + ", length = " + IntFunction.toString(N));

		return _list.get(index);
	}

	/**
	 * Return the underlying capacity of the <code>UntypedList</code>.
	 */
	private final int getCapacity() {
		return _list.size();
	}

	/**
	 * Return the first index matching a given value, or -1 if none were found.
	 */
	public final int indexOf(Object item) {
		return indexOf(item, 0);
	}

	/**
	 * Return the first index matching a given value after some starting index,
	 * or -1 if not found.
	 */
	public final int indexOf(Object item, int start) {
		// Matching uses the configured Equality, not Object.equals. A start at or beyond length
		// returns -1 without comparing anything.
		int N = length();
		if (start < N) {
			Equality eq = _equality;
			for (int i = start; i < N; ++i)
				if (eq.equal(item, get(i)))
					return i;
		}

		return -1;
	}

	/**
	 * Insert the items of another list into this list at some specified index.
	 */
	public final void insertAll(int index, UntypedList items) {
		// Appends placeholder slots first, then copies the tail back to front so no element is
		// overwritten before it moves. Example: N = 4, index 1, delta 2 moves 3 to 5, 2 to 4 and 1
		// to 3, and then fills slots 1 and 2.
		if (!_isMutable)
			throw new ImmutableException();

		int N = length();

		// Check valid index.
		if (index < 0 || index > N)
			throw ListIndexException.withMessage(
					"insertAll: index = " + IntFunction.toString(index) + ", length = " + IntFunction.toString(N));

		int delta = items.length();
		if (delta == 0)
			return;

		int N1 = N + delta;
		int shift = N - index;

		// Grows to half again beyond the needed length; for example, N1 = 10 reserves 15.
		if (N1 > getCapacity())
			reserve(N1 + N1 / 2);

		// Allocate space for insertion
		for (int i = 0; i < delta; ++i)
			add(null);

		// Shift trailing values backwards
		for (int i = 1; i <= shift; ++i)
			set(N1 - i, get(N - i));

		for (int i = 0; i < delta; ++i)
			set(index + i, items.get(i));
	}

	/**
	 * Insert an item into this list at some specified index.
	 */
	public final void insertAt(int index, Object value) {
		if (!_isMutable)
			throw new ImmutableException();

		int N = length();

		// Check valid index.
		if (index < 0 || index > N)
			throw ListIndexException.withMessage(
					"insertAt: index = " + IntFunction.toString(index) + ", length = " + IntFunction.toString(N));

		// This is the same tail shift as insertAll with a gap of one; index == length simply
		// appends.
		int N1 = N + 1;
		int shift = N - index;

		// Allocate space for insertion
		add(null);

		// Shift trailing values backwards
		for (int i = 1; i <= shift; ++i)
			set(N1 - i, get(N - i));

		set(index, value);
	}

	/**
	 * Test for the List being empty.
	 */
	public final boolean isEmpty() {
		return length() == 0;
	}

	/**
	 * Test for the List being mutable.
	 */
	public final boolean isMutable() {
		return _isMutable;
	}

	/**
	 * Test for the List being non-empty.
	 */
	public final boolean isNotEmpty() {
		return length() != 0;
	}

	/**
	 * Return the last value or throw a <code>EmptyListException</code>
	 * exception.
	 */
	public final Object last() {
		int N = length();
		if (N - 1 < 0)
			throw EmptyListException.withMessage("last");

		return get(N - 1);
	}

	/**
	 * Return the last index matching a given value, or -1 if none were found.
	 */
	public final int lastIndexOf(Object item) {
		// Integer.MAX_VALUE is clamped to length, so the whole list is searched.
		return lastIndexOf(item, Integer.MAX_VALUE);
	}

	/**
	 * Return the last index matching a given value before some starting index,
	 * or -1 if not found.
	 */
	public final int lastIndexOf(Object item, int start) {
		int N = length();
		// The start is exclusive and the search runs downward. For example, start 3 checks indices
		// 2, 1 and 0.
		int i = IntMath.min(start, N) - 1;
		if (i >= 0) {
			Equality eq = _equality;
			for (; i >= 0; --i)
				if (eq.equal(item, get(i)))
					return i;
		}

		return -1;
	}

	/**
	 * Return the length of the <code>UntypedList</code>.
	 */
	public final int length() {
		return _list.size();
	}

	/**
	 * Set the List into immutable mode.
	 */
	public final void makeImmutable() {
		if (_isMutable)
			_isMutable = false;
	}

	/**
	 * Merges the sorted runs [left, middle-1] and [middle, right] into the same indices of temp,
	 * then copies that span back. Taking the left value on ties (<= 0) keeps equal elements in
	 * their original order.
	 */
	private final void merge(UntypedList temp, int left, int middle, int right, Comparer c) {
		int leftEnd = middle - 1;
		int mid = middle;
		int m = right - left + 1;
		int t = left;
		while (left <= leftEnd && mid <= right) {
			Object vi = get(left);
			Object vj = get(mid);
			if (c.compare(vi, vj) <= 0) {
				temp.set(t, vi);
				++left;
				++t;
			} else {
				temp.set(t, vj);
				++mid;
				++t;
			}
		}
		while (left <= leftEnd) {
			temp.set(t, get(left));
			++left;
			++t;
		}
		while (mid <= right) {
			temp.set(t, get(mid));
			++mid;
			++t;
		}
		// m is fixed before right is decremented, so exactly the merged span is copied back, from
		// right down to the original left.
		for (int i = 0; i < m; ++i) {
			set(right, temp.get(right));
			--right;
		}
	}

	/**
	 * Sorts the inclusive range [start, end]. Two elements are swapped directly, and larger ranges
	 * are split at the midpoint.
	 */
	private final void mergeSort(UntypedList temp, int start, int end, Comparer c) {
		int N = end - start + 1;
		if (N > 1) {
			if (N == 2) {
				Object vi = get(start);
				Object vj = get(end);
				if (c.compare(vi, vj) > 0) {
					set(start, vj);
					set(end, vi);
				}
			} else {
				int middle = (start + end) / 2;
				mergeSort(temp, start, middle, c);
				mergeSort(temp, middle + 1, end, c);
				// The merge is skipped when the halves are already in order, so sorted input costs
				// one comparison per split.
				if (c.compare(get(middle), get(middle + 1)) > 0)
					merge(temp, start, middle + 1, end, c);
			}
		}
	}

	/**
	 * Pop the last value or throw a <code>EmptyListException</code> exception.
	 */
	public final Object pop() {
		if (!_isMutable)
			throw new ImmutableException();

		// Reads the value before removing it, so the caller receives the element that was at the
		// end.
		int n = length();
		if (n == 0)
			throw EmptyListException.withMessage("pop");

		--n;
		Object value = get(n);
		removeAt(n);
		return value;
	}

	/**
	 * Push a value onto the end of the <code>UntypedList</code>.
	 */
	public final int push(Object value) {
		if (!_isMutable)
			throw new ImmutableException();

		add(value);
		// Returns the new length; pushing onto an empty list returns 1.
		return length();
	}

	/**
	 * Remove a value of an index. The <code>removeAt</code> method is range-checked
	 * and will throw a <code>ListIndexException</code>.
	 */
	public final void removeAt(int index) {
		if (!_isMutable)
			throw new ImmutableException();

		int N = length();
		if (index < 0 || index >= N)
			throw ListIndexException.withMessage(
					"removeAt: index = " + IntFunction.toString(index) + ", length = " + IntFunction.toString(N));

		_list.remove(index);
	}

	/**
	 * Remove the first element. this is equivalent to <code>removeAt(0)</code>.
	 */
	public final void removeFirst() {
		removeAt(0);
	}

	/**
	 * Remove the last element. this is equivalent to
	 * <code>removeAt(length() - 1)</code>.
	 */
	public final void removeLast() {
		// On an empty list this calls removeAt(-1), which throws ListIndexException rather than
		// EmptyListException.
		removeAt(length() - 1);
	}

	/**
	 * Remove a slice of values from this <code>UntypedList</code>.
	 */
	public final void removeRange(int start, int end) {
		if (!_isMutable)
			throw new ImmutableException();

		int first = startRange(start);
		int last = endRange(end);
		if (first >= last)
			return;

		// Clearing the subList view removes the whole range from the backing list in one shift.
		_list.subList(first, last).clear();
	}

	/**
	 * Reserve enough space in the UntypedList to add a specified number of elements.
	 */
	public final void reserve(int minCapacity) {
		if (!_isMutable)
			throw new ImmutableException();

		// minCapacity is a total, not an increment. Values below 1 are raised to 1, and
		// ensureCapacity never shrinks storage.
		int cap = IntMath.max(1, minCapacity);
		_list.ensureCapacity(cap);
	}

	/**
	 * Reverse the elements of the UntypedList in-place.
	 */
	public final void reverse() {
		if (!_isMutable)
			throw new ImmutableException();

		int end = length();
		// Swaps pairs from both ends inward; with an odd length the middle element stays in place.
		int N2 = end / 2;
		for (int i = 0; i < N2; ++i) {
			--end;
			Object temp = get(i);
			set(i, get(end));
			set(end, temp);
		}
	}

	/**
	 * Set a member of the List at the specified index. The <code>set</code> method
	 * is range-checked and will throw a <code>ListIndexException</code>.
	 */
	public final void set(int index, Object value) {
		if (!_isMutable)
			throw new ImmutableException();

		int N = length();
		if (index < 0 || index >= N)
			throw ListIndexException.withMessage(
					"set: index = " + IntFunction.toString(index) + ", length = " + IntFunction.toString(N));

		_list.set(index, value);
	}

	/**
	 * Set a member of the List at the specified index. The <code>setWithFill</code>
	 * method
	 * will append a specified value if the index is missing.
	 */
	public final void setWithFill(int index, Object value, Object defValue) {
		if (!_isMutable)
			throw new ImmutableException();

		int N = length();
		// Every slot from the current length up to index is filled with defValue, and then index
		// is overwritten. For example, length 2 and index 4 append three defValues and set slot 4.
		// A negative index falls through to set, which throws.
		if (index >= N)
			reserve(index + 1);

		// Allocate space for insertion
		while (N <= index) {
			add(defValue);
			++N;
		}

		set(index, value);
	}

	/**
	 * Shift away the first value or throw a <code>EmptyListException</code>
	 * exception.
	 * This is equivalent to <code>removeAt(0)</code>.
	 */
	public final Object shift() {
		if (!_isMutable)
			throw new ImmutableException();

		if (length() == 0)
			throw EmptyListException.withMessage("shift");

		Object value = get(0);
		removeAt(0);
		return value;
	}

	/**
	 * Return the first value or throw a <code>NotUniqueException</code> exception.
	 */
	public final Object single() {
		int N = length();
		// Both zero and more than one element throw NotUniqueException, not EmptyListException.
		if (N != 1)
			throw NotUniqueException.withMessage("single: found " + IntFunction.toString(N) + " items");

		return first();
	}

	/**
	 * Return a new list holding the slice <code>[start,end)</code> of this
	 * <code>UntypedList</code>.
	 * <p>
	 * Negative indices are computed relative to <code>length</code>.
	 *
	 * @see #endRange
	 * @see #startRange
	 */
	public final UntypedList slice(int start, int end) {
		int first = startRange(start);
		int last = endRange(end);
		// When start passes end the capacity is negative; the constructor raises it to 1, and
		// addRange copies nothing.
		UntypedList dst = new UntypedList(last - first);
		dst.addRange(this, first, last);
		return dst;
	}

	/**
	 * Sort the elements of the UntypedList in-place using the configured comparer.
	 *
	 * @see #reverse
	 */
	public final void sort() {
		sortWith(_comparer);
	}

	/**
	 * Sort the elements of the UntypedList in-place using the specified
	 * Comparer.
	 *
	 * @see #reverse
	 */
	public final void sortWith(Comparer c) {
		int N = length();
		// temp is pre-filled with N nulls because merge writes through set, which is range-checked
		// and cannot grow the list. For an empty list end is -1 and mergeSort returns at once.
		UntypedList temp = new UntypedList(N, null, N);
		mergeSort(temp, 0, N - 1, c);
	}

	/**
	 * Return a first point of a slice from this <code>UntypedList</code>.
	 * <p>
	 * When <code>start &lt; 0</code> then it is computed relative to <code>
	 * length</code>, clamped to zero.
	 * Otherwise, <code>start</code> will be clamped to <code>length</code>.
	 *
	 * @param startIndex the requested start index.
	 */
	public final int startRange(int startIndex) {
		// Example with length 5: start -2 gives 3, start -7 gives 0, and start 9 gives 5.
		return startIndex < 0 ? IntMath.max(0, length() + startIndex) : IntMath.min(startIndex, length());
	}

	/**
	 * Swap two elements in the UntypedList.
	 *
	 * Both <code>i</code> and <code>j</code> must be non-negative indices.
	 */
	public final void swap(int i, int j) {
		if (!_isMutable)
			throw new ImmutableException();

		// Both indices are range-checked by get and set; i == j leaves the list unchanged.
		Object temp = get(i);
		set(i, get(j));
		set(j, temp);
	}

	public final String toString() {
		CharBuffer s = new CharBuffer();
		int i = 0;
		s.add('[');
		for (int L = length(); i < L; ++i) {
			if (i != 0)
				s.add(',');
			// Each element is rendered with NullableObject.toJSON and joined by commas with no
			// spaces.
			s.append(NullableObject.toJSON(get(i)));
		}
		s.add(']');
		return s.toString();
	}

	/** Configure this undefined List with a specified comparer and equality. */
	public final void use(Comparer c, Equality eq) {
		// Does not check mutability, so sort and search behaviour can still change on an immutable
		// list.
		_comparer = c;
		_equality = eq;
	}

	private Comparer _comparer = Comparer.undefined;
	private Equality _equality = Equality.undefined;

	private boolean _isMutable = true;
	private ArrayList<Object> _list;

	/**
	 * Shared empty list; it is immutable, so every mutator on it throws.
	 */
	public static final UntypedList empty = emptyImmutable();
}
