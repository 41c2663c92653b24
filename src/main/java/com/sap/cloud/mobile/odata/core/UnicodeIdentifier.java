package com.sap.cloud.mobile.odata.core;

/** Provide Unicode identifier functions. */
public abstract class UnicodeIdentifier {
	/** Return true if the specified string is a valid Identifier. */
	public static boolean isValid(String s) {
		if (s.length() == 0)
			return false;

		// A surrogate pair is joined into one code point before it is classified, so a
		// supplementary letter counts as one character. A lone surrogate is tested as a single
		// value.
		for (int L = s.length(), i = 0; i < L; ++i) {
			boolean start = (i == 0);
			int c = s.charAt(i);
			if (UTF16.isHighSurrogate((char)c) && i + 1 < L) {
				char c1 = s.charAt(i + 1);
				if (UTF16.isLowSurrogate(c1)) {
					c = UTF16.combineHighLow((char)c, c1);
					++i; //  Point to low surrogate code unit.
				}
			}
			if (start ? !isValidLeadingCharacter(c) : !isValidCharacter(c))
				return false;
		}

		return true;
	}

	/** Return true if the specified char is part of an Identifier. */
	public static boolean isValidCharacter(int c) {
		return UnicodeClass.isL(c) || UnicodeClass.isNl(c) || UnicodeClass.isNd(c) || UnicodeClass.isMn(c) || UnicodeClass.isMc(c) || UnicodeClass.isPc(c)
				|| UnicodeClass.isCf(c);
	}

	/** Return true if the specified char is a valid leading character of an Identifier. */
	public static boolean isValidLeadingCharacter(int c) {
		// Only underscore, letters (L) and letter numbers (Nl) may lead; digits and combining
		// marks are allowed only after the first code point.
		return c == (int)'_' || UnicodeClass.isL(c) || UnicodeClass.isNl(c);
	}
}
