/*
 * Shows a list of case images full screen and keeps the toolbar title in step with the image on
 * display. startActivity packs the starting position and the image list into the intent. onCreate
 * reads them back and hands them to the Compose viewer, whose onChange callback rewrites the title
 * with the current position and the total count.
 */
package com.dradaza.ptr.components.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity
import com.dradaza.ptr.R
import com.dradaza.ptr.components.ui.screenComposables.ImageViewerScreen
import unnamed.CPTheme

/**
 * Activity to display case images in full screen mode
 */
class CaseImageViewerActivity : ToolbarActivity() {
    override fun getMainLayout(): Int {
        return R.layout.activity_case_image_viewer
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras fall back to position 0 and an empty list, so the viewer always receives
        // a non-null list.
        val initialIndex = intent.getIntExtra(EXTRA_INITIAL_INDEX, 0)
        val images = intent.getStringArrayListExtra(EXTRA_IMAGES) ?: arrayListOf()
        findViewById<ComposeView>(R.id.compose_view)!!.setContent {
            CPTheme {
                // onChange gets a zero-based index that is shown one-based: index 2 of 5 images
                // gives the arguments 3 and 5 for the title format.
                ImageViewerScreen(
                    images,
                    initialIndex,
                    onChange = { currentIndex ->
                        title = getString(
                            R.string.case_image_viewer_activity,
                            currentIndex + 1,
                            images.size
                        )
                    }
                )
            }
        }
    }

    companion object {
        const val EXTRA_INITIAL_INDEX = "EXTRA_INITIAL_INDEX"
        const val EXTRA_IMAGES = "EXTRA_IMAGES"
        /**
         * The keys written here must match those read back in onCreate.
         */
        fun startActivity(context: Context, initialIndex: Int, imageUrls: ArrayList<String>) {
            val intent = Intent(context, CaseImageViewerActivity::class.java).apply {
                putExtra(EXTRA_INITIAL_INDEX, initialIndex)
                putExtra(EXTRA_IMAGES, imageUrls)
            }
            context.startActivity(intent)
        }
    }
}
