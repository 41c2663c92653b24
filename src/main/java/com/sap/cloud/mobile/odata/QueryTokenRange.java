package com.sap.cloud.mobile.odata;

/**
 * A range of tokens in a token list: from `start` up to (not including) `end`.
 */
final class QueryTokenRange {
    private final int start;
    private final int end;

    private QueryTokenRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    static QueryTokenRange of(int start, int end) {
        return new QueryTokenRange(start, end);
    }

    int getStart() {
        return start;
    }

    int getEnd() {
        return end;
    }
}
