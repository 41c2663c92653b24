/*
 * Builds and shows a Material Snackbar from a JSON parameter object. The parameters set the
 * duration, the message with an optional sub-message, a close action, the margin, the width and
 * the line limits, and an optional callback is told when the bar is dismissed. The option values
 * and the current snackbar live in the companion object, so every Toast instance shares them. show
 * resets them, reads params, then styles and shows the bar. updateAnchor and dismiss act on
 * whichever snackbar was shown last, and the dismissal listener clears that shared reference only
 * if the dismissed bar is still the current one.
 */
package com.sap.mdk.client.ui.fiori.toast

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.snackbar.Snackbar
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.common.ActivityUtil
import com.sap.mdk.client.ui.common.CommonUtil
import org.json.JSONException
import org.json.JSONObject

class Toast {


    /**
     * Kept per instance, unlike the companion state. It is overwritten on every show with non-null
     * params, and becomes null when the params lack a Callback. It is called and cleared at most
     * once, when the current snackbar is dismissed.
     */
    private var _toastCallback: IToastCallback? = null
    companion object {
        private const val TAG = "Toast"
        private var _snackbar : Snackbar? = null
        private var isDisplaying = false
        private var _finalText = ""
        private var _message = ""
        private var _subMessage = ""
        private var _closeButtonCaption = ""
        /**
         * -1 means "not given" for the layout options, and it leaves the Snackbar default in
         * place.
         */
        private var _duration = -1
        private var _margin = -1
        private var _minWidth = -1
        private var _maxWidth = -1
        private var _maxLines = -1
    }

