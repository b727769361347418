/*
 * Stand-in for the min3d 3D renderer (no registry serves it): the renderer's shared objects.
 */
package min3d;

import min3d.core.TextureManager;

public class Shared {
	private static TextureManager textureManager = new TextureManager();

	public static TextureManager textureManager() {
		return textureManager;
	}

	/**
	 * Each new renderer starts with an empty texture manager.
	 */
	public static void textureManager(TextureManager manager) {
		textureManager = manager;
	}
}
