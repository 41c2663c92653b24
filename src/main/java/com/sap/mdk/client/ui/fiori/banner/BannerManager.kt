/*
 * Shows, restyles, moves and dismisses on-screen banners driven by JSON parameters, keeping at
 * most one standard banner and one progress banner in file-level state. showBanner copies the
 * params into private fields and maps Type to a kind. It then finds or inflates an MDKBanner in a
 * page container, resets its styles to captured defaults, applies semantic color and Styles, and
 * wires the dismiss button, timed dismissal and action callbacks before calling show. The progress
 * banner shares visibility with a ProgressBar found beside it, and showing one kind hides the
 * other. relocateBannerTo moves the progress banner when the page changes, updateBannerText
 * rewrites its text on the UI thread, and the dismiss functions remove banners and clear the
 * shared references.
 */
package com.sap.mdk.client.ui.fiori.banner

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children

import com.sap.cloud.mobile.fiori.common.Utility
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.common.ActivityUtil
import com.sap.mdk.client.ui.common.CommonUtil
import com.sap.mdk.client.ui.onboarding.appConfigInstance
import com.sap.mdk.client.ui.styling.StylingHelper

import java.util.Locale
import java.util.Timer

import org.json.JSONException
import org.json.JSONObject

private const val TAG = "Banner"
/**
 * Banner most recently shown as a standard kind; cleared only when dismissStandardBanner removes
 * it.
 */
var standardBanner: MDKBanner? = null
    private set
/**
 * Banner holding the PROGRESS kind; the completion stage reuses this same banner rather than
 * creating a new one.
 */
var progressBanner: MDKBanner? = null
    private set
/**
 * Message text after optional sub-message formatting; emptied at the start of every showBanner and
 * rewritten by updateBannerText.
 */
var finalText: String = ""
    private set
private var _message: String = ""
private var _subMessage: String = ""
private var _closeButtonCaption: String = ""

/**
 * Kind requested by the last showBanner, which can differ from banner.type: a completion request
 * is kept here as PROGRESS_COMPLETION while the banner view itself stays PROGRESS.
 */
private var _type: BannerType = BannerType.STANDARD

/**
 * Base text for progress updates, captured when a Type 1 banner is shown; updateBannerText
 * replaces it when its params carry non-empty text, and dismissBanner clears it.
 */
private var _initialProgressBannerMessage: String = ""

/**
 * ProgressBar found among the banner container's children; its visibility is driven together with
 * the progress banner.
 */
private var _progressBar: ProgressBar? = null

/**
 * Pending timed dismissal for the completion stage, kept so a newer completion banner can cancel
 * it before scheduling its own.
 */
private var _completionBannerDismissTask: BannerDismissTask? = null

/**
 * Pending timed dismissal for the standard banner, cancelled and replaced each time a timed
 * standard banner is shown.
 */
private var _standardBannerDismissTask: BannerDismissTask? = null

/**
 * One java.util.Timer shared by every scheduled dismissal; its tasks run on the timer's own
 * background thread, not on the UI thread.
 */
private val _timer = Timer()

@Suppress("PrivatePropertyName")
private val _bannerStylesKey = "Banner"
@Suppress("PrivatePropertyName")
private val _messageTextStylesKey = "MessageText"
@Suppress("PrivatePropertyName")
private val _actionLabelStylesKey = "ActionLabel"
@Suppress("PrivatePropertyName")
private val _dismissButtonStylesKey = "DismissButton"
@Suppress("PrivatePropertyName")
private val _standardBannerDefaultSemantic = "Normal"

/**
 * Default look captured from the first banner passed to resetStyles; every later show restores
 * these before applying new Styles, so styling from an earlier show does not carry over.
 */
private var _defaultBannerBgColor: Int? = null
private var _defaultMessageColor: Int? = null
private var _defaultMessageFontStyle: Typeface? = null
private var _defaultActionLabelTextColor: Int? = null
private var _defaultActionLabelBgColor: ColorStateList? = null
private var _defaultActionLabelTextSize: Float? = null
private var _defaultActionLabelTypeFace: Typeface? = null

private var _defaultDismissButtonTextColor: Int? = null
private var _defaultDismissButtonBgColor: ColorStateList? = null
private var _defaultDismissButtonTextSize: Float? = null
private var _defaultDismissButtonTypeFace: Typeface? = null

/**
 * Show banner message
 */
