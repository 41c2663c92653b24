/*
 * Typed list of SyncEvent objects layered on ListBase's untyped list. Adds, inserts and lookups
 * forward to getUntypedList(), and reads cast each stored object back with Any_as_data_SyncEvent.
 * copy, slice, filter, reversed, sorted and sortedBy each return a separate new list, while set
 * and sortBy change this one. OrderBy turns a two-argument predicate into the Comparer that sortBy
 * hands to sortWith.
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

public class SyncEventList extends ListBase implements Iterable<SyncEvent> {
	public SyncEventList(int capacity) {
		super(capacity);
	}
	public SyncEventList() {
		this(4);
	}
	public final void add(SyncEvent value) {
		getUntypedList().add(value);
	}
	public final void addAll(SyncEventList more) {
		getUntypedList().addAll(more.getUntypedList());
	}
	public final SyncEventList addThis(SyncEvent value) {
		add(value);
		return this;
	}
	/**
	 * Slicing from index 0 to the end gives a new list that holds the same SyncEvent objects.
	 */
	public final SyncEventList copy() {
		return slice(0);
	}
	public final SyncEventList filter(Function1<SyncEvent,Boolean> matching) {
		int size = this.length();
		// Caps the starting capacity at 4: 20 items give an initial capacity of 4, and 2 items
		// give 2.
		int estimate = (size > 4) ? 4 : size;
		SyncEventList results = new SyncEventList(estimate);
		for (int n = this.length(), index = 0; index < n; ++index) {
			SyncEvent entry = this.get(index);
			if (matching.call(entry)) {
				results.add(entry);
			}
		}
		return results;
	}
	public final SyncEvent first() {
		return Any_as_data_SyncEvent.cast(getUntypedList().first());
	}
	/**
	 * Wraps the java.util list in a GenericList, converts it with toAnyList and hands the result
	 * to share.
	 */
	public static SyncEventList from(List<SyncEvent> source) {
		return share((new GenericList<SyncEvent>(source)).toAnyList());
	}
	public final SyncEvent get(int index) {
		return Any_as_data_SyncEvent.cast(getUntypedList().get(index));
	}
	/**
	 * True when indexOf, searching from index 0, returns anything other than -1.
	 */
	public final boolean includes(SyncEvent value) {
		int index = indexOf(value);
		return index != -1;
	}
	public final int indexOf(SyncEvent value) {
		return indexOf(value, 0);
	}
	public final int indexOf(SyncEvent value, int fromIndex) {
		return getUntypedList().indexOf(value, fromIndex);
	}
	public final void insertAll(int index, SyncEventList more) {
		getUntypedList().insertAll(index, more.getUntypedList());
	}
	public final void insertAt(int index, SyncEvent value) {
		getUntypedList().insertAt(index, value);
	}
	/**
	 * Iterates through a new GenericList that wraps this list, created on each call.
	 */
	@Override
	public Iterator<SyncEvent> iterator() {
		return this.toGeneric().iterator();
	}
	public final SyncEvent last() {
		return Any_as_data_SyncEvent.cast(getUntypedList().last());
	}
	public final int lastIndexOf(SyncEvent value) {
		return lastIndexOf(value, Integer.MAX_VALUE);
	}
	public final int lastIndexOf(SyncEvent value, int fromIndex) {
		return getUntypedList().lastIndexOf(value, fromIndex);
	}
	public static SyncEventList of(SyncEvent... values) {
		SyncEventList that = new SyncEventList(values.length);
		for (SyncEvent value : values) {
			that.add(value);
		}
		return that;
	}
	public SyncEventList reversed() {
		SyncEventList that = this.copy();
		that.reverse();
		return that;
	}
	public final void set(int index, SyncEvent value) {
		getUntypedList().set(index, value);
	}
	/**
	 * Copies over only the items that are SyncEvent instances. If any other object is found,
	 * foreign is set and passed to shareWith together with the source list.
	 */
	public static SyncEventList share(ListBase other) {
		UntypedList that = other.getUntypedList();
		int size = that.length();
		SyncEventList shared = new SyncEventList(size);
		boolean foreign = false;
		for (int i = 0; i < size; ++i) {
			Object o = that.get(i);
			if (o instanceof SyncEvent) {
				shared.add((SyncEvent)o);
			} else {
				foreign = true;
			}
		}
		shared.shareWith(other, foreign);
		return shared;
	}
	public final SyncEvent single() {
		return Any_as_data_SyncEvent.cast(getUntypedList().single());
	}
	public final SyncEventList slice(int start) {
		return slice(start, Integer.MAX_VALUE);
	}
	/**
	 * startRange and endRange turn the requested bounds into the range that is copied, and their
	 * difference becomes the new list's capacity.
	 */
	public final SyncEventList slice(int start, int end) {
		UntypedList source = getUntypedList();
		start = source.startRange(start);
		end = source.endRange(end);
		SyncEventList results = new SyncEventList(end - start);
		results.getUntypedList().addRange(source, start, end);
		return results;
	}
	public final void sortBy(Function2<SyncEvent,SyncEvent,Boolean> increasing) {
		sortWith(new OrderBy(increasing));
	}
	public final SyncEventList sorted() {
		SyncEventList that = this.copy();
		that.sort();
		return that;
	}
	public final SyncEventList sortedBy(Function2<SyncEvent,SyncEvent,Boolean> increasing) {
		SyncEventList that = this.copy();
		that.sortBy(increasing);
		return that;
	}
	public List<SyncEvent> toGeneric() {
		return new GenericList<SyncEvent>(this);
	}
	/**
	 * Shared instance created with capacity 0x80000000, the same marker value EntryList uses for
	 * its empty constant.
	 */
	public static final SyncEventList empty = new SyncEventList(0x80000000);
	static class OrderBy extends Comparer {
		public OrderBy(Function2<SyncEvent,SyncEvent,Boolean> increasing) {
			set_increasing(increasing);
		}
		@Override
		public int compare(Object x, Object y) {
			SyncEvent l = Any_as_data_SyncEvent.cast(x);
			SyncEvent r = Any_as_data_SyncEvent.cast(y);
			// Returns 1 when increasing(r, l) holds and 0 otherwise. With a predicate meaning
			// "earlier than", compare(x, y) is 1 exactly when y is earlier than x.
			return get_increasing().call(r, l) ? 1 : 0;
		}
		private final Function2<SyncEvent,SyncEvent,Boolean> get_increasing() {
			return CheckProperty.isDefined(this, "_increasing", _increasing_);
		}
		private final void set_increasing(Function2<SyncEvent,SyncEvent,Boolean> increasing) {
			_increasing_ = increasing;
		}
		private Function2<SyncEvent,SyncEvent,Boolean> _increasing_;
	}
}
