/*
 * RecyclerView adapter built on MultipleStateRecyclerAdapter that lists Facebook pages with a
 * name, a category and a logo, and forwards row taps with their position. getViewResourceId names
 * the row layout, and onCreateViewHolder wraps the inflated row in a ViewHolder that caches its
 * child views. onBindViewHolder fills those views for each account and tags the row with its
 * position, which onClick reads back.
 */
package com.dranotra.adapter;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranotra.R;
import com.dranotra.adapter.base.MultipleStateRecyclerAdapter;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.service.remote.response.FacebookAccount;

public class FacebookPageListAdapter extends MultipleStateRecyclerAdapter<FacebookAccount,
  FacebookPageListAdapter.ViewHolder> implements View.OnClickListener {

  private OnClickPageListener mListener;

  public interface OnClickPageListener {
    public void onClickPage(View view, int position);
  }

  @Override
  protected ViewHolder onCreateViewHolder(View view) {
    return new ViewHolder(view);
  }

  @Override
  protected void onBindViewHolder(ViewHolder viewHolder, FacebookAccount account, int position) {
    String name = account.getName();
    String category = account.getCategory();
    // getPicture() is dereferenced directly, so every bound account must carry a picture object.
    String avatar = account.getPicture().getUrl();

    viewHolder.pageName.setText(name);
    viewHolder.pageCategory.setText(category);
    // The position tag is refreshed on every bind because holders are recycled; onClick reads it
    // back under the same key.
    viewHolder.pageItem.setTag(R.id.tag_position_key, position);
    viewHolder.pageItem.setOnClickListener(this);
    // The logo is loaded from the picture URL through the crop variant of the ImageView extension.
    ImageViewExtensionsKt.loadImageCrop(viewHolder.logoImage, avatar);
  }

  @Override
  public void onClick(View view) {
    int position = (int) view.getTag(R.id.tag_position_key);
    switch (view.getId()) {
      case R.id.page_item:
        if (mListener != null) {
          mListener.onClickPage(view, position);
        }
        break;
    }
  }

  public void setOnClickPage(OnClickPageListener listener) {
    this.mListener = listener;
  }

  @Override
  protected int getViewResourceId() {
    return R.layout.activity_list_facebook_page_row;
  }

  static class ViewHolder extends MultipleStateRecyclerAdapter.ViewHolder {
    LinearLayout pageItem;
    ImageView logoImage;
    TextView pageName;
    TextView pageCategory;
    ImageView indicator;

    public ViewHolder(View view) {
      super(view);
      pageItem = (LinearLayout) getViewById(R.id.page_item);
      logoImage = (ImageView) getViewById(R.id.page_logo);
      pageName = (TextView) getViewById(R.id.page_name);
      pageCategory = (TextView) getViewById(R.id.page_category);
      indicator = (ImageView) getViewById(R.id.arrow);
    }

    /**
     * Looks up children inside this holder's itemView only.
     */
    private View getViewById(@IdRes int id) {
      return itemView.findViewById(id);
    }
  }
}
