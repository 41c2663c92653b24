/*
 * Hosts a Compose Fiori calendar inside a LinearLayout section and keeps it in step with a
 * CalendarSectionModel. initialize binds the model and builds the header and footer. It then
 * places a ComposeView in the calendar_inner_view container, and that view's content creates the
 * coroutine scope and FioriCalendarState from the model's calendar data. Taps, scrolls and
 * programmatic selections all pass through dateHasChanged, which stores the date in the model and
 * sends start, end and selected dates to the section callback as UTC strings. scrollToDate and
 * setSelectedDate depend on the scope and state captured during composition, so they only act
 * after the content has composed.
 */
package com.sap.mdk.client.ui.fiorijc.sections.views

import android.content.Context
import android.icu.util.Calendar
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import com.sap.cloud.mobile.fiori.compose.calendar.ui.FioriCalendarState
import com.sap.cloud.mobile.fiori.compose.calendar.ui.fioriCalendarNavigateToDate
import com.sap.cloud.mobile.fiori.compose.calendar.ui.fioriCalendarUpdateSelectedDate
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.views.ISectionView
import com.sap.mdk.client.ui.fiori.sections.views.SectionFooter
import com.sap.mdk.client.ui.fiori.sections.views.SectionHeader
import com.sap.mdk.client.ui.fiorijc.sections.models.CalendarSectionModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class CalendarSection : LinearLayout, ISectionView {

    /**
     * init
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Properties
     */
    private var _header: SectionHeader? = null
    private var _footer: SectionFooter? = null
    private var _calendarView: ComposeView? = null
    private var _scope: CoroutineScope? = null
    /**
     * Replaced with a new state from the model's calendar data each time the content lambda runs,
     * and null until the first composition.
     */
    internal var _calendarState: FioriCalendarState? = null
    /**
     * Passed to the model's getCalendarData during composition and then reset to false; while it
     * is true, redraw rebuilds the whole section instead of updating it.
     */
    internal var _calendarViewDisposed = false

    var _model: CalendarSectionModel? = null

    override fun initialize(model: BaseModel) {
        // A model of any other type leaves _model null, and the later !! accesses then throw.
        _model = (model as? CalendarSectionModel)?.apply { setView(this@CalendarSection) }

        // initialize header and footer
        _header = SectionHeader()
        _footer = SectionFooter()

        // create calendar view
        findViewById<LinearLayout>(R.id.calendar_inner_view)?.run {
            // Removes a ComposeView left by an earlier initialize call, so the container holds
            // only the new one.
            if (childCount > 0) removeAllViews()
            _calendarView = ComposeView(this@CalendarSection.context)
            addView(_calendarView)
        }
        // configure header and footer
        configureHeaderAndFooter()

        // configure Calendar view
        initializeCalendarView()
    }


    private fun initializeCalendarView() {
        // set callbacks
        var onSelectionChanged: (Date) -> Unit = {}
        // Both handlers stay no-ops when the model has no callback, so taps and scrolls then send
        // no events.
        var onVisibleDatesChanged: (Calendar) -> Unit = {}
        val callback = _model!!.callback
        if (callback != null) {
            /* send notifications based on user tap */
            onSelectionChanged = {
                val curDate = it
                val startPick = _model!!.getStartDate()
                val endPick = _model!!.getEndDate()
                val eventData =
                    mapOf("startDate" to formatDate(startPick), "endDate" to formatDate(endPick), "selectedDate" to formatDate(curDate))
                dateHasChanged(curDate, callback, eventData)
            }

            /* send notifications based on scrolling */
            onVisibleDatesChanged = {
                if(!_model!!.getIsPersistentSelection()) {
                    // Scroll changes are reported only when the model's selection is not
                    // persistent, and the Calendar's time is sent as selectedDate.
                    val curDate = it.time
                    val curStart = _model!!.getStartDate()
                    val curEnd = _model!!.getEndDate()
                    val eventData =
                        mapOf("startDate" to formatDate(curStart), "endDate" to formatDate(curEnd), "selectedDate" to formatDate(curDate))
                    dateHasChanged(it.time, callback, eventData)
                }
            }
        }


        _calendarView!!.apply {
            setContent {
                // Scope and state are saved to fields so that methods called outside composition
                // can launch navigation against them; both are reassigned every time this lambda
                // runs.
                _scope = rememberCoroutineScope()
                val pickerState = _model!!.getCalendarData(_calendarViewDisposed)
                _calendarState = FioriCalendarState(pickerState)
                // Cleared after getCalendarData has read it, so only the first composition after a
                // disposal sees true.
                _calendarViewDisposed = false

                val darkMode = isSystemInDarkTheme()
                FioriHorizonTheme(darkTheme = darkMode) {
                    calendarContent(this@CalendarSection, onSelectionChanged, onVisibleDatesChanged, this@apply)
                }
            }
        }
    }

    /**
     * Stores the date in the model before notifying, so a callback that reads the model sees the
     * new date.
     */
    fun dateHasChanged(date: Date, callback: ISectionCallback, callbackParams: Map<String, String>) {
        _model?.setCurrentDate(date)
        callback.onSelectedDateChange(callbackParams)
    }

    /**
     * Header and footer configuration
     */
    fun configureHeaderAndFooter() {
        configureHeader()
        configureFooter()
    }

    /**
     * Configure the footer of the calendar
     */
    protected fun configureFooter() {
        _footer?.let {
            // Throws if called after destroy, because _model is then null.
            it.configureFooter(this, _model!!.footerModel())
        }
    }

    /**
     * Configure the header of the calendar
     */
    protected fun configureHeader() {
        _header?.let {
            it.configureHeader(this, _model!!.headerModel())
        }
    }

    /**
     * Move the display position to the specified date, but does not change the current selection
     */
    fun scrollToDate(date: Date) {
        // Throws if composition has not yet set _scope and _calendarState, whereas setSelectedDate
        // simply does nothing in that case.
        _scope!!.launch {
            fioriCalendarNavigateToDate(
                _calendarState!!, date,
                _model!!.getStartDayOfWeek()
            )
        }
    }


    /**
     * Update the current selection and scroll to the specified date
     */
    fun setSelectedDate(date: Date) {
        // The model and state are read inside the coroutine, so a destroy between the launch and
        // the run ends the work quietly.
        _scope?.launch {
            // nothing to do if the model or the calendar state is not set yet
            val model = _model ?: return@launch
            val state = _calendarState ?: return@launch

            // Ensure picked date is within display range
            val startDate = model.getStartDate()
            val endDate = model.getEndDate()
            // Clamps to the model's range: with a range of Jan 1 to Mar 31, a request for Apr 10
            // becomes Mar 31, and Mar 31 is what gets selected and reported.
            val pickedDate = if (date.before(startDate)) {
                startDate
            } else if (date.after(endDate)) {
                endDate
            } else {
                date
            }
            fioriCalendarNavigateToDate(
                state, pickedDate,
                model.getStartDayOfWeek()
            )
            // Navigation comes first so the target month is shown, then the selection is marked
            // within the start and end bounds.
            fioriCalendarUpdateSelectedDate(
                state, pickedDate,
                startDate,
                endDate
            )
            val callback = model.callback
            callback?.let {
                val eventData = mapOf(
                    "startDate" to formatDate(startDate),
                    "endDate" to formatDate(endDate),
                    "selectedDate" to formatDate(pickedDate)
                )
                // Programmatic selection also fires onSelectedDateChange whenever the model has a
                // callback.
                dateHasChanged(pickedDate, it, eventData)
            }
        }
    }


    /**
     * Convert Date to string with format yyyy-MM-dd'T'HH:mm:ssZ in UTC
     */
    private fun formatDate(date: Date): String {
        // Builds a new formatter on each call. The literal Z is appended after the time has been
        // converted to UTC, so 14:30 local time at UTC+2 comes out as T12:30:00Z.
        val timeStamp = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        timeStamp.timeZone = TimeZone.getTimeZone("UTC")
        return timeStamp.format(date) + "Z"
    }

    /**
     * Hides the separator
     */
    override fun hideSeparator() {
        this.findViewById<View>(R.id.separator).visibility = View.GONE
    }

    /**
     * Rebuilds the calendar when its view was disposed, otherwise updates the selected date, header and footer
     */
    override fun redraw(data: JSONObject?) {
        // The rebuild path detaches the old ComposeView, empties the container and reruns
        // initialize; the flag is still true, so the model's getCalendarData receives true once.
        if(_calendarViewDisposed) {
            _calendarView?.let {
                if(it.parent != null && it.parent is ViewGroup) {
                    (it.parent as ViewGroup).removeView(_calendarView)
                    _calendarView = null
                }
            }
            findViewById<LinearLayout>(R.id.calendar_inner_view)?.run {
                if (childCount > 0) removeAllViews()
            }
            initialize(_model!!)
        } else {
            // update selected date
            setSelectedDate(_model!!.getInitialSelectedDate())
            configureHeaderAndFooter()
        }
    }

    /**
     * Destroys the view
     */
    override fun destroy() {
        // After this, setSelectedDate does nothing, while scrollToDate, redraw and header or
        // footer configuration throw on the null fields.
        _model = null
        _header = null
        _footer = null
        _scope = null
        _calendarView = null
        _calendarState = null
    }



    /**
     * Row, indicator, layout and selection-mode hooks have no effect for this section.
     */
    override fun updateRow(index: Int, data: JSONObject?) {
    }

    override fun reloadRow(index: Int) {
    }

    override fun reloadData(count: Int) {
    }

    override fun setIndicatorState(data: JSONObject?) {}
    override fun refreshIndicators() {}

    override fun hideLazyLoadingIndicator() {}

    override fun updateLayoutForConfigChange() {

    }

    override fun updateProgressBar() {

    }

    override fun setSelectionMode(mode: String?) {
    }

}
