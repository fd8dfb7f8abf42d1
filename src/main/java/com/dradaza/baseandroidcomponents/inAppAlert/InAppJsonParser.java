/*
 * Callback contract for code that consumes parsed in-app alert data.
 */
package com.dradaza.baseandroidcomponents.inAppAlert;

import com.dradaza.core.InAppAlertData;

public interface InAppJsonParser
{
	void processAlertData(InAppAlertData inAppAlertData);
}
