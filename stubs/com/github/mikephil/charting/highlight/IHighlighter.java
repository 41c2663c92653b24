/* Stand-in for the chart library's IHighlighter: the highlight at a touch point. */
package com.github.mikephil.charting.highlight;

public interface IHighlighter {
    Highlight getHighlight(float x, float y);
}
