/*
 * Wraps one pickup of a given kind. The constructor only records the activity and the kind. init
 * builds the mesh, turns off its lighting and adds it to the scene. Because update, setPosition
 * and getPosition all go through that mesh, init must run before any of them.
 */
package eu.telridor.uniride.game;

import eu.telridor.unicornride.R;
import eu.telridor.uniride.components.Item;
import eu.telridor.uniride.components.Vector3;

import min3d.core.RendererActivity;
import min3d.vos.Number3d;

public class CollectableItem {

	private Item itemMesh;

	private Type type = null;

	private RendererActivity context;

	public static enum Type {
		CAKE, BONBON
	}

	public CollectableItem(RendererActivity context, Type t) {
		this.context = context;
		this.type = t;
	}

	/**
	 * With a null type no branch matches, so no mesh is built and every later call that uses the
	 * mesh throws NullPointerException.
	 */
	public void init(Vector3 position) {
		if (type == Type.CAKE) {
			itemMesh = new Item(context, "pie", 1, R.drawable.pie_tex,
					position, new Vector3(3.0f, 3.0f, 3.0f));
			itemMesh.getModel().lightingEnabled(false);
			this.context.scene.addChild(itemMesh.getModel());
		} else if (type == Type.BONBON) {
			itemMesh = new Item(context, "bonbon", 1, R.drawable.bonbon_tex,
					position, new Vector3(12.0f, 12.0f, 12.0f));
			// The bonbon gets a fixed 30 degree turn about y when it is created, and update then
			// spins it only about z.
			itemMesh.getModel().rotation().y = 30.0f;
			itemMesh.getModel().lightingEnabled(false);
			this.context.scene.addChild(itemMesh.getModel());
		}
	}

	/**
	 * Called to update the Mesh
	 */
	public void update() {

		// Adds 5 degrees of z rotation per call, so the spin speed depends on how often update is
		// called.
		this.itemMesh.getModel().rotation().z += 5;

	}

	public Type getType() {
		return type;
	}

	/**
	 * Writes x, y and z into the model's position. This happens the same way as
	 * Hurdle.setPosition, except that it takes a Vector3.
	 */
	public void setPosition(Vector3 p) {

		this.itemMesh.getModel().position().setAll(p.x, p.y, p.z);
	}

	public Number3d getPosition() {
		return this.itemMesh.getModel().position();
	}

}