fun showBanner(
    params: JSONObject?,
    appForegroundActivity: Context,
    frame: View,
    callback: IBannerCallback?,
) {
    // Runs before the null check, so finalText and the stored messages are emptied even when
    // params is null and nothing is shown.
    reset()

    if (params ==null)
        return

    try {
        // Must run before getBannerType, because Type 1 copies _message into
        // _initialProgressBannerMessage.
        setMemberVariableInfo(params, appForegroundActivity)

        val bannerType = getBannerType(params)

        // Duration is given in seconds and converted to milliseconds, e.g. 5 becomes 5000; 0 or a
        // missing value means no timed dismissal.
        val duration =  params.optLong("Duration", 0L) * 1000L
        val actionLabel = params.optString("ActionLabel", "")
        val onActionLabelPress = params.optString("OnActionLabelPress", "")
        val completionActionLabel = params.optString("CompletionActionLabel", "")
        val onCompletionActionLabelPress = params.optString("OnCompletionActionLabelPress", "")
        val dismissBannerOnAction = params.optBoolean("DismissBannerOnAction", false)
        val styles = params.optJSONObject("Styles")
        // An anchor view stored directly in the JSON object; when present, the banner is placed
        // after the ProgressBar among the anchor's siblings instead of in a page container.
        val view: View? = params.opt("View") as? View

        val parent: ViewGroup?
        var banner: MDKBanner?

        //get container for current page for banner to show
        if (view != null) {
            parent = view.parent as ViewGroup
            // Reuses a banner of the same kind already beside the anchor, so repeated calls update
            // one banner instead of stacking new ones.
            banner = getBannerFromAnchor(view, bannerType)
            if (banner == null) {
                banner = createBanner(appForegroundActivity)
                if (banner != null) {
                    // addBannerForAnchor inserts only when a ProgressBar sibling exists; otherwise
                    // the new banner is still configured below but never attached.
                    addBannerForAnchor(view, banner)
                }
            }
        }
        else {
            // Derives the container from the frame; a null result means no suitable container was
            // found, and the call ends without showing anything.
            parent = getParent(appForegroundActivity, frame)
            if (parent == null)
                return

            //check for banner of the same type at current page
            banner = getBannerFromCurrentPage(parent, bannerType)
            if (banner == null) {
                banner = createBanner(appForegroundActivity)
                if (banner != null) {
                    // Index 1 places the new banner second among the container's children.
                    parent.addView(banner, 1)
                }
            }
        }
        if (banner == null)
            return

        // Searched in the same parent that holds the banner, so the bar found is the one beside
        // it.
        _progressBar = getProgressBar(appForegroundActivity, parent)

        // Clears any tint a previous Styles border color left on the bar; setStyles may set it
        // again below.
        _progressBar?.setProgressTintList(null)
        _progressBar?.setIndeterminateTintList(null)

        // Done before semantic color and Styles, so each show starts from the captured defaults;
        // on the very first call this only records them.
        resetStyles(banner)

        //reset banner color to semantic color defined in type and JSON definition
        when (_type) {
            BannerType.STANDARD -> {
                val defaultSemanticColor = getSemantic(banner, _standardBannerDefaultSemantic)
                val semanticColor = getSemantic(banner, params.optString("Semantic"))
                if (semanticColor != null) {
                    banner.headlineColor = semanticColor
                }
                else{
                    banner.headlineColor = defaultSemanticColor!!
                }
            }
            BannerType.PROGRESS -> {
                val semanticColor = getSemantic(banner, params.optString("Semantic"))
                if (semanticColor != null) {
                    banner.headlineColor = semanticColor
                }
            }
            BannerType.PROGRESS_COMPLETION -> {
                val semanticColor = getSemantic(banner, params.optString("CompletionSemantic"))
                if (semanticColor != null) {
                    banner.headlineColor = semanticColor
                }
            }
            else -> {

            }
        }

        if (styles != null) {
            setStyles(banner, styles)
        }

        // True only for a completion request: getBannerType returns PROGRESS while _type stays
        // PROGRESS_COMPLETION. For STANDARD and PROGRESS the two values match.
        banner.isCompletionBanner = bannerType != _type

        // Records the banner as standardBanner or progressBanner and hides the banner of the other
        // kind.
        setBannerVisibility(bannerType, banner)

        banner.type = bannerType
        banner.actionCallback = callback

        // The message set on the banner is the plain Message value, not finalText.
        configureBanner(appForegroundActivity, banner, _message, duration)

        configureAction(banner, actionLabel, onActionLabelPress, completionActionLabel, onCompletionActionLabelPress, dismissBannerOnAction)

        if (banner.visibility == View.GONE) {
            banner.visibility = View.VISIBLE
        }

        //show banner
        banner.show()
    }
    catch (exception: Exception) {
        // Any failure during setup is logged, and the banner is left in whatever state it had
        // reached.
        mdcError("Error in %s : %s", TAG, exception.message)
    }
}

