package com.solmevex.ztq;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setup: takes the place of Robolectric's own TabHost shadow, which keeps tabs in a list and
 * puts their indicators on the host itself, so the framework's TabHost runs as it does on a phone
 * (indicators in the TabWidget). Named in robolectric.properties, with its tab spec.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
