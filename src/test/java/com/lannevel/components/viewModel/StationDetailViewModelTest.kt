package com.lannevel.components.viewModel

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.cp.AppTestRunner
import com.dradaza.core.data.map.Fee
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.data.map.TouFee
import com.dradaza.core.data.stationdetail.wrappers.StationPrices
import com.dradaza.core.data.stationdetail.wrappers.TouDay
import com.dradaza.core.util.JsonUtil
import com.rallarix.data.wrappers.PriceFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.util.EnumMap

@RunWith(AppTestRunner::class)
class StationDetailViewModelTest {

    private fun slot(start: Int, end: Int, amount: Float, display: String?) = TouFee().apply {
        day = TouFee.Day.TODAY
        startTime = start
        endTime = end
        fee = Fee().apply { this.amount = amount; localizedDisplay = display }
    }

    private fun today(vararg slots: TouFee): EnumMap<TouDay, List<TouFee>> =
        EnumMap<TouDay, List<TouFee>>(TouDay::class.java).apply { put(TouDay.TODAY, mutableListOf(*slots)) }

    /**
     * Time-of-use fees read as one row list per day, slots in start-time order: the first slot carries the day
     * name, the later ones are marked as the same day, each with its times and price. A fee other than energy
     * with a slot at no charge is not shown as time of use.
     */
    @Test
    fun timeOfUseFeesReadAsRowsPerDayInSlotOrder() {
        val context = RuntimeEnvironment.getApplication() as Context
        val viewModel = StationDetailViewModel()
        val prices = StationPrices.StationPriceItems()
        val day = slot(7 * 3600, 21 * 3600, 0.45f, "\$0.45/kWh")
        val night = slot(0, 7 * 3600, 0.20f, "\$0.20/kWh")

        val rows = viewModel.buildEnergyFeeItems(today(day, night), prices, true)

        assertEquals(1, rows.size)
        assertEquals(2, rows[0].size)
        assertEquals("Today", rows[0][0].type)
        assertEquals(PriceFormatter.formatTouFeeStartEndTime(context, night), rows[0][0].desc)
        assertTrue(rows[0][0].desc, rows[0][0].desc.contains("7:00"))
        assertEquals("\$0.20/kWh", rows[0][0].value)
        assertEquals("PRICE_ITEM_BELONGS_TO_SAME_DAY", rows[0][1].type)
        assertEquals("\$0.45/kWh", rows[0][1].value)

        val free = slot(0, 7 * 3600, 0f, null)
        assertTrue(viewModel.buildEnergyFeeItems(today(day, free), prices, false).isEmpty())
    }

    /** An available port with two adaptor groups and a plain option: each card lists only its own group's adaptors, and the plain one keeps its level. */
    @Test
    fun eachConnectorOptionCardListsOnlyItsOwnAdaptors() {
        val details = JsonUtil.fromJson("{\"portsInfo\":{\"portCount\":1,\"ports\":[{\"outletNumber\":1,\"statusV2\":\"available\",\"connectorList\":[]}]},"
            + "\"startChargeOptions\":[{\"key\":\"connectorId\",\"values\":["
            + "{\"adaptorGroupId\":\"A\",\"port\":1,\"plugType\":\"J1772\",\"name\":\"Level 2: J1772\",\"value\":11},"
            + "{\"adaptorGroupId\":\"A\",\"port\":1,\"plugType\":\"NACS\",\"name\":\"Level 2: NACS\",\"value\":12},"
            + "{\"adaptorGroupId\":\"B\",\"port\":1,\"plugType\":\"CCS1\",\"name\":\"DC Fast: CCS1\",\"value\":21},"
            + "{\"adaptorGroupId\":\"B\",\"port\":1,\"plugType\":\"NACS\",\"name\":\"DC Fast: NACS\",\"value\":22},"
            + "{\"port\":1,\"plugType\":\"CHAdeMO\",\"name\":\"DC Fast: CHAdeMO\",\"value\":31}]}]}", StationDetails::class.java)!!
        val viewModel = StationDetailViewModel()
        viewModel.groupConectorsByAdapterGroup(details)

        val cards = viewModel.buildPortGridViewData(details).connectors

        assertEquals(3, cards.size)
        assertEquals(listOf("NACS"), cards[0].additionalConnectors?.map { it.connectorName })
        assertEquals(listOf("NACS"), cards[1].additionalConnectors?.map { it.connectorName })
        assertEquals(listOf("B"), cards[1].additionalConnectors?.map { it.adaptorGroupId })
        assertEquals("DC Fast: CHAdeMO", cards[2].connectorName)
    }
}
