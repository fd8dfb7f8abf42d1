/*
 * Holds seven public, non-final string fields, one per widget kind, each starting as an empty
 * string.
 */
package com.dradaza.widget.mock;

public class MockWidgetConstants {
	public static String MOCK_WAITLISTPENDING_WIDGET = "";
	public static String MOCK_NEARBYSTATIONS_WIDGET = "";
	public static String MOCK_WAITLISTYOUAREUP_WIDGET = "";
	public static String MOCK_WAITLISTTIMETOPLUGIN_WIDGET = "";
	public static String MOCK_WAITLISTPLACEINLINE_WIDGET = "";
	public static String MOCK_CHARGINGSTATUS_WIDGET = "";
	public static String MOCK_WAITLISTSNOOZE_WIDGET = "";
}