/**
 * Returns the first MDKBanner among the anchor's siblings whose type matches, or null when there
 * is none.
 */
private fun getBannerFromAnchor(bannerAnchor: View, type: BannerType): MDKBanner? {
    val parent = bannerAnchor.parent as ViewGroup
    for (i in 0 until parent.childCount) {
        val child = parent.getChildAt(i)
        if (child is MDKBanner) {
            val banner = child
            if (type == banner.type)
                return banner
        }
    }

    return null
}
/**
 * Inflates the banner layout without a parent; returns null if its root view is not an MDKBanner.
 */
private fun createBanner(context: Context): MDKBanner? {
    val inflater: LayoutInflater = LayoutInflater.from(context)
    val view = inflater.inflate(R.layout.banner_control, null, false)
    return if (view is MDKBanner) view else null
}

/**
 * With a SubMessage, finalText is formatted by CommonUtil with the sub-message passed as subText;
 * otherwise it equals Message. CloseButtonCaption defaults to Dismiss.
 */
private fun setMemberVariableInfo(params: JSONObject, appForegroundActivity: Context) {
    try {
        _message = params.optString("Message", "")
        _subMessage = params.optString("SubMessage", "")

        finalText =  if (_subMessage.isNotEmpty()) {
            val subTextParams = JSONObject()
            subTextParams.put("subText", _subMessage)
            CommonUtil.prepareIndicatorTextFormat(appForegroundActivity, _message, "", subTextParams)
        } else {
            _message
        }
        _closeButtonCaption = params.optString("CloseButtonCaption", "Dismiss")
    } catch (exception: JSONException) {
        mdcError("Error in %s : %s", TAG, exception)
    }
}

/**
 * Maps Type: 1 gives PROGRESS, 3 or missing gives STANDARD, and any other value gives
 * PROGRESS_COMPLETION. For example, Type 2 stores PROGRESS_COMPLETION in _type but returns
 * PROGRESS, so the lookup finds the existing progress banner to turn into its completion stage.
 */
private fun getBannerType(params: JSONObject?): BannerType {
    var bannerType = BannerType.STANDARD //default type
    val type = params?.optInt("Type", 3) ?: 3
    when (type) {
        1 -> {
            bannerType = BannerType.PROGRESS
            _initialProgressBannerMessage = _message
        }
        3 -> {
            bannerType = BannerType.STANDARD
        }
        else -> {
            bannerType = BannerType.PROGRESS_COMPLETION
        }
    }
    _type = bannerType
    return if (_type == BannerType.PROGRESS_COMPLETION)  BannerType.PROGRESS else _type
}

/**
 * Only the PROGRESS value stores into progressBanner; any other kind is treated as standard.
 */
private fun setBannerVisibility(type: BannerType, banner: MDKBanner) {
    if (type == BannerType.PROGRESS){
        progressBanner = banner
        setProgressBannerVisibility(View.VISIBLE)
        setStandardBannerVisibility(View.GONE)
    }
    else{
        standardBanner  = banner
        setStandardBannerVisibility(View.VISIBLE)
        setProgressBannerVisibility(View.GONE)
    }
}

private fun setStandardBannerVisibility(visibility: Int) {
    if (standardBanner != null)
        standardBanner!!.visibility = visibility
}

/**
 * Returns the first ProgressBar child of the container, or null. A null container throws inside
 * the try, which is logged before null is returned.
 */
private fun getProgressBar(context: Context?, container: ViewGroup?): ProgressBar? {
    //get Progressbar reference
    try {
        var progressBar: ProgressBar? = null
        for (i in 0 until container!!.childCount) {
            if (container.getChildAt(i) is ProgressBar) {
                progressBar = container.getChildAt(i) as ProgressBar
                break
            }
        }

        if (progressBar != null) {
            val layoutParams = progressBar.layoutParams
            val resources = context?.resources
            if (resources != null && resources.displayMetrics != null) {
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    // The margins become -5, so the topMargin check fails on later lookups and the
                    // adjustment is applied only once per bar.
                    if (layoutParams.topMargin >= 0)
                        layoutParams.setMargins(0, -5, 0, -5)
                }
            }
        }
        return progressBar
    }
    catch (exception: Exception) {
        mdcError("Error in %s : %s", TAG, exception)
    }
    return null
}

