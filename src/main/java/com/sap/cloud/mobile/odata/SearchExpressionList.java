package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;

/**
 * Typed view over ListBase's untyped storage, holding SearchExpression elements cast back on every
 * read.
 */
public class SearchExpressionList extends ListBase implements java.lang.Iterable < com.sap.cloud.mobile.odata.SearchExpression > {  

    
    // -----------------------------------------------------------------
    // Constructors
    
    /**
     *  Construct an empty list of {@link com.sap.cloud.mobile.odata.SearchExpression}s.
     */
    public SearchExpressionList() {
        // Four slots is the default starting capacity; the list grows past it as elements are
        // appended.
        this(4); // default initial capacity
    }
    
    /**
     *  Construct an empty list of {@link com.sap.cloud.mobile.odata.SearchExpression}s.
     * 
     *  @param initialCapacity  allocate sufficient memory for storing the initialCapacity number of {@link com.sap.cloud.mobile.odata.SearchExpression}s
     */
    public SearchExpressionList(int initialCapacity) {
        super(initialCapacity);
    }
    
    // -----------------------------------------------------------------
    // Modifying operations
    
    /**
     * 	Appends {@code value}.
     */
    public final void add(SearchExpression value) {
        getUntypedList().add(value);
    }
    
    /**
     * 	Appends each element in {@code values}.      
     */
    public final void addAll(SearchExpressionList values) {
        getUntypedList().addAll(values.getUntypedList());
    }   
    
    /**
     * 	Appends {@code value} and returns {@code this}.
     */
    public final SearchExpressionList addThis(SearchExpression value) {
        add(value);
        return this;
    }
    
    /**
     *  Set the value of the element at {@code at}.
     * 
     * @param at Index of the element to set
     * @param value to set
     * 
     * @throws IndexOutOfRangeException if at is less than 0 or greater than or equal to the length of the list.
     */
    public final void set(int at, SearchExpression value) {
        getUntypedList().set(at, value);
    }
    
    /**
     * 	Returns a copy of {@code this} with the elements in reverse order.
     */
    public SearchExpressionList reversed() {
        SearchExpressionList reversed = copy();
        reversed.reverse();
        return reversed;
    }
    
    // -----------------------------------------------------------------
    // Non-modifying operations
    
    /**
     * 	Returns the first element of {@code this}.  
     * 
     * 	@throws IndexOutOfRangeException if {@code this} is empty.
     */  
    public final SearchExpression first() {
        return Any_as_data_SearchExpression.cast(getUntypedList().first());
    }
    
    /**
     * 	Creates a list from the elements of {@code from}.
     */   
    static public SearchExpressionList from(java.util.List < com.sap.cloud.mobile.odata.SearchExpression > from) {
        // The incoming java.util.List is wrapped and handed to share. Only SearchExpression
        // elements end up in the result.
        return share(new GenericList < com.sap.cloud.mobile.odata.SearchExpression > (from).toAnyList());
    }
    
    /**
     *  Gets the value of the element at {@code at}.      
     *
     * @throws IndexOutOfRangeException if {@code at} is less than 0 
     * or greater than or equal to the length of the array.   
     */  
    public final SearchExpression get(int at) {
        return Any_as_data_SearchExpression.cast(getUntypedList().get(at));
    }
    
    /**
     *  Test whether {@code needle} is an element of {@code this}.      
     */
    public final boolean includes(SearchExpression needle) {
        return (indexOf(needle) != -1);
    }
    
    /**
     * 	Return the index of the first element of {@code this} equal to {@code needle}.
     * 	@return the index 0..(length-1) of the first such element, otherwise -1.
     */
    public final int indexOf(SearchExpression needle) {
        return indexOf(needle, 0);
    }
    
    /** 
     * 	Return the index of the first element of {@code this} equal to {@code needle} after {@code minimum} index.
     * 	@return the index 0..(length-1) of the first such element, otherwise -1   
     */
    public final int indexOf(SearchExpression needle, int minimum) {
        return getUntypedList().indexOf(needle, minimum);
    }
    
    /**
     * 	Insert all {@code values} in the list at {@code at}.
     * 
     *  @param at the index at which {@code values} should appear in the updated list -- {@code at} must be between 0 and the length of the list
     *  @param values to insert
     */
    public final void insertAll(int at, SearchExpressionList values) {
        getUntypedList().insertAll(at, values.getUntypedList());
    }     
    
