/*
 * Shows a grid of stuff items in a RecyclerView, where each row has an image, a price label, an
 * optional discount-percentage box and a sold-out state. setItems replaces the backing list and
 * redraws it. onBindViewHolder loads the image, calls checkPromotion to choose between a
 * promotional price and the normal price, then applies the stock state. ViewHolder keeps the row's
 * views and offers paired display and hide methods, so each bind resets whatever a recycled row
 * showed before. Row clicks go to an optional listener set through setOnItemClickListener.
 */
package com.dranotra.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranotra.R;
import com.dranotra.adapter.base.MultipleStateRecyclerAdapter;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.extensions.NumberExtensionsKt;
import com.dranotra.service.remote.response.Variation;
import com.dranotra.ui.model.HorizontalStuffModel;
import com.dranotra.ui.model.PromotionModel;
import com.dranotra.util.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MoreStuffListAdapter extends RecyclerView.Adapter<MoreStuffListAdapter.ViewHolder> {

	/**
	 * Owned by the adapter: setItems copies the caller's elements into it, so later changes to the
	 * caller's list are not seen until setItems runs again.
	 */
	private List<HorizontalStuffModel> mStuffs = new ArrayList<>();
	/**
	 * Optional; while it is null, row clicks do nothing.
	 */
	private MultipleStateRecyclerAdapter.OnItemClickListener mOnItemClickListener;

	@Override
	public int getItemCount() {
		return mStuffs.size();
	}

	@Override
	public MoreStuffListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_more_stuff_grid, parent, false);
		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final MoreStuffListAdapter.ViewHolder holder, final int position) {
		HorizontalStuffModel stuff = mStuffs.get(position);

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(position);
				}
			}
		});

		String stuffImage = stuff.getImageUrl();
		ImageViewExtensionsKt.loadStuff(holder.image, stuffImage, R.dimen.grid_stuff_image_size);

		// The price and discount box are settled before the stock state, so an out-of-stock row
		// keeps its discount box (dimmed) while its price view is hidden.
		checkPromotion(holder, stuff);

		// A total quantity of zero or below counts as out of stock. Both branches set every view
		// they touch, because a recycled row may carry the other state.
		if (stuff.getSumQuantity() <= 0) {
			holder.displayStuffOutOfStock();
		} else {
			holder.hideStuffOutOfStock();
		}
	}

	/**
	 * When the stuff has variations, only their promotions count and the stuff-level promotion is
	 * not read. The variation with the highest percentage among the enabled promotions drives the
	 * display. Without variations, the stuff-level promotion is used only when it is present and
	 * enabled. Every other case hides the discount box and shows the plain price.
	 */
	private void checkPromotion(ViewHolder holder, HorizontalStuffModel stuff){
		List<Variation> variationsHasPromotion = new ArrayList<>();
		List<Variation> variationsHasNoPromotion = new ArrayList<>();

		if (!stuff.getVariations().isEmpty()) {
			for (int i = 0; i < stuff.getVariations().size(); i++) {
				Variation variation = stuff.getVariations().get(i);
				PromotionModel promotion = variation.getPromotion();
				// A variation counts as promoted only when its promotion is non-null and enabled.
				if (promotion != null && promotion.getEnabled()) {
					variationsHasPromotion.add(variation);
				} else {
					variationsHasNoPromotion.add(variation);
				}
			}

			if (variationsHasPromotion.isEmpty()) {
				holder.hidePromotion();
				holder.displayNormalStuff(stuff);
			} else {
				// Highest percentage discount first
				Collections.sort(variationsHasPromotion, new Comparator<Variation>() {
					@Override
					public int compare(Variation v1, Variation v2) {
						int percent1 = 0, percent2 = 0;
						if (v1.getPromotion() != null && v1.getPromotion().getPercentageDiscount() != null){
							percent1 = v1.getPromotion().getPercentageDiscount();
						}
						if (v2.getPromotion() != null && v2.getPromotion().getPercentageDiscount() != null){
							percent2 = v2.getPromotion().getPercentageDiscount();
						}
						// Sorts in descending order. For example, 30 and 10 give 10 - 30 = -20, so
						// the 30% variation comes first. A variation with no percentage counts as
						// 0%, and Collections.sort keeps equal entries in their input order.
						return percent2 - percent1;
					}
				});

				// After the sort, index 0 holds the largest percentage.
				Variation v = variationsHasPromotion.size() - 1 >= 0 ? variationsHasPromotion.get(0) : null;
				if(v != null){
					// The crossed-out basis comes from the promotion, while the shown price is the
					// variation's own price truncated by the int cast, e.g. 149.9 becomes 149.
					double originPrice = v.getPromotion().getOriginalPrice();
					int discountPrice = (int)v.getPrice();
					int percent = 0;
					// An explicit percentage wins. Otherwise the percentage is derived by
					// flooring, e.g. a discount price of 25 on an original price of 100 gives 25.
					if (v.getPromotion() != null && v.getPromotion().getPercentageDiscount() != null){
						percent = v.getPromotion().getPercentageDiscount();
					} else if (v.getPromotion() != null){
						percent = (int) Math.floor(v.getPromotion().getDiscountPrice() / originPrice * 100);
					}
					holder.displayPromotion(originPrice, discountPrice, percent);
				}
			}
		} else {
			if (stuff.getPromotion() != null) {
				if (stuff.getPromotion().getEnabled()) {
					double stuffPrice = stuff.getPromotion().getDiscountPrice();;
					double originPrice = stuff.getPromotion().getOriginalPrice();
					int discountPrice = (int)(originPrice - stuffPrice);
					int percent = stuff.getPromotion().getPercentageDiscount() != null
							? stuff.getPromotion().getPercentageDiscount()
							: (int) Math.floor(stuffPrice / originPrice * 100);
					holder.displayPromotion(originPrice, discountPrice, percent);
				} else {
					holder.hidePromotion();
					holder.displayNormalStuff(stuff);
				}
			} else {
				holder.hidePromotion();
				holder.displayNormalStuff(stuff);
			}
		}
	}

	public void setOnItemClickListener(MultipleStateRecyclerAdapter.OnItemClickListener listener){
		mOnItemClickListener = listener;
	}

	/**
	 * Returns null instead of throwing for an out-of-range position such as -1 or the list size.
	 */
	public HorizontalStuffModel getItem(int position) {
		if (position < 0 || position >= mStuffs.size()) {
			return null;
		}
		return mStuffs.get(position);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		Context mContext;
		ImageView image;
		TextView textViewStuffPrice;
		TextView textViewSoldOut;

		LinearLayout layoutPercentageDiscount;
		TextView textViewDiscountPercent;

		private ViewHolder(View itemView) {
			super(itemView);
			// Kept only to resolve the colours used for the price background.
			mContext = itemView.getContext();
			image = (ImageView) itemView.findViewById(R.id.image);
			textViewStuffPrice = (TextView) itemView.findViewById(R.id.textview_stuff_price);
			textViewSoldOut = (TextView)itemView.findViewById(R.id.textview_sold_out);
			layoutPercentageDiscount = (LinearLayout) itemView.findViewById(R.id.layout_percentage_discount);
			textViewDiscountPercent = (TextView) itemView.findViewById(R.id.textview_discount_percet);
		}

		public void displayNormalStuff(HorizontalStuffModel stuff) {
			String stuffPrice = stuff.getPriceWithType();
			displayStuffPrice(stuffPrice);
			displayStuffPriceBlackColor();
		}

		/**
		 * Shows the discount box with the percent followed by a sign, e.g. 30 becomes "30%". It
		 * sets the price text to soldPrice as currency and turns the price background red.
		 */
		public void displayPromotion(double originPrice, int soldPrice, int percent) {
			String currencySoldPrice = NumberExtensionsKt.toCurrencyText(soldPrice, false);
			String currencyOriginPrice = NumberExtensionsKt.toCurrencyText(originPrice, false);

			displayBoxDiscountPercentage(String.valueOf(percent));
			displayStuffPrice(currencySoldPrice);
			displayStuffPriceRedColor();
		}

		/**
		 * Resets only the box and the colour. The price text is left to displayNormalStuff, which
		 * checkPromotion calls right after every call here.
		 */
		public void hidePromotion() {
			hideBoxDiscountPercentage();
			displayStuffPriceBlackColor();
		}

		/**
		 * Dims the image and the discount box to 70% opacity and swaps the price for the sold-out
		 * label. hideStuffOutOfStock restores full opacity and both visibilities.
		 */
		public void displayStuffOutOfStock(){
			textViewSoldOut.setVisibility(View.VISIBLE);
			textViewStuffPrice.setVisibility(View.GONE);
			image.setAlpha(0.7f);
			layoutPercentageDiscount.setAlpha(0.7f);
		}

		public void hideStuffOutOfStock(){
			textViewSoldOut.setVisibility(View.GONE);
			textViewStuffPrice.setVisibility(View.VISIBLE);
			image.setAlpha(1f);
			layoutPercentageDiscount.setAlpha(1f);
		}

		private void displayBoxDiscountPercentage(String percentage) {
			ViewUtil.setViewVisibility(layoutPercentageDiscount, View.VISIBLE);
			textViewDiscountPercent.setText(percentage + "%");
		}

		private void hideBoxDiscountPercentage() {
			ViewUtil.setViewVisibility(layoutPercentageDiscount, View.GONE);
		}

		private void displayStuffPriceRedColor(){
			textViewStuffPrice.setBackgroundColor(mContext.getResources().getColor(R.color.dranotra_red));
		}

		private void displayStuffPriceBlackColor(){
			textViewStuffPrice.setBackgroundColor(
					ContextCompat.getColor(mContext, R.color.gray_dark));
		}

		private void displayStuffPrice(String price){
			textViewStuffPrice.setText(price);
		}
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void clear() {
		mStuffs.clear();
		notifyDataSetChanged();
	}

	/**
	 * Clears the old rows before copying, so a null list fails in addAll after the rows have
	 * already been removed.
	 */
	public void setItems(List<HorizontalStuffModel> stuffs) {
		mStuffs.clear();
		mStuffs.addAll(stuffs);
		notifyDataSetChanged();
	}
}
