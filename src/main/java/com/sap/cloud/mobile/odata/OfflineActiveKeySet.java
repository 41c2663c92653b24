/*
 * A typed set of OfflineActiveKey values that stores its elements in the untyped set kept by
 * SetBase. add, has and remove pass straight through to that untyped set. values, sortedValues,
 * addAll and removeAll work on an OfflineActiveKeyList snapshot copied out of a set. The class
 * also holds a DataContext, which must be set through setContext before getContext reads it.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Ignore;

class OfflineActiveKeySet extends SetBase
{
    public final static OfflineActiveKeySet empty = new OfflineActiveKeySet(Integer.MIN_VALUE);

    public OfflineActiveKeySet()
    {
        this(16);
    }

    @SuppressWarnings("this-escape")
    public OfflineActiveKeySet(int capacity)
    {
        super(capacity);
    }

    public void add(OfflineActiveKey value)
    {
        getUntypedSet().add(value);
    }

    public void addAll(OfflineActiveKeySet set)
    {
        // Iterates a snapshot list rather than the live set, so passing this set as its own
        // argument walks a separate copy while adding.
        OfflineActiveKeyList list = set.values();
        for (int index = 0, length = list.length(); index < length; index++)
        {
            add(list.get(index));
        }
    }

    public OfflineActiveKeySet addThis(OfflineActiveKey value)
    {
        add(value);
        return this;
    }

    public static OfflineActiveKeySet concurrent()
    {
        return new OfflineActiveKeySet(Integer.MAX_VALUE);
    }

    public OfflineActiveKeySet copy()
    {
        // The new set is presized to this set's current size and then filled through addAll, which
        // in turn iterates this set's values() snapshot.
        OfflineActiveKeySet newSet = new OfflineActiveKeySet(size());
        newSet.addAll(this);
        return newSet;
    }

    public boolean delete(OfflineActiveKey value)
    {
        // Same call and same boolean result as remove; it exists only under a second name.
        return remove(value);
    }

    private DataContext context_;

    @SuppressWarnings("UnnecessarilyQualified")
    public final DataContext getContext()
    {
        // Unlike a plain getter, the field goes through CheckProperty.isDefined before it is
        // returned, so a context that was never set is not handed back silently.
        return CheckProperty.isDefined(this, "context", context_);
    }

    public boolean has(OfflineActiveKey value)
    {
        return getUntypedSet().has(value);
    }

    public static OfflineActiveKeySet of(OfflineActiveKey ... values)
    {
        // The arguments are first copied into a list sized to their count, and the set is then
        // sized to that list's length before each key is added.
        OfflineActiveKeyList list = new OfflineActiveKeyList(values.length);
        for (OfflineActiveKey value : values)
        {
            list.add(value);
        }
        OfflineActiveKeySet set = new OfflineActiveKeySet(list.length());
        for (int index = 0, length = list.length(); index < length; index++)
        {
            set.add(list.get(index));
        }
        return set;
    }

    public boolean remove(OfflineActiveKey value)
    {
        return getUntypedSet().remove(value);
    }

    public void removeAll(OfflineActiveKeySet set)
    {
        OfflineActiveKeyList list = set.values();
        for (int index = 0, length = list.length(); index < length; index++)
        {
            // Each key's remove result is discarded through Ignore, so the loop carries on
            // whatever remove returns for a key.
            Ignore.valueOf_boolean(remove(list.get(index)));
        }
    }

    public final void setContext(DataContext value)
    {
        context_ = value;
    }

    public OfflineActiveKeyList sortedValues()
    {
        // values() builds a fresh list, so sorting it never reorders or changes the set itself.
        OfflineActiveKeyList list = values();
        list.sort();
        return list;
    }

    public OfflineActiveKeyList values()
    {
        // Presized to size(), then the untyped set copies its contents into the list's untyped
        // storage in one call.
        OfflineActiveKeyList list = new OfflineActiveKeyList(size());
        getUntypedSet().copyValuesTo(list.getUntypedList());
        return list;
    }
}
