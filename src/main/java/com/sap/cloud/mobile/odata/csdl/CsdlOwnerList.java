/*
 * Keeps a typed list of CsdlOwner items on top of the untyped storage that ListBase supplies
 * through getUntypedList. Mutators such as add, set and insertAt pass items straight to the
 * untyped list, and accessors read an Object back and narrow it with Any_as_csdl_CsdlOwner.cast.
 * copy, reversed, sorted and sortedBy first slice into a new list and then reorder that new list,
 * so the receiver keeps its order. from and share adapt a java.util.List or another ListBase by
 * keeping only the elements that are CsdlOwner instances.
 */
package com.sap.cloud.mobile.odata.csdl;

import com.sap.cloud.mobile.odata.ListBase;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

class CsdlOwnerList extends ListBase implements Iterable<CsdlOwner> {
    /**
     * Static instance created with Integer.MIN_VALUE as its capacity, a value passed unchanged to
     * the ListBase constructor.
     */
    public static final CsdlOwnerList empty = new CsdlOwnerList(Integer.MIN_VALUE);

    public CsdlOwnerList() {
        this(4);
    }

    public CsdlOwnerList(int initialCapacity) {
        super(initialCapacity);
    }

    public final void add(CsdlOwner item) {
        getUntypedList().add(item);
    }

    public final void addAll(CsdlOwnerList items) {
        getUntypedList().addAll(items.getUntypedList());
    }

    public final CsdlOwnerList addThis(CsdlOwner item) {
        this.add(item);
        return this;
    }

    public final CsdlOwnerList copy() {
        return this.slice(0);
    }

    public final CsdlOwnerList filter(Function1<CsdlOwner,Boolean> pred) {
        int len1 = length();
        // Caps the starting capacity at 4: 10 elements give 4, 2 give 2, none give 0; any further
        // matches grow the list through add.
        final int startSize = len1 > 4 ? 4 : len1;
        final CsdlOwnerList temp = new CsdlOwnerList(startSize);
        for (int x = 0, len = length(); x < len; x++) {
            CsdlOwner item = get(x);
            if (pred.call(item)) {
                temp.add(item);
            }
        }
        return temp;
    }

    public final CsdlOwner first() {
        return Any_as_csdl_CsdlOwner.cast(getUntypedList().first());
    }

    public static CsdlOwnerList from(List<CsdlOwner> items) {
        // Wraps the java.util.List, converts it to untyped form and runs share, so elements that
        // are not CsdlOwner instances are left out.
        return CsdlOwnerList.share((new GenericList<>(items).toAnyList()));
    }

    public final CsdlOwner get(int index) {
        return Any_as_csdl_CsdlOwner.cast(getUntypedList().get(index));
    }

    public final  boolean includes(CsdlOwner item) {
        // Relies on indexOf returning -1 when the item is absent from index 0 onward.
        return indexOf(item) != -1;
    }

    public final int indexOf(CsdlOwner item) {
        return indexOf(item,0);
    }

    public final int indexOf(CsdlOwner item, int start) {
        return getUntypedList().indexOf(item, start);
    }

    public final void insertAll(int index, CsdlOwnerList items) {
        getUntypedList().insertAll(index, items.getUntypedList());
    }

    public final void insertAt(int index, CsdlOwner item) {
        getUntypedList().insertAt(index, item);
    }

    public Iterator<CsdlOwner> iterator() {
        return toGeneric().iterator();
    }

    public final CsdlOwner last() {
        return Any_as_csdl_CsdlOwner.cast(getUntypedList().last());
    }

    public final int lastIndexOf(CsdlOwner item) {
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    public final int lastIndexOf(CsdlOwner item, int start) {
        return getUntypedList().lastIndexOf(item, start);
    }

    public static CsdlOwnerList of(CsdlOwner... items) {
        final CsdlOwnerList temp = new CsdlOwnerList(items.length);
        for (CsdlOwner item : items) { temp.add(item); }
        return temp;
    }

    public CsdlOwnerList reversed(){
        // Reverses a copy, so the caller gets a new list and this one keeps its order.
        final CsdlOwnerList result = copy();
        result.reverse();
        return result;
    }

    public final void set(int index, CsdlOwner item) {
        getUntypedList().set(index, item);
    }

    public static CsdlOwnerList share(ListBase base) {
        final UntypedList source = base.getUntypedList();
        final int len = source.length();
        final CsdlOwnerList mutable = new CsdlOwnerList(len);
        // Stays true only while every source element is a CsdlOwner; any other element sets it to
        // false and is skipped rather than added.
        boolean immutable = true;
        for (int x = 0; x < len; x++) {
            final Object item = source.get(x);
            if (item instanceof CsdlOwner) {
                mutable.add((CsdlOwner) item);
            }
            else {
                immutable = false;
            }
        }
        // Passes true when at least one source element was skipped, and false when all of them
        // were copied across.
        mutable.shareWith(base, !immutable);
        return mutable;
    }

    public final CsdlOwner single() {
        return Any_as_csdl_CsdlOwner.cast(getUntypedList().single());
    }

    public final CsdlOwnerList slice(int start) {
        return slice(start, Integer.MAX_VALUE);
    }

    public final CsdlOwnerList slice(int start, int end) {
        final UntypedList source = getUntypedList();
        // Both bounds pass through startRange and endRange before use, and the new list's capacity
        // is their difference.
        final int sourceStart = source.startRange(start);
        final int sourceEnd = source.endRange(end);
        final CsdlOwnerList temp = new CsdlOwnerList(sourceEnd - sourceStart);
        temp.getUntypedList().addRange(source, sourceStart, sourceEnd);
        return temp;
    }


    public final void sortBy(Function2<CsdlOwner, CsdlOwner, Boolean> cond) {
        this.sortWith(new OrderBy(cond));
    }

    public final CsdlOwnerList sorted() {
        final CsdlOwnerList result = this.copy();
        result.sort();
        return result;
    }

    public final CsdlOwnerList sortedBy(Function2<CsdlOwner, CsdlOwner, Boolean> cond) {
        final CsdlOwnerList result = this.copy();
        result.sortBy(cond);
        return result;
    }

    /**
     * Adapts a two-argument predicate to the integer result that a Comparer returns.
     */
    static class OrderBy extends Comparer {

        public OrderBy(Function2<CsdlOwner, CsdlOwner, Boolean> increasing) {
            set_increasing(increasing);
        }

        public int compare(Object x, Object y) {
            final CsdlOwner lhs = Any_as_csdl_CsdlOwner.cast(x);
            final CsdlOwner rhs = Any_as_csdl_CsdlOwner.cast(y);
            // Calls the predicate with the arguments swapped and returns 1 if it holds, else 0,
            // never a negative value. With cond (a, b) -> a < b, compare(5, 3) calls cond(3, 5),
            // which is true, so the result is 1; compare(3, 5) calls cond(5, 3), which is false,
            // so the result is 0.
            return get_increasing().call(rhs, lhs) ? 1 : 0;
        }

        private Function2<CsdlOwner, CsdlOwner, Boolean> _increasing_;

        private Function2<CsdlOwner, CsdlOwner, Boolean> get_increasing() {
            // Reads the field through CheckProperty.isDefined, passing this object, the name
            // "_increasing" and the stored value.
            return CheckProperty.isDefined(this, "_increasing", _increasing_);
        }

        private void set_increasing(Function2<CsdlOwner, CsdlOwner, Boolean> value) {
            this._increasing_ = value;
        }
    }

    public List<CsdlOwner> toGeneric() {
        return new GenericList<>(this);
    }
}
