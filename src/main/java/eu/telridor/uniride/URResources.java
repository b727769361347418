package eu.telridor.uniride;

import eu.telridor.dutils.sfx.Music;
import eu.telridor.dutils.sfx.Sound;

/**
 * Class for mapping global application resources
 */
public class URResources {

    /**
     * Zero until assigned at runtime, so anything dividing by these must run after they are set.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    /**
     * Starts at 1.0 so scaling by it has no effect before it is set.
     */
    public static float screenDpi = 1.0f;

    // Sound and music volume
    public static float VOLUME_SOUNDS = 0.75f;
    /**
     * Both volumes start at 0.75, below the 1f used for promotion clicks.
     */
    public static float VOLUME_MUSIC = 0.75f;

    // Sound and Music enabled or disabled
    public static boolean MUSIC = true;
    public static boolean SOUNDS = true;
    /**
     * Vibration starts off while music and sounds start on.
     */
    public static boolean VIBRATIONS = false;

    // Musics global
    public static Music musicMenu = null;
    /**
     * Null until loaded. Check for null before playing.
     */
    public static Music musicGame1 = null;

    // Sounds global
    public static Sound soundGallop = null;
    public static Sound soundJump = null;
    public static Sound soundFall = null;
    public static Sound soundCollectItem = null;
    public static Sound soundIhaha1 = null;
    public static Sound soundIhaha2 = null;
    public static Sound soundIhaha3 = null;

    public static Sound soundClick = null;
}
