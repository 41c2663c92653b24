/*
 * Typed list of PathAnnotations built on ListBase. Every accessor forwards to the underlying
 * untyped list and casts results back through Any_as_data_PathAnnotations. copy, reversed, sorted
 * and sortedBy first build a new list through slice and then change only that list, so the
 * receiver keeps its order. share and from build a list from other list storage and keep only
 * PathAnnotations entries. The nested OrderBy turns a boolean ordering function into a Comparer
 * for sortBy.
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

public class PathAnnotationsList extends ListBase implements Iterable<PathAnnotations> {
	public PathAnnotationsList(int capacity) {
		super(capacity);
	}
	public PathAnnotationsList() {
		this(4);
	}
	public static final PathAnnotationsList empty = new PathAnnotationsList(Integer.MIN_VALUE);
	public final void add(PathAnnotations _element) {
		getUntypedList().add(_element);
	}
	public final void addAll(PathAnnotationsList _source) {
		getUntypedList().addAll(_source.getUntypedList());
	}
	public final PathAnnotationsList addThis(PathAnnotations _element) {
		add(_element);
		return this;
	}
	public final PathAnnotationsList copy() {
		// Builds the copy through slice(0), that is from index 0 with an until of
		// Integer.MAX_VALUE as resolved by endRange.
		return slice(0);
	}
	public final PathAnnotationsList filter(Function1<PathAnnotations, Boolean> _function) {
		int len = length();
		// Initial capacity is the length capped at 4: a 10-element list starts the result at 4 and
		// a 2-element list at 2. Matches are added in source order.
		int capacity = len > 4 ? 4 : len;
		PathAnnotationsList _result = new PathAnnotationsList(capacity);
		int _length = length();
		for (int _i = 0; _i < _length; _i++) {
			PathAnnotations _element = get(_i);
			if (_function.call(_element).booleanValue()) _result.add(_element);
		}
		return _result;
	}
	public final PathAnnotations first() {
		return Any_as_data_PathAnnotations.cast(getUntypedList().first());
	}
	public static PathAnnotationsList from(List<PathAnnotations> _list) {
		// Wraps the Java list as a GenericList and passes its untyped form to share, so entries
		// that are not PathAnnotations, nulls included, are left out and reported as a significant
		// change.
		return share(new GenericList<PathAnnotations>(_list).toAnyList());
	}
	public final PathAnnotations get(int _index) {
		return Any_as_data_PathAnnotations.cast(getUntypedList().get(_index));
	}
	public final boolean includes(PathAnnotations _value) {
		return indexOf(_value) != -1;
	}
	public final int indexOf(PathAnnotations _value) {
		return indexOf(_value, 0);
	}
	public final int indexOf(PathAnnotations _value, int _start) {
		return getUntypedList().indexOf(_value, _start);
	}
	public final void insertAll(int _index, PathAnnotationsList _source) {
		getUntypedList().insertAll(_index, _source.getUntypedList());
	}
	public final void insertAt(int _index, PathAnnotations _element) {
		getUntypedList().insertAt(_index, _element);
	}
	public Iterator<PathAnnotations> iterator() {
		return toGeneric().iterator();
	}
	public final PathAnnotations last() {
		return Any_as_data_PathAnnotations.cast(getUntypedList().last());
	}
	public final int lastIndexOf(PathAnnotations _value) {
		// Passing Integer.MAX_VALUE as the start means callers need not know the length; the
		// untyped list decides where the backward search begins.
		return lastIndexOf(_value, Integer.MAX_VALUE);
	}
	public final int lastIndexOf(PathAnnotations _value, int _start) {
		return getUntypedList().lastIndexOf(_value, _start);
	}
	public static PathAnnotationsList of(PathAnnotations ... _values) {
		// Presized to the argument count, so the varargs are added in order without the default
		// capacity of 4.
		PathAnnotationsList _result = new PathAnnotationsList(_values.length);
		for (PathAnnotations _val : _values) _result.add(_val);
		return _result;
	}
	public PathAnnotationsList reversed() {
		// Reverses a copy, so this list is not changed.
		PathAnnotationsList _result = copy();
		_result.reverse();
		return _result;
	}
	public final void set(int _index, PathAnnotations _element) {
		getUntypedList().set(_index, _element);
	}
	public static PathAnnotationsList share(ListBase _source) {
		UntypedList _untyped = _source.getUntypedList();
		int _length = _untyped.length();
		PathAnnotationsList _result = new PathAnnotationsList(_length);
		// Tracks whether any source entry was dropped. For example, a source of [a, x, b] where x
		// is not a PathAnnotations gives [a, b] with the flag set to true. A null entry also fails
		// instanceof and sets the flag.
		boolean _significantChange = false;
		for (int _i = 0; _i < _length; _i++) {
			Object _entry = _untyped.get(_i);
			if (_entry instanceof PathAnnotations) _result.add((PathAnnotations) _entry); else _significantChange = true;
		}
		// The dropped-entry flag goes to shareWith along with the source, after the typed entries
		// have been collected.
		_result.shareWith(_source, _significantChange);
		return _result;
	}
	public final PathAnnotations single() {
		return Any_as_data_PathAnnotations.cast(getUntypedList().single());
	}
	public final PathAnnotationsList slice(int _from) {
		return slice(_from, Integer.MAX_VALUE);
	}
	public final PathAnnotationsList slice(int _from, int _until) {
		UntypedList untyped = getUntypedList();
		// startRange and endRange turn the requested bounds into indexes. The result is presized
		// to their difference and filled with addRange.
		int _fromIndex = untyped.startRange(_from);
		int _toIndex = untyped.endRange(_until);
		PathAnnotationsList _result = new PathAnnotationsList(_toIndex - _fromIndex);
		_result.getUntypedList().addRange(untyped, _fromIndex, _toIndex);
		return _result;
	}
	public final void sortBy(Function2<PathAnnotations, PathAnnotations, Boolean> _increasing) {
		sortWith(new OrderBy(_increasing));
	}
	public final PathAnnotationsList sorted() {
		// Sorts a copy with the list's default ordering, leaving this list in its original order.
		PathAnnotationsList _result = copy();
		_result.sort();
		return _result;
	}
	public final PathAnnotationsList sortedBy(Function2<PathAnnotations, PathAnnotations, Boolean> _increasing) {
		PathAnnotationsList _result = copy();
		_result.sortBy(_increasing);
		return _result;
	}
	public List<PathAnnotations> toGeneric() {
		return new GenericList<PathAnnotations>(this);
	}
	/**
	 * Adapts a two-argument boolean function to the Comparer used by sortWith.
	 */
	static class OrderBy extends Comparer {
		public int compare(Object left, Object right) {
			PathAnnotations _av = Any_as_data_PathAnnotations.cast(left);
			PathAnnotations _bv = Any_as_data_PathAnnotations.cast(right);
			// Returns 1 when the function, called as (right, left), reports true, and 0 otherwise.
			// With f(a, b) = a < b on scores, left 5 and right 3 gives f(3, 5), which is true, so
			// the result is 1.
			return get_increasing().call(_bv, _av) ? 1 : 0;
		}
		public OrderBy(Function2<PathAnnotations, PathAnnotations, Boolean> _increasing) {
			set_increasing(_increasing);
		}
		private Function2<PathAnnotations, PathAnnotations, Boolean> _increasing_;
		@SuppressWarnings("unchecked")
		private Function2<PathAnnotations, PathAnnotations, Boolean> get_increasing() {
			// Reads the field through CheckProperty.isDefined under the name _increasing; the
			// constructor sets it.
			return CheckProperty.isDefined(this, "_increasing", _increasing_);
		}
		private void set_increasing(Function2<PathAnnotations, PathAnnotations, Boolean> _value_) {
			_increasing_ = _value_;
		}
	}
}
