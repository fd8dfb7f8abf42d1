/*
 * Builds the "ways to charge" screen from a map that ties each section key to its list of cards.
 * CPWaysToChargeScreen observes the view model and shows a spinner until data arrives, then a
 * scrolling column. CreateWaysToChargeView walks the map's entries in iteration order, and for
 * each one draws a header through AddHeader and the rows through AddListItems. AddListItems sends
 * "TTC" to a serial-number row plus the optional auto-charge section, and sends every other key to
 * card rows; only "RFID" also gets the activate and request rows.
 */
package com.cp.ui.screenComposables.waystocharge

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dradaza.core.data.myev.MyEv
import com.dradaza.cpuiatomiccomponents.atomic.CPBoldLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPCircularProgressBar
import com.dradaza.cpuiatomiccomponents.atomic.CPExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPScaffoldWithTopBar
import com.dradaza.cpuiatomiccomponents.atomic.TextWithClickableLink
import com.dradaza.cpuiatomiccomponents.molecule.listitems.CPSimpleListItem
import com.dradaza.cpuiatomiccomponents.util.copy
import com.dradaza.network.data.account.Card
import com.coulombtech.R
import com.cp.ui.activity.autocharge.AutoChargeUtil
import com.cp.ui.screenComposables.myev.getMakeModel
import com.cp.viewmodels.WaysToChargeViewModel

import unnamed.CPTheme

