package com.lannevel.components.ui.screenComposables.uiadapters

import com.cp.AppTestRunner
import com.dradaza.core.data.filters.MyEVCoreInfo
import com.dradaza.core.data.map.StatusV2
import com.dradaza.network.data.filters.FiltersSharedPrefs
import com.dradaza.stationdetailuicomponents.molecule.CONNECTOR_STATUS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class StationDetailUIAdapterTest {

    private fun ev(year: Int, make: String, model: String, primary: Boolean, vararg connectors: String) = MyEVCoreInfo().apply {
        this.year = year
        this.make = make
        this.model = model
        this.primaryVehicle = primary
        this.vehicleConnectors = connectors.associateWith { true }
    }

    /**
     * A station's plug (named as in its start-charge options) is matched to the driver's EVs through their
     * connectors: one compatible EV is named, several name the primary one and count the others, none gives no text.
     */
    @Test
    fun connectorCompatibilityNamesTheDriversCompatibleEVs() {
        assertNull(StationDetailUIAdapter.compatibleEVForPlug("J1772"))

        FiltersSharedPrefs.putDriverVehiclesInfoImmediately(listOf(
            ev(2024, "Hyundai", "Ioniq 5", false, "connector_combo", "connector_l2_type1"),
            ev(2023, "Nissan", "Leaf", true, "connector_chademo", "connector_l2_type1")))

        assertEquals("Connector compatible ev 2024 Hyundai Ioniq 5", StationDetailUIAdapter.compatibleEVForPlug("Port 1:CCS1Cable"))
        assertEquals("Connector compatible ev and x vehicles 1 2023 Nissan Leaf", StationDetailUIAdapter.compatibleEVForPlug("J1772"))
        assertNull(StationDetailUIAdapter.compatibleEVForPlug("NACS"))
    }

    /** A port's state maps to its connector status; states other than the three known ones, or none, are OTHER. */
    @Test
    fun portStatusMapsToConnectorStatus() {
        assertEquals(CONNECTOR_STATUS.AVAILABLE, StationDetailUIAdapter.getConnectorStatus(StatusV2("available"), null))
        assertEquals(CONNECTOR_STATUS.IN_USE, StationDetailUIAdapter.getConnectorStatus(StatusV2("in_use"), null))
        assertEquals(CONNECTOR_STATUS.IN_USE_BY_DRIVER, StationDetailUIAdapter.getConnectorStatus(StatusV2("in_use_by_driver"), null))
        assertEquals(CONNECTOR_STATUS.OTHER, StationDetailUIAdapter.getConnectorStatus(StatusV2("out_of_service"), null))
        assertEquals(CONNECTOR_STATUS.OTHER, StationDetailUIAdapter.getConnectorStatus(null, null))
    }
}