/**
 * Container-based counterpart of getBannerFromAnchor: returns the first direct child banner of the
 * requested kind, or null.
 */
private fun getBannerFromCurrentPage(container: ViewGroup, type: BannerType): MDKBanner? {
    for (i in 0 until container.childCount) {
        if (container.getChildAt(i) is MDKBanner) {
            if ((container.getChildAt(i) as MDKBanner).type == type)
                return (container.getChildAt(i) as MDKBanner)
        }
    }
    return  null
}

/**
 * Hides the progress banner and its bar before a page change, unless the last request was for a
 * standard banner.
 */
fun prepareToRelocateBanner()
{
    if (_type != BannerType.STANDARD)
        setProgressBannerVisibility(View.GONE)
}

/**
 * The bar is shown only while a progress banner exists and is not in its completion stage. For
 * example, when a completion banner is made VISIBLE, the bar still becomes GONE.
 */
private fun setProgressBannerVisibility(visibility: Int) {
    if(progressBanner != null)
        progressBanner!!.visibility = visibility

    if (_progressBar != null)
        _progressBar!!.visibility = if (progressBanner == null || progressBanner!!.isCompletionBanner) View.GONE else visibility
}

/**
 * Dismiss-button handler. A PROGRESS banner, including its completion stage, is removed through
 * dismissBanner, and the bar's tint and captured background are restored. Other banners go through
 * dismissStandardBanner. With a null banner, the clicked view's parent is dismissed if it is an
 * MDKBanner.
 */
private fun dismissBanner(banner: MDKBanner?, v: View) {

    if (banner!= null) {
        val type = banner.type
        if (type == BannerType.PROGRESS) {
            dismissBanner()
            _progressBar?.setProgressTintList(null)
            _progressBar?.setIndeterminateTintList(null)
            if (_defaultBannerBgColor != null) {
                _progressBar?.setBackgroundColor(_defaultBannerBgColor!!)
            }
        } else {
            dismissStandardBanner(type)
        }
    }
    else {
        //get parent banner
        val parent = v.parent

        if (parent is MDKBanner) {
            parent.dismiss()
        }
    }
}

/**
 * Sets the message, the dismiss caption and the dismiss handler, and schedules the timed
 * dismissal. Headline lines are 2 on tablets and 3 otherwise, and are set only when the
 * application context is available.
 */
private fun configureBanner(appForegroundActivity: Context, banner: MDKBanner, message: String, duration: Long) {
    banner.message = message

    // Set the max lines for the message text based on whether the device is a tablet
    val appContext = appConfigInstance.applicationContext
    if (appContext !== null) {
        val maxLines = if (Utility.isTablet(appContext)) 2 else 3
        banner.setHeadlineLines(maxLines)
    }

    banner.dismissButtonText = _closeButtonCaption

    banner.setDismissClickListener{ v ->dismissBanner(banner, v) }

    val activity = ActivityUtil.getActivity(appForegroundActivity)

    //schedule the banner dismissal based on Duration
    if (duration > 0L) {
        // Timed dismissal applies only to STANDARD and PROGRESS_COMPLETION; a plain progress
        // banner stays until it is dismissed or completed. The earlier task of the same kind is
        // cancelled first, so only the latest one is pending.
        when(_type){
            BannerType.STANDARD -> {
                _standardBannerDismissTask?.cancel()
                _standardBannerDismissTask = BannerDismissTask(activity, _type)
                _timer.schedule(_standardBannerDismissTask, duration)
            }
            BannerType.PROGRESS_COMPLETION -> {
                _completionBannerDismissTask?.cancel()
                _completionBannerDismissTask = BannerDismissTask(activity, _type)
                _timer.schedule(_completionBannerDismissTask, duration)
            }
            else -> {

            }
        }
    }
}

/**
 * Clears the confirm button first, so a reused banner does not keep an earlier action. The button
 * appears only when both the label and its press action are non-empty, and a listener is attached
 * only when a callback exists. The completion stage uses the Completion* values.
 */
