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
 * Defines a reference to another Common Schema Definition Language (CSDL) document.
 * <br>
 * Definition of a reference to another CSDL document.
 *
 */
public class CsdlReference {
    /**
     * Gets the CSDL edmx document version.
     * <br>Gets the value as an integer.
     *
     * @return The CSDL edmx document version.
     */
    public final int getVersion() {
        return version_;
    }
    /**
     * Sets the CSDL edmx document version.
     * <br>Sets the value as an integer.
     *
     * @param value The CSDL edmx document version.
     *
     */
    public final void setVersion(int value) {
        version_ = value;
    }
    /**
     * Stays 0 until setVersion is called.
     */
    private int version_ = 0;
    /**
     * Gets the CSDL edmx document uniform resource indicator.
     * <br>Gets the value as a uniform resource indicator.
     *
     * @return The CSDL edmx document uniform resource indicator.
     */
    public final String getUri() {
        return uri_;
    }
    /**
     * Sets the CSDL edmx document uniform resource indicator.
     * <br>Sets the value as a uniform resource indicator.
     *
     * @param value The CSDL edmx document uniform resource indicator.
     */
    public final void setUri(String value) {
        uri_ = value;
    }
    /**
     * Starts as an empty string rather than null.
     */
    private String uri_ = "";
    /**
     * Gets the list of schema includes.
     * <br>Gets the value as a list of CSDL edmx document schema includes.
     *
     * @return The list of schema includes.
     */
    public final IncludeList getIncludes() {
        return includes_;
    }
    /**
     * Sets the list of schema includes.
     * <br>Sets the list of CSDL edmx document schema includes.
     *
     * @param value The CSDL document list of schema includes.
     */
    public final void setIncludes(IncludeList value) {
        // Stores the given list itself, so later changes made through the caller's reference show
        // up in getIncludes. Null is stored as given.
        includes_ = value;
    }
    /**
     * Each reference gets its own list, so adding an include to one reference leaves the others
     * untouched.
     */
    private IncludeList includes_ = new IncludeList();
    /**
     * A collection of vocabulary or external schema includes.
     * <br>Vocabularies or namescope includes.
     *
     */
    public static class IncludeList extends ListBase implements Iterable<Include> {
        /**
         * One instance shared by every caller, built with Integer.MIN_VALUE passed as its capacity
         * argument.
         */
        public static final IncludeList empty = new IncludeList(Integer.MIN_VALUE);

        public IncludeList() {
            this(4);
        }

        public IncludeList(int initialCapacity) {
            super(initialCapacity);
        }

        public final void add(Include item) {
            getUntypedList().add(item);
        }

        public final void addAll(IncludeList items) {
            getUntypedList().addAll(items.getUntypedList());
        }

        public final IncludeList addThis(Include item) {
            this.add(item);
            return this;
        }

        public final IncludeList copy() {
            return this.slice(0);
        }

        public final IncludeList filter(Function1<Include,Boolean> pred) {
            int len1 = length();
            // The starting capacity is capped at 4: filtering 10 includes starts with room for 4,
            // and filtering 3 starts with room for 3.
            final int startSize = len1 > 4 ? 4 : len1;
            final IncludeList temp = new IncludeList(startSize);
            for (int x = 0, len = length(); x < len; x++) {
                Include item = get(x);
                if (pred.call(item)) {
                    temp.add(item);
                }
            }
            return temp;
        }

        public final Include first() {
            return Any_as_csdl_CsdlReference_Include.cast(getUntypedList().first());
        }

        public static IncludeList from(List<Include> items) {
            return IncludeList.share((new GenericList<>(items).toAnyList()));
        }

        public final Include get(int index) {
            return Any_as_csdl_CsdlReference_Include.cast(getUntypedList().get(index));
        }

        public final  boolean includes(Include item) {
            // Relies on indexOf returning -1 for an include that is not present.
            return indexOf(item) != -1;
        }

        public final int indexOf(Include item) {
            return indexOf(item,0);
        }

        public final int indexOf(Include item, int start) {
            return getUntypedList().indexOf(item, start);
        }

        public final void insertAll(int index, IncludeList items) {
            getUntypedList().insertAll(index, items.getUntypedList());
        }

        public final void insertAt(int index, Include item) {
            getUntypedList().insertAt(index, item);
        }

        /**
         * Each call wraps this list in a new GenericList and iterates that.
         */
        public Iterator<Include> iterator() {
            return toGeneric().iterator();
        }

        public final Include last() {
            return Any_as_csdl_CsdlReference_Include.cast(getUntypedList().last());
        }

        public final int lastIndexOf(Include item) {
            // Integer.MAX_VALUE as the start means the search begins at the end of the list.
            return lastIndexOf(item, Integer.MAX_VALUE);
        }

