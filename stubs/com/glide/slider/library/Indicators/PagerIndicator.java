// Stand-in for GlideSlider's PagerIndicator (com.github.firdausmaulan:GlideSlider, not served here).
package com.glide.slider.library.Indicators;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per slide; the current slide's dot is opaque.
 */
public class PagerIndicator extends LinearLayout {

    public enum IndicatorVisibility {
        Visible, Invisible
    }

    public PagerIndicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void show(int count, int current) {
        removeAllViews();
        int size = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Dots are always 8 dp and white, half transparent when not selected, while the real
            // indicator takes colour, shape and size from attributes.
            dot.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            View view = new View(getContext());
            view.setBackground(dot);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            addView(view, params);
        }
    }
}