private fun configureAction(banner: MDKBanner,
                            actionLabel: String,
                            actionLabelOnPress: String,
                            completionActionLabel: String,
                            completionActionLabelOnPress: String,
                            dismissBannerOnAction: Boolean) {
    banner.setConfirmButtonText(null)
    val type = _type
    if (_type == BannerType.PROGRESS_COMPLETION) {
        if (completionActionLabel.isNotEmpty() && completionActionLabelOnPress.isNotEmpty()) {
            banner.setConfirmButtonText(completionActionLabel)
            if (banner.actionCallback !== null) {
                // The kind is taken when the listener is set, not when the button is pressed.
                banner.setConfirmClickListener { v -> performAction(banner, type, dismissBannerOnAction, v) }
            }
        }
    }
    else {
        if (actionLabel.isNotEmpty() && actionLabelOnPress.isNotEmpty()) {
            banner.setConfirmButtonText(actionLabel)
            if (banner.actionCallback !== null) {
                banner.setConfirmClickListener { v -> performAction(banner, type, dismissBannerOnAction, v) }
            }
        }
    }
}

/**
 * Optionally dismisses first, then calls the completion or the normal callback according to the
 * kind captured when the listener was set.
 */
fun performAction(banner: MDKBanner?, type: BannerType, dismissBannerOnAction: Boolean, v: View) {
    if (dismissBannerOnAction)
        dismissBanner(banner, v)

    if (banner != null && banner.actionCallback != null) {
        if (type == BannerType.PROGRESS_COMPLETION)
            banner.actionCallback!!.onCompletionActionLabelPress()
        else
            banner.actionCallback!!.onActionLabelPress()
    }
}

/**
 * A ConstraintLayout frame is used directly. For a frame whose class name contains GridLayout, the
 * stack layout is taken from the first child or searched for, and it is returned only if it holds
 * a ProgressBar; otherwise null. Any other frame resolves to the activity's content view.
 */
private fun getParent(context: Context, frame:View): ViewGroup? {
    var parent: ViewGroup? = null
    if (frame is ConstraintLayout) {
        parent = frame as ViewGroup
    }
    else if (frame.javaClass.name.contains("GridLayout")) {
        val firstElement = (frame as ViewGroup).getChildAt(0)
        if (firstElement is ViewGroup) {
            parent = firstElement
            //the first child of the grid layout is expected to be the stack layout, otherwise search for it

            if (!parent.javaClass.name.contains("StackLayout")) { //assuming frame is a grid layout
                parent = getStackLayout(frame)
            }

            if (parent != null) {
                for (i in 0 until parent.childCount) {
                    if (parent.getChildAt(i) is ProgressBar) {
                        return parent
                    }
                }
            }
        }

        return null
    }
    else {
        val activity = ActivityUtil.getActivity(context)
        if (activity != null)
            parent = activity.findViewById<ViewGroup>(android.R.id.content)
    }

    return parent
}

/**
 * Walks the grid's children: a StackLayout child is returned directly, and a DockLayout or
 * ContentLayout child is searched one level deeper. Every child visited is cast to ViewGroup, so
 * the grid is expected to hold only ViewGroups.
 */
private fun getStackLayout(gridLayout: ViewGroup): ViewGroup? {
    for (i in 0 until gridLayout.childCount) {
        val firstChildElement = gridLayout.getChildAt(i) as ViewGroup
        val className = firstChildElement.javaClass.name
        if (className.contains("DockLayout")) {
            //get Stacklayout from this Dockview
            for (j in 0 until firstChildElement.childCount) {
                val secondChildElement = firstChildElement.getChildAt(j) as ViewGroup
                if (secondChildElement.javaClass.name.contains("StackLayout")) {
                    return secondChildElement
                }
            }
        } else if (className.contains("StackLayout")) {
            return firstChildElement
        } else if (className.contains("ContentLayout")) {
            for (j in 0 until firstChildElement.childCount) {
                val secondChildElement = firstChildElement.getChildAt(j) as ViewGroup
                if (secondChildElement.javaClass.name.contains("StackLayout")) {
                    return secondChildElement
                }
            }
        }
    }
    return null
}

/**
 * With an anchor, either hides the anchor's bar when no progress banner exists, or moves the
 * banner beside that bar and shows the bar. If the move finds no ProgressBar sibling, it falls
 * back to the frame-derived container below.
 */