    fun show(params: JSONObject?, appForegroundActivity: Context?, frame: View?) {

        _reset()


        // Used only as a fallback source of the parent view when no frame is passed in.
        val activity = if (appForegroundActivity != null) ActivityUtil.getActivity(appForegroundActivity) else null
        var anchorView: View? = null
        try {
            params?.let {
                val anchor = it.opt("AnchorView")
                // Any AnchorView value that is not a View is dropped to null.
                anchorView = anchor as? View
                val duration = it.optDouble("Duration", 0.0);
                // Duration is in seconds. For example, 2.5 gives 2500 ms. An absent value, 0, or
                // anything that truncates to 0 (such as -0.5) gives LENGTH_INDEFINITE. Other
                // negatives, such as -3, give LENGTH_SHORT.
                _duration = if (duration > 0) {
                    (duration * 1000).toInt()
                } else if (duration.toInt() == 0){
                    com.google.android.material.snackbar.Snackbar.LENGTH_INDEFINITE
                } else {
                    com.google.android.material.snackbar.Snackbar.LENGTH_SHORT
                }
                _message = it.optString("Message", "")
                _subMessage = it.optString("SubMessage", "")

                // With a sub-message, the text is formatted through CommonUtil using the context.
                // Without a context, the text becomes empty.
                if (_subMessage.isNotEmpty()) {
                    val subTextObject = JSONObject();
                    subTextObject.put("subText", _subMessage);
                    _finalText = (appForegroundActivity?.let { Activity ->
                        CommonUtil.prepareIndicatorTextFormat(Activity, _message, "", subTextObject)
                    } ?: "").toString()
                } else {
                    _finalText = _message
                }

                _closeButtonCaption = it.optString("CloseButtonCaption", "Dismiss")
                _maxLines = it.optInt("MaxLines", -1)
                _margin = it.optInt("Margin", -1)
                _minWidth = it.optInt("MinWidth", -1)
                _maxWidth = it.optInt("MaxWidth", -1)
                val callbackObject = it.opt("Callback")
                _toastCallback = callbackObject as? IToastCallback
            }
        } catch (e: JSONException) {
            // The error is logged and showing continues with the values read so far, or with the
            // reset defaults.
            mdcError("Error in %s : %s",TAG, e.message)
        }

        try {
            // An explicit frame wins over the activity's content view. If neither is available,
            // nothing is shown.
            val parentView: View? = if (frame != null)  frame else if (activity != null) activity.findViewById(android.R.id.content) else null
            parentView?.let {
                if (_duration < com.google.android.material.snackbar.Snackbar.LENGTH_INDEFINITE) {
                    return
                }
                _snackbar = com.google.android.material.snackbar.Snackbar.make(it, _finalText, _duration).also {
                    it.anchorView = anchorView
                    // This lets the snackbar re-position itself when the anchor's layout changes.
                    it.setAnchorViewLayoutListenerEnabled(true)
                }

                _snackbar?.addCallback(object : com.google.android.material.snackbar.Snackbar.Callback() {
                    override fun onShown(sb: com.google.android.material.snackbar.Snackbar) {
                        isDisplaying = true
                    }

                    override fun onDismissed(transientBottomBar: com.google.android.material.snackbar.Snackbar, event: Int) {
                        // This is an identity check, so a stale bar dismissed after a newer show
                        // leaves the newer bar's state alone.
                        if (transientBottomBar == _snackbar) {
                            isDisplaying = false
                            _toastCallback?.let {
                                it.onDismissed()
                                _toastCallback = null
                            }
                            _snackbar = null
                        }
                    }
                })

                // An indefinite bar never times out, so it gets a close action. Clicking that
                // action dismisses it.
                if (_duration == Snackbar.LENGTH_INDEFINITE) {
                    val clickListener = View.OnClickListener {
                        // Nothing to do; the snackbar dismisses itself when its action is clicked
                    }
                    _snackbar?.setAction(_closeButtonCaption, clickListener)
                }

                val snackbarView = _snackbar?.view
                if (snackbarView != null) {
                    // The margin is applied to the left, right and bottom, and the top is kept.
                    // For example, 16 gives (16, top, 16, 16).
                    if (_margin > -1) {
                        val layoutParams = snackbarView.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.setMargins(_margin, layoutParams.topMargin, _margin, _margin)
                        snackbarView.layoutParams = layoutParams
                    }
                    if (_minWidth > -1) {
                        snackbarView.minimumWidth = _minWidth
                    }
                    // A fixed rounded background and elevation from resources replace the themed
                    // look.
                    snackbarView.background = AppCompatResources.getDrawable(snackbarView.context, R.drawable.mdk_snackbar_rounded_corners_background)
                    snackbarView.elevation = snackbarView.resources.getDimension(R.dimen.snackbar_elevation)

                    // If the text view were absent, the exception is logged by the outer catch and
                    // the bar is not shown.
                    val textView = _getSnackbarTextView()!!
                    // The horizontal padding is 8 raw pixels, and the vertical padding is kept.
                    textView.setPadding(8, textView.paddingTop, 8, textView.paddingBottom)
                    if (_maxWidth > -1) {
                        textView.maxWidth = _maxWidth
                    }
                    if (_maxLines  > -1) {
                        textView.maxLines = _maxLines
                    }
                }
                // The bar is shown last, after the callback and all styling are attached.
                _snackbar?.show()
            }

            }catch (ex : Exception) {
            mdcError("Error in %s : %s",TAG, ex.message)
        }
    }

    /**
     * A null anchor restores the configured bottom margin, since nothing lifts the bar anymore. A
     * non-null anchor is re-laid out so the position is recomputed.
     */
    fun updateAnchor(anchorView: View?) {
        _snackbar?.let {
            it.setAnchorView(anchorView)
            if (anchorView == null) {
                val snackbarView = it.view
                val layoutParams = snackbarView.layoutParams as ViewGroup.MarginLayoutParams
                if (_margin > -1) {
                    layoutParams.bottomMargin = _margin
                    snackbarView.layoutParams = layoutParams
                }
            } else {
                anchorView.requestLayout()
            }
        }

    }

    fun dismiss() {
        // Dismissing the bar goes through the onDismissed listener, which fires the callback and
        // clears the shared state.
        _snackbar?.let { if (it.isShown) { it.dismiss() } }
    }

    private fun _getSnackbarTextView(): TextView? {
        val snackbarLayout = _snackbar?.view
        // Looks up the message view by Material's internal snackbar_text id.
        return snackbarLayout?.findViewById(com.google.android.material.R.id.snackbar_text)
    }


    /**
     * Clears only the option values. The instance callback and the current snackbar reference are
     * left as they are.
     */
    private  fun _reset() {
         _finalText = ""
         _message = ""
         _subMessage = ""
         _closeButtonCaption = ""
         _duration = -1
         _margin = -1
         _minWidth = -1
         _maxWidth = -1
         _maxLines = -1
    }
}
