/*
 * Declares a widget remote-views service whose onGetViewFactory returns null for every intent.
 */
package com.dradaza.widget.mock;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class MockWidgetService extends RemoteViewsService
{
	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent)
	{
		return null;
	}
}
