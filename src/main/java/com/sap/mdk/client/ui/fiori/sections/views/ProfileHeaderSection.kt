/*
 * Binds a ProfileHeaderModel to a Fiori ProfileHeader child view: it applies background and text
 * styles, loads the detail image asynchronously or falls back to headline initials, and fills the
 * headline, subheadline and description. It also wires the contact action buttons to a dialer,
 * mail or SMS intent, or to an info dialog. initialize must run first: it stores the model, finds
 * the header and progress bar children, then calls configureProfileHeader. redraw repeats that
 * configuration against the stored model. destroy clears the model and both view references.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog

import com.sap.cloud.mobile.fiori.R
import com.sap.cloud.mobile.fiori.common.Utility
import com.sap.cloud.mobile.fiori.contact.ContactCell
import com.sap.cloud.mobile.fiori.contact.ProfileHeader
import com.sap.mdk.client.ui.common.ImageUtil
import com.sap.mdk.client.ui.fiori.common.ImageResponseHandlerImpl
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.models.ProfileHeaderModel
import com.sap.mdk.client.ui.styling.StylingHelper

import org.json.JSONObject

class ProfileHeaderSection : LinearLayout, ISectionView {

    /**
     * Set by initialize and cleared by destroy; every configuration step reads the model through
     * this field.
     */
    private var _model: ProfileHeaderModel? = null
    private var _profileHeader: ProfileHeader? = null
    private var _progressBar: ProgressBar? = null
    /**
     * DetailImage style string taken from the model styles; it is empty when there are no styles.
     * The image callback reads it, so it must be set before that callback runs.
     */
    private var imageStyle : String = ""

    constructor(context: Context) : super(context)

    fun configureProfileHeader() {

        // Read before configureProfileHeaderStyles can restyle the headline paint, so on the first
        // configuration this is the unstyled headline colour.
        val detailImageDefaultFilterColor = _profileHeader?.headlinePaint?.color
        configureProfileHeaderStyles()

        // Clears the image and text first so a redraw shows no stale content while the
        // asynchronous image request is pending.
        _profileHeader?.apply {
            setPreserveDetailImageSpacing(false)
            detailImage = null
            headline = null
            subheadline = null
            headlineLines = 2
        }

        // Set detail image
        _model?.let { model ->
            _profileHeader?.let { profileHeader ->
                ImageUtil.getImageDrawableAsynch(model.detailImage(), profileHeader.context, true, detailImageDefaultFilterColor,
                    object : ImageResponseHandlerImpl() {
                        override fun onSuccess(drawable: BitmapDrawable?, vararg cbParams: String?) {
                            when {
                                // A loaded bitmap wins. Otherwise the initials fallback below is
                                // used, and if the headline is empty nothing is drawn.
                                model.hasDetailImage() && null != drawable?.bitmap -> {
                                    profileHeader.setPreserveDetailImageSpacing(true)
                                    profileHeader.detailImage = drawable
                                    profileHeader.detailImageView?.apply {
                                        ImageUtil.updateImageViewScaleTypeAndStyle(this, model.detailImage(), imageStyle)
                                    }
                                }
                                model.headline().isNotEmpty() -> {
                                    // No image: show the initials of the first and last word of the headline
                                    val tokens = model.headline().split(" ".toRegex()).dropLastWhile{
                                        it.isEmpty()
                                    }.toTypedArray()

                                    val convertedId = StringBuilder()
                                    if (tokens.isNotEmpty() && tokens[0].isNotEmpty()) {
                                        convertedId.append(tokens[0][0])
                                    }
                                    if (tokens.size > 1 && tokens[tokens.size - 1].isNotEmpty()) {
                                        convertedId.append(tokens[tokens.size - 1][0])
                                    }
                                    // Initials are assigned only when the header context has a
                                    // theme.
                                    if (null != profileHeader.context?.theme) {
                                        profileHeader.detailImageCharacter = convertedId.toString()
                                    }
                                }
                                else -> {}
                            }
                        }
                    })
            }
        }

        // Runs synchronously, so the text is normally set before the image callback fires.
        _profileHeader?.apply {
            headline = _model?.headline()
            description = _model?.description()
            setLines(0)
            subheadline = _model?.subheadline()
            if(_model?.disableSelectionStyle() != true){
                setBackgroundResource(R.drawable.fiori_ripple_selected)
            }
            // 1 = circular outline, 0 = no outline
            imageOutlineShape = if(_model?.detailImageIsCircular() == true) 1 else 0
        }
        // Action buttons are configured last, after the header text and styles are in place.
        configureContactActions()
    }

    private fun configureProfileHeaderStyles() {
        _profileHeader?.apply {
            val styles = _model?.styles()
            // org.json's optString returns an empty string rather than null for a missing key.
            // This branch therefore runs whenever styles is non-null.
            if(styles != null && styles.optString("BackgroundColor") != null) {
                StylingHelper.applyStyle(this as ViewGroup, styles.optString("BackgroundColor"))
                // When the header sits directly inside this section, the section is painted the
                // same colour so no differently coloured border shows around the header.
                if(parent is ProfileHeaderSection) {
                    StylingHelper.applyStyle(parent as View, styles.optString("BackgroundColor"))
                }
            } else {
                // Without styles, the background falls back to the theme attribute
                // sap_fiori_color_s1, resolved to a colour resource.
                val typedValue = TypedValue()
                context.theme.resolveAttribute(R.attr.sap_fiori_color_s1, typedValue, true)
                setBackgroundColor(context.getColor(typedValue.resourceId))
                if(parent is ProfileHeaderSection) {
                    (parent as View).setBackgroundColor(context.getColor(typedValue.resourceId))
                }
            }
            imageStyle = styles?.optString("DetailImage") ?: ""
            configureTextPaint(headlinePaint, styles, "Headline")
            configureTextPaint(subheadlinePaint, styles, "Subheadline")
            configureTextPaint(descriptionPaint, styles, "Description")
        }
    }

    /**
     * A missing or empty style entry leaves the given paint unchanged.
     */
    fun configureTextPaint(textPaint: TextPaint?, styles: JSONObject?, subView: String) {
        styles?.optString(subView)?.let {
            if (it.isNotEmpty()) {
                StylingHelper.updateTextPaint(textPaint, it)
            }
        }
    }

    /**
     * Uses two passes over the activity items. The first builds the actions array for the header.
     * The second configures each button, with actionIndex advancing only for recognised types so
     * that view indices stay aligned with that array. For example, the items [Phone, Fax, Email]
     * give [CALL, EMAIL]; Fax is skipped and Email uses view index 1.
     */
    private fun configureContactActions() {
        val contactActions: MutableList<ContactCell.ContactAction> = mutableListOf()

        //Build the contact actions array
        for (activityItem in _model?.activityItems()!!) {
            val mdkContactAction = getContactActionFromActivityType(activityItem.type())
            mdkContactAction?.let {
                contactActions.add(it)
            }
        }

        // Spreads the list into the vararg; an empty list is passed as zero actions.
        _profileHeader?.setContactActions(*contactActions.toTypedArray())

        //configure the actions
        var actionIndex = 0
        for( i in _model!!.activityItems()?.indices!!) {
            val mdkContactAction = getContactActionFromActivityType(_model!!.activityItems()?.get(i)?.type())

            mdkContactAction?.let { action ->
                val actionView = _profileHeader?.getContactActionView(actionIndex++)
                val actionValue = _model!!.activityItems()?.get(i)?.value()

                // A recognised action with a null or empty value keeps its button but disables it.
                if (!actionValue.isNullOrEmpty()) {
                    actionView?.let {
                        when (action) {
                            ContactCell.ContactAction.MESSAGE -> configureMessageContactActionView(it, actionValue)
                            ContactCell.ContactAction.CALL -> configureCallContactActionView(it, actionValue)
                            ContactCell.ContactAction.EMAIL -> configureEmailContactActionView(it, actionValue)
                            ContactCell.ContactAction.VIDEO_CALL -> configureVideoCallContactActionView(it, actionValue)
                            ContactCell.ContactAction.DETAIL -> configureDetailContactActionView(it, actionValue)
                            // CUSTOM gets no listener and no change to its enabled state.
                            ContactCell.ContactAction.CUSTOM -> {}
                        }
                    }
                } else {
                    actionView?.isEnabled = false
                }
            }
        }
    }

    /**
     * Matching is exact and case-sensitive. A null or unknown type maps to null, which both passes
     * in configureContactActions skip.
     */
    fun getContactActionFromActivityType(activityType: String?): ContactCell.ContactAction? =
            when(activityType) {
                "Message" ->{
                    ContactCell.ContactAction.MESSAGE
                }
                "VideoCall" ->{
                    ContactCell.ContactAction.VIDEO_CALL
                }
                "Email" -> {
                    ContactCell.ContactAction.EMAIL
                }
                "Phone" -> {
                    ContactCell.ContactAction.CALL
                }
                "Detail" -> {
                    ContactCell.ContactAction.DETAIL
                }
                else -> {
                    null
                }
            }

    /**
     * Detail needs no resolvable activity; tapping it shows the raw value in an info dialog.
     */
    private fun configureDetailContactActionView(actionView: ImageButton, actionValue: String) {
        actionView.isEnabled = true
        actionView.setOnClickListener {
            showDialog(actionValue)
        }
    }


    /**
     * ACTION_DIAL opens the dialer with the number filled in rather than placing the call. The
     * value is inserted into the tel URI as is.
     */
    private fun configureCallContactActionView(actionView: ImageButton, actionValue: String) {
        val callIntent =Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:$actionValue")
        }
        attachIntentToActionView(callIntent, actionView)

    }

    /**
     * SENDTO with a mailto URI is limited to apps that handle that scheme.
     */
    private fun configureEmailContactActionView(actionView: ImageButton, actionValue: String) {
        val emailIntent =Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:$actionValue")
        }

        attachIntentToActionView(emailIntent, actionView)
    }

    /**
     * Same pattern as email, using the smsto scheme.
     */
    private fun configureMessageContactActionView(actionView: ImageButton, actionValue: String) {
        val smsIntent =Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("smsto:$actionValue")
        }
        attachIntentToActionView(smsIntent, actionView)
    }

    private fun configureVideoCallContactActionView(actionView: ImageButton, actionValue: String) {
        // Video call actions are always disabled
        actionView.isEnabled = false
    }

    /**
     * resolveActivity returns null when no installed activity handles the intent. This method also
     * returns false when the header or its context is absent.
     */
    fun isIntentResolvable(intent: Intent?): Boolean {
        val component = _profileHeader?.context?.let {
            intent?.resolveActivity(it.packageManager)
        }

        return component != null
    }

    fun launchIntent(intent: Intent) {
        _profileHeader?.context?.startActivity(intent)
    }

    /**
     * Resolution is checked once, at configuration time. A button stays disabled until the next
     * redraw, even if a matching app is installed later.
     */
    private fun attachIntentToActionView(intent: Intent, actionView: ImageButton) {
        if (isIntentResolvable(intent)) {
            actionView.isEnabled = true
            actionView.setOnClickListener {
                launchIntent(intent)
            }
        } else {
            actionView.isEnabled = false
        }
    }

    /**
     * Displays the message in an alert dialog
     */
    fun showDialog(message: String) {
        // May be null once destroy has run; the builder and the night-mode check receive it as is.
        val context : Context? = _profileHeader?.context

        val builder: AlertDialog.Builder =
                AlertDialog.Builder(ContextThemeWrapper(context, com.sap.mdk.client.ui.R.style.MDKDialogMobile))
                        .setTitle(com.sap.mdk.client.ui.R.string.contact_cell_info_action_title)
                        .setMessage(message)
                        .setPositiveButton(com.sap.mdk.client.ui.R.string.contact_cell_info_action_ok) { dialog, _ ->dialog.dismiss()}
        builder.create().run{
            // The window background is replaced before show so the rounded-corner drawable is in
            // place when the dialog first appears.
            window!!.setBackgroundDrawableResource(com.sap.mdk.client.ui.R.drawable.mdk_message_rounded_corners_background)

            // In night mode the decor background is tinted with the surface colour computed for
            // the dialog elevation dimension. SRC_ATOP keeps the drawable's shape while taking on
            // the colour.
            if (null != context && Utility.isNightMode(context)) {
                val trueColor = Utility.getTrueSurfaceColor(context, context.resources.getDimension(com.sap.mdk.client.ui.R.dimen.dialog_elevation))
                this.window!!.decorView.background.setColorFilter(trueColor, PorterDuff.Mode.SRC_ATOP)

            }
            show()
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * The order matters. The model is stored and linked back to this view first, then the child
     * views are found, because updateProgressBar and configureProfileHeader both need them. A
     * model that is not a ProfileHeaderModel throws ClassCastException here.
     */
    override fun initialize(model: BaseModel) {
        _model = (model as ProfileHeaderModel).apply {
            setView(this@ProfileHeaderSection)
        }
        _profileHeader = findViewById(com.sap.mdk.client.ui.R.id.profile_header_section)
        _progressBar =  findViewById(com.sap.mdk.client.ui.R.id.profile_header_progress_bar)
        updateProgressBar()
        configureProfileHeader()
    }

    /**
     * The data argument is ignored; everything is rebuilt from the stored model.
     */
    override fun redraw(data: JSONObject?) {
        configureProfileHeader()
    }

    override fun updateProgressBar() {
        // Visible only when the model reports true; a null model hides the bar.
        _progressBar?.visibility = if(_model?.progressBarVisible() == true) View.VISIBLE else View.GONE
    }

    /**
     * After this runs, calls that use the safe-call operator leave the header untouched.
     */
    override fun destroy() {
        _model = null
        _profileHeader = null
        _progressBar = null
    }

    /**
     * The remaining interface callbacks are intentionally no-ops for this single-view section.
     */
    override fun reloadData(itemCount: Int) {}

    override fun reloadRow(index: Int) {}

    override fun updateRow(index: Int, data: JSONObject?) {}

    override fun updateLayoutForConfigChange() {}

    override fun setIndicatorState(data: JSONObject?) {}

    override fun hideSeparator() {}

    override fun hideLazyLoadingIndicator() {}

    override fun refreshIndicators() {}

    override fun setSelectionMode(mode: String?) {}
}
