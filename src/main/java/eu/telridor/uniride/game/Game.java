/*
 * Drives one run of the game. init builds and draws the World, builds the Unicorn and places the
 * camera. Then update is called once per frame: it moves the unicorn and sky box toward negative z
 * by the unicorn's speed, moves the camera with them, counts distance, plays sounds and lets the
 * World test hurdles and items. The State field gates movement, and only PLAY moves the scene;
 * every other state freezes it. Input methods post Runnables to the activity's handler. Each one
 * reposts itself every 10 ms, tilts the camera through upAxis.x and watches the unicorn's state so
 * that a newer action can cut an older one short.
 */
package eu.telridor.uniride.game;

import android.os.Handler;
import android.util.Log;

import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.uniride.URResources;
import eu.telridor.uniride.activity.UniRideActivity;

import java.util.Random;

import min3d.vos.Color4;
import min3d.vos.FogType;
import min3d.vos.Number3d;

public class Game {

	private Unicorn unicorn = null;
	private World world = null;

	/**
	 * Phase fed to Math.sin for a 0.1 unit vertical camera bob. It grows by 0.5 on each moving
	 * frame and goes back to 0 once it passes 360.
	 */
	private float ride_bounce = 0;

	/*
	 * Gather points
	 */
	private int POINTS = 0;

	/*
	 * Distance how far you ride in the game including jumping
	 */
	private int DISTANCE = 0;

	/**
	 * A handler for performing actions on the UI thread
	 */
	private Handler handler = null;

	/*
	 * Index of the randomly chosen unicorn sound
	 */
	private int uniSound = 0;

	/**
	 * Randomized play of various sounds
	 */
	private Random rnd = new Random();

	/**
	 * Starts as INIT, so update keeps the unicorn stopped until something sets PLAY.
	 */
	private State state = State.INIT;

	/**
	 * Current stage being played
	 */
	private Stage stage = null;

	private UniRideActivity context;

	public static enum Stage {
		FOREST, RAINBOW, GRAVERY, WINTERLAND
	}

	/**
	 * Stores the activity's handler in a field, but the input actions post through
	 * context.getHandler() rather than through this field.
	 */
	public Game(UniRideActivity context, Stage s) {
		this.context = context;
		setHandler(context.getHandler());

		this.setStage(s);
	}

	public static enum State {
		INIT, END, PLAY, PAUSED, CRUSHED
	}

	/**
	 * Leaves unicorn null, so update, initCamera and the input methods throw NullPointerException
	 * until init runs again.
	 */
	public void clear() {
		unicorn.clean();
		unicorn = null;
	}

	/**
	 * Called to initialize the game
	 */
	public void init() {
		// The world is built and drawn first and then the unicorn; initCamera reads the unicorn's
		// position, so it has to come after unicorn.init.
		this.world = new World(this.context, this.stage);
		this.world.draw();

		this.unicorn = new Unicorn(context);
		this.unicorn.init();

		initCamera();

		/*
		 * View distance and fog settings (fog itself is disabled)
		 */
		this.context.scene.camera().frustum.zFar(300);
		// Fog settings are filled in while fog stays off, so turning fog on here would give linear
		// fog from 60 to 140 units.
		this.context.scene.fogEnabled(false);
		this.context.scene.fogNear(60);
		this.context.scene.fogFar(140);
		this.context.scene.fogType(FogType.LINEAR);
		this.context.scene.fogColor(new Color4(1, 2, 3, 1));

		this.DISTANCE = 0;

	}

