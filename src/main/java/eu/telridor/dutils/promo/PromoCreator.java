/*
 * Builds a GridView of promoted products with every size taken from the screen width, fills each
 * cell from the configured layout with the product's icon and name, and on a click plays the
 * configured sound and opens that product's store page. PromoConfig supplies every look setting,
 * so the same config gives proportional cells on any screen.
 */
package eu.telridor.dutils.promo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import eu.telridor.dutils.DUtils;
import eu.telridor.dutils.sfx.DUtilsSfx;

/**
 * Builds a grid of products; a click opens the product's store page.
 */
public class PromoCreator {

	public static View create(final Activity activity, final Product[] products,
			final PromoConfig config) {
		final int width = DUtils.loadScreenMetrics(activity).widthPixels;
		// Each size is the screen width divided by its factor and then truncated to int. For
		// example, a screen 1080 px wide with a margin factor of 40 gives 27 px, and a width
		// factor of 4 gives 270 px.
		final int margin = (int) (width / config.getGridElemMarginFactor());
		final int itemWidth = (int) (width / config.getGridElemWidthFactor());
		final int itemHeight = (int) (width / config.getGridElemHeigthFactor());

		GridView grid = new GridView(activity);
		grid.setNumColumns(config.getGridNumberColumns());
		grid.setGravity(config.getGridGravity());
		grid.setStretchMode(config.getGridStrechMode());
		grid.setScrollBarStyle(config.getGridScrollBarStyle());
		grid.setColumnWidth(itemWidth);
		grid.setHorizontalSpacing(margin);
		grid.setVerticalSpacing(margin);

		grid.setAdapter(new ArrayAdapter<Product>(activity, config.getProductLayoutRes(), products) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled view from the grid is reused. Otherwise the layout is inflated
				// against the parent without attaching it, because the grid adds the cell itself.
				View view = convertView != null ? convertView : activity.getLayoutInflater()
						.inflate(config.getProductLayoutRes(), parent, false);
				// Fixed params give every cell itemWidth by itemHeight, whatever size the inflated
				// layout asks for.
				view.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
				Product product = getItem(position);
				((ImageView) view.findViewById(config.getProductImageViewRes()))
						.setImageResource(product.iconRes);
				((TextView) view.findViewById(config.getProductTitleTextViewRes()))
						.setText(product.name);
				return view;
			}
		});

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DUtilsSfx.playSound(config.getItemClickSound(), config.getItemClickSoundVolume(),
						config.isSoundEnabled());
				// The click position indexes the same array the adapter shows, so it names the
				// clicked product.
				showProduct(activity, products[position].packageName);
			}
		});
		return grid;
	}

	/**
	 * Opens the store app on the package, or the store's web page when no store app is there.
	 */
	private static void showProduct(Activity activity, String packageName) {
		// The web URL is tried only when no activity handles the market URI. If the fallback fails
		// too, the error is printed and the click does nothing more.
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException anfe) {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
