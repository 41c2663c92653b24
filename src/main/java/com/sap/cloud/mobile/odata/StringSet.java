/*
 * Keeps a set of strings in SetBase's untyped set, wrapping each member as a StringValue so
 * membership follows StringValue equality and hashing. The bulk operations addAll, removeAll and
 * copy work from a StringList snapshot taken by values, so passing a set to its own addAll or
 * removeAll walks a fixed list.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Ignore;

public class StringSet extends SetBase {
    /**
     * Shared instance built with the Integer.MIN_VALUE capacity.
     */
    public static final StringSet empty = new StringSet(Integer.MIN_VALUE);

    public StringSet() {
        this(16);
    }

    public StringSet(int capacity) {
        super(capacity);
    }

    public void add(String item) {
        // StringValue.of throws UsageException for null, so null is never a member.
        getUntypedSet().add(StringValue.of(item));
    }

    public void addAll(StringSet items) {
        // Takes a snapshot of the other set first, so s.addAll(s) iterates a fixed list rather
        // than the set being changed.
        StringList values = items.values();
        int length = values.length();
        for (int i = 0; i < length; ++i) {
            this.add(values.get(i));
        }
    }

    public StringSet addThis(String item) {
        this.add(item);
        return this;
    }

    public static StringSet concurrent() {
        // Passes Integer.MAX_VALUE unchanged to SetBase as the capacity.
        return new StringSet(Integer.MAX_VALUE);
    }

    public StringSet copy() {
        StringSet result = new StringSet(this.size());
        result.addAll(this);
        return result;
    }

    public boolean delete(String item) {
        return remove(item);
    }

    public boolean has(String item) {
        return getUntypedSet().has(StringValue.of(item));
    }

    public static StringSet of(String... items) {
        // Gathers the arguments in a list, then adds them one at a time; repeated arguments
        // collapse, so of("a","a","b") has two members.
        StringList tmp = new StringList(items.length);
        for (String item : items) tmp.add(item);
        StringSet result = new StringSet(tmp.length());
        int length = tmp.length();
        for (int i = 0; i < length; ++i) {
            String item = tmp.get(i);
            result.add(item);
        }
        return result;
    }

    public boolean remove(String item) {
        return getUntypedSet().remove(StringValue.of(item));
    }

    public void removeAll(StringSet items) {
        StringList values = items.values();
        int length = values.length();
        for (int i = 0; i < length; ++i) {
            // The result telling whether each item was present is discarded through
            // Ignore.valueOf_boolean, so absent items are passed over without error.
            Ignore.valueOf_boolean(this.remove(values.get(i)));
        }
    }


    public StringList sortedValues() {
        StringList result = values();
        result.sort();
        return result;
    }

    public StringList values() {
        StringList result = new StringList(this.size());
        getUntypedSet().copyValuesTo(result.getUntypedList());
        return result;
    }

}
