/*
 * Supplies a spinner with a fixed set of logistic providers, each a key paired with a display
 * name. The static list feeds both the adapter rows and the static getProviderName lookup, while
 * getSelectedPosition maps a stored key back to a spinner position. getView and getDropDownView
 * share createView and differ only in the framework layout they inflate.
 */
package com.dranotra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dranotra.ui.fragment.purchase.model.LogisticProvider;

import java.util.Arrays;
import java.util.List;

public class LogisticProviderAdapter extends ArrayAdapter<LogisticProvider> {

    /**
     * Built with Arrays.asList, so the list is fixed-size: adding to or removing from this adapter
     * throws UnsupportedOperationException. The last entry is the fallback that
     * getSelectedPosition chooses.
     */
    public static final List<LogisticProvider> LOGISTIC_PROVIDERS = Arrays.asList(
            new LogisticProvider("ThailandPost", "Thailand Post"),
            new LogisticProvider("KerryExpress", "Kerry Express"),
            new LogisticProvider("TNT", "TNT"),
            new LogisticProvider("PickUp", "PickUp"),
            new LogisticProvider("", "Others")
    );
    private LayoutInflater mInflater;

    public LogisticProviderAdapter(Context context) {
        super(context, 0, LOGISTIC_PROVIDERS);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Linear search over the static list, independent of any adapter instance; "KerryExpress"
     * gives "Kerry Express", an unknown key such as "DHL" comes back unchanged, and a null key
     * returns null.
     */
    public static String getProviderName(String key) {
        for (int i = 0, size = LOGISTIC_PROVIDERS.size(); i < size; i++) {
            LogisticProvider provider = LOGISTIC_PROVIDERS.get(i);
            if (provider.getKey().equals(key)) {
                return provider.getName();
            }
        }
        return key;
    }

    public int getSelectedPosition(String logisticProvider) {
        int count = getCount();
        // Defaults to the last entry, so a key with no match selects "Others"; for example
        // "KerryExpress" gives 1 and "Foo" gives 4.
        int selectPosition = count - 1;

        for (int position = 0; position < count; position++) {
            if (getItem(position).getKey().equals(logisticProvider)) {
                selectPosition = position;
                break;
            }
        }
        return selectPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View createView(int position, View convertView, ViewGroup parent, int resId) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(resId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LogisticProvider provider = getItem(position);
        holder.textView.setText(provider.getName());
        return convertView;
    }

    static class ViewHolder {
        public TextView textView;

        public ViewHolder(View view) {
            // Both framework spinner layouts expose their TextView as android.R.id.text1, so one
            // holder serves either layout.
            textView = view.findViewById(android.R.id.text1);
        }
    }
}
