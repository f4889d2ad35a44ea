// Stand-in for Badger's BadgeDrawable (berlin.volders:badger, not served here).
package berlin.volders.badger;

import android.graphics.drawable.Drawable;

/**
 * A drawable laid over a menu icon by Badger.
 */
public abstract class BadgeDrawable extends Drawable {

    public interface Factory<T extends BadgeDrawable> {
        T createBadge();
    }
}
