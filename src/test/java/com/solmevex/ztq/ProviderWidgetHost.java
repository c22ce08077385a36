package com.solmevex.ztq;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Host setup: Robolectric's widget host keeps the views of updates by widget id only; a provider
 * that updates all its widgets at once (updateAppWidget(ComponentName, …)) reaches them here, as
 * on a phone. For tests that name it in @Config(shadows = …).
 */
@Implements(AppWidgetManager.class)
public class ProviderWidgetHost extends ShadowAppWidgetManager {

	@Implementation
	protected void updateAppWidget(ComponentName provider, RemoteViews views) {
		updateAppWidget(getAppWidgetIds(provider), views);
	}
}
