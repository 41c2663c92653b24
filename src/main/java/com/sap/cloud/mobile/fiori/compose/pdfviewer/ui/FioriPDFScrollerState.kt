/*
 * Tracks the viewport of a vertically stacked, zoomable multi-page PDF as a window in normalized
 * document coordinates, where 0..1 spans the whole width and all pages top to bottom. Pan and
 * pinch input enters movingRasterizedWindow, raster size changes enter notifyPageSizeChanged and
 * page jumps enter navigateToPage. All three finish in paging, which picks the mipmap level, finds
 * which pages the window crosses, rewrites the offsets and top-left coordinates of three rotating
 * display slots and rebuilds the list of links inside the window. Slot offsets and coordinates
 * live in Compose mutable state, so composition rereads them when they change.
 * rememberPDFScrollerState keeps the instance across recreation, saving only page count, page
 * size, current page and window position in a Bundle.
 */
package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import android.graphics.Bitmap
import android.graphics.RectF
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.coerceAtMost
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.common.Mipmap
import com.sap.cloud.mobile.fiori.compose.common.MipmapCache
import com.sap.cloud.mobile.fiori.compose.pdfviewer.model.pdfbox.PBoxParser
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.Saver

/**
 * Holds the window geometry, three rotating page buffers and three rotating display slots; a page
 * is shown in slot pageIndex % 3, with the next and previous slots holding its neighbours.
 */
