// Stands in for play-services-maps' Marker (a Google Play services delegate, absent under Robolectric): a marker of
// the GoogleMap stand-in, kept in its map's list until removed.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker
{
	private final Collection<Marker> map;
	private LatLng position;
	private String title;
	private boolean visible;
	private Object tag;
	private BitmapDescriptor icon;
	private float zIndex;

	public Marker(MarkerOptions options, Collection<Marker> map)
	{
		this.map = map;
		position = options.getPosition();
		title = options.getTitle();
		visible = options.isVisible();
		icon = options.getIcon();
		zIndex = options.getZIndex();
	}

	public LatLng getPosition()
	{
		return position;
	}

	public void setPosition(LatLng position)
	{
		this.position = position;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	public Object getTag()
	{
		return tag;
	}

	public void setTag(Object tag)
	{
		this.tag = tag;
	}

	public void setIcon(BitmapDescriptor icon)
	{
		this.icon = icon;
	}

	public void setZIndex(float zIndex)
	{
		this.zIndex = zIndex;
	}

	public float getZIndex()
	{
		return zIndex;
	}

	public void remove()
	{
		map.remove(this);
	}
}
