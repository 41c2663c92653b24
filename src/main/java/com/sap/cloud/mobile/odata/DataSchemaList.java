/*
 * Wraps an untyped list inherited from ListBase as a typed list of DataSchema values, casting each
 * element on the way out with Any_as_data_DataSchema. Methods that return a new list, such as
 * copy, reversed, sorted and sortedBy, first take a full slice and then change only that copy. The
 * default comparer orders schemas by namespace, and sortBy takes a caller-supplied predicate.
 * share builds a typed list from any ListBase, keeps only its DataSchema elements and passes a
 * flag to shareWith.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * A list of values having type <code>DataSchema</code>.
 */
public class DataSchemaList extends ListBase implements Iterable<DataSchema> {
	public static final DataSchemaList empty = new DataSchemaList(Integer.MIN_VALUE);

	public DataSchemaList() {
		// Default initial capacity is 4.
		this(4);
	}

	public DataSchemaList(int initialCapacity) {
		super(initialCapacity);
	}

	public final void add(DataSchema item) {
		this.getUntypedList().add(item);
	}

	public final void addAll(DataSchemaList items) {
		this.getUntypedList().addAll(items.getUntypedList());
	}

	public final DataSchemaList addThis(DataSchema item) {
		this.add(item);
		return this;
	}

	public final DataSchemaList copy() {
		// Copies through slice(0), which passes Integer.MAX_VALUE as the end; endRange turns that
		// into the actual range end.
		return this.slice(0);
	}

	public final DataSchemaList filter(Function1<DataSchema,Boolean> include) {
		int capacity = this.length();
		// The initial capacity is capped at 4, so a list of 10 items starts its result at capacity
		// 4 no matter how many items match.
		if (capacity > 4)
			capacity = 4;
		DataSchemaList result = new DataSchemaList(capacity);
		for (int x = 0, to_ = this.length(); x < to_; x++) {
			DataSchema each = this.get(x);
			if(include.call(each))
				result.add(each);
		}
		return result;
	}

	public final DataSchema first() {
		return Any_as_data_DataSchema.cast(this.getUntypedList().first());
	}

	public final static DataSchemaList from(List<DataSchema> instance) {
		// Wraps the Java list in a GenericList, converts it with toAnyList, then keeps only its
		// DataSchema elements through share.
		return share(new GenericList<DataSchema>(instance).toAnyList());
	}

	public final DataSchema get(int index) {
		return Any_as_data_DataSchema.cast(this.getUntypedList().get(index));
	}

	@Override
	public Comparer getComparer() {
		// The comparer used by sort and sorted, which orders by namespace.
		return OrderByProperty.singleton;
	}

	public final boolean includes(DataSchema item) {
		return this.indexOf(item) != -1;
	}

	public final int indexOf(DataSchema item) {
		return this.indexOf(item, 0);
	}

	public final int indexOf(DataSchema item, int fromIndex) {
		return this.getUntypedList().indexOf(item, fromIndex);
	}

	public final void insertAll(int location, DataSchemaList items) {
		this.getUntypedList().insertAll(location, items.getUntypedList());
	}

	public final void insertAt(int location, DataSchema item) {
		this.getUntypedList().insertAt(location, item);
	}

	@Override
	public Iterator<DataSchema> iterator() {
		return this.toGeneric().iterator();
	}

	public final DataSchema last() {
		return Any_as_data_DataSchema.cast(this.getUntypedList().last());
	}

	public final int lastIndexOf(DataSchema item) {
		// Passing Integer.MAX_VALUE as the start lets the backward search cover the whole list.
		return this.lastIndexOf(item, Integer.MAX_VALUE);
	}

	public final int lastIndexOf(DataSchema item, int fromIndex) {
		return this.getUntypedList().lastIndexOf(item, fromIndex);
	}

	public final static DataSchemaList of(DataSchema ... items) {
		DataSchemaList ls = new DataSchemaList(items.length);
		for (DataSchema each : items) {
			ls.add(each);
		}
		return ls;
	}

