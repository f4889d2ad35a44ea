/*
 * Static helpers for Android views. They fix a ListView's height to the summed heights of its
 * rows, collect a view tree breadth-first, set text only when it is non-empty, and switch
 * visibility between VISIBLE and GONE.
 */
package com.dranotra.util;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ViewUtil {

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();

        if (adapter == null) {
            return;
        }

        // Sums padding and every row's measured height, then adds one divider between each pair of
        // rows; e.g. 8+8 padding, three 40px rows and a 2px divider give 16+120+2*2=140.
        int totalHeight = listView.getPaddingTop() + listView.getPaddingBottom();
        int width = listView.getWidth();
        // Rows may be at most as wide as the list; a list not yet laid out has width 0.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);

        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row view is created fresh from the adapter, so every call costs one getView per
            // item.
            View listItem = adapter.getView(i, null, listView);

            if (listItem != null) {
                listItem.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // A height spec of 0 is UNSPECIFIED, letting each row take its full natural
                // height.
                listItem.measure(widthSpec, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int dividerHeight = listView.getDividerHeight();

        // Math.max keeps the divider count at 0 for an empty adapter.
        params.height = totalHeight + dividerHeight * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    public static List<View> getAllChildren(View v) {
        // A plain view comes back as a one-element list of itself.
        if (!(v instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<>();

            viewArrayList.add(v);
            return viewArrayList;
        }

        ArrayList<View> result = new ArrayList<>();
        ViewGroup vg = (ViewGroup) v;
        List<View> currentViews = new ArrayList<>();

        currentViews.add(vg);

        // Breadth-first: the root comes first, then each level in child order; e.g. a root with
        // children A (holding X) and B yields root, A, B, X.
        while (!currentViews.isEmpty()) {
            View child = currentViews.remove(0);

            result.add(child);

            if (!(child instanceof ViewGroup))
                continue;

            ViewGroup group = (ViewGroup) child;
            int childCount = group.getChildCount();

            for (int i = 0; i < childCount; i++)
                currentViews.add(group.getChildAt(i));
        }

        return result;
    }

    public static void setTextIfExist(TextView textView, String text) {
        // Null or empty text leaves the view's current text unchanged.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    public static void setViewVisibility(View v, int visibility) {
        int currentVisibility = v.getVisibility();

        // Only GONE-to-VISIBLE and VISIBLE-to-GONE changes are applied; INVISIBLE requests, and
        // any request on a view that is currently INVISIBLE, are ignored.
        if (ViewUtil.isShowView(visibility, currentVisibility) || ViewUtil.isHideView(visibility, currentVisibility))
            v.setVisibility(visibility);
    }

    private static boolean isShowView(int visibility, int currentVisibility) {
        return View.VISIBLE == visibility && currentVisibility == View.GONE;
    }

    private static boolean isHideView(int visibility, int currentVisibility) {
        return View.GONE == visibility && currentVisibility == View.VISIBLE;
    }

}
