/*
 * Carries an outage alert as a raw JSON string, unparsed here.
 */
package com.dradaza.baseandroidcomponents.inAppAlert

class OutageAlertEvent(val outageAlertJson: String) {
}
