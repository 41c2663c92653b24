/*
 * Holds the scroll-driven geometry of the collapsible top app bar. The bar is split into a primary
 * part and an extended part. Each part has a maximum height and an offset that the dispatchers
 * keep between 0 (fully shown) and minus that maximum. Setting either offset recomputes height,
 * and the extended offset also drives fadingProgress. Scroll deltas arrive through the
 * ScrollableState methods and go to one of three dispatchers chosen by actionSource: floating
 * moves only the primary offset, pinned only the extended one, and collapsing moves both in turn.
 * Every value is backed by Compose state, so reads during composition recompose on change.
 */
package com.sap.cloud.mobile.fiori.compose.appbar.ui

import androidx.compose.animation.SplineBasedFloatDecayAnimationSpec
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.abs

/**
 * The default height of Int.MAX_VALUE lets the first real maxHeight, or the first non-zero part
 * maximum, bring height down.
 */
class FioriToolbarState(initial: Int = Int.MAX_VALUE,
                        animationType: AnimationType = AnimationType.FADING)
    : ScrollableState {
    var animationSpec :SplineBasedFloatDecayAnimationSpec? = null
    /**
     * Holds the fraction of a scroll delta not yet applied and carries it into the next delta. All
     * three dispatchers share this one field, so any leftover survives a switch of actionSource.
     */
    private var deferredConsumption = 0f
    private val heightMutableState = mutableStateOf(initial)
    private val animationTypeMutableState = mutableStateOf(animationType)
    private val primaryOffsetYStateMutableState = mutableStateOf(0f)
    private val extendedOffsetYStateMutableState = mutableStateOf(0f)
    private val minToolbarHeightMutableState = mutableStateOf(0f)
    private val smallTitlePlacementMutableState = mutableStateOf(Offset.Zero)
    private val largeTitlePlacementMutableState= mutableStateOf(Offset.Zero)
    private val titleMinWidthMutableState = mutableStateOf(0.dp)
    private val titleMaxWidthMutableState = mutableStateOf(0.dp)
    private val titleMinHeightMutableState = mutableStateOf(0.dp)
    private val titleMaxHeightMutableState = mutableStateOf(0.dp)
    private val titleMinFontSizeMutableState= mutableStateOf(0.sp)
    private val titleMaxFontSizeMutableState = mutableStateOf(0.sp)
    private val titleContentMutableState = mutableStateOf("")
    private val titleColorMutableState = mutableStateOf(Color.Black)
    private val titleStyleMutableState = mutableStateOf(TextStyle.Default)
    private val backgroundColorMutableState = mutableStateOf((Color.White))
    /**
     * dimensions
     */
    internal var maxPrimaryHeightInitial = 0f
    /**
     * The initializer stores FLOATING without running this setter, which is why
     * currentScrollableState also starts as floatScrollableState.
     */
    internal var actionSource = ActionSource.FLOATING
        set(value) {
            // Switches the dispatcher used by scroll, dispatchRawDelta and isScrollInProgress. The
            // collapsing and pinned modes need the large layout, so a SMALL toolbarType is
            // promoted to LARGE; any other toolbarType is kept.
            when (value) {
                ActionSource.FLOATING ->{
                    currentScrollableState = floatScrollableState
                }
                ActionSource.COLLAPSING -> {
                    currentScrollableState = casacadingScrollableState
                    if(toolbarType == TopAppBarType.SMALL)toolbarType = TopAppBarType.LARGE
                }
                ActionSource.PINNED-> {
                    currentScrollableState = pinnedScrollableState
                    if(toolbarType == TopAppBarType.SMALL)toolbarType = TopAppBarType.LARGE
                }
                else ->{}
            }
            field = value
        }
    internal var toolbarType = TopAppBarType.SMALL
    private val isBodyScrollingMutableState = mutableStateOf(false)
    private val scaffolderHeightStashMutableState = mutableStateOf(0)

    /**
     * Starts at 1, the value that extendedOffsetY's formula gives for an unscrolled extended part.
     */
    private val fadingProgressMutableState = mutableStateOf(1f)

    //dispatchers
    private val casacadingScrollableState: ScrollableState = ScrollableState { delta ->
        var deltaY = delta + deferredConsumption
        // Only the whole-pixel part is dispatched. With no leftover, a delta of 2.7 sends 2 and
        // keeps 0.7; a next delta of 0.5 then makes 1.2, sending 1 and keeping 0.2. toInt
        // truncates toward zero, so -2.7 sends -2 and keeps -0.7. The reported consumption covers
        // only the whole part.
        var intPart = deltaY.toInt()
        if (abs(deltaY) > 0) {
            deferredConsumption = deltaY - intPart
        }
        return@ScrollableState dispatchCasacadingDeltaY(intPart.toFloat())
    }
    private val pinnedScrollableState: ScrollableState = ScrollableState { delta ->
        var deltaY = delta + deferredConsumption
        // Same whole-pixel split as above, feeding the pinned dispatcher.
        var intPart = deltaY.toInt()
        if (abs(deltaY) > 0) {
            deferredConsumption = deltaY - intPart
        }
        return@ScrollableState dispatchPinnedDeltaY(intPart.toFloat())
    }
    private val floatScrollableState: ScrollableState = ScrollableState { delta ->
        var deltaY = delta + deferredConsumption
        // Same whole-pixel split as above, feeding the floating dispatcher.
        var intPart = deltaY.toInt()
        if (abs(deltaY) > 0) {
            deferredConsumption = deltaY - intPart
        }
        return@ScrollableState dispatchFloatingDeltaY(intPart.toFloat())
    }
    /**
     * the scrollable state that receives the deltas, chosen by actionSource
     */
    private var currentScrollableState: ScrollableState = floatScrollableState

    /////////////////////////////////value///////////////////////////////////

    var height: Int
        get():Int {
            return heightMutableState.value
        }
        internal set(value) {
            heightMutableState.value = value
        }
    /**
     * animation type
     */
    var animationType
        get():AnimationType {
            return animationTypeMutableState.value
        }
        internal set(value){
            animationTypeMutableState.value = value
        }

    /**
     * Raising minHeight above the current height lifts height to it; lowering it leaves height
     * alone.
     */
    var minHeight:Int
        get() = minHeightState
        internal set(value) {
            minHeightState = value
            if (height < value) height = value
        }

    /**
     * A value below the combined maximum of the primary and extended parts is ignored. An accepted
     * value also pulls height down to it; for example, maxHeight 300 with height 400 leaves height
     * at 300.
     */
    var maxHeight:Int
        get() = maxHeightState
        internal set(value) {
            if(value < maxPrimaryHeight + maxExtendedHeight) return
            maxHeightState = value
            if(value < height){
                height = value
            }
        }

    /**
     * Clamps only from above, at maxPrimaryHeight; the dispatchers keep the value at or below 0.
     * Height is recomputed from the two maximum heights plus extendedOffsetY.
     */
    var primaryOffsetY:Float
        get() = primaryOffsetYState
        set(value) {
            if(value > maxPrimaryHeight){
                primaryOffsetYState = maxPrimaryHeight
            }else{
                primaryOffsetYState = value
            }
            height = (maxPrimaryHeight + maxExtendedHeight + extendedOffsetY).toInt()
        }
    /**
     * Also sets fadingProgress to 2 × ((maxExtendedHeight + offset) / maxExtendedHeight − 0.5).
     * With maxExtendedHeight 200, an offset of 0 gives 1, −100 gives 0 and −200 gives −1. Height
     * becomes both maximums plus this offset; for example, 100 + 200 − 100 = 200.
     */
    var extendedOffsetY:Float
        get() = extendedOffsetYState
        set(value) {
            if(value > maxExtendedHeight){
                extendedOffsetYState = maxExtendedHeight
            }else{
                extendedOffsetYState = value
            }
            fadingProgress = 2 * ((maxExtendedHeight + extendedOffsetY )/maxExtendedHeight - 0.5f)
            height = (maxPrimaryHeight + maxExtendedHeight + extendedOffsetYState).toInt()
        }

    /**
     * maxHeight is assigned before maxPrimaryHeightState changes, so the guard in the maxHeight
     * setter compares against the previous primary maximum. The first change from 0 to a non-zero
     * value sets height to maxHeight. If the offset's magnitude exceeds the new maximum, the
     * offset is set to minus the new maximum.
     */
    var maxPrimaryHeight:Float
        get() = maxPrimaryHeightState
        set(value) {
            maxHeight = (maxExtendedHeight + value).toInt()
            if(maxPrimaryHeight == 0f && value != 0f) {
                //change initial height
                height = maxHeight
            }
            maxPrimaryHeightState = value
            /**
             * if the new maximum is smaller than the current offset, clamp the offset to it
             */
            if(value < abs(primaryOffsetY)){
                primaryOffsetYState = - maxPrimaryHeight
            }
        }

    /**
     * Mirrors maxPrimaryHeight for the extended part, with the same order of updates; changing it
     * does not recompute fadingProgress.
     */
    var maxExtendedHeight:Float
        get() = maxExtendedHeightState
        set(value) {
            maxHeight = (maxPrimaryHeight + value).toInt()
            if(maxExtendedHeight == 0f && value != 0f) {
                //change initial height
                height = maxHeight
            }
            maxExtendedHeightState = value
            if(value < abs(extendedOffsetY)){
                extendedOffsetYState = - maxExtendedHeight
            }
        }

    /**
     * Raw backing value; writing it directly skips the clamp and the height update done by
     * primaryOffsetY.
     */
    private var primaryOffsetYState:Float
        get() = primaryOffsetYStateMutableState.value
        set(value) {
            primaryOffsetYStateMutableState.value = value
        }

    /**
     * Raw backing value; writing it directly skips the clamp, the fadingProgress update and the
     * height update done by extendedOffsetY.
     */
    private var extendedOffsetYState:Float
        get() = extendedOffsetYStateMutableState.value
        set(value) {
            extendedOffsetYStateMutableState.value = value
        }

    internal var minToolbarHeight:Float
        get() = minToolbarHeightMutableState.value
        set(value) {
            minToolbarHeightMutableState.value = value
        }
    ///////////////////////// for appBar title
    internal var smallTitlePlacement:Offset
        get() = smallTitlePlacementMutableState.value
        set(value) {
            smallTitlePlacementMutableState.value = value
        }
    /**
     * coordinate for title when in big title mode
     */
    internal var largeTitlePlacement:Offset
        get() = largeTitlePlacementMutableState.value
        set(value) {
            largeTitlePlacementMutableState.value = value
        }
    internal var titleMinWidth:Dp
        get() = titleMinWidthMutableState.value
        set(value) {
            titleMinWidthMutableState.value = value
        }
    internal var titleMaxWidth:Dp
        get() = titleMaxWidthMutableState.value
        set(value) {
            titleMaxWidthMutableState.value = value
        }
    internal var titleMinHeight:Dp
        get() = titleMinHeightMutableState.value
        set(value) {
            titleMinHeightMutableState.value = value
        }
    internal var titleMaxHeight:Dp
        get() = titleMaxHeightMutableState.value
        set(value) {
            titleMaxHeightMutableState.value = value
        }
    internal var titleMinFontSize:TextUnit
        get() = titleMinFontSizeMutableState.value
        set(value) {
            titleMinFontSizeMutableState.value = value
        }
    internal var titleMaxFontSize:TextUnit
        get() = titleMaxFontSizeMutableState.value
        set(value) {
            titleMaxFontSizeMutableState.value = value
        }
    internal var titleContent:String
        get() = titleContentMutableState.value
        set(value) {
            titleContentMutableState.value = value
        }
    internal var titleColor:Color
        get() = titleColorMutableState.value
        set(value) {
            titleColorMutableState.value = value
        }
    internal var titleStyle:TextStyle
        get() = titleStyleMutableState.value
        set(value) {
            titleStyleMutableState.value = value
        }

    internal var backgroundColor:Color
        get() = backgroundColorMutableState.value
        set(value) {
            backgroundColorMutableState.value = value
        }

    /**
     * scaffold body scrolling status
     */
    internal var isBodyScrolling
        get() = isBodyScrollingMutableState.value
        set(value) {
            isBodyScrollingMutableState.value = value
        }

    /**
     * stashed scaffold height
     */
    internal var scaffolderHeightStash
        get() = scaffolderHeightStashMutableState.value
        set(value) {
            scaffolderHeightStashMutableState.value = value
        }


    /**
     * runs the fling inside a scroll of this state and returns the velocity left over
     */
    internal suspend fun fling(flingBehavior: FlingBehavior,velocity:Float):Float{
        var lastFlingResult = velocity
        scroll {
            lastFlingResult = with(flingBehavior){
                performFling(lastFlingResult)
            }
        }
        return lastFlingResult
    }
    /**
     * Reports only the current dispatcher's status, so the result can change when actionSource is
     * switched.
     */
    override val isScrollInProgress: Boolean
        get() {
            return currentScrollableState.isScrollInProgress
        }

    var fadingProgress
        get() = fadingProgressMutableState.value
        internal set(value) {
            fadingProgressMutableState.value = value
        }

    /**
     * Goes straight to the current dispatcher without taking the scroll lock, but still applies
     * the whole-pixel split.
     */
    override fun dispatchRawDelta(delta: Float): Float {
        return currentScrollableState.dispatchRawDelta(delta)
    }

    /**
     * Runs the block under the current dispatcher's priority handling. The block's ScrollScope
     * stays bound to that dispatcher even if actionSource changes while it runs.
     */
    override suspend fun scroll(
        scrollPriority: MutatePriority,
        block: suspend ScrollScope.() -> Unit
    ) {
        currentScrollableState.scroll(scrollPriority,block)
    }

    override fun toString(): String {
       var resultString = StringBuilder("height: ")
        resultString.append(height).append(",minHeight:")
            .append(minHeight).append(" ,maxHeight:")
            .append(maxHeight).append(" ,maxPrimaryHeight:")
            .append(maxPrimaryHeight).append(" ,maxExtendedHeight:")
            .append(maxExtendedHeight).append(" , primaryOffsetY:")
            .append(primaryOffsetY).append(" , extendedOffsetY:")
            .append(extendedOffsetY).append(" , toolbarType: ")
            .append(toolbarType).append(" , actionSource: ")
            .append(actionSource).append(" , animationType: ")
            .append(animationType).append(" , fadingProgress:")
            .append(fadingProgress).append(" ,")
        return resultString.toString()
    }

    /**
     * Keeps primaryOffsetY between minus maxPrimaryHeight and 0 and returns the part applied. With
     * maxPrimaryHeight 100 and offset −30, a delta of −90 is cut to −70 (offset −100), and a delta
     * of +50 is cut to +30 (offset 0).
     */
    private fun dispatchFloatingDeltaY(dy: Float):Float{
            val deltaY = dy.coerceIn(-maxPrimaryHeight - primaryOffsetY, -primaryOffsetY)
            primaryOffsetY += deltaY
            return deltaY
    }

    /**
     * Applies the same clamp to the extended part. With maxExtendedHeight 200 and offset −50, a
     * delta of +80 becomes +50 and brings the offset to 0.
     */
    private fun dispatchPinnedDeltaY(dy: Float):Float{
            val deltaY = dy.coerceIn(-maxExtendedHeight -extendedOffsetY, -extendedOffsetY)
            extendedOffsetY += deltaY
            return deltaY
    }

    /**
     * Splits one delta across both parts and returns the total applied, which falls short of dy
     * only when the parts it moves have reached their limits.
     */
    private fun dispatchCasacadingDeltaY(dy: Float):Float{
            if(dy > 0){
                /**
                 * positive delta: move the offsets back towards 0, primary part first
                 */
                var consumedY = 0f
                // Example: maxPrimaryHeight 100, maxExtendedHeight 200, primary −40, extended −200
                // and dy +60. Primary takes 40 to reach 0, the surplus of 20 moves extended to
                // −180, and 60 is returned.
                if(primaryOffsetY < 0f){
                    val deltaY = dy.coerceAtMost(-primaryOffsetY)
                    primaryOffsetY += deltaY
                    consumedY += deltaY
                    val surplus = dy - deltaY
                    if(surplus > 0){
                        val deltaExtendedOffset = surplus.coerceAtMost(-extendedOffsetY)
                        extendedOffsetY += deltaExtendedOffset
                        consumedY += deltaExtendedOffset
                    }
                }else{
                    val deltaExtendedOffset = dy.coerceAtMost(-extendedOffsetY)
                    extendedOffsetY += deltaExtendedOffset
                    consumedY += deltaExtendedOffset
                }
                return consumedY
            }else{
                /**
                 * negative delta: move the offsets towards their minimum, extended part first
                 */
                var consumedY = 0f
               // Example: extended −150, primary 0 and dy −80. Extended can move only 50 further,
               // to −200; the surplus of −30 moves primary to −30, and −80 is returned. A dy of 0
               // also lands in this branch and applies nothing.
               if(extendedOffsetY > -maxExtendedHeight){
                   val deltaExtendedOffset = dy.coerceAtLeast(-extendedOffsetY - maxExtendedHeight)
                   extendedOffsetY += deltaExtendedOffset
                   consumedY += deltaExtendedOffset
                   val surplus = dy - deltaExtendedOffset
                   if(surplus < 0){
                       val deltaPrimaryOffset = surplus.coerceAtLeast(-primaryOffsetY - maxPrimaryHeight)
                       primaryOffsetY += deltaPrimaryOffset
                       consumedY += deltaPrimaryOffset
                   }
               }else{
                   val deltaPrimaryOffset = dy.coerceAtLeast(-primaryOffsetY - maxPrimaryHeight)
                   primaryOffsetY += deltaPrimaryOffset
                   consumedY += deltaPrimaryOffset
               }
                return consumedY
            }
    }

    internal var maxHeightState
        get() = maxHeightStateMutableState.value
        set(value) { maxHeightStateMutableState.value = value}
    internal var minHeightState
        get() = minHeightStateMutableState.value
        set(value) { minHeightStateMutableState.value = value}
    internal var maxPrimaryHeightState
        get() = maxPrimaryHeightStateMutableState.value
        set(value) { maxPrimaryHeightStateMutableState.value = value}
    internal var maxExtendedHeightState
        get() = maxExtendedHeightStateMutableState.value
        set(value) { maxExtendedHeightStateMutableState.value = value}
    /**
     * These four states are declared after the rest of the class body and are initialised last, so
     * no property initializer above may read the heights they back.
     */
    private val maxHeightStateMutableState = mutableStateOf(Int.MAX_VALUE)
    private val minHeightStateMutableState = mutableStateOf(0)
    private val maxPrimaryHeightStateMutableState = mutableStateOf(0f)
    private val maxExtendedHeightStateMutableState = mutableStateOf(0f)
}
