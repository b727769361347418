/*
 * Starts the DirectTap SDK with the app key and fills caller-supplied layouts with its icon strip
 * or banner views. Each show method first checks connectivity and clears the layout when offline.
 * Otherwise it sizes the ad from the screen and swaps it in as the layout's only child. Every
 * method catches Exception and Error and only prints them, so ad failures never propagate.
 */
package eu.telridor.thirds.metaps;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.directtap.DirectTap;
import com.directtap.DirectTapBanner;
import com.directtap.DirectTapIcon;

import eu.telridor.dutils.network.NetworkController;
import eu.telridor.unicornride.R;

/**
 * Class for MetApsDirectTap
 */
public class MetApsDirectTap {

    private static final String KEY = "DIRECTTAP_APP_KEY_PLACEHOLDER";

    public static void init(Activity context) {

        try {
            DirectTap.Starter starter = new DirectTap.Starter(context, KEY);
            // Test mode is off, so the SDK runs against live ads.
            starter.setTestMode(false);
            starter.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }
    }

    public static void showSingleIcon(Activity context, ViewGroup iconLayout) {

        try {

            // Offline: any previous ad view is cleared and nothing is requested. A null layout is
            // tolerated.
            if (!NetworkController.hasNetwork(context)) {

                if (iconLayout != null) {
                    iconLayout.removeAllViews();
                }

                return;
            }

            // Width comes from display metrics and height from the icon_small dimension. If either
            // lookup throws, fallbacks of 320 px wide and 60 px tall are used.
            int myWidth;
            int iconHeigth;
            try {
                DisplayMetrics metrics = new DisplayMetrics();
                context.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                myWidth = metrics.widthPixels;
                iconHeigth = context.getResources().getDimensionPixelSize(R.dimen.icon_small);
            } catch (Exception exc) {
                exc.printStackTrace();
                myWidth = 320;
                iconHeigth = 60;
            }

            // Wide screens override the resource height. A widthPixels of 1080 gives 80 px, while
            // 720 keeps the icon_small value.
            if (myWidth >= 800) {
                iconHeigth = 80;
            }

            // A single icon with orientation 1, sized to iconHeigth.
            DirectTapIcon icon = new DirectTap.Icon(context)
                    .setIconSize(iconHeigth)
                    .setIconNumber(1)
                    .setIconOrientation(1).build();

            // Only this method forces the layout VISIBLE. The old child is removed before the new
            // icon is added.
            if (icon != null && iconLayout != null) {
                iconLayout.setVisibility(View.VISIBLE);
                iconLayout.removeAllViews();
                iconLayout.addView(icon);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }
    }

    public static void showIcons(Activity context, ViewGroup iconLayout) {

        try {

            if (!NetworkController.hasNetwork(context)) {

                if (iconLayout != null) {
                    iconLayout.removeAllViews();
                }

                return;
            }

            // Four icons by default. Wide screens raise this to five below.
            int myNumberOfIcons = 4;
            int myWidth;
            int iconHeigth;
            try {
                DisplayMetrics metrics = new DisplayMetrics();
                context.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                myWidth = metrics.widthPixels;
                iconHeigth = context.getResources().getDimensionPixelSize(R.dimen.icon_big);
            } catch (Exception exc) {
                exc.printStackTrace();
                myWidth = 320;
                iconHeigth = 80;
            }

            // At 800 px or wider, five icons at 110 px replace four icons at the icon_big size, or
            // at 80 px when the lookup threw.
            if (myWidth >= 800) {
                myNumberOfIcons = 5;
                iconHeigth = 110;
            }

            // Unlike showSingleIcon, this uses orientation 0 and leaves the layout's visibility
            // unchanged.
            DirectTapIcon icon = new DirectTap.Icon(context).setIconSize(iconHeigth).setIconNumber(myNumberOfIcons).setIconOrientation(0).build();

            if (icon != null && iconLayout != null) {
                iconLayout.removeAllViews();
                iconLayout.addView(icon);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }
    }

    /**
     * screenHeight comes from the caller rather than from display metrics.
     */
    public static void showBanner(Activity context, ViewGroup parent, final int screenHeight) {

        try {

            if (!NetworkController.hasNetwork(context)) {

                if (parent != null) {
                    parent.removeAllViews();
                }
                return;
            }

            DirectTapBanner banner;

            // Heights above 480 pick the large banner. For example, 800 gives LargeBanner, while
            // exactly 480 gives the standard Banner. Both stretch to screen width.
            if (screenHeight > 480) {
                banner = new DirectTap.LargeBanner(context).setBannerFitScreenWidth(true).build();
            } else {
                banner = new DirectTap.Banner(context).setBannerFitScreenWidth(true).build();
            }

            // A null banner or parent leaves the existing content in place.
            if (banner != null && parent != null) {
                parent.removeAllViews();
                parent.addView(banner);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }
    }
}
