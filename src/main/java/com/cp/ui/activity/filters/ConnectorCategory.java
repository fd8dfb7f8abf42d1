/*
 * Groups connector filter rows under a display name. Each ConnectorFilter pairs a
 * FilterPowerLevelType with a checked state and an enabled state, and a ConnectorCategory holds a
 * name and its list of those rows. Both are plain mutable holders whose public fields and setters
 * are changed in place by the dialog that lists them.
 */
package com.cp.ui.activity.filters;

import com.dradaza.core.data.filters.FilterPowerLevelType;

import java.util.ArrayList;

public class ConnectorCategory
{
	public static class ConnectorFilter
	{
		public FilterPowerLevelType filter;
		public boolean checked;
		public boolean enabled;

		/**
		 * The constructor leaves enabled unset, so every row starts disabled until
		 * setEnabled(true) is called.
		 */
		public ConnectorFilter(FilterPowerLevelType filter, boolean checked)
		{

			this.filter = filter;
			this.checked = checked;
		}

		public FilterPowerLevelType getFilter()
		{
			return this.filter;
		}

		public boolean isChecked()
		{
			return checked;
		}

		public void setChecked(boolean checked)
		{
			this.checked = checked;
		}

		public boolean isEnabled()
		{
			return enabled;
		}

		public void setEnabled(boolean enabled)
		{
			this.enabled = enabled;
		}

		public void setFilter(FilterPowerLevelType filter)
		{
			this.filter = filter;
		}

	}



	public String name;
	public ArrayList connectorFilters; //<ConnectorFilter>


	public ConnectorCategory(String name, ArrayList<ConnectorFilter> connectorFilters)
	{
		this.name = name;
		this.connectorFilters = connectorFilters;


	}

	public ArrayList<ConnectorFilter> getConnectorFilters()
	{
		return connectorFilters;
	}

	public String getName()
	{
		return name;
	}

	public void setConnectorFilters(ArrayList<ConnectorFilter> connectorFilters)
	{
		this.connectorFilters = connectorFilters;
	}

	public void setName(String name)
	{
		this.name = name;
	}

}
