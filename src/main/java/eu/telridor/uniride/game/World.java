/*
 * Builds a min3d scene for one stage of a runner: two ground planes, a skybox, six trees (forest
 * and graveyard stages only), two pairs of hurdles and two collectable items, all added to the
 * activity's scene. draw() must run first, because update, restartPositions and the dependency
 * checks all dereference the objects it creates. Forward motion runs toward negative z: once the
 * unicorn has passed an object, update moves it further ahead by a fixed or random distance, so a
 * few objects repeat endlessly. Scoring and crashes change Game and post Runnables to the game
 * handler, which refresh the score view and animate the crash.
 */
package eu.telridor.uniride.game;

import android.content.Context;
import android.graphics.Bitmap;

import eu.telridor.unicornride.R;
import eu.telridor.uniride.activity.UniRideActivity;
import eu.telridor.uniride.components.Item;
import eu.telridor.uniride.components.Vector3;
import eu.telridor.uniride.game.Game.Stage;

import java.util.Random;

import min3d.Shared;
import min3d.Utils;
import min3d.core.RendererActivity;
import min3d.objectPrimitives.Rectangle;
import min3d.objectPrimitives.SkyBox;
import min3d.vos.Color4;
import min3d.vos.Number3d;
import min3d.vos.TextureVo;

public class World {

	/**
	 * Filled by casting the constructor's Context, so any other Context type throws
	 * ClassCastException there; its scene receives every model built here.
	 */
	private RendererActivity context = null;
	private SkyBox skyBox = null;
	private Rectangle grassPlane = null;
	private Rectangle grassPlane2 = null;
	
	/**
	 * Each hurdle type has two variants at the same spot; update shows exactly one of each pair
	 * per lap, chosen at random.
	 */
	private Hurdle hurdleJump1;
	private Hurdle hurdleAvoid1;
	private Hurdle hurdleJump2;
	private Hurdle hurdleAvoid2;

	private Item spruce1;
	private Item spruce2;
	private Item spruce3;
	private Item spruce4;
	private Item spruce5;
	private Item spruce6;
	
	/**
	 * Trees whose z minus the unicorn's z exceeds min_tree_uni_dist jump tree_move_range further
	 * ahead. With the unicorn at -40 and a tree at -65, -65 - (-40) = -25 > -30, so the tree moves
	 * to -165.
	 */
	private float tree_move_range = 100f;
	private float min_tree_uni_dist = -30f;
	
	private Random random = new Random();
	
	private Stage stage = null;
	/**
	 * Only used as a throwaway coin flip inside update; both hurdle pairs reuse it.
	 */
	private int binaryRand = 0;
	/**
	 * Set by initTrees and reused by restartTreePositions; it stays 0 on stages without trees,
	 * where neither method is called.
	 */
	private float tree_position_Y = 0f;
	
	private CollectableItem itemBonbon;
	private CollectableItem itemCake;


	public World(Context context, Stage stage) {
		this.context = (RendererActivity) context;
		this.stage = stage;
	}

	/**
	 * The spruce fields stay null unless trees are built, so every later tree call is guarded by
	 * the same FOREST/GRAVERY check.
	 */
	public void draw() {
		initSurface();
		initSkyBox();
		if (stage == Stage.FOREST || stage == Stage.GRAVERY) {
			initTrees();
		}
		initHurdles();
		initItems();
	}

	public void initItems() {
		itemBonbon = new CollectableItem(context,
				CollectableItem.Type.BONBON);
		itemCake = new CollectableItem(context,
				CollectableItem.Type.CAKE);

		// Start depths are fixed (bonbon at -50, cake at -150); only restartPositions and
		// updateUniItemDependency randomize x later.
		itemBonbon.init(new Vector3(-5, -2, -50));
		itemCake.init(new Vector3(5, -3, -150));
	}

