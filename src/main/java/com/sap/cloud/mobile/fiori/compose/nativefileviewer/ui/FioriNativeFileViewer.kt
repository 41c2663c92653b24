/*
 * Shows a local file with a viewer chosen from its MIME type. A composition-local FileHandler maps
 * the file name to a HandleType, and FioriNativeFileViewer routes the file to a PDF, WebView,
 * image, media or zip viewer. Along the way it writes to the shared FioriNativeFileViewerState,
 * setting currentFile and a print adapter and enabling or disabling printing, and calls dispose on
 * that state when it leaves composition. Text and other files load in a WebView through a
 * WebViewAssetLoader virtual URL, and are copied into a cache folder when no path handler can be
 * built for their own directory. Audio and video play in an ExoPlayer, which keeps a failure flag
 * and the playback position across recreation.
 */
package com.sap.cloud.mobile.fiori.compose.nativefileviewer.ui

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.webkit.WebViewAssetLoader
import com.google.common.io.Files
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.FioriPrinterAdapter
import com.sap.cloud.mobile.fiori.compose.nativefileviewer.model.FioriNativeFileViewerState
import com.sap.cloud.mobile.fiori.compose.nativefileviewer.model.HandleType
import com.sap.cloud.mobile.fiori.compose.nativefileviewer.model.rememberNativeFileViewerState
import com.sap.cloud.mobile.fiori.compose.pdfviewer.ui.FioriPDFViewer
import java.io.File

@Composable
fun FioriNativeFileViewer(
    modifier: Modifier = Modifier,
    file: File,
    state: FioriNativeFileViewerState = rememberNativeFileViewerState()
) {
    val localContext = LocalContext.current
    val fileName = file.name
    // The handler is read from LocalFileHandler, so callers can provide their own mapping. The
    // default one goes by file extension only.
    val handleType = LocalFileHandler.current.handleFile(file)
    when(handleType) {
        HandleType.PDF -> {
            state.currentFile = file
            // Keyed on the absolute path, so the descriptor is opened once per file rather than on
            // every recomposition.
            val fileDescriptor = remember(file.absolutePath) {
                ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            }
            state.documentAdapter = FioriPrinterAdapter(fileName, localContext, fileDescriptor)
            // SideEffect runs after the composition is applied, so enablePrinter sees the adapter
            // assigned just above.
            SideEffect { state.enablePrinter() }
            FioriPDFViewer(modifier, file)
        }
        HandleType.Text, HandleType.Other -> {
            var parentDir = file.parent
            val tmpParent = localContext.cacheDir.let {
                File(it, "native_txt_tmp")
            }
            // The result is null when the path handler for the file's own directory is rejected,
            // which sends the file through the cache-copy fallback below.
            var localLoader = WebviewInternalFileLoader(virtualDir = parentDir)
            // fallback
            if (localLoader == null) {
                if (!tmpParent.exists()) {
                    tmpParent.mkdirs()
                }
                val tmpFile = File(tmpParent, file.name)
                // For example, a rejected /data/x/notes.txt is copied to
                // cacheDir/native_txt_tmp/notes.txt, and currentFile and the URL then point at the
                // copy.
                Files.copy(file, tmpFile)
                state.currentFile = tmpFile

                parentDir = tmpParent.absolutePath
                localLoader = WebviewInternalFileLoader(virtualDir = parentDir)
            } else {
                state.currentFile = file
            }
            // The path after the asset loader's host is parentDir, then "/", then fileName, so it
            // falls under the "$parentDir/" prefix registered in buildInternalFileLoader. With
            // parentDir "/a/b" and "c.txt", the path is "/a/b/c.txt".
            val virtualUrl = "https://appassets.androidplatform.net$parentDir/$fileName"

            // If the loader is still null after the fallback, no WebView is composed.
            localLoader?.let {
                WebView(
                    modifier = modifier,
                    localLoader = it,
                    state = state,
                    fileName = fileName,
                    virtualUrl = virtualUrl
                )
            }
            // Runs when parentDir changes or this branch leaves composition, and calls File.delete
            // on the cache folder.
            DisposableEffect(key1 = parentDir) {
                onDispose { tmpParent.delete() }
            }
        }
        HandleType.Image -> {
            FioriImageViewer(modifier = modifier, file = file)
            state.currentFile = file
            // Images print through ImagePrintAdapter, which is built from the file itself.
            state.documentAdapter = ImagePrintAdapter(fileName, localContext, file)
            SideEffect { state.enablePrinter() }
        }
        HandleType.Video, HandleType.Audio -> {
            // Audio and video have no print support, so the adapter and currentFile are cleared,
            // and the printer is disabled after composition.
            state.documentAdapter = null
            SideEffect { state.disablePrinter() }
            state.currentFile = null
            VideoPlayer(modifier, file)
        }
        HandleType.Zip -> {
            ZipFileViewer(modifier = modifier, file = file, state = state)
        }
        HandleType.Customized -> {
            // do user customzied handler.
        }
    }
    // Keyed on Unit, so state.dispose runs only once, when the whole viewer leaves composition,
    // not when the file or its type changes.
    DisposableEffect(Unit) {
        onDispose { state.dispose() }
    }
}

