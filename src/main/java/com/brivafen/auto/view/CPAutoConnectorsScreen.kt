/*
 * Shows a grid of connectors handed over by the connector selector and returns the tapped one's
 * value as this screen's result. onGetTemplate flattens each item and its additionalConnectors
 * into one grid. Each grid item's click sets its Long value as the result and finishes, which
 * delivers the value to the callback given to pushForResult.
 */
package com.brivafen.auto.view

import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.GridItem
import androidx.car.app.model.GridTemplate
import androidx.car.app.model.ItemList
import androidx.car.app.model.Template
import androidx.lifecycle.LifecycleOwner

import com.dradaza.core.log.Log
import com.brivafen.R
import com.brivafen.auto.CPAndroidAuto
import com.brivafen.auto.util.IconsUtil
import com.brivafen.auto.viewmodel.CPAutoConnectorSelectorViewModel
import com.brivafen.auto.viewmodel.PortConnectorViewItemData

class CPAutoConnectorsScreen(
    carContext: CarContext,
    private val portConnectorViewItemDataList: List<PortConnectorViewItemData>? = null,
    private val isEUStation: Boolean = false,
    private var connectorsViewModel: CPAutoConnectorSelectorViewModel = CPAutoConnectorSelectorViewModel(
        carContext
    )
) : BaseScreen(
    GridTemplate::class.java, carContext, connectorsViewModel
) {
    private val tag = CPAutoConnectorsScreen::class.java.simpleName
    val isAAOSApp: Boolean = CPAndroidAuto.getInstance()?.isAAOSApp() ?: false

    /**
     * setResult has to come before finish for the value to reach the pusher's callback.
     */
    private fun onConnectorClicked(connector: Long) {
        Log.d(tag, "User clicked connector $connector")
        setResult(connector)
        finish()
    }

    override fun fetchData() {

    }

    private fun addConnectorItem(gridItemListBuilder: ItemList.Builder, connectorName: String, connectorValue: Long) {
        // The icon is chosen from the connector name and isEUStation, not from an image URL as in
        // the selector screen.
        val icon = IconsUtil.connectorImageId(carContext, connectorName, isEUStation)
        gridItemListBuilder.addItem(
            GridItem.Builder()
                .setImage(icon, GridItem.IMAGE_TYPE_LARGE)
                .setTitle(connectorName)
                .setOnClickListener { -> onConnectorClicked(connectorValue) }
                .build()
        )
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    /**
     * Display the sub list of connectors in grid list (Passed from connector selector on clicking Zelda item)
     */
    override fun onGetTemplate(): Template {
        val gridItemList = ItemList.Builder()

        // A null list gives an empty grid. For example, one item with two additional connectors
        // yields three grid items, with the parent first.
        portConnectorViewItemDataList?.forEach { connectorViewItemData ->
            addConnectorItem(gridItemList, connectorViewItemData.connectorName, connectorViewItemData.connectorValue)
            connectorViewItemData.additionalConnectors?.forEach { nestedConnector ->
                addConnectorItem(gridItemList, nestedConnector.connectorName, nestedConnector.connectorValue)
            }
        }

        return GridTemplate.Builder()
            .setHeaderAction(Action.APP_ICON)
            .setSingleList(gridItemList.build())
            .setTitle(carContext.getString(R.string.select_connector))
            .setHeaderAction(Action.BACK)
            .build()
    }
}
