package com.sap.cloud.mobile.odata.core;

/** Operate on a CharSequence (e.g., String) as a sequence of Unicode
 *  code points by assembling UTF-16 surrogate pairs.
*/
public class UnicodeIterator {
	private UnicodeIterator(String s) {
		_str = s;
		_count = s.length();
		_i = 0;
	}

	/** Test for additional items in the iterator. */
	public boolean hasNext() {
		return (_i < _count);
	}

	/** Return the next code point and advance the iterator. */
	public int next() {
		int i = _i;
		// Reading past the end throws UndefinedException instead of returning a sentinel, so
		// callers must check hasNext first.
		if (i >= _count)
			throw new UndefinedException();
		
		String s = _str;
		char c = s.charAt(i++);
		// A high surrogate followed by a low one yields one code point and advances by two; an
		// unpaired surrogate is returned as its own char value.
		if (UTF16.isHighSurrogate(c) && i < _count) {
			char c1 = s.charAt(i);
			if (UTF16.isLowSurrogate(c1)) {
				++i;
				_i = i;
				return UTF16.combineHighLow(c, c1);
			}
		}

		_i = i;
		return c;
	}

	/** Return a UnicodeIterator over the specified string. */
	public static UnicodeIterator of(String s) {
		return new UnicodeIterator(s);
	}

	private String _str;

	private int _count = 0;
	private int _i;
}
