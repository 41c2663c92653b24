package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Equality;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * A list of properties.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class PropertyList extends ListBase implements Iterable<Property> {
	
	/**
	 * An empty list of properties.
	 */
	public static final PropertyList empty = new PropertyList(Integer.MIN_VALUE);
	
	/**
	 * Creates an empty list of properties.
	 */
	public PropertyList() {
		// 2 << 1 is 4, so a list made without a capacity preallocates four slots.
		this(2 << 1);
	}
	
	/**
	 * @param capacity preallocated capacity of this list
	 */
	public PropertyList(int capacity) {
		super(capacity);
	}
	
	/**
	 * Add an item.
	 * @param value the item to be added
	 */
	public final void add(Property value) {
		getUntypedList().add(value);
	}
	
	/**
	 * Add all the items from the list.
	 * @param itemList the items to be added
	 */
	public final void addAll(PropertyList itemList) {
		getUntypedList().addAll(itemList.getUntypedList());
	}
	
	/**
	 * Add an item.
	 * @param value the item to be added
	 * @return this
	 */
	public final PropertyList addThis(Property value) {
		add(value);
		return this;
	}
	
	/**
	 * @return the shallow copy of this list
	 */
    public final PropertyList copy() {
    	// With a start of 0, slice() runs to Integer.MAX_VALUE, so every item is taken. The
    	// Property objects are shared with this list, not cloned.
    	return(slice(0));
    }
	
	/**
	 * @param keep returns true to keep the item
	 *
	 * @return all the items for which the keep function returns true
	 */
    public final PropertyList filter(Function1<Property,Boolean> keep) {
        // The preallocation is min(length, 4) no matter how many items the filter keeps. A
        // 100-item list starts its result at 4 slots, and a 3-item list starts at 3.
        int resultCount = length();
        if (resultCount > (2 << 1))
        	resultCount = (2 << 1);
        PropertyList result = new PropertyList(resultCount);

        final int n = length();
        for (int i = 0; i < n; ++i) {
            Property a = get(i);
            if (keep.call(a)) {
                result.add(a);
            }
        }

        return(result);
    }
	
	/**
	 * @return the first item
	 */
	public final Property first() {
		return(Any_as_data_Property.cast(getUntypedList().first()));
	}
	
	/**
	 * @param valueList a generic list of items
	 *
	 * @return a list of items from a generic list
	 */
	public static PropertyList from(List<Property> valueList) {
		// The generic list is routed through share(), so only elements that are Property instances
		// end up in the result.
		return(share(new GenericList(valueList).toAnyList()));
	}
	
	/**
	 * @param index position of the item
	 *
	 * @return the item with the given position
	 */
	public final Property get(int index) {
		return(Any_as_data_Property.cast(getUntypedList().get(index)));
	}
	
	/**
	 * @return a runtime strategy for comparing items
	 */
	public Comparer getComparer() {
		// Orders by property name. sortedByName() depends on this because it simply calls
		// sorted().
		return(OrderByProperty.singleton);
	}
	
	/**
	 * @return a runtime strategy for checking items for equality
	 */
	public Equality getEquality() {
		return(MyEquality.singleton);
	}
	
	/**
	 * @param value the item to be searched
	 *
	 * @return true if the item is in the list
	 */
	public final boolean includes(Property value) {
		return(indexOf(value) != -1);
	}
	
	/**
	 * @param value the item to be searched
	 *
	 * @return the index of the first occurrence of the item, or -1
	 */
	public final int indexOf(Property value) {
		return(indexOf(value, 0));
	}
	
	/**
	 * @param value the item to be searched
	 * @param start the start of searching
	 *
	 * @return the index of the first occurrence of the item, starting at a given position and searching towards the end, or -1
	 */
	public final int indexOf(Property value, int start) {
		return(getUntypedList().indexOf(value, start));
	}
	
	/**
	 * Add all the items from the list.
	 * @param position index where inserted
	 * @param itemList the items to be inserted
	 */
	public final void insertAll(int position, PropertyList itemList) {
		getUntypedList().insertAll(position, itemList.getUntypedList());
	}
	
	/**
	 * Inserts a value into the list.
	 * @param index position where inserted
	 * @param value to be inserted
	 */
	public final void insertAt(int index, Property value) {
		getUntypedList().insertAt(index, value);
	}
	
	/**
	 * @return an iterator over members of this list
	 */
	public Iterator<Property> iterator() {
		return(toGeneric().iterator());
	}
	
	/**
	 * @return the last item
	 */
	public final Property last() {
		return(Any_as_data_Property.cast(getUntypedList().last()));
	}
	
	/**
	 * @param value the item to be searched
	 *
	 * @return the index of the last occurrence of the item, or -1
	 */
	public final int lastIndexOf(Property value) {
		// A start of Integer.MAX_VALUE makes the backward search begin at the end of the list.
		return(lastIndexOf(value, Integer.MAX_VALUE));
	}
	
	/**
	 * @param value the item to be searched
	 * @param start the start of searching
	 *
	 * @return the index of the last occurrence of the item, starting at a given position and searching towards the start, or -1
	 */
	public final int lastIndexOf(Property value, int start) {
		return(getUntypedList().lastIndexOf(value, start));
	}
	
	/**
	 * Literal
	 * @param args the items from which to create a list
	 *
	 * @return the literal list
	 */
	public static PropertyList of(Property... args) {
		// The capacity equals the argument count, so of() with no arguments gives a list of
		// capacity 0.
		PropertyList value = new PropertyList(args.length);
		for (Property arg : args) value.add(arg);
		return(value);
	}
	
	/**
	 * @return a reversed copy of this sequence
	 */
    public PropertyList reversed() {
        // The reversal happens on a copy, so this list keeps its order.
        PropertyList copy = copy();
        copy.reverse();
        return(copy);
	}
	
	/**
	 * Replace the value at the given index.
	 * @param index position index of value
	 * @param value the value
	 */
	public final void set(int index, Property value) {
		getUntypedList().set(index, value);
	}
	
	/**
	 * Share a list of properties from a quasi-list of AnyValue objects, referencing in that list the real elements.
	 * @param quasiList a list of AnyValue objects
	 *
	 * @return a list of properties with an underlying quasi list
	 */
	public static PropertyList share(ListBase quasiList) {
		// Only elements that are Property instances are added to the result. Anything else is
		// skipped and sets the mixed flag. A quasi-list of three values with one non-Property
		// gives two items and mixed set to true.
		UntypedList untyped = quasiList.getUntypedList();
		PropertyList result = new PropertyList(untyped.length());
		boolean mixed = false;
		int limit = untyped.length();
		for (int i = 0; i < limit; i++) {
			Object value = untyped.get(i);
			if (value instanceof Property) result.add((Property)value);
			else mixed = true;
		}
		// The mixed flag tells shareWith that the result does not hold every element of the source
		// list.
		result.shareWith(quasiList, mixed);
		return(result);
	}
	
	/**
	 * @return the single item, or throws an error
	 */
	public final Property single() {
		return(Any_as_data_Property.cast(getUntypedList().single()));
	}
	
	/**
	 * @param start indicates the first element in the slice
	 *
	 * @return a slice of the list from the given start to the end
	 */
	public final PropertyList slice(int start) {
		return(slice(start, Integer.MAX_VALUE));
	}
	
	/**
	 * @param start indicates the first element in the slice, offset; may be negative
	 * @param limit indicates the first element not in the slice, limit; may be negative
	 *
	 * @return a slice of the list from the given offset to the limit
	 */
	public final PropertyList slice(int start, int limit) {
		UntypedList untyped = getUntypedList();
		// startRange and endRange turn start and limit, which may be negative, into bounds a and
		// b. b - a is then the exact capacity of the result.
		int a = untyped.startRange(start);
		int b = untyped.endRange(limit);
		PropertyList result = new PropertyList(b - a);
		result.getUntypedList().addRange(untyped, a, b);
		return(result);
	}
	
	/**
	 * @param increasing compares two items for the their sort order, either as increasing or decreasing
	 */
    public final void sortBy(Function2<Property,Property,Boolean> increasing) {
        // Sorts this list in place. sortedBy() does the same on a copy.
        sortWith(new OrderBy(increasing));
    }
	
	/**
	 * @return a sorted list of properties
	 */
	public final PropertyList sorted() {
		PropertyList copy = copy();
		copy.sort();
		return(copy);
	}
	
	/**
	 * @param increasing compares two items for the their sort order
	 *
	 * @return a sorted list of properties
	 */
    public final PropertyList sortedBy(Function2<Property,Property,Boolean> increasing) {
        PropertyList copy = copy();
        copy.sortBy(increasing);
        return(copy);
    }
	
	/**
	 * @return sorts a list of properties by kind
	 */
	public PropertyList sortedByKind() {
		PropertyList copy = copy();
		copy.sortWith(SortByKind.singleton);
		return(copy);
	}
	
	/**
	 * @return sorts a list of properties by line number
	 */
	public PropertyList sortedByLine() {
		PropertyList copy = copy();
		copy.sortWith(SortByLine.singleton);
		return(copy);
	}
	
	/**
	 * @return sorts a list of properties by name
	 */
	public PropertyList sortedByName() {
		// Same order as sorted(), because the list comparer compares names.
		return(sorted());
	}
	
	/**
	 * @return a generic list of type Property
	 */
	public List<Property> toGeneric() {
		return(new GenericList(this));
	}
	
	/**
	 * @return a list of property names
	 */
	public StringList toNameList() {
		return(List_mapTo_data_PropertyList_StringList.call(this, p -> p.getName()));
	}
	
	/**
	 * @return a PropertyArray from a PropertyList
	 */
	public PropertyArray toPropertyArray() {
		int n = length();
		// The filler Property occupies each slot until the loop replaces it. All n slots are
		// overwritten, so the filler never reaches the caller.
		PropertyArray array = new PropertyArray(n,UNUSED_INITIAL_PROPERTY);
		for (int i = 0; i < n; ++i) {
			array.set(i, get(i));
		}
		return(array);
	}
	
	/**
	 * @return a map of the properties by name
	 */
	public PropertyMap toPropertyMap() {
		return(List_toMap_data_PropertyList_PropertyMap.call(this, (Property p) -> p.getName(), (Property p) -> p));
	}
	
	// -- Support ----------------------------------------------------
	
	static class MyEquality extends Equality {
		
		public static final MyEquality singleton = new MyEquality();
		
		public boolean equal(Object a, Object b) {
			return(NullableObject.equal(a,b));
		}
	}
	
	static class OrderBy extends Comparer {
		
		public OrderBy(Function2<Property,Property,Boolean> increasing) {
			set_increasing(increasing);
		}
		
		public int compare(Object a, Object b) {
			Property aa = Any_as_data_Property.cast(a);
			Property bb = Any_as_data_Property.cast(b);
			// The arguments are passed as (bb, aa). The result is 1 only when increasing(b, a)
			// holds, otherwise 0, and never negative. The sort therefore gets only a "b comes
			// before a" signal.
			return(get_increasing().call(bb,aa) ? 1 : 0);
		}
		
		private Function2<Property,Property,Boolean> get_increasing() {
			return(CheckProperty.isDefined(this, "_increasing", _increasing_));
		}
		
		private void set_increasing(Function2<Property,Property,Boolean> value) {
			_increasing_ = value;
		}
		
		// -- member ---------------------------------------------
		private Function2<Property,Property,Boolean> _increasing_;
	}
	
	static class OrderByProperty extends Comparer {
		
		public static final Comparer singleton = new OrderByProperty();
		
		public int compare(Object a, Object b) {
			Property aa = Any_as_data_Property.cast(a);
			Property bb = Any_as_data_Property.cast(b);
			int result = StringFunction.compareTo(aa.getName(), bb.getName());
			return(result);
		}
	}
	
	/**
	 * Order properties by their kinds: other, key, structural and navigation.
	 * Properties marked as extensions come after the other properties of their kind.
	 * Keys are ordered by source line, the other properties by name.
	 */
	static class SortByKind extends Comparer {
		
		public static final SortByKind singleton = new SortByKind();
		
		public int compare(Object a, Object b) {
			Property aa = Any_as_data_Property.cast(a);
			Property bb = Any_as_data_Property.cast(b);
			
			int aKind = getGrouping(aa);
			int bKind = getGrouping(bb);
			// Groups are 0 to 5, so the difference cannot overflow. Other properties sort first,
			// then keys, structural, structural extensions, navigation and navigation extensions.
			if (aKind != bKind) return(aKind - bKind);
			
			// Keys keep their source-line order. Every other group is ordered by name.
			if (aKind == 1 && bKind == 1) { // the keys
				return(SortByLine.singleton.compare(aa, bb));
			}
			
			String aName = aa.getName();
			String bName = bb.getName();
			return(StringFunction.compareTo(aName, bName));
		}
		
		private int getGrouping(Property property) {
			// The key test comes first, so a key that is also structural lands in group 1, not 2
			// or 3.
			if (property.isKey()) return(1);
			if (property.isStructural()) return(isExtension(property) ? 3 : 2);
			if (property.isNavigation()) return(isExtension(property) ? 5 : 4);
			return(0);
		}
		
		private boolean isExtension(Property property) {
			// A property counts as an extension only if this annotation is present and its value
			// is true. Without the annotation it is false.
			Annotation extension = property.getAnnotations().get("com.sap.cloud.server.odata.cds.v1.Extension");
			if (extension != null) return(extension.valueIsTrue());
			return(false);
		}
	}
	
	/**
	 * Order properties by their source lines, with properties lacking a line number last.
	 * Properties with the same line are ordered by name.
	 */
	static class SortByLine extends Comparer {
		
		public static final SortByLine singleton = new SortByLine();
		
		public int compare(Object a, Object b) {
			Property aa = Any_as_data_Property.cast(a);
			Property bb = Any_as_data_Property.cast(b);
			int aLine = aa.getSourceLine();
			int bLine = bb.getSourceLine();
			// A source line of 0 means the property has no line number.
			boolean aValid = aLine != 0;
			boolean bValid = bLine != 0;
			// If both lines are valid, the order is ascending. If one line is 0, the sign flips so
			// that the 0 goes last. For a = 0 and b = 7 the result is 7, so a follows b. For a = 7
			// and b = 0 it is -7, so a comes first.
			if (aLine != bLine) return(aValid && bValid ? aLine-bLine : bLine-aLine);
			// Equal lines, including two 0s, fall back to ordering by name.
			return(StringFunction.compareTo(aa.getName(), bb.getName()));
		}
	}
	
	private static Property UNUSED_INITIAL_PROPERTY = new Property();

}