    /**
     *  Insert {@code value} in the list at {@code at}. Future
     *  accesses to this element will return the new {@code value}.
     * 
     *  @param at the index at which {@code value} should appear in the updated list -- {@code at} must be between 0 and the length of the list
     *  @param value to insert
     */
    public final void insertAt(int at, SearchExpression value) {
        getUntypedList().insertAt(at, value);
    }
    
    /**
     *  Returns an {@link Iterator} over the elements of the list.           
     */
    public Iterator < com.sap.cloud.mobile.odata.SearchExpression > iterator() {
        // Iteration goes through a GenericList built over this list by toGeneric.
        return (this.toGeneric()).iterator();
    }

    /**
     * 	Returns the last element of {@code this}.
     * 	
     * 	@throws IndexOutOfRangeException if {@code this} is empty.
     */
    public final SearchExpression last() {
        return Any_as_data_SearchExpression.cast(getUntypedList().last());
    }
    
    /**
     * 	Return the index of the last element of {@code this} equal to {@code needle}.
     * 	@return the index 0..(length-1) of the last such element, otherwise -1  
     */
    public final int lastIndexOf(SearchExpression needle) {
        // Integer.MAX_VALUE as the maximum puts no upper limit on the backward search, so the
        // whole list is considered.
        return lastIndexOf(needle, Integer.MAX_VALUE);
    }
    
    /**
     * 	Return the index of the last element of {@code this} equal to {@code needle} before {@code maximum} index.
     * 	@return the index 0..(length-1) of the last such element, otherwise -1                
     */
    public final int lastIndexOf(SearchExpression needle, int maximum) {
        return getUntypedList().lastIndexOf(needle,maximum);
    }
    
    /**
     * 	Creates a list of the elements in {@code values}.
     * 
     *  @param values to add
     *	@return a list containing {@code values}. 
     */
    static public SearchExpressionList of(SearchExpression ... values) {
        // Capacity matches the argument count, so filling the list never needs to grow it.
        SearchExpressionList result = new SearchExpressionList(values.length);
        for (com.sap.cloud.mobile.odata.SearchExpression v: values) {
            result.add(v);
        }    
        return result;
    }
    
    /**
     * 	Returns a copy of {@code this} starting at its {@code from} element.
     *
     * @param from start position (inclusive)
     * @return a copy of {@code this} without the elements before {@code from}
     */   
    public final SearchExpressionList slice(int from) {
        // Integer.MAX_VALUE as the exclusive end means "up to the end of the list". The
        // two-argument slice turns it into a real index through endRange.
        return slice(from, Integer.MAX_VALUE);
    }
    
    /**
     * 	Returns the slice of {@code this} up from element {@code from} and as far as element {@code below}.
     *
     * @param from start position (inclusive)
     * @param below end position (exclusive)
     * @return a sublist of {@code this} with the elements between the specified parameters
     */
    public final SearchExpressionList slice(int from, int below) {    
        UntypedList u = this.getUntypedList();
        // Both bounds go through startRange and endRange first. The capacity and the copied range
        // use the adjusted indices.
        int f = u.startRange(from);
        int b = u.endRange(below);
        // b - f is exactly the number of copied elements. For example, f = 0 and b = 3 gives a
        // capacity of 3.
        SearchExpressionList result = new SearchExpressionList(b - f);
        result.getUntypedList().addRange(u,f,b);
        return result;
    }
    
    /**
     * 	Sort the elements of {@code this} in increasing order 
     * 	by {@code increasing}.
     * 
     * 	For a pair of values, v1 and v2, 
     * 	from {@code this}, if {@code increasing} yields {@code true}
     * 	for the pair then v1 will appear before v2 in the result.
     */		
    public final void sortBy(Function2 < com.sap.cloud.mobile.odata.SearchExpression,com.sap.cloud.mobile.odata.SearchExpression,Boolean > increasing) {
        // The boolean predicate is adapted into a Comparer so that the inherited sortWith can use
        // it.
        this.sortWith(new SearchExpressionList.OrderBy(increasing));
    }
    
    /**
     * 	Returns a new list whose elements are the elements of 
     * 	{@code this} in increasing order.
     */
    public final SearchExpressionList sorted() {
        // Sorting happens on a copy, so this list keeps its order.
        SearchExpressionList result = copy();
        result.sort();
        return result;
    }
    
    /**
     * 	Returns a new list whose elements are the elements of {@code this} in 
     * 	increasing order by {@code increasing}.
     * 
     * 	For a pair of values, v1 and v2, 
     * 	from {@code this}, if {@code increasing} yields {@code true}
     * 	for the pair then v1 will appear before v2 in the result.
     */
    public final SearchExpressionList sortedBy(Function2 < com.sap.cloud.mobile.odata.SearchExpression,com.sap.cloud.mobile.odata.SearchExpression,Boolean > increasing) {
        SearchExpressionList result = copy();
        result.sortBy(increasing);
        return result;
    }        
    
