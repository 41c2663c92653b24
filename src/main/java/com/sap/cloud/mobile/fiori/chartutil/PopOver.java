/*
 * Draws a rounded white tooltip box with a pointing arrow next to a point on a ScatterChart,
 * holding a header and two key/value text rows that fade with the chart's highlight animator.
 * Callers fill the texts through setHeader or setHeaderWithValue and setLine, which measure each
 * string at once. They then call positionPopOver with the point, which sizes the box, picks the
 * arrow side and clamps the box into the chart's content rectangle. drawPopover then paints the
 * box three times with different shadow layers and draws the text, but only after
 * setDataReady(true). Position, size, arrow offset and the RTL mirror matrix are fields written by
 * positionPopOver and read at draw time, so changed texts need another positionPopOver call before
 * drawing.
 */
package com.sap.cloud.mobile.fiori.chartutil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Pair;
import android.util.TypedValue;

import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sap.cloud.mobile.fiori.chart.R;
import com.sap.cloud.mobile.fiori.chart.ScatterChart;
import com.sap.cloud.mobile.fiori.font.FioriFont;

import java.util.ArrayList;
import java.util.List;

public class PopOver {

  /**
   * Names the side of the box the arrow points out of, toward the point: DOWN puts the box above
   * the point, UP below it, LEFT to its right and RIGHT to its left.
   */
  public enum ARROWPOSITION {DOWN, UP, LEFT, RIGHT}

  private static final int POPOVER_HEADER_TO_VALUE_SPACING_DP = 4;
  private static final int POPOVER_TEXT_OUTER_BUFFER_VERTICAL_DP = 4;
  private static final int POPOVER_TEXT_OUTER_BUFFER_HORIZONTAL_DP = 16;
  private static final int POPOVER_TEXT_TO_VALUE_SPACING_DP = 2;
  private static final float POPOVER_ALLOWED_Y_OVERLAP_DP = 15;
  private static final float DEFAULT_SPACING_BETWEEN_KEY_AND_VAL_DP = 4;
  private static final float LABEL_PAINT_SP = 12;
  private static final float VALUE_PAINT_SP = 16;
  private static final float HEADER_PAINT_SP = 16;
  /**
   * BUFFER_SPACE, CORNER_RADIUS and the arrow sizes are used as raw pixels with no density
   * conversion, unlike the dp values converted below.
   */
  private static final int BUFFER_SPACE = 2;
  private static final float CORNER_RADIUS = 12;
  private static final float ARROW_WIDTH = 50;
  private static final float ARROW_HEIGHT = 30;
  private static final String UNKNOWN_VAL =  "" ;
  /**
   * Three shadow layers, one per box pass in drawPopoverImage; each color's alpha is scaled by the
   * highlight animator's alpha before use.
   */
  public static final float SHADOW_RADIUS1 = 30f;
  public static final int SHADOW_COLOR_1   = 0x20000000;
  public static final float SHADOW_DY1     = 8f;
  public static final float SHADOW_RADIUS2 = 34f;
  public static final int SHADOW_COLOR_2   = 0x1A000000;
  public static final float SHADOW_DY2     = 3f;
  public static final float SHADOW_RADIUS3 = 16f;
  public static final int SHADOW_COLOR_3   = 0x33000000;
  public static final float SHADOW_DY3     = 14f;

  /**
   * Converted once per instance from dp through Utils, which scales by the display density.
   */
  private final float POPOVER_TEXT_OUTER_BUFFER_VERTICAL = Utils.convertDpToPixel(POPOVER_TEXT_OUTER_BUFFER_VERTICAL_DP);
  private final float POPOVER_TEXT_OUTER_BUFFER_HORIZONTAL = Utils.convertDpToPixel(POPOVER_TEXT_OUTER_BUFFER_HORIZONTAL_DP);
  private final float popoverTextToValueSpacing = Utils.convertDpToPixel(POPOVER_TEXT_TO_VALUE_SPACING_DP);
  private final float popoverHeaderToValueSpacing = Utils.convertDpToPixel(POPOVER_HEADER_TO_VALUE_SPACING_DP);
  private final float popoverAllowedYOverlap = Utils.convertDpToPixel(POPOVER_ALLOWED_Y_OVERLAP_DP);
  private final float defaultSpacingBetweenKeyAndVal = Utils.convertDpToPixel(DEFAULT_SPACING_BETWEEN_KEY_AND_VAL_DP);

