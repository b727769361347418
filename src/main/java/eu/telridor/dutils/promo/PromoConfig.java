package eu.telridor.dutils.promo;

import eu.telridor.dutils.sfx.Sound;

/**
 * Look and sound of the grid that PromoCreator builds.
 */
public interface PromoConfig {
	Sound getItemClickSound();

	boolean isSoundEnabled();

	float getItemClickSoundVolume();

	int getProductLayoutRes();

	int getProductImageViewRes();

	int getProductTitleTextViewRes();

	int getGridGravity();

	int getGridStrechMode();

	int getGridScrollBarStyle();

	int getGridNumberColumns();

	/**
	 * The margin, height and width of an item are the screen width divided by these factors.
	 */
	float getGridElemMarginFactor();

	float getGridElemHeigthFactor();

	float getGridElemWidthFactor();
}
