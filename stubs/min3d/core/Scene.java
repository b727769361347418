/*
 * Stand-in for the min3d 3D renderer (no registry serves it): the objects and camera of a scene.
 * Fog and view distance only matter to a real renderer, so they are taken and dropped.
 */
package min3d.core;

import java.util.ArrayList;

import min3d.vos.Color4;
import min3d.vos.FogType;
import min3d.vos.Number3d;

public class Scene {

	public static class FrustumManaged {
		public void zFar(float zFar) {
		}
	}

	public static class Camera {
		public final Number3d position = new Number3d();
		public final Number3d target = new Number3d();
		public final Number3d upAxis = new Number3d();
		public final FrustumManaged frustum = new FrustumManaged();

		public Camera() {
			upAxis.setAll(0, 1, 0);
		}
	}

	private final Camera camera = new Camera();
	private final ArrayList<Object3d> children = new ArrayList<Object3d>();

	public Camera camera() {
		return camera;
	}

	public void addChild(Object3d child) {
		children.add(child);
	}

	public ArrayList<Object3d> children() {
		return children;
	}

	public void fogEnabled(boolean enabled) {
	}

	public void fogNear(float near) {
	}

	public void fogFar(float far) {
	}

	public void fogType(FogType type) {
	}

	public void fogColor(Color4 color) {
	}
}
