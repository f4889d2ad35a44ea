// Stand-in for Flipboard's IntentPickerSheetView (com.flipboard:bottomsheet-commons, not served here).
package com.flipboard.bottomsheet.commons;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A sheet with a title over a grid of the activities that resolve the intent (those the filter
 * includes) followed by the mixins. Tapping an entry reports it to the listener.
 */
public class IntentPickerSheetView extends LinearLayout {

    private final Intent mIntent;
    private final OnIntentPickedListener mListener;
    private final GridView mGridView;
    private Filter mFilter;
    private List<ActivityInfo> mMixins = Collections.emptyList();
    private final List<ActivityInfo> mItems = new ArrayList<>();

    public IntentPickerSheetView(Context context, Intent intent, String title, OnIntentPickedListener listener) {
        super(context);
        mIntent = intent;
        mListener = listener;
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        addView(titleView);

        mGridView = new GridView(context);
        mGridView.setNumColumns(4);
        mGridView.setAdapter(new Adapter());
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mListener.onIntentPicked(mItems.get(position));
            }
        });
        addView(mGridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFilter(Filter filter) {
        mFilter = filter;
    }

    public void setMixins(List<ActivityInfo> mixins) {
        mMixins = mixins;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mItems.clear();
        PackageManager pm = getContext().getPackageManager();
        for (ResolveInfo resolveInfo : pm.queryIntentActivities(mIntent, 0)) {
            ActivityInfo info = new ActivityInfo(resolveInfo.loadIcon(pm),
                    resolveInfo.loadLabel(pm).toString(),
                    new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            if (mFilter == null || mFilter.include(info)) {
                mItems.add(info);
            }
        }
        // Resolved entries stay in the order PackageManager returns them, with the mixins appended
        // after them; the library instead sorts the list with a sort method that compares labels
        // by default, and this stub has no sort method.
        mItems.addAll(mMixins);
        ((BaseAdapter) mGridView.getAdapter()).notifyDataSetChanged();
    }

    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public ActivityInfo getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int size = Math.round(48 * context.getResources().getDisplayMetrics().density);
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(getItem(position).icon);
            cell.addView(icon, new LayoutParams(size, size));
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER_HORIZONTAL);
            label.setText(getItem(position).label);
            cell.addView(label);
            return cell;
        }
    }

    public interface OnIntentPickedListener {
        void onIntentPicked(ActivityInfo activityInfo);
    }

    public interface Filter {
        boolean include(ActivityInfo info);
    }

    /**
     * One entry of the sheet: an activity given by its component, with an icon and a label.
     */
    public static class ActivityInfo {

        public final Drawable icon;
        public final String label;
        public final ComponentName componentName;

        public ActivityInfo(Drawable icon, String label, Context context, Class<?> clazz) {
            this(icon, label, new ComponentName(context, clazz.getName()));
        }

        ActivityInfo(Drawable icon, String label, ComponentName componentName) {
            this.icon = icon;
            this.label = label;
            this.componentName = componentName;
        }

        /**
         * A copy of the intent aimed at this entry's component.
         */
        public Intent getConcreteIntent(Intent intent) {
            Intent concreteIntent = new Intent(intent);
            concreteIntent.setComponent(componentName);
            return concreteIntent;
        }
    }
}
