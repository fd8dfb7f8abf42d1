package com.dradaza.core.util

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.disk.DiskCache
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.target.Target
import coil.util.DebugLogger
import com.dradaza.core.CPCore
import com.dradaza.core.R
import com.dradaza.core.data.map.StationState
import com.dradaza.core.log.Log
import com.dradaza.core.prefs.SharedPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashMap
import java.util.LinkedHashSet

object StationPinFetcher {
    private val logTag: String = StationPinFetcher::class.java.simpleName

    private var pinSize = 96
    private var watchPinSize = 48
    var stateIconName = "ic_pin"
    const val adaPart = "_ada"
    const val dcPart = "_DC_"
    const val l2Part = "_L2_"
    const val homePart = "_home_"
    const val evatarPart = "_evatar_busy_"
    const val evatarOutPart = "_evatar_out_"
    const val activePart = "_active"
    const val selectedPart = "_selected"
    const val restrictedPart = "_restricted"
    const val imageFormatFolder = "/svgs/"
    const val svgExtension = ".svg"
    /**
     * Caps how many bitmap decodes Coil runs at once.
     */
    const val maxParallellBitMapDecodeThreads = 12

    private val imageLoader: ImageLoader = run {
        val loaderBuilder = ImageLoader.Builder(CPCore.getInstance().CONTEXT)
            .memoryCache {
                MemoryCache.Builder(CPCore.getInstance().CONTEXT)
                    .maxSizePercent(0.25)
                    .build()
            }
            .diskCache {
                // The disk cache is capped at 10 × 1024 × 1024 = 10,485,760 bytes in
                // cacheDir/image_cache.
                DiskCache.Builder().directory(CPCore.getInstance().CONTEXT.cacheDir.resolve("image_cache")).maxSizeBytes(10L * 1024 * 1024).build()
            }
            .bitmapFactoryMaxParallelism(maxParallellBitMapDecodeThreads)
            .respectCacheHeaders(false)
            .networkCachePolicy(CachePolicy.READ_ONLY)
        // DebugLogger is attached only in debug builds.
        if (CPCore.getInstance().isDEBUG) loaderBuilder.logger(DebugLogger()).build()
        else loaderBuilder.build()
    }

    fun preFetchPins() {
        preFetchPins(null)
    }

    /**
     * Prefetch all the default pins spanning all possible combinations of pin types, DC(true) and L2(false), and
     * states, selected(true) and active(false), for every icon base name of the stored station states, so that
     * these exist in the image cache (memory and disk caches) and can be rendered from there quickly.
     * If a map is supplied, each loaded icon is also rendered to a bitmap and stored in it under its URL.
     */
    fun preFetchPins(iconsMap: HashMap<String, Bitmap>? = null): HashMap<String, Bitmap>? {
        val suffix = StringBuilder(SharedPrefs.getStationStatesIconsBaseUrl())

        // The set drops base names shared by several states and keeps first-seen order. With no
        // stored states, no requests are made.
        val lSet: MutableSet<String?> = LinkedHashSet()
        val stateMap: Map<String, StationState> = SharedPrefs.getStationStates()

        val stateMapIterator: Iterator<Map.Entry<String, StationState>> =
            stateMap.entries.iterator()
        while (stateMapIterator.hasNext()) {
            val state: Map.Entry<String, StationState> =
                stateMapIterator.next()
            val s: StationState = state.value
            val iconBaseName = s.iconBaseName
            if (iconBaseName != null) {
                lSet.add(iconBaseName)
            }
        }
        val partsToLoop = listOf(true, false)

        // Loop through and prefetch to cache all the icons for the icon base names collected above,
        // four combinations per base name (DC or L2, selected or active)
        for (isDc in partsToLoop) {
            val booleanList: List<Boolean> = listOf(true, false)

            for (lSelectedIt in booleanList) {
                for (icon in lSet) {
                    val pinType: String = if (isDc) dcPart else l2Part
                    val selectionSuffix: String = if (lSelectedIt) selectedPart else activePart
                    val iconName: String = stateIconName + pinType + icon + selectionSuffix
                    // For example, base name "avail", DC and selected give "<base
                    // URL>/svgs/ic_pin_DC_avail_selected.svg".
                    val curUrl: String = "$suffix${imageFormatFolder}$iconName$svgExtension"

                    loadSvgFromUrl(curUrl, { drawable ->
                        if (iconsMap != null && !iconsMap.containsKey(curUrl)) {
                            drawable.setBounds(
                                0,
                                0,
                                drawable.intrinsicWidth,
                                drawable.intrinsicHeight
                            )
                            val bitmap = Bitmap.createBitmap(
                                drawable.intrinsicWidth,
                                drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
                            )
                            drawable.draw(Canvas(bitmap))
                            iconsMap[curUrl] = bitmap
                        }
                    })
                }
            }
        }
        // Loads finish asynchronously, so the returned map may still be empty or partly filled
        // when this returns.
        return iconsMap
    }

