/*
 * Stand-in for the DirectTap ad SDK (no registry serves it): an empty icon strip that takes the
 * room of its icons, side by side (orientation 0) or stacked (orientation 1).
 */
package com.directtap;

import android.content.Context;
import android.view.View;

public class DirectTapIcon extends View {
	private final int width;
	private final int height;

	public DirectTapIcon(Context context, int size, int number, int orientation) {
		super(context);
		width = orientation == 0 ? size * number : size;
		height = orientation == 0 ? size : size * number;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(width, height);
	}
}
