package com.sap.cloud.mobile.odata.http;

import com.sap.cloud.mobile.odata.StringList;
import com.sap.cloud.mobile.odata.StringMap;
import com.sap.cloud.mobile.odata.core.ReentrantMutex;
import com.sap.cloud.mobile.odata.json.JsonObject;
import com.sap.cloud.mobile.odata.json.JsonString;

/**
 * Collection of HTTP cookies.
 * <p>
 * This is a dynamically sized list of name=value properties
 * that can be attached as cookies to an HTTP request or response.
 * <p>
 * When creating an empty collection you can add properties using {@code set}.
 * You can query a collection using {@code has}, {@code get}, {@code keys}, etc.
 * <p>
 * Use {@code clear} to remove all entries.
 * <p>
 * Use {@code copy} to create a copy of the collection.
 * <p>
 * Use {@code addAll} to add entries from one collection to another.
 * <p>
 * Use {@code concurrent} on an instance to ensure it is thread-safe.
 * <p>
 * A thread-safe collection can be shared between multiple concurrent threads.
 */
public class HttpCookies
{
    /**
     * Uses StringMap.empty as its backing map instead of a new one. Fields start with the mutex
     * enabled, so this shared instance also locks on every call.
     */
    public static final HttpCookies empty = createWithValues(StringMap.empty);

    /**
     * Installs the given map as is, without copying its entries. Only the shared empty instance is
     * built this way.
     */
    private static HttpCookies createWithValues(StringMap value)
    {
        HttpCookies result = new HttpCookies();
        result.values = value;
        return result;
    }

    /**
     * Add all the cookies from the specified collection to this collection.
     *
     * @param values The collection to be added.
     */
    public void addAll(HttpCookies values)
    {
        // Each method tests the flag once to lock and again to unlock, so the flag must not change
        // while a call is running. Calling set below takes this same mutex again while addAll
        // holds it, so the mutex must allow the owning thread to re-enter.
        if (optionalMutexEnabled) { optionalMutex.lock(); }
        try
        {
            // Entries are read from the other collection under that collection's own lock. A name
            // already present here takes the incoming value instead of being added twice.
            StringMap.EntryList entries = values.entries();
            for (int i = 0, n = entries.length(); i < n; ++i)
            {
                StringMap.Entry cookie = entries.get(i);
                set(cookie.getKey(), cookie.getValue());
            }
        }
        finally
        {
            if (optionalMutexEnabled) { optionalMutex.unlock(); }
        }
    }

    /**
     * Delete all cookies from this collection.
     */
    public void clear()
    {
        if (optionalMutexEnabled) { optionalMutex.lock(); }
        try
        {
            values.clear();
        }
        finally
        {
            if (optionalMutexEnabled) { optionalMutex.unlock(); }
        }
    }

    /**
     * Make this collection concurrent for multi-threaded sharing.
     *
     * This is safe to execute even if collection is already concurrent.
     *
     * @return The same collection.
     */
    public HttpCookies concurrent()
    {
        // Synchronizing on this keeps two callers from each installing a different mutex. The flag
        // starts true, so on an instance built by this class the check fails and the call simply
        // returns this.
        synchronized (this)
        {
            if (!optionalMutexEnabled)
            {
                optionalMutex = new ReentrantMutex();
                optionalMutexEnabled = true;
            }
            return this;
        }
    }

    /**
     * Make and return a copy of this collection.
     *
     * @return A copy of this collection.
     */
    public HttpCookies copy()
    {
        if (optionalMutexEnabled) { optionalMutex.lock(); }
        try
        {
            // The copy gets its own map and its own mutex, so later changes to either collection
            // do not reach the other.
            HttpCookies result = new HttpCookies();
            // entries() locks the mutex already held here, which relies on re-entry rather than
            // blocking.
            StringMap.EntryList list = entries();
            for (int i = 0, n = list.length(); i < n; ++i)
            {
                StringMap.Entry entry = list.get(i);
                result.set(entry.getKey(), entry.getValue());
            }
            return result;
        }
        finally
        {
            if (optionalMutexEnabled) { optionalMutex.unlock(); }
        }
    }

    /**
     * Delete the specified cookie.
     *
     * @param name The name of the cookie to delete.
     *
     * @return True if cookie was removed, False if not present.
     */
    public boolean delete(String name)
    {
        return remove(name);
    }

    /**
     * Write all cookie names and values into a new entry list.
     *
     * @return The entry list.
     */
    public StringMap.EntryList entries()
    {
        if (optionalMutexEnabled) { optionalMutex.lock(); }
        try
        {
            return values.entries();
        }
        finally
        {
            if (optionalMutexEnabled) { optionalMutex.unlock(); }
        }
    }

