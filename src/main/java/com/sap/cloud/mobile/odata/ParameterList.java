/*
 * An ordered, typed list of Parameter objects held in ListBase's untyped list. Typed getters cast
 * elements back through Any_as_data_Parameter. The name-based helpers addFormal, remove(String),
 * getRequired and with each scan the list from the start, comparing names with
 * StringOperator.equal. copy, reversed and the sorted variants all build new lists through slice,
 * while copyMutable calls Parameter.copy on every element. Sorting by a caller's boolean
 * "increasing" predicate is adapted to a Comparer by the nested OrderBy class.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * List of Parameters
 * <p>
 * See {@link List}.
 */
public class ParameterList extends ListBase implements Iterable<Parameter>
{
    public final static ParameterList empty = new ParameterList(Integer.MIN_VALUE);

    public ParameterList()
    {
        // The default starting capacity is 4.
        this(4);
    }

    @SuppressWarnings("this-escape")
    public ParameterList(int capacity)
    {
        super(capacity);
    }

    public final void add(Parameter value)
    {
        getUntypedList().add(value);
    }

    public final void addAll(ParameterList list)
    {
        getUntypedList().addAll(list.getUntypedList());
    }

    public void addFormal(String name, DataType valueType)
    {
        // Every parameter already carrying this name is removed first, so afterwards the name
        // appears exactly once, at the end of the list. The new parameter has a name and a type
        // but no value.
        Ignore.valueOf_boolean(remove(name));
        add(_new(name, valueType));
    }

    public final ParameterList addThis(Parameter value)
    {
        add(value);
        return this;
    }

    public final ParameterList copy()
    {
        return slice(0);
    }

    @Override
    public DataValue copyMutable()
    {
        // Each element is replaced by its Parameter.copy, so values are cloned with
        // DataValue.cloneMutable. Facets and annotations are left behind, as Parameter.copy leaves
        // them.
        return List_map_data_ParameterList.call(this, value -> value.copy());
    }

    public final ParameterList filter(Function1<Parameter, Boolean> predicate)
    {
        int capacity = length();
        // This only caps the starting capacity. Filtering 10 parameters, for example, starts the
        // result list with a capacity of 4.
        if (capacity > 4) capacity = 4;
        ParameterList filtered = new ParameterList(capacity);
        for (int index = 0, length = length(); index < length; index++)
        {
            Parameter value = get(index);
            if (predicate.call(value))
            {
                filtered.add(value);
            }
        }
        return filtered;
    }

    public final Parameter first()
    {
        return Any_as_data_Parameter.cast(getUntypedList().first());
    }

    public static ParameterList from(List<Parameter> list)
    {
        // The Java list is wrapped in a GenericList and turned into a ListBase, and share then
        // rebuilds it as a typed list.
        ListBase anyList = new GenericList<>(list).toAnyList();
        return share(anyList);
    }

    public final Parameter get(int index)
    {
        return Any_as_data_Parameter.cast(getUntypedList().get(index));
    }

    public DataValue getRequired(String name)
    {
        // The first parameter whose name matches wins, and its value is returned as it is, which
        // can be null if no value was ever set.
        int index = 0;
        for (int count = length(); index < count; index++)
        {
            Parameter param = get(index);
            if (StringOperator.equal(param.getName(), name))
            {
                return param.getValue();
            }
        }
        // When no name matches, a DataServiceException with status 400 is thrown, and its message
        // names the missing parameter.
        throw DataServiceException.withStatus(400, CharBuffer.join2("Missing required parameter: ", name)).safe();
    }

    public ListBase getRequiredList(String name)
    {
        // The matching value must itself be a ListBase for the cast to succeed.
        return Any_as_data_ListBase.cast(getRequired(name));
    }

    public final boolean includes(Parameter value)
    {
        return indexOf(value) != -1;
    }

    public final int indexOf(Parameter value)
    {
        return indexOf(value, 0);
    }

    public final int indexOf(Parameter value, int startIndex)
    {
        return getUntypedList().indexOf(value, startIndex);
    }

    public final void insertAll(int index, ParameterList values)
    {
        getUntypedList().insertAll(index, values.getUntypedList());
    }

    public final void insertAt(int index, Parameter value)
    {
        getUntypedList().insertAt(index, value);
    }

    @Override
    @SuppressWarnings("NullableProblems")
    public Iterator<Parameter> iterator()
    {
        return toGeneric().iterator();
    }

    public final Parameter last()
    {
        return Any_as_data_Parameter.cast(getUntypedList().last());
    }

    public final int lastIndexOf(Parameter value)
    {
        return lastIndexOf(value, Integer.MAX_VALUE);
    }

    public final int lastIndexOf(Parameter value, int startIndex)
    {
        return getUntypedList().lastIndexOf(value, startIndex);
    }

    public static ParameterList of(Parameter ... values)
    {
        ParameterList list = new ParameterList(values.length);
        for (Parameter value : values)
        {
            list.add(value);
        }
        return list;
    }

