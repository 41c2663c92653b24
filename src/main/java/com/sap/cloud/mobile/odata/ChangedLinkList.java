/*
 * Gives typed access to ListBase's untyped storage: add stores ChangedLink items, get casts them
 * back, and iteration goes through a GenericList view of this list.
 */
package com.sap.cloud.mobile.odata;

/**
 * A list of ChangedLink items.
 */
public class ChangedLinkList extends ListBase implements Iterable<ChangedLink> {
    /**
     * Shared empty instance, built with capacity Integer.MIN_VALUE instead of the default of 4.
     */
    public static final ChangedLinkList empty = new ChangedLinkList(Integer.MIN_VALUE);

    public ChangedLinkList() {
        this(4);
    }

    public ChangedLinkList(int capacity) {
        super(capacity);
    }

    public final void add(ChangedLink item) {
        getUntypedList().add(item);
    }

    public final ChangedLink get(int index) {
        return (ChangedLink) getUntypedList().get(index);
    }

    @Override
    public java.util.Iterator<ChangedLink> iterator() {
        // Each call wraps this list in a new GenericList and returns that list's iterator.
        return new com.sap.cloud.mobile.odata.core.GenericList<ChangedLink>(this).iterator();
    }
}
