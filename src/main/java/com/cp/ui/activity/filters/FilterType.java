/*
 * Enumeration with a single constant, NETWORK.
 */
package com.cp.ui.activity.filters;

public enum FilterType
{
	NETWORK;
}