  /**
   * Arrow tip offset. Across the arrow's edge it is measured from the box's left (X) or top (Y)
   * edge; the other coordinate holds the raw point coordinate and is not read by the path
   * builders.
   */
  private float mArrowPositionY, mArrowPositionX;
  private ARROWPOSITION mArrowPosition = ARROWPOSITION.DOWN;
  private float mWidth;
  private float mHeight;
  /**
   * Center of the box in canvas pixels; mWidth and mHeight exclude the arrow.
   */
  private float mLocationX;
  private float mLocationY;

  /**
   * Field is used for tracing the intent of the user during RTL orientation
   */
  private int mLayoutDirection;
  /**
   * Results of calculateViewPortFit: whether the box plus the arrow fits on each side of the
   * point.
   */
  private boolean fitTop = true, fitLeft = true, fitRight = true, fitBottom = true;

  /**
   * Width of the widest value text among the lines.
   */
  private float mMaxValueWidth = 0;

  PopOverValueFormatter mHeaderValueFormatter = null;

  private final Paint mTextPaint;
  private final Paint mValuePaint;
  private Paint mHeaderPaint;
  private final Paint mDrawPaint;
  private final Matrix rtlMatrix;
  /**
   * Entry 0 is the header and the entries from 1 on are lines; each is a Pair of (key, value)
   * strings and their measured (key, value) Rects. The constructor adds placeholder string pairs,
   * so every entry must be replaced through the setters before positionPopOver casts them to
   * Rects.
   */
  private final List<Pair> mKeyValues;
  private boolean isDataReady;
  private Path mBoxPath;
  private final ScatterChart mChart;

  /**
   * Initialize the Popover
   *
   * @param c Context of the Activity.
   * @param keys Total keys/values present in the dataset.
   */
  public PopOver(Context c, int keys, ScatterChart chart) {
    this.mChart = chart;
    Typeface tf = FioriFont.getFioriTypeface(c, FioriFont.TypefaceName.F72_REGULAR);
    rtlMatrix = new Matrix();
    mTextPaint = new Paint();
    mValuePaint = new Paint();
    mHeaderPaint = new Paint();
    mValuePaint.setTypeface(tf);
    mHeaderPaint.setTypeface(tf);
    mTextPaint.setTypeface(tf);
    mTextPaint.setTextSize(spToPx(c, LABEL_PAINT_SP));
    mValuePaint.setTextSize(spToPx(c, VALUE_PAINT_SP));
    mHeaderPaint.setTextSize(spToPx(c, HEADER_PAINT_SP));
    mTextPaint.setColor(c.getColor(R.color.read_only_text_color));
    mHeaderPaint.setColor(c.getColor(R.color.sap_ui_field_text_color));
    mValuePaint.setColor(c.getColor(R.color.sap_ui_field_text_color));
    mDrawPaint = new Paint();
    isDataReady = false;
    mKeyValues = new ArrayList<>();
    // keys sets the list size; drawText reads entries 1 and 2, so at least three are needed.
    for (int i = 0; i < keys; i++) {
      mKeyValues.add(new Pair(UNKNOWN_VAL, UNKNOWN_VAL));
    }
  }

  /**
   * Call this to avoid drawing until data is ready
   * @param isDataReady Must be true to draw.
   */
  public void setDataReady(boolean isDataReady) {
    this.isDataReady = isDataReady;
  }

  public void drawPopover(Canvas c) {
    // The box is drawn first so the text lands on top of it.
    if (!isDataReady) return;
    drawPopoverImage(c);
    drawText(c);
  }

  /**
   * Order matters: the size is needed by the fit test and the placement, and rePosition switches
   * on the arrow side just chosen. Any side set through setArrowPosition is replaced here, and the
   * RTL matrix is rebuilt, so setRtlOrientation takes effect at the next call.
   */
  public void positionPopOver(float x, float y, ViewPortHandler mViewPortHandler) {
    calculateWidthAndHeight();
    calculateArrowPosition(x, y, mViewPortHandler.getContentRect());
    rePosition(x, y, mViewPortHandler);
  }

