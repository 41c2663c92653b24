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
 * A list of property paths.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class PropertyPathList extends ListBase implements Iterable<PropertyPath> {
	
	/**
	 * An empty list of property paths.
	 */
	public static final PropertyPathList empty = new PropertyPathList(Integer.MIN_VALUE);
	
	/**
	 * Creates an empty list of property paths.
	 */
	public PropertyPathList() {
		// 2 << 1 is 4, the default preallocation.
		this(2 << 1);
	}
	
	/**
	 * @param capacity preallocated capacity of this list
	 */
	public PropertyPathList(int capacity) {
		super(capacity);
	}
	
	/**
	 * Add an item.
	 * @param value the item to be added
	 */
	public final void add(PropertyPath value) {
		getUntypedList().add(value);
	}
	
	/**
	 * Add all the items from the list.
	 * @param itemList the items to be added
	 */
	public final void addAll(PropertyPathList itemList) {
		getUntypedList().addAll(itemList.getUntypedList());
	}
	
	/**
	 * Add an item.
	 * @param value the item to be added
	 * @return this
	 */
	public final PropertyPathList addThis(PropertyPath value) {
		add(value);
		return this;
	}
	
	/**
	 * @return the shallow copy of this list
	 */
    public final PropertyPathList copy() {
    	// Slicing from 0 to Integer.MAX_VALUE copies every path reference. The paths themselves
    	// are shared.
    	return(slice(0));
    }
	
	/**
	 * @return a copy of this list with each path cloned as mutable
	 */
	public DataValue copyMutable() {
		// Unlike copy(), each path is passed through DataValue.cloneMutable and cast back. The
		// result is typed as DataValue.
		return(List_map_data_PropertyPathList.call(this,
			input -> Any_as_data_PropertyPath.cast(DataValue.cloneMutable(input))));
	}
	
	/**
	 * @param keep returns true to keep the item
	 *
	 * @return all the items for which the keep function returns true
	 */
    public final PropertyPathList filter(Function1<PropertyPath,Boolean> keep) {
        // The preallocation is min(length, 4). For example, a list of 50 paths starts the result
        // at 4 slots.
        int resultCount = length();
        if (resultCount > (2 << 1))
        	resultCount = (2 << 1);
        PropertyPathList result = new PropertyPathList(resultCount);

        final int n = length();
        for (int i = 0; i < n; ++i) {
            PropertyPath a = get(i);
            if (keep.call(a)) {
                result.add(a);
            }
        }

        return(result);
    }
	
	/**
	 * @return the first item
	 */
	public final PropertyPath first() {
		return(Any_as_data_PropertyPath.cast(getUntypedList().first()));
	}
	
	/**
	 * @param valueList a generic list of items
	 *
	 * @return a list of items from a generic list
	 */
	public static PropertyPathList from(List<PropertyPath> valueList) {
		// Routed through share(), so elements that are not PropertyPath instances are left out.
		return(share(new GenericList(valueList).toAnyList()));
	}
	
	/**
	 * @param index position of the item
	 *
	 * @return the item with the given position
	 */
	public final PropertyPath get(int index) {
		return(Any_as_data_PropertyPath.cast(getUntypedList().get(index)));
	}
	
	/**
	 * @param value the item to be searched
	 *
	 * @return true if the item is in the list
	 */
	public final boolean includes(PropertyPath value) {
		return(indexOf(value) != -1);
	}
	
	/**
	 * @param value the item to be searched
	 *
	 * @return the index of the first occurrence of the item, or -1
	 */
	public final int indexOf(PropertyPath value) {
		return(indexOf(value, 0));
	}
	
	/**
	 * @param value the item to be searched
	 * @param start the start of searching
	 *
	 * @return the index of the first occurrence of the item, starting at a given position and searching towards the end, or -1
	 */
	public final int indexOf(PropertyPath value, int start) {
		return(getUntypedList().indexOf(value, start));
	}
	
	/**
	 * Add all the items from the list.
	 * @param position index where inserted
	 * @param itemList the items to be inserted
	 */
	public final void insertAll(int position, PropertyPathList itemList) {
		getUntypedList().insertAll(position, itemList.getUntypedList());
	}
	
	/**
	 * Inserts a value into the list.
	 * @param index position where inserted
	 * @param value to be inserted
	 */
	public final void insertAt(int index, PropertyPath value) {
		getUntypedList().insertAt(index, value);
	}
	
	/**
	 * @return an iterator over members of this list
	 */
	public Iterator<PropertyPath> iterator() {
		return(toGeneric().iterator());
	}
	
	/**
	 * @return the last item
	 */
	public final PropertyPath last() {
		return(Any_as_data_PropertyPath.cast(getUntypedList().last()));
	}
	
	/**
	 * @param value the item to be searched
	 *
	 * @return the index of the last occurrence of the item, or -1
	 */
	public final int lastIndexOf(PropertyPath value) {
		// A start of Integer.MAX_VALUE makes the backward search begin at the last item.
		return(lastIndexOf(value, Integer.MAX_VALUE));
	}
	
	/**
	 * @param value the item to be searched
	 * @param start the start of searching
	 *
	 * @return the index of the last occurrence of the item, starting at a given position and searching towards the start, or -1
	 */
	public final int lastIndexOf(PropertyPath value, int start) {
		return(getUntypedList().lastIndexOf(value, start));
	}
	
	/**
	 * Literal
	 * @param args the items from which to create a list
	 *
	 * @return the literal list
	 */
	public static PropertyPathList of(PropertyPath... args) {
		PropertyPathList value = new PropertyPathList(args.length);
		for (PropertyPath arg : args) value.add(arg);
		return(value);
	}
	
	/**
	 * @return a reversed copy of this sequence
	 */
    public PropertyPathList reversed() {
        PropertyPathList copy = copy();
        copy.reverse();
        return(copy);
	}
	
	/**
	 * Replace the value at the given index.
	 * @param index position index of value
	 * @param value the value
	 */
	public final void set(int index, PropertyPath value) {
		getUntypedList().set(index, value);
	}
	
	/**
	 * Share a list of property paths from a quasi-list of AnyValue objects, referencing in that list the real elements.
	 * @param quasiList a list of AnyValue objects
	 *
	 * @return a list of property paths with an underlying quasi list
	 */
	public static PropertyPathList share(ListBase quasiList) {
		// Only elements that are PropertyPath instances are added. Any other element sets mixed
		// instead.
		UntypedList untyped = quasiList.getUntypedList();
		PropertyPathList result = new PropertyPathList(untyped.length());
		boolean mixed = false;
		int limit = untyped.length();
		for (int i = 0; i < limit; i++) {
			Object value = untyped.get(i);
			if (value instanceof PropertyPath) result.add((PropertyPath)value);
			else mixed = true;
		}
		// The mixed flag tells shareWith that the result omits some elements of the source list.
		result.shareWith(quasiList, mixed);
		return(result);
	}
	
	/**
	 * @return the single item, or throws an error
	 */
	public final PropertyPath single() {
		return(Any_as_data_PropertyPath.cast(getUntypedList().single()));
	}
	
	/**
	 * @param start indicates the first element in the slice
	 *
	 * @return a slice of the list from the given start to the end
	 */
	public final PropertyPathList slice(int start) {
		return(slice(start, Integer.MAX_VALUE));
	}
	
	/**
	 * @param start indicates the first element in the slice, offset; may be negative
	 * @param limit indicates the first element not in the slice, limit; may be negative
	 *
	 * @return a slice of the list from the given offset to the limit
	 */
	public final PropertyPathList slice(int start, int limit) {
		UntypedList untyped = getUntypedList();
		// The bounds may be negative before startRange and endRange resolve them. b - a is the
		// result size.
		int a = untyped.startRange(start);
		int b = untyped.endRange(limit);
		PropertyPathList result = new PropertyPathList(b - a);
		result.getUntypedList().addRange(untyped, a, b);
		return(result);
	}
	
	/**
	 * @param increasing compares two items for the their sort order, either as increasing or decreasing
	 */
    public final void sortBy(Function2<PropertyPath,PropertyPath,Boolean> increasing) {
        // Sorts this list in place. sortedBy() works on a copy.
        sortWith(new OrderBy(increasing));
    }
	
	/**
	 * @return a sorted list of property paths
	 */
	public final PropertyPathList sorted() {
		PropertyPathList copy = copy();
		copy.sort();
		return(copy);
	}
	
	/**
	 * @param increasing compares two items for the their sort order
	 *
	 * @return a sorted list of property paths
	 */
    public final PropertyPathList sortedBy(Function2<PropertyPath,PropertyPath,Boolean> increasing) {
        PropertyPathList copy = copy();
        copy.sortBy(increasing);
        return(copy);
    }
	
	/**
	 * @return a generic list of type PropertyPath
	 */
	public List<PropertyPath> toGeneric() {
		return(new GenericList(this));
	}
	
	// -- Support ----------------------------------------------------
	
	static class OrderBy extends Comparer {
		
		public OrderBy(Function2<PropertyPath,PropertyPath,Boolean> increasing) {
			set_increasing(increasing);
		}
		
		public int compare(Object a, Object b) {
			PropertyPath aa = Any_as_data_PropertyPath.cast(a);
			PropertyPath bb = Any_as_data_PropertyPath.cast(b);
			// The result is 1 when increasing(b, a) holds, otherwise 0, and never negative.
			return(get_increasing().call(bb,aa) ? 1 : 0);
		}
		
		private Function2<PropertyPath,PropertyPath,Boolean> get_increasing() {
			return(CheckProperty.isDefined(this, "_increasing", _increasing_));
		}
		
		private void set_increasing(Function2<PropertyPath,PropertyPath,Boolean> value) {
			_increasing_ = value;
		}
		
		// -- member ---------------------------------------------
		private Function2<PropertyPath,PropertyPath,Boolean> _increasing_;
	}

}