class FioriPDFScrollerState(
  private val totalPages: Int = 0,
  val density: Density,
  val defaultHResBuffer: Bitmap,
  val heightDp: Dp,
  private var rasterWidth: Int,
  private var rasterHeight: Int,
  private val padding: Dp = 10.dp,
  val pageWidth: Int,
  val pageHeight: Int,
  val pboxParser: PBoxParser,
  currentBufferIndex: Int = 0,
  currentPageIndexInitial: Int = 0,
  pageBuffer0Initial: Bitmap,
  pageBuffer1Initial: Bitmap = pageBuffer0Initial,
  pageBuffer2Initial: Bitmap = pageBuffer0Initial,
  rasterizationBuffer0Initial: Bitmap,
  rasterizationBuffer1Initial: Bitmap = rasterizationBuffer0Initial,
  rasterizationBuffer2Initial: Bitmap = rasterizationBuffer0Initial,
  zoomRatioInitial: Float = 1.0f,
  page0RasterizationOffsetInitial: DpOffset = DpOffset.Zero,
  page1RasterizationOffsetInitial: DpOffset = DpOffset.Zero,
  page2RasterizationOffsetInitial: DpOffset = DpOffset.Zero,
  imgBuffer0TopLeftInitial: Offset = Offset.Zero,
  imgBuffer1TopLeftInitial: Offset = Offset.Zero,
  imgBuffer2TopLeftInitial: Offset = Offset.Zero,
  rasterWindowLeftTopCoord: Pair<Double, Double> = Pair(0.0,0.0),
) {
  /**
   * Normalized top-left of the visible window within the whole document; x is clamped to
   * 0..1-window width and y to 0..1-window height after every move.
   */
  internal var rasterWindowLeftTopCoord = rasterWindowLeftTopCoord
  /**
   * Ratios passed to scale before links are placed; at 1.0 link bounds pass through unchanged.
   */
  internal var contentHorizontalRatio = 1.0f
  internal var contentVerticalRatio = 1.0f
  /**
   * Normalized height of the window as a fraction of the whole document, capped at 1.0; it also
   * serves as the vertical divisor in intersectionOfWindow.
   */
  private var rasterWindowStep: Double = 1.0
  /**
   * Window size in normalized document units: width 1/zoom after a pinch, height rasterWindowStep.
   */
  internal var rasterizedWindowSize: Size = Size(1.0f,1.0f)
  /**
   * Height of one rendered page image: the page height at the current zoom, capped at heightDp.
   */
  var rasterizedImageViewHeight: Dp = heightDp
    private set
  /**
   * heightDp in pixels; movingRasterizedWindow has a parameter with the same name that shadows it.
   */
  private val windowHeight: Float = heightDp.value * density.density
  /**
   * Fraction of a rendered page that fits in one image view; the height is capped page height over
   * full page height, so 2000 px at zoom 1 with a 1500 px cap gives 0.75.
   */
  var normalizedImageSubSize: Size = Size(1.0f,1.0f)
    private set

  /**
   * Each bitmap is wrapped in a Mipmap so its level can be switched by zoomMipmap.
   */
  private var pageBuffer0: Mipmap = Mipmap(pageBuffer0Initial)
  private var pageBuffer1: Mipmap = Mipmap(pageBuffer1Initial)
  private var pageBuffer2: Mipmap = Mipmap(pageBuffer2Initial)

  private var rasterizationBuffer0: Mipmap = Mipmap(rasterizationBuffer0Initial)
  private var rasterizationBuffer1: Mipmap = Mipmap(rasterizationBuffer1Initial)
  private var rasterizationBuffer2: Mipmap = Mipmap(rasterizationBuffer2Initial)

  /**
   * Read by zoomMipmap and intersectionOfWindow, so it must hold the new zoom before paging runs.
   */
  var zoomRatio = mutableStateOf(zoomRatioInitial)
  private val page0RasterizationOffset = mutableStateOf(page0RasterizationOffsetInitial)
  private val page1RasterizationOffset = mutableStateOf(page1RasterizationOffsetInitial)
  private val page2RasterizationOffset = mutableStateOf(page2RasterizationOffsetInitial)

  private val imgBuffer0TopLeftCoord = mutableStateOf(imgBuffer0TopLeftInitial)
  private val imgBuffer1TopLeftCoord = mutableStateOf(imgBuffer1TopLeftInitial)
  private val imgBuffer2TopLeftCoord = mutableStateOf(imgBuffer2TopLeftInitial)

  /**
   * Rebuilt in place by parcelVisibleLinks; callers get this same list, not a copy.
   */
  val visibleLinks = mutableListOf<Link>()
  /**
   * The arrays capture the initial Mipmaps; the buffer setters below replace array slots only,
   * leaving the private fields on the first objects.
   */
  val rollingPageBuffer = arrayOf(pageBuffer0, pageBuffer1 ,pageBuffer2)
  val rollingRasterizationOffsetBuffer =  arrayOf(page0RasterizationOffset, page1RasterizationOffset ,page2RasterizationOffset)
  val rollingRasterizationTopLeftCoordsBuffer =  arrayOf(imgBuffer0TopLeftCoord, imgBuffer1TopLeftCoord ,imgBuffer2TopLeftCoord)
  val rollingRasterizationBuffer = arrayOf(rasterizationBuffer0, rasterizationBuffer1 ,rasterizationBuffer2)

  /**
   * Pixel size of the whole document at the current zoom: raster width by raster height times page
   * count.
   */
  var globalSize = Size(rasterWidth * zoomRatio.value, (rasterHeight * totalPages) * zoomRatio.value)
    private set

  /**
   * Flipped by navigateToPage so the value changes on every call; restore sets it to true.
   */
  var pendingReload by mutableStateOf(true)
  var pendingResize = mutableStateOf(false)
  var currentBufferIndex = currentBufferIndex
  var currentDisplayBufferIndex = 0
    private set
  /**
   * Refreshed on every relocatePage and navigateToPage.
   */
  var lastScrollTime = mutableStateOf(System.currentTimeMillis())

  var currentPageIndex = currentPageIndexInitial

  // set once links have been parsed, so the deferred initial parse is skipped
  private var subsequentPageParsing = false

  /**
   * Writes the current slot and derives both neighbours from it, placing the next image one image
   * height below and the previous one above; neighbours are found from currentDisplayBufferIndex
   * at the time of the write.
   */
  var currentRasterizationOffset: DpOffset
    get() = rollingRasterizationOffsetBuffer[currentDisplayBufferIndex].value
    set(value) {
      rollingRasterizationOffsetBuffer[currentDisplayBufferIndex].value = value
      nextRasterizationOffset = DpOffset(value.x,(value.y + rasterizedImageViewHeight))
      prevRasterizationOffset = DpOffset(value.x,(value.y - rasterizedImageViewHeight))
    }

  /**
   * Derives window and image sizes from the initial zoom, then collects the links on the initial
   * page and the one after it.
   */
  init {
    Log.d(TAG,"creating state")
    zoomRatio.value = zoomRatioInitial
    // Window height as a share of the document; for example 1500 px over 2000 px pages at zoom 1
    // with 4 pages gives 0.1875.
    rasterWindowStep = (windowHeight.toDouble()/rasterHeight*zoomRatioInitial/totalPages).coerceAtMost(1.0)

    rasterizedWindowSize  = Size(1.0f,rasterWindowStep.toFloat())
    globalSize = Size(rasterWidth * zoomRatioInitial, (rasterHeight * totalPages) * zoomRatioInitial)
    rasterizedImageViewHeight = with(density) { (rasterHeight*zoomRatioInitial).toDp() }.coerceAtMost(heightDp)

    // Runs while currentDisplayBufferIndex is 0, so slot 0 is zeroed, slot 1 gets +image height
    // and slot 2 gets -image height.
    currentRasterizationOffset = DpOffset.Zero
    // Recomputes the capped image height in pixels and overwrites the dp value assigned just above
    // with the same cap.
    var rasterizedImageViewHeightDp = (rasterHeight*zoomRatioInitial).coerceAtMost(with(density) { heightDp.toPx() })
    rasterizedImageViewHeight = with(density) { rasterizedImageViewHeightDp.toDp() }

    normalizedImageSubSize = Size(1.0f, rasterizedImageViewHeightDp / (rasterHeight*zoomRatioInitial))
    // If the parser is not yet created, the deferred callback skips parsing when paging has
    // already filled the link list, so a late callback cannot replace newer links.
    synchronized(this){
      if(pboxParser.isCreated) parcelVisibleLinks(listOf(currentPageIndexInitial,currentPageIndexInitial+1))
      else pboxParser.waitAsync{
        if(!subsequentPageParsing) parcelVisibleLinks(listOf(currentPageIndexInitial,currentPageIndexInitial+1))
      }
    }
  }

  fun getTotalPages() = totalPages
  val bitmapHResCache = MipmapCache<Int>(6)

  /**
   * Stores the new raster size, recomputes window step, global size and image size at the current
   * zoom, clamps the window back into range and repages.
   */
  fun notifyPageSizeChanged(width: Int, height : Int){
    rasterWidth = width
    rasterHeight = height
    var ratio = zoomRatio.value
    // Divides by the zoom, while init multiplies by it; at zoom 1 both give the same step.
    rasterWindowStep = (windowHeight.toDouble()/rasterHeight/ratio/totalPages).coerceAtMost(1.0)

    rasterizedWindowSize  = Size(1.0f,rasterWindowStep.toFloat())
    globalSize = Size(rasterWidth * ratio, (rasterHeight * totalPages) * ratio)
    rasterizedImageViewHeight = with(density) { (rasterHeight*ratio).toDp() }.coerceAtMost(heightDp)

    var rasterizedImageViewHeightDp = (rasterHeight*ratio).coerceAtMost(with(density) { heightDp.toPx() })
    rasterizedImageViewHeight = with(density) { rasterizedImageViewHeightDp.toDp() }

    // The sub-size width is the new raster width over the document width, which is 1/zoom.
    normalizedImageSubSize = Size(width / globalSize.width , rasterizedImageViewHeightDp / (rasterHeight*ratio))
    // The window may have grown, so its top-left is clamped again to keep it inside 0..1.
    rasterWindowLeftTopCoord = Pair(rasterWindowLeftTopCoord.first.coerceIn(0.0,1.0-rasterizedWindowSize.width),rasterWindowLeftTopCoord.second.coerceIn(0.0,1.0-rasterizedWindowSize.height))

    Log.d(TAG,"size changed ,width is $rasterWidth, height is $rasterHeight")

    paging()

  }

  /**
   * With an unchanged zoom the input is a pan; with a different zoom it is a pinch around
   * centroid. In both cases the window is clamped and the pages are recomputed.
   */
  fun movingRasterizedWindow(windowWidth : Int, windowHeight: Int, centroid : Offset, pan : Offset , zoom : Float){
    Log.d(TAG,"coord before input is (${rasterWindowLeftTopCoord.first}*${rasterWindowLeftTopCoord.second})")
    if(zoom == zoomRatio.value){
      Log.d(TAG,"input x is ${rasterWindowLeftTopCoord.first} , input y is ${rasterWindowLeftTopCoord.second}")
      Log.d(TAG,"globalSize is ${globalSize.toString()}")
      Log.d(TAG,"rasterizedWindowSize is (${rasterizedWindowSize.width}x${rasterizedWindowSize.height})")
      // Converts the pan to pixels against the document size and subtracts it, so a positive pan
      // moves the window up or left; for example top 0.5 on an 8000 px document with pan.y 400
      // gives (4000-400)/8000 = 0.45.
      val newLeft = ((rasterWindowLeftTopCoord.first * globalSize.width - pan.x)/globalSize.width).coerceIn(0.0,(1.0-rasterizedWindowSize.width))
      val newTop = ((rasterWindowLeftTopCoord.second * globalSize.height - pan.y)/globalSize.height).coerceIn(0.0,(1.0-rasterizedWindowSize.height))
      rasterWindowLeftTopCoord = Pair(newLeft, newTop)
      Log.d(TAG,"pan is ${pan.toString()} , new coord is (${rasterWindowLeftTopCoord.first},${rasterWindowLeftTopCoord.second})")
    }
    else{
      Log.d(TAG,"centroid is ${centroid.toString()} , zoom is $zoom , globalSize is ${globalSize.toString()}, windowHeight is $windowHeight, rasterWindowTL is Offset(${rasterWindowLeftTopCoord.first}, ${rasterWindowLeftTopCoord.second})")

      // calculate anchor point location
      val centerXCoord = (rasterWindowLeftTopCoord.first * globalSize.width + centroid.x)/globalSize.width
      // The anchor is the document point under the centroid, computed with the old global size
      // before it is replaced.
      val centerYCoord = (rasterWindowLeftTopCoord.second * globalSize.height + centroid.y)/globalSize.height

      Log.d(TAG,"centerXCoord is $centerXCoord centerYCoord is $centerYCoord")

      // refresh global size under current zoom ratio
      globalSize = Size(rasterWidth * zoom, (rasterHeight * totalPages)*zoom)

      // refresh rasterized window size
      rasterWindowStep = (windowHeight.toDouble()/globalSize.height).coerceAtMost(1.0)
      // At zoom 2 the window covers half the document width.
      rasterizedWindowSize = Size(1.0f/zoom,rasterWindowStep.toFloat())

      // zoom on translated anchor point location
      val anchorDotOnZoomingX = centerXCoord * globalSize.width
      // The anchor is rescaled to pixels in the new global size.
      val anchorDotOnZoomingY = centerYCoord * globalSize.height

      // calculate new left-top point
      val newLeft = ((anchorDotOnZoomingX - centroid.x)/globalSize.width).coerceIn(0.0,1.0-rasterizedWindowSize.width)
      // Keeps the anchor under the centroid; with width 1000, left 0 and centroid x 500, zooming
      // from 1 to 2 gives anchor 0.5, new width 2000 and left (1000-500)/2000 = 0.25.
      val newTop = ((anchorDotOnZoomingY - centroid.y)/globalSize.height).coerceIn(0.0,1.0-rasterizedWindowSize.height)

      rasterWindowLeftTopCoord = Pair(newLeft, newTop)

      // calculate decoded bitmap resolution
      var rasterizedImageViewHeightDp = (rasterHeight*zoom).coerceAtMost(with(density) { heightDp.toPx() })
      rasterizedImageViewHeight = with(density) { rasterizedImageViewHeightDp.toDp() }

      // Width is the visible share of the document width in pixels; height is the share of one
      // page that fits in an image view.
      normalizedImageSubSize = Size(windowWidth / globalSize.width, rasterizedImageViewHeightDp / (rasterHeight*zoom))
      Log.d(TAG,"rasterHeight is ${with(density) { rasterHeight.toFloat().toDp() }.toString()}")
      Log.d(TAG,"during zooming , newLeft is $newLeft, newTop is $newTop ， rasterizedImageViewHeight is ${rasterizedImageViewHeight.toString()}")
      // Set after the geometry so paging and intersectionOfWindow see the new zoom.
      zoomRatio.value = zoom
    }

    paging()
  }

  /**
   * Picks the mipmap level from the zoomed raster width and applies it to all six buffers. The
   * thresholds are the low and medium level widths of the current page buffer.
   */
  fun zoomMipmap(zoom: Float = zoomRatio.value) {
    var effectiveWidth = zoom * rasterWidth
    val basePage = currentPageBuffer

    // Chooses High above the medium width, Medium above the low width, otherwise Low.
    val newLevel = when {
      effectiveWidth > basePage.mediumLevel.getWidth() -> Mipmap.Level.High
      effectiveWidth > basePage.lowLevel.getWidth() -> Mipmap.Level.Medium
      else -> Mipmap.Level.Low
    }

    for (buffer in rollingPageBuffer) buffer.level = newLevel
    for (buffer in rollingRasterizationBuffer) buffer.level = newLevel
  }

  /**
   * Works out which pages the window overlaps, makes one of them current, places the display slots
   * for the one, two or three page cases and refreshes the visible links.
   */
  fun paging(){
    zoomMipmap()

    // Each page is an equal vertical share of the document; 4 pages gives 0.25.
    val step = 1.0f/totalPages
    val windowHeight = rasterWindowStep
    val windowBottom = rasterWindowLeftTopCoord.second
    val windowTop = rasterWindowLeftTopCoord.second + rasterWindowStep
    // Pages are found by truncating the window's top and bottom edges over step; with step 0.25,
    // top 0.4 and height 0.2, the top edge is on page 1 and the bottom edge at 0.6 is on page 2.
    val pageOnTop = (windowBottom/step).toInt()
    val pageOnBottom = (windowTop.coerceAtMost(1.0)/step).toInt()

    Log.d(TAG,"step is $step , windowHeight is $windowHeight , windowTop is $windowBottom  , pageOnTop is $pageOnTop , pageOnBottom is $pageOnBottom")

    var framePageIndex : Int

    // One page: that page. Two pages: the upper one. Three pages: the middle one. Otherwise the
    // current page is kept.
    framePageIndex = if(pageOnBottom == pageOnTop){ // 当前页面占满可是区域
      pageOnTop
    } else if(pageOnBottom == pageOnTop+1){ // 当前页面占上部分
      pageOnTop
    } else if(pageOnBottom == pageOnTop+2){ // window spans three pages, the middle one becomes current
      pageOnTop + 1
    } else {// otherwise keep the current page
      currentPageIndex
    }

    // Must run before the offsets below are written, since their setters resolve slots from
    // currentDisplayBufferIndex.
    relocatePage(framePageIndex)

    Log.d(TAG,"currentPageIndex is $currentPageIndex")


    val detectingPages = mutableListOf<Int>()

    // The window lies inside one page, so its image sits unshifted and only the in-page top is
    // needed; top 0.3 on page 1 of 4 gives (0.3-0.25)/0.25 = 0.2.
    if(pageOnBottom == pageOnTop){
      currentRasterizationOffset = DpOffset.Zero

      currentRasterizationTopLeftCoord = Offset(
        rasterWindowLeftTopCoord.first.toFloat(),
        ((rasterWindowLeftTopCoord.second - step * currentPageIndex) / step).toFloat()
      )

      detectingPages.add(pageOnTop)

    }
    else if (pageOnBottom == pageOnTop+1){
      // The window straddles two pages, and the upper one is current.
      val leftTopLeft = rasterWindowLeftTopCoord.first
      // Visible share of the upper page; with top 0.4 and the boundary at 0.5 it is 0.1 of the
      // document height.
      val leftTopHeight = (step*pageOnBottom - rasterWindowLeftTopCoord.second)
      val advanceRasterizationOffsetInDpInvert = with(density) { (leftTopHeight*globalSize.height).toFloat().toDp() }

      // Shifts the current image up so its bottom lands at the page boundary, and the setter
      // places the next image right below it.
      currentRasterizationOffset = DpOffset(0.dp, advanceRasterizationOffsetInDpInvert - rasterizedImageViewHeight)

      // The current image shows the bottom part of its page and the next one starts at its top.
      currentRasterizationTopLeftCoord = Offset(leftTopLeft.toFloat(),1 - normalizedImageSubSize.height)
      nextRasterizationTopLeftCoord = Offset(leftTopLeft.toFloat(),0f)

      detectingPages.addAll(listOf(pageOnTop,pageOnBottom))
    }
    else if(pageOnBottom == pageOnTop+2){
      // The window covers a whole middle page with parts of the pages around it, so the previous
      // slot shows the bottom of the page above.
      val leftTopLeft = rasterWindowLeftTopCoord.first
      currentRasterizationTopLeftCoord = Offset(leftTopLeft.toFloat(),0f)
      prevRasterizationTopLeftCoord = Offset(leftTopLeft.toFloat(),1 - normalizedImageSubSize.height)
      nextRasterizationTopLeftCoord = Offset(leftTopLeft.toFloat(),0f)

      // Distance from the window top down to the top of the middle page, giving a positive
      // downward offset for the current image.
      val leftTopHeight = (step*currentPageIndex - rasterWindowLeftTopCoord.second)
      val advanceRasterizationOffsetInDp = with(density) { (leftTopHeight*globalSize.height).toFloat().toDp() }
      currentRasterizationOffset = DpOffset(0.dp, advanceRasterizationOffsetInDp)

      detectingPages.addAll(listOf(pageOnTop,pageOnTop+1,pageOnBottom))
    }

    // Runs on every paging call, so link bounds always match the current window.
    parcelVisibleLinks(detectingPages)

    Log.d(TAG,"after paging , left is ${currentRasterizationTopLeftCoord.x} top is ${currentRasterizationTopLeftCoord.y}," +
        " heightOffset is ${currentRasterizationOffset.toString()}")
  }

  /**
   * Returns the list that parcelVisibleLinks rebuilds in place.
   */
  fun visibleLinks(): List<Link> {
    return visibleLinks
  }

  /**
   * 将归一化相对坐标转换为 当前渲染窗口 相对坐标
   */
  private fun locatingBound(bound: RectF, pageIndex: Int): RectF? {
    // Page 2 of 4 with bound top 0.5 maps to 0.5 × 0.25 + 0.5 = 0.625 in document units; x needs
    // no change since every page spans the full width.
    val pageHeightProportion = 1.0/totalPages // 每一页面占有多大比例的屏幕坐标，6页书就是1/6
    val normalizedHeightOffset = pageIndex*pageHeightProportion // 此页面顶部到视图顶部的距离，以页面高度等分为单位

    val left = bound.left
    val right = bound.right
    val top = bound.top * pageHeightProportion + normalizedHeightOffset // 从相对单页页面坐标系统转换到相对当前页数多页面坐标，仅做等距变换
    val bottom = bound.bottom * pageHeightProportion + normalizedHeightOffset

    // Kept in Double so the window-relative conversion works at full precision before it drops to
    // Float.
    val globalBound = PreciseRect(left.toDouble(),top,right.toDouble(),bottom)

    return intersectionOfWindow(globalBound)
  }

  /**
   * Shrinks a unit-square rectangle by the given ratios about the square's centre; at ratio 0.8 a
   * left of 0 becomes 0.1 and a right of 1 becomes 0.9.
   */
  private fun scale(rect: RectF, ratioW: Float, ratioH: Float) = run {
    val widthPadding = 0.5f * (1f - ratioW)
    val left = rect.left * ratioW + widthPadding
    val right = left + rect.width() * ratioW

    val heightPadding = 0.5f * (1f - ratioH)
    val top = rect.top * ratioH + heightPadding
    val bottom = top + rect.height() * ratioH

    RectF(left, top, right, bottom)
  }

  // 精确坐标
  private class PreciseRect(val left: Double, val top: Double, val right: Double, val bottom: Double)

  /**
   * [globalBound] 归一化的相对坐标
   * return 当前载入区域 归一化的相对坐标
   */
  private fun intersectionOfWindow(globalBound: PreciseRect): RectF? {
    val rasterizedArea = rasterWindowLeftTopCoord
    /**
     * Visible window width in document units, 1/zoom, used as the horizontal divisor.
     */
    val zoomableRealWindowArea = 1.0/zoomRatio.value.toDouble()
    val windowLeft = rasterizedArea.first
    val windowTop = rasterizedArea.second

    /**
     * Each edge is clamped to the window and then rescaled to 0..1 of the window, so a bound
     * partly outside is cut to the visible part.
     */
    val left = ((globalBound.left - windowLeft).coerceIn(0.0, zoomableRealWindowArea) / zoomableRealWindowArea).toFloat()
    val right = ((globalBound.right - windowLeft).coerceIn(0.0, zoomableRealWindowArea) / zoomableRealWindowArea).toFloat()
    val top = ((globalBound.top - windowTop).coerceIn(0.0, rasterWindowStep) / rasterWindowStep).toFloat()
    val bottom = ((globalBound.bottom - windowTop).coerceIn(0.0, rasterWindowStep) / rasterWindowStep).toFloat()
    /**
     * Equal edges after clamping mean the bound lies wholly outside the window on that axis.
     */
    if (left == right || top == bottom) {
      return null
    }
    return RectF(left, top, right, bottom)
  }

  /**
   * Rebuilds visibleLinks from both hyperlinks and local destinations of the given pages, keeping
   * only bounds that intersect the window. Runs under the state's lock, shared with the deferred
   * parse in init.
   */
  private fun parcelVisibleLinks(pagesToBeDetected : List<Int>){
    synchronized(this) {
      // Marks that links now exist, so a pending deferred parse from init does nothing.
      subsequentPageParsing = true
      visibleLinks.clear()
      pagesToBeDetected.forEach { pagesToBeDetected ->
        if (pagesToBeDetected in 0 until totalPages) {
          // Indices outside 0 until totalPages are skipped, such as the page after the last one
          // asked for by init.
          val hyperlinks = pboxParser.hyperlinks(pagesToBeDetected)
          val localDestinations = pboxParser.localDestinations(pagesToBeDetected)

          hyperlinks.forEach {
            locatingBound(scale(it.bound, contentHorizontalRatio, contentVerticalRatio), pagesToBeDetected)
              ?.let { bound ->
                visibleLinks.add(Link(bound, it))
              }
          }
          localDestinations.forEach {
            locatingBound(scale(it.bound, contentHorizontalRatio, contentVerticalRatio), pagesToBeDetected)
              ?.let { bound ->
                visibleLinks.add(Link(bound, it))
              }
          }
        }
      }
    }
  }

  /**
   * Adding 3 before subtracting keeps the modulo non-negative, so current 0 gives previous 2.
   */
  val nextBufferIndex get() = (currentBufferIndex + 1) % 3

  val prevBufferIndex get() = (currentBufferIndex + 3 - 1) % 3

  var isScrolling : Boolean = false

  val nextDisplayBufferIndex get() = (currentDisplayBufferIndex + 1) % 3

  val prevDisplayBufferIndex get() = (currentDisplayBufferIndex + 3 - 1) % 3

  /**
   * Moves the window top to the given page's start, resets the slot indices and offsets, repages
   * and marks the state as scrolling.
   */
  fun navigateToPage(index: Int) {
    val pageHeightProportion = 1.0/totalPages
    var relocatedHeight = index*pageHeightProportion
    // On the last page, a window taller than one page is pulled back so it ends at the document
    // bottom.
    if(index == totalPages -1 && rasterWindowStep > pageHeightProportion) relocatedHeight = 1 - rasterWindowStep

    currentPageIndex = index
    rasterWindowLeftTopCoord = Pair(rasterWindowLeftTopCoord.first,relocatedHeight)
    currentBufferIndex = 0
    currentDisplayBufferIndex = 0
    val ratio = zoomRatio.value

    // Zeroes slot 0 and places its neighbours before paging recomputes the slots for the new page.
    currentRasterizationOffset = DpOffset.Zero

    paging()
    isScrolling = true
    // 修改最后滚动时间
    lastScrollTime.value = System.currentTimeMillis()

    // A toggle, so the value changes even when a reload is already pending.
    pendingReload = !pendingReload
  }

  /**
   * Each page has a fixed display slot, page % 3: pages 3, 4 and 5 use slots 0, 1 and 2. The page
   * buffer index is reset to 0.
   */
  fun relocatePage(nextFramePageIndex : Int){
    currentPageIndex = nextFramePageIndex
    currentDisplayBufferIndex = nextFramePageIndex % 3
    currentBufferIndex = 0
    lastScrollTime.value = System.currentTimeMillis()
  }

  /**
   * Page buffers rotate on currentBufferIndex, while the rasterization buffers and slot state
   * below rotate on currentDisplayBufferIndex.
   */
  var prevPageBuffer: Mipmap
    get() = rollingPageBuffer[prevBufferIndex]
    set(value) {
      rollingPageBuffer[prevBufferIndex] = value
    }

  var currentPageBuffer: Mipmap
    get() = rollingPageBuffer[currentBufferIndex]
    set(value) {
      rollingPageBuffer[currentBufferIndex] = value
    }

  var nextPageBuffer: Mipmap
    get() = rollingPageBuffer[nextBufferIndex]
    set(value) {
      rollingPageBuffer[nextBufferIndex] = value
    }

  var currentRasterizationBuffer: Mipmap
    get() = rollingRasterizationBuffer[currentDisplayBufferIndex]
    set(value) {
      rollingRasterizationBuffer[currentDisplayBufferIndex] = value
    }

  var nextRasterizationBuffer: Mipmap
    get() = rollingRasterizationBuffer[nextDisplayBufferIndex]
    set(value) {
      rollingRasterizationBuffer[nextDisplayBufferIndex] = value
    }

  var prevRasterizationBuffer: Mipmap
    get() = rollingRasterizationBuffer[prevDisplayBufferIndex]
    set(value) {
      rollingRasterizationBuffer[prevDisplayBufferIndex] = value
    }

  /**
   * Only the currentRasterizationOffset setter writes this, so neighbour offsets always follow the
   * current one.
   */
  var nextRasterizationOffset: DpOffset
    get() = rollingRasterizationOffsetBuffer[nextDisplayBufferIndex].value
    private set(value) {
      rollingRasterizationOffsetBuffer[nextDisplayBufferIndex].value = value
    }

  var prevRasterizationOffset: DpOffset
    get() = rollingRasterizationOffsetBuffer[prevDisplayBufferIndex].value
    private set(value) {
      rollingRasterizationOffsetBuffer[prevDisplayBufferIndex].value = value
    }

  /**
   * Copies the new x into both neighbour slots and keeps their y, so all three images share one
   * horizontal position.
   */
  var currentRasterizationTopLeftCoord: Offset
    get() = rollingRasterizationTopLeftCoordsBuffer[currentDisplayBufferIndex].value
    set(value) {
      rollingRasterizationTopLeftCoordsBuffer[currentDisplayBufferIndex].value = value
      nextRasterizationTopLeftCoord = Offset(value.x,nextRasterizationTopLeftCoord.y)
      prevRasterizationTopLeftCoord = Offset(value.x,prevRasterizationTopLeftCoord.y)
    }

  var nextRasterizationTopLeftCoord: Offset
    get() = rollingRasterizationTopLeftCoordsBuffer[nextDisplayBufferIndex].value
    set(value) {
      rollingRasterizationTopLeftCoordsBuffer[nextDisplayBufferIndex].value = value
    }

  var prevRasterizationTopLeftCoord: Offset
    get() = rollingRasterizationTopLeftCoordsBuffer[prevDisplayBufferIndex].value
    set(value) {
      rollingRasterizationTopLeftCoordsBuffer[prevDisplayBufferIndex].value = value
    }
}