fun relocateBannerTo(context: Context, frame: View, bannerAnchor: View?) {
    //get container for current page for banner to show

    if (bannerAnchor != null) {
        if (progressBanner == null) {
            val parent = bannerAnchor.parent as ViewGroup
            _progressBar = getProgressBar(context, parent)
            if (_progressBar != null) {
                _progressBar!!.visibility = View.GONE
            }
            return
        }

        if (addBannerForAnchor(bannerAnchor, progressBanner)) {

            val parent = bannerAnchor.parent as ViewGroup
            _progressBar = getProgressBar(context, parent)
            if (_progressBar != null) {
                _progressBar!!.visibility = View.VISIBLE
            }
            return
        }
    }

    var parent = getParent(context, frame) ?: return
    // When the container's first child is not a ProgressBar, the second child is used as the
    // container. An empty container compares against itself and then finds no child at index 1, so
    // the bar is hidden and nothing moves.
    var currentPageView = if (parent.childCount > 0) parent.getChildAt(0) else parent
    if (currentPageView !is ProgressBar) {
        val secondLevelChild = parent.getChildAt(1)
        if (secondLevelChild is ViewGroup) {
            parent = secondLevelChild
        } else {
            if (_progressBar != null)
                _progressBar!!.visibility = View.GONE
            return
        }
    }

    _progressBar = getProgressBar(context, parent)

    // With no progress banner to move, only the new page's bar is hidden.
    if (progressBanner == null && _progressBar != null) {
        _progressBar!!.visibility = View.GONE
        return
    }

    // Makes the banner and bar visible before the banner is detached and re-added.
    setProgressBannerVisibility(View.VISIBLE)

    //remove banner from its parent
    try {
        (progressBanner!!.parent as ViewGroup).removeView(progressBanner)
    } catch (exception: Exception) {
        mdcError("Error in %s : %s", TAG, exception.message)
    }

    //add banner to new parent
    if (progressBanner != null) {
        // Inserted second among the new container's children, matching where showBanner places new
        // banners.
        parent.addView(progressBanner, 1)
    }
}

/**
 * Finds the first ProgressBar among the anchor's siblings at index i, hides the bar in the
 * banner's old parent, detaches the banner and inserts it at i+1 right after the bar. Returns
 * false when the banner is null or no ProgressBar sibling exists.
 */
private fun addBannerForAnchor(bannerAnchor: View, banner:MDKBanner?): Boolean {
    if (banner != null) {
        val parent = bannerAnchor.parent as ViewGroup
        for (i in 0 until parent.childCount) {
            if (parent.getChildAt(i) is ProgressBar) {

                //remove banner from its parent
                try {
                    if (banner.parent != null) {
                        for (childView in ((banner.parent as ViewGroup).children)) {
                            if (childView is ProgressBar) {
                                childView.visibility = View.GONE
                                break
                            }
                        }
                        (banner.parent as ViewGroup).removeView(banner)
                    }
                } catch (exception: Exception) {
                    mdcError("Error in %s : %s", TAG, exception.message)
                }

                parent.addView(banner, i+1)
                banner.visibility = View.VISIBLE
                return true
            }
        }
    }
    return false
}

/**
 * Removes the standard banner only when it is shown and the type is STANDARD. A completion-stage
 * progress banner is removed only for PROGRESS_COMPLETION; otherwise the progress banner is made
 * visible again, restoring it after a standard banner hid it.
 */
fun dismissStandardBanner(type: BannerType) {
    if (standardBanner != null) {
        if (standardBanner!!.getIsShown() && type == BannerType.STANDARD) {
            removeAndDismissBanner(standardBanner)
            standardBanner = null
        }
    }

    if (progressBanner != null) {
        if (progressBanner!!.isCompletionBanner && type == BannerType.PROGRESS_COMPLETION)
            dismissBanner()
        else
            setProgressBannerVisibility(View.VISIBLE)
    }

}

/**
 * Acts only on a shown banner. Detaching and dismissing each have their own try, so a failure in
 * one still lets the other run.
 */
private fun removeAndDismissBanner(banner: MDKBanner?) {
    if (banner != null && banner.getIsShown()) {
        try {
            (banner.parent as ViewGroup).removeView(banner)
        } catch (exception: Exception) {
            mdcError("Error in %s : %s", TAG, exception.message)
        }

        try {
            banner.dismiss()
        } catch (exception: Exception) {
            mdcError("Error in %s : %s", TAG, exception.message)
        }
    }
}

/**
 * Visibility is cleared before the reference is nulled so the bar gets hidden too. The standard
 * banner is then shown again, since showing the progress banner hid it.
 */
fun dismissBanner() {
    if(progressBanner != null) {
        setProgressBannerVisibility(View.GONE)
        removeAndDismissBanner(progressBanner)
        progressBanner = null
        setStandardBannerVisibility(View.VISIBLE)
        _initialProgressBannerMessage = ""
    }
}



