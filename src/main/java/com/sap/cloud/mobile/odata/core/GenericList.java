/*
 * Lets an UntypedList be used through ordinary java.util.List calls. Items pass through wrap on
 * the way in and unwrap on the way out. The base class leaves items unchanged, while each nested
 * Of* subclass converts between a Java type and a library value object through the matching
 * *Value.of and *Value.unwrap. Built from a Java list, the view fills a new UntypedList with
 * wrapped items; built from a ListBase, it uses whatever getUntypedList returns. toAnyList passes
 * that same UntypedList into a new AnyList.
 */
package com.sap.cloud.mobile.odata.core;

import com.sap.cloud.mobile.odata.AnyList;
import com.sap.cloud.mobile.odata.ListBase;

import java.util.AbstractList;
import java.util.List;

/**
 * A <code>java.util.List</code> view of a typed list, or of plain Java items to be turned into one
 * (toAnyList). The Of* classes wrap primitive items as data values.
 */
public class GenericList<T> extends AbstractList<T> {
    /**
     * Every read, write, size and index goes to this one list, so its order and length are the
     * view's.
     */
    private final UntypedList untyped;

    public GenericList(List<T> items) {
        // Sized to items.size() up front, then filled in iteration order. The wrap call dispatches
        // to the subclass override, so an OfInt stores IntValue objects while its own constructor
        // is still pending.
        untyped = new UntypedList(items.size());
        for (T item : items) untyped.add(wrap(item));
    }

    public GenericList(ListBase list) {
        // Nothing is copied here; every later operation acts on the UntypedList that
        // getUntypedList returns.
        untyped = list.getUntypedList();
    }

    /**
     * Converts a Java item to its stored form. The base version is the identity, and each Of*
     * class overrides it.
     */
    protected Object wrap(T item) {
        return item;
    }

    /**
     * Inverse of wrap. Because of erasure the cast checks nothing, so a stored item of the wrong
     * type fails only where the caller uses it as T.
     */
    @SuppressWarnings("unchecked")
    protected T unwrap(Object item) {
        return (T) item;
    }

    /**
     * The items as the storage of a typed list (see the share methods of the typed lists).
     */
    public final AnyList toAnyList() {
        AnyList list = new AnyList(Integer.MIN_VALUE);
        // The AnyList receives this view's own UntypedList through DataInternal.useUntypedList,
        // with no copy made in this method.
        com.sap.cloud.mobile.odata.DataInternal.useUntypedList(list, untyped);
        return list;
    }

    @Override
    public T get(int index) {
        return unwrap(untyped.get(index));
    }

    @Override
    public int size() {
        return untyped.length();
    }

    @Override
    public T set(int index, T item) {
        // The old item is read and unwrapped before the slot is overwritten, because set must
        // return it and afterwards it would be gone.
        T old = get(index);
        untyped.set(index, wrap(item));
        return old;
    }

    @Override
    public void add(int index, T item) {
        // With add(int, T), set and remove overridden, the AbstractList view is both modifiable
        // and resizable; AbstractList's add(T) calls this with index size().
        untyped.insertAt(index, wrap(item));
    }

    @Override
    public T remove(int index) {
        // As in set, the item is fetched and unwrapped before removeAt drops it, so the removed
        // value can be returned.
        T old = get(index);
        untyped.removeAt(index);
        return old;
    }

    /**
     * Integer view with IntValue storage: adding 5 stores IntValue.of(5), and get(i) unwraps it
     * back to 5.
     */
    public static class OfInt extends GenericList<Integer> {
        public OfInt(List<Integer> items) {
            super(items);
        }

        public OfInt(ListBase list) {
            super(list);
        }

        @Override
        protected Object wrap(Integer item) {
            return com.sap.cloud.mobile.odata.IntValue.of(item);
        }

        @Override
        protected Integer unwrap(Object item) {
            return com.sap.cloud.mobile.odata.IntValue.unwrap(item);
        }
    }

    /**
     * Double view: each Double is stored as DoubleValue.of(item) and read back through
     * DoubleValue.unwrap.
     */
    public static class OfDouble extends GenericList<Double> {
        public OfDouble(List<Double> items) {
            super(items);
        }

        public OfDouble(ListBase list) {
            super(list);
        }

        @Override
        protected Object wrap(Double item) {
            return com.sap.cloud.mobile.odata.DoubleValue.of(item);
        }

        @Override
        protected Double unwrap(Object item) {
            return com.sap.cloud.mobile.odata.DoubleValue.unwrap(item);
        }
    }

    /**
     * String view whose slots hold StringValue objects made by StringValue.of and read through
     * StringValue.unwrap.
     */
    public static class OfString extends GenericList<String> {
        public OfString(List<String> items) {
            super(items);
        }

        public OfString(ListBase list) {
            super(list);
        }

        @Override
        protected Object wrap(String item) {
            return com.sap.cloud.mobile.odata.StringValue.of(item);
        }

        @Override
        protected String unwrap(Object item) {
            return com.sap.cloud.mobile.odata.StringValue.unwrap(item);
        }
    }

    /**
     * Short view; items go in through ShortValue.of and come out through ShortValue.unwrap.
     */
    public static class OfShort extends GenericList<Short> {
        public OfShort(List<Short> items) {
            super(items);
        }

