/*
 * Keeps a typed list of Annotation values, stored in the untyped list of ListBase and cast back
 * with Any_as_data_Annotation on every read. Methods that produce lists, such as copy, slice,
 * filter, reversed, sorted and sortedBy, return new instances, and add, insertAt, set and sortBy
 * change this one. share copies only Annotation items from another list. getComparer supplies
 * SortByName, which orders annotations by term name and then by qualifier. OrderBy turns a
 * caller's boolean function into a Comparer for sortWith.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.StringDefault;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class AnnotationList extends ListBase implements Iterable<Annotation> {
    /**
     * A single shared instance whose constructor gets Integer.MIN_VALUE in place of a real
     * capacity.
     */
    public static final AnnotationList empty = new AnnotationList(Integer.MIN_VALUE);

    public AnnotationList() {
        super(4);
    }

    public AnnotationList(int capacity) {
        super(capacity);
    }

    public final void add(Annotation data) {
        getUntypedList().add(data);
    }

    public final void addAll(AnnotationList srcList) {
        getUntypedList().addAll(srcList.getUntypedList());
    }

    /**
     * Appends and returns this list, so additions can be chained.
     */
    public final AnnotationList addThis(Annotation data) {
        add(data);
        return this;
    }

    /**
     * Copies the whole list by slicing from index 0 with the open end, giving a new list in the
     * same order.
     */
    public final AnnotationList copy() {
        return slice(0);
    }

    public final AnnotationList filter(Function1<Annotation, Boolean> predicate) {
        int count = this.length();
        // The starting capacity is the element count capped at 4: 1 element gives 1, and 12 give
        // 4. Annotations that pass keep their relative order.
        AnnotationList list2 = new AnnotationList(count <= 4 ? count : 4);
        for (int i = 0, n = this.length(); i < n; i += 1) {
            Annotation e = this.get(i);
            if (predicate.call(e)) {
                list2.add(e);
            }
        }
        return list2;
    }

    public final Annotation first() {
        // Takes the element from the untyped list's first(), whose rules cover the empty case.
        return Any_as_data_Annotation.cast(getUntypedList().first());
    }

    public static AnnotationList from(List<Annotation> values) {
        // Goes through GenericList and toAnyList into share, so null entries and entries that are
        // not Annotation are dropped.
        return share(new GenericList<Annotation>(values).toAnyList());
    }

    public final Annotation get(int index) {
        return Any_as_data_Annotation.cast(getUntypedList().get(index));
    }

    /**
     * Supplies the shared SortByName comparer as this list's comparer, in place of the one
     * ListBase would give.
     */
    @Override
    public Comparer getComparer() {
        return SortByName.singleton;
    }

    public final boolean includes(Annotation data) {
        // True only when indexOf finds the element, since absence is reported as -1.
        return indexOf(data) != -1;
    }

    public final int indexOf(Annotation data) {
        return indexOf(data, 0);
    }

    public final int indexOf(Annotation data, int start) {
        return getUntypedList().indexOf(data, start);
    }

    public final void insertAll(int index, AnnotationList srcList) {
        getUntypedList().insertAll(index, srcList.getUntypedList());
    }

    public final void insertAt(int index, Annotation data) {
        getUntypedList().insertAt(index, data);
    }

    @Override
    public Iterator<Annotation> iterator() {
        // Each call creates a GenericList through toGeneric() and iterates it.
        return toGeneric().iterator();
    }

    public final Annotation last() {
        return Any_as_data_Annotation.cast(getUntypedList().last());
    }

    public final int lastIndexOf(Annotation data) {
        // The end bound Integer.MAX_VALUE lies past every index, so the whole list is searched.
        return lastIndexOf(data, 2147483647);
    }

    public final int lastIndexOf(Annotation data, int end) {
        return getUntypedList().lastIndexOf(data, end);
    }

    public static AnnotationList of(Annotation... values) {
        // The capacity is the number of arguments passed.
        AnnotationList list = new AnnotationList(values.length);
        for (Annotation value: values) {
            list.add(value);
        }
        return list;
    }

    public AnnotationList reversed() {
        // A copy is reversed, and this list keeps its order.
        AnnotationList reversed = copy();
        reversed.reverse();
        return reversed;
    }

    public final void set(int index, Annotation data) {
        getUntypedList().set(index, data);
    }

    /**
     * Collects the Annotation items of listBase into a new list in source order. Null or any other
     * type fails instanceof, so it is skipped and sets hasOtherData. For [a1, q, a2] with q not an
     * Annotation, the result is [a1, a2] and the flag is true. shareWith then gets the source and
     * the flag.
     */
    public static AnnotationList share(ListBase listBase) {
        UntypedList source = listBase.getUntypedList();
        int count = source.length();
        AnnotationList list = new AnnotationList(count);
        boolean hasOtherData = false;
        for (int i = 0; i < count; i += 1) {
            Object item = source.get(i);
            if (item instanceof Annotation) {
                list.add((Annotation) item);
            } else {
                hasOtherData = true;
            }
        }
        list.shareWith(listBase, hasOtherData);
        return list;
    }

    public final Annotation single() {
        // Relies on the untyped list's single() for the zero-element and many-element cases.
        return Any_as_data_Annotation.cast(getUntypedList().single());
    }

    public final AnnotationList slice(int begin) {
        // Slices from begin with Integer.MAX_VALUE as the end, taking the rest of the list.
        return slice(begin, 2147483647);
    }

    public final AnnotationList slice(int begin, int end) {
        UntypedList source = getUntypedList();
        // The bounds are adjusted by startRange and endRange, and capacity is n - i; for example,
        // i = 0 and n = 3 give capacity 3 before addRange copies the range.
        int i = source.startRange(begin);
        int n = source.endRange(end);
        AnnotationList list2 = new AnnotationList(n - i);
        list2.getUntypedList().addRange(source, i, n);
        return list2;
    }

    public final void sortBy(Function2<Annotation, Annotation, Boolean> increasing) {
        // Reorders this list in place with an OrderBy around the caller's function. The SortByName
        // comparer from getComparer is not used here.
        sortWith(new OrderBy(increasing));
    }

    public final AnnotationList sorted() {
        // sort() runs on a copy, and this list is left as it was.
        AnnotationList sorted = copy();
        sorted.sort();
        return sorted;
    }

    public final AnnotationList sortedBy(Function2<Annotation, Annotation, Boolean> increasing) {
        // sortBy is applied to a copy, so the caller's ordering affects only the result.
        AnnotationList sorted = copy();
        sorted.sortBy(increasing);
        return sorted;
    }

    static class OrderBy extends Comparer {
        private Function2<Annotation, Annotation, Boolean> _increasing_;

        public OrderBy(Function2<Annotation, Annotation, Boolean> increasing) {
            set_increasing(increasing);
        }
        @Override
        public int compare(Object object1, Object object2) {
            Annotation lhs = Any_as_data_Annotation.cast(object1);
            Annotation rhs = Any_as_data_Annotation.cast(object2);
            // Arguments are swapped: compare(x, y) returns 1 when increasing(y, x) is true and 0
            // otherwise.
            return get_increasing().call(rhs, lhs) ? 1 : 0;
        }
        private Function2<Annotation, Annotation, Boolean> get_increasing() {
            // Returns the stored function through CheckProperty.isDefined, together with this
            // object and the property name.
            return CheckProperty.isDefined(this, "_increasing", this._increasing_);
        }

        private void set_increasing(Function2<Annotation, Annotation, Boolean> value) {
            this._increasing_ = value;
        }
    }
    public List<Annotation> toGeneric() {
        // Exposes the annotations as a java.util.List through a GenericList built from this list.
        return new GenericList<Annotation>(this);
    }
    static class SortByName extends Comparer {
        /**
         * SortByName has no fields, so this one instance is shared and returned by every
         * getComparer call.
         */
        public static final SortByName singleton = new SortByName();
        public SortByName() {
        }
        @Override
        public int compare(Object a, Object b) {
            Annotation ad = Any_as_data_Annotation.cast(a);
            Annotation bd = Any_as_data_Annotation.cast(b);

            // compare term names
            int ret = StringFunction.compareTo(ad.getTerm().getName(), bd.getTerm().getName());
            // A nonzero result from the term names decides the order. Only annotations whose term
            // names compare equal go on to the qualifier, where emptyIfNull makes a null qualifier
            // and an empty one compare alike.
            if (ret != 0) return ret;

            // break ties using the qualifier
            return StringFunction.compareTo(StringDefault.emptyIfNull(ad.getQualifier()), StringDefault.emptyIfNull(bd.getQualifier()));
        }
    }

}