/**
 * Runs only while a progress banner is shown. For example, params with text Syncing replace the
 * base message, and finalText is rebuilt from that base, the stored sub-message and params. It is
 * applied on the UI thread and skipped when no activity is found.
 */
fun updateBannerText(params: JSONObject, context: Context?) {
    if (context != null && progressBanner != null && progressBanner!!.getIsShown()) {
        val text = params.optString("text")
        if (text.isNotEmpty()) {
            _initialProgressBannerMessage = params.optString("text")
        }

        finalText = CommonUtil.prepareIndicatorTextFormat(context, _initialProgressBannerMessage, _subMessage, params)

        val activity = ActivityUtil.getActivity(context)
        activity?.runOnUiThread {
            try {
                progressBanner!!.message = finalText
            } catch (exception: Exception) {
                mdcError("Error in %s : %s", TAG, exception.message)
            }
        }
    }
}

/**
 * Clears only the text fields; the kind, banners, defaults and pending tasks are left unchanged.
 */
private fun reset() {
    finalText = ""
    _message = ""
    _subMessage = ""
    _closeButtonCaption = ""
}

/**
 * Each present key holds a style string parsed by StylingHelper; a non-string value fails the
 * cast, and showBanner catches and logs the exception. The banner's background also paints the
 * bar, and its top border color tints the bar, but only for PROGRESS.
 */
@Throws(JSONException::class)
private fun setStyles(banner: MDKBanner, styles: JSONObject) {
    if (styles.has(_bannerStylesKey)) {
        val bannerStyle = styles.get(_bannerStylesKey) as String?
        if (bannerStyle != null) {
            val bgColor = StylingHelper.getBackgroundColorFromStyle(bannerStyle)
            if (bgColor != null) {
                banner.setBackgroundColor(bgColor)
                if (_type == BannerType.PROGRESS) {
                    _progressBar?.setBackgroundColor(bgColor)
                }
            }

            if (_type == BannerType.PROGRESS) {
                val borderColor = StylingHelper.getBorderTopColorFromStyle(bannerStyle)
                if (borderColor != null)
                {
                    _progressBar?.setProgressTintList(ColorStateList.valueOf(borderColor))
                    _progressBar?.setIndeterminateTintList(ColorStateList.valueOf(borderColor))
                }
            }
        }
    }

    if (styles.has(_messageTextStylesKey)) {
        val messageStyles = styles.get(_messageTextStylesKey) as String?
        if (messageStyles != null) {
            val color = StylingHelper.getColorFromStyle(messageStyles)
            if (color != null) {
                banner.setHeadlineColor(color)
            }

            val fontStyle = StylingHelper.getFontStyle(messageStyles)
            if (fontStyle != null) {
                banner.headlineFont  = Typeface.defaultFromStyle(fontStyle)
            }
        }
    }

    if (styles.has(_actionLabelStylesKey)) {
        val actionLabelStyle = styles.get(_actionLabelStylesKey) as String?
        if (actionLabelStyle != null) {
            // Set action label style
            StylingHelper.applyStyle(banner.confirmButton, actionLabelStyle)
            // The color is set both as background and as tint, so the button's tint list does not
            // override it.
            val bgColor = StylingHelper.getBackgroundColorFromStyle(actionLabelStyle)
            if (bgColor != null) {
                banner.confirmButton.setBackgroundColor(bgColor)
                banner.confirmButton.backgroundTintList = ColorStateList.valueOf(bgColor)
            }
        }
    }

    if (styles.has(_dismissButtonStylesKey)) {
        val dismissButtonStyle = styles.get(_dismissButtonStylesKey) as String?
        if (dismissButtonStyle != null) {
            // Set dismiss button style
            StylingHelper.applyStyle(banner.dismissButton, dismissButtonStyle)
            val bgColor = StylingHelper.getBackgroundColorFromStyle(dismissButtonStyle)
            if (bgColor != null) {
                banner.dismissButton.setBackgroundColor(bgColor)
                banner.dismissButton.backgroundTintList = ColorStateList.valueOf(bgColor)
            }
        }
    }
}

/**
 * Each default is recorded from the first banner passed in and restored on every later call. The
 * banner background is cast to ColorDrawable, so the layout is expected to give it a plain color
 * background.
 */
