/*
 * Fills a contact cell from ContactCellData: headline, subheadline, description, an optional
 * detail image loaded asynchronously, text styles and a row of contact action buttons. Activity
 * items are mapped to the cell's contact actions by their type. Each recognised action's button is
 * then wired to a dial, email or SMS intent, or to an info dialog, or it is disabled. Intents are
 * attached only when an installed activity can resolve them, so buttons for an action with no
 * handling app stay disabled.
 */
package com.sap.mdk.client.ui.fiori.sections.viewHolders.cell

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.TextPaint
import android.view.View
import android.widget.ImageButton

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat

import com.sap.cloud.mobile.fiori.R
import com.sap.cloud.mobile.fiori.common.Utility
import com.sap.cloud.mobile.fiori.contact.ContactCell
import com.sap.mdk.client.ui.common.ImageUtil
import com.sap.mdk.client.ui.data.IData
import com.sap.mdk.client.ui.data.sections.ContactCellData
import com.sap.mdk.client.ui.fiori.common.ImageResponseHandlerImpl
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.styling.StylingHelper

import org.json.JSONObject

internal class ContactCellViewHolder(view: ContactCell, callback: ISectionCallback?) : BaseCellViewHolder(view, callback), ISectionCellViewHolder {

    private val _contactCell: ContactCell

    var _clickListener: View.OnClickListener? = null

    init {
        _contactCell = view
    }

    /**
     * Throws IllegalArgumentException for any data that is not ContactCellData. Otherwise every
     * visible part of the cell is reset or rewritten, because the holder may be reused for a
     * different row.
     */
    @Throws(IllegalArgumentException::class)
    override fun configureCell(data: IData) {
        if (data !is ContactCellData) {
            throw IllegalArgumentException("Incorrect cell data")
        }

        // The detail image and its reserved spacing are cleared before the async load, so a reused
        // cell shows no image from an earlier row. Both are set back only if the load returns a
        // bitmap.
        _contactCell.setPreserveDetailImageSpacing(false)
        _contactCell.setDetailImage(null)
        if (data.hasDetailImage()) {
            ImageUtil.getImageDrawableAsynch(data.detailImage(), _contactCell.getContext(), true, _contactCell.getHeadlinePaint().color, object : ImageResponseHandlerImpl() {
                override fun onSuccess(drawable: BitmapDrawable?, vararg cbParams: String?) {
                    if (drawable?.bitmap != null) {
                        _contactCell.setPreserveDetailImageSpacing(true)
                        _contactCell.setDetailImage(drawable)
                        val imageView = _contactCell.detailImageView
                        if (imageView != null) {
                            // The DetailImage style name falls back to an empty string when styles
                            // are absent or lack that key.
                            ImageUtil.updateImageViewScaleTypeAndStyle(imageView, data.detailImage(), data.styles()?.optString("DetailImage") ?: "")
                        }
                    }
                }
            })
        }
        _contactCell.setHeadline(data.headline())
        _contactCell.setDescription(data.description())
        _contactCell.setLines(0)
        // Setting an explicit null clears a subheadline left over from a previous binding.
        if (data.hasSubheadline()) {
            _contactCell.setSubheadline(data.subheadline())
        } else {
            _contactCell.setSubheadline(null)
        }

        configureContactActions(data)

        // The selected-state ripple foreground is set only when selection styling is enabled and
        // the cell has a context.
        if (!data.disableSelectionStyle() && null != _contactCell.getContext()) {
            _contactCell.setForeground(ContextCompat.getDrawable(_contactCell.getContext(), R.drawable.fiori_ripple_selected))
        }

        configureCellStyles(data)
    }

    private fun configureCellStyles(cellData: ContactCellData) {
        val styles = cellData.styles()
        configureTextPaint(_contactCell.getHeadlinePaint(), styles, "Headline")
        configureTextPaint(_contactCell.getSubheadlinePaint(), styles, "Subheadline")
        configureTextPaint(_contactCell.getDescriptionPaint(), styles, "Description")
    }

    /**
     * Looks up the style name for one sub-view key, such as Headline. A missing key yields null
     * and an empty name is skipped; in both cases the paint stays unchanged.
     */
    fun configureTextPaint(textPaint: TextPaint, styles: JSONObject?, subView: String) {
        var subViewStyleName: String? = null
        if (styles != null) {
            subViewStyleName = styles.optString(subView, null)
        }
        if (subViewStyleName != null && subViewStyleName.length != 0) {
            StylingHelper.updateTextPaint(textPaint, subViewStyleName)
        }
    }

