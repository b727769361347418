package eu.telridor.dutils.promo;

/**
 * A promoted application: its package, its shown name and its icon.
 */
public class Product {
	public final String packageName;
	public final String name;
	public final int iconRes;

	public Product(String packageName, String name, int iconRes) {
		this.packageName = packageName;
		this.name = name;
		this.iconRes = iconRes;
	}
}