/**
 * remember a PDFScrollState capable for restoring and saving state in pdf viewer
 *
 * @param keys                      pass down to [rememberSaveable] to determine when to clear mem
 * @param totalPages                the total number of pages in PDF
 * @param density                   the Density instance from composable context
 * @param pageWidth                 the page width in pixel
 * @param pageHeight                the page height in pixel
 * @param defaultHResPageBuffer     a high res bitmap, holding a rasterized pdf page
 * @param heightDp                  empirical value shared globally for the infinite height of lazy list staging virtual pages
 * @param width                     the width in pixel of the parent view
 * @param height                    the height in pixel of the parent view
 * @param currentBufferIndexInitial index of current buffer with high res page
 * @param currentPageIndexInitial   index of current PDF page that resides in the current high res buffer
 * @param imgBuffer0TopLeftInitial  the topLeft Pixel coordinate of the high res buffer 0
 * @param imgBuffer1TopLeftInitial  the topLeft Pixel coordinate of the high res buffer 1
 * @param imgBuffer2TopLeftInitial  the topLeft Pixel coordinate of the high res buffer 2
 * @param page0TranslationInitial   composition offset of the first lazy list item
 * @param page1TranslationInitial   composition offset of the second lazy list item
 * @param page2TranslationInitial   composition offset of the third lazy list item
 */
