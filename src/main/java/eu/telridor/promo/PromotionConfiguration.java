/*
 * Returns a fixed promo setup for the PromoConfig consumer. Only the click sound and its on/off
 * switch come from the constructor. The layout and view ids point at this app's resources. The
 * grid settings are constant numbers whose meaning depends on how the consumer applies them.
 */
package eu.telridor.promo;

import eu.telridor.dutils.promo.PromoConfig;
import eu.telridor.dutils.sfx.Sound;
import eu.telridor.unicornride.R;

public class PromotionConfiguration implements PromoConfig {

    private boolean isSoundEnabled;
    private Sound sound;

    public PromotionConfiguration(boolean isSoundEnabled, Sound sound) {

        this.isSoundEnabled = isSoundEnabled;
        this.sound = sound;
    }


    @Override
    public Sound getItemClickSound() {
        return sound;
    }

    @Override
    public boolean isSoundEnabled() {
        return isSoundEnabled;
    }

    @Override
    public float getItemClickSoundVolume() {
        // Click volume is fixed at full scale and ignores any stored volume setting.
        return 1f;
    }

    @Override
    public int getProductLayoutRes() {
        return R.layout.promo_product_elem;
    }

    @Override
    public int getProductImageViewRes() {
        return R.id.icon;
    }

    @Override
    public int getProductTitleTextViewRes() {
        return R.id.name;
    }

    @Override
    public int getGridGravity() {
        // Gravity, stretch mode and scroll bar style all return the raw int 1, which the
        // PromoConfig consumer interprets.
        return 1;
    }

    @Override
    public int getGridStrechMode() {
        return 1;
    }

    @Override
    public int getGridScrollBarStyle() {
        return 1;
    }

    @Override
    public int getGridNumberColumns() {
        // Two columns per grid row.
        return 2;
    }

    @Override
    public float getGridElemMarginFactor() {
        // Margin, height and width factors are plain multipliers or divisors, and the consumer
        // decides which.
        return 20f;
    }

    @Override
    public float getGridElemHeigthFactor() {
        return 2.1f;
    }

    @Override
    public float getGridElemWidthFactor() {
        return 2.35f;
    }
}