	public void initHurdles() {
		// The last constructor argument is 0 for the first hurdle of each pair and 1 for the
		// second.
		hurdleJump1 = new Hurdle(context, Hurdle.Type.JUMPABLE, 0, stage);
		hurdleAvoid1 = new Hurdle(context, Hurdle.Type.AVOIDABLE, 0, stage);
		hurdleJump2 = new Hurdle(context, Hurdle.Type.JUMPABLE, 1, stage);
		hurdleAvoid2 = new Hurdle(context, Hurdle.Type.AVOIDABLE, 1, stage);


		hurdleJump1.init(new Vector3(5, -5, -100));
		hurdleAvoid1.init(new Vector3(-5, 0, -200));
		hurdleJump2.init(new Vector3(5, -10, -100));
		hurdleAvoid2.init(new Vector3(-5, 0, -200));
		// Only the first variant of each pair starts visible; update takes over the choice after
		// the first lap.
		hurdleJump2.getItem().getModel().isVisible(false);
		hurdleAvoid2.getItem().getModel().isVisible(false);
		
		// These stage offsets are repeated in restartPositions and must stay identical there.
		if (stage == Stage.RAINBOW) {
			hurdleAvoid1.getPosition().y -= 3f;
		}
		
		if (stage == Stage.GRAVERY) {
			hurdleAvoid1.getPosition().y -= 2f;
			hurdleAvoid2.getPosition().y -= 4f;
		}
	}

	public void initTrees() {
		// The defaults only matter for FOREST and GRAVERY, since draw calls this method for no
		// other stage.
		String tree_mesh = "mesh_spruce";
		if (stage == Stage.FOREST) {
			tree_mesh = "mesh_spruce";
		} else if (stage == Stage.GRAVERY) {
			tree_mesh = "hurdle_tree";
		}

		int texture_id = 0;
		if (stage == Stage.FOREST) {
			texture_id = R.drawable.spruce;
		} else if (stage == Stage.GRAVERY) {
			texture_id = R.drawable.hurdle_tree_tex;
		}
		
		int mesh_rotation = 0;
		if (stage == Stage.FOREST) {
			mesh_rotation = 90;
		} else if (stage == Stage.GRAVERY) {
			mesh_rotation = 0;
		}
		
		if (stage == Stage.FOREST) {
			tree_position_Y = -10;
		} else if (stage == Stage.GRAVERY) {
			tree_position_Y = -2;
		}
		
		Vector3 mesh_scale = null;
		if (stage == Stage.FOREST) {
			mesh_scale = new Vector3(2, 2, 2);
		} else if (stage == Stage.GRAVERY) {
			mesh_scale = new Vector3(2, 2, 4);
		}

		// The six start positions alternate sides of the track and are repeated in
		// restartTreePositions, so the two lists must change together.
		spruce1 = new Item(context, tree_mesh, 1, texture_id, new Vector3(20,
				tree_position_Y, -65), mesh_scale);
		spruce1.getModel().rotation().y = mesh_rotation;
		spruce1.getModel().lightingEnabled(false);
		context.scene.addChild(spruce1.getModel());

		spruce2 = new Item(context, tree_mesh, 1, texture_id, new Vector3(-26,
				tree_position_Y, -75), mesh_scale);
		spruce2.getModel().rotation().y = mesh_rotation;
		spruce2.getModel().lightingEnabled(false);
		context.scene.addChild(spruce2.getModel());

		spruce3 = new Item(context, tree_mesh, 1, texture_id, new Vector3(18,
				tree_position_Y, -96), mesh_scale);
		spruce3.getModel().rotation().y = mesh_rotation;
		spruce3.getModel().lightingEnabled(false);
		context.scene.addChild(spruce3.getModel());

		spruce4 = new Item(context, tree_mesh, 1, texture_id, new Vector3(-24,
				tree_position_Y, -105), mesh_scale);
		spruce4.getModel().rotation().y = mesh_rotation;
		spruce4.getModel().lightingEnabled(false);
		context.scene.addChild(spruce4.getModel());

		spruce5 = new Item(context, tree_mesh, 1, texture_id, new Vector3(18,
				tree_position_Y, -115), mesh_scale);
		spruce5.getModel().rotation().y = mesh_rotation;
		spruce5.getModel().lightingEnabled(false);
		context.scene.addChild(spruce5.getModel());

		spruce6 = new Item(context, tree_mesh, 1, texture_id, new Vector3(-24,
				tree_position_Y, -125), mesh_scale);
		spruce6.getModel().rotation().y = mesh_rotation;
		spruce6.getModel().lightingEnabled(false);
		context.scene.addChild(spruce6.getModel());
	}