@Composable
fun rememberPDFScrollerState(
    vararg keys: Any,
    totalPages: Int = 0,
    density: Density,
    pageWidth: Int,
    pageHeight: Int,
    defaultHResPageBuffer: Bitmap,
    heightDp: Dp,
    width: Int,
    height: Int,
    currentBufferIndexInitial: Int = 0,
    currentPageIndexInitial: Int = 0,
    imgBuffer0TopLeftInitial: Offset = Offset.Zero,
    imgBuffer1TopLeftInitial: Offset = Offset.Zero,
    imgBuffer2TopLeftInitial: Offset = Offset.Zero,
    page0TranslationInitial: DpOffset = DpOffset.Zero,
    page1TranslationInitial: DpOffset = DpOffset.Zero,
    page2TranslationInitial: DpOffset = DpOffset.Zero,
): FioriPDFScrollerState {
    // cannot read LocalPBoxParser.current inside the restore lambda
    val pBoxParser = LocalPBoxParser.current!!
    // The Saver writes the state to a Bundle and restores it with the density, view sizes, parser
    // and bitmap of the composition doing the restore.
    return rememberSaveable(*keys, saver = Saver(
        save = { value: FioriPDFScrollerState -> preservePDFScrollerState(value) },
        restore = { value: Bundle -> restorePDFScrollerState(
            value, density, heightDp, width, height, pBoxParser, defaultHResPageBuffer
        )},
    )) { FioriPDFScrollerState(
        totalPages = totalPages, density = density, defaultHResBuffer = defaultHResPageBuffer,
        heightDp = heightDp, rasterWidth = width, rasterHeight = height,
        pageWidth = pageWidth, pageHeight = pageHeight, pboxParser = pBoxParser,
        currentBufferIndex = currentBufferIndexInitial, currentPageIndexInitial = currentPageIndexInitial,
        pageBuffer0Initial = defaultHResPageBuffer,
        rasterizationBuffer0Initial = defaultHResPageBuffer,
        page0RasterizationOffsetInitial = page0TranslationInitial, page1RasterizationOffsetInitial = page1TranslationInitial,
        page2RasterizationOffsetInitial = page2TranslationInitial, imgBuffer0TopLeftInitial = imgBuffer0TopLeftInitial,
        imgBuffer1TopLeftInitial = imgBuffer1TopLeftInitial, imgBuffer2TopLeftInitial = imgBuffer2TopLeftInitial
    )}
}

