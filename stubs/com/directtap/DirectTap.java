/*
 * Stand-in for the DirectTap ad SDK (no registry serves it; ad services are not rebuilt): the
 * builders give plain empty views of the asked size, and no ad is fetched.
 */
package com.directtap;

import android.app.Activity;

public class DirectTap {

	public static class Starter {
		public Starter(Activity activity, String appKey) {
		}

		public Starter setTestMode(boolean testMode) {
			return this;
		}

		public void start() {
		}
	}

	public static class Icon {
		private final Activity activity;
		private int size = 0;
		private int number = 1;
		private int orientation = 0;

		public Icon(Activity activity) {
			this.activity = activity;
		}

		public Icon setIconSize(int size) {
			this.size = size;
			return this;
		}

		public Icon setIconNumber(int number) {
			this.number = number;
			return this;
		}

		public Icon setIconOrientation(int orientation) {
			this.orientation = orientation;
			return this;
		}

		public DirectTapIcon build() {
			return new DirectTapIcon(activity, size, number, orientation);
		}
	}

	public static class Banner {
		protected final Activity activity;

		public Banner(Activity activity) {
			this.activity = activity;
		}

		public Banner setBannerFitScreenWidth(boolean fit) {
			return this;
		}

		public DirectTapBanner build() {
			return new DirectTapBanner(activity);
		}
	}

	public static class LargeBanner extends Banner {
		public LargeBanner(Activity activity) {
			super(activity);
		}
	}
}
