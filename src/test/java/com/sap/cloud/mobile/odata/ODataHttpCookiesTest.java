/*
 * Checks that HttpCookies.copy gives an independent set, and that addAll merges another set,
 * taking its values while keeping keys the source lacks.
 */
package com.sap.cloud.mobile.odata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sap.cloud.mobile.odata.http.HttpCookies;

import org.junit.Test;

public class ODataHttpCookiesTest {
    @Test
    public void copiesAndMergesCookies() {
        HttpCookies cookies = new HttpCookies();
        cookies.set("session", "abc");
        cookies.set("lang", "en");
        HttpCookies copy = cookies.copy();
        copy.set("session", "xyz");
        copy.remove("lang");
        assertEquals("abc", cookies.get("session"));
        assertNull(copy.get("lang"));
        // The copy has no "lang", yet cookies keeps it: addAll adds and overwrites, and "session"
        // becomes "xyz".
        cookies.addAll(copy);
        assertEquals("xyz", cookies.get("session"));
        // sortedKeys gives names in ascending order, so "lang" comes before "session".
        assertEquals("lang,session", cookies.sortedKeys().join(","));
    }
}