/**
 * Registers an InternalStoragePathHandler under urlPath plus "/". The builder rejects unsuitable
 * directories with IllegalArgumentException, and that case returns null so the caller can fall
 * back to the cache copy.
 */
private fun buildInternalFileLoader(context: Context, urlPath: String): WebViewAssetLoader? {
    val tmpLocalDir = File(urlPath)
    val loaderBuilder = WebViewAssetLoader.Builder()
    try {
        loaderBuilder.addPathHandler(
            "$urlPath/",
            WebViewAssetLoader.InternalStoragePathHandler(
                context, tmpLocalDir
            )
        )
    } catch (e: IllegalArgumentException) {
        return null
    }
    return loaderBuilder.build()
}

@Composable
private fun WebviewInternalFileLoader(virtualDir: String): WebViewAssetLoader? {
    val context = LocalContext.current
    // Remembered per directory, so recomposition does not rebuild the loader.
    return remember(virtualDir) {
        buildInternalFileLoader(context = context, urlPath = virtualDir)
    }
}

@Composable
private fun WebView(
    modifier: Modifier,
    localLoader: WebViewAssetLoader?,
    state: FioriNativeFileViewerState,
    fileName: String,
    virtualUrl: String
) {
    // The factory runs once per view. Loading and print setup happen there, and update only
    // reloads when the URL changes.
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Serves the local file through the asset loader's virtual URL
                webViewClient = object : WebViewClient() {
                    override fun shouldInterceptRequest(
                        view: WebView,
                        request: WebResourceRequest
                    ): WebResourceResponse? {
                        // The asset loader returns null for URLs outside its registered prefix,
                        // and WebView then handles those requests normally.
                        return localLoader?.shouldInterceptRequest(request.url)
                    }
                }
                settings.apply {
                    setSupportZoom(true)
                    builtInZoomControls = true
                    // JavaScript stays off because the view only displays file contents.
                    javaScriptEnabled = false
                    displayZoomControls = false
                }
                loadUrl(virtualUrl)
                // Only non-image files get the WebView's own print adapter. For example,
                // "notes.txt" maps to "text/plain" and enables printing, while "logo.png" maps to
                // "image/png" and is skipped.
                if (!getMimeType(fileName).lowercase().startsWith("image")) {
                    state.documentAdapter = createPrintDocumentAdapter(fileName)
                    state.enablePrinter()
                }
            }
        },
        modifier = modifier,
        update = {
            if (it.url != virtualUrl) {
                // Reloading only on a URL mismatch keeps recomposition from restarting the page
                // each time.
                it.loadUrl(virtualUrl)
            }
        }
    )
}

/**
 * The default maps extension to MIME type to HandleType. Because this is a static local, providing
 * a new value recomposes everything below it.
 */
val LocalFileHandler: ProvidableCompositionLocal<FileHandler> = staticCompositionLocalOf {
    object : FileHandler {
        override fun handleFile(file: File): HandleType {
            val mimeType = getMimeType(file.name)
            return getHandleType(mimeType)
        }
    }
}

/**
 * Supplies the seek forward and back increments that FioriMediaPlayer passes to
 * FioriCustomForwardPlayer.
 */
val LocalPlayerSeekIncrement: ProvidableCompositionLocal<SeekIncrement> = staticCompositionLocalOf {
    SeekIncrement()
}

/**
 * Any audio or video prefix is accepted, and every other type must match approveList exactly. For
 * example, "video/mp4" is accepted and "text/html" is not.
 */
internal fun isSupported(mimeType: String): Boolean {
    if (mimeType.startsWith("audio") || mimeType.startsWith("video")) return true
    return approveList.contains(mimeType)
}

private val approveList: Set<String> = setOf(
    "application/pdf",
    "text/plain",
    "image/png",
    "image/jpeg",
    "image/gif",
    "image/webp",
    "image/bmp",
    "application/zip",
    "application/json"
)

