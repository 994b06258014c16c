package com.ralledex;

import android.content.Intent;
import android.widget.RemoteViewsService;

/** Hands the month widget's grid its cells. */
public class GridWidgetService extends RemoteViewsService {

	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		return new GridRemoteViewsFactory(getApplicationContext(), intent);
	}
}
