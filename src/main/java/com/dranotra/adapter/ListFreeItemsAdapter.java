/*
 * Lists redeemable coupons in pages. Each page of Coupon responses is converted to CouponModel and
 * appended, and getItemView binds the title, point cost, two-line description and first cover
 * image. Row 0 is treated as a notice row: every field is hidden and it takes no clicks, so the
 * entry at position 0 is never shown as a coupon. All other rows store their position under
 * tag_position_key, and onClick passes that position to the row listener.
 */
package com.dranotra.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranotra.R;
import com.dranotra.adapter.base.EndlessRemoteAdapter;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.service.remote.response.Coupon;
import com.dranotra.ui.model.CouponModel;
import com.dranotra.ui.widget.EllipsizingTextView;
import com.dranotra.util.Lists;

import java.util.ArrayList;
import java.util.List;

public class ListFreeItemsAdapter extends EndlessRemoteAdapter<List<Coupon>> implements View.OnClickListener {
    private final Context mContext;
    private List<CouponModel> mCoupons;
    private OnClickRowListener mRowListener;

    public ListFreeItemsAdapter(Context context) {
        // Uses the same page-size resource as the follower list.
        super(context, R.integer.page_size_follow);
        mContext = context;
        mCoupons = new ArrayList<>();
    }

    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < mCoupons.size()) {
            return mCoupons.get(position);
        }

        return null;
    }

    @Override
    public void addItems(List<Coupon> coupons) {
        // A null or empty page adds nothing but still triggers a redraw.
        if (coupons != null && coupons.size() > 0) {
            mCoupons.addAll(Lists.transform(coupons, new CouponModel.TransformModelFn()));
        }

        notifyDataSetChanged();
    }

    @Override
    public void clearItems() {
        // Empties the list without notifying; the next addItems call, which always notifies,
        // refreshes the view.
        mCoupons.clear();
    }

    @Override
    public int getItemCount() {
        return mCoupons.size();
    }

    @Override
    public View getItemView(int position, View view, ViewGroup parent) {
        CouponModel couponModel = mCoupons.get(position);

        if (view == null) {
            view = View.inflate(mContext, R.layout.activity_free_items_row, null);

            ViewHolder holder = new ViewHolder();
            holder.row = (RelativeLayout) view.findViewById(R.id.free_item_row);
            holder.cover = (ImageView) view.findViewById(R.id.free_item_cover);
            holder.title = (TextView) view.findViewById(R.id.free_item_title);
            holder.point = (TextView) view.findViewById(R.id.free_item_point);
            holder.description = (EllipsizingTextView) view.findViewById(R.id.free_item_description);
            view.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) view.getTag();

        // Cleared on every bind so that neither kind of row keeps a cover from the row the view
        // was recycled from.
        holder.cover.setImageDrawable(null);

        // Notice Row
        if (position == 0) {
            // Removing the listener stops a recycled coupon row from staying clickable once it is
            // reused as the notice row.
            holder.row.setOnClickListener(null);
            holder.cover.setVisibility(View.GONE);
            holder.title.setVisibility(View.GONE);
            holder.point.setVisibility(View.GONE);
            holder.description.setVisibility(View.GONE);
        } else {
            holder.title.setText(couponModel.getTitle());
            holder.title.setVisibility(View.VISIBLE);
            // The point count is inserted as text into the point string resource.
            holder.point.setText(mContext.getString(R.string.point, String.valueOf(couponModel.getPoint())));
            holder.point.setVisibility(View.VISIBLE);
            holder.description.setText(couponModel.getDescription());
            holder.description.setMaxLines(2);
            holder.description.setVisibility(View.VISIBLE);

            holder.row.setOnClickListener(this);
            holder.row.setTag(R.id.tag_position_key, position);

            holder.cover.setVisibility(View.VISIBLE);
            // Only the first cover is shown, so a coupon with an empty cover list throws here.
            ImageViewExtensionsKt.loadStuff(holder.cover, couponModel.getCovers().get(0), R.dimen.free_item_list_image_width);
        }

        return view;
    }

    @Override
    public void onClick(@NonNull View v) {
        // Only coupon rows set this tag and this listener, so the tag is present whenever this
        // runs.
        int position = (int) v.getTag(R.id.tag_position_key);

        if (v.getId() == R.id.free_item_row && mRowListener != null) {
            mRowListener.onClickRowView(v, position);
        }
    }

    public void setOnClickRowView(OnClickRowListener listener) {
        this.mRowListener = listener;
    }

    public interface OnClickRowListener {
        public void onClickRowView(View v, int position);
    }

    private static class ViewHolder {
        public ImageView cover;
        public TextView title;
        public TextView point;
        public EllipsizingTextView description;
        public RelativeLayout row;
    }
}