@Composable
private fun VideoPlayer(modifier: Modifier, file: File) {
    FioriMediaPlayer(modifier, Uri.fromFile(file))
}

@Composable
fun FioriMediaPlayer(
    modifier: Modifier,
    uri: Uri
) {
    val seekIncrement = LocalPlayerSeekIncrement.current
    // Saved per URI, so a playback failure survives recreation. While it is true, only the message
    // is shown, and the function returns before any player is created.
    val failedState = rememberSaveable(uri.toString()) { mutableStateOf(false) }
    if (failedState.value) {
        Box(modifier = Modifier.fillMaxSize()) {
            Text(
                text = stringResource(id = R.string.multimedia_media_loading_failed),
                modifier = Modifier.align(Alignment.Center)
            )
        }
        return
    }
    // Not saved, so after recreation the spinner shows again until the player reports ready.
    val loadingState = remember { mutableStateOf(true) }
    val context = LocalContext.current
    val mediaItem = MediaItem.fromUri(uri)
    // Remembered per URI, so the same listener instance that is added to the player is later
    // removed in onDispose.
    val listener = remember(uri.toString()) {
        object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    loadingState.value = false
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                failedState.value = true
                Log.e(TAG, "failed to play media:${error.message}")
            }
        }
    }
    // Built once per URI, with the listener attached inside remember so it is added only once.
    val player = remember(uri.toString()) {
        ExoPlayer.Builder(context)
            .build()
            .apply {
                prepare()
                setMediaItem(mediaItem)
                addListener(listener)
            }
    }
    // Runs on a URI change or on leaving composition, and releases the player only after stopping
    // it, clearing its items and detaching the listener.
    DisposableEffect(uri.toString()) {
        onDispose {
            player.stop()
            player.clearMediaItems()
            player.removeListener(listener)
            player.release()
        }
    }
    val backgroundColor = MaterialTheme.colors.background
    Box(modifier = modifier.background(backgroundColor)) {
        // Keeps the playback position across recreation
        val positionSaver = object : Saver<Unit, Long> {
            override fun SaverScope.save(value: Unit): Long? {
                return player.currentPosition
            }

            override fun restore(value: Long) {
                player.seekTo(value)
            }
        }
        rememberSaveable(uri.toString(), saver = positionSaver) { }
        // Both conditions must hold, so a player already in STATE_READY skips the spinner even
        // while loadingState is still true.
        if (loadingState.value && player.playbackState != Player.STATE_READY) {
            CircularProgressIndicator(
                modifier = Modifier
                    .width(64.dp)
                    .align(Alignment.Center),
                color = MaterialTheme.colors.onBackground
            )
        } else {
            // The update block pauses the player each time this AndroidView is updated.
            AndroidView(factory = { ctx ->
                PlayerView(ctx).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    setPlayer(player)
                    setShowPreviousButton(false)
                    setShowNextButton(false)
                    // This second setPlayer replaces the first, so the view's controls act through
                    // FioriCustomForwardPlayer with the custom seek increments.
                    setPlayer(
                        FioriCustomForwardPlayer(
                            player = player,
                            customSeekForwardIncrement = seekIncrement.seekForwardIncrement,
                            customSeekBackIncrement = seekIncrement.seekBackIncrement
                        )
                    )
                }
            }, modifier = Modifier.fillMaxSize(), update = { player.pause() })
        }
    }
}

/**
 * Returns an empty string when the name has no extension or MimeTypeMap knows none for it. For
 * example, "a.json" gives "application/json", while "README" gives "".
 */
internal fun getMimeType(url: String): String {
    var type = ""
    val extension = File(url).extension
    if (!TextUtils.isEmpty(extension)) {
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)?.also { type = it }
    }
    return type
}
/**
 * Cases are checked in order, and only the text prefix check ignores case. For example,
 * "application/json" gives Text, "image/png" gives Image, and "" gives Other.
 */
internal fun getHandleType(mimeType: String): HandleType {
    if (TextUtils.isEmpty(mimeType)) return HandleType.Other
    return when {
        mimeType.endsWith("zip") -> HandleType.Zip
        mimeType.startsWith("video") -> HandleType.Video
        mimeType.startsWith("audio") -> HandleType.Audio
        mimeType.startsWith("image") -> HandleType.Image
        mimeType.endsWith("pdf") -> HandleType.PDF
        mimeType.startsWith(prefix = "text", ignoreCase = true) -> HandleType.Text
        mimeType.endsWith("json") -> HandleType.Text
        else -> HandleType.Other
    }
}
/**
 * Log tag used when media playback fails.
 */
private const val TAG = "MultiMediaViewer"