	/**
	 * Puts the eye 2 units behind the unicorn (+z) and about 2.3 units above it, bobbing by
	 * 0.1*sin(ride_bounce), and aims 4 units ahead at height 2. For example, a unicorn at
	 * (0,0,-100) with no bob gives an eye at (0,2.3,-98) looking at (0,2,-104).
	 */
	public void initCamera() {
		/*
		 * Camera position on the scene for unicorn
		 */
		this.context.scene.camera().position.x = this.unicorn.position().x;
		this.context.scene.camera().position.y = (float) (this.unicorn
				.position().y + 2.3f + 0.1 * Math.sin(ride_bounce));
		this.context.scene.camera().position.z = this.unicorn.position().z + 2;

		/*
		 * Camera target on the scene for unicorn
		 */
		this.context.scene.camera().target.x = this.unicorn.position().x;
		this.context.scene.camera().target.y = this.unicorn.position().y + 2;
		this.context.scene.camera().target.z = this.unicorn.position().z - 4;

	}

	/**
	 * Called to start the game
	 */
	public void startGame() {
		// Only calls unicorn.playGallop; the game state is left unchanged here.
		try {
			if (this.unicorn != null)
				this.unicorn.playGallop();
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Called to restart the game
	 */
	public void restartGame() {
		// Puts back positions, speed 1, 3 lives and zero counters, but sets INIT, so the run stays
		// frozen until the state is set to PLAY again.
		world.restartPositions(this.unicorn);
		this.setState(State.INIT);
		this.unicorn.setState(Unicorn.State.STAND);
		this.unicorn.setSpeed(1.0f);
		this.unicorn.setNumberOfLives(3);
		this.DISTANCE = 0;
		this.POINTS = 0;
	}

	/**
	 * Called before each animation frame
	 */
	public void update() {

		/*
		 * Get if user crushed
		 */
		if (this.unicorn.getState() == Unicorn.State.CRUSH)
			this.state = State.CRUSHED;

		// DISTANCE rises once for each frame whose rounded z is a multiple of 10. At speed 1,
		// starting from z 0, that is every tenth moving frame. At other speeds some multiples can
		// be skipped. While the unicorn stands still on such a z, the count rises every frame.
		if (Math.round(this.unicorn.position().z) % 10 == 0) {
			this.DISTANCE++;
		}

		// Gallop footstep every 20 units of z. It plays only once DISTANCE is above 1 and only
		// while the unicorn is neither jumping, crushed nor standing.
		if (Math.round(this.unicorn.position().z) % 20 == 0
				&& this.DISTANCE > 1
				&& this.unicorn.getState() != Unicorn.State.JUMP
				&& this.unicorn.getState() != Unicorn.State.CRUSH
				&& this.unicorn.getState() != Unicorn.State.STAND)
			DUtilsSfx.playSound(URResources.soundGallop, 1.3f,
					URResources.SOUNDS);

		// Every 200 units one of three neigh sounds is picked at random. nextInt(3) gives 0 to 2,
		// one for each case. On these frames the 20 unit footstep also plays, since 200 is a
		// multiple of 20.
		if (Math.round(this.unicorn.position().z) % 200 == 0
				&& this.DISTANCE > 1
				&& this.unicorn.getState() != Unicorn.State.JUMP
				&& this.unicorn.getState() != Unicorn.State.CRUSH
				&& this.unicorn.getState() != Unicorn.State.STAND) {

			uniSound = rnd.nextInt(3);

			switch (uniSound) {
			case 0:
				DUtilsSfx.playSound(URResources.soundIhaha1, 12,
						URResources.SOUNDS);
				break;
			case 1:
				DUtilsSfx.playSound(URResources.soundIhaha2, 12,
						URResources.SOUNDS);
				break;
			case 2:
				DUtilsSfx.playSound(URResources.soundIhaha3, 12,
						URResources.SOUNDS);
				break;

			}
		}

		// Every state except PLAY freezes the run: the unicorn is stopped on each frame and the
		// camera snapped back onto it.
		if (this.state == State.PAUSED || this.state == State.INIT
				|| this.state == State.END || this.state == State.CRUSHED) {

			this.unicorn.stop();
			this.initCamera();

		} else {

			this.unicorn.update();

			if (ride_bounce <= 360)
				ride_bounce += 0.5;
			else
				ride_bounce = 0;

			/*
			 * Move
			 */
			this.unicorn.position().z -= this.unicorn.getSpeed();

			/*
			 * Move Sky Box
			 */
			this.world.getSkyBox().position().z -= this.unicorn.getSpeed();

			/*
			 * Camera position on the scene for unicorn
			 */
			this.context.scene.camera().position.x = this.unicorn.position().x;
			// Same placement as initCamera, worked out again after the move so that the camera
			// follows this frame's z.
			this.context.scene.camera().position.y = (float) (this.unicorn
					.position().y + 2.3f + 0.1 * Math.sin(ride_bounce));
			this.context.scene.camera().position.z = this.unicorn.position().z + 2;

			/*
			 * Camera target on the scene for unicorn
			 */
			this.context.scene.camera().target.x = this.unicorn.position().x;
			this.context.scene.camera().target.y = this.unicorn.position().y + 2;
			this.context.scene.camera().target.z = this.unicorn.position().z - 4;

			// The world gets the unicorn position after the move, so it sees the new z.
			this.world.update(this.unicorn.position());

			// Hurdle and item checks run in every unicorn state except CRUSH and STAND. That
			// includes jumping and turning.
			if (this.unicorn.getState() != Unicorn.State.CRUSH
					&& this.unicorn.getState() != Unicorn.State.STAND) {

				/*
				 * Update if jump over is good
				 */
				this.world.updateUniHurdleDependency(this.unicorn, this,
						this.world.getHurdleJump1());

				// Both jump hurdles are tested on every frame. This Game is passed along, so the
				// World can reach its points and state through the public methods.
				this.world.updateUniHurdleDependency(this.unicorn, this,
						this.world.getHurdleJump2());

				/*
				 * Check if unicorn hits some items in the game
				 */
				this.world.updateUniItemDependency(this.unicorn, this);

			}

			/*
			 * Update distance display
			 */
			this.context.getHandler().post(new Runnable() {
				// The distance view is updated through a Runnable posted to the handler. DISTANCE
				// is read when the Runnable runs, not when it is posted.
				public void run() {

					context.getStatDistance().setText("" + DISTANCE);
					context.getStatDistance().invalidate();
				}
			});

		}

		/*
		 * Get if user crushed
		 */
		if (this.unicorn.getState() == Unicorn.State.CRUSH)
			this.state = State.CRUSHED;

	}

	/**
	 * Each call posts a new JumpAction with its own counter, so a second call during a jump starts
	 * a second sequence. Any exception from posting is dropped.
	 */
	public void performJumpAction() {

		try {
			this.context.getHandler().post(new JumpAction());
		} catch (Exception e) {
		}
	}

	public void performStopUni() {
		this.unicorn.stop();
	}

	public void performResumeUni() {
		this.unicorn.playGallop();
	}

	/**
	 * The TurnLeftAction constructor runs here, on the calling thread, and sets TURNING_LEFT at
	 * once. A running turn-back or right-turn loop sees this on its next tick and ends, and only
	 * the animation steps run later on the handler.
	 */
	public void performTurnLeft() {

		try {
			this.context.getHandler().post(new TurnLeftAction());
		} catch (Exception e) {
		}
	}

	public void performTurnBackFromLeft() {

		try {
			this.context.getHandler().post(new TurnBackFromLeftAction());
		} catch (Exception e) {
		}
	}

	public void performTurnRight() {

		try {
			this.context.getHandler().post(new TurnRightAction());
		} catch (Exception e) {
		}
	}

	public void performTurnBackFromRight() {

		try {
			this.context.getHandler().post(new TurnBackFromRightAction());
		} catch (Exception e) {
		}
	}

	/**
	 * Plays the jump start once, then reposts every 10 ms while the game is in PLAY and the mesh
	 * is on frames 30 to 36 and no turn has started. After that, the landing step resets the tilt,
	 * the height and the camera.
	 */
	public class JumpAction implements Runnable {

		/**
		 * Counts ticks; 0 marks the first run, which starts the jump.
		 */
		private int progress = 0;

		public JumpAction() {
			this.progress = 0;
		}

		public void run() {

			try {

				/*
				 * sound only once
				 */
				if (progress == 0) {
					DUtilsSfx.playSound(URResources.soundJump, 1.5f,
							URResources.SOUNDS);

					// The JUMP state keeps update from playing footsteps and neighs during the
					// jump.
					unicorn.setState(Unicorn.State.JUMP);
					unicorn.playJump();
				}
				progress++;

				Log.v("test", "JUMP SRED " + progress + "# iteration");

				// If the mesh has not reached frame 30 by the first tick, the else branch runs
				// straight away and the jump lands at once.
				if (state == State.PLAY
						&& (unicorn.getMesh().getCurrentFrame() >= 30 && unicorn
								.getMesh().getCurrentFrame() < 37)
						&& (unicorn.getState() != Unicorn.State.TURNING_LEFT && unicorn
								.getState() != Unicorn.State.TURNING_RIGHT))
					context.getHandler().postDelayed(this, 10);
				else {

					DUtilsSfx.playSound(URResources.soundJump, 1.5f,
							URResources.SOUNDS);

					// Levels the camera roll, even if a turn started during the jump.
					context.scene.camera().upAxis.x = 0f;

					// Height goes back to 0 and the camera y is worked out from it at once,
					// without waiting for the next update.
					unicorn.position().y = 0;

					context.scene.camera().position.y = (float) (unicorn
							.position().y + 2.3f + 0.1 * Math
							.sin(ride_bounce));

					// A turn begun during the jump keeps its state; otherwise the unicorn goes
					// back to GALLOP.
					if (unicorn.getState() != Unicorn.State.TURNING_LEFT
							&& unicorn.getState() != Unicorn.State.TURNING_RIGHT)
						unicorn.setState(Unicorn.State.GALLOP);
				}

			} catch (NullPointerException e) {
			}

		}
	};

	/**
	 * Rolls the camera left by 0.01 on upAxis.x per 10 ms tick, down to -0.25, for at most 25
	 * ticks. From level, 25 ticks bring it to about -0.25 and the end step sets it exactly. The
	 * loop ends early when a turn-back or a right turn sets the unicorn's state.
	 */
	public class TurnLeftAction implements Runnable {

		private int progress = 0;

		public TurnLeftAction() {
			unicorn.setState(Unicorn.State.TURNING_LEFT);
			this.progress = 0;
		}

		public void run() {

			if (progress == 0)
				unicorn.playTurnLeft();

			progress++;

			Log.v("test", "TURN LEFT SRED " + progress + "# iteration");

			if (context.scene.camera().upAxis.x > -0.25f)
				context.scene.camera().upAxis.x -= 0.01;

			if (progress < 25&& unicorn.getState() != Unicorn.State.TURNING_BACK_FROM_LEFT&& unicorn.getState() != Unicorn.State.TURNING_RIGHT&& unicorn.getState() != Unicorn.State.TURNING_BACK_FROM_RIGHT)
				context.getHandler().postDelayed(this, 10);
			else {

				context.scene.camera().upAxis.x = -0.25f;

				// Runs whether the loop finished or was cut short by another action, and the roll
				// is set to -0.25 in both cases.
				unicorn.playTurnedLeft();
			}

		}
	};

	/**
	 * Brings the camera back from a left roll by +0.01 per 10 ms tick for up to 25 ticks. It gives
	 * way if a new left or right turn sets the state.
	 */
	public class TurnBackFromLeftAction implements Runnable {

		private int progress = 0;

		public TurnBackFromLeftAction() {
			unicorn.setState(Unicorn.State.TURNING_BACK_FROM_LEFT);
			this.progress = 0;
		}

		public void run() {

			if (progress == 0)
				unicorn.playTurnBackFromLeft();

			progress++;

			Log.v("test", "TURN BACK FROM LEFT SRED " + progress
					+ "# iteration");

			if (context.scene.camera().upAxis.x < 0)
				context.scene.camera().upAxis.x += 0.01;

			if (progress < 25
					&& unicorn.getState() != Unicorn.State.TURNING_LEFT
					&& unicorn.getState() != Unicorn.State.TURNING_RIGHT)
				context.getHandler().postDelayed(this, 10);
			else {

				// Goes back to GALLOP only if no other action changed the state meanwhile, so a
				// turn that interrupted it keeps its state.
				if (unicorn.getState() == Unicorn.State.TURNING_BACK_FROM_LEFT) {

					unicorn.setState(Unicorn.State.GALLOP);
					unicorn.playGallop();

				}

				context.scene.camera().upAxis.x = 0f;
			}

		}
	};

	/**
	 * Mirror of TurnLeftAction toward +0.25. It gives way to a right turn-back or to any left
	 * action.
	 */
	public class TurnRightAction implements Runnable {

		private int progress = 0;

		public TurnRightAction() {
			unicorn.setState(Unicorn.State.TURNING_RIGHT);
			this.progress = 0;
		}

		public void run() {

			if (progress == 0)
				unicorn.playTurnRight();

			progress++;

			Log.v("test", "TURN RIGHT SRED " + progress + "# iteration");

			if (context.scene.camera().upAxis.x < 0.25f)
				context.scene.camera().upAxis.x += 0.01f;

			if (progress < 25
					&& unicorn.getState() != Unicorn.State.TURNING_BACK_FROM_RIGHT
					&& unicorn.getState() != Unicorn.State.TURNING_LEFT
					&& unicorn.getState() != Unicorn.State.TURNING_BACK_FROM_LEFT)
				context.getHandler().postDelayed(this, 10);
			else {

				context.scene.camera().upAxis.x = 0.25f;

				unicorn.playTurnedRight();
			}

		}
	};

	/**
	 * Mirror of TurnBackFromLeftAction for a right roll. It steps upAxis.x down to 0 and gives way
	 * to any new turn.
	 */
	public class TurnBackFromRightAction implements Runnable {

		private int progress = 0;

		public TurnBackFromRightAction() {
			unicorn.setState(Unicorn.State.TURNING_BACK_FROM_RIGHT);
			this.progress = 0;
		}

		public void run() {

			if (progress == 0)
				unicorn.playTurnBackFromRight();

			progress++;

			Log.v("test", "TURN BACK FROM RIGHT SRED " + progress
					+ "# iteration");

			if (context.scene.camera().upAxis.x > 0)
				context.scene.camera().upAxis.x -= 0.01;

			if (progress < 25
					&& unicorn.getState() != Unicorn.State.TURNING_LEFT
					&& unicorn.getState() != Unicorn.State.TURNING_RIGHT)
				context.getHandler().postDelayed(this, 10);
			else {

				if (unicorn.getState() == Unicorn.State.TURNING_BACK_FROM_RIGHT) {

					unicorn.setState(Unicorn.State.GALLOP);
					unicorn.playGallop();

				}

				context.scene.camera().upAxis.x = 0f;
			}

		}
	};

	public State getState() {
		return this.state;
	}

	public void setState(State state) {
		this.state = state;
	}

	public Unicorn getUnicorn() {
		return this.unicorn;
	}

	public World getWorld() {
		return this.world;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public int getPOINTS() {
		return POINTS;
	}

	public void setPoints(int p) {
		this.POINTS = p;
	}

	public void addPOINTS(int points) {
		POINTS += points;
	}

	/**
	 * Has no lower bound, so points can drop below zero.
	 */
	public void reducePOINTS(int p) {
		POINTS -= p;
	}

	public int getDISTANCE() {
		return DISTANCE;
	}

	public void setDISTANCE(int d) {
		this.DISTANCE = d;
	}

	public UniRideActivity getContext() {
		return context;
	}

	public Stage getStage() {
		return stage;
	}

	public void setStage(Stage stage) {
		this.stage = stage;
	}

}
