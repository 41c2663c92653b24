/*
 * Binds an attachment form cell to its AttachmentModel. fillCell sets up the add-button text, the
 * picker actions and the tap behaviour, then loads the model's stored attachments into the cell as
 * an ACTION_VIEW intent whose ClipData carries their URIs. Whenever the cell's list changes, the
 * change listener passes it to processAttachments. That method builds a JSON result holding the
 * full Value array plus one added and one deleted entry, found by comparing against the previous
 * snapshot in _currentAttachments, and sends it to notifyCallback. _existingAttachments keeps each
 * loaded entry's source JSON by URI string, so entitySet, property, service and readLink stay with
 * an attachment through later edits.
 */
package com.sap.mdk.client.ui.fiori.formCell.adapters

import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.content.FileProvider
import com.sap.cloud.mobile.fiori.attachment.Attachment
import com.sap.cloud.mobile.fiori.attachment.AttachmentAction
import com.sap.cloud.mobile.fiori.attachment.AttachmentFormCell
import com.sap.cloud.mobile.fiori.attachment.AttachmentItemClickListener
import com.sap.cloud.mobile.fiori.attachment.actions.AttachmentActionSelectPicture
import com.sap.cloud.mobile.fiori.attachment.actions.AttachmentActionTakePicture
import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.common.CustomAttachmentActionSelectFile
import com.sap.mdk.client.ui.fiori.formCell.defaultStyles.AttachmentFormCellDefaultStyle
import com.sap.mdk.client.ui.fiori.formCell.defaultStyles.IFormCellDefaultStyle
import com.sap.mdk.client.ui.fiori.formCell.models.AttachmentModel
import com.sap.mdk.client.ui.fiori.formCell.models.BaseFormCellModel
import com.sap.mdk.client.ui.fiori.formCell.views.MDKAttachmentFormCell
import com.sap.mdk.client.ui.fiori.toast.Toast
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AttachmentAdapter(model : BaseFormCellModel) : BaseFormCellAdapter(model) {
    private var _attachmentModel: AttachmentModel? = null
    private var _attachmentFormCell: MDKAttachmentFormCell? = null
    /**
     * Holds the count of stored entries only between initializeAttachments and the end of
     * fillCell, which resets it to zero; while it is above zero, the change handler drops empty
     * lists.
     */
    private var _currentAttachmentsSize = 0
    /**
     * Set after stored attachments load; the next reported result is marked "Init", and the flag
     * clears once a non-empty list is reported or processing fails.
     */
    private var _initValue = false
    /**
     * Snapshot of the last processed list, compared by URI string to find the added and deleted
     * entries.
     */
    private var _currentAttachments: MutableList<Attachment> = arrayListOf()
    private val _existingAttachments = HashMap<String, JSONObject>()
    /**
     * FileProvider authority "<package>.fileprovider", filled in fillCell before the TakePhoto
     * action and initializeAttachments need it.
     */
    private var _fileProvider = ""

    /**
     * fill Attachment Cell for any properties or actions changes
     */
    override fun fillCell(cell: FormCell<*>?): FormCell<*>? {
        super.fillCell(cell)
        _attachmentModel = _model as? AttachmentModel
        val modelCell = cell as? MDKAttachmentFormCell
        if (modelCell != null) {
            _attachmentModel?.setAttachmentFormCell(modelCell)
            setupAttachmentTouchListener(modelCell)

            // An empty add-button text becomes null, so the cell keeps its own text rather than
            // showing a blank label.
            _attachmentModel?.addButtonText()?.let {
                var addButtonText: String? = it
                if (addButtonText != "") addButtonText else null
            }?.let { modelCell.setAddButtonText(it) }

            modelCell.context?.applicationContext?.packageName?.let { _fileProvider = "$it.fileprovider" }
            // With an OnPress handler on the model, tapping no longer opens the file, and the tap
            // reaches onPressCallback through the touch listener instead.
            modelCell.setOpenAttachmentOnTouch(!(_attachmentModel?.isOnPressEvent() ?: false))
            // Cleared first so that repeated fillCell calls do not stack duplicate actions.
            modelCell.clearAttachmentActions()
            _attachmentModel?.actions()?.let { action->
                val actionList = mutableListOf<AttachmentAction>()
                // Unknown names map to null and are dropped, so ["TakePhoto", "Foo"] yields one
                // action, while a repeated name adds the action twice.
                action.forEach {item ->
                    when (item) {
                        "AddPhoto" -> {
                            (modelCell.context?.getString(R.string.add_photo) ?: "").let {AttachmentActionSelectPicture(it, modelCell as AttachmentFormCell)}
                        }
                        "TakePhoto" -> {
                            (modelCell.context?.getString(R.string.take_photo) ?: "").let {AttachmentActionTakePicture(it, modelCell as AttachmentFormCell, _fileProvider)}
                        }
                        "SelectFile" -> { (modelCell.context?.getString(R.string.select_file) ?: "").let { CustomAttachmentActionSelectFile(it, modelCell).apply { _attachmentModel?.allowedFileTypes()?.let {allowed -> fileTypeList = allowed } } } }
                        else -> null
                    }?.let {androidAction -> actionList.add(androidAction)}
                }
                modelCell.addAttachmentActions(actionList)
            }

            (modelCell.context as? Activity)?.let{initializeAttachments(it)?.let {intent -> modelCell.setValue(intent) }}
            // Counts distinct resolved URIs, because the map collapses entries that point to the
            // same URI.
            modelCell.setKey(getDisplayText(_existingAttachments.size))
        }
        // Assigned only after loading, so the setCaption and getDisplayText calls above see the
        // cell from any earlier fillCell call, or null on the first one.
        _attachmentFormCell = modelCell
        _currentAttachmentsSize = 0
        return cell
    }

    /**
     * set Attachment Cell to be editable
     */
    override fun _setEditable(cell: FormCell<*>) {
        cell.setEditable(true)
    }

    fun createDefaultStyle(cell: MDKAttachmentFormCell?): AttachmentFormCellDefaultStyle? {
        return cell?.let { AttachmentFormCellDefaultStyle(it) }
    }

    /**
     * save default style for attachment cell
     */
    override fun saveDefaultStyle(cell: FormCell<*>?) {
        // The unchecked cast throws if the cell is null or of another type.
        _defaultStyle = createDefaultStyle(cell as MDKAttachmentFormCell)
    }

    /**
     * shared default style and its reset
     */
    companion object {
        private const val TAG = "AttachmentAdapter"
        /**
         * Shared by every adapter instance until resetDefaults clears it.
         */
        var _defaultStyle: IFormCellDefaultStyle? = null

        fun resetDefaults () {
            _defaultStyle = null
        }
    }
    /**
     * return default attachment style
     */
    override fun getDefaultStyle(): IFormCellDefaultStyle? {
        return _defaultStyle
    }

    /**
     * set cell change listener that updates cell attachment details in json model
     */
    override fun _setCellChangeListener(cell: FormCell<*>) {
        _onCellChangeHandler = object: FormCell.CellValueChangeListener<MutableList<Attachment>>() {
            override fun cellChangeHandler(value: MutableList<Attachment>?) {
                // Stays null when the cell reports null or processAttachments fails.
                var result: HashMap<String, Any>? = null
                if (value != null) {
                    result = processAttachments(value)
                }
                if (result != null) {
                    // value is non-null here because a result exists only when processAttachments
                    // ran.
                    if (value!!.size == 0 && _currentAttachmentsSize > 0) return
                    // For example, loading two stored files and then reporting both marks that
                    // result "Init" and clears the flag; an empty report leaves the flag set for
                    // the next one.
                    if (_initValue) {
                        result["Init"] = true
                        if (value.size > 0)
                            _initValue = false
                    }
                    _model?.notifyCallback(result)
                } else {
                    _initValue = false
                }
            }

            // Recomputes the key text from the new count each time the list changes.
            override fun updatedDisplayText(value: MutableList<Attachment>?): CharSequence {
                if (value != null) {
                    return getDisplayText(value.size)
                }

                return ""
            }
        }
        cell.setCellValueChangeListener(_onCellChangeHandler)
    }

    /**
     * A non-empty title acts as a format string, so "Photos (%d)" with 3 gives "Photos (3)";
     * otherwise a library string resource is used, or "" when there is no cell context.
     */
    private fun getDisplayText(attachmentCount: Int): String {
        val title = _attachmentModel?.title()
        return if (title != null && !TextUtils.isEmpty(title))
            String.format(title, attachmentCount)
        else
            _attachmentFormCell?.context?.getString(com.sap.cloud.mobile.fiori.R.string.attachment_default_key, attachmentCount) ?: ""
    }

    // returns the first attachment whose url is not matched by a current attachment
    private fun calculateAddedAttachment(mdkAttachments: JSONArray): JSONObject? {
        // Treats current URIs as a multiset, so for current [a, b] and urlStrings [a, b, c], a and
        // b use up their counts and c is returned.
        val counts = _currentAttachments.groupingBy { it.uri.toString() }.eachCount().toMutableMap()
        for (i in 0 until mdkAttachments.length()) {
            // A non-object entry throws here, and processAttachments catches it and returns null.
            val item = mdkAttachments.getJSONObject(i) as JSONObject
            val url = item.optString("urlString")
            if (counts[url] == null || counts[url]!! <= 0)
                return item

            counts[url] = counts[url]!! - 1
        }
        return null
    }

    private fun _calculateDeletedAttachment(formCellAttachments: MutableList<Attachment>): JSONObject? {
        // Only a single removal is detected; any other change in size yields no deleted entry.
        if (formCellAttachments.size + 1 != _currentAttachments.size) return null
        // If every shared position matches, the removed item was the last one: current [a, b, c]
        // against [a, b] gives idx 2, while [a, c] stops at idx 1.
        var deletedIndex = _currentAttachments.size - 1
        val jsonObj = JSONObject()
        for (i in formCellAttachments.indices) {
            if (_currentAttachments[i].uri.toString() != formCellAttachments[i].uri.toString()) {
                deletedIndex = i
                break
            }
        }
        jsonObj.put("idx", deletedIndex)
        var deletedItem = _attachmentFormCell?.let { _attachmentModel?.attachmentToJSON(it, _currentAttachments[deletedIndex]) }
        val existing = existingAttachment(_currentAttachments[deletedIndex])
        if (existing != null && deletedItem != null) {
            // A key that is absent is copied as an empty string.
            deletedItem.put("entitySet", existing.optString("entitySet",""))
            deletedItem.put("property", existing.optString("property",""))
            deletedItem.put("service", existing.optString("service",""))
            deletedItem.put("readLink", existing.optString("readLink",""))
        }
        jsonObj.put("deletedAttachment", deletedItem)
        return jsonObj
    }

    private fun initializeAttachments(activity: Activity): Intent? {
        setCaption(0)
        _initValue = false
        var imageCount = 0
        var clipData: ClipData? = null
        val mdkAttachments = _attachmentModel?.value()
        if (mdkAttachments != null && mdkAttachments.length() > 0) {
            // Counts raw entries, including ones that later fail to resolve to a URI.
            _currentAttachmentsSize = mdkAttachments.length()
            for (i in 0 until mdkAttachments.length()) {
                try {
                    var uri: Uri? = null
                    val jsonObj = mdkAttachments.getJSONObject(i)
                    val urlString = jsonObj.getString("urlString")
                    val urlLowercase = urlString.lowercase(Locale.getDefault())
                    val localPrefix = "file://"
                    val intentFile = if (urlLowercase.startsWith(localPrefix)) {
                        File(urlString.substring(localPrefix.length - 1))
                    } else {
                        File(urlString)
                    }

                    if (intentFile.exists()) {
                        // getUriForFile throws for a file outside the provider's configured paths;
                        // the catch below skips that entry.
                        uri = FileProvider.getUriForFile(activity, _fileProvider, intentFile)
                        activity.grantUriPermission("android.os", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    } else {
                        val uriPath = jsonObj.optString("uriPath")
                        if (uriPath.isNotEmpty()) {
                            uri = _attachmentModel?.uriFromPath(uriPath)
                        }
                        if (uri == null && urlString.startsWith("content://", true)) {
                            uri = Uri.parse(urlString)
                        }
                    }
                    if (uri != null) {
                        // Keyed by the URI string so that Attachment objects reported later with
                        // the same URI find this source JSON.
                        _existingAttachments[uri.toString()] = jsonObj
                        if (clipData == null)
                            // The first resolved URI creates the ClipData, and its MIME type alone
                            // describes it; later URIs are appended as items.
                            clipData = ClipData(ClipDescription(null, arrayOf(activity.contentResolver.getType(uri))), ClipData.Item(uri))
                        else
                            clipData.addItem(ClipData.Item(uri))
                        imageCount += 1
                    } else {
                        Log.d(TAG, "file" + intentFile.path + " doesn't exist")
                    }
                } catch (e: JSONException) {
                    // Each failing entry is logged and skipped, and the loop goes on with the
                    // rest.
                    com.sap.mdk.client.foundation.mdcError("Error in %s : %s", TAG, e.message)
                } catch (e: Exception) {
                    com.sap.mdk.client.foundation.mdcError("Error in %s : %s", TAG, e.message)
                }
            }
            // The caption shows only the resolved count, which can be smaller than the stored
            // length.
            setCaption(imageCount)
            _initValue = true
            val intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.flags = Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            // clipData stays null when no entry resolved, but the intent is still returned.
            intent.clipData = clipData
            return intent
        }
        return null
    }

    private fun processAttachments(formCellAttachments: MutableList<Attachment>): HashMap<String, Any>? {
        val result = hashMapOf<String, Any>()
        val savedAttachFailedList = mutableListOf<String>()
        try {
            val mdkAttachments = JSONArray()
            val iterator = formCellAttachments.iterator()
            while (iterator.hasNext()) {
                val attachment = iterator.next()
                // Items for which no JSON can be built are left out of Value without notice.
                var attachItem : JSONObject? = _attachmentFormCell?.let { _attachmentModel?.attachmentToJSON(it, attachment) }
                // notify the user - save failed due to out of memory or disk space.
                if (attachItem != null) {
                    // An entry flagged isDelete is a failed save; removing it through the iterator
                    // also removes it from the listener's list, so the deleted-item check and the
                    // snapshot never see it.
                    if (attachItem.optString("isDelete").equals("true", ignoreCase = true)) {
                        val fileName = attachItem.optString("filename")
                        com.sap.mdk.client.foundation.mdcError("["+ fileName +"]save failed due to out of memory or disk space.")
                        savedAttachFailedList.add(fileName)
                        iterator.remove()
                        attachItem = null
                    } else {
                        val existing = existingAttachment(attachment)
                        if (existing != null) {
                            attachItem.put("entitySet", existing.optString("entitySet",""))
                            attachItem.put("property", existing.optString("property",""))
                            attachItem.put("service", existing.optString("service",""))
                            attachItem.put("readLink", existing.optString("readLink",""))
                        }
                    }
                }
                if (attachItem != null) mdkAttachments.put(attachItem)
            }
            // Added and deleted entries are computed against the old snapshot, so both must run
            // before it is replaced.
            result["Value"] = mdkAttachments
            calculateAddedAttachment(mdkAttachments)?.let { result["AddedAttachments"] = it }
            _calculateDeletedAttachment(formCellAttachments)?.let { result["DeletedAttachments"] = it }
            // Copying keeps the snapshot fixed when the cell later changes its own list.
            _currentAttachments = ArrayList(formCellAttachments)
            //Update model Uri when value has changed
            updateAttachmentModeUri(_currentAttachments)
            if (savedAttachFailedList.size > 0) {
                val toastParamObj = JSONObject()
                // One toast names every failed file, shown with a duration of 5.
                toastParamObj.put("Message", "[" + savedAttachFailedList.toTypedArray().contentToString() + "]save failed due to out of memory or disk space.")
                toastParamObj.put("Duration", 5)
                val activity = _attachmentFormCell?.context as? Activity
                val view = activity?.window?.decorView?.rootView
                Toast().show(toastParamObj, activity, view)
            }
        } catch (e: OutOfMemoryError) {
            com.sap.mdk.client.foundation.mdcError("Error in %s : %s", TAG, e.message)
            return null
        } catch (e: Exception) {
            com.sap.mdk.client.foundation.mdcError("Error in %s : %s", TAG, e.message)
            return null
        }

        // Without an exception, Value is always set, so this returns the map.
        return if (result.isNotEmpty()) result else null
    }


    private fun existingAttachment(attachment: Attachment): JSONObject? {
        // Null for attachments added after loading, since only loaded URIs are stored.
        return _existingAttachments[attachment.uri.toString()]
    }

    private fun setCaption(attachmentCount: Int) {
        // Unlike getDisplayText, a missing title falls back to the bare count, and an empty title
        // formats to "".
        val caption = _attachmentModel?.title()?.let { String.format(it, attachmentCount) } ?: attachmentCount.toString()

        if (_attachmentFormCell != null)
            _attachmentFormCell?.setKey(caption)
    }

    private fun setupAttachmentTouchListener(formCell: MDKAttachmentFormCell) {
        // Installed only once per cell; taps forward their position to the model, while delete and
        // long-press events do nothing.
        if (!formCell.isSetAttachmentTouchListener())
            formCell.setAttachmentTouchListener(object : AttachmentItemClickListener{
                override fun onClick(v: View?, attachmentPos: Int) {
                    _attachmentModel?.onPressCallback(v,  attachmentPos)
                }
                override fun onClickDelete(attachment: Attachment?) {
                }
                override fun onLongClick(v: View?, attachmentPos: Int) {
                }
            })
    }

    private fun updateAttachmentModeUri(currentAttachments: MutableList<Attachment>) {
        // Rebuilds the model's URI list so that it matches the current attachments in order.
        _attachmentModel?.Uri()?.clear()
        for (item in currentAttachments) {
            _attachmentModel?.addUri(item.uri)
        }
    }
}