        public OfShort(ListBase list) {
            super(list);
        }

        @Override
        protected Object wrap(Short item) {
            return com.sap.cloud.mobile.odata.ShortValue.of(item);
        }

        @Override
        protected Short unwrap(Object item) {
            return com.sap.cloud.mobile.odata.ShortValue.unwrap(item);
        }
    }

    /**
     * Long view that keeps LongValue objects and unwraps them back to Long on every read.
     */
    public static class OfLong extends GenericList<Long> {
        public OfLong(List<Long> items) {
            super(items);
        }

        public OfLong(ListBase list) {
            super(list);
        }

        @Override
        protected Object wrap(Long item) {
            return com.sap.cloud.mobile.odata.LongValue.of(item);
        }

        @Override
        protected Long unwrap(Object item) {
            return com.sap.cloud.mobile.odata.LongValue.unwrap(item);
        }
    }

    /**
     * BigInteger view stored as IntegerValue objects, converted with IntegerValue.of and
     * IntegerValue.unwrap.
     */
    public static class OfInteger extends GenericList<java.math.BigInteger> {
        public OfInteger(List<java.math.BigInteger> items) {
            super(items);
        }

        public OfInteger(ListBase list) {
            super(list);
        }

        @Override
        protected Object wrap(java.math.BigInteger item) {
            return com.sap.cloud.mobile.odata.IntegerValue.of(item);
        }

        @Override
        protected java.math.BigInteger unwrap(Object item) {
            return com.sap.cloud.mobile.odata.IntegerValue.unwrap(item);
        }
    }

    /**
     * Float view; each slot holds FloatValue.of(item) until FloatValue.unwrap turns it back into a
     * Float.
     */
    public static class OfFloat extends GenericList<Float> {
        public OfFloat(List<Float> items) {
            super(items);
        }

        public OfFloat(ListBase list) {
            super(list);
        }

        @Override
        protected Object wrap(Float item) {
            return com.sap.cloud.mobile.odata.FloatValue.of(item);
        }

        @Override
        protected Float unwrap(Object item) {
            return com.sap.cloud.mobile.odata.FloatValue.unwrap(item);
        }
    }

    /**
     * BigDecimal view stored through DecimalValue.of and read through DecimalValue.unwrap.
     */
    public static class OfDecimal extends GenericList<java.math.BigDecimal> {
        public OfDecimal(List<java.math.BigDecimal> items) {
            super(items);
        }

        public OfDecimal(ListBase list) {
            super(list);
        }

        @Override
        protected Object wrap(java.math.BigDecimal item) {
            return com.sap.cloud.mobile.odata.DecimalValue.of(item);
        }

        @Override
        protected java.math.BigDecimal unwrap(Object item) {
            return com.sap.cloud.mobile.odata.DecimalValue.unwrap(item);
        }
    }

    /**
     * Character view whose slots hold CharValue objects, unwrapped back to Character by get.
     */
    public static class OfChar extends GenericList<Character> {
        public OfChar(List<Character> items) {
            super(items);
        }

        public OfChar(ListBase list) {
            super(list);
        }

        @Override
        protected Object wrap(Character item) {
            return com.sap.cloud.mobile.odata.CharValue.of(item);
        }

        @Override
        protected Character unwrap(Object item) {
            return com.sap.cloud.mobile.odata.CharValue.unwrap(item);
        }
    }

    /**
     * Byte view wrapping each item with ByteValue.of and unwrapping with ByteValue.unwrap.
     */
    public static class OfByte extends GenericList<Byte> {
        public OfByte(List<Byte> items) {
            super(items);
        }

        public OfByte(ListBase list) {
            super(list);
        }

        @Override
        protected Object wrap(Byte item) {
            return com.sap.cloud.mobile.odata.ByteValue.of(item);
        }

        @Override
        protected Byte unwrap(Object item) {
            return com.sap.cloud.mobile.odata.ByteValue.unwrap(item);
        }
    }

    /**
     * Boolean view stored as BooleanValue objects and read back through BooleanValue.unwrap.
     */
    public static class OfBoolean extends GenericList<Boolean> {
        public OfBoolean(List<Boolean> items) {
            super(items);
        }

        public OfBoolean(ListBase list) {
            super(list);
        }

        @Override
        protected Object wrap(Boolean item) {
            return com.sap.cloud.mobile.odata.BooleanValue.of(item);
        }

        @Override
        protected Boolean unwrap(Object item) {
            return com.sap.cloud.mobile.odata.BooleanValue.unwrap(item);
        }
    }

    /**
     * byte[] view: each array goes through BinaryValue.of on the way in and BinaryValue.unwrap on
     * the way out.
     */
    public static class OfBinary extends GenericList<byte[]> {
        public OfBinary(List<byte[]> items) {
            super(items);
        }

        public OfBinary(ListBase list) {
            super(list);
        }

        @Override
        protected Object wrap(byte[] item) {
            return com.sap.cloud.mobile.odata.BinaryValue.of(item);
        }

        @Override
        protected byte[] unwrap(Object item) {
            return com.sap.cloud.mobile.odata.BinaryValue.unwrap(item);
        }
    }
}
