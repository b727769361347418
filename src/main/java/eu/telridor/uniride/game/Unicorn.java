/*
 * Wraps the player's animated 3D unicorn mesh. init loads the model, adds it to the renderer's
 * scene and must run before update, which reads the mesh without a null check. The play methods
 * start named animation clips. Callers set the State through setState; each update then checks
 * whether ghost mode has expired, restarts the gallop on certain frames, raises speed at some
 * depths, logs the state and moves sideways while turning. Lives, speed and the ghost-mode timing
 * fields are plain values that callers read and change through accessors.
 */
package eu.telridor.uniride.game;

import android.content.Context;
import android.util.Log;

import eu.telridor.unicornride.R;
import eu.telridor.uniride.components.Model3D;

import min3d.animation.AnimationObject3d;
import min3d.core.RendererActivity;
import min3d.vos.Number3d;

public class Unicorn {

    /**
     * Only callers change this, through setState; update reads it to log and, for the two TURNING_
     * states, to shift the mesh along x.
     */
    public enum State {

        STAND,
        GALLOP,
        TURNING_LEFT,
        TURNING_BACK_FROM_LEFT,
        TURNING_RIGHT,
        TURNING_BACK_FROM_RIGHT,
        JUMP, CRUSH
    }

    public static enum Unicorns {

        SOLDIER_BABY,
        SOLDIER_TEEN,
        SOLDIER_ADULT,
        HIPSTER_BABY,
        HIPSTER_TEEN,
        HIPSTER_ADULT,
        ROCKMAN_BABY,
        ROCKMAN_TEEN,
        ROCKMAN_ADULT,
        JOLERO_BABY,
        JOLERO_TEEN,
        JOLERO_ADULT,
        BASIC_BABY,
        BASIC_TEEN,
        BASIC_ADULT,
        SWEET_BABY,
        SWEET_TEEN,
        SWEET_ADULT,
        EMO_BABY,
        EMO_TEEN,
        EMO_ADULT
    }
    private AnimationObject3d uniMesh;
    private State state = Unicorn.State.STAND;
    private int numberOfLives = 3;
    private float speed = 1f;
    private float agility = 1f;
    private boolean ghostMode = false;
    /**
     * Milliseconds of wall-clock time that ghost mode lasts, measured from ghostModeInitTime.
     */
    private int ghostModeTimeLimit = 5000;
    private int ghostModeRegenerationTime = 500;
    /**
     * Wall-clock milliseconds. Nothing here sets it, so a caller enabling ghost mode must also set
     * this, or the default of zero makes the next check switch it off.
     */
    private long ghostModeInitTime = 0;
    private RendererActivity context;

    /**
     * Throws ClassCastException unless given a RendererActivity, whose scene init later uses.
     */
    public Unicorn(Context context) {
        this.context = (RendererActivity) context;
    }

    public AnimationObject3d getMesh() {
        return uniMesh;
    }

    /**
     * Builds and returns a new mesh without storing it or adding it to the scene; init does both.
     */
    public AnimationObject3d loadUnicorn(Unicorns uniType) {
        AnimationObject3d uniMesh;
        if (uniType == Unicorns.BASIC_BABY || uniType == Unicorns.BASIC_TEEN) {
            uniMesh = Model3D.loadModel(context, "head_basic_teen", 38,
                    R.drawable.head_basic_teen_tex, 0.5f, 0.5f, true);
        } else {
            uniMesh = Model3D.loadModel(context, "head_basic_teen", 38,
                    R.drawable.head_basic_teen_tex, 0.5f, 0.5f, true);
        }
        return uniMesh;
    }

    /**
     * Needs init first, since uniMesh is null until then.
     */
    public void clean() {
        uniMesh.clear();
    }

    /**
     * Resets only lives; speed, state and ghost mode keep their values from before.
     */
    public void init() {

        this.numberOfLives = 3;

        this.uniMesh = loadUnicorn(Unicorns.BASIC_TEEN);

        this.uniMesh.rotation().z = 90f;

        // The mesh renders only once it is a child of the activity's scene.
        context.scene.addChild(uniMesh);
        uniMesh.setFps(12);
    }

    /**
     * Looping clips (run, left, right) repeat, while start_, end_ and jump clips play once; a
     * NullPointerException is swallowed, so these calls do nothing before init.
     */
    public void playGallop() {
        try {
            uniMesh.play("run", true);
        } catch (NullPointerException e) {
        }
    }

    public void playTurnLeft() {
        try {
            uniMesh.play("start_left", false);
        } catch (NullPointerException e) {
        }
    }

