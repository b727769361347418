/*
 * Builds one obstacle mesh, chosen by obstacle kind, stage and a typeID of 0 or 1. Each choice has
 * its own model name, texture, size vector and sometimes a z rotation or a scale. The chosen mesh
 * then has lighting turned off and is added to the scene. The constructor only stores its
 * arguments, so init must run before setPosition, getPosition or getItem return anything usable.
 */
package eu.telridor.uniride.game;

import eu.telridor.unicornride.R;
import eu.telridor.uniride.components.Item;
import eu.telridor.uniride.components.Vector3;

import min3d.core.RendererActivity;
import min3d.vos.Number3d;

public class Hurdle {

	private Item hurdleMesh;

	public static enum Type {
		JUMPABLE, AVOIDABLE
	}

	private Type type = null;
	private Game.Stage stage = null;


	/**
	 * Picks one of two models for each stage and kind; only 0 and 1 build a mesh.
	 */
	private int typeID = 0;

	private RendererActivity context;

	public Hurdle(RendererActivity context, Type t, int typeID, Game.Stage s) {
		this.context = context;
		this.type = t;
		this.stage = s;
		this.typeID = typeID;
	}

	/**
	 * When the kind is AVOIDABLE or JUMPABLE but the stage or typeID matches no case, hurdleMesh
	 * stays null and the lightingEnabled call throws NullPointerException. A null type builds
	 * nothing at all.
	 */
	public void init(Vector3 position) {
		if (type == Type.AVOIDABLE) {

			/*
			 * Check stage & typeID to display different models for hurdles
			 */
			if (this.stage == Game.Stage.FOREST) {
				if (this.typeID == 0) {
					hurdleMesh = new Item(context, "hurdle_tree", 1,
							R.drawable.hurdle_tree_tex, position, new Vector3(
									2.0f, 2.0f, 3.0f));
				}

				else if (this.typeID == 1) {
					hurdleMesh = new Item(context, "totem", 1,
							R.drawable.totem_tex, position, new Vector3(2.0f,
									2.0f, 3.0f));
				}
			} else if (this.stage == Game.Stage.RAINBOW) {

				if (this.typeID == 0) {
					hurdleMesh = new Item(context, "hurdle_column", 1,
							R.drawable.hurdle_column_tex, position, new Vector3(
									4.0f, 4.0f, 4.0f));
					
				} else if (this.typeID == 1) {
					hurdleMesh = new Item(context, "hurdle_candy", 1,
							R.drawable.hurdle_candy_tex, position, new Vector3(
									1.f, 1.f, 1.f));
					// The z rotations of -90 or 90 are set per model, so each branch keeps its own
					// orientation.
					hurdleMesh.getModel().rotation().z = -90;
				}
				
			} else if (this.stage == Game.Stage.GRAVERY) {

				if (this.typeID == 0) {
					hurdleMesh = new Item(context, "hurdle_ghost", 1,
							R.drawable.hurdle_ghost_tex, position, new Vector3(
									2.0f, 2.0f, 2.0f));
					hurdleMesh.getModel().rotation().z = 90;
				} else if (this.typeID == 1) {
					hurdleMesh = new Item(context, "hurdle_grave", 1,
							R.drawable.hurdle_grave_tex, position, new Vector3(
									1.0f, 1.0f, 1.0f));
					hurdleMesh.getModel().rotation().z = 90;
				}
			} else if (this.stage == Game.Stage.WINTERLAND) {

				if (this.typeID == 0) {
					hurdleMesh = new Item(context, "hurdle_snowman", 1,
							R.drawable.hurdle_snowman_tex, position, new Vector3(
									2.0f, 2.0f, 2.0f));
					hurdleMesh.getModel().rotation().z = -90;
				} else if (this.typeID == 1) {
					hurdleMesh = new Item(context, "hurdle_ski", 1,
							R.drawable.hurdle_ski_tex, position, new Vector3(
									1.0f, 1.0f, 0.5f));
					hurdleMesh.getModel().rotation().z = 90;
				}
			}

			hurdleMesh.getModel().lightingEnabled(false);
			this.context.scene.addChild(hurdleMesh.getModel());
		} else if (type == Type.JUMPABLE) {

			if (this.stage == Game.Stage.FOREST) {
				if (this.typeID == 0) {
					hurdleMesh = new Item(context, "hurdle_wall", 1,
							R.drawable.hurdle_wall_tex, position, new Vector3(
									2.0f, 2.0f, 3.0f));
				}

				else if (this.typeID == 1) {
					hurdleMesh = new Item(context, "fence", 1,
							R.drawable.fence_tex, position, new Vector3(2.0f,
									2.0f, 3.0f));
					hurdleMesh.getModel().rotation().z = -90;
					// The fence then has its model scale set to 0.3 on every axis, after the Item
					// is built.
					hurdleMesh.getModel().scale().setAll(0.3f, 0.3f, 0.3f);
				}
			} else if (this.stage == Game.Stage.RAINBOW) {

				if (this.typeID == 0) {
					hurdleMesh = new Item(context, "hurdle_kredki", 1,
							R.drawable.hurdle_kredki_tex, position, new Vector3(
									3.0f, 3.0f, 3.0f));
					hurdleMesh.getModel().rotation().z = -90;
				}
				
				// A plain if rather than else-if; typeID can match only one of the two, so the
				// result is the same.
				if (this.typeID == 1) {
					hurdleMesh = new Item(context, "hurdle_cloud", 1,
							R.drawable.hurdle_cloud_tex, position, new Vector3(
									2.0f, 2.0f, 1.2f));
					hurdleMesh.getModel().rotation().z = -90;
				}
				
				
			} else if (this.stage == Game.Stage.WINTERLAND) {

				// In WINTERLAND both typeIDs build the same ice wall, so typeID makes no visible
				// difference for jump hurdles there.
				if (this.typeID == 0) {
					hurdleMesh = new Item(context, "hurdle_wall", 1,
							R.drawable.ice_wall_tex, position, new Vector3(
									2.0f, 2.0f, 3.0f));
				}

				if (this.typeID == 1) {
					hurdleMesh = new Item(context, "hurdle_wall", 1,
							R.drawable.ice_wall_tex, position, new Vector3(
									2.0f, 2.0f, 3.0f));
				}

			}else if (this.stage == Game.Stage.GRAVERY) {
				// GRAVERY jump hurdles repeat the FOREST wall and fence setup, including the fence
				// rotation and 0.3 scale.
				if (this.typeID == 0) {
					hurdleMesh = new Item(context, "hurdle_wall", 1,
							R.drawable.hurdle_wall_tex, position, new Vector3(
									2.0f, 2.0f, 3.0f));
				}

				else if (this.typeID == 1) {
					hurdleMesh = new Item(context, "fence", 1,
							R.drawable.fence_tex, position, new Vector3(2.0f,
									2.0f, 3.0f));
					hurdleMesh.getModel().rotation().z = -90;
					hurdleMesh.getModel().scale().setAll(0.3f, 0.3f, 0.3f);
				}
			}

			hurdleMesh.getModel().lightingEnabled(false);

			this.context.scene.addChild(hurdleMesh.getModel());
		}
	}

	public int getTypeID() {
		return typeID;
	}

	public Type getType() {
		return type;
	}

	/**
	 * Copies the coordinates into the model's existing position object instead of replacing it.
	 */
	public void setPosition(Number3d p) {
		this.hurdleMesh.getModel().position().setAll(p.x, p.y, p.z);
	}

	public Number3d getPosition() {
		return this.hurdleMesh.getModel().position();
	}

	public Item getItem() {
		return this.hurdleMesh;
	}

}
