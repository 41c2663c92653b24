/*
 * Holds a list of CsdlReference objects on the untyped storage that ListBase provides through
 * getUntypedList. Elements go in unchanged through add, set and the insert methods, and come out
 * through Any_as_csdl_CsdlReference.cast. copy, reversed, sorted and sortedBy first build a fresh
 * list by slicing and then work on it, leaving the receiver as it was. Conversions from a
 * java.util.List or another ListBase run through share, which keeps only the elements that are
 * CsdlReference instances.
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

/**
 * A collection of Common Schema Definition Language (CSDL) document references.
 * <br>Definition of CSDL document references.
 *
 */
public class CsdlReferenceList extends ListBase implements Iterable<CsdlReference> {
    public static final CsdlReferenceList empty = new CsdlReferenceList(Integer.MIN_VALUE);

    public CsdlReferenceList() {
        // Defaults to capacity 4, the same cap that filter applies to the starting size of its
        // result.
        this(4);
    }

    public CsdlReferenceList(int initialCapacity) {
        super(initialCapacity);
    }

    public final void add(CsdlReference item) {
        getUntypedList().add(item);
    }

    public final void addAll(CsdlReferenceList items) {
        getUntypedList().addAll(items.getUntypedList());
    }

    /**
     * Adds the item and returns this, so calls can chain, as in list.addThis(a).addThis(b).
     */
    public final CsdlReferenceList addThis(CsdlReference item) {
        this.add(item);
        return this;
    }

    public final CsdlReferenceList copy() {
        return this.slice(0);
    }

    public final CsdlReferenceList filter(Function1<CsdlReference,Boolean> pred) {
        int len1 = length();
        // Never starts larger than 4: a 7-element list gives 4 and a 3-element list gives 3;
        // matches beyond that grow the list through add.
        final int startSize = len1 > 4 ? 4 : len1;
        final CsdlReferenceList temp = new CsdlReferenceList(startSize);
        for (int x = 0, len = length(); x < len; x++) {
            CsdlReference item = get(x);
            if (pred.call(item)) {
                temp.add(item);
            }
        }
        return temp;
    }

    public final CsdlReference first() {
        return Any_as_csdl_CsdlReference.cast(getUntypedList().first());
    }

    public static CsdlReferenceList from(List<CsdlReference> items) {
        // Goes through share, so any element of the input that is not a CsdlReference is dropped.
        return CsdlReferenceList.share((new GenericList<>(items).toAnyList()));
    }

    public final CsdlReference get(int index) {
        return Any_as_csdl_CsdlReference.cast(getUntypedList().get(index));
    }

    public final  boolean includes(CsdlReference item) {
        return indexOf(item) != -1;
    }

    public final int indexOf(CsdlReference item) {
        return indexOf(item,0);
    }

    public final int indexOf(CsdlReference item, int start) {
        return getUntypedList().indexOf(item, start);
    }

    public final void insertAll(int index, CsdlReferenceList items) {
        getUntypedList().insertAll(index, items.getUntypedList());
    }

    public final void insertAt(int index, CsdlReference item) {
        getUntypedList().insertAt(index, item);
    }

    public Iterator<CsdlReference> iterator() {
        return toGeneric().iterator();
    }

    public final CsdlReference last() {
        return Any_as_csdl_CsdlReference.cast(getUntypedList().last());
    }

    public final int lastIndexOf(CsdlReference item) {
        // Integer.MAX_VALUE as start leaves it to the untyped list's lastIndexOf to decide where
        // the backward search begins.
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    public final int lastIndexOf(CsdlReference item, int start) {
        return getUntypedList().lastIndexOf(item, start);
    }

    public static CsdlReferenceList of(CsdlReference... items) {
        final CsdlReferenceList temp = new CsdlReferenceList(items.length);
        for (CsdlReference item : items) { temp.add(item); }
        return temp;
    }

    public CsdlReferenceList reversed(){
        final CsdlReferenceList result = copy();
        result.reverse();
        return result;
    }

    public final void set(int index, CsdlReference item) {
        getUntypedList().set(index, item);
    }

    public static CsdlReferenceList share(ListBase base) {
        final UntypedList source = base.getUntypedList();
        final int len = source.length();
        final CsdlReferenceList mutable = new CsdlReferenceList(len);
        // True only while every source element is a CsdlReference; a foreign element turns it
        // false and is not added.
        boolean immutable = true;
        for (int x = 0; x < len; x++) {
            final Object item = source.get(x);
            if (item instanceof CsdlReference) {
                mutable.add((CsdlReference) item);
            }
            else {
                immutable = false;
            }
        }
        // The flag given to shareWith is true exactly when some source element was skipped.
        mutable.shareWith(base, !immutable);
        return mutable;
    }

    public final CsdlReference single() {
        return Any_as_csdl_CsdlReference.cast(getUntypedList().single());
    }

    public final CsdlReferenceList slice(int start) {
        // Integer.MAX_VALUE as end asks for everything from start onward, as far as endRange
        // allows.
        return slice(start, Integer.MAX_VALUE);
    }

    public final CsdlReferenceList slice(int start, int end) {
        final UntypedList source = getUntypedList();
        final int sourceStart = source.startRange(start);
        final int sourceEnd = source.endRange(end);
        // Sized to the range width, for example 3 when startRange and endRange yield 2 and 5.
        final CsdlReferenceList temp = new CsdlReferenceList(sourceEnd - sourceStart);
        temp.getUntypedList().addRange(source, sourceStart, sourceEnd);
        return temp;
    }


    public final void sortBy(Function2<CsdlReference, CsdlReference, Boolean> cond) {
        // The caller's condition is wrapped in OrderBy and handed to the inherited sortWith.
        this.sortWith(new OrderBy(cond));
    }

    public final CsdlReferenceList sorted() {
        final CsdlReferenceList result = this.copy();
        result.sort();
        return result;
    }

    public final CsdlReferenceList sortedBy(Function2<CsdlReference, CsdlReference, Boolean> cond) {
        final CsdlReferenceList result = this.copy();
        result.sortBy(cond);
        return result;
    }

    static class OrderBy extends Comparer {

        public OrderBy(Function2<CsdlReference, CsdlReference, Boolean> increasing) {
            set_increasing(increasing);
        }

        public int compare(Object x, Object y) {
            final CsdlReference lhs = Any_as_csdl_CsdlReference.cast(x);
            final CsdlReference rhs = Any_as_csdl_CsdlReference.cast(y);
            // Returns only 1 or 0: 1 when the condition holds for (rhs, lhs), that is, when y
            // should come before x. With cond (a, b) -> a.getVersion() < b.getVersion() and
            // versions 4 and 1, compare on the version-4 and version-1 references calls cond on
            // the version-1 and version-4 references, which is true, giving 1.
            return get_increasing().call(rhs, lhs) ? 1 : 0;
        }

        private Function2<CsdlReference, CsdlReference, Boolean> _increasing_;

        private Function2<CsdlReference, CsdlReference, Boolean> get_increasing() {
            // The stored condition is read through CheckProperty.isDefined together with this
            // object and the name "_increasing".
            return CheckProperty.isDefined(this, "_increasing", _increasing_);
        }

        private void set_increasing(Function2<CsdlReference, CsdlReference, Boolean> value) {
            this._increasing_ = value;
        }
    }

    public List<CsdlReference> toGeneric() {
        // Wraps this list in a GenericList view, which iterator relies on.
        return new GenericList<>(this);
    }
}
