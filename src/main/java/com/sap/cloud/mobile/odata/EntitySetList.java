package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.MutableBoolean;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.UntypedList;

/** A list of entity sets. */
public class EntitySetList extends ListBase implements java.lang.Iterable<EntitySet> {
    /** A zero-length list. */
    public static final EntitySetList empty = new EntitySetList(Integer.MIN_VALUE);
    /** Adds a value to the list. */
    public final void add(EntitySet value) {
        this.getUntypedList().add(value);
    }
    /** Adds zero or more values to the end of the underlying list. */
    public final void addAll(EntitySetList values) {
        this.getUntypedList().addAll(values.getUntypedList());
    }
    /** Adds a value and returns this. */
    public final EntitySetList addThis(EntitySet value) {
        this.add(value);
        return this;
    }
    /** Returns a shallow copy of this list. */
    public final EntitySetList copy() {
        return this.slice(0);
    }
    /** Returns selected values from this list. */
    public final EntitySetList filter(Function1<EntitySet,Boolean> predicate) {
        // The number of matches is unknown, so the initial capacity is capped at 4 regardless of
        // this list's length.
        int capacity = this.length();
        if (capacity > 4) {
            capacity = 4;
        }        
        EntitySetList result = new EntitySetList(capacity);
        int limit = this.length();
        for (int ix = 0; ix < limit; ++ix) {
            EntitySet item = this.get(ix);
            if (predicate.call(item)) {
                result.add(item);
            }
        }
        return result;
    }
    /** Returns the first value of this list. */
    public final EntitySet first() {
        return Any_as_data_EntitySet.cast(this.getUntypedList().first());
    }
    /** Returns a value of this list. */
    public final EntitySet get(int index) {
        return Any_as_data_EntitySet.cast(this.getUntypedList().get(index));
    }
    /** Determines whether an item appears in this list. */
    public final boolean includes(EntitySet item) {
        return this.indexOf(item) != -1;
    }
    /** Returns the index of an item in this list. */
    public final int indexOf(EntitySet item) {
        return this.indexOf(item, 0);
    }
    /** Returns the index of an item in a sublist of this list. */
    public final int indexOf(EntitySet item, int startIndex) {
        return this.getUntypedList().indexOf(item, startIndex);
    }
    /** Inserts the elements of a collection into the list, starting at a given index. */
    public final void insertAll(int index, EntitySetList values) {
        this.getUntypedList().insertAll(index, values.getUntypedList());
    }
    /** Insert a value at an index of the list. */
    public final void insertAt(int index, EntitySet value) {
        this.getUntypedList().insertAt(index, value);
    }
    /** Returns a new iterator for this list. */
    public java.util.Iterator<EntitySet> iterator() {
        return this.toGeneric().iterator();
    }
    /** Returns the last value of this list. */
    public final EntitySet last() {
        return Any_as_data_EntitySet.cast(this.getUntypedList().last());
    }
    /** Returns the last index of an item in this list. */
    public final int lastIndexOf(EntitySet item) {
        return this.lastIndexOf(item, Integer.MAX_VALUE);
    }
    /** Returns the last index of an item in a sublist of this list. */
    public final int lastIndexOf(EntitySet item, int endIndex) {
        return this.getUntypedList().lastIndexOf(item, endIndex);
    }
    /** Returns the 'localName' member of the constituent entity sets sorted lexicographically. */
    public StringList localNames() {
        // The names are sorted after mapping, so the result order does not follow this list's
        // order.
        StringList result = List_mapTo_data_EntitySetList_StringList.call(this,(EntitySet o_) -> o_.getLocalName());
        result.sort();
        return result;
    }
    /** Constructs a list containing zero or more items. */
    public static EntitySetList of(EntitySet... items) {
        int length = items.length;
        EntitySetList result = new EntitySetList(length);
        for (EntitySet value: items) {
            result.add(value);
        }
        return result;
    }
    /** Returns a list of entity sets in reverse order with respect to this list. */
    public EntitySetList reversed() {
        EntitySetList result = this.copy();
        result.reverse();
        return result;
    }
    /** Sets the value of a member of this list. */
    public final void set(int index, EntitySet value) {
        this.getUntypedList().set(index, value);
    }
    /** Shares structure with a presorted list. */
    public static EntitySetList share(ListBase presorted) {
        // Items that are not EntitySet objects are dropped, and anyForeign reports that to
        // shareWith, so the result can be shorter than the source.
        UntypedList source = presorted.getUntypedList();
        int length = source.length();
        EntitySetList result = new EntitySetList(length);
        boolean anyForeign = false;
        Object item;
        for (int ix = 0; ix < length; ++ix) {
            item = source.get(ix);
            if (item instanceof EntitySet) {
                result.add((EntitySet) item);
            }
            else {
                anyForeign = true;
            }
        }
        result.shareWith(presorted, anyForeign);
        return result;
    }
    /** Returns the only element of a list. */
    public final EntitySet single() {
        return Any_as_data_EntitySet.cast(this.getUntypedList().single());
    }
    /** Returns the elements of this list starting at the given startIndex and continuing to the end of the list. */
    public final EntitySetList slice(int startIndex) {
        return this.slice(startIndex, Integer.MAX_VALUE);
    }
    /** Returns the elements of this list between startIndex (inclusive) and endIndex (exclusive). */
    public final EntitySetList slice(int startIndex, int endIndex) {
        UntypedList self = this.getUntypedList();
        startIndex = self.startRange(startIndex);
        endIndex = self.endRange(endIndex);
        EntitySetList result = new EntitySetList(endIndex - startIndex);
        result.getUntypedList().addRange(self, startIndex, endIndex);
        return result;
    }
    /** Sorts a list in ascending order according to a less-than predicate. */
    public final void sortBy(Function2<EntitySet,EntitySet,Boolean> isLessThan) {
        this.sortWith(new EntitySetList.OrderBy(isLessThan));
    }
    /** Sorts a list in ascending order. */
    public final EntitySetList sorted() {
        EntitySetList result = this.copy();
        result.sort();
        return result;
    }
    /** Sorts a list in ascending order according to a less-than predicate. */
    public final EntitySetList sortedBy(Function2<EntitySet,EntitySet,Boolean> isLessThan) {
        EntitySetList result = this.copy();
        result.sortBy(isLessThan);
        return result;
    }
    /** Returns a generic list view of this list. */
    public java.util.List<EntitySet> toGeneric() {
        return new GenericList<>(this);
    }
    /** Sorts this list topologically by a depth-first search over the path bindings of navigation properties that have foreign keys.
    \returns true if no cycle was found. */
    boolean topSortWithForeignKeys() {
        // Nodes are identified by target path, not by object identity. processed holds completed
        // paths; started holds paths on the current depth-first search stack.
        StringSet processed = new StringSet();
        StringSet started = new StringSet();
        EntitySetList finished = new EntitySetList();
        MutableBoolean cycleFound = new MutableBoolean();
        String targetPath;
        // The outer loop repeats until as many paths are processed as this list has items. The
        // inner loop only starts searches from paths not yet processed or in progress.
        while (processed.size() < this.length()) {
            int limit = this.length();
            for (int ix = 0; ix < limit; ++ix) {
                EntitySet child = this.get(ix);
                targetPath = child.getTargetPath();
                if (!processed.has(targetPath) && !started.has(targetPath)) {
                    // A search can run through path bindings to entity sets reached from this
                    // node, so finished can gain several nodes from one call.
                    this.topVisitWithForeignKeys(child, processed, started, finished, cycleFound);
                }
            }
        }
        // finished is in post-order: a set is added after the sets its foreign-key navigation
        // properties bind to. Reversing puts a referencing set before the set it refers to. For
        // example, if A has a foreign key to B, finished is [B, A] and the list becomes [A, B].
        finished.reverse();
        // finished is a separate list, so clearing this list first does not lose the sorted nodes.
        this.clear();
        this.addAll(finished);
        // A cycle does not stop the sort. The list is still reordered, and only the return value
        // reports the cycle.
        return !cycleFound.getValue();
    }
    /** Sorts or detects cycles in a given entity set for use in top sort.
    \param node is an entity set in the network.
    \param processed is the set of target paths that have been processed already.
    \param started is the set of target paths from which a depth-first search has begun, but not yet completed.
    \param finished is a list of nodes from which a depth-first search has been completed. The order of finished is reverse to that of the topological sort.
    \param cycleFound indicates whether a cycle was detected. */
    private void topVisitWithForeignKeys(EntitySet node, StringSet processed, StringSet started, EntitySetList finished, MutableBoolean cycleFound) {
        String targetPath = node.getTargetPath();
        if (processed.has(targetPath)) {
            return;
        }
        // Reaching a path that is still on the search stack means a cycle. That edge is skipped,
        // and the rest of the search goes on.
        if (started.has(targetPath)) {
            cycleFound.setValue(true);
            return;
        }
        started.add(targetPath);
        PropertyList navProperties = node.getEntityType().getNavigationProperties();
        EntitySet child;
        int limit = navProperties.length();
        for (int ix = 0; ix < limit; ++ix) {
            Property navProperty = navProperties.get(ix);
            // Only navigation properties whose hasForeignKeys() returns exactly 1 are followed.
            if (navProperty.hasForeignKeys() == 1) {
                child = node.getPathBindings().get(navProperty.getName());
                // A navigation property with no path binding under its name contributes no edge.
                if (child != null) {
                    this.topVisitWithForeignKeys(child, processed, started, finished, cycleFound);
                }
            }
        }
        // The path is marked processed before it is removed from started, so it counts as finished
        // and is never reported as a cycle later.
        processed.add(targetPath);
        Ignore.valueOf_boolean(started.remove(targetPath));
        finished.add(node);
    }
    /** Constructs an empty list. */
    public EntitySetList() {
        this(4);
    }
    /** Constructs an empty list with at least the requested capacity. */
    public EntitySetList(int capacity) {
        super(capacity);
    }
    /** Constructs a list from an internal list. */
    public static EntitySetList from(java.util.List<EntitySet> elements) {
        return share(new GenericList<EntitySet>(elements).toAnyList());
    }
    /** Implements a less-than comparison function. */
    static class OrderBy extends Comparer {
        public OrderBy(Function2<EntitySet,EntitySet,Boolean> isLessThan) {
            this.set_increasing(isLessThan);
        }
        public int compare(Object aa, Object bb) {
            EntitySet a = Any_as_data_EntitySet.cast(aa);
            EntitySet b = Any_as_data_EntitySet.cast(bb);
            // The result is 1 only when isLessThan(b, a) holds, otherwise 0, and never negative.
            return this.get_increasing().call(b,a) ? 1 : 0;
        }
        @SuppressWarnings("unchecked")
        private final Function2<EntitySet,EntitySet,Boolean> get_increasing() {
            return CheckProperty.isDefined(this,"_increasing",this._increasing_);
        }
        private final void set_increasing(Function2<EntitySet,EntitySet,Boolean> value) {
            this._increasing_ = value;
        }
        private Function2<EntitySet,EntitySet,Boolean> _increasing_;
    }
    static class OrderByProperty extends Comparer {
        /**
         * This single shared comparer holds no state, so it is safe to reuse across every list's
         * getComparer. It orders by getName, not by local name.
         */
        public static final Comparer singleton = new OrderByProperty();
        public int compare(Object aa, Object bb) {
            EntitySet a = Any_as_data_EntitySet.cast(aa);
            EntitySet b = Any_as_data_EntitySet.cast(bb);
            return StringFunction.compareTo(a.getName(),b.getName());
        }
    }
    /** Returns a comparison function that orders entity sets by name. */
    public Comparer getComparer() {
        return OrderByProperty.singleton;
    }
}
