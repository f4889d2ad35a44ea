// Stand-in for Badger (berlin.volders:badger, not served here).
package berlin.volders.badger;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.MenuItem;

/**
 * Puts a badge over a menu item's icon.
 */
public final class Badger {

    private Badger() {
    }

    /**
     * Replaces the item's icon by a LayerDrawable of the icon and a new badge, and returns the
     * badge. An icon badged before keeps only its original drawable under the new badge.
     */
    public static <T extends BadgeDrawable> T sett(MenuItem item, BadgeDrawable.Factory<? extends T> factory) {
        Drawable icon = item.getIcon();
        if (icon instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) icon;
            if (layers.getNumberOfLayers() == 2 && layers.getDrawable(1) instanceof BadgeDrawable) {
                icon = layers.getDrawable(0);
            }
        }
        T badge = factory.createBadge();
        item.setIcon(new LayerDrawable(new Drawable[]{icon, badge}));
        return badge;
    }
}
