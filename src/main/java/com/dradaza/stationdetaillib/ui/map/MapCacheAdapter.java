/*
 * Keeps the map's stations, blobs and "my spot" list, tracks one selected station by device id,
 * and tells registered MapDataObserver callbacks about changes. Each notify method passes a
 * payload and one of four Notifier1 objects to the shared Observable. The notifier's postTask
 * casts the arguments and asks the Observable.Handler to post a HandlerAction, whose
 * performCallback calls onDataChanged, onItemUpdated, onItemAdded or onSelectionChanged. The
 * selection is stored as an id, with "-1" meaning none, so getSelectedStation searches stations
 * each time. The selection notices from setData fire before its data-changed notice.
 */
package com.dradaza.stationdetaillib.ui.map;

import androidx.annotation.NonNull;

import com.dradaza.core.data.map.Blob;
import com.dradaza.core.data.map.MySpot;
import com.dradaza.core.data.map.Station;
import com.dradaza.core.data.map.StationInfo;
import com.dradaza.core.framework.Observable;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.stationdetaillib.listeners.MapDataObserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class MapCacheAdapter
{
	/**
	 * Shared by all instances; each constructor takes the current value and then increments it, so
	 * the first adapter gets instanceId 0.
	 */
	public static int instanceCount = 0;
	public int instanceId;
	/**
	 * "-1" means no selection: findStation returns null for it, and setSelectedStation(null) only
	 * notifies when the value differs from it.
	 */
	public String selectedDeviceId = "-1";
	public List<Station> stations;
	public List<Blob> blobs;
	/**
	 * Raw list stored by reference from setData, so init clears the caller's own list; it stays
	 * null until setData runs, which getMySpots covers with an empty list.
	 */
	public List mySpots;

	public final Observable dataObservable = new Observable(new Observable.Handler());
	/**
	 * Routes a ChangeInfo to onDataChanged; the three notifiers below follow the same cast, post
	 * and dispatch chain for a single Station.
	 */
	public final Observable.Notifier1 changeNotifier = new Observable.Notifier1() {
		@Override
		public void postTask(Object param, Object callback, Observable.Handler handler)
		{
			postDataChanged((MapDataObserver.ChangeInfo)param, (MapDataObserver)callback, handler);
		}

		public Observable.HandlerAction
				changeHandlerAction = new Observable.HandlerAction() {
			public void dispatchDataChanged(MapDataObserver.ChangeInfo info, MapDataObserver callback)
			{
				callback.onDataChanged(info);
			}

			@Override
			public void performCallback(Object param, Object callback)
			{
				dispatchDataChanged((MapDataObserver.ChangeInfo)param, (MapDataObserver)callback);
			}
		};

		public void postDataChanged(MapDataObserver.ChangeInfo info, MapDataObserver callback, Observable.Handler handler)
		{
			handler.postCallback(info, callback, changeHandlerAction);
		}
	};

	public final Observable.Notifier1 itemUpdatedNotifier = new Observable.Notifier1() {
		@Override
		public void postTask(Object param, Object callback, Observable.Handler handler)
		{
			postItemUpdated((Station)param, (MapDataObserver)callback, handler);
		}

		public Observable.HandlerAction
				itemUpdatedHandlerAction = new Observable.HandlerAction() {
			public void dispatchItemUpdated(Station station, MapDataObserver callback)
			{
				callback.onItemUpdated(station);
			}

			@Override
			public void performCallback(Object param, Object callback)
			{
				dispatchItemUpdated((Station)param, (MapDataObserver)callback);
			}
		};

		public void postItemUpdated(Station station, MapDataObserver callback, Observable.Handler handler)
		{
			handler.postCallback(station, callback, itemUpdatedHandlerAction);
		}
	};

	public final Observable.Notifier1 itemAddedNotifier = new Observable.Notifier1() {
		@Override
		public void postTask(Object param, Object callback, Observable.Handler handler)
		{
			postItemAdded((Station)param, (MapDataObserver)callback, handler);
		}

		public Observable.HandlerAction
				itemAddedHandlerAction = new Observable.HandlerAction() {
			public void dispatchItemAdded(Station station, MapDataObserver callback)
			{
				callback.onItemAdded(station);
			}

			@Override
			public void performCallback(Object param, Object callback)
			{
				dispatchItemAdded((Station)param, (MapDataObserver)callback);
			}
		};

		public void postItemAdded(Station station, MapDataObserver callback, Observable.Handler handler)
		{
			handler.postCallback(station, callback, itemAddedHandlerAction);
		}
	};

	public final Observable.Notifier1 selectionNotifier = new Observable.Notifier1() {
		@Override
		public void postTask(Object param, Object callback, Observable.Handler handler)
		{
			postSelectionChanged((Station)param, (MapDataObserver)callback, handler);
		}

		public Observable.HandlerAction
				selectionHandlerAction = new Observable.HandlerAction() {
			public void dispatchSelectionChanged(Station item, MapDataObserver callback)
			{
				callback.onSelectionChanged(item);
			}

			@Override
			public void performCallback(Object param, Object callback)
			{
				dispatchSelectionChanged((Station)param, (MapDataObserver)callback);
			}
		};

		public void postSelectionChanged(Station item, MapDataObserver callback, Observable.Handler handler)
		{
			handler.postCallback(item, callback, selectionHandlerAction);
		}
	};

	public MapCacheAdapter()
	{
		stations = new ArrayList<>();
		blobs = new ArrayList<>();
		instanceId = instanceCount++;
	}

	/**
	 * Case-insensitive match on deviceId that returns the first hit or -1; each stored station's
	 * deviceId must be non-null, since equalsIgnoreCase is called on it.
	 */
	public int indexOf(String deviceId)
	{
		for (int i = 0; i < stations.size(); ++i) {
			if (stations.get(i).deviceId.equalsIgnoreCase(deviceId)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Also empties blobs on every call, so station data and blob data are not kept at the same
	 * time.
	 */
	public void setData(List<MySpot> mySpot, List<Station> newStationList, Station selectedStation)
	{
		mySpots = mySpot;
		blobs.clear();
		// If the caller passes the adapter's own list, clearing it first would leave addAll
		// nothing to copy, so that case keeps the list as is; a null list leaves stations empty.
		if (newStationList != stations) {
			stations.clear();
			if (newStationList != null) {
				stations.addAll(newStationList);
			}
		}
		// Forced, so reselecting the current station still sends a selection-changed notice after
		// the reload.
		setSelectedStation(selectedStation, true);
		notifyDataChanged(new MapDataObserver.ChangeInfo(MapDataObserver.ChangeType.CHANGED, MapDataObserver.ItemType.STATION));
	}

	public void setSelectedStation(Station station)
	{
		setSelectedStation(station, false);
	}

	/**
	 * Three paths: null clears a selection and notifies null; a station already in the list
	 * replaces its slot; an unknown station is appended, selected, and reported only as added,
	 * with no selection-changed notice.
	 */
	public void setSelectedStation(Station station, boolean forceNotifyOnSameStation)
	{
		if (station == null) {
			if (!selectedDeviceId.equals("-1")) {
				selectedDeviceId = "-1";
				notifySelectionChanged(null);;
			}
		} else {
			int index = indexOf(station);
			if (index != -1) {
				stations.set(index, station);
				// This equals check is case-sensitive, unlike indexOf(String) and findStation.
				if (selectedDeviceId.equals(station.deviceId) && !forceNotifyOnSameStation) {
					notifyStationUpdated(station);
				} else {
					// Runs before selectedDeviceId is overwritten, so observers get the previous
					// selection refreshed; if nothing was selected this passes null.
					notifyStationUpdated(getSelectedStation());
					selectedDeviceId = station.deviceId;
					notifySelectionChanged(station);
				}
			} else {
				stations.add(station);
				selectedDeviceId = station.deviceId;
				notifyStationAdded(station);
			}
		}
	}

	/**
	 * Uses List.indexOf, so a match depends on Station.equals rather than on deviceId.
	 */
	public int indexOf(Station station)
	{
		if ((stations != null) && (station != null)) {
			return stations.indexOf(station);
		}
		return -1;
	}

	public int indexOf(StationInfo info)
	{
		if (info == null) {
			return -1;
		}
		return indexOf(info.getDeviceId());
	}

	/**
	 * A null list, or the adapter's own list, leaves blobs unchanged; stations and selection are
	 * untouched, but a BLOB change is still announced.
	 */
	public void setData(List<MySpot> mySpot, List<Blob> newBlobList)
	{
		mySpots = mySpot;
		if (newBlobList != null && newBlobList != blobs) {
			blobs.clear();
			blobs.addAll(newBlobList);
		}
		notifyDataChanged(new MapDataObserver.ChangeInfo(MapDataObserver.ChangeType.CHANGED, MapDataObserver.ItemType.BLOB));
	}

	public final void notifyDataChanged(MapDataObserver.ChangeInfo changeInfo)
	{
		dataObservable.notifyCallbacks(changeInfo, changeNotifier);
	}

	/**
	 * Appends without notifying observers.
	 */
	public void addStation(Station station)
	{
		stations.add(station);
	}

	public final void notifySelectionChanged(Station item)
	{
		dataObservable.notifyCallbacks(item, selectionNotifier);
	}

	public final void notifyStationAdded(Station item)
	{
		dataObservable.notifyCallbacks(item, itemAddedNotifier);
	}

	public final void notifyStationUpdated(Station item)
	{
		dataObservable.notifyCallbacks(item, itemUpdatedNotifier);
	}

	public Station findStation(String deviceId)
	{
		Station station = null;
		// deviceId must be non-null; null list entries are skipped.
		if (stations != null && !deviceId.equals("-1")) {
			for(Station s : stations) {
				if ((s != null) && s.deviceId.equalsIgnoreCase(deviceId)) {
					station = s;
					break;
				}
			}
		}
		return station;
	}

	@NonNull
	public Collection<Blob> getBlobs()
	{
		return blobs == null ? Collections.emptyList() : blobs;
	}

	@NonNull
	public Collection<MySpot> getMySpots()
	{
		return mySpots == null ? Collections.emptyList() : mySpots;
	}

	public Station getSelectedStation()
	{
		return findStation(selectedDeviceId);
	}

	public Station getStation(int position)
	{
		if ((stations != null) && (position >= 0) && (position < stations.size()))
		{
			return stations.get(position);
		}
		return null;
	}

	public int getStationCount()
	{
		return stations == null ? 0 : stations.size();
	}

	public List<Station> getStations()
	{
		return stations == null ? Collections.emptyList() : stations;
	}

	public boolean hasBlobs()
	{
		return !CollectionUtil.isEmpty(blobs);
	}

	/**
	 * Clears all three lists in place and drops the selection without notifying observers.
	 */
	public void init()
	{
		if (blobs != null) {
			blobs.clear();
		}
		if (stations != null) {
			stations.clear();
		}
		if (mySpots != null) {
			mySpots.clear();
		}
		selectedDeviceId = "-1";
	}

	public boolean isSelectedStation(Station station)
	{
		// Case-sensitive, so an id that differs only in letter case is not treated as selected.
		return station != null && selectedDeviceId.equals(station.deviceId);
	}

	public void registerDataObserver(MapDataObserver dataObserver) {
		dataObservable.registerObserver(dataObserver);
	}

	public void replaceSelectedStation(Station station)
	{
		// Does nothing when nothing is selected or the selected id is not in the list.
		int index = indexOf(selectedDeviceId);
		if (index != -1) {
			stations.set(index, station);
			// This searches for the old id after the slot has been overwritten, so it returns the
			// new station only when that station has the same device id; otherwise it returns
			// another station with the old id, or null.
			notifyStationUpdated(getSelectedStation());
			selectedDeviceId = station.deviceId;
			notifySelectionChanged(station);
		}
	}

	public void unregisterDataObserver(MapDataObserver dataObserver)
	{
		dataObservable.unregisterObserver(dataObserver);
	}
}
