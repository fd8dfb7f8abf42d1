/*
 * Builds the home-charger intro screen as one vertically scrolling column of bordered cards: a
 * set-up card, an optional get-a-charger card, and a horizontal pager of charger cards. All data
 * and all actions go through HomeChargerViewModel, which is read during composition instead of
 * being copied into local state. The set-up button reports its presses through a shared
 * interaction source. A LaunchedEffect keyed on that source watches those presses and tells a
 * short tap from a long hold, calling a different view-model method for each.
 */
package com.cp.ui.screenComposables.homecharger

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.dradaza.cpuiatomiccomponents.atomic.CPCard
import com.dradaza.cpuiatomiccomponents.atomic.CPExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthOutlinedButton
import com.dradaza.cpuiatomiccomponents.atomic.CPHorizontalViewPager
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPSemiBoldMediumLargeText
import com.dradaza.cpuiatomiccomponents.atomic.CPXExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.molecule.pagerindicators.CPCircularPagerIndicator
import com.cp.viewmodels.HomeChargerViewModel
import com.coulombtech.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import unnamed.CPTheme

/**
 * Milliseconds a press on the set-up button must be held before it counts as a long press, so 5000
 * means five seconds.
 */
const val LONG_PRESS_DELAY_FOR_MAC_ADDRESS_FILTER = 5000L

@Composable
fun CPHomeChargerIntroScreen(homeChargerViewModel: HomeChargerViewModel) {
    // The pager reads the page count from this lambda, so it follows the view model's current card
    // list. A null list falls back to one page: three cards give three pages, and a missing list
    // gives a single page with nothing in it.
    val pagerState = rememberPagerState(pageCount = {
        homeChargerViewModel.getHomeChargerCards()?.homeChargerCards?.size ?: 1
    })

    val scrollState = rememberScrollState()

    // Remembered so the same source survives recomposition. It is handed to the set-up button and
    // observed by the effect below, which is the only path from that button to the view model.
    val interactionSource = remember { MutableInteractionSource() }
    // a press held for the delay counts as a long press; a shorter press sets up the charger on release
    LaunchedEffect(interactionSource) {
        // Declared outside the collector so the flag set while a press is held is still visible
        // when the matching Release arrives.
        var isLongClick = false

        // collectLatest cancels the running block whenever the next interaction arrives, so a
        // Release before the delay ends aborts the delay and leaves the flag false. For example, a
        // release after 2000 ms cancels the wait and the Release branch calls setUpCharger. A hold
        // of 5000 ms runs setUpChargerLongPressed instead, and the later Release then does
        // nothing.
        interactionSource.interactions.collectLatest { interaction ->
            if (interaction is PressInteraction.Press) {
                // Reset at every new press so that an earlier long press cannot suppress this tap.
                isLongClick = false
                delay(LONG_PRESS_DELAY_FOR_MAC_ADDRESS_FILTER)
                isLongClick = true
                homeChargerViewModel.setUpChargerLongPressed()
            } else if (interaction is PressInteraction.Release) {
                // Only Press and Release are handled here. A cancelled press still stops the
                // pending delay through collectLatest, but it triggers neither action.
                if (!isLongClick) {
                    homeChargerViewModel.setUpCharger()
                }
            }
        }
    }

    // verticalScroll comes before padding, so the top and bottom padding scroll with the content
    // rather than staying fixed at the edges.
    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            .padding(
                top = CPTheme.dimensions.paddingLarge,
                bottom = CPTheme.dimensions.paddingLarge
            )
            .fillMaxWidth()
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // add large space
        CPLargeSpacer()

        // First card: the set-up prompt, which is composed on every pass regardless of view-model
        // state.
        CPCard(
            borderColor = CPTheme.colors.cardBorder
        ) {
            CPMediumSpacer()
            // vertical column container for card
            Column(
                modifier = Modifier
                    .padding(horizontal = CPTheme.dimensions.paddingXXXExtraLarge)
                    .wrapContentHeight()
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // add large space
                CPLargeSpacer()

                // already own charger
                CPSemiBoldMediumLargeText(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    text = stringResource(R.string.already_own_a_charger),
                )

                // add gape between texts
                CPLargeSpacer()

                // onClick is empty because the tap and long-press actions come from the shared
                // interactionSource collected above. Any work placed here would run separately
                // from that handling.
                CPFullWidthFilledButton(
                    text = stringResource(R.string.setup_charger),
                    testTag = "HomeChargerSetup",
                    values = PaddingValues(
                        horizontal = CPTheme.dimensions.paddingSmall,
                        vertical = CPTheme.dimensions.paddingSmall
                    ),
                    onClick = {},
                    interactionSource = interactionSource
                )

                // add large space
                CPLargeSpacer()
            }
        }

        // add extra large space
        CPExtraLargeSpace()

        // The get-a-charger card and its trailing spacer are both inside this condition, so the
        // gap below the card disappears together with the card.
        if (homeChargerViewModel.shouldShowGetChargerView()) {
            CPCard(
                borderColor = CPTheme.colors.cardBorder
            ) {
                CPMediumSpacer()
                // vertical column container for card
                Column(
                    modifier = Modifier
                        .padding(horizontal = CPTheme.dimensions.paddingXXXExtraLarge)
                        .wrapContentHeight()
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // add large space
                    CPLargeSpacer()

                    // The message is formatted with the business name supplied by the view model.
                    CPRegularMediumLargePrimaryText(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        text = stringResource(R.string.home_charger_get_charger_message, homeChargerViewModel.businessName()),
                        textAlign = TextAlign.Center
                    )

                    // add gape between below charger setup button view
                    CPLargeSpacer()

                    // Unlike the set-up button, this button acts directly through its onClick.
                    CPFullWidthOutlinedButton(
                        text = stringResource(R.string.home_charger_get_charger_link),
                        testTag = "HomeChargerGetCharger",
                        values = PaddingValues(
                            horizontal = CPTheme.dimensions.paddingSmall,
                            vertical = CPTheme.dimensions.paddingSmall
                        ),
                        onClick = {
                            homeChargerViewModel.getCharger()
                        }
                    )

                    // add large space
                    CPLargeSpacer()
                }
            }

            // add extra large space
            CPExtraLargeSpace()
        }

        // Last card: the pager of charger cards, followed by a page indicator when there is more
        // than one card.
        CPCard(
            borderColor = CPTheme.colors.cardBorder
        ) {
            // Each page looks up its card again by index. If the list is null, the page composes
            // nothing, which matches the single fallback page.
            CPHorizontalViewPager(pagerState = pagerState) { page ->
                homeChargerViewModel.getHomeChargerCards()?.homeChargerCards?.get(page)?.let { homeChargerCard ->
                    CPHomeChargerCard(homeChargerCard, homeChargerViewModel)
                }
            }

            // add gap between charger setup button and page indicator
            CPXExtraLargeSpace()

            // The indicator and its spacer appear only for more than one card. A null list falls
            // back to 1 and hides them, while three cards show an indicator with indexCount 3.
            if ((homeChargerViewModel.getHomeChargerCards()?.homeChargerCards?.size
                    ?: 1) > 1
            ) {
                CPCircularPagerIndicator(
                    indexCount = homeChargerViewModel.getHomeChargerCards()?.homeChargerCards?.size
                        ?: 1,
                    pagerState = pagerState,
                )

                CPExtraLargeSpace()
            }
        }
    }
}

