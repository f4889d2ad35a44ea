// Stand-in for Badger's BadgeShape (berlin.volders:badger, not served here).
package berlin.volders.badger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;

/**
 * The badge outline. Its region is scale times the smaller side of the icon high, aspectRatio
 * times that wide, placed in the icon's bounds by gravity.
 */
public abstract class BadgeShape {

    private final float mScale;
    private final float mAspectRatio;
    private final int mGravity;

    protected BadgeShape(float scale, float aspectRatio, int gravity) {
        mScale = scale;
        mAspectRatio = aspectRatio;
        mGravity = gravity;
    }

    void computeRegion(Rect bounds, int layoutDirection, Rect region) {
        int height = Math.round(Math.min(bounds.width(), bounds.height()) * mScale);
        int width = Math.round(height * mAspectRatio);
        Gravity.apply(mGravity, width, height, bounds, region, layoutDirection);
    }

    protected abstract void onDraw(Canvas canvas, Rect region, Paint paint);
}
