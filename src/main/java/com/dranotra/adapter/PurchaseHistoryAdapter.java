/*
 * Binds order rows for a purchase or selling history on top of MultipleStateRecyclerAdapter, which
 * gets the row layout from getViewResourceId, its holders from onCreateViewHolder and its empty
 * view from getEmptyView. The mIsSeller flag, set through setIsSeller, decides which party of each
 * order is shown, the status text and colour, and which empty layout is inflated, so it needs to
 * be set before rows or the empty view are built.
 */
package com.dranotra.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotra.R;
import com.dranotra.adapter.base.MultipleStateRecyclerAdapter;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.extensions.NumberExtensionsKt;
import com.dranotra.ui.model.CartUserModel;
import com.dranotra.ui.model.ImageModel;
import com.dranotra.ui.model.OrderModel;
import com.dranotra.ui.model.OrderStuffModel;

public class PurchaseHistoryAdapter extends MultipleStateRecyclerAdapter<OrderModel, PurchaseHistoryAdapter.ViewHolder> {
	/**
	 * Defaults to false, which gives the buyer's view.
	 */
	private boolean mIsSeller;

	public void setIsSeller(boolean isSeller) {
		mIsSeller = isSeller;
	}

	@Override
	protected void onBindViewHolder(ViewHolder viewHolder, OrderModel item, final int position) {
		// Get number of net speciesStuff
		int netSpeciesStuff = item.getStuffList().size();
		View itemView = viewHolder.itemView;
		Resources res = itemView.getResources();
		// The plural form is chosen from the number of entries in the order's stuff list, not from
		// their summed quantities, e.g. 3 entries gives the form for 3.
		String netSpeciesStuffText = res.getQuantityString(R.plurals.cart_total_stuff_short, netSpeciesStuff,
				netSpeciesStuff);
		// The shown last-update text is the order's creation date formatted with the pattern
		// dd/MM/yyyy.
		String lastUpdate = res.getString(R.string.last_update, item.getCreatedDate("dd/MM/yyyy"));

		// If the user logs in and is shop manager (MyShop), show the customer avatar (if it is SELLING HISTORY),
		// Otherwise the user will see seller avatar (if it is PURCHASING HISTORY)
		CartUserModel counterparty;
		// A seller sees the customer's avatar and name, and a buyer sees the seller's logo and
		// name.
		if (mIsSeller) {
			counterparty = item.getCustomer();
			// Customer avatars and shop logos go through different loaders but share the micro
			// avatar size.
			ImageViewExtensionsKt.loadAvatar(viewHolder.imageviewShopLogo,
					counterparty.getAvatar(), R.dimen.avatar_size_micro);

		} else {
			counterparty = item.getSeller();
			ImageViewExtensionsKt.loadShopLogo(viewHolder.imageviewShopLogo,
					counterparty.getLogo(), R.dimen.avatar_size_micro);
		}

		OrderStuffModel stuff = item.getFirstStuff();
		// For an order with no first stuff the URL is null, and loadStuff is still called with it
		// instead of being skipped.
		String imageStuffUrl = stuff == null ? null : stuff.getPath().getImageWithSize(ImageModel.ImageSize.STUFF_240);
		ImageViewExtensionsKt.loadStuff(viewHolder.imageviewStuffImage, imageStuffUrl, R.dimen.item_thumb_size_medium);


		viewHolder.textviewShopName.setText(counterparty.getName());
		viewHolder.textviewNetPrice.setText(NumberExtensionsKt.getCurrencyText(item.getNetPrice(), false));
		viewHolder.textviewNetQuantity.setText(netSpeciesStuffText);
		viewHolder.textviewLastUpdate.setText(lastUpdate);
		viewHolder.textviewStatus.setText(item.getOrderStatusText(mIsSeller));
		// The status colour resource depends on mIsSeller, just as the status text does.
		viewHolder.textviewStatus.setTextColor(res.getColor(item.getOrderStatusTextColor(mIsSeller)));
	}

	@Override
	protected ViewHolder onCreateViewHolder(View itemView) {
		return new ViewHolder(itemView);
	}

	@Override
	protected int getViewResourceId() {
		return R.layout.row_purchase_history;
	}

	/**
	 * Looks up each row view once, when the holder is built.
	 */
	public static class ViewHolder extends MultipleStateRecyclerAdapter.ViewHolder {
		ImageView imageviewShopLogo;
		ImageView imageviewStuffImage;
		TextView textviewShopName;
		TextView textviewNetPrice;
		TextView textviewNetQuantity;
		TextView textviewLastUpdate;
		TextView textviewStatus;

		public ViewHolder(View itemView) {
			super(itemView);

			imageviewShopLogo = (ImageView) itemView.findViewById(R.id.imageview_shop_logo);
			imageviewStuffImage = (ImageView) itemView.findViewById(R.id.imageview_stuff);
			textviewShopName = (TextView) itemView.findViewById(R.id.textview_shop_name);
			textviewNetPrice = (TextView) itemView.findViewById(R.id.textview_net_price);
			textviewNetQuantity = (TextView) itemView.findViewById(R.id.textview_net_quantity);
			textviewLastUpdate = (TextView) itemView.findViewById(R.id.textview_last_update);
			textviewStatus = (TextView) itemView.findViewById(R.id.textview_status);
		}
	}

	@Override
	public View getEmptyView(ViewGroup parent) {
		// Reads mIsSeller each time, so changing the flag affects only empty views inflated
		// afterwards.
		int layoutId = (mIsSeller ? R.layout.view_empty_selling_history : R.layout.view_empty_purchase_history);
		return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
	}
}