  /**
   * Example: 12sp at a scaled density of 2 gives 24px.
   */
  private float spToPx(Context c, float sp) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, c.getResources().getDisplayMetrics());
  }

  /**
   * The header width comes from entry 0's value Rect, and the header counts as a row only if that
   * width is above zero; each later entry adds a row and feeds the widest key and widest value.
   */
  private void calculateWidthAndHeight() {
    int totalHtTextElements = 0;
    mWidth = 0;
    float headerWidth = 0, maxKeyWidth = 0, maxValueWidth = 0;
    Pair bounds;
    Rect textBounds;
    bounds = ((Pair) mKeyValues.get(0).second);
    textBounds = (Rect) bounds.second;
    if ((headerWidth = textBounds.width()) > 0)
      totalHtTextElements++;
    for (int i = 1; i < mKeyValues.size(); i++) {
      bounds = (Pair) mKeyValues.get(i).second;
      textBounds = (Rect) bounds.first;
      maxKeyWidth = Math.max(maxKeyWidth, textBounds.width());
      textBounds = (Rect) bounds.second;
      maxValueWidth = Math.max(maxValueWidth, textBounds.width());
      totalHtTextElements++;
    }
    mMaxValueWidth = maxValueWidth;
    // Example at density 2 with a 100px header, a 60px widest key and a 50px widest value:
    // max(100, 60 + 50 + 8) + 24 + 64 = 206.
    mWidth = Math.max(headerWidth, maxKeyWidth + maxValueWidth + defaultSpacingBetweenKeyAndVal) + (2 * CORNER_RADIUS) + (POPOVER_TEXT_OUTER_BUFFER_HORIZONTAL * 2);
    // Example at density 2 with three entries, all three rows counted and 32px font spacing: 96 +
    // 24 + 16 + 4 × 1 + 8 × 2 = 156.
    mHeight = (totalHtTextElements * mTextPaint.getFontSpacing()) +
        (2 * CORNER_RADIUS) +
        (POPOVER_TEXT_OUTER_BUFFER_VERTICAL * 2) +
        (popoverTextToValueSpacing * (mKeyValues.size() - 2)) +
        (popoverHeaderToValueSpacing * 2);
  }

  /**
   * The left and right tests require the full width plus the arrow on that side, so a centered UP
   * or DOWN box passes only with a whole box width free on both sides; the top and bottom tests
   * also keep popoverAllowedYOverlap spare.
   */
  private void calculateViewPortFit(float x, float y, RectF mContentRect) {
    fitLeft = mContentRect.left < (x - mWidth - ARROW_HEIGHT);
    fitTop = mContentRect.top < (y - ARROW_HEIGHT - mHeight - popoverAllowedYOverlap);
    fitBottom = mContentRect.bottom > (y + ARROW_HEIGHT + mHeight + popoverAllowedYOverlap);
    fitRight = mContentRect.right > (x + mWidth + ARROW_HEIGHT);
  }

  /**
   * Preference order: box above the point, then below (both need horizontal room on both sides),
   * then to the right, then to the left, then above or below on vertical room alone, and above
   * when nothing fits.
   */
  private void calculateArrowPosition(float x, float y, RectF content) {
    calculateViewPortFit(x, y, content);
    if (fitTop && fitLeft && fitRight) {
      setArrowPosition(ARROWPOSITION.DOWN);
    } else if (fitBottom && fitLeft && fitRight) {
      setArrowPosition(ARROWPOSITION.UP);
    } else if (fitRight) {
      setArrowPosition(ARROWPOSITION.LEFT);
    } else if (fitLeft) {
      setArrowPosition(ARROWPOSITION.RIGHT);
    } else if (fitTop) {
      setArrowPosition(ARROWPOSITION.DOWN);
    } else if (fitBottom) {
      setArrowPosition(ARROWPOSITION.UP);
    } else {
      setArrowPosition(ARROWPOSITION.DOWN);
    }
  }

  /**
   * Shifts the box to bring one overflowing edge inside the limit, and moves the arrow offset back
   * by the same amount so the tip stays on the point. Example: limit left 0, center 50, width 206
   * gives a left edge of -53, a shift of 53, a center of 103 and an arrow offset of 50 from the
   * new left edge at 0.
   */
  private void adjustLeftRight(RectF locationLimit) {
    if (locationLimit.left > (mLocationX - mWidth / 2)) {
      final float diffLocationX = (locationLimit.left - mLocationX + mWidth / 2);
      mLocationX += diffLocationX;
      mArrowPositionX -= diffLocationX;
    } else if (locationLimit.right < mLocationX + mWidth / 2) {
      final float diffLocationX = (mLocationX + mWidth / 2 - locationLimit.right);
      mLocationX -= diffLocationX;
      mArrowPositionX += diffLocationX;
    }
  }

  /**
   * Vertical counterpart used for side arrows; the shift is the overflow minus
   * popoverAllowedYOverlap, so the box may stay up to that far past the limit.
   */
  private void adjustTopBottom(RectF viewPortLimit) {
    if (viewPortLimit.top > (mLocationY - mHeight / 2)) {
      final float diffLocationY = (viewPortLimit.top - mLocationY + mHeight / 2 - popoverAllowedYOverlap);
      mLocationY += diffLocationY;
      mArrowPositionY -= diffLocationY;
    } else if (viewPortLimit.bottom < mLocationY + mHeight / 2) {
      final float diffLocationY = (mLocationY + mHeight / 2 - viewPortLimit.bottom - popoverAllowedYOverlap);
      mLocationY -= diffLocationY;
      mArrowPositionY += diffLocationY;
    }
  }

  /**
   * Places the box center on the side opposite the arrow, one ARROW_HEIGHT from the point, and
   * sets the arrow offset; mBoxPath is cleared because drawBox rebuilds it from these values.
   */
  private void rePosition(float finalX, float finalY, ViewPortHandler viewPortHandler) {
    RectF ViewPortLimit = viewPortHandler.getContentRect();
    switch (mArrowPosition) {
      case UP:
        mLocationX = finalX;
        mLocationY = finalY + ARROW_HEIGHT + mHeight / 2;
        mDrawPaint.setColor(Color.TRANSPARENT);
        // The arrow starts at the box's horizontal middle; adjustLeftRight moves it if the box
        // shifts.
        mArrowPositionX = mWidth / 2;
        mArrowPositionY = finalY;
        adjustLeftRight(ViewPortLimit);
        mBoxPath = null;
        break;
      case DOWN:
        mLocationX = finalX;
        mLocationY = finalY - ARROW_HEIGHT - mHeight / 2;
        mDrawPaint.setColor(Color.TRANSPARENT);
        mArrowPositionX = mWidth / 2;
        mArrowPositionY = finalY;
        adjustLeftRight(ViewPortLimit);
        mBoxPath = null;
        break;
      case LEFT:
        mLocationX = finalX + mWidth / 2 + ARROW_HEIGHT;
          // Side boxes are first clamped against the content top less the handler's top offset
          // plus BUFFER_SPACE, with the arrow offset moved opposite to the shift. Example with
          // that limit at 2, point y 40 and height 156: top edge -38, shift 40, center 80, arrow
          // 38 below the box top at 2.
          if (((finalY) - mHeight / 2) < (ViewPortLimit.top - viewPortHandler.offsetTop() + BUFFER_SPACE)) {
            mLocationY = finalY + (ViewPortLimit.top - viewPortHandler.offsetTop() + BUFFER_SPACE - (finalY - mHeight / 2));
            mArrowPositionY = mHeight / 2 - (ViewPortLimit.top - viewPortHandler.offsetTop() + BUFFER_SPACE - (finalY - mHeight / 2));
          } else if ((((finalY) + mHeight / 2) > (ViewPortLimit.bottom + viewPortHandler.offsetBottom() - BUFFER_SPACE))) {
            mLocationY = finalY - ((finalY + mHeight / 2) - (ViewPortLimit.bottom + viewPortHandler.offsetBottom() - BUFFER_SPACE));
            mArrowPositionY = mHeight / 2 + ((finalY + mHeight / 2) - (ViewPortLimit.bottom + viewPortHandler.offsetBottom() - BUFFER_SPACE));
          } else {
            mLocationY = finalY;
            mArrowPositionY = mHeight / 2;
          }
        mDrawPaint.setColor(Color.TRANSPARENT);
        mArrowPositionX = finalX;
        adjustTopBottom(ViewPortLimit);
        mBoxPath = null;
        break;
      case RIGHT:
        mLocationX = finalX - mWidth / 2 - ARROW_HEIGHT;
        // Same vertical clamping as LEFT, with the box placed left of the point.
        if (((finalY) - mHeight / 2) < (ViewPortLimit.top - viewPortHandler.offsetTop() + BUFFER_SPACE)) {
          mLocationY = finalY + (ViewPortLimit.top - viewPortHandler.offsetTop() + BUFFER_SPACE - (finalY - mHeight / 2));
          mArrowPositionY = mHeight / 2 - (ViewPortLimit.top - viewPortHandler.offsetTop() + BUFFER_SPACE - (finalY - mHeight / 2));
        } else if ((((finalY) + mHeight / 2) > (ViewPortLimit.bottom + viewPortHandler.offsetBottom() - BUFFER_SPACE))) {
          mLocationY = finalY - ((finalY + mHeight / 2) - (ViewPortLimit.bottom + viewPortHandler.offsetBottom() - BUFFER_SPACE));
          mArrowPositionY = mHeight / 2 + ((finalY + mHeight / 2) - (ViewPortLimit.bottom + viewPortHandler.offsetBottom() - BUFFER_SPACE));
        } else {
          mLocationY = finalY;
          mArrowPositionY = mHeight / 2;
        }
        mDrawPaint.setColor(Color.TRANSPARENT);
        mArrowPositionX = finalX;
        adjustTopBottom(ViewPortLimit);
        mBoxPath = null;
        break;
    }
    // In RTL the matrix mirrors x about the box center and the paints align right, so anchors
    // computed for LTR become the right ends of the mirrored text.
    rtlMatrix.reset();
    if (mLayoutDirection == android.util.LayoutDirection.RTL) {
      rtlMatrix.postScale(-1f, 1f, mLocationX, mLocationY);
      mHeaderPaint.setTextAlign(Paint.Align.RIGHT);
      mValuePaint.setTextAlign(Paint.Align.RIGHT);
      mTextPaint.setTextAlign(Paint.Align.RIGHT);
    } else {
      mHeaderPaint.setTextAlign(Paint.Align.LEFT);
      mValuePaint.setTextAlign(Paint.Align.LEFT);
      mTextPaint.setTextAlign(Paint.Align.LEFT);
    }
  }

  /**
   * Both strings are measured with their paints at set time, so later paint size changes don't
   * update the stored bounds. A null key leaves an empty Rect of width 0; val must be non-null
   * because its length is read.
   */
  private Pair<Pair<String, String>, Pair<Rect, Rect>> prepareValueSet(String key, Paint keyPaint, String val, Paint valuePaint) {
    Rect keyBounds = new Rect(), valueBounds;
    Pair<String, String> keyValue = new Pair<>(key, val);
    Pair<Rect, Rect> pairedValue;
    if (key != null) {
      keyPaint.getTextBounds(key, 0, key.length(), keyBounds);
    }
    valueBounds = new Rect();
    valuePaint.getTextBounds(val, 0, val.length(), valueBounds);
    pairedValue = new Pair<>(keyBounds, valueBounds);
    return new Pair<>(keyValue, pairedValue);
  }

  /**
   * Used to set value formatter to be used for the header.
   */
  public void setHeaderValueFormatter(PopOverValueFormatter headerValueFormatter) {
    mHeaderValueFormatter = headerValueFormatter;
  }

  /**
   * Used to set the string representation of the header key.
   */
  public void setHeader(String val) {
    // The formatter, when set, converts the raw value before it is measured; the header gets no
    // key.
    mKeyValues.set(0, prepareValueSet(null, mHeaderPaint, (mHeaderValueFormatter != null) ? mHeaderValueFormatter.getFormattedStringValue(val) : val, mHeaderPaint));
  }

  /**
   * Used to set the string representation of the header key and its value.
   */
  public void setHeaderWithValue(String key, String val) {
    // The key is measured, but calculateWidthAndHeight and drawHeader use only the value.
    mKeyValues.set(0, prepareValueSet(key, mHeaderPaint, val, mHeaderPaint));
  }

    /**
     * Used to set the string representation of the line and its value.
     */
  public void setLine(String key, String val, int pos) {
    // pos 0 would replace the header; only positions 1 and 2 are drawn.
    mKeyValues.set(pos, prepareValueSet(key, mTextPaint, val, mValuePaint));
  }

  /**
   * drawPopoverImage sets the fill to white before each draw, replacing this color.
   */
  public void setColor(int color) {
    mDrawPaint.setColor(color);
  }

  /**
   * Adds points only for RIGHT, between the top-right and bottom-right arcs. Near the top corner
   * (offset below CORNER_RADIUS) the base runs from the corner down ARROW_WIDTH; near the bottom
   * (offset above height minus twice the radius) it ends at the bottom corner. Otherwise the base
   * is centered on the offset, so the tip can be off-center while the base stays clear of the
   * arcs.
   */
  private void addRightArrowPath(Path p, float x, float y) {
    if (mArrowPosition == ARROWPOSITION.RIGHT) {
      if (mArrowPositionY < CORNER_RADIUS) {
        p.lineTo(x + mWidth / 2, y - mHeight / 2 + CORNER_RADIUS);
        p.lineTo(x + mWidth / 2 + ARROW_HEIGHT, y - mHeight / 2 + mArrowPositionY);
        p.lineTo(x + mWidth / 2, y - mHeight / 2 + ARROW_WIDTH);
      } else if (mArrowPositionY > mHeight - CORNER_RADIUS * 2) {
        p.lineTo(x + mWidth / 2, y + mHeight / 2 - CORNER_RADIUS - ARROW_WIDTH);
        p.lineTo(x + mWidth / 2 + ARROW_HEIGHT, y - mHeight / 2 + mArrowPositionY);
        p.lineTo(x + mWidth / 2, y + mHeight / 2 - CORNER_RADIUS);
      } else {
        p.lineTo(x + mWidth / 2, y - mHeight / 2 + mArrowPositionY - ARROW_WIDTH / 2);
        p.lineTo(x + mWidth / 2 + ARROW_HEIGHT, y - mHeight / 2 + mArrowPositionY);
        p.lineTo(x + mWidth / 2, y - mHeight / 2 + mArrowPositionY + ARROW_WIDTH / 2);
      }
    }
  }

  /**
   * The left edge is traversed bottom to top, so base points come in reverse order; the
   * near-bottom case starts from the arc end and adds only the tip and the upper base point.
   */
  private void addLeftArrowPath(Path p, float x, float y) {
    if (mArrowPosition == ARROWPOSITION.LEFT) {
      if (mArrowPositionY < CORNER_RADIUS) {
        p.lineTo(x - mWidth / 2, y - mHeight / 2 + CORNER_RADIUS + ARROW_WIDTH);
        p.lineTo(x - mWidth / 2 - ARROW_HEIGHT, y - mHeight / 2 + mArrowPositionY);
        p.lineTo(x - mWidth / 2, y - mHeight / 2 + CORNER_RADIUS);
      } else if (mArrowPositionY > mHeight - CORNER_RADIUS * 2) {
        p.lineTo(x - mWidth / 2 - ARROW_HEIGHT, y - mHeight / 2 + mArrowPositionY);
        p.lineTo(x - mWidth / 2, y - mHeight / 2 + mArrowPositionY - ARROW_WIDTH);
      } else {
        p.lineTo(x - mWidth / 2, y - mHeight / 2 + mArrowPositionY + ARROW_WIDTH / 2);
        p.lineTo(x - mWidth / 2 - ARROW_HEIGHT, y - mHeight / 2 + mArrowPositionY);
        p.lineTo(x - mWidth / 2, y - mHeight / 2 + mArrowPositionY - ARROW_WIDTH / 2);
      }
    }
  }

  /**
   * The top edge runs left to right from the top-left arc end; the base anchors to a corner when
   * the offset is near that corner, and otherwise centers on the offset.
   */
  private void addTopArrowPath(Path p, float x, float y) {
    if (mArrowPosition == ARROWPOSITION.UP) {
      if (mArrowPositionX < CORNER_RADIUS) {
        p.lineTo(x - mWidth / 2 + mArrowPositionX, y - mHeight / 2 - ARROW_HEIGHT);
        p.lineTo(x - mWidth / 2 + CORNER_RADIUS + ARROW_WIDTH, y - mHeight / 2);
      } else if (mArrowPositionX < mWidth - CORNER_RADIUS * 2) {
        p.lineTo(x - mWidth / 2 + mArrowPositionX - ARROW_WIDTH / 2, y - mHeight / 2);
        p.lineTo(x - mWidth / 2 + mArrowPositionX, y - mHeight / 2 - ARROW_HEIGHT);
        p.lineTo(x - mWidth / 2 + mArrowPositionX + ARROW_WIDTH / 2, y - mHeight / 2);
      } else {
        p.lineTo(x + mWidth / 2 - CORNER_RADIUS - ARROW_WIDTH, y - mHeight / 2);
        p.lineTo(x - mWidth / 2 + mArrowPositionX, y - mHeight / 2 - ARROW_HEIGHT);
        p.lineTo(x + mWidth / 2 - CORNER_RADIUS, y - mHeight / 2);
      }
    }
  }

  /**
   * The bottom edge runs right to left, so the centered case goes from the larger x to the
   * smaller.
   */
  private void addBottomArrowPath(Path p, float x, float y) {
    if (mArrowPosition == ARROWPOSITION.DOWN) {
      if (mArrowPositionX < CORNER_RADIUS) {
        p.lineTo(x - mWidth / 2 + CORNER_RADIUS + ARROW_WIDTH, y + mHeight / 2);
        p.lineTo(x - mWidth / 2 + mArrowPositionX, y + mHeight / 2 + ARROW_HEIGHT);
        p.lineTo(x - mWidth / 2 + CORNER_RADIUS, y + mHeight / 2);
      } else if (mArrowPositionX < mWidth - CORNER_RADIUS * 2) {
        p.lineTo(x - mWidth / 2 + mArrowPositionX + ARROW_WIDTH / 2, y + mHeight / 2);
        p.lineTo(x - mWidth / 2 + mArrowPositionX, y + mHeight / 2 + ARROW_HEIGHT);
        p.lineTo(x - mWidth / 2 + mArrowPositionX - ARROW_WIDTH / 2, y + mHeight / 2);
      } else {
        p.lineTo(x - mWidth / 2 + mArrowPositionX, y + mHeight / 2 + ARROW_HEIGHT);
        p.lineTo(x + mWidth / 2 - ARROW_WIDTH - CORNER_RADIUS, y + mHeight / 2);
      }
    }
  }

  /**
   * The path is rebuilt on every pass from the current center and size.
   */
  private void drawBox(Canvas c, float finalX, float finalY) {
    mBoxPath = getBoxPath(finalX, finalY, mWidth, mHeight, CORNER_RADIUS);
    c.drawPath(mBoxPath, mDrawPaint);
  }

  /**
   * Returns the eye-pleasing rectangular graphic object with arrow
   *
   * @param x      finalX coordinate.
   * @param y      finalY coordinate.
   * @param width  width of the rectangle.
   * @param height height of the rectangle.
   * @param radius Round Corner Radius.
   */
  private Path getBoxPath(float x, float y, float width, float height, float radius) {
    // Traced clockwise: top edge, top-right arc (start 270°, sweep 90°), right edge, bottom-right
    // arc, bottom edge, bottom-left arc, left edge, top-left arc. Each arrow helper is called at
    // its edge and adds points only for the matching side, so at most one arrow appears.
    Path p = new Path();
    p.moveTo((x - width / 2) + radius, (y - height / 2));
    addTopArrowPath(p, x, y);
    p.lineTo((x + width / 2) - radius, y - height / 2);
    p.arcTo(new RectF((x + width / 2) - 2 * radius, (y - height / 2), x + width / 2, (y - height / 2) + 2 * radius), 270, 90);
    addRightArrowPath(p, x, y);
    p.lineTo(x + width / 2, (y + height / 2) - radius);
    p.arcTo(new RectF((x + width / 2) - 2 * radius, (y + height / 2) - 2 * radius, (x + width / 2), (y + height / 2)), 0, 90);
    addBottomArrowPath(p, x, y);
    p.lineTo((x - width / 2) + radius, y + height / 2);
    p.arcTo(new RectF((x - width / 2), (y + height / 2) - 2 * radius, (x - width / 2) + 2 * radius, (y + height / 2)), 90, 90);
    addLeftArrowPath(p, x, y);
    p.lineTo((x - width / 2), (y - height / 2) + radius);
    p.arcTo(new RectF((x - width / 2), (y - height / 2), (x - width / 2) + 2 * radius, (y - height / 2) + 2 * radius), 180, 90);
    p.close();
    return p;
  }

  /**
   * The shadow layer stays set on mDrawPaint after this call, so each pass sets its own.
   */
  private void drawBoxWithShadow(Canvas c, float finalX, float finalY, float shadowRadius, float dx, float dy, int shadowColor) {
    mDrawPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
    drawBox(c, finalX, finalY);
  }

  /**
   * Set the RTL (Right to Left) Orientation for the Data displayed in the
   * PopOver Window.
   * Default : LTR
   *
   * @param layoutDirection: Orientation constant from {@link android.util.LayoutDirection}
   */
  public void setRtlOrientation(int layoutDirection) {
    mLayoutDirection = layoutDirection;
  }

  /**
   * Only entry 0's value string is drawn. The mirror changes only x, and the baseline is yOffset
   * plus CORNER_RADIUS below the box top.
   */
  private void drawHeader(Canvas c, float hbuffer, float yOffset) {
    Pair<String, String> keyValue = ((Pair<String, String>) mKeyValues.get(0).first);
    float x = mLocationX - mWidth / 2 + hbuffer + CORNER_RADIUS;
    float y = yOffset;
    float[] rtl = {x, y};
    rtlMatrix.mapPoints(rtl);
    x = rtl[0];
    y = rtl[1];

    if (keyValue.second != null && !keyValue.second.isEmpty()) {
      c.drawText(keyValue.second, x, mLocationY - mHeight / 2 + y + CORNER_RADIUS, mHeaderPaint);
    }
  }

  /**
   * The key starts at the left inner edge. In LTR the value starts at the right inner edge minus
   * its own width, so it ends flush right. In RTL the anchor uses mMaxValueWidth; after mirroring
   * with right alignment every value ends at one column, mMaxValueWidth in from the left inner
   * edge, while keys end at the right inner edge.
   */
  private void drawLine(Canvas c, float hbuffer, float yOffset, int i) {
    Pair<Rect, Rect> keyValue = ((Pair<Rect, Rect>) mKeyValues.get(i).second);
    Pair<String, String> key = (Pair<String, String>) mKeyValues.get(i).first;
    float x = mLocationX - mWidth / 2 + hbuffer + CORNER_RADIUS;
    float y = mLocationY - mHeight / 2 + yOffset + CORNER_RADIUS;
    float[] rtl = {x, y};
    rtlMatrix.mapPoints(rtl);
    x = rtl[0];
    y = rtl[1];

    // Drawing the Key first, at the left side of the PopOver.
    if (key.first != null && !key.first.isEmpty()) {
      c.drawText(key.first, 0, key.first.length(), x, y, mTextPaint);
    }

    x = mLocationX + mWidth / 2 - hbuffer - CORNER_RADIUS - ((mLayoutDirection == android.util.LayoutDirection.RTL) ? mMaxValueWidth : keyValue.second.width());
    y = mLocationY - mHeight / 2 + yOffset + CORNER_RADIUS;
    float[] rtlValue = {x, y};
    rtlMatrix.mapPoints(rtlValue);
    x = rtlValue[0];
    y = rtlValue[1];
    // Drawing the Value, at the right side of the PopOver
    if (key.second != null && !key.second.isEmpty()) {
      c.drawText(key.second, 0, key.second.length(), x, y, mValuePaint);
    }
  }

  /**
   * Baselines step down by mTextPaint's font spacing for each row, adding the header gap after the
   * header and the text gap between lines, the same terms summed into mHeight. The animator's
   * alpha goes to all three paints so the text fades with the box.
   */
  private void drawText(Canvas c) {
    float hbuffer = POPOVER_TEXT_OUTER_BUFFER_HORIZONTAL;
    float yOffset = POPOVER_TEXT_OUTER_BUFFER_VERTICAL;
    int alpha = mChart.getHighlightAnimator().getColorAlpha();
    mHeaderPaint.setAlpha(alpha);
    mTextPaint.setAlpha(alpha);
    mValuePaint.setAlpha(alpha);
    yOffset += mTextPaint.getFontSpacing();
    drawHeader(c, hbuffer, yOffset);
    yOffset += mTextPaint.getFontSpacing() + popoverHeaderToValueSpacing;
    drawLine(c, hbuffer, yOffset, 1);
    yOffset += mTextPaint.getFontSpacing() + popoverTextToValueSpacing;
    drawLine(c, hbuffer, yOffset, 2);
  }

  /**
   * Used to set the arrow position.
   */
  public void setArrowPosition(ARROWPOSITION arrowPosition) {
    mArrowPosition = arrowPosition;
  }

  /**
   * Scales the color's own alpha by alpha/255 with integer division. Example: SHADOW_COLOR_1's
   * alpha of 0x20 = 32 with alpha 128 gives 4096 / 255 = 16.
   */
  private static int getAlphaAdjustedColor(int color, int alpha) {
    int adjustedAlpha = (alpha * Color.alpha(color)) / 255;
    return Color.argb(adjustedAlpha, Color.red(color), Color.green(color), Color.blue(color));
  }

  /**
   * Paints the same white box three times, each pass with one of the three shadows so they stack;
   * the fill takes the animator's alpha.
   */
  private void drawPopoverImage(Canvas canvas) {
    mDrawPaint.setColor(Color.WHITE);
    int alpha = mChart.getHighlightAnimator().getColorAlpha();
    mDrawPaint.setAlpha(alpha);
    int color = getAlphaAdjustedColor(SHADOW_COLOR_1, alpha);
    drawBoxWithShadow(canvas, mLocationX, mLocationY, SHADOW_RADIUS1, 0, SHADOW_DY1, color);
    color = getAlphaAdjustedColor(SHADOW_COLOR_2, alpha);
    drawBoxWithShadow(canvas, mLocationX, mLocationY, SHADOW_RADIUS2, 0, SHADOW_DY2, color);
    color = getAlphaAdjustedColor(SHADOW_COLOR_3, alpha);
    drawBoxWithShadow(canvas, mLocationX, mLocationY, SHADOW_RADIUS3, 0, SHADOW_DY3, color);
  }

  /**
   * Raw pixel value, not converted for density.
   */
  public float getArrowHeight(){
    return ARROW_HEIGHT;
  }
}
