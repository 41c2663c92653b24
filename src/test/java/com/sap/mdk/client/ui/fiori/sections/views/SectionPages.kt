package com.sap.mdk.client.ui.fiori.sections.views

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.sections.ISectionedTableCallback
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

// What the sectioned-page tests share: showing a page as the host does, laying it out as a phone window does, and reading what it shows.

/** [passes] layout passes in a window of 1080 x [height]: sections that load their rows in one pass are placed in the next. */
internal fun layout(view: View, height: Int = 6000, passes: Int = 2) = repeat(passes) {
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 1080, height)
    shadowOf(Looper.getMainLooper()).idle()
}

internal fun <T : View> View.all(type: Class<T>): List<T> =
    (if (type.isInstance(this)) listOf(type.cast(this)!!) else emptyList()) +
        ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(type) } } ?: emptyList())

internal fun texts(view: View) = view.all(TextView::class.java).filter { it.isShown }.map { it.text.toString() }

/** An activity in the theme of the host's pages. */
internal fun pageActivity(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
    it.get().setTheme(R.style.MDK_Theme_Fiori_Horizon_NoActionBar)
}.setup().get()

/** The page of [sections] as the host shows it (SectionedTable.create in the activity's content view), laid out [height] high. */
internal fun showPage(activity: AppCompatActivity, sections: Array<BaseModel>, height: Int = 6000, table: SectionedTable = SectionedTable(),
                      filters: JSONObject? = null,
                      tableCallback: ISectionedTableCallback = Proxy.newProxyInstance(ISectionedTableCallback::class.java.classLoader,
                          arrayOf(ISectionedTableCallback::class.java)) { _, _, _ -> null } as ISectionedTableCallback): View {
    val root = FrameLayout(activity)
    activity.setContentView(root)
    val page = table.create(sections, activity, root, filters, tableCallback)
    root.addView(page)
    layout(root, height)
    return page
}
