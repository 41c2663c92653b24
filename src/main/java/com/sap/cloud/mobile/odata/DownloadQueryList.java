/*
 * A typed list of DownloadQuery values built on the untyped list that ListBase holds. Every method
 * reaches the elements through getUntypedList and casts them back with Any_as_data_DownloadQuery.
 * Methods that return a list, such as copy, reversed, sorted, sortedBy, slice and filter, build a
 * new instance and leave the receiver unchanged. By contrast, add, insertAt, set and sortBy change
 * the receiver in place. Logging needs a provider set first through setOfflineProvider, because
 * getOfflineProvider checks that the field is defined; custom sorting wraps a caller's
 * two-argument predicate in the nested OrderBy comparer.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.Logger;
import com.sap.cloud.mobile.odata.core.UntypedList;
import com.sap.cloud.mobile.odata.json.JsonPretty;

/**
 * DownloadQueryList contains a list of instances of
 * {@link DownloadQuery}.
 */
public class DownloadQueryList extends ListBase implements Iterable<DownloadQuery>
{


    public final void add(DownloadQuery value)
    {
        this.getUntypedList().add(value);
    }

    public final void addAll(DownloadQueryList list)
    {
        this.getUntypedList().addAll(list.getUntypedList());
    }

    /**
     * Same as add but returns this, so calls can be chained, as in list.addThis(a).addThis(b).
     */
    public final DownloadQueryList addThis(DownloadQuery value)
    {
        this.add(value);
        return this;
    }

    public final DownloadQueryList copy()
    {
        // A slice from index 0 with no upper bound, so the copy holds every element in the same
        // order and can be reordered or resized without touching this list.
        return this.slice(0);
    }

    public final DownloadQueryList filter(Function1<DownloadQuery,Boolean> includes)
    {
        int len1 = this.length();
        // The starting capacity is the length capped at 4: a 10-element list starts the result at
        // 4, a 2-element list at 2.
        int cap = len1 > 4 ? 4 : len1;
        DownloadQueryList result = new DownloadQueryList(cap);
        int len2 = this.length();
        for (int i = 0; i < len2; i++)
        {
            DownloadQuery value = this.get(i);
            // Elements keep their original order, and only those for which includes returns true
            // are added.
            if (includes.call(value))
            {
                result.add(value);
            }
        }

        return result;
    }

    public final DownloadQuery first()
    {
        return Any_as_data_DownloadQuery.cast(this.getUntypedList().first());
    }

    public static DownloadQueryList from(java.util.List<DownloadQuery> list)
    {
        // The Java list is wrapped as an untyped list and handed to share, which keeps only its
        // DownloadQuery elements.
        return share(new GenericList<DownloadQuery>(list).toAnyList());
    }

    public final DownloadQuery get(int index)
    {
        return Any_as_data_DownloadQuery.cast(this.getUntypedList().get(index));
    }

    public final boolean includes(DownloadQuery value)
    {
        // Membership is an indexOf search from position 0, which gives -1 when the value is
        // absent.
        return this.indexOf(value) != -1;
    }

    public final int indexOf(DownloadQuery value)
    {
        return this.indexOf(value, 0);
    }

    public final int indexOf(DownloadQuery value, int from)
    {
        return this.getUntypedList().indexOf(value, from);
    }

    public final void insertAll(int before, DownloadQueryList list)
    {
        this.getUntypedList().insertAll(before, list.getUntypedList());
    }

    public final void insertAt(int before, DownloadQuery value)
    {
        this.getUntypedList().insertAt(before, value);
    }

    public final DownloadQuery last()
    {
        return Any_as_data_DownloadQuery.cast(this.getUntypedList().last());
    }

    public final int lastIndexOf(DownloadQuery value)
    {
        // Integer.MAX_VALUE is passed as the from position so the backwards search can start at
        // the far end and cover the whole list.
        return this.lastIndexOf(value, Integer.MAX_VALUE);
    }

    public final int lastIndexOf(DownloadQuery value, int from)
    {
        return getUntypedList().lastIndexOf(value, from);
    }

    /**
     * An empty instance of this class.
     */
    public static final DownloadQueryList empty = new DownloadQueryList(Integer.MIN_VALUE);

    public static DownloadQueryList of(DownloadQuery... elements)
    {
        DownloadQueryList list = new DownloadQueryList(elements.length);
        for (DownloadQuery element : elements)
        {
            list.add(element);
        }

        return list;
    }

    public void log(int logType)
    {
        // Throws through CheckProperty before anything is logged if setOfflineProvider was never
        // called.
        Logger logger = getOfflineProvider().getLogger();
        logger.log(logType, logHeader());
        // Each element becomes one entry between a single header line and a single footer line, so
        // an empty list still logs the header and the footer.
        int count = length();
        for (int i = 0; i < count; i++)
            logger.log(logType, logEntry(get(i)));

        logger.log(logType, logFooter());
    }