	public DataSchemaList reversed() {
		// The copy is reversed, so the receiver keeps its order; sorted and sortedBy follow the
		// same pattern.
		DataSchemaList ls = this.copy();
		ls.reverse();
		return ls;
	}

	public final void set(int index, DataSchema item) {
		this.getUntypedList().set(index, item);
	}

	public final static DataSchemaList share(ListBase instance) {
		UntypedList untyped = instance.getUntypedList();
		int length = untyped.length();
		DataSchemaList result = new DataSchemaList(length);
		boolean shared = false;
		// Items that are DataSchema values are copied into the result, and any other item is
		// skipped and sets shared. Example: three items with one non-schema give a two-item result
		// with shared set to true.
		for (int x = 0; x < length; x++) {
			Object item = untyped.get(x);
			if (item instanceof DataSchema)
				result.add((DataSchema) item);
			else
				shared = true;
		}
		result.shareWith(instance, shared);
		return result;
	}

	public final DataSchema single() {
		return Any_as_data_DataSchema.cast(this.getUntypedList().single());
	}

	public final DataSchemaList slice(int start) {
		return slice(start, Integer.MAX_VALUE);
	}

	public final DataSchemaList slice(int start, int end) {
		UntypedList untyped = this.getUntypedList();
		// The range is normalized by startRange and endRange before copying, and to minus from
		// gives the exact capacity of the result.
		int from = untyped.startRange(start);
		int to = untyped.endRange(end);
		DataSchemaList result = new DataSchemaList(to - from);
		// fast copy
		result.getUntypedList().addRange(untyped, from, to);
		return result;
	}

	public final void sortBy(Function2<DataSchema,DataSchema,Boolean> increasing) {
		// The predicate is wrapped in OrderBy, which turns it into a Comparer for sortWith.
		this.sortWith(new OrderBy(increasing));
	}

	public final DataSchemaList sorted() {
		DataSchemaList ls = this.copy();
		ls.sort();
		return ls;
	}

	public final DataSchemaList sortedBy(Function2<DataSchema,DataSchema,Boolean> increasing) {
		DataSchemaList ls = this.copy();
		ls.sortBy(increasing);
		return ls;
	}

	public List<DataSchema> toGeneric() {
		return new GenericList<DataSchema>(this);
	}

	static class OrderByProperty extends Comparer {
		public static final Comparer singleton = new OrderByProperty();
		@Override
		public int compare(Object x, Object y) {
			DataSchema a = Any_as_data_DataSchema.cast(x);
			DataSchema b = Any_as_data_DataSchema.cast(y);
			// Compares the namespaces with StringFunction.compareTo, so schemas sort by namespace
			// string in increasing order.
			return StringFunction.compareTo(a.getNamespace(), b.getNamespace()); // increasing
		}
	}
	static class OrderBy extends Comparer {
		private Function2<DataSchema,DataSchema,Boolean> _increasing_;
		public OrderBy(Function2<DataSchema,DataSchema,Boolean> increasing) {
			set_increasing(increasing);
		}
		@Override
		public int compare(Object x, Object y) {
			DataSchema a = Any_as_data_DataSchema.cast(x);
			DataSchema b = Any_as_data_DataSchema.cast(y);
			// The predicate is called with the arguments reversed, as (b, a), and the result maps
			// to 1 when it holds and to 0 otherwise. Example: with increasing(p, q) meaning p
			// before q, compare(5, 3) calls increasing(3, 5), which holds, so it returns 1.
			return get_increasing().call(b, a) ? 1 : 0;
		}
		private final Function2<DataSchema,DataSchema,Boolean> get_increasing() {
			// The predicate is read through CheckProperty.isDefined, which is given this object
			// and the field name.
			return CheckProperty.isDefined(this, "_increasing", _increasing_);
		}
		private final void set_increasing(Function2<DataSchema,DataSchema,Boolean> instance) {
			_increasing_ = instance;
		}
	}
}
