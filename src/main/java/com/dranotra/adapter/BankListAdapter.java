/*
 * Shows a list of saved bank entries, each row with a numbered heading, a three-line summary and a
 * delete button whose visibility follows a single flag. Rows are recycled through a ViewHolder
 * kept in the row's tag. Each bind writes the current position into the delete button's tag. The
 * adapter is the button's click listener, so it reads that position back and passes it to the
 * registered delete callback.
 */
package com.dranotra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranotra.R;
import com.dranotra.ui.model.BankModel;

import java.util.ArrayList;
import java.util.List;

public class BankListAdapter extends BaseAdapter implements View.OnClickListener {
    public interface OnClickDeleteBank {
        void onClickDeleteBank(View view, int position);
    }

    private Context mContext;
    private List<BankModel> mItems;

    private OnClickDeleteBank mDeleteBankListener;
    /**
     * When false, every row's delete button is GONE. A change only shows on the next bind, because
     * setCanDelete does not refresh the list.
     */
    private boolean mCanDelete;

    private static class ViewHolder {
        TextView labelView;
        TextView valueView;
        TextView deleteButton;

        public ViewHolder(View view) {
            labelView = (TextView) view.findViewById(R.id.form_label);
            valueView = (TextView) view.findViewById(R.id.form_value);
            deleteButton = (TextView) view.findViewById(R.id.bank_delete);
        }
    }

    public BankListAdapter(Context context) {
        mContext = context;
        mItems = new ArrayList<>();
    }

    public void setCanDelete(boolean canDelete) {
        mCanDelete = canDelete;
    }

    /**
     * Replaces rather than appends: the old list is dropped and a fresh copy of the input is kept,
     * so later changes to the caller's list do not reach the adapter.
     */
    public void addItems(List<BankModel> items) {
        mItems = new ArrayList<>();
        mItems.addAll(items);

        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made through it reach the adapter directly.
     */
    public List<BankModel> getItems() {
        return mItems;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public BankModel getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        BankModel model = getItem(position);
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_purchase_bank_row, parent, false);

            holder = new ViewHolder(convertView);

            // Set only when the row is inflated. Recycled rows keep this listener, and the
            // position tag below is rewritten on each bind so clicks report the current row.
            holder.deleteButton.setOnClickListener(this);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Numbering is one-based: position 0 gives the bank-name string followed by " 1".
        String label = String.format("%s %s", mContext.getString(R.string.purchase_bank_name), position + 1);
        String value = String.format("%s\n%s\n%s", model.getBank(), model.getNumber(), model.getName());
        holder.labelView.setText(label);
        holder.valueView.setText(value);
        holder.deleteButton.setTag(R.id.tag_position_key, position);
        holder.deleteButton.setVisibility(mCanDelete ? View.VISIBLE : View.GONE);

        return convertView;
    }

    @Override
    public void onClick(View view) {
        // The tag is read before the id check. This works because the delete button is the only
        // view given this listener, and getView always sets its position tag.
        int position = (int) view.getTag(R.id.tag_position_key);
        if (view.getId() == R.id.bank_delete) {
            if (null != mDeleteBankListener) {
                mDeleteBankListener.onClickDeleteBank(view, position);
            }
        }
    }

    public void setOnClickDeleteBank(OnClickDeleteBank listener) {
        mDeleteBankListener = listener;
    }
}
