/*
 * Loads a PDF with PDFBox on a single-thread executor and collects, for each page, its link
 * rectangles and their targets: URIs for external links and page numbers for internal jumps.
 * Because one thread runs the tasks in the order they were submitted, waitAsync callbacks and
 * close run after any initAsync queued earlier. isCreated is volatile and is set only once both
 * per-page arrays are filled. Until then, and after a failed load, the accessors return empty
 * lists. Rectangles are stored as fractions (0..1) of the page's art box, measured from the
 * top-left corner.
 */
package com.sap.cloud.mobile.fiori.compose.pdfviewer.model.pdfbox

import android.content.Context
import android.graphics.RectF
import android.util.Log
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.common.PDNameTreeNode
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionGoTo
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionURI
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink
import com.tom_roush.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination
import com.tom_roush.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors

class PBoxParser(private val file: File, private val context: Context) : Closeable {
    private val TAG = "PBoxParser"

    /**
     * Indexed by page index and sized to the page count in initAsync.
     */
    private lateinit var mInternalLinks: Array<List<LocalDestination>>
    private lateinit var mHyperlinks: Array<List<Hyperlink>>

    /**
     * Maps each destination name to a page number. It is filled before any links are parsed, so
     * GoTo actions that use named targets can be resolved.
     */
    private lateinit var mNamesMap: HashMap<String, Int>

    private lateinit var pdDocument: PDDocument

    @Volatile
    var isCreated = false

    private val executorService =
        Executors.newSingleThreadExecutor()

    /**
     * The callback runs on the executor thread only after a successful parse. On an IOException
     * the error is logged, the callback is skipped and isCreated stays false.
     */
    fun initAsync(callback: () -> Unit = {}) {
        executorService.submit {
            try {
                PDFBoxResourceLoader.init(context.applicationContext)
                pdDocument = PDDocument.load(file)

                // Parse named destination dictionary
                mNamesMap = HashMap()
                // The names dictionary and its dests tree are optional in a PDF; if either is
                // absent, the map stays empty.
                pdDocument.documentCatalog.names?.let { names ->
                    names.dests?.let { traverseNameTree(it) }
                }

                mInternalLinks = Array(pdDocument.pages.count) { emptyList() }
                mHyperlinks = Array(pdDocument.pages.count) { emptyList() }

                pdDocument.pages.forEachIndexed { index, page ->
                    // Collect the internal and external links of each page
                    mInternalLinks[index] = localDestinations(page)
                    mHyperlinks[index] = hyperlinks(page)
                }
                // Set before the callback so that code running in it already gets real data from
                // the accessors.
                isCreated = true
                callback() // It's the last step of parsing PDF document
            } catch (exception: IOException) {
                Log.e(TAG, "failed to load PDF file: ${exception.message}")
            }

        }
    }

    /**
     * Lets callers queue work that runs once any earlier initAsync has finished.
     */
    fun waitAsync(callback: () -> Unit) {
        executorService.submit {
            callback()
        }
    }

    /**
     * Once created, index must be below the page count or the array access throws.
     */
    fun hyperlinks(index: Int): List<Hyperlink> {
        if (!isCreated) return emptyList()
        return mHyperlinks[index]
    }

    fun localDestinations(index: Int): List<LocalDestination> {
        if (!isCreated) return emptyList()
        return mInternalLinks[index]
    }

    /**
     * Leaf nodes of the name tree carry entries and inner nodes carry kids, so the recursion
     * visits every level.
     */
    private fun traverseNameTree(tree: PDNameTreeNode<PDPageDestination>) {
        if (tree.names != null) {
            tree.names.entries.forEach {
                val key = it.key
                val value = it.value
                mNamesMap[key] = value.retrievePageNumber()
            }
        }
        if (tree.kids != null) {
            for (kid in tree.kids) {
                traverseNameTree(kid)
            }
        }
    }

    private fun hyperlinks(page: PDPage): List<Hyperlink> {
        val annotations = page.annotations
        val width = page.artBox.width
        val height = page.artBox.height
        val result = mutableListOf<Hyperlink>()
        annotations.forEach {
            if (it is PDAnnotationLink) {
                val rect = it.rectangle
                // Flips PDF's bottom-up y axis. For a 612x792 art box and the rect
                // (72,700)-(144,720), the result is left 0.118, top 1-720/792=0.091, right 0.235,
                // bottom 0.116.
                val absoluteRect =
                    RectF(
                        rect.lowerLeftX / width,
                        1 - rect.upperRightY / height,
                        rect.upperRightX / width,
                        1 - rect.lowerLeftY / height
                    )

                // parse the URI
                val action = it.action
                // Only links with URI actions become hyperlinks; other kinds of action are skipped
                // here.
                if (action is PDActionURI) {
                    val uri = action.uri
                    result.add(
                        Hyperlink(
                            absoluteRect,
                            uri
                        )
                    )
                }
            }
        }
        return result
    }

    private fun localDestinations(page: PDPage): List<LocalDestination> {
        val width = page.artBox.width
        val height = page.artBox.height
        val annotations = page.annotations
        val result = mutableListOf<LocalDestination>()
        annotations.forEach {
            // Works as a continue that skips annotations that are not links.
            if (it !is PDAnnotationLink) return@forEach

            val rect = it.rectangle

            val absoluteRect =
                RectF(
                    rect.lowerLeftX / width,
                    1 - rect.upperRightY / height,
                    rect.upperRightX / width,
                    1 - rect.lowerLeftY / height
                )

            // parse the destination
            if (it.destination is PDPageDestination) {
                val targetPage = (it.destination as PDPageDestination).retrievePageNumber()
                result.add(
                    LocalDestination(
                        absoluteRect,
                        targetPage
                    )
                )
            }

            // parse the action
            if (it.action is PDActionGoTo) {
                val targetPage = (it.action as PDActionGoTo).destination
                if (targetPage is PDPageDestination) {
                    result.add(
                        LocalDestination(
                            absoluteRect,
                            targetPage.retrievePageNumber()
                        )
                    )
                }

                // Named targets resolve only through mNamesMap; names that are not in it are
                // dropped.
                if (targetPage is PDNamedDestination) {
                    val namedDestination = targetPage.namedDestination
                    if (mNamesMap.containsKey(namedDestination)) {
                        val targetPageIndex = mNamesMap[namedDestination]!!
                        result.add(
                            LocalDestination(
                                absoluteRect,
                                targetPageIndex
                            )
                        )
                    }
                }
            }
        }

        return result
    }

    /**
     * Queued behind any pending parse, so the document is not closed while it is being read.
     */
    override fun close() {
        executorService.submit {
            pdDocument.close()
        }
    }

    /**
     * bound is the normalized rectangle built in hyperlinks(page).
     */
    class Hyperlink(val bound: RectF, val url: String)

    class LocalDestination(val bound: RectF, val page: Int)
}