private fun resetStyles(banner: MDKBanner) {
    // Reset banner background color
    if (_defaultBannerBgColor == null)
    {
        val bannerBgDraw = banner.background
        _defaultBannerBgColor = (bannerBgDraw as ColorDrawable).color
    }
    else {
        banner.setBackgroundColor(_defaultBannerBgColor!!)
        if (_progressBar != null) {
            _progressBar?.setBackgroundColor(_defaultBannerBgColor!!)
        }
    }

    // Reset message text color
    if (_defaultMessageColor == null)
        _defaultMessageColor = banner.headlinePaint.color
    else
        banner.headlineColor = _defaultMessageColor!!

    // Reset message text font style
    if (_defaultMessageFontStyle == null)
        _defaultMessageFontStyle  = banner.headlinePaint.typeface
    else
        banner.headlineFont = _defaultMessageFontStyle!!

    // reset action label bg color
    if (_defaultActionLabelBgColor == null)
        _defaultActionLabelBgColor = banner.confirmButton.backgroundTintList
    else
    {
        banner.confirmButton.setBackgroundColor(_defaultActionLabelBgColor!!.defaultColor)
        banner.confirmButton.backgroundTintList = _defaultActionLabelBgColor
    }

    // reset action label text color
    if (_defaultActionLabelTextColor == null)
        _defaultActionLabelTextColor = banner.confirmButton.currentTextColor
    else
        banner.confirmButton.setTextColor(_defaultActionLabelTextColor!!)

    // reset action label text size
    if (_defaultActionLabelTextSize == null)
        _defaultActionLabelTextSize = banner.confirmButton.textSize
    else
        banner.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, _defaultActionLabelTextSize!!)

    // reset action label type face
    if (_defaultActionLabelTypeFace == null)
        _defaultActionLabelTypeFace = banner.confirmButton.typeface
    else
        banner.confirmButton.typeface = _defaultActionLabelTypeFace

    // reset dismiss button bg color
    if (_defaultDismissButtonBgColor == null)
        _defaultDismissButtonBgColor = banner.dismissButton.backgroundTintList
    else
    {
        banner.dismissButton.setBackgroundColor(_defaultDismissButtonBgColor!!.defaultColor)
        banner.dismissButton.backgroundTintList = _defaultDismissButtonBgColor
    }

    // reset dismiss button text color
    if (_defaultDismissButtonTextColor == null)
        _defaultDismissButtonTextColor = banner.dismissButton.currentTextColor
    else
        banner.dismissButton.setTextColor(_defaultDismissButtonTextColor!!)

    // reset dismiss button text size
    if (_defaultDismissButtonTextSize == null)
        _defaultDismissButtonTextSize = banner.dismissButton.textSize
    else
        banner.dismissButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, _defaultDismissButtonTextSize!!)

    // reset dismiss button type face
    if (_defaultDismissButtonTypeFace == null)
        _defaultDismissButtonTypeFace = banner.dismissButton.typeface
    else
        banner.dismissButton.typeface = _defaultDismissButtonTypeFace
}

/**
 * Matches case-insensitively: normal and tint resolve theme attributes, while positive, negative
 * and warning take the default color of a color-state list. Empty or unknown values return null;
 * e.g. an empty Semantic on a standard banner falls back to Normal in showBanner.
 */
private fun getSemantic(banner: MDKBanner, semantic: String?): Int? {
    var semanticColr: Int? = null;
    if (semantic == null)
        return null
    when (semantic.lowercase(Locale.ROOT)) {
        "normal"-> {
            val value = TypedValue()
            val theme = banner.context.theme
            theme.resolveAttribute(com.sap.cloud.mobile.fiori.R.attr.sap_fiori_color_t2, value, true)
            semanticColr = banner.context.getResources().getColor(value.resourceId, banner.context.theme)
        }
        "tint" -> {
            val value = TypedValue()
            val theme = banner.context.theme
            theme.resolveAttribute(com.sap.cloud.mobile.fiori.R.attr.sap_fiori_color_t4, value, true)
            semanticColr = banner.context.getResources().getColor(value.resourceId, banner.context.theme)
        }
        "positive" -> {
            val positiveSemanticColor = banner.context.getColorStateList(com.sap.cloud.mobile.fiori.R.color.sap_ui_positive_text)
            semanticColr = positiveSemanticColor.defaultColor
        }
        "negative" -> {
            val negativeSemanticColor = banner.context.getColorStateList(com.sap.cloud.mobile.fiori.R.color.sap_ui_negative_text)
            semanticColr = negativeSemanticColor.defaultColor
        }
        "warning" -> {
            val criticalSemanticColor = banner.context.getColorStateList(com.sap.cloud.mobile.fiori.R.color.sap_ui_critical_text)
            semanticColr = criticalSemanticColor.defaultColor
        }

    }
    return semanticColr
}