    public void playTurnedLeft() {
        try {
            uniMesh.play("left", true);
        } catch (NullPointerException e) {
        }
    }

    public void playTurnBackFromLeft() {
        try {
            uniMesh.play("end_left", false);
        } catch (NullPointerException e) {
        }
    }

    public void playTurnRight() {
        try {
            uniMesh.play("start_right", false);
        } catch (NullPointerException e) {
        }
    }

    public void playTurnedRight() {
        try {
            uniMesh.play("right", true);
        } catch (NullPointerException e) {
        }
    }

    public void playTurnBackFromRight() {
        try {
            uniMesh.play("end_right", false);
        } catch (NullPointerException e) {
        }
    }

    public void playJump() {
        try {
            uniMesh.play("jump", false);
        } catch (NullPointerException e) {
        }
    }

    public void stop() {
        try {
            uniMesh.stop();
        } catch (NullPointerException e) {
        }
    }

    /**
     * Only ever switches ghost mode off. Example: init time 10000, limit 5000; at 15000 the
     * elapsed 5000 is not greater, so it stays on, and at 15001 it ends.
     */
    public void validateGhostMode() {
        if (ghostMode) {
            long currTime = System.currentTimeMillis();

            if ((currTime - ghostModeInitTime) > ghostModeTimeLimit) {
                this.ghostMode = false;
            }
        }
    }

    public void update() {

        validateGhostMode();

        // Get Current frame
        int fr = this.uniMesh.getCurrentFrame();
        // Switch back to the gallop loop on these frames
        if ((fr == 21) || (fr == 29) || (fr == 37)) {
            playGallop();
        }

        // Adds 0.02 on every update whose rounded z is a multiple of 20, zero included, so several
        // frames near z 40 (for example 39.6 or 40.4) each add to it. The compound assignment
        // narrows the double sum back to float.
        if ((Math.round(uniMesh.position().z) % 20) == 0) {
            this.speed += 0.02;
        }

        if (this.state == State.TURNING_LEFT) {
            Log.v("test", "turn left");
        }

        if (this.state == State.TURNING_BACK_FROM_LEFT) {
            Log.v("test", "turn back from left");
        }

        if (this.state == State.TURNING_RIGHT) {
            Log.v("test", "turn right");
        }

        if (this.state == State.TURNING_BACK_FROM_RIGHT) {
            Log.v("test", "turn back from right");
        }

        if (this.state == State.STAND) {
            Log.v("test", "stand");
        }

        if (this.state == State.GALLOP) {
            Log.v("test", "gallop");
        }

        if (this.state == State.CRUSH) {
            Log.v("test", "crush");
        }

        if (this.state == State.JUMP) {
            Log.v("test", "jump");
        }

        // With agility 1 each step is 0.4. The bound is tested before the move, so x can pass -13
        // by up to one step, for example from -12.8 to -13.2, before stopping; the right turn
        // mirrors this at 13.
        if (this.state == State.TURNING_LEFT && this.uniMesh.position().x > -13) {
            this.uniMesh.position().x -= (0.3f + (agility * 0.1f));
        }

        if (this.state == State.TURNING_RIGHT && this.uniMesh.position().x < 13) {
            this.uniMesh.position().x += (0.3f + (agility * 0.1f));
        }
    }

    public Number3d position() {
        return uniMesh.position();
    }

    public Number3d rotation() {
        return uniMesh.rotation();
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public int getNumberOfLives() {
        return numberOfLives;
    }

    public void setNumberOfLives(int n) {
        this.numberOfLives = n;
    }

    /**
     * Floors at zero, so calling it with no lives left keeps 0.
     */
    public void reduceLife() {
        if (this.numberOfLives > 0) {
            this.numberOfLives--;
        }
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean isGhostMode() {
        return ghostMode;
    }

    /**
     * Records no start time; pair it with setGhostModeInitTime.
     */
    public void setGhostMode(boolean ghostMode) {
        this.ghostMode = ghostMode;
    }

    public long getGhostModeInitTime() {
        return ghostModeInitTime;
    }

    public void setGhostModeInitTime(long ghostModeInitTime) {
        this.ghostModeInitTime = ghostModeInitTime;
    }

    public int getGhostModeTimeLimit() {
        return ghostModeTimeLimit;
    }

    public void setGhostModeTimeLimit(int ghostModeTimeLimit) {
        this.ghostModeTimeLimit = ghostModeTimeLimit;
    }

    public int getGhostModeRegenerationTime() {
        return ghostModeRegenerationTime;
    }

    public void setGhostModeRegenerationTime(int ghostModeRegenerationTime) {
        this.ghostModeRegenerationTime = ghostModeRegenerationTime;
    }
}