	public void initSurface() {
		// Two identical planes 500 apart in z leapfrog each other: update moves whichever lies
		// more than 500 behind the unicorn back by 1000. With the unicorn just past 0, plane two
		// (500) jumps to -500; past -500, plane one (0) jumps to -1000.
		grassPlane = new Rectangle(14, 50, 10, 50, new Color4());
		grassPlane.position().y = -9.5f;
		grassPlane.scale().z = 10;
		grassPlane.scale().y = 10;
		grassPlane.scale().x = 10;
		grassPlane.rotation().x = 90;
		grassPlane.rotation().x = 90;
		grassPlane.normalsEnabled(false);
		grassPlane.lightingEnabled(false);
		context.scene.addChild(grassPlane);

		grassPlane2 = new Rectangle(14, 50, 10, 50, new Color4());
		grassPlane2.position().y = -9.5f;
		grassPlane2.position().z = 500;
		grassPlane2.scale().z = 10;
		grassPlane2.scale().y = 10;
		grassPlane2.scale().x = 10;
		grassPlane2.rotation().x = 90;
		grassPlane2.rotation().x = 90;
		grassPlane2.normalsEnabled(false);
		grassPlane2.lightingEnabled(false);
		context.scene.addChild(grassPlane2);

		// The bitmap is built only when no texture is stored under this key; otherwise whatever is
		// already stored there is reused. The stage must be one of the four listed, or temp stays
		// null before scaling.
		if (!Shared.textureManager().contains("tor_texture")) {
			Bitmap grassTexture;
			Bitmap temp = null;
			if (stage == Stage.RAINBOW) {
				temp = Utils.makeBitmapFromResourceId(context, R.drawable.tor6);
			} else if (stage == Stage.FOREST) {
				temp = Utils.makeBitmapFromResourceId(context, R.drawable.tor5);
			} else if (stage == Stage.GRAVERY) {
				temp = Utils.makeBitmapFromResourceId(context, R.drawable.tor7);
			} else if (stage == Stage.WINTERLAND) {
				temp = Utils.makeBitmapFromResourceId(context, R.drawable.tor8);
			}
			// The scaled copy is recycled right after it is handed to the texture manager; the
			// planes then refer to it only by the key string.
			grassTexture = Bitmap.createScaledBitmap(temp, 512, 2048, true);
			Shared.textureManager().addTextureId(grassTexture, "tor_texture",
					false);
			grassTexture.recycle();
		}
		// Both planes share one TextureVo, so the repeat flags set through either plane apply to
		// both.
		TextureVo torTex = new TextureVo("tor_texture");
		grassPlane.textures().add(torTex);
		grassPlane.textures().get(0).repeatU = true;
		grassPlane.textures().get(0).repeatV = true;

		grassPlane2.textures().add(torTex);
		grassPlane2.textures().get(0).repeatU = true;
		grassPlane2.textures().get(0).repeatV = true;

	}

