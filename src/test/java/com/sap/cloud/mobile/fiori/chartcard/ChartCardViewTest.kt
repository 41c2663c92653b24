/*
 * Robolectric tests of the chart card list, built on one Card model with a column chart, three x
 * labels and one "Units" data set. The first test lays the list out in an activity and sends a
 * down/up touch pair to the middle of the second card, expecting the click listener to get
 * position 1. The second test binds one view holder first to a card whose summary is all null,
 * then to a normal card, and checks the summary and trend become visible again.
 */
package com.sap.cloud.mobile.fiori.chartcard

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sap.cloud.mobile.fiori.common.FioriItemClickListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChartCardViewTest {
    /**
     * By default a card has summary "1.2" with unit "k" and trend "+4%". A test can pass another
     * summary to vary only that part.
     */
    private class Card(title: String, summary: ChartCardSummary = ChartCardSummary("1.2", null, "k")) : ChartCardDataModel(COLUMN_CHART, title, "Today",
        summary, ChartCardTrend(true, "+4%"), mutableListOf("A", "B", "C"), mutableListOf("Units"),
        ChartCardNoDataText("No data", 14, Typeface.DEFAULT, Color.GRAY)) {
        init {
            // Fills the single data set named by the one legend label given above.
            plotDataSet["Units"] = floatArrayOf(1f, 3f, 2f)
        }

        /**
         * Left empty because plotDataSet is filled in init.
         */
        override fun initializePlotDataSet(numberOfDataSets: Int) {}
    }

    @Test
    fun tappingACardReportsItsPosition() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val view = ChartCardView(activity)
        view.setViewLayoutManager()
        // Two cards, so the touched card at child index 1 is the second, and the expected position
        // is 1.
        view.setViewAdapter(ChartCardViewAdapter(activity, listOf(Card("Sales"), Card("Stock")), 0))
        var clicked = -1
        view.setItemClickListener(object : FioriItemClickListener {
            override fun onClick(view: View, position: Int) { clicked = position }
            override fun onLongClick(view: View, position: Int) {}
        })
        activity.setContentView(view)
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY))
        // An exact 1080 by 1800 layout makes the RecyclerView lay out its children, so
        // getChildAt(1) below returns the second card.
        view.layout(0, 0, 1080, 1800)
        val list = view.findViewById<RecyclerView>(com.sap.cloud.mobile.fiori.chart.R.id.chart_card_recycler_view)
        assertEquals(2, list.adapter!!.itemCount)
        val second = list.getChildAt(1)
        val x = second.left + second.width / 2f
        val y = second.top + second.height / 2f
        val t = SystemClock.uptimeMillis()
        // The down and up events come 50 ms apart at the same point, which forms a tap rather than
        // a long press or scroll.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        assertEquals(1, clicked)
    }

    @Test
    fun aCardBoundAfterOneWithoutSummaryShowsItsSummaryAndTrend() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val adapter = ChartCardViewAdapter(activity, listOf(Card("Empty", ChartCardDataModel.ChartCardSummary(null, null, null)), Card("Sales")), 0)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        // The holder is created directly with the COLUMN_CHART view type, without attaching it to
        // the list.
        val holder = adapter.createViewHolder(list, ChartCardDataModel.COLUMN_CHART) as ChartCardViewAdapter.ChartCardViewHolder
        // Card 0 has an all-null summary, so its summary value is expected to be GONE.
        adapter.bindViewHolder(holder, 0)
        assertEquals(View.GONE, holder.chartCardSummaryValue.visibility)
        // Rebinding the same holder, as recycling does, must make the summary and trend visible
        // again for a card that has them.
        adapter.bindViewHolder(holder, 1)
        assertEquals(View.VISIBLE, holder.chartCardSummaryValue.visibility)
        assertEquals(View.VISIBLE, holder.chartCardTrend.visibility)
    }
}