/**
 * Builds three sample cards, each with a title, body, image address and a primary and secondary
 * button. It places them in order into a HomeChargerCards and renders the screen with a newly
 * created HomeChargerViewModel.
 */
@Preview
@Composable
fun PreviewCPHomeChargerIntroScreen() {
    val homeChargerCards = HomeChargerCards()

    val homeChargerCard1 = HomeChargerCard()
    homeChargerCard1.title = "Fast"
    homeChargerCard1.body = "Accelerate your life. Charge your EV up to nine times faster and add up to 37 miles of range per hour from the convenience of your own home."
    homeChargerCard1.imageURL = "https://www.evcharging.example/sites/default/files/styles/large/public/2023-09/Fast-375x370.png"
    val primaryButton = HomeChargerButton()
    primaryButton.title = "Buy Now"
    primaryButton.url = "https://www.evcharging.example/drivers/home/home-flex?fromApp=true"
    homeChargerCard1.primaryButton = primaryButton
    val secondaryButton = HomeChargerButton()
    secondaryButton.title = "Learn More"
    secondaryButton.url = "https://www.evcharging.example/drivers/home?fromApp=true"
    homeChargerCard1.secondaryButton = secondaryButton

    val homeChargerCard2 = HomeChargerCard()
    homeChargerCard2.title = "Flexible"
    homeChargerCard2.body = "Customize your station. Connect your Home Flex to any EV make or model and adjust charging features to meet your unique needs today and tomorrow."
    homeChargerCard2.imageURL = "https://www.evcharging.example/sites/default/files/styles/large/public/2023-09/Smart-375x370.png"
    val primaryButton2 = HomeChargerButton()
    primaryButton2.title = "Buy Now"
    primaryButton2.url = "https://www.evcharging.example/drivers/home/home-flex?fromApp=true"
    homeChargerCard2.primaryButton = primaryButton
    val secondaryButton2 = HomeChargerButton()
    secondaryButton2.title = "Learn More"
    secondaryButton2.url = "https://www.evcharging.example/drivers/home?fromApp=true"
    homeChargerCard2.secondaryButton = secondaryButton

    val homeChargerCard3 = HomeChargerCard()
    homeChargerCard3.title = "Smart"
    homeChargerCard3.body = "Control your charge. Manage both your public and private charging in one place with the one charging app that does it all."
    homeChargerCard3.imageURL = "https://www.evcharging.example/sites/default/files/styles/large/public/2023-09/Flexible-375x370.png"
    val primaryButton3 = HomeChargerButton()
    primaryButton3.title = "Buy Now"
    primaryButton3.url = "https://www.evcharging.example/drivers/home/home-flex?fromApp=true"
    homeChargerCard3.primaryButton = primaryButton3
    val secondaryButton3 = HomeChargerButton()
    secondaryButton3.title = "Learn More"
    secondaryButton3.url = "https://www.evcharging.example/drivers/home?fromApp=true"
    homeChargerCard3.secondaryButton = secondaryButton

    // Inserting at explicit indices 0, 1 and 2 gives the same order as plain appends, so the list
    // runs Fast, Flexible, Smart.
    val homeChargerCardList = ArrayList<HomeChargerCard>()
    homeChargerCardList.add(0, homeChargerCard1)
    homeChargerCardList.add(1, homeChargerCard2)
    homeChargerCardList.add(2, homeChargerCard3)
    homeChargerCards.homeChargerCards = homeChargerCardList
    CPHomeChargerIntroScreen(HomeChargerViewModel())
}