	public void initSkyBox() {
		// Only the four side faces get the stage texture; the top and bottom keep whatever SkyBox
		// gives them.
		skyBox = new SkyBox(100, 2);
		skyBox.lightingEnabled(false);
		skyBox.normalsEnabled(false);
		context.scene.addChild(skyBox);
		// Same caching rule as the ground texture: built once per key, then reused.
		if (!Shared.textureManager().contains("sky_texture")) {
			Bitmap skyTexture;
			Bitmap temp = null;
			if (stage == Stage.RAINBOW) {
				temp = Utils.makeBitmapFromResourceId(context, R.drawable.sky2);
			} else if (stage == Stage.FOREST) {
				temp = Utils.makeBitmapFromResourceId(context, R.drawable.sky);
			} else if (stage == Stage.GRAVERY) {
				temp = Utils.makeBitmapFromResourceId(context, R.drawable.sky3);
			} else if (stage == Stage.WINTERLAND) {
				temp = Utils.makeBitmapFromResourceId(context, R.drawable.sky4);
			}
			
			skyTexture = Bitmap.createScaledBitmap(temp, 512, 512, true);
			Shared.textureManager().addTextureId(skyTexture, "sky_texture",
					false);
			skyTexture.recycle();
		}

		TextureVo skyTex = new TextureVo("sky_texture");
		skyBox.replaceTexture(SkyBox.Face.North, skyTex);
		skyBox.replaceTexture(SkyBox.Face.South, skyTex);
		skyBox.replaceTexture(SkyBox.Face.East, skyTex);
		skyBox.replaceTexture(SkyBox.Face.West, skyTex);

		skyBox.scale().z = 3.5f;
		skyBox.scale().y = 3.5f;
		skyBox.scale().x = 3.5f;
	}

	/**
	 * Needs initTrees to have run, since it writes into the existing spruce items.
	 */
	public void restartTreePositions() {
		spruce1.setPositionVector(new Vector3(20, tree_position_Y, -65));
		spruce2.setPositionVector(new Vector3(-26, tree_position_Y, -75));
		spruce3.setPositionVector(new Vector3(18, tree_position_Y, -96));
		spruce4.setPositionVector(new Vector3(-24, tree_position_Y, -105));
		spruce5.setPositionVector(new Vector3(18, tree_position_Y, -115));
		spruce6.setPositionVector(new Vector3(-24, tree_position_Y, -125));
	}

	/**
	 * Puts the unicorn back at the origin and re-seeds every object's start position. Jump hurdles
	 * get x in [0, 5), avoid hurdles and the bonbon x in (-5, 0], the cake x in [0, 5).
	 */
	public void restartPositions(Unicorn uni) {
		uni.position().setAll(0, 0, 0);
		skyBox.position().z = -1;
		grassPlane.position().z = 0;
		grassPlane2.position().z = 500;

		hurdleJump1.setPosition(new Number3d(random.nextFloat() * 5, -5, -100));
		hurdleAvoid1
				.setPosition(new Number3d(random.nextFloat() * -5, 0, -200));

		// WINTERLAND has no branch here, so its second jump hurdle keeps its last position.
		if (stage == Stage.GRAVERY) {
			hurdleJump2.setPosition(new Number3d(random.nextFloat() * 5, -10,
					-100));
		}
		
		if (stage == Stage.FOREST) {
			hurdleJump2.setPosition(new Number3d(random.nextFloat() * 5, -9,
					-100));
		}
		
		if (stage == Stage.RAINBOW) {
			hurdleJump2.setPosition(new Number3d(random.nextFloat() * 5,
					-5, -100));
		}
		
		// The avoid pair shares a spot, then the stage offsets from initHurdles are applied again.
		hurdleAvoid2.setPosition(hurdleAvoid1.getPosition());
		if (stage == Stage.RAINBOW) {
			hurdleAvoid1.getPosition().y -= 3f;
		}
		if (stage == Stage.GRAVERY) {
			hurdleAvoid1.getPosition().y -= 2f;
			hurdleAvoid2.getPosition().y -= 4f;
		}
		
		itemBonbon.setPosition(new Vector3(random.nextFloat() * -5, -2, -50));
		itemCake.setPosition(new Vector3(random.nextFloat() * 5, -3, -150));
		
		if (stage == Stage.FOREST || stage == Stage.GRAVERY) {
			restartTreePositions();
		}
		
		// Undoes the tilt CrushAction applies to the unicorn and the camera up axis.
		uni.rotation().x = -90f;
		uni.rotation().z = 90f;
		context.scene.camera().upAxis.x = 0;
	}