    /**
     * 	Returns a {@code List} containing all the elements of 
     * 	{@code this}, in the same order.
     * 
     * @return a list.
     */        
    public java.util.List < com.sap.cloud.mobile.odata.SearchExpression > toGeneric() {
        return new GenericList < com.sap.cloud.mobile.odata.SearchExpression > (this);
    }
    
    // -----------------------------------------------------------------
    // Internal helpers
    
    /**
     * 	Copies the elements of {@code this}.
     *
     * @return a list.
     */
    public final SearchExpressionList copy() {
        // Copies every element into new storage, because slice(0) runs from index 0 to the end.
        return slice(0);
    }
    
    /**
     *  Returns the empty list of {@link com.sap.cloud.mobile.odata.SearchExpression}.    
     */
    public static final SearchExpressionList empty = new SearchExpressionList(Integer.MIN_VALUE);
    
    /**
     * Share the given list
     */ 
    public static SearchExpressionList share(ListBase expressions) {
        // Builds a typed list from any ListBase. Elements that are not SearchExpression are left
        // out, so the result can be shorter than the source.
        UntypedList untyped = expressions.getUntypedList();
        int len = untyped.length();
        SearchExpressionList result = new SearchExpressionList(len);  
        boolean addedUnknownElement = false;   
        for (int i=0; i<len; i++) {
            Object element = untyped.get(i);
            if (element instanceof SearchExpression)  {
                result.add((SearchExpression)element);
            } else {
                // A skipped element is recorded in this flag, which is passed on to shareWith.
                addedUnknownElement = true;
            }
        }
        // Typed elements are added before shareWith is called, so shareWith sees the filled
        // result.
        result.shareWith(expressions,addedUnknownElement);
        return result;
    }
    
    public final SearchExpressionList filter(Function1 < com.sap.cloud.mobile.odata.SearchExpression,Boolean > predicate) {
        int length = length(); 
        // Starting capacity is the length, but no more than 4; the list grows only if more items
        // pass. For a length of 7, it starts with 4 slots.
        SearchExpressionList result = new SearchExpressionList(length <= 4 ? length : 4);
        int len = length();
        for (int i=0; i<len; i++) {
            com.sap.cloud.mobile.odata.SearchExpression item = get(i);
            if (predicate.call(item)) result.add(item);
        }; 
        return result;
    }
    
    /**
     * An ordering for {@link com.sap.cloud.mobile.odata.SearchExpression}s
     * that can be used to sort lists of SearchExpressionList in some desired order.     
     */
    static class OrderBy extends Comparer {
        
        // -----------------------------------------------------------------
        // Private state
        
        private Function2 < com.sap.cloud.mobile.odata.SearchExpression,com.sap.cloud.mobile.odata.SearchExpression,Boolean > _increasing_;
        
        // -----------------------------------------------------------------
        // Constructors       
        
        /**
         * Construct an OrderBy for the given increasing predicate
         */
        public OrderBy(Function2 < com.sap.cloud.mobile.odata.SearchExpression,com.sap.cloud.mobile.odata.SearchExpression,Boolean > increasing) {set_increasing(increasing);}
        
        // -----------------------------------------------------------------
        // Comparer methods
        
        /**
         * @inheritDoc
         */
        public int compare(Object a, Object b) {
            // The result is never negative. When a belongs before b, the pair compares as 0, the
            // same as a tie.
            int result = 0; // 1 only when b must precede a
            SearchExpression x = Any_as_data_SearchExpression.cast(a);
            SearchExpression y = Any_as_data_SearchExpression.cast(b);
            // The arguments are swapped on purpose: this asks whether b belongs before a.
            if ((get_increasing()).call(y,x)) {
                result = 1;
            }
            return result;
        }      
        
        // -----------------------------------------------------------------
        // Private methods
        
        private final Function2 < com.sap.cloud.mobile.odata.SearchExpression,com.sap.cloud.mobile.odata.SearchExpression,Boolean > get_increasing() {return CheckProperty.isDefined(this, "_increasing",_increasing_);}
        
        private final void set_increasing(Function2 < com.sap.cloud.mobile.odata.SearchExpression,com.sap.cloud.mobile.odata.SearchExpression,Boolean > increasing) {_increasing_ = increasing;}
        
    }
    

    public final SearchExpression single() {
        return Any_as_data_SearchExpression.cast(getUntypedList().single());
    }
}
