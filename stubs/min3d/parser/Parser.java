/*
 * Stand-in for the min3d 3D renderer (no registry serves it). The mesh files are not part of the
 * project, so no geometry is read: a parsed model is an animated object with the asked number of
 * frames.
 */
package min3d.parser;

import android.content.res.Resources;

import min3d.animation.AnimationObject3d;

public class Parser {

	public enum Type {
		OBJ, MAX_3DS, MD2
	}

	public static IParser createParser(Type type, Resources resources, String resourceID,
			boolean generateMipMap) {
		return new IParser() {
			private AnimationObject3d parsed = null;

			public void parse(int numberOfFrames) {
				parsed = new AnimationObject3d(numberOfFrames);
			}

			public AnimationObject3d getParsedAnimationObject() {
				return parsed;
			}
		};
	}
}
