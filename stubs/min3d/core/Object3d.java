/*
 * Stand-in for the min3d 3D renderer (no registry serves it): only the members this game calls.
 * It keeps the placement and textures the game sets; visibility and render settings only matter
 * to a real renderer, so they are taken and dropped.
 */
package min3d.core;

import java.util.ArrayList;

import min3d.vos.Color4;
import min3d.vos.Number3d;
import min3d.vos.TextureVo;

public class Object3d {
	private final Number3d position = new Number3d();
	private final Number3d rotation = new Number3d();
	private final Number3d scale = new Number3d();
	private final ArrayList<TextureVo> textures = new ArrayList<TextureVo>();

	public Object3d() {
		scale.setAll(1, 1, 1);
	}

	public Number3d position() {
		return position;
	}

	public Number3d rotation() {
		return rotation;
	}

	public Number3d scale() {
		return scale;
	}

	public ArrayList<TextureVo> textures() {
		return textures;
	}

	public void isVisible(boolean visible) {
	}

	public void lightingEnabled(boolean enabled) {
	}

	public void normalsEnabled(boolean enabled) {
	}

	public void vertexColorsEnabled(boolean enabled) {
	}

	public void lineSmoothing(boolean enabled) {
	}

	public void pointSmoothing(boolean enabled) {
	}

	public void defaultColor(Color4 color) {
	}

	/**
	 * Drops the object's textures.
	 */
	public void clear() {
		textures.clear();
	}
}