    public void logDebug()
    {
        log(4);
    }

    private String logEntry(DownloadQuery query)
    {
        // An entry is the label line followed by the query's JSON object as printed by JsonPretty.
        return CharBuffer.join2("Download query:\n", JsonPretty.print(query.toJsonObject()));
    }


    private String logFooter()
    {
        return "--- End download queries ---";
    }

    private String logHeader()
    {
        return "--- Begin download queries ---";
    }

    public void logInfo()
    {
        log(3);
    }

    public void logTrace()
    {
        log(5);
    }

    public DownloadQueryList reversed()
    {
        // Reverses a copy, so this list keeps its order.
        DownloadQueryList result = copy();
        result.reverse();
        return result;
    }

    public final void set(int index, DownloadQuery value)
    {
        this.getUntypedList().set(index, value);
    }

    public static DownloadQueryList share(ListBase anyList)
    {
        UntypedList result0 = anyList.getUntypedList();
        int count = result0.length();
        // The capacity is the full source length, even when some source elements are skipped
        // below.
        DownloadQueryList result = new DownloadQueryList(count);
        boolean hasOther = false;
        for (int i = 0; i < count; i++)
        {
            Object value = result0.get(i);
            // Elements of any other type are left out of the result, and hasOther records that at
            // least one such element was seen before it is passed to shareWith.
            if (value instanceof DownloadQuery)
            {
                result.add((DownloadQuery) value);
            }

            else
            {
                hasOther = true;
            }
        }

        result.shareWith(anyList, hasOther);
        return result;
    }

    /**
     * Returns the single element of this list.
     */
    public final DownloadQuery single()
    {
        return Any_as_data_DownloadQuery.cast(this.getUntypedList().single());
    }

    public final DownloadQueryList slice(int start)
    {
        return this.slice(start, Integer.MAX_VALUE);
    }

    public final DownloadQueryList slice(int start, int end)
    {
        UntypedList list = getUntypedList();
        int start2 = list.startRange(start);
        int end2 = list.endRange(end);
        // The result is sized to end2 - start2 after startRange and endRange have adjusted the
        // requested bounds against this list, which matches the range that addRange copies.
        DownloadQueryList result = new DownloadQueryList(end2 - start2);
        result.getUntypedList().addRange(list, start2, end2);
        return result;
    }

    public final void sortBy(Function2<DownloadQuery,DownloadQuery,Boolean> increasing)
    {
        // Sorts this list in place, using an OrderBy comparer built around the predicate.
        this.sortWith(new DownloadQueryList.OrderBy(increasing));
    }

    public final DownloadQueryList sorted()
    {
        DownloadQueryList result = copy();
        result.sort();
        return result;
    }

    public final DownloadQueryList sortedBy(Function2<DownloadQuery,DownloadQuery,Boolean> increasing)
    {
        DownloadQueryList result = copy();
        result.sortBy(increasing);
        return result;
    }

    public java.util.List<DownloadQuery> toGeneric()
    {
        // The generic view wraps this list itself, so iterator walks these same elements.
        return new GenericList<DownloadQuery>(this);
    }

    @Override
    public java.util.Iterator<DownloadQuery> iterator()
    {
        return toGeneric().iterator();
    }

    public DownloadQueryList()
    {
        this(4);
    }

    public DownloadQueryList(int capacity)
    {
        super(capacity);
    }
    /**
     * Provider whose logger is used by log; it stays null until setOfflineProvider is called.
     */
    private CloudSyncProvider offlineProvider_;

    final CloudSyncProvider getOfflineProvider()
    {
        return CheckProperty.isDefined(this, "offlineProvider",
                this.offlineProvider_);
    }

    final void setOfflineProvider(CloudSyncProvider value)
    {
        this.offlineProvider_ = value;
    }

    static class OrderBy extends Comparer
    {
        public OrderBy(Function2<DownloadQuery,DownloadQuery,Boolean> increasing)
        {
            set_increasing(increasing);
        }
        private Function2<DownloadQuery,DownloadQuery,Boolean> _increasing_;

        @SuppressWarnings("unchecked")
        private final Function2<DownloadQuery,DownloadQuery,Boolean> get_increasing()
        {
            return CheckProperty.isDefined(this, "_increasing",
                    this._increasing_);
        }

        private final void set_increasing(Function2<DownloadQuery,DownloadQuery,Boolean> value)
        {
            this._increasing_ = value;
        }

        @Override
        public int compare(Object x, Object y)
        {
            DownloadQuery x1 = Any_as_data_DownloadQuery.cast(x);
            DownloadQuery y1 = Any_as_data_DownloadQuery.cast(y);
            // The arguments are swapped: the result is 1 when increasing(y, x) is true and 0
            // otherwise, and it is never negative.
            return get_increasing().call(y1, x1) ? 1 : 0;
        }

    }
}
