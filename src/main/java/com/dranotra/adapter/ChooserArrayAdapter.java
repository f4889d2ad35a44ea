/*
 * Lists installed apps by package name, showing each app's label and icon instead of the raw name.
 * The base ArrayAdapter builds the row and puts the package string into the given text view.
 * getView then asks the PackageManager for the app's label and icon and writes them over it.
 */
package com.dranotra.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotra.R;

import java.util.List;

public class ChooserArrayAdapter extends ArrayAdapter<String> {

    private PackageManager mPm;
    private int mTextViewResourceId;
    private List<String> mPackages;

    public ChooserArrayAdapter(Context context, int resource, int textViewResourceId, List<String> packages) {
        super(context, resource, textViewResourceId, packages);

        mPm = context.getPackageManager();
        mTextViewResourceId = textViewResourceId;
        // This is the same list passed to the base adapter, so positions here match the rows it
        // builds.
        mPackages = packages;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        TextView textView = (TextView) view.findViewById(mTextViewResourceId);
        ImageView imageView = (ImageView) view.findViewById(R.id.icon);

        String packageName = mPackages.get(position);
        try {
            ApplicationInfo info = mPm.getApplicationInfo(packageName, 0);

            CharSequence title = mPm.getApplicationLabel(info);
            Drawable icon = mPm.getApplicationIcon(packageName);

            textView.setText(title);
            imageView.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e) {
            imageView.setImageDrawable(null);
            e.printStackTrace();
        }

        return view;
    }
}