    private fun configureContactActions(contactCellData: ContactCellData) {
        // The first pass builds the action array and skips items whose type is not recognised, so
        // the cell shows buttons only for known types.
        val contactActionList: MutableList<ContactCell.ContactAction> = ArrayList()
        for (contactActivity in contactCellData.activityItems()) {
            val contactAction = getContactActionFromActivityType(contactActivity.type()) ?: continue
            contactActionList.add(contactAction)
        }

        _contactCell.setContactActions(contactActionList.toTypedArray<ContactCell.ContactAction>())

        // Second pass walks activityItems by index and asks the cell for the action view at the
        // position of each recognised action.
        var actionIndex = 0
        for (i in 0 until contactCellData.activityItems().size) {
            val contactAction = getContactActionFromActivityType(contactCellData.activityItems().get(i).type())
            if (contactAction == null) {
                continue
            } else {
                // actionIndex advances only for recognised items, which keeps it aligned with the
                // array passed to setContactActions. For items Phone, Fax and Email, the Fax item
                // is skipped and the Email item gets view 1.
                val contactActionView = _contactCell.getContactActionView(actionIndex++)
                val activityValue = contactCellData.activityItems().get(i).value()
                // An empty value disables the button without attaching any handler.
                if (activityValue.length == 0) {
                    contactActionView?.setEnabled(false)
                } else {
                    if (contactActionView != null) {
                        when (contactAction) {
                            ContactCell.ContactAction.MESSAGE -> configureMessageContactActionView(contactActionView, activityValue)
                            ContactCell.ContactAction.VIDEO_CALL -> configureVideoCallContactActionView(contactActionView, activityValue)
                            ContactCell.ContactAction.EMAIL -> configureEmailContactActionView(contactActionView, activityValue)
                            ContactCell.ContactAction.CALL -> configureCallContactActionView(contactActionView, activityValue)
                            ContactCell.ContactAction.DETAIL -> configureDetailContactActionView(contactActionView, activityValue)
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    /**
     * Matching is exact and case-sensitive. Null or any other string returns null, which the
     * callers treat as an unsupported activity.
     */
    fun getContactActionFromActivityType(activityType: String?): ContactCell.ContactAction? {
        if (activityType != null) {
            when (activityType) {
                "Phone" -> return ContactCell.ContactAction.CALL
                "Email" -> return ContactCell.ContactAction.EMAIL
                "Message" -> return ContactCell.ContactAction.MESSAGE
                "Detail" -> return ContactCell.ContactAction.DETAIL
                "VideoCall" -> return ContactCell.ContactAction.VIDEO_CALL
            }
        }

        return null
    }

    private fun configureDetailContactActionView(actionView: ImageButton, actionValue: String) {
        actionView.setEnabled(true)
        actionView.setOnClickListener { view: View? ->
            showDialog(actionValue)
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in; it does not place the call. The
     * value is inserted into the tel URI as given.
     */
    private fun configureCallContactActionView(actionView: ImageButton, actionValue: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.setData(Uri.parse("tel:$actionValue"))
        attachIntentToActionView(intent, actionView)
    }

    /**
     * The value becomes the mailto recipient of a SENDTO intent.
     */
    private fun configureEmailContactActionView(actionView: ImageButton, actionValue: String) {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.setData(Uri.parse("mailto:$actionValue"))
        attachIntentToActionView(intent, actionView)
    }

    /**
     * The value becomes the smsto recipient of a SENDTO intent.
     */
    private fun configureMessageContactActionView(actionView: ImageButton, actionValue: String) {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.setData(Uri.parse("smsto:$actionValue"))
        attachIntentToActionView(intent, actionView)
    }

    /**
     * Video call buttons are always disabled, whatever the value.
     */
    private fun configureVideoCallContactActionView(actionView: ImageButton, actionValue: String) {
        actionView.setEnabled(false);
    }

    /**
     * resolveActivity returns null when no installed activity handles the intent, and that result
     * is what keeps unsupported actions disabled.
     */
    fun isIntentResolvable(intent: Intent?): Boolean {
        return intent != null && intent.resolveActivity(_contactCell.getContext().getPackageManager()) != null
    }

    fun launchIntent(intent: Intent) {
        _contactCell.getContext().startActivity(intent)
    }

    /**
     * An unresolvable intent disables the button and returns before any click listener is set.
     * Otherwise the button is enabled, and each click launches the same intent from the cell's
     * context.
     */
    private fun attachIntentToActionView(intent: Intent, actionView: ImageButton) {
        if (!isIntentResolvable(intent)) {
            actionView.setEnabled(false)
            return
        } else {
            actionView.setEnabled(true)
        }

        actionView.setOnClickListener { view: View? ->
            launchIntent(intent)
        }
    }

    /**
     * Shows the Detail action's value in an info dialog that uses the MDK dialog theme and has a
     * single OK button, which dismisses it.
     */
    fun showDialog(message: String) {
        val context: Context = _contactCell.getContext()
        val alertDialog = AlertDialog.Builder(ContextThemeWrapper(context, com.sap.mdk.client.ui.R.style.MDKDialogMobile))
            .setTitle(com.sap.mdk.client.ui.R.string.contact_cell_info_action_title)
            .setMessage(message)
            .setPositiveButton(com.sap.mdk.client.ui.R.string.contact_cell_info_action_ok) { dialog, which ->
                dialog.dismiss()
            }
            .create()


        // The window exists once create() has run, so its background can be replaced before the
        // dialog is shown.
        alertDialog.window!!.setBackgroundDrawableResource(com.sap.mdk.client.ui.R.drawable.mdk_message_rounded_corners_background)
        // dynamic elevation in the background
        if (Utility.isNightMode(context)) {
            // In night mode the background is tinted with a surface colour derived from the dialog
            // elevation dimension, drawn over it with SRC_ATOP.
            alertDialog.window!!.getDecorView().getBackground().setColorFilter(Utility.getTrueSurfaceColor(context, context.getResources().getDimension(com.sap.mdk.client.ui.R.dimen.dialog_elevation)), PorterDuff.Mode.SRC_ATOP)
        }
        alertDialog.show()
    }
}
