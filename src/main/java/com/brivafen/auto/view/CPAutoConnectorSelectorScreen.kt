/*
 * Lists the connectors a station offers and reports the driver's choice. When running as an AAOS
 * app, the choice becomes this screen's result; otherwise it is posted as an
 * AndroidAutoConnectorSelectedEvent on EventBus. onGetTemplate builds rows from
 * portConnectorViewItemDataList when it has entries, otherwise from the raw charge options. It
 * also records which rows carry a zeldaConnectorName. Picking such a row pushes
 * CPAutoConnectorsScreen for a result, whose Long answer returns through onConnectorSelected.
 * Other rows report the charge option at the same index and finish.
 */
package com.brivafen.auto.view

import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.CarIcon
import androidx.car.app.model.ItemList
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.LifecycleOwner

import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.framework.events.EventBus
import com.dradaza.core.util.CPMessageHelper
import com.brivafen.R
import com.brivafen.auto.CPAndroidAuto
import com.brivafen.auto.util.IconsUtil
import com.brivafen.auto.viewmodel.CPAutoConnectorSelectorViewModel
import com.brivafen.auto.viewmodel.PortConnectorViewItemData

class CPAutoConnectorSelectorScreen(
    carContext: CarContext,
    private val startChargeOption: StationDetails.StartChargeOption,
    private val portConnectorViewItemDataList: List<PortConnectorViewItemData>? = null,
    private val isEUStation: Boolean = false,
    private val connectorSelectorViewModel: CPAutoConnectorSelectorViewModel = CPAutoConnectorSelectorViewModel(
        carContext
    )
) : BaseScreen(
    ListTemplate::class.java, carContext, connectorSelectorViewModel
) {
    /**
     * This is read once at construction; a missing CPAndroidAuto instance counts as not AAOS.
     */
    val isAAOSApp: Boolean = CPAndroidAuto.getInstance()?.isAAOSApp() ?: false
    /**
     * Set up a list of charger indices, that need to be routed to Zelda Screen
     */
    var zeldaAdapterIndices = mutableSetOf<Int>()

    private fun onConnectorSelected(result: Any?) {
        // A non-Long result, including null, sends nothing and leaves this screen open.
        if (result is Long) {
            // onConnectorSelected
            if (isAAOSApp) {
                setResult(result)
            } else {
                EventBus.post(CPMessageHelper.AndroidAutoConnectorSelectedEvent(result, true))
            }
            finish()
        }
    }

    /**
     * index is the row position, which lines up with both portConnectorViewItemDataList and
     * chargeOptions only because rows are built in list order. chargeOptions therefore needs at
     * least as many entries as the item list. The AAOS branch returns the raw value, while the
     * other branch posts it as a Long with false, where onConnectorSelected passes true.
     */
    private fun onConnectorItemSelected(chargeOptions: Array<StationDetails.StartChargeOptionValue>, index: Int) {
        if (isAAOSApp) {
            // Enter into Zelda Screen
            if (zeldaAdapterIndices.contains(index)) {
                pushConnectorsScreen(portConnectorViewItemDataList?.get(index))
                return
            }
            setResult(chargeOptions[index].value)
            finish()
            return
        }

        // Enter into Zelda Screen, if it contains sublist of connectors to show
        if (zeldaAdapterIndices.contains(index)) {
            pushConnectorsScreen(portConnectorViewItemDataList?.get(index))
            return
        }
        // pass selected connector to event bus
        EventBus.post(
            CPMessageHelper.AndroidAutoConnectorSelectedEvent(
                chargeOptions[index].value.toLong(),
                false
            )
        )
        finish()
    }

    override fun fetchData() {
    }

    private fun pushConnectorsScreen(zeldaAdapter: PortConnectorViewItemData?) {
        // A null item gives an empty list, so the sub-screen shows no connectors.
        val connectorItems = arrayListOf<PortConnectorViewItemData>()
        zeldaAdapter?.let{ connectorItems.add(it) }

        screenManager.pushForResult(
            CPAutoConnectorsScreen(carContext, connectorItems, isEUStation)
        ) { result -> onConnectorSelected(result) }
    }

    override fun onGetTemplate(): Template {
        val listTemplateBuilder = ListTemplate.Builder()
        val chargeOptions = startChargeOption.values
        val connectorListBuilder = ItemList.Builder()
        // The view is tracked on every template build, including rebuilds.
        AnalyticsWrapper.mAndroidAutoInstance.trackZeldaSelectConnectorView()

        // Without connector items, displays the charge option values as they are
        if(portConnectorViewItemDataList.isNullOrEmpty()) {
            for (connector in chargeOptions) {
                connectorListBuilder.addItem(
                    Row.Builder().setTitle(connector.name)
                        .setImage(connectorSelectorViewModel.getConnectorIcon(connector.imageURL))
                        .build()
                )
            }
        } else {
            // Displays rows from the connector items.
            // Handle the Zelda adapter index to get sublist screen
            portConnectorViewItemDataList.forEachIndexed { index, connectorViewItemData ->
                val zeldaConnectorName = connectorViewItemData.zeldaConnectorName

                if(!zeldaConnectorName.isNullOrEmpty()) {
                    // Store Zelda Index in the variable; It is used for
                    // navigation to next screen
                    zeldaAdapterIndices.add(index)
                }
                // Build icon for connector list item
                var icon = CarIcon.Builder(IconCompat.createWithResource(carContext, R.drawable.ic_plug_in)).build()
                // Only a null zeldaConnectorName swaps the plug icon for the icon of the charge
                // option at the same index. Rows with a Zelda name keep ic_plug_in and show that
                // name as the title.
                if (connectorViewItemData.zeldaConnectorName == null)
                    icon = IconsUtil.connectorImageId(carContext,  chargeOptions[index].imageURL)

                connectorListBuilder.addItem(
                    Row.Builder().setTitle(connectorViewItemData.zeldaConnectorName
                        ?: connectorViewItemData.connectorName)
                        .setImage(icon)
                        .build()
                )
            }
        }

        connectorListBuilder.setOnSelectedListener { index ->
            onConnectorItemSelected(
                chargeOptions, index
            )
        }
        listTemplateBuilder.setSingleList(connectorListBuilder.build())
        listTemplateBuilder.setTitle(carContext.getString(R.string.select_port))
        listTemplateBuilder.setHeaderAction(Action.BACK)

        return listTemplateBuilder.build()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Pushing CPAutoConnectorsScreen stops this screen while the sub-screen sits on top, so
        // this check keeps it in the stack to receive the result. A stop while this screen is on
        // top ends it, returning null on AAOS.
        if (screenManager.top is CPAutoConnectorSelectorScreen) {
            if (isAAOSApp) {
                setResult(null)
            }
            finish()
        }
    }
}
