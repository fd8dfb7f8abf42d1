// Stands in for play-services-maps' SupportMapFragment, which draws through Google Play services (absent under
// Robolectric): its view is a plain frame and its map the plain GoogleMap stand-in, handed to getMapAsync's callbacks
// on the main looper once the view exists, as the services do.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment
{
	private GoogleMap map;
	private final List<OnMapReadyCallback> waiting = new ArrayList<>();

	public static SupportMapFragment newInstance()
	{
		return new SupportMapFragment();
	}

	public static SupportMapFragment newInstance(GoogleMapOptions options)
	{
		return new SupportMapFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		FrameLayout view = new FrameLayout(inflater.getContext());
		map = new GoogleMap(view);
		deliver();
		return view;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		map = null;
	}

	public void getMapAsync(OnMapReadyCallback callback)
	{
		waiting.add(callback);
		deliver();
	}

	private void deliver()
	{
		if (map == null || waiting.isEmpty())
		{
			return;
		}
		final GoogleMap ready = map;
		final List<OnMapReadyCallback> callbacks = new ArrayList<>(waiting);
		waiting.clear();
		new Handler(Looper.getMainLooper()).post(() -> {
			for (OnMapReadyCallback callback : callbacks)
			{
				callback.onMapReady(ready);
			}
		});
	}
}