@Composable
fun CPWaysToChargeScreen(
    waysToChargeViewModel: WaysToChargeViewModel,
    navigatedFrom: String = "",
    onSerialNumberClick: (List<Card>) -> Unit = {},
    onLearnMoreClick: (String) -> Unit = {},
    onActivateCardClick: () -> Unit = {},
    onRequestCardClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
    onEditRFIDCardClick: (Card) -> Unit = {},
    onEvItemClick: (MyEv) -> Unit = {}
) {
    // observeAsState is called without an initial value, so the state is null until the LiveData
    // emits, and the null branch below shows the progress bar during that time.
    val waysToChargeScreenData = waysToChargeViewModel.manageWaysToCharge.observeAsState()
    CPScaffoldWithTopBar(
        title = stringResource(R.string.ways_to_charge_title),
        onNavigateUp = onBackClick
    ) { paddingValue ->
        val layoutDirection = LocalLayoutDirection.current
        waysToChargeScreenData.value.let { waysToCharge ->
            when {
                waysToCharge == null -> {
                    CPCircularProgressBar()
                }
                else -> {
                    val scrollState = rememberScrollState()
                    // This only applies when the caller passes exactly this navigatedFrom string;
                    // any other value, including the default "", leaves the list at the top.
                    if (navigatedFrom == "STATION_DETAIL_RFID_TAPPED") {
                        // The effect is keyed on canScrollForward, so it restarts when the content
                        // grows past the viewport after layout, and the scroll then lands on the
                        // real end rather than on the end of the first, shorter measurement.
                        LaunchedEffect(scrollState.canScrollForward) {
                            scrollState.scrollToEnd()
                        }
                    }
                    val modifier = Modifier
                        .verticalScroll(scrollState)
                        .fillMaxWidth()
                    // The scaffold's padding goes through copy with the current layout direction,
                    // and the theme's extra-large value is given for start and end.
                    Column(
                        modifier = modifier.padding(
                            paddingValue.copy(
                                layoutDirection,
                                start = CPTheme.dimensions.paddingXExtraLarge,
                                end = CPTheme.dimensions.paddingXExtraLarge
                            )
                        ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Read on every recomposition of the column, then passed down so that
                        // AddListItems can decide whether to draw the auto-charge block under the
                        // TTC section.
                        val isAutoChargeViewVisible = AutoChargeUtil.checkAutoChargeVisibility()
                        CreateWaysToChargeView(
                            waysToCharge,
                            isAutoChargeViewVisible,
                            onSerialNumberClick,
                            onLearnMoreClick,
                            onActivateCardClick,
                            onRequestCardClick,
                            onEditRFIDCardClick,
                            onEvItemClick
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun CreateWaysToChargeView(
    waysToChargeScreenData: CPManageWaysToChargeListItem?,
    isAutoChargeVisible: Boolean = true,
    onSerialNumberClick: (List<Card>) -> Unit = {},
    onLearnMoreClick: (String) -> Unit = {},
    onActivateCardClick: () -> Unit = {},
    onRequestCardClick: () -> Unit = {},
    onEditRFIDCardClick: (Card) -> Unit = {},
    onEvItemClick: (MyEv) -> Unit = {}

) {
    //Declaring Local Variable
    val headerMap = waysToChargeScreenData?.manageCardListMap
    val myEvList = waysToChargeScreenData?.myEvList

    // These are defaults only, because each loop pass overwrites the title and subtitle.
    // learnMoreText and headerTopPadding, however, keep whatever the previous entry set.
    var headerTitle = stringResource(R.string.tap_to_charge_title)
    var headerSubtitle = stringResource(R.string.ttc_subtitle)
    // No branch resets learnMoreText once a non-TTC key has cleared it. A TTC entry therefore gets
    // the link text only if it comes before every other key in the map's iteration order. For
    // example, with order RFID then TTC, the TTC header is shown as plain text.
    var learnMoreText = stringResource(R.string.learn_more)
    val listItemPaddings = PaddingValues(
        start = 0.dp,
        top = CPTheme.dimensions.paddingMedium,
        end = 0.dp,
        bottom = CPTheme.dimensions.paddingMediumLarge
    )
    // Every branch assigns this same theme value, so each section header gets the same top
    // padding.
    var headerTopPadding: Dp = CPTheme.dimensions.paddingXXXExtraLarge

    //Adding header and List item using the map
    headerMap?.entries?.forEach { traverse ->
        if (traverse.key == "TTC") {
            headerTitle = stringResource(R.string.tap_to_charge_title)
            headerSubtitle = stringResource(R.string.ttc_subtitle)
        } else {
            // Any key that is neither "TTC" nor "REMOTE_START" gets the RFID title and subtitle,
            // not only "RFID" itself.
            if (traverse.key == "REMOTE_START") {
                headerTitle = stringResource(R.string.remote_Start)
                headerSubtitle = stringResource(R.string.remotestart_subtitle)
                learnMoreText = ""
                headerTopPadding = CPTheme.dimensions.paddingXXXExtraLarge
            } else {
                headerTitle = stringResource(R.string.rfid_title)
                headerSubtitle = stringResource(R.string.rfid_subtitle)
                learnMoreText = ""
                headerTopPadding = CPTheme.dimensions.paddingXXXExtraLarge
            }
        }
        // The header and list are emitted per entry, so the order of sections on screen follows
        // the order of the map's entries.
        AddHeader(traverse, learnMoreText, headerTitle, headerSubtitle, headerTopPadding, onLearnMoreClick)
        // The current learnMoreText is passed on as well, and for a TTC entry it becomes the link
        // text of the auto-charge subtitle.
        AddListItems(traverse, myEvList, learnMoreText, listItemPaddings, isAutoChargeVisible, onSerialNumberClick, onLearnMoreClick, onActivateCardClick, onRequestCardClick, onEditRFIDCardClick, onEvItemClick)
    }
}

@Composable
fun AddHeader(entry: Map.Entry<String, List<Card>>,
              learnMoreText: String,
              headingText: String,
              subHeadingText: String,
              topPadding: Dp,
              onLearnMoreClick: (String) -> Unit = {}) {
    //Adding Header
    CPLargeSpacer()
    // topPadding is applied as padding on the title itself, on top of the spacer above it.
    CPBoldLargePrimaryText(text = headingText, modifier = Modifier.padding(top = topPadding))
    CPLargeSpacer()

    // The entry is passed only so that its key can serve as the link target of the subtitle.
    AddSubHeadingWithLinkText(learnMoreText, subHeadingText, entry, onLearnMoreClick)

    CPExtraLargeSpace()

}

//Add sub heading with a link text
@Composable
fun AddSubHeadingWithLinkText(
    learnMoreText: String,
    subHeadingText: String,
    entry: Map.Entry<String, List<Card>>,
    onLearnMoreClick: (String) -> Unit = {}
) {
    // An empty learnMoreText selects the faded plain-text subtitle with no link. Non-empty text
    // makes a link whose target is the entry key, for example "TTC", handed to onLearnMoreClick.
    if (learnMoreText.isNotEmpty()) {
        TextWithClickableLink(
            text = subHeadingText,
            linkText = learnMoreText,
            linkUrl = entry.key,
            onLinkClick = onLearnMoreClick
        )
    } else {
        CPRegularMediumPrimaryText(text = subHeadingText, color = CPTheme.colors.textFade)
    }
}

@Composable
fun AddListItems(
    entry: Map.Entry<String, List<Card>>,
    myEvList: List<MyEv>?,
    learnMoreText: String,
    listItemPaddings: PaddingValues,
    isAutoChargeVisible: Boolean,
    onSerialNumberClick: (List<Card>) -> Unit = {},
    onLearnMoreClick: (String) -> Unit = {},
    onActivateCardClick: () -> Unit = {},
    onRequestCardClick: () -> Unit = {},
    onEditRFIDCardClick: (Card) -> Unit = {},
    onEvItemClick: (MyEv) -> Unit = {}
) {
    // The TTC section shows no individual cards, only one serial-numbers row. Clicking that row
    // hands the entry's whole card list to onSerialNumberClick.
    if (entry.key == "TTC") {
        CPSimpleListItem(
            title = stringResource(R.string.serial_numbers),
            value = "",
            paddingValues = listItemPaddings,
            showRightArrow = true,
            isClickable = true,
            onClick = {
                onSerialNumberClick(entry.value)
            }
        )
        // The auto-charge block is nested inside the TTC branch, so it appears only when a "TTC"
        // key exists and the visibility flag is true.
        if (isAutoChargeVisible) GetAutoChargeView(
            myEvList,
            learnMoreText,
            listItemPaddings,
            onLearnMoreClick,
            onEvItemClick
        )
    } else {
        // Card rows come first and the activate and request rows follow, so the action rows always
        // sit at the bottom of the RFID section.
        AddCardListItem(entry, listItemPaddings, onEditRFIDCardClick)
        AddExtraRFIDView(entry, listItemPaddings, onActivateCardClick, onRequestCardClick)
    }
}

@Composable
fun AddCardListItem(
    entry: Map.Entry<String, List<Card>>,
    listItemPaddings: PaddingValues,
    onEditRFIDCardClick: (Card) -> Unit = {}
) {
    // An empty card list draws nothing here. The RFID section still gets its action rows from
    // AddExtraRFIDView.
    if (entry.value.isNotEmpty()) {
        // Only "RFID" cards get an arrow and a working click, so cards under keys such as
        // "REMOTE_START" are shown read-only.
        val isEditable = entry.key == "RFID"
        entry.value.forEachIndexed { _, card ->
            if(card.nickname.isNotEmpty()) {
                CPSimpleListItem(
                    title = card.nickname,
                    value = card.serialNumber.orEmpty(),
                    paddingValues = listItemPaddings,
                    showRightArrow = isEditable,
                    isClickable = isEditable,
                    onClick = {
                        if (entry.key == "RFID") {
                            // The key is checked again inside the handler, so a click can only
                            // reach onEditRFIDCardClick for the "RFID" key.
                            onEditRFIDCardClick(card)
                        }
                    },
                )
            }
        }
    }
}

@Composable
fun AddExtraRFIDView(
    entry: Map.Entry<String, List<Card>>,
    listItemPaddings: PaddingValues,
    onActivateCardClick: () -> Unit = {},
    onRequestCardClick: () -> Unit = {}
) {
    // Other keys that share the RFID title and subtitle do not get these two rows. They appear
    // only for the exact key "RFID".
    if (entry.key == "RFID") {
        // Activate Card view
        CPSimpleListItem(
            title = stringResource(R.string.activate_card),
            value = "",
            paddingValues = listItemPaddings,
            showRightArrow = true,
            isClickable = true,
            onClick = onActivateCardClick
        )

        // Request card
        CPSimpleListItem(
            title = stringResource(R.string.request_card),
            value = "",
            paddingValues = listItemPaddings,
            showRightArrow = true,
            isClickable = true,
            onClick = onRequestCardClick
        )
    }
}

@Composable
fun GetAutoChargeView(
    myEVList: List<MyEv>?,
    learnMoreText: String,
    listItemPaddings: PaddingValues,
    onLearnMoreClick: (String) -> Unit = {},
    onEvItemClick: (MyEv) -> Unit = {}
) {
    // This follows the same spacer, title and subtitle layout as AddHeader, but its title and link
    // target are fixed.
    CPLargeSpacer()
    CPBoldLargePrimaryText(
        text = stringResource(R.string.auto_charge_title),
        modifier = Modifier.padding(top = CPTheme.dimensions.paddingXXXExtraLarge)
    )
    CPLargeSpacer()
    // Clicking the link passes "AUTO_CHARGE" to onLearnMoreClick, the same callback that receives
    // section keys from AddSubHeadingWithLinkText.
    TextWithClickableLink(
        text = stringResource(R.string.autocharge_subtitle),
        linkText = learnMoreText,
        linkUrl = "AUTO_CHARGE",
        onLinkClick = onLearnMoreClick
    )

    CPExtraLargeSpace()
    // A null or empty EV list leaves just the header and subtitle, with no vehicle rows.
    if (myEVList != null && myEVList.isNotEmpty()) {
        myEVList.forEach { ev ->
            val evName = ev?.let { getMakeModel(ev) }.orEmpty()
            // Each EV becomes a clickable row titled with the make and model from getMakeModel.
            // The click returns that same MyEv object to onEvItemClick.
            CPSimpleListItem(
                title = evName,
                value = "",
                paddingValues = listItemPaddings,
                showRightArrow = true,
                isClickable = true,
                onClick = { onEvItemClick(ev) }
            )
        }
    }
}
