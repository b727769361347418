/*
 * Stand-in for the min3d 3D renderer (no registry serves it): only the members this game calls.
 */
package min3d.vos;

public class Color4 {
	public int r = 255;
	public int g = 255;
	public int b = 255;
	public int a = 255;

	public Color4() {
	}

	public Color4(int r, int g, int b, int a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}
}
