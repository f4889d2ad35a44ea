/*
 * Shows shipping addresses in a recycler list and marks the one held in mSelectedItem with its
 * radio button. The adapter is the click listener for each row's views: every bind stores the row
 * position in a tag, and onClick dispatches on the view id. Tapping the address text or the radio
 * button makes that row selected, which notifies so all radio buttons rebind, and then tells the
 * listener. Tapping delete only reports the row and whether it is the selected one.
 * addShippingList adds addresses and then picks the selection by id, and remove drops the
 * selection when its address is removed.
 */
package com.dranotra.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dranotra.R;
import com.dranotra.adapter.base.MultipleStateRecyclerAdapter;
import com.dranotra.ui.model.ShippingModel;

import java.util.List;

public class ShippingAdapter extends MultipleStateRecyclerAdapter<ShippingModel, ShippingAdapter.ViewHolder>
        implements View.OnClickListener {

    /**
     * Listener of user interactions to shipping adapter
     */
    public interface OnClickListener {
        /**
         * Fire when user select a shipping item
         * @param shipping
         */
        void onClickShippingItem(ShippingModel shipping);
        /**
         * Fire when user click delete item
         * @param shipping
         * @param isDefaultAddress
         */
        void onClickDeleteShipping(ShippingModel shipping, boolean isDefaultAddress);
    }

    /**
     * Looks up the radio button, the address text and the delete icon once per holder.
     */
    public static class ViewHolder extends MultipleStateRecyclerAdapter.ViewHolder {
        RadioButton radioButton;
        TextView shippingAddress;
        ImageView deleteButton;

        public ViewHolder(View itemView) {
            super(itemView);
            radioButton = (RadioButton) itemView.findViewById(R.id.shipping_radio_btn);
            shippingAddress = (TextView) itemView.findViewById(R.id.shipping_address);
            deleteButton = (ImageView) itemView.findViewById(R.id.shipping_address_delete_button);
        }
    }

    /**
     * Bind compares rows to this value with equals, while remove and delete use isEqual.
     */
    private ShippingModel mSelectedItem;

    private OnClickListener mClickListener;

    @Override
    protected ViewHolder onCreateViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public View getEmptyView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_empty_address, parent, false);
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, ShippingModel data, int position) {
        // Listeners and position tags are set on every bind because holders are recycled across
        // positions.
        viewHolder.itemView.setOnClickListener(this);
        viewHolder.radioButton.setOnClickListener(this);
        viewHolder.shippingAddress.setOnClickListener(this);
        viewHolder.deleteButton.setOnClickListener(this);

        viewHolder.itemView.setTag(R.id.tag_position_key, position);
        viewHolder.radioButton.setTag(R.id.tag_position_key, position);
        viewHolder.shippingAddress.setTag(R.id.tag_position_key, position);
        viewHolder.deleteButton.setTag(R.id.tag_position_key, position);

        // Checked only for a row equal to the selected address. Every other row is unchecked,
        // which clears state left over from a recycled holder.
        viewHolder.radioButton.setChecked(data.equals(mSelectedItem));
        viewHolder.shippingAddress.setText(data.getFullAddress(true));
    }

    @Override
    public void onClick(View view) {
        // All four views get this tag in onBindViewHolder. A view whose id matches none of the
        // cases is ignored.
        int position = (int) view.getTag(R.id.tag_position_key);
        switch (view.getId()) {
            case R.id.shipping_address:
                onClickShippingItem(position);
                break;
            case R.id.shipping_address_delete_button:
                onClickDeleteShipping(position);
                break;
            case R.id.shipping_radio_btn:
                onClickShippingItem(position);
                break;
        }
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.row_setting_shipping_item;
    }

    @Override
    public boolean remove(ShippingModel shipping) {
        // The selection is cleared whenever the given address isEqual to it, whatever the base
        // returns.
        boolean result = super.remove(shipping);
        if (mSelectedItem != null && mSelectedItem.isEqual(shipping)) {
            mSelectedItem = null;
        }
        return result;
    }

    /**
     * Selection is updated before the listener runs, so getSelectedItem already returns the tapped
     * address inside the callback.
     */
    private void onClickShippingItem(int position) {
        ShippingModel shipping = getItem(position);
        setSelectedItem(shipping);
        if (mClickListener != null) {
            mClickListener.onClickShippingItem(shipping);
        }
    }

    private void onClickDeleteShipping(int position) {
        // Nothing is removed here; the listener decides. isDefaultAddress is true only when this
        // row is the selected one.
        final ShippingModel shipping = getItem(position);
        if (mClickListener != null) {
            boolean isDefaultAddress = mSelectedItem != null && mSelectedItem.isEqual(shipping);
            mClickListener.onClickDeleteShipping(shipping, isDefaultAddress);
        }
    }

    private ShippingModel findSelectedItem(String shippingId) {
        // Returns the first address whose id equals shippingId, or null if none does.
        // TextUtils.equals treats two nulls as equal, so a null id matches an address that has no
        // id.
        List<ShippingModel> shippings = getItems();
        if (shippings.size() > 0) {
            for (ShippingModel shipping : shippings) {
                if (TextUtils.equals(shippingId, shipping.getId())) {
                    return shipping;
                }
            }
        }
        return null;
    }

    public ShippingModel getSelectedItem() {
        return mSelectedItem;
    }

    private void setSelectedItem(ShippingModel shipping) {
        mSelectedItem = shipping;
        notifyDataSetChanged();
    }

    /**
     * Set List shipping address
     * @param shippingList
     * @param selectedAddressId
     */
    public void addShippingList(List<ShippingModel> shippingList, String selectedAddressId) {
        // If no added address matches selectedAddressId, the selection becomes null, replacing any
        // earlier one.
        addAll(shippingList);
        setSelectedItem(findSelectedItem(selectedAddressId));
    }

    public void setOnClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

}
