/*
 * Stand-in for the min3d 3D renderer (no registry serves it): records the texture ids it is
 * given; there is no GL to upload the bitmaps to.
 */
package min3d.core;

import android.graphics.Bitmap;

import java.util.HashSet;

public class TextureManager {
	private final HashSet<String> ids = new HashSet<String>();

	public boolean contains(String id) {
		return ids.contains(id);
	}

	public String addTextureId(Bitmap bitmap, String id, boolean generateMipMap) {
		ids.add(id);
		return id;
	}
}