        public final int lastIndexOf(Include item, int start) {
            return getUntypedList().lastIndexOf(item, start);
        }

        public static IncludeList of(Include... items) {
            final IncludeList temp = new IncludeList(items.length);
            for (Include item : items) { temp.add(item); }
            return temp;
        }

        /**
         * Works on a copy, so the order of this list is left unchanged.
         */
        public IncludeList reversed(){
            final IncludeList result = copy();
            result.reverse();
            return result;
        }

        public final void set(int index, Include item) {
            getUntypedList().set(index, item);
        }

        public static IncludeList share(ListBase base) {
            final UntypedList source = base.getUntypedList();
            final int len = source.length();
            final IncludeList mutable = new IncludeList(len);
            boolean immutable = true;
            for (int x = 0; x < len; x++) {
                final Object item = source.get(x);
                // Only Include instances are kept. Null and items of any other type are skipped,
                // and shareWith then receives true.
                if (item instanceof Include) {
                    mutable.add((Include) item);
                }
                else {
                    immutable = false;
                }
            }
            mutable.shareWith(base, !immutable);
            return mutable;
        }

        public final Include single() {
            return Any_as_csdl_CsdlReference_Include.cast(getUntypedList().single());
        }

        public final IncludeList slice(int start) {
            return slice(start, Integer.MAX_VALUE);
        }

        public final IncludeList slice(int start, int end) {
            final UntypedList source = getUntypedList();
            final int sourceStart = source.startRange(start);
            final int sourceEnd = source.endRange(end);
            // Capacity is taken from the bounds after startRange and endRange, not from the raw
            // arguments.
            final IncludeList temp = new IncludeList(sourceEnd - sourceStart);
            temp.getUntypedList().addRange(source, sourceStart, sourceEnd);
            return temp;
        }


        public final void sortBy(Function2<Include, Include, Boolean> cond) {
            this.sortWith(new OrderBy(cond));
        }

        /**
         * Sorts a copy, so this list keeps its order; sortBy, by contrast, sorts in place.
         */
        public final IncludeList sorted() {
            final IncludeList result = this.copy();
            result.sort();
            return result;
        }

        public final IncludeList sortedBy(Function2<Include, Include, Boolean> cond) {
            final IncludeList result = this.copy();
            result.sortBy(cond);
            return result;
        }

        static class OrderBy extends Comparer {

            public OrderBy(Function2<Include, Include, Boolean> increasing) {
                set_increasing(increasing);
            }

            public int compare(Object x, Object y) {
                final Include lhs = Any_as_csdl_CsdlReference_Include.cast(x);
                final Include rhs = Any_as_csdl_CsdlReference_Include.cast(y);
                // The condition gets the arguments swapped, and the result is 1 or 0, never
                // negative. With cond(a, b) = a < b on some key, an x whose key is greater than
                // y's gives 1, so x sorts after y.
                return get_increasing().call(rhs, lhs) ? 1 : 0;
            }

            private Function2<Include, Include, Boolean> _increasing_;

            private Function2<Include, Include, Boolean> get_increasing() {
                return CheckProperty.isDefined(this, "_increasing", _increasing_);
            }

            private void set_increasing(Function2<Include, Include, Boolean> value) {
                this._increasing_ = value;
            }
        }

        public List<Include> toGeneric() {
            return new GenericList<>(this);
        }
    }
    /**
     * Indicates a Common Schema Definition Language (CSDL) edmx document as a reference.
     * <br>Definition of an edmx document reference.
     *
     */
    public static class Include {
        /**
         * Gets the CSDL edmx document reference namespace.
         * <br>Gets the property value as a name.
         *
         * @return The CSDL edmx document reference namespace.
         */
        public final String getNamespace() {
            return namespace_;
        }
        /**
         * Sets the CSDL edmx document reference namespace.
         * <br>Sets the edmx document reference namespace.
         *
         * @param value The edmx document reference namespace.
         */
        public final void setNamespace(String value) {
            namespace_ = value;
        }
        /**
         * Starts as an empty string rather than null.
         */
        private String namespace_ = "";
        /**
         * Gets the CSDL edmx document reference alias.
         * <br>Gets the property value as a name.
         *
         * @return The CSDL edmx document reference alias.
         */
        public final String getAlias() {
            return alias_;
        }
        /**
         * Sets the CSDL edmx document reference alias.
         * <br>Sets the edmx document reference alias.
         *
         * @param value The edmx document reference alias.
         */
        public final void setAlias(String value) {
            alias_ = value;
        }
        /**
         * Unlike the namespace, the alias has no initializer. getAlias therefore returns null for
         * an include whose alias was never set.
         */
        private String alias_;
    }
}
