/*
 * Stand-in for the min3d 3D renderer (no registry serves it): a box of six faces; it draws
 * nothing, so the face textures are not kept.
 */
package min3d.objectPrimitives;

import min3d.core.Object3d;
import min3d.vos.TextureVo;

public class SkyBox extends Object3d {

	public enum Face {
		North, East, South, West, Up, Down
	}

	public SkyBox(float size, int quality) {
	}

	public void replaceTexture(Face face, TextureVo texture) {
	}
}
