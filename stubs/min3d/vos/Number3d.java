/*
 * Stand-in for the min3d 3D renderer (no registry serves it): only the members this game calls.
 */
package min3d.vos;

public class Number3d {
	public float x;
	public float y;
	public float z;

	public Number3d() {
	}

	public Number3d(float x, float y, float z) {
		setAll(x, y, z);
	}

	public void setAll(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
