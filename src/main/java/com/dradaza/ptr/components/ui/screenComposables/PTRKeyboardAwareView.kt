package com.dradaza.ptr.components.ui.screenComposables

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * This composable is a custom wrapper Composable that moves it's contents upwards when the keyboard is opened
 * and brings the contents back to their original place once the Keyboard is closed
 *
 * @param content content to display inside the wrapper
 */
@Composable
fun PTRKeyboardAwareView(
    content: @Composable () -> Unit
) {
    val density = LocalDensity.current
    val view = LocalView.current
    val keyboardVisible = remember { mutableStateOf(false) }
    val keyboardHeight = remember { mutableStateOf(0.dp) }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Runs after every layout pass and recomputes keyboard state from the visible window frame.
    val observer = ViewTreeObserver.OnGlobalLayoutListener {
        checkKeyboardLayout(view, density, keyboardVisible, keyboardHeight)
    }
    // Keyed on view, so the listener is removed on dispose or view change.
    DisposableEffect(view) {
        view.viewTreeObserver.addOnGlobalLayoutListener(observer)
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(observer)
        }
    }

    // Lifts content by the keyboard height while visible, otherwise no offset.
    Box(
        modifier = Modifier.fillMaxSize().offset(
            x = 0.dp,
            y = if (keyboardVisible.value) -keyboardHeight.value else 0.dp
        ),
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}

/**
 * Updates the keyboard visibility and height from the view's visible display frame.
 *
 *
 * @param [view] View context
 * @param [density] Density to convert in between Dp and px
 * @param [keyboardVisible] is keyboard currently visible
 * @param [keyboardHeight] keyboard height in Dp
 *
 */
private fun checkKeyboardLayout(
    view: View,
    density: Density,
    keyboardVisible: MutableState<Boolean>,
    keyboardHeight: MutableState<Dp>
) {
    val r = Rect()
    view.getWindowVisibleDisplayFrame(r)
    // Example: root 2000 px, top 0, bottom 1200 gives 800 px.
    val heightDiff = view.rootView.height - (r.bottom - r.top)
    // Differences up to 15% of root height count as hidden. With a 2000 px root, more than 300 px
    // is needed.
    keyboardVisible.value = heightDiff > view.rootView.height * 0.15
    // While hidden, the last height is kept but the offset ignores it.
    if (keyboardVisible.value) {
        keyboardHeight.value = with(density) {
            heightDiff.toDp()
        }
    }
}
