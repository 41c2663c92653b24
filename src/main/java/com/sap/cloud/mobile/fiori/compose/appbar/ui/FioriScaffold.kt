package com.sap.cloud.mobile.fiori.compose.appbar.ui

import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.IntSize
import kotlin.math.max

/**
 * Composable that configures the layout for a [FioriToolbar] and content.
 * Toolbar height measure and scroll adaptation should work properly.
 *
 * @param modifier modifier for the inner layout.
 * @param state state of the scaffold - various UI state data and measurement.
 * @param topBar a [FioriToolbar]
 * @param scrollStrategy a [FioriScrollStrategy] for collapsible toolbar scroll behaviour.
 * @param body the body of this scaffold.
 */
@Composable
fun FioriScaffold(
  modifier: Modifier = Modifier.fillMaxSize(),
  state: FioriScaffoldState,
  topBar: @Composable () -> Unit,
  scrollStrategy: FioriScrollStrategy = FioriScrollStrategy.Floating,
  body: @Composable () -> Unit,
) {
  // Delegates with an empty footer.
  FioriScaffold(modifier, state, topBar, {}, scrollStrategy, body)
}

/**
 * Composable that configures the layout for a [FioriToolbar] and content.
 * Toolbar height measure and scroll adaptation should work properly.
 *
 * @param modifier modifier for the inner layout.
 * @param state state of the scaffold - various UI state data and measurement.
 * @param topBar a [FioriToolbar]
 * @param footer a composable at the bottom of this scaffold
 * @param scrollStrategy a [FioriScrollStrategy] for collapsible toolbar scroll behaviour.
 * @param body the body of this scaffold.
 */
@Composable
fun FioriScaffold(
  modifier: Modifier = Modifier.fillMaxSize(),
  state: FioriScaffoldState,
  topBar: @Composable () -> Unit,
  footer: @Composable BoxScope.() -> Unit = {},
  scrollStrategy: FioriScrollStrategy = FioriScrollStrategy.Floating,
  body: @Composable () -> Unit,
) {
  val defaultFlingBehavior = ScrollableDefaults.flingBehavior()
  val layoutDirection = LocalLayoutDirection.current
  val bodyScrolling = remember { mutableStateOf<Boolean?>(null) }
  // Rebuilt when state or strategy changes. The callback mirrors the scrolling flag into both the
  // local state and the toolbar state.
  val connection = remember(state, scrollStrategy) {
    scrollStrategy.create(state.offsetYState, state.toolbarState, defaultFlingBehavior) {
      bodyScrolling.value = it
      state.toolbarState.isBodyScrolling = it
    }
  }
  val scrollModifier = Modifier.fillMaxSize().nestedScroll(connection)

  Box(modifier = modifier) {
    val measure = remember(state, scrollStrategy, layoutDirection) {
      MeasurePolicy { measurables, constraints ->
        check(measurables.size >= 2) { "the number of children should be at least 2: toolbar, (at least one) body" }

        // Toolbar height: between minToolbarHeight and the current toolbar height
        val maxHeightForToolbar = state.toolbarState.height
        val toolbarPlaceable = measurables[0].measure(
          constraints.copy(
            minWidth = 0,
            minHeight = state.toolbarState.minToolbarHeight.toInt(), maxHeight = maxHeightForToolbar
          )
        )

        // Pinned and fixed toolbars keep their primary area, so the body gets less room
        val bottomHeight = if (scrollStrategy == FioriScrollStrategy.Pinned || scrollStrategy == FioriScrollStrategy.Fix)
          // This can be negative when the primary area exceeds the available height. It is coerced
          // to zero before the bodies are measured. For example, 800 - 56 gives 744.
          constraints.maxHeight - state.toolbarState.maxPrimaryHeight.toInt()
        else constraints.maxHeight

        val bodyMeasurables = measurables.subList(1, measurables.size)
        // Body children with a ScaffoldParentData alignment are placed against the whole scaffold.
        // The others go below the toolbar, shifted by offsetY.
        val alignments = bodyMeasurables.map { child -> (child.parentData as? ScaffoldParentData)?.alignment }
        val bodyPlaceables = bodyMeasurables.map {
          it.measure(constraints.copy(minWidth = 0, minHeight = 0, maxHeight = bottomHeight.coerceAtLeast(0)))
        }
        val scaffoldWidth = max(toolbarPlaceable.width, bodyPlaceables.maxOfOrNull { it.width } ?: 0).coerceIn(constraints.minWidth, constraints.maxWidth)
        // The height is the toolbar height plus the tallest body, clamped to constraints. For
        // example, a toolbar of 200, a body of 600 and a maxHeight of 700 give 700.
        val scaffoldHeight = max(maxHeightForToolbar, (bodyPlaceables.maxOfOrNull { it.height } ?: 0) + maxHeightForToolbar).coerceIn(constraints.minHeight, constraints.maxHeight)

        layout(scaffoldWidth, scaffoldHeight) {
          // Written during placement, so it holds the scaffold height from the latest layout pass.
          state.toolbarState.scaffolderHeightStash = scaffoldHeight
          toolbarPlaceable.placeRelative(0, state.toolbarState.primaryOffsetY.toInt())
          bodyPlaceables.forEachIndexed { i, placeable ->
            alignments[i]?.let {
              with(it) {
                placeable.place(
                  this.align(
                    IntSize(placeable.width, placeable.height),
                    IntSize(scaffoldWidth, scaffoldHeight),
                    layoutDirection
                  )
                )
              }
            } ?: placeable.placeRelative(0, state.toolbarState.height + state.offsetY)
          }
        }
      }
    }
    Layout(
      content = {
        bodyScrolling.value?.let {
          // LaunchedEffect adds no layout child, so the toolbar stays measurables[0]. Recovery
          // only runs once the body reports it stopped scrolling. Null means nothing was reported
          // yet, so nothing runs. Each true-to-false change re-enters the effect, so recover runs
          // again.
          if (it.not()) LaunchedEffect(state.toolbarState) { scrollStrategy.recover(state.toolbarState) }
        }
        FioriToolbar(toolbarState = state.toolbarState) { topBar.invoke() }
        body.invoke()
      },
      modifier = scrollModifier,
      measurePolicy = measure,
    )
    // Declared after the Layout, so the footer draws over the body and does not shrink it.
    Box(modifier = Modifier.wrapContentSize().align(Alignment.BottomCenter)) {
      footer()
    }
  }
}

@Composable
fun rememberFioriToolbarScaffoldState(state: FioriToolbarState = rememberFioriToolbarState()) =
  rememberSaveable(state, saver = FioriToolbarScaffoldStateSaver()) {
    mutableStateOf(FioriScaffoldState(state))
  }