	private void reducePoints(Game game) {
		// nextInt(4) returns 0 to 3, so every call takes exactly one of 25, 50, 75 or 100 points.
		int punnish = random.nextInt(4);
		switch (punnish) {
		case 0:
			game.reducePOINTS(50);
			break;
		case 1:
			game.reducePOINTS(75);
			break;
		case 2:
			game.reducePOINTS(100);
			break;
		case 3:
			game.reducePOINTS(25);
			break;
		}
	}
	
	/**
	 * An item counts once the unicorn is more than one unit past it in z. If the lateral gap is
	 * under 3 it scores, and either way the item moves ahead. Example: bonbon at -50 with the
	 * unicorn at -51.5 gives 1.5 > 1; the item is then moved back by 200 minus one random in
	 * [0,20) plus another, so by somewhere in (180, 220), and gets a new x in [-5, 5).
	 */
	public void updateUniItemDependency(Unicorn uni, Game game) {
		if ((itemBonbon.getPosition().z - uni.position().z) > 1) {
			if (Math.abs(itemBonbon.getPosition().x
					- uni.position().x) < 3) {
				game.addPOINTS(100);
				try {
					// A failed post is ignored; the points are already added to the game.
					game.getHandler().post(
							new UpdateScoreViewAction(game.getContext(), 100));
				} catch (Exception e) {

				}
			}
			itemBonbon.getPosition().z -= 200 - random.nextFloat()
					* 20 + random.nextFloat()
					* 20;
			itemBonbon.getPosition().x = random.nextFloat()
					* 10 - 5;
		}
		
		if ((itemCake.getPosition().z - uni.position().z) > 1) {
			if (Math.abs(itemCake.getPosition().x
					- uni.position().x) < 3) {
				game.addPOINTS(200);
				try {
					game.getHandler().post(
							new UpdateScoreViewAction(game.getContext(), 200));
				} catch (Exception e) {

				}
			}
			itemCake.getPosition().z -= 200 - random.nextFloat()
					* 20 + random.nextFloat()
					* 20;
			itemCake.getPosition().x = random.nextFloat()
					* 10 - 5;
		}
	}

	/**
	 * The distances use the given hurdle and the unicorn's z shifted by 4. Crashing takes priority
	 * and only happens in ground states; otherwise a jump earns points by band: z under 0.5 with x
	 * under 1 gives 500, x in [1,2) gives 300, z in [0.5,0.7] with x in (2,3] gives 200, z in
	 * (0.7,1.5] with x in (3,8] gives 100.
	 */
	public void updateUniHurdleDependency(Unicorn uni, Game game, Hurdle hurdle) {
		if (uni == null) {
			return;
		}
		
		float z = Math.abs(uni.position().z - 4 - hurdle.getPosition().z);
		float x = Math.abs(uni.position().x - hurdle.getPosition().x);

		boolean crushed = false;

		if (validateCrushState(uni)) {
			// Both avoid hurdles are checked whichever hurdle was passed in.
			if (validateCrushPosition(uni, hurdleAvoid1, x, z)
					|| validateCrushPosition(uni, hurdleAvoid2, x, z)) {
				crushed = true;
			} 
		}
		if (crushed) {
			crushUnicorn(uni, game);
		} else if (uni.getState() == Unicorn.State.JUMP) {
			if (z >= 0.5f && z <= 0.7f && x > 2f && x <= 3f) {
				addPoints(game, 200);
			} else if (z >= 0f && z < 0.5f && x >= 1f && x < 2f) {
				addPoints(game, 300);
			} else if (z > 0.7f && z <= 1.5f && x > 3f && x <= 8f) {
				addPoints(game, 100);
			} else if (z >= 0f && z < 0.5f && x >= 0f && x < 1f) {
				addPoints(game, 500);
			}
			
		}
	}

	private void addPoints(Game game, int points) {
		game.addPOINTS(points);
		try {
			game.getHandler().post(
					new UpdateScoreViewAction(game
							.getContext(), points));
		} catch (Exception e) {

		}
	}

