package com.dranotra.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lists the shop's logistic methods of a stuff, one row per method ("label price unit").
 */
public class StuffLogisticMethodView extends LinearLayout {

    /** The separator the presenter puts between two methods. */
    private static final String METHOD_SEPARATOR = " / ";

    public StuffLogisticMethodView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public StuffLogisticMethodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public StuffLogisticMethodView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * Shows the methods joined by " / " as one row each. Empty text leaves no rows.
     */
    public void setLogisticMethod(String logisticMethod) {
        removeAllViews();
        if (TextUtils.isEmpty(logisticMethod)) {
            return;
        }
        for (String method : TextUtils.split(logisticMethod, METHOD_SEPARATOR)) {
            TextView row = new TextView(getContext());
            row.setText(method);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