    /**
     * Gets the value of the specified cookie.
     *
     * @param name The name of the cookie to inspect.
     *
     * @return The value, or null if cookie not present.
     */
    public String get(String name)
    {
        // Names are matched exactly as given, with no lower-casing as in HttpHeaders, so "SID" and
        // "sid" are separate cookies.
        if (optionalMutexEnabled) { optionalMutex.lock(); }
        try
        {
            return values.get(name);
        }
        finally
        {
            if (optionalMutexEnabled) { optionalMutex.unlock(); }
        }
    }

    /**
     * Is the specified cookie present?
     *
     * @param name The name of the cookie to inspect.
     *
     * @return True if cookie present.
     */
    public boolean has(String name)
    {
        if (optionalMutexEnabled) { optionalMutex.lock(); }
        try
        {
            return values.has(name);
        }
        finally
        {
            if (optionalMutexEnabled) { optionalMutex.unlock(); }
        }
    }

    /**
     * Is this collection empty?
     *
     * This is effectively the same as {@code size() == 0}.
     */
    public boolean isEmpty()
    {
        // size() takes the lock, so the count is read consistently, but it may be out of date by
        // the time the caller acts on it.
        return size() == 0;
    }

    /**
     * Create a list of all the cookie names in this collection.
     *
     * @return A list of cookie names.
     */
    public StringList keys()
    {
        if (optionalMutexEnabled) { optionalMutex.lock(); }
        try
        {
            return values.keys();
        }
        finally
        {
            if (optionalMutexEnabled) { optionalMutex.unlock(); }
        }
    }

    /**
     * Remove the specified cookie from the collection.
     *
     * @param name Name of cookie to remove.
     *
     * @return True if cookie was present and removed, False if not present.
     */
    public boolean remove(String name)
    {
        if (optionalMutexEnabled) { optionalMutex.lock(); }
        try
        {
            return values.remove(name);
        }
        finally
        {
            if (optionalMutexEnabled) { optionalMutex.unlock(); }
        }
    }

    /**
     * Sets the value of the specified cookie.
     *
     * @param name The name of the cookie to set.
     * @param value The value to assign.
     */
    public void set(String name, String value)
    {
        if (optionalMutexEnabled) { optionalMutex.lock(); }
        try
        {
            values.set(name, value);
        }
        finally
        {
            if (optionalMutexEnabled) { optionalMutex.unlock(); }
        }
    }

    /**
     * Returns count of cookies in this collection.
     *
     * @return The count.
     */
    public int size()
    {
        if (optionalMutexEnabled) { optionalMutex.lock(); }
        try
        {
            return values.size();
        }
        finally
        {
            if (optionalMutexEnabled) { optionalMutex.unlock(); }
        }
    }

    /**
     * Write all cookie names and values into a new sorted entry list.
     *
     * @return The entry list.
     */
    public StringMap.EntryList sortedEntries()
    {
        if (optionalMutexEnabled) { optionalMutex.lock(); }
        try
        {
            return values.sortedEntries();
        }
        finally
        {
            if (optionalMutexEnabled) { optionalMutex.unlock(); }
        }
    }

    /**
     * Create a sorted list of all the cookie names in this collection.
     *
     * @return A list of cookie names.
     */
    public StringList sortedKeys()
    {
        if (optionalMutexEnabled) { optionalMutex.lock(); }
        try
        {
            return values.sortedKeys();
        }
        finally
        {
            if (optionalMutexEnabled) { optionalMutex.unlock(); }
        }
    }

    /*internal*/
    JsonObject toJsonObject()
    {
        if (optionalMutexEnabled) { optionalMutex.lock(); }
        try
        {
            JsonObject result = new JsonObject();
            StringMap.EntryList list = values.entries();
            for (int i = 0, n = list.length(); i < n; ++i)
            {
                StringMap.Entry entry = list.get(i);
                // Each cookie becomes a JSON string keyed by its name, so SID=abc gives
                // {"SID":"abc"}.
                result.set(entry.getKey(), JsonString.of(entry.getValue()));
            }
            return result;
        }
        finally
        {
            if (optionalMutexEnabled) { optionalMutex.unlock(); }
        }
    }

    /**
     * Format this object as a JSON string.
     *
     * @return JSON string.
     */
    @Override public String toString()
    {
        return toJsonObject().toString();
    }

    private StringMap values = new StringMap();

    /**
     * Starts true, so every instance locks on each call until something clears it.
     */
    private boolean optionalMutexEnabled = true;

    private ReentrantMutex optionalMutex = new ReentrantMutex();
}
