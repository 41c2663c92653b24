/*
 * A typed list of DataMethod built on the untyped list kept by ListBase. Each accessor forwards to
 * that list and casts items back to DataMethod. copy, slice, filter, reversed, sorted and sortedBy
 * all return new lists and leave this one as it was. share wraps the untyped list of another
 * ListBase, and the default comparer orders items by method name.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * Specialized List&lt;DataMethod&gt; implementation.
 **/
public class DataMethodList extends ListBase implements Iterable<DataMethod> {

public static final DataMethodList empty = new DataMethodList(Integer.MIN_VALUE);

/**
 * Starts with an initial capacity of 4.
 */
public DataMethodList() {
this(4);
}

public DataMethodList(int capacity) {
super(capacity);
}

public final void add(DataMethod method) { getUntypedList().add(method); }
public final void addAll(DataMethodList list) { getUntypedList().addAll(list.getUntypedList()); }
public final DataMethodList addThis(DataMethod method) { add(method); return this; }
public final DataMethodList copy() { return slice(0); }
public final DataMethodList filter(Function1<DataMethod,Boolean> predicate)
{
int length = length();
// Capacity is capped at 4 and is only a starting size: a 10-item source starts at 4, a 2-item
// source at 2, and more matches are still added.
DataMethodList result = new DataMethodList(length > 4 ? 4 : length);
for (DataMethod item: this)
 if (predicate.call(item)) result.add(item);

return result;
}

public final DataMethod first() { return Any_as_data_DataMethod.cast(getUntypedList().first()); }
/**
 * Wraps the Java list in a GenericList and hands its any-list to share.
 */
public static DataMethodList from(List<DataMethod> list) { return DataMethodList.share(new GenericList<DataMethod>(list).toAnyList()); }
public final DataMethod get(int i) { return Any_as_data_DataMethod.cast(getUntypedList().get(i)); }
@Override
public Comparer getComparer() {
 // Used by sort and sorted: orders items by getName, which is the qualified name.
 return OrderByProperty.singleton;
}
/**
 * indexOf returns -1 when the method is absent.
 */
public final boolean includes(DataMethod method) { return indexOf(method) != -1; }
public final int indexOf(DataMethod method) { return indexOf(method, 0); }
public final int indexOf(DataMethod method, int start) { return getUntypedList().indexOf(method, start); }
public final void insertAll(int index, DataMethodList list) { getUntypedList().insertAll(index, list.getUntypedList()); }
public final void insertAt(int index, DataMethod method) { getUntypedList().insertAt(index, method); }
/**
 * Returns an `Iterator` that provides sequential access to this list's data items.
 **/
@Override
public Iterator<DataMethod> iterator()
{
return toGeneric().iterator();
}

public final DataMethod last() { return Any_as_data_DataMethod.cast(getUntypedList().last()); }
/**
 * Passes Integer.MAX_VALUE as the start so the search covers the whole list, as slice does with
 * its end.
 */
public final int lastIndexOf(DataMethod method) { return lastIndexOf(method, Integer.MAX_VALUE); }
public final int lastIndexOf(DataMethod method, int start) { return getUntypedList().lastIndexOf(method, start); }
public static DataMethodList of(DataMethod... items)
{
DataMethodList result = new DataMethodList(items.length);
for (DataMethod item: items)
 result.add(item);

return result;
}

public DataMethodList reversed()
{
// Reverses a copy, so this list keeps its order.
DataMethodList list = this.copy();
list.reverse();
return list;
}

public final void set(int i, DataMethod method) { getUntypedList().set(i, method); }
/**
 * [Internal] Attach an internal untyped list to this list object.
 *
 * `NOTE:` This method should only be used with caution to avoid
 * undesirable collection sharing.
 **/
public static DataMethodList share(ListBase base)
{
// Copies each DataMethod item into the new list, sets external when any item is of another type,
// and passes both the base and that flag to shareWith. Example: base [m1, "x", m2] gives a result
// holding m1 and m2 with external true.
final UntypedList source = base.getUntypedList();
final int length = source.length();
final DataMethodList result = new DataMethodList(length);
boolean external = false;
for (int i = 0; i < length; i++) {
 final Object value = source.get(i);
 if (value instanceof DataMethod) {
 result.add((DataMethod) value);
 } else {
 external = true;
 }
}
result.shareWith(base, external);
return result;
}

public final DataMethod single() { return Any_as_data_DataMethod.cast(getUntypedList().single()); }
public final DataMethodList slice(int start) { return slice(start, Integer.MAX_VALUE); }
/**
 * startRange and endRange turn the requested bounds into the source's index range, and the result
 * is sized to that range before the items are copied. slice(0) is how copy duplicates the whole
 * list.
 */
public final DataMethodList slice(int start, int end) { final UntypedList source = getUntypedList();   final int start2 = source.startRange(start);   final int end2 = source.endRange(end); final DataMethodList result = new DataMethodList(end2 - start2); result.getUntypedList().addRange(source, start2, end2); return result; }
/**
 * Adapts the boolean "increasing" predicate into a Comparer through OrderBy.
 */
public final void sortBy(Function2<DataMethod,DataMethod,Boolean> increasing) { sortWith(new OrderBy(increasing)); }
public final DataMethodList sorted() { DataMethodList list = this.copy(); list.sort(); return list; }
public final DataMethodList sortedBy(Function2<DataMethod,DataMethod,Boolean> increasing)
{
DataMethodList list = this.copy();
list.sortBy(increasing);
return list;
}

public List<DataMethod> toGeneric()
{
return new GenericList<DataMethod>(this);
}

/**
 * Returns 1 or 0, never negative: with increasing(a,b) true when a's name sorts first, left "b"
 * and right "a" give 1, and left "a" and right "b" give 0.
 */
static class OrderBy extends Comparer {
private Function2<DataMethod,DataMethod,Boolean>  _increasing_;
public  OrderBy(Function2<DataMethod,DataMethod,Boolean> increasing) { set_increasing(increasing); }
@Override
public int compare(Object left, Object right)
{
DataMethod leftMethod = Any_as_data_DataMethod.cast(left);   DataMethod rightMethod = Any_as_data_DataMethod.cast(right);
// 1 when the right item should come before the left one, otherwise 0
return get_increasing().call(rightMethod, leftMethod) ? 1 : 0;
}
   @SuppressWarnings("unchecked")
   private final Function2<DataMethod,DataMethod,Boolean> get_increasing() { return CheckProperty.isDefined(this, "_increasing",_increasing_); }
   private final void set_increasing(Function2<DataMethod,DataMethod,Boolean> newValue) { this._increasing_ = newValue; }
}
/**
 * A single shared instance compares items by getName.
 */
static class OrderByProperty extends Comparer {
public static final Comparer singleton = new OrderByProperty();
@Override
public int compare(Object left, Object right)
{
DataMethod leftMethod = Any_as_data_DataMethod.cast(left);   DataMethod rightMethod = Any_as_data_DataMethod.cast(right);
return StringFunction.compareTo(leftMethod.getName(), rightMethod.getName());
}
}
}
