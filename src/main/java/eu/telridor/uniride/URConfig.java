/*
 * App-wide constants: package name, the settings and high-score storage names, a debug flag copied
 * from Ride, and an ad delay of 36 hours (129,600,000 ms).
 */
package eu.telridor.uniride;

import eu.telridor.Ride;

/**
 * Class for application configuration
 */
public class URConfig {

    public static final String PACKAGE = "eu.telridor.unicornride";

    public static final String SETTINGS = "ride_game_settings";
    public static final String HIGHSCORE = "ride_high_scores";

    public static final boolean DEBUG = Ride.DEBUG;

    // ADS
    public static final int ADS_DELAY = (3600 * 1000) * 36;
}
