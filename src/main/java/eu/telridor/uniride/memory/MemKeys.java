/*
 * Holds preference key strings for the music, volume, sound and vibration settings, plus an ad API
 * key constant.
 */
package eu.telridor.uniride.memory;

public class MemKeys {
	public static final String KEY_MUSIC = "sett_00x11221101k";
	public static final String KEY_VOLUME_MUSIC = "sett_00x11221101";
	public static final String KEY_SOUND = "sett_00x22221102k";
	public static final String KEY_VOLUME_SOUND = "sett_00x22221102";
	public static final String KEY_VIBRATIONS = "sett_00x33221103";
	public static final String API_MOBFOX = "YOUR_MOBFOX_API_KEY";
}