    public boolean remove(String name)
    {
        boolean removedAny = false;
        // After removeAt, the later elements shift left, so both index and count step back to
        // re-check the same slot. For example, removing x from [a, x, x, b] removes the x at slot
        // 1, giving [a, x, b], then checks slot 1 again and removes the second x, giving [a, b],
        // and finally checks b.
        for (int index = 0, count = length(); index < count; index++)
        {
            Parameter value = get(index);
            if (StringOperator.equal(value.getName(), name))
            {
                removeAt(index);
                removedAny = true;

                // Repeat with same index for next item.
                index--;
                count--;
            }
        }
        return removedAny;
    }

    public ParameterList reversed()
    {
        ParameterList newList = copy();
        newList.reverse();
        return newList;
    }

    public final void set(int index, Parameter value)
    {
        getUntypedList().set(index, value);
    }

    public static ParameterList share(ListBase list)
    {
        UntypedList untyped = list.getUntypedList();
        int length = untyped.length();
        // Only elements that are Parameter instances are copied across. Anything else, including
        // null, is skipped and sets anyNull, which is then passed to shareWith together with the
        // source list.
        ParameterList newList = new ParameterList(length);
        boolean anyNull = false;
        for (int index = 0; index < length; index++)
        {
            Object any = untyped.get(index);
            if (any instanceof Parameter)
            {
                Parameter element = (Parameter)any;
                newList.add(element);
            }
            else
            {
                anyNull = true;
            }
        }
        newList.shareWith(list, anyNull);
        return newList;
    }

    public final Parameter single()
    {
        return Any_as_data_Parameter.cast(getUntypedList().single());
    }

    public final ParameterList slice(int start)
    {
        return slice(start, Integer.MAX_VALUE);
    }

    public final ParameterList slice(int start, int end)
    {
        UntypedList untyped = getUntypedList();
        // start and end are first normalised by the untyped list's startRange and endRange, and
        // only then used to size and fill the result. slice(0) therefore passes Integer.MAX_VALUE
        // through endRange as well.
        start = untyped.startRange(start);
        end = untyped.endRange(end);
        ParameterList rangeList = new ParameterList(end - start);
        rangeList.getUntypedList().addRange(untyped, start, end);
        return rangeList;
    }

    public final void sortBy(final Function2<Parameter, Parameter, Boolean> increasingBy)
    {
        // The predicate is wrapped in OrderBy so that sortWith receives a Comparer.
        sortWith(new OrderBy(increasingBy));
    }

    public final ParameterList sorted()
    {
        ParameterList newList = copy();
        newList.sort();
        return newList;
    }

    public final ParameterList sortedBy(Function2<Parameter, Parameter, Boolean> increasingBy)
    {
        ParameterList newList = copy();
        newList.sortBy(increasingBy);
        return newList;
    }

    public List<Parameter> toGeneric()
    {
        return new GenericList<>(this);
    }

    public StringList toNameList()
    {
        return List_mapTo_data_ParameterList_StringList.call(this, value -> value.getName());
    }

    public ParameterList with(String name, DataValue value)
    {
        // Unlike addFormal, this does not remove existing parameters with the same name, so
        // duplicates can build up. It returns this so calls can be chained.
        add(_new(name, value));
        return this;
    }

    @SuppressWarnings("UnnecessarilyQualified")
    private static Parameter _new(String name, DataType type)
    {
        Parameter parameter = new Parameter();
        parameter.setName(name);
        parameter.setType(type);
        return parameter;
    }

    @SuppressWarnings("UnnecessarilyQualified")
    private static Parameter _new(String name, DataValue value)
    {
        Parameter parameter = new Parameter();
        parameter.setName(name);
        parameter.setValue(value);
        return parameter;
    }

    static class OrderBy extends Comparer
    {
        public OrderBy(Function2<Parameter, Parameter, Boolean> increasing)
        {
            set_increasing(increasing);
        }

        @Override
        public int compare(Object o1, Object o2)
        {
            Parameter v1 = Any_as_data_Parameter.cast(o1);
            Parameter v2 = Any_as_data_Parameter.cast(o2);
            // Returns 1 when increasing(v2, v1) holds and 0 otherwise, never a negative value. For
            // example, with increasing = a.rank < b.rank, v1 rank 5 and v2 rank 3, call(v2, v1) is
            // true, so the result is 1.
            return get_increasing().call(v2, v1) ? 1 : 0;
        }

        private Function2<Parameter, Parameter, Boolean> _increasing_;

        @SuppressWarnings("UnnecessarilyQualified")
        private Function2<Parameter, Parameter, Boolean> get_increasing()
        {
            // The constructor always sets this field, so the CheckProperty check passes for every
            // OrderBy built through it.
            return CheckProperty.isDefined(this, "_increasing", _increasing_);
        }

        private void set_increasing(Function2<Parameter, Parameter, Boolean> value)
        {
            _increasing_ = value;
        }
    }
}
