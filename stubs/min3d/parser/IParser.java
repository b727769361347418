/*
 * Stand-in for the min3d 3D renderer (no registry serves it): only the members this game calls.
 */
package min3d.parser;

import min3d.animation.AnimationObject3d;

public interface IParser {

	void parse(int numberOfFrames);

	AnimationObject3d getParsedAnimationObject();
}
