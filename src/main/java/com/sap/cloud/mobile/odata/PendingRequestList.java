package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.Logger;
import com.sap.cloud.mobile.odata.core.LoggerFactory;
import com.sap.cloud.mobile.odata.core.UntypedList;
import com.sap.cloud.mobile.odata.json.JsonPretty;

import java.util.Iterator;
import java.util.List;

/**
 * List of pending requests.
 */
public class PendingRequestList extends ListBase implements Iterable<PendingRequest> {
    /**
     * These flags are read by logEntry on every log call, so changing them affects only later log
     * output. By default headers and content are included and credentials are hidden.
     */
    private boolean includeHeaders_ = true;
    private boolean includeContent_ = true;
    private boolean hideCredentials_ = true;

    /**
     * Creates pending request list with initial capacity.
     * @param capacity initial capacity
     */
    public PendingRequestList(int capacity) {
        super(capacity);
    }

    /**
     * Creates list with default capacity.
     */
    public PendingRequestList() {
        this(4);
    }

    public final void add(PendingRequest pendingRequest) {
        getUntypedList().add(pendingRequest);
    }

    /**
     * Adds all items in other to the end of this.
     */
    public final void addAll(PendingRequestList other) {
        getUntypedList().addAll(other.getUntypedList());
    }

    /**
     * Adds value to list, then returns the list.
     */
    public final PendingRequestList addThis(PendingRequest pendingRequest) {
        add(pendingRequest);
        return this;
    }

    /**
     * Creates shallow copy of the list.
     */
    public final PendingRequestList copy() {
        // A new list over the same PendingRequest objects; the requests themselves are not
        // duplicated.
        return slice(0);
    }

    /** Creates list of values matching predicate. */
    public final PendingRequestList filter(Function1<PendingRequest, Boolean> predicate) {
        // The starting capacity is min(length, 4) because the number of matches is not known in
        // advance. For example, a list of 10 gives the result a starting capacity of 4.
        int capacity = length();
        if (capacity > 4) {
            capacity = 4;
        }
        PendingRequestList result = new PendingRequestList(capacity);
        int cLen = length();
        for (int i = 0; i < cLen; i++) {
            PendingRequest req = get(i);
            if (predicate.call(req)) {
                result.add(req);
            }
        }
        return result;
    }

    public final PendingRequest first() {
        return Any_as_data_PendingRequest.cast(getUntypedList().first());
    }

    /**
     * Constructs pending request list from generic list.
     */
    public static PendingRequestList from(List<PendingRequest> items) {
        // The generic list is converted to an untyped list and then passed through share, which
        // leaves non-PendingRequest items out of the typed list.
        return share(new GenericList<PendingRequest>(items).toAnyList());
    }

    public final PendingRequest get(int key) {
        return Any_as_data_PendingRequest.cast(getUntypedList().get(key));
    }

    /** Returns true if the list includes the given request. */
    public final boolean includes(PendingRequest other) {
        return indexOf(other) != -1;
    }

    /** Returns first index where value is found, or -1. */
    public final int indexOf(PendingRequest search) {
        return indexOf(search, 0);
    }

    /** Returns first index where value is found. startKey is inclusive. */
    public final int indexOf(PendingRequest search, int startKey) {
        return getUntypedList().indexOf(search, startKey);
    }

    /** Inserts items starting at ordinal position. */
    public final void insertAll(int where, PendingRequestList items) {
        getUntypedList().insertAll(where, items.getUntypedList());
    }

    public final void insertAt(int where, PendingRequest value) {
        getUntypedList().insertAt(where, value);
    }

    @Override
    public Iterator<PendingRequest> iterator() {
        return toGeneric().iterator();
    }

    public final PendingRequest last() {
        return Any_as_data_PendingRequest.cast(getUntypedList().last());
    }

    /** Returns last index where value is found (searching backwards) */
    public final int lastIndexOf(PendingRequest search) {
        // Integer.MAX_VALUE as endKey puts no upper bound on the search. The untyped list applies
        // its own range limits.
        return lastIndexOf(search, Integer.MAX_VALUE);
    }

    /** Returns last index where value is found before (searching backwards) endKey. */
    public final int lastIndexOf(PendingRequest search, int endKey) {
        return getUntypedList().lastIndexOf(search, endKey);
    }

    /**
     * Writes a header, one pretty-printed JSON entry per request, then a footer, all at the same
     * level. The wrappers below use 1 for error, 2 for warn, 3 for info, 4 for debug and 5 for
     * trace.
     */
    public void log(int level) {
        Logger logger = getLogger();
        logger.log(level, logHeader());
        int cLen = length();
        for (int i = 0; i < cLen; i++) {
            PendingRequest req = get(i);
            logger.log(level, logEntry(req));
        }
        logger.log(level, logFooter());
    }

    public void logDebug() {
        log(4);
    }

    /**
     * Headers, content and credential hiding follow the current flags of this list, not settings
     * of the request.
     */
    private String logEntry(PendingRequest req) {
        return CharBuffer.join2("Pending request:\n",
            JsonPretty.print(req.toJsonObject(true,
            getIncludeHeaders(), getIncludeContent(), getHideCredentials()))
        );
    }

    public void logError() {
        log(1);
    }

    private String logFooter() {
        return "--- End pending requests ---";
    }

    private String logHeader() {
        return "--- Begin pending requests ---";
    }

    public void logInfo() {
        log(3);
    }

    public void logTrace() {
        log(5);
    }

    public void logWarn() {
        log(2);
    }

