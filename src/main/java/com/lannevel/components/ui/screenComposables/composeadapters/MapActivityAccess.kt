/*
 * Callback that receives the selected Station, which may be null.
 */
package com.lannevel.components.ui.screenComposables.composeadapters

import com.dradaza.core.data.map.Station

interface MapActivityAccess {
  fun setSelectedStation(station: Station?)
}