/**
 * restore pdf scroller state in the current context
 *
 * @param bundle                    key vals to reconstruct the state
 * @param density                   the Density instance from composable context
 * @param pBoxParser                the pdf page source and rendering engine
 */
private fun restorePDFScrollerState(
    bundle: Bundle, density: Density, infiniteViewHeightDp: Dp, windowWidth: Int, windowHeight: Int,
    pBoxParser: PBoxParser?, defaultHResPageBuffer: Bitmap
) : FioriPDFScrollerState {
    // Only page count, page size, current page and window position come from the Bundle; zoom and
    // buffer index start at their constructor defaults.
    val infinitePageCount = bundle.getInt(ScrollerKeys.TOTAL_PAGES)
    val pageWidth = bundle.getInt(ScrollerKeys.PAGE_WIDTH)
    val pageHeight = bundle.getInt(ScrollerKeys.PAGE_HEIGHT)
    val currentPage = bundle.getInt(ScrollerKeys.CURRENT_PAGE)
    val bundleDoubleDefault = 0.0
    // Slot offsets are reset: slot 1 one view height below slot 0 and slot 2 one view height above
    // it.
    val page0Translation = DpOffset.Zero
    val page1Translation = DpOffset(0f.dp, infiniteViewHeightDp)
    val page2Translation = DpOffset(0f.dp, -infiniteViewHeightDp)
    // A missing key reads as 0.0, which puts the window at the document's top-left.
    val rasterWindowLeftTopCoord = Pair(
        bundle.getDouble(ScrollerKeys.WINDOW_LEFT, bundleDoubleDefault),
        bundle.getDouble(ScrollerKeys.WINDOW_TOP, bundleDoubleDefault)
    )
    // The window and view sizes come from the restoring composition, not from the saved state.
    return FioriPDFScrollerState(
        totalPages = infinitePageCount, density = density, defaultHResBuffer = defaultHResPageBuffer,
        heightDp = infiniteViewHeightDp, rasterWidth = windowWidth, rasterHeight = windowHeight,
        pageWidth = pageWidth, pageHeight = pageHeight, pboxParser = pBoxParser!!,
        currentPageIndexInitial = currentPage,
        pageBuffer0Initial = defaultHResPageBuffer, rasterizationBuffer0Initial = defaultHResPageBuffer,
        page0RasterizationOffsetInitial = page0Translation, page1RasterizationOffsetInitial = page1Translation, page2RasterizationOffsetInitial = page2Translation,
        rasterWindowLeftTopCoord = rasterWindowLeftTopCoord
    ).apply {
        // immediately reload pages after applying saved state
        pendingReload = true
        // Both flags are raised so observers reload pages and sizes for the restored window.
        pendingResize.value = true
        Log.d(TAG, "restore scroll state")
    }
}

/**
 * Saves only what restorePDFScrollerState reads back; zoom, offsets and bitmaps are not stored.
 */
private fun preservePDFScrollerState(value: FioriPDFScrollerState): Bundle {
    return Bundle().apply {
        putInt(ScrollerKeys.TOTAL_PAGES, value.getTotalPages())
        putInt(ScrollerKeys.CURRENT_PAGE, value.currentPageIndex)
        putInt(ScrollerKeys.PAGE_WIDTH, value.pageWidth)
        putInt(ScrollerKeys.PAGE_HEIGHT, value.pageHeight)
        putDouble(ScrollerKeys.WINDOW_LEFT, value.rasterWindowLeftTopCoord.first)
        putDouble(ScrollerKeys.WINDOW_TOP, value.rasterWindowLeftTopCoord.second)
    }
}