    /** Constructs a list of supplied number of items. */
    public static PendingRequestList of(PendingRequest... items) {
        PendingRequestList result = new PendingRequestList(items.length);
        for (PendingRequest item : items) {
            result.add(item);
        }
        return result;
    }

    /** Creates new list with values in reverse order. */
    public PendingRequestList reversed() {
        // Reverses a copy, so this list keeps its order.
        PendingRequestList result = copy();
        result.reverse();
        return result;
    }

    /** Sets value at key, which may be in range 0 to length() - 1. */
    public final void set(int key, PendingRequest value) {
        getUntypedList().set(key, value);
    }

    public final void setHideCredentials(boolean hideCredentials) {
        hideCredentials_ = hideCredentials;
    }

    public final void setIncludeContent(boolean includeContent) {
        includeContent_ = includeContent;
    }

    public final void setIncludeHeaders(boolean includeHeaders) {
        includeHeaders_ = includeHeaders;
    }

    /**
     * Constructs pending request list that shares items with a base list.
     */
    public static PendingRequestList share(ListBase base) {
        // Only PendingRequest items go into the typed list. Any other item is skipped and sets
        // generic, which is passed to shareWith along with the base list.
        UntypedList src = base.getUntypedList();
        int len = src.length();
        PendingRequestList result = new PendingRequestList(len);
        boolean generic = false;
        for (int i = 0; i < len; i++) {
            Object obj = src.get(i);
            if (obj instanceof PendingRequest) {
                result.add((PendingRequest)obj);
            } else {
                generic = true;
            }
        }
        result.shareWith(base, generic);
        return result;
    }

    public final PendingRequest single() {
        return Any_as_data_PendingRequest.cast(getUntypedList().single());
    }

    /** Returns slice of array to end. (Creates copy). */
    public final PendingRequestList slice(int start) {
        return slice(start, Integer.MAX_VALUE);
    }

    /** Returns slice of array from start inclusive to end exclusive.
     * Creates copy of values. */
    public final PendingRequestList slice(int start, int endR) {
        UntypedList lst = getUntypedList();
        // The untyped list normalizes both bounds before use. The new capacity is the normalized
        // width, so bounds 2 and 5 give a capacity of 3.
        int startR = lst.startRange(start);
        endR = lst.endRange(endR);
        PendingRequestList result = new PendingRequestList(endR - startR);
        result.getUntypedList().addRange(lst, startR, endR);
        return result;
    }

    /**
     * Sort array by comparison function.
     * @param f function that returns true if its first argument should come before its second.
     */
    public final void sortBy(Function2<PendingRequest, PendingRequest, Boolean> f) {
        // The predicate is wrapped in OrderBy, which turns its boolean into the int result that
        // sortWith expects.
        sortWith(new OrderBy(f));
    }

    /** Creates new array containing sorted values. */
    public final PendingRequestList sorted() {
        PendingRequestList result = copy();
        result.sort();
        return result;
    }

    /** Creates new array containing sorted values. */
    public final PendingRequestList sortedBy(Function2<PendingRequest, PendingRequest, Boolean> attr) {
        PendingRequestList result = copy();
        result.sortBy(attr);
        return result;
    }

    /**
     * Creates a generic list view sharing items with the data list.
     * @return GenericList sharing items with data array
     */
    public List<PendingRequest> toGeneric() {
        return new GenericList<PendingRequest>(this);
    }

    /**
     * Adapts a "comes before" predicate to a Comparer. It returns 1 when the second argument
     * should come before the first and 0 otherwise, and never returns a negative value.
     */
    static class OrderBy extends Comparer {
        @SuppressWarnings("unchecked")
        private final Function2<PendingRequest, PendingRequest, Boolean> get_increasing() {
            return CheckProperty.isDefined(this, "_increasing", _increasing_);
        }
        private final void set_increasing(Function2<PendingRequest, PendingRequest, Boolean> value) {
            _increasing_ = value;
        }
        private Function2<PendingRequest, PendingRequest, Boolean> _increasing_;

        public OrderBy(Function2<PendingRequest, PendingRequest, Boolean> increasing) {
            set_increasing(increasing);
        }

        @Override
        public int compare(Object aAny, Object cAny) {
            PendingRequest a = Any_as_data_PendingRequest.cast(aAny);
            PendingRequest c = Any_as_data_PendingRequest.cast(cAny);
            // Arguments are passed swapped. With x < y as the predicate, compare(5, 3) calls it
            // with (3, 5) and returns 1, and compare(3, 5) returns 0.
            return get_increasing().call(c, a) ? 1 : 0;
        }
    }

    /** Create immutable empty array. */
    public static final PendingRequestList empty = new PendingRequestList(Integer.MIN_VALUE);

    /**
     * This is package-private and set only through setOfflineProvider. It also decides which
     * logger log() writes to.
     */
    final CloudSyncProvider getOfflineProvider() {
        return offlineProvider_;
    }

    final void setOfflineProvider(CloudSyncProvider offlineProvider) {
        offlineProvider_ = offlineProvider;
    }

    private CloudSyncProvider offlineProvider_;

    public final boolean getIncludeHeaders() {
        return includeHeaders_;
    }

    public final boolean getIncludeContent() {
        return includeContent_;
    }

    public final boolean getHideCredentials() {
        return hideCredentials_;
    }

    /**
     * Without an offline provider, logging falls back to the named logger from LoggerFactory.
     */
    private Logger getLogger() {
        CloudSyncProvider offlineOdata = getOfflineProvider();
        return (offlineOdata != null) ? offlineOdata.getLogger() :
            LoggerFactory.getLogger("sap.xs.odata.offline");
    }
}
