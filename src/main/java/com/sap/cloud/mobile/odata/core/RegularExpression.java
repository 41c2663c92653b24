/*
 * Wraps a pattern compiled once with java.util.regex and keeps its source text for toString; exec
 * finds the first match anywhere in the text, while test requires the whole text to match.
 */
package com.sap.cloud.mobile.odata.core;

import com.sap.cloud.mobile.odata.StringValue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegularExpression {

private String _patternText;
private Pattern _pattern;

public RegularExpression(String pattern) {
    _patternText = pattern;
    _pattern = Pattern.compile(pattern);
    }

/**
 * Returns null when nothing matches, otherwise a list holding groups 1..n as StringValue, without
 * group 0.
 */
public UntypedList exec(String text) {
    Matcher matcher = _pattern.matcher(text);
    if ( matcher.find() ) {
        int nGroups = matcher.groupCount();
        UntypedList list = new UntypedList(nGroups);
        for( int i = 1; i <= nGroups; ++i ) {
            list.add(StringValue.of(matcher.group(i)));
            } 
        return list;
        }
    return null;
    }

public boolean test(String text) {
    return _pattern.matcher(text).matches();
    }

@Override
public String toString() {
    return _patternText;
    }
}
