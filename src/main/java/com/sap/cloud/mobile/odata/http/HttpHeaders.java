package com.sap.cloud.mobile.odata.http;

import com.sap.cloud.mobile.odata.ConvertDataValue;
import com.sap.cloud.mobile.odata.StringList;
import com.sap.cloud.mobile.odata.StringMap;
import com.sap.cloud.mobile.odata.StructureBase;
import com.sap.cloud.mobile.odata.core.Base64Binary;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.NullableString;
import com.sap.cloud.mobile.odata.core.PearsonHashing;
import com.sap.cloud.mobile.odata.core.ReentrantMutex;
import com.sap.cloud.mobile.odata.core.SchemaFormat;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.UTF8;
import com.sap.cloud.mobile.odata.json.JsonObject;
import com.sap.cloud.mobile.odata.json.JsonString;

/**
 * Headers are kept in two maps keyed by the lower-cased name: names holds the caller's spelling,
 * values holds the value. Both maps must hold the same keys, so set, remove and clear always
 * update them together.
 */
public class HttpHeaders
{
    /**
     * Uses StringMap.empty for both maps instead of new ones.
     */
    public static final HttpHeaders empty = createWithNamesAndValues(StringMap.empty, StringMap.empty);

    private static HttpHeaders createWithNamesAndValues(StringMap names, StringMap values)
    {
        HttpHeaders result = new HttpHeaders();
        result.names = names;
        result.values = values;
        return result;
    }

    /**
     * Add all the headers from the specified collection to this collection.
     *
     * @param headers The collection to be added.
     */
    public void addAll(HttpHeaders headers)
    {
        if (optionalMutexEnabled) { optionalMutex.lock(); }
        try
        {
            // Entries carry the original spellings, and set lower-cases them again. A name already
            // present in any case is replaced and takes the incoming spelling.
            StringMap.EntryList entries = headers.entries();
            for (int i = 0, n = entries.length(); i < n; ++i)
            {
                StringMap.Entry header = entries.get(i);
                set(header.getKey(), header.getValue());
            }
        }
        finally
        {
            if (optionalMutexEnabled) { optionalMutex.unlock(); }
        }
    }