    private fun isWatchDevice(packageManager: PackageManager): Boolean {
        // Check for Wear OS
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)) {
            return true
        }
        return false
    }

    /**
     * Load a map pin SVG from a supplied URL and upon successful loading, return via supplied callback.
     * Uses Coil with SVG support for accomplishing this.
     * @param url the URL to load SVG from
     * @param imageLoader the ImageLoader instance to use
     * @param callback the callback used to return the drawable asynchronously.
     */
    private fun loadSvgFromUrlWithCoil(
        url: String,
        imageLoader: ImageLoader,
        callback: (Drawable) -> Unit
    ) {
        val packageManager = CPCore.getInstance().CONTEXT.packageManager
        // Once a watch is detected, pinSize stays at watchPinSize (48) for every later request in
        // the process.
        if (isWatchDevice(packageManager)) pinSize = watchPinSize
        val mRequest = ImageRequest.Builder(CPCore.getInstance().CONTEXT)
            .data(url)
            .memoryCacheKey(url)
            .diskCacheKey(url)
            .diskCachePolicy(CachePolicy.ENABLED)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .networkCachePolicy(CachePolicy.READ_ONLY)
            .size(pinSize, pinSize) // Scale the image while loading
            .decoderFactory(SvgDecoder.Factory())
            .target(object : Target {
                override fun onStart(placeholder: Drawable?) {}

                override fun onError(error: Drawable?) {}

                override fun onSuccess(result: Drawable) {
                    // For a container drawable, current is the drawable it is showing, which is
                    // what gets passed on.
                    val drawable: Drawable? = result.current
                    if (drawable != null) {
                        callback.invoke(drawable)
                    }
                }
            })
            .listener(object : ImageRequest.Listener {
                override fun onError(request: ImageRequest, result: ErrorResult) {
                    Log.e(logTag, "Error loading image: $url")

                    // Fall back to the bundled out-of-service pin of the matching pin type.
                    val idResource = if (dcPart in url)
                        R.drawable.ic_pin_dc_out_active
                    else R.drawable.ic_pin_l2_out_active
                    ContextCompat.getDrawable(CPCore.getInstance().CONTEXT, idResource)
                        ?.let { callback.invoke(it) }
                }
            })
            .build()
        imageLoader.enqueue(mRequest)
    }

    fun loadSvgFromUrl(url: String, callback: (Drawable) -> Unit) {
        // Each call starts its own coroutine and returns at once, before the load has even been
        // queued.
        CoroutineScope(Dispatchers.IO).launch {
            loadSvgFromUrlWithCoil(url, imageLoader, callback)
        }
    }

    /**
     * Wear needs a much smaller subset of icon variants to prefetch. This way it should allow faster loading of tiles and complications thereby.
     */
    fun preFetchWearOSPins() {
        val suffix = StringBuilder(SharedPrefs.getStationStatesIconsBaseUrl())

        val lSet: MutableSet<String?> = LinkedHashSet()
        val stateMap: Map<String, StationState> = SharedPrefs.getStationStates()

        val stateMapIterator: Iterator<Map.Entry<String, StationState>> =
            stateMap.entries.iterator()
        while (stateMapIterator.hasNext()) {
            val state: Map.Entry<String, StationState> = stateMapIterator.next()
            val s: StationState = state.value
            val iconBaseName = s.iconBaseName
            if (iconBaseName != null) {
                lSet.add(iconBaseName)
            }
        }

        val dcParts = listOf(true, false)
        for (isDc: Boolean in dcParts) {
            val pinType: String = if (isDc) dcPart else l2Part
            // Wear warms only the "avail" active pin for DC and L2, which is two requests. The
            // empty callback means the load only fills the caches.
            val iconName: String = stateIconName + pinType + "avail" + activePart
            val curUrl: String = "$suffix${imageFormatFolder}$iconName$svgExtension"
            loadSvgFromUrl(curUrl, {})
        }
    }
}
