package unnamed

import android.text.TextUtils
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.dradaza.core.data.charging.ChargingStatus
import com.dradaza.cpuicomponents.R
import com.dradaza.cpuicomponents.molecule.ChargingFabViewData

/**
 * Background of the charging details screen for the session's status: the fault tint while the car
 * is not charging (fault or not charging), the in-use tint while the session runs, and the plain
 * screen background once it is done.
 */
@Composable
fun ParentBackgroundColorWrtSessionStatus(chargingStatus: ChargingStatus): Color {
    return when (chargingStatus) {
        ChargingStatus.FAULT,
        ChargingStatus.NOT_CHARGING -> CPTheme.colors.chargingStatusFaultHeaderBg
        ChargingStatus.WAITING,
        ChargingStatus.CHARGING,
        ChargingStatus.FULLY_CHARGED -> CPTheme.colors.chargingStatusInUseHeaderBg
        ChargingStatus.DONE -> CPTheme.colors.screenBackground
    }
}

/**
 * The status pill of a charging session: its text (also its spoken description), its colour and
 * whether it shows the waiting spinner. A delay text, when the session is held back, takes the
 * place of the status text and of the spinner.
 */
@Composable
fun prepareChargingStatusString(chargingStatus: ChargingStatus?, chargingDelayed: String?): ChargingFabViewData {
    if (!TextUtils.isEmpty(chargingDelayed)) {
        val delayed = chargingDelayed ?: ""
        return ChargingFabViewData(delayed, CPTheme.colors.stationStatusOther, false, delayed)
    }
    val text = when (chargingStatus) {
        ChargingStatus.WAITING -> stringResource(R.string.waiting)
        ChargingStatus.CHARGING -> stringResource(R.string.charging)
        ChargingStatus.NOT_CHARGING -> stringResource(R.string.not_charging)
        ChargingStatus.FULLY_CHARGED -> stringResource(R.string.status_charging_complete)
        ChargingStatus.FAULT -> stringResource(R.string.status_fault)
        ChargingStatus.DONE -> stringResource(R.string.done)
        null -> ""
    }
    val background = when (chargingStatus) {
        ChargingStatus.WAITING,
        ChargingStatus.CHARGING -> CPTheme.colors.stationStatusInUse
        ChargingStatus.FULLY_CHARGED -> CPTheme.colors.stationStatusAvailable
        ChargingStatus.FAULT -> CPTheme.colors.chargingStatusFault
        ChargingStatus.NOT_CHARGING,
        ChargingStatus.DONE -> CPTheme.colors.stationStatusOther
        null -> Color.Transparent
    }
    return ChargingFabViewData(text, background, chargingStatus == ChargingStatus.WAITING, text)
}