    /**
     * Delete all headers from this collection.
     */
    public void clear()
    {
        if (optionalMutexEnabled) { optionalMutex.lock(); }
        try
        {
            names.clear();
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
    public HttpHeaders concurrent()
    {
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
    public HttpHeaders copy()
    {
        if (optionalMutexEnabled) { optionalMutex.lock(); }
        try
        {
            HttpHeaders result = new HttpHeaders();
            // entries() re-enters the mutex held here. The copy gets its own maps and its own
            // mutex.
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
     * Delete the specified header.
     *
     * @param name The name of the header to delete.
     *
     * @return True if header was removed, False if not present.
     */
    public boolean delete(String name)
    {
        return remove(name);
    }

    public static HttpHeaders emptyIfNull(HttpHeaders object)
    {
        {
            return Default_empty_HttpHeaders.ifNull(object);
        }
    }

    /**
     * Write all header names and values into a new entry list.
     *
     * @return The entry list.
     */
    public StringMap.EntryList entries()
    {
        if (optionalMutexEnabled) { optionalMutex.lock(); }
        try
        {
            StringList keys = keys();
            // Keys here are original spellings, and get lower-cases each one again to find its
            // value.
            StringMap.EntryList result = new StringMap.EntryList(keys.length());
            for (int i = 0, n = keys.length(); i < n; ++i)
            {
                String key = keys.get(i);
                // createEntry takes the value first, then the key.
                result.add(createEntry(NullableString.getValue(get(key)), key));
            }
            return result;
        }
        finally
        {
            if (optionalMutexEnabled) { optionalMutex.unlock(); }
        }
    }

    @Override public boolean equals(Object object)
    {
        if (object instanceof HttpHeaders)
        {
            HttpHeaders holder = (HttpHeaders)object;
            // Compares the JSON text built with lower-cased names, so "Accept" and "ACCEPT" match
            // but values must be identical. hashCode hashes the same text, which keeps it
            // consistent with equals.
            return StringOperator.equal(toStringLowerCaseKeys(), holder.toStringLowerCaseKeys());
        }
        else
        {
            return false;
        }
    }

    /**
     * Gets the value of the specified header.
     *
     * @param name The name of the header to inspect.
     *
     * @return The value, or null if header not present.
     */
    public String get(String name)
    {
        if (optionalMutexEnabled) { optionalMutex.lock(); }
        try
        {
            // The lookup ignores case: get("content-type") finds a header set as "Content-Type".
            String lower = StringFunction.toLowerCase(name);
            return values.get(lower);
        }
        finally
        {
            if (optionalMutexEnabled) { optionalMutex.unlock(); }
        }
    }

    /**
     * Is the specified header present?
     *
     * @param name The name of the header to inspect.
     *
     * @return True if header present.
     */
    public boolean has(String name)
    {
        if (optionalMutexEnabled) { optionalMutex.lock(); }
        try
        {
            String lower = StringFunction.toLowerCase(name);
            return values.has(lower);
        }
        finally
        {
            if (optionalMutexEnabled) { optionalMutex.unlock(); }
        }
    }

    @Override public int hashCode()
    {
        return PearsonHashing.hashString(toStringLowerCaseKeys());
    }

    /**
     * Is this collection empty?
     *
     * This is effectively the same as {@code size() == 0}.
     */
    public boolean isEmpty()
    {
        return size() == 0;
    }

    /**
     * Create a list of all the header names in this collection.
     *
     * @return A list of header names.
     */
    public StringList keys()
    {
        if (optionalMutexEnabled) { optionalMutex.lock(); }
        try
        {
            // Returns the original spellings, whereas sortedKeys returns the lower-cased keys.
            return names.values();
        }
        finally
        {
            if (optionalMutexEnabled) { optionalMutex.unlock(); }
        }
    }

    /**
     * Parse a string as headers and add them to this collection.
     *
     * @param header String to be parsed.
     * @param request Optional HTTP request for updating status code/text.
     */
    public void parse(String header, HttpRequest request)
    {
        // parse holds no lock across the whole run. Each get and set locks on its own, so another
        // thread can see a partly parsed result.
        StringList list = StringList.split(header, "\r\n");
        for (int i = 0, n = list.length(); i < n; ++i)
        {
            String line = list.get(i);
            int colon = StringFunction.indexOf(line, ":");
            if (colon == -1)
            {
                // A line with no colon that starts with HTTP/ is a status line. For "HTTP/1.1 404
                // Not Found" the code is 404 (between the first and second space) and the text is
                // "Not Found". Without a second space, as in "HTTP/1.1 200", the line is skipped,
                // as is any other line with no colon.
                if (StringFunction.startsWith(line, "HTTP/"))
                {
                    int sp1 = StringFunction.indexOf(line, " ");
                    if (sp1 != -1)
                    {
                        sp1 += 1;
                        int sp2 = StringFunction.indexOf(line, " ", sp1);
                        if (sp2 != -1)
                        {
                            int code = SchemaFormat.toInt(StringFunction.substring(line, sp1, sp2));
                            String text = StringFunction.substring(line, sp2 + 1);
                            // With no request, the status is stored in this collection as "status"
                            // and "statusText" headers.
                            if (request != null)
                            {
                                request.setStatus(code);
                                request.setStatusText(text);
                            }
                            else
                            {
                                set("status", IntFunction.toString(code));
                                set("statusText", text);
                            }
                        }
                    }
                }
            }
            else
            {
                // The line is split at the first colon only, so "Host: h:8080" gives the name Host
                // and the value "h:8080".
                String name = StringFunction.trim(StringFunction.substring(line, 0, colon));
                String value = StringFunction.trim(StringFunction.substring(line, colon + 1));
                String old = get(name);
                // A repeated name is merged: "Accept: a" then "Accept: b" gives "a,b", with no
                // space after the comma.
                if (old != null) { value = CharBuffer.join3(old, ",", value); }
                // Lines with an empty name, such as ": x", are dropped.
                if (name.length() != 0) { set(name, value); }
            }
        }
    }

    /**
     * Remove the specified header from the collection.
     *
     * @param name Name of header to remove.
     *
     * @return True if header was present and removed, False if not present.
     */
    public boolean remove(String name)
    {
        if (optionalMutexEnabled) { optionalMutex.lock(); }
        try
        {
            String lower = StringFunction.toLowerCase(name);
            // The result comes from names. The key is removed from values as well so the two maps
            // stay in step.
            boolean result = names.remove(lower);
            Ignore.valueOf_boolean(values.remove(lower));
            return result;
        }
        finally
        {
            if (optionalMutexEnabled) { optionalMutex.unlock(); }
        }
    }

    /**
     * Sets the value of the specified header.
     *
     * @param name The name of the header to set.
     * @param value The value to assign.
     */
    public void set(String name, String value)
    {
        if (optionalMutexEnabled) { optionalMutex.lock(); }
        try
        {
            String lower = StringFunction.toLowerCase(name);
            // The latest spelling replaces any earlier one: set("X-A", ...) then set("x-a", ...)
            // leaves one header, named x-a.
            names.set(lower, name);
            values.set(lower, value);
        }
        finally
        {
            if (optionalMutexEnabled) { optionalMutex.unlock(); }
        }
    }

    /**
     * Returns count of header entries in this collection.
     *
     * @return The count.
     */
    public int size()
    {
        if (optionalMutexEnabled) { optionalMutex.lock(); }
        try
        {
            return names.size();
        }
        finally
        {
            if (optionalMutexEnabled) { optionalMutex.unlock(); }
        }
    }

    /**
     * Write all header names and values into a new sorted entry list.
     *
     * @return The entry collection.
     */
    public StringMap.EntryList sortedEntries()
    {
        if (optionalMutexEnabled) { optionalMutex.lock(); }
        try
        {
            StringList keys = keys();
            StringMap.EntryList result = new StringMap.EntryList(keys.length());
            // Sorting ignores case and works on the original spellings.
            StringList orderedKeys = keys.sortIgnoreCase();
            for (int i = 0, n = orderedKeys.length(); i < n; ++i)
            {
                String key = orderedKeys.get(i);
                result.add(createEntry(NullableString.getValue(get(key)), key));
            }
            return result;
        }
        finally
        {
            if (optionalMutexEnabled) { optionalMutex.unlock(); }
        }
    }

    /**
     * Create a sorted list of the lower-case header names in this collection.
     *
     * @return A list of header names.
     */
    public StringList sortedKeys()
    {
        if (optionalMutexEnabled) { optionalMutex.lock(); }
        try
        {
            return names.sortedKeys();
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
            StringMap.EntryList list = names.entries();
            for (int i = 0, n = list.length(); i < n; ++i)
            {
                StringMap.Entry entry = list.get(i);
                String lower = entry.getKey();
                // JSON keys use the original spelling, so toString shows names as they were set.
                result.set(entry.getValue(), JsonString.of(NullableString.getValue(values.get(lower))));
            }
            return result;
        }
        finally
        {
            if (optionalMutexEnabled) { optionalMutex.unlock(); }
        }
    }

    /*internal*/
    JsonObject toJsonObjectLowerCaseKeys()
    {
        if (optionalMutexEnabled) { optionalMutex.lock(); }
        try
        {
            JsonObject result = new JsonObject();
            StringMap.EntryList list = names.entries();
            for (int i = 0, n = list.length(); i < n; ++i)
            {
                StringMap.Entry entry = list.get(i);
                String name = entry.getKey();
                String original = entry.getValue();
                String value = NullableString.getValue(values.get(name));
                // Lower-casing the original spelling gives the same text as the map key name.
                result.set(StringFunction.toLowerCase(original), JsonString.of(value));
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

    public String toStringLowerCaseKeys()
    {
        return toJsonObjectLowerCaseKeys().toString();
    }

    public HttpHeaders with(String name, String value)
    {
        // Changes this collection and returns it, rather than a copy, so calls can be chained.
        if (optionalMutexEnabled) { optionalMutex.lock(); }
        try
        {
            set(name, value);
            return this;
        }
        finally
        {
            if (optionalMutexEnabled) { optionalMutex.unlock(); }
        }
    }

    public HttpHeaders withClientCredentials(StructureBase data)
    {
        return withData("X-Client-Credentials", data);
    }

    public HttpHeaders withCreateParameters(StructureBase data)
    {
        return withData("X-Create-Parameters", data);
    }

    public HttpHeaders withData(String name, Object data)
    {
        // The value is a base64 data URI of the UTF-8 JSON text: if the JSON is {}, the header
        // value is "data:application/json;base64,e30=".
        return with(name, CharBuffer.join2("data:application/json;base64,", Base64Binary.format(UTF8.toBinary(ConvertDataValue.toJSON(data)))));
    }

    public HttpHeaders withDeleteParameters(StructureBase data)
    {
        return withData("X-Delete-Parameters", data);
    }

    public HttpHeaders withUpdateParameters(StructureBase data)
    {
        return withData("X-Update-Parameters", data);
    }

    private static StringMap.Entry createEntry(String value, String key)
    {
        StringMap.Entry result = new StringMap.Entry();
        result.setValue(value);
        result.setKey(key);
        return result;
    }

    private StringMap names = new StringMap();

    private StringMap values = new StringMap();

    private boolean optionalMutexEnabled = true;

    private ReentrantMutex optionalMutex = new ReentrantMutex();
}
