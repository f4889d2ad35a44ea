/*
 * Spinner adapter for string options that keeps a trailing hint entry, drawn in its own colour but
 * left out of the count.
 */
package com.dranotra.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dranotra.R;

import java.util.ArrayList;
import java.util.List;

public class DefaultSpinnerAdapter extends ArrayAdapter<String> {

  private LayoutInflater mInflater;
  private Resources mResources;
  private List<String> mItems;

  public DefaultSpinnerAdapter(Context context, int resource, List<String> objects) {
    super(context, resource, objects);
    mInflater = LayoutInflater.from(context);
    mResources = context.getResources();
    // mItems is a new list holding the options followed by the hint, so the hint is added here and
    // not to the list passed to the superclass.
    mItems = new ArrayList<>();
    mItems.addAll(objects);
    mItems.add("Please Select Size");
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    return getCustomView(position, convertView, parent);
  }

  public View getCustomView(int position, View convertView, ViewGroup parent) {
    // A fresh view is inflated on every call; convertView is not reused.
    TextView view = (TextView) mInflater.inflate(android.R.layout.simple_spinner_item, parent, false);
    view.setText(mItems.get(position));
    // The last index of mItems is the hint, coloured blue_light; real options use gray_light.
    if (position == getItemSize() - 1) {
      view.setTextColor(mResources.getColor(R.color.blue_light));
    } else {
      view.setTextColor(mResources.getColor(R.color.gray_light));
    }
    return view;
  }

  private int getItemSize() {
    return mItems.size();
  }

  @Override
  public int getCount() {
    // Example: options S, M and L give mItems a size of 4 and a count of 3, so the hint at index 3
    // lies outside the counted range.
    return getItemSize() > 0 ? getItemSize() - 1 : 0;
  }

}
