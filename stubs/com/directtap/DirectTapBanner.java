/*
 * Stand-in for the DirectTap ad SDK (no registry serves it): an empty banner view.
 */
package com.directtap;

import android.content.Context;
import android.view.View;

public class DirectTapBanner extends View {
	public DirectTapBanner(Context context) {
		super(context);
	}
}
