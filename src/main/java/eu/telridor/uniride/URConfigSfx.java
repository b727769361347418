/*
 * Relative asset paths for the game's two music tracks and its sound effects.
 */
package eu.telridor.uniride;

/**
 * Class for unicorn configuration
 */
public class URConfigSfx {

    //SFX PATH
    public static final String PATH_MUSIC_MENU = "music/music0.mp3";
    /**
     * Game music is a separate track from the menu music.
     */
    public static final String PATH_MUSIC_GAME = "music/music1.mp3";
    /**
     * The click sound is a WAV, while every other effect here is an MP3.
     */
    public static final String PATH_SOUND_CLICK = "sounds/click.wav";
    public static final String PATH_SOUND_GALLOP = "sounds/gallop.mp3";
    public static final String PATH_SOUND_JUMP = "sounds/jump.mp3";
    public static final String PATH_SOUND_FALL = "sounds/fall.mp3";
    public static final String PATH_SOUND_COLLECT_ITEM = "sounds/collect_item.mp3";
    /**
     * Three numbered ihaha variants. URResources holds one Sound field for each.
     */
    public static final String PATH_SOUND_IHAHA_1 = "sounds/ihaha1.mp3";
    public static final String PATH_SOUND_IHAHA_2 = "sounds/ihaha2.mp3";
    public static final String PATH_SOUND_IHAHA_3 = "sounds/ihaha3.mp3";
}
