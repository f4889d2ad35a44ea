/*
 * Text view that centers its text and applies a fixed link color and circle background drawable,
 * set in every constructor through init.
 */
package com.dranotra.ui.widget;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.dranotra.R;

public class CircleTextView extends AppCompatTextView {

    public CircleTextView(Context context) {
        super(context);
        init();
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after the parent constructor, so these values replace any text color, gravity or
     * background given in XML attributes.
     */
    private void init() {

        setGravity(Gravity.CENTER);
        setTextColor(ResourcesCompat.getColor(this.getResources(), R.color.dranotra_link, null));
        setBackgroundResource(R.drawable.bg_textview_circle);
    }
}
