package com.dradaza.cpuiatomiccomponents.molecule

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.dradaza.baseandroidcomponents.viewModel.BaseViewModel
import com.dradaza.cpuiatomiccomponents.R
import com.dradaza.cpuiatomiccomponents.atomic.CPExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthOutlinedButton
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import unnamed.CPTheme

/**
 * Full screen error for a failed load: the sad car, the error message and a retry button. The
 * view model is the one whose load failed; while it shows its progress bar the retry button is
 * disabled, so a retry already under way is not started twice.
 */
@Composable
fun CPNetworkErrorView(
    networkError: String,
    viewModel: BaseViewModel,
    strRetry: String,
    onRetryClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = CPTheme.dimensions.paddingXExtraLarge,
                end = CPTheme.dimensions.paddingXExtraLarge
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_sadcar),
            contentDescription = null
        )
        CPLargeSpacer()
        CPRegularMediumLargePrimaryText(text = networkError, textAlign = TextAlign.Center)
        CPExtraLargeSpace()
        CPFullWidthOutlinedButton(
            text = strRetry,
            testTag = "",
            enabled = viewModel.showProgressBar.value != true,
            onClick = onRetryClick
        )
    }
}
