/*
 * Stand-in for the min3d 3D renderer (no registry serves it): a plane; it draws nothing, so its
 * size and segments are not kept.
 */
package min3d.objectPrimitives;

import min3d.core.Object3d;
import min3d.vos.Color4;

public class Rectangle extends Object3d {

	public Rectangle(float width, float height, int segsW, int segsH, Color4 color) {
	}
}