	/**
	 * JUMP and any state not listed here can never crash.
	 */
	private boolean validateCrushState(Unicorn uni) {
		if (uni.getState() == Unicorn.State.GALLOP
				|| uni.getState() == Unicorn.State.TURNING_LEFT
				|| uni.getState() == Unicorn.State.TURNING_BACK_FROM_LEFT
				|| uni.getState() == Unicorn.State.TURNING_RIGHT
				|| uni.getState() == Unicorn.State.TURNING_BACK_FROM_RIGHT) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * The first test reuses the x and z computed for the caller's hurdle, so when it holds it
	 * holds for both avoid hurdles. The second test measures this hurdle itself: a z gap under 1
	 * and a signed x gap strictly between -4 and 4.
	 */
	private boolean validateCrushPosition(Unicorn uni, Hurdle hurdle, float x, float z) {
		if (z < 1f && x <= 5f) {
			return true;
		}
		float za = Math.abs(uni.position().z - 4 - hurdle.getPosition().z);
		float collision = hurdle.getPosition().x - uni.position().x;
		if (za < 1f && collision < 4f && collision > -4f) {
			return true;
		}
		return false;
	}
	
	/**
	 * The state, life and points change at once; only the visual effects are posted to the
	 * handler.
	 */
	private void crushUnicorn(Unicorn uni, Game game) {
		uni.setState(Unicorn.State.CRUSH);
		uni.reduceLife();
		reducePoints(game);
		
		try {
			// Every step runs on the game handler, the first one included.
			game.getHandler().post(new CrushAction(uni, game));
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		try {
			// A score of 0 refreshes the displayed total after reducePoints without any extra
			// points.
			game.getHandler().post(
					new UpdateScoreViewAction(game.getContext(), 0));
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}
	
	/**
	 * Each tree is tested and moved on its own, so trees can recycle on different frames.
	 */
	public void updateTrees(Number3d uniPos) {
		if (spruce1.getModel().position().z - uniPos.z > min_tree_uni_dist) {
			spruce1.getModel().position().z += -tree_move_range;
		}
		if (spruce2.getModel().position().z - uniPos.z > min_tree_uni_dist) {
			spruce2.getModel().position().z += -tree_move_range;
		}
		if (spruce3.getModel().position().z - uniPos.z > min_tree_uni_dist) {
			spruce3.getModel().position().z += -tree_move_range;
		}
		if (spruce4.getModel().position().z - uniPos.z > min_tree_uni_dist) {
			spruce4.getModel().position().z += -tree_move_range;
		}
		if (spruce5.getModel().position().z - uniPos.z > min_tree_uni_dist) {
			spruce5.getModel().position().z += -tree_move_range;
		}
		if (spruce6.getModel().position().z - uniPos.z > min_tree_uni_dist) {
			spruce6.getModel().position().z += -tree_move_range;
		}
	}
	
	/**
	 * Runs every frame after draw. A hurdle more than one unit behind the unicorn moves ahead by
	 * 200 plus one random in [0,20) minus another, so its z drops by somewhere in (180, 220), and
	 * it gets a new x in [-5, 5).
	 */
	public void update(Number3d uniPos) {
		if (hurdleAvoid1.getPosition().z - uniPos.z > 1) {
			hurdleAvoid1.getPosition().z += -200 + random.nextFloat()
					* 20 - random.nextFloat()
					* 20;
			hurdleAvoid1.getPosition().x = random.nextFloat()
					* 10 - 5;
			// The second avoid hurdle follows the first, then gets the graveyard drop; a coin flip
			// then shows exactly one of the two.
			hurdleAvoid2.setPosition(hurdleAvoid1.getPosition());
			if (stage == Stage.GRAVERY) {
				hurdleAvoid2.getPosition().y -= 4f;
			}
			binaryRand = random.nextInt(2);
			if (binaryRand == 0) {
				hurdleAvoid1.getItem().getModel().isVisible(false);
				hurdleAvoid2.getItem().getModel().isVisible(true);
			} else if (binaryRand == 1) {
				hurdleAvoid1.getItem().getModel().isVisible(true);
				hurdleAvoid2.getItem().getModel().isVisible(false);
			}
		}

		if (hurdleJump1.getPosition().z - uniPos.z > 1) {
			hurdleJump1.getPosition().z += -200 + random.nextFloat()
					* 20 - random.nextFloat()
					* 20;
			hurdleJump1.getPosition().x = random.nextFloat()
					* 10 - 5;

			// The second jump hurdle follows the first with a per-stage drop: 4 in FOREST, 0 in
			// RAINBOW, 5 in GRAVERY. WINTERLAND leaves it where it was.
			if (stage == Stage.FOREST) {
				hurdleJump2.setPosition(hurdleJump1.getPosition());
				hurdleJump2.getPosition().y -= 4f;
			}
			
			if (stage == Stage.RAINBOW) {
				hurdleJump2.setPosition(hurdleJump1.getPosition());
			}
			
			if (stage == Stage.GRAVERY) {
				hurdleJump2.setPosition(hurdleJump1.getPosition());
				hurdleJump2.getPosition().y -= 5f;
			}

			binaryRand = random.nextInt(2);
			if (binaryRand == 0) {
				hurdleJump1.getItem().getModel().isVisible(false);
				hurdleJump2.getItem().getModel().isVisible(true);
			} else if (binaryRand == 1) {
				hurdleJump1.getItem().getModel().isVisible(true);
				hurdleJump2.getItem().getModel().isVisible(false);
			}
		}

		// This check is strictly greater than 500, so a plane exactly 500 behind stays put for
		// that frame.
		if ((grassPlane2.position().z - uniPos.z) > 500) {
			grassPlane2.position().z += -1000;
		}
		if ((grassPlane.position().z - uniPos.z) > 500) {
			grassPlane.position().z += -1000;
		}

		if (stage == Stage.FOREST || stage == Stage.GRAVERY) {
			updateTrees(uniPos);
		}
		
		itemBonbon.update();
		itemCake.update();
	}

	/**
	 * Posted after every score change. It runs its work on the first run only, then posts itself
	 * once more to the activity handler, where the second run only increments progress.
	 */
	public class UpdateScoreViewAction implements Runnable {

		private int progress = 0;
		private int score = 0;
		private UniRideActivity activity = null;

		/**
		 * Callers pass game.getContext(), which must therefore be a UniRideActivity.
		 */
		public UpdateScoreViewAction(UniRideActivity activity, int score) {
			this.progress = 0;
			this.score = score;
			this.activity = activity;
		}

		public void run() {
			if (progress == 0) {
				// Shows the game's running total read at run time, not the score passed in; that
				// value is only handed to playPoints.
				activity.getStatScore().setText(
						"" + activity.getGame().getPOINTS());
				activity.getStatScore().postInvalidate();
				activity.playPoints(score);
				activity.getHandler().post(this);
			}
			progress++;
		}
	}

	/**
	 * Crash animation. The first run is posted at once and the rest chain themselves: each run
	 * turns the unicorn's x and z rotation by -0.5 and the camera up axis x by -0.1. At 30 runs
	 * with 10 ms gaps that totals -15 degrees and -3.0, which restartPositions resets.
	 */
	public class CrushAction implements Runnable {
		private int progress = 0;
		private Unicorn unicorn = null;
		private Game game = null;

		public CrushAction(Unicorn uni, Game game) {
			this.progress = 0;
			this.unicorn = uni;
			this.game = game;
		}

		public void run() {
			unicorn.rotation().x -= 0.5f;
			unicorn.rotation().z -= 0.5f;
			context.scene.camera().upAxis.x -= 0.1;
			progress++;
			// progress reaches 30 on the thirtieth run, so exactly 29 delayed reposts follow the
			// first post.
			if (progress < 30) {
				game.getHandler().postDelayed(this, 10);
			}
		}
	}
	
	public SkyBox getSkyBox() {
		return skyBox;
	}

	/**
	 * Only the jump hurdles are exposed; the avoid pair is reached only inside this class.
	 */
	public Hurdle getHurdleJump1() {
		return hurdleJump1;
	}

	public Hurdle getHurdleJump2() {
		return hurdleJump2;
	}
}
