/*
 * Shows remote-paged stuffs as a grid built from list rows: each adapter row packs up to
 * mColumnCount StuffModel cells, and getItemView maps a row position to stuff indexes starting at
 * position * mColumnCount. Each cell's root and checkbox carry their stuff index as a tag. This
 * adapter is their shared click listener and uses that tag to find the stuff. In checkbox mode the
 * selected stuff ids live in mCheckedStuffIds, capped at six and toggled by both cell and checkbox
 * clicks. Images load at the cell's measured size, deferred to the first layout when the cell has
 * no size yet.
 */
package com.dranotra.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotra.R;
import com.dranotra.adapter.base.EndlessRemoteAdapter;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.util.AppUtil;
import com.dranotra.util.Lists;

import java.util.ArrayList;
import java.util.List;

public class MarketStuffListToGridAdapter extends EndlessRemoteAdapter implements View.OnClickListener {

    /**
     * This is the number of cells in the row layout and the length of every holder array; a column
     * count above it would index past those arrays in getItemView.
     */
    protected static final int DEFAULT_COLUMN_COUNT = 3;

    protected int mColumnCount = DEFAULT_COLUMN_COUNT;
    protected boolean mIsShowPrice, mIsShowCheckbox;

    protected List<StuffModel> mStuffs = new ArrayList<>();
    /**
     * Selected stuff ids in click order. They are kept by id rather than position, so removeStuff
     * and clearItems neither shift nor drop them.
     */
    protected ArrayList<String> mCheckedStuffIds = new ArrayList<>();

    private OnItemStuffClickListener mItemStuffClickListener;
    private OnItemCheckboxClickListener mItemCheckboxClickListener;

    public MarketStuffListToGridAdapter(Context context) {
        super(context, R.integer.page_size_list_grid_stuff);
    }

    @Override
    public StuffModel getItem(int position) {
        if (position >= 0 && position < mStuffs.size()) {
            return mStuffs.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Counted in rows, because getItemView reads stuffs from position * mColumnCount onward;
        // the count must cover a last partial row, for example 7 stuffs in 3 columns need 3 rows.
        return AppUtil.roundUp(mStuffs.size(), mColumnCount);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // First stuff index of this row; for example, row 2 with 3 columns starts at 6. It
        // advances only for filled cells.
        int index = position * mColumnCount;
        int totalCount = mStuffs.size();

        StuffModel stuffModel;
        ViewHolder holder;
        ImageView imageView;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.list_to_grid_market_image, null);
            holder = new ViewHolder();
            // The layout's three named cells map to holder slots 0, 1 and 2, which is the order
            // the loop below fills them in.
            holder.parents[0] = convertView.findViewById(R.id.market_stuff_first_root);
            holder.prices[0] = convertView.findViewById(R.id.market_stuff_first_price);
            holder.images[0] = convertView.findViewById(R.id.market_stuff_first_image);
            holder.checks[0] = convertView.findViewById(R.id.market_stuff_first_checkbox);

            holder.parents[1] = convertView.findViewById(R.id.market_stuff_second_root);
            holder.prices[1] = convertView.findViewById(R.id.market_stuff_second_price);
            holder.images[1] = convertView.findViewById(R.id.market_stuff_second_image);
            holder.checks[1] = convertView.findViewById(R.id.market_stuff_second_checkbox);

            holder.parents[2] = convertView.findViewById(R.id.market_stuff_third_root);
            holder.prices[2] = convertView.findViewById(R.id.market_stuff_third_price);
            holder.images[2] = convertView.findViewById(R.id.market_stuff_third_image);
            holder.checks[2] = convertView.findViewById(R.id.market_stuff_third_checkbox);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();

        // Fills cells in order and hides the rest once index reaches the stuff count; for example,
        // with 7 stuffs, row 2 shows only stuff 6, in its first cell.
        for (int i = 0; i < mColumnCount; i++) {
            if (index < totalCount) {
                stuffModel = getItem(index);
                imageView = holder.images[i];
                // Clears a recycled cell's previous image so that it does not show another stuff
                // while the new one loads.
                imageView.setImageResource(android.R.color.white);
                if (mIsShowPrice) {
                    holder.prices[i].setText(stuffModel.getPriceWithType());
                    holder.prices[i].setVisibility(View.VISIBLE);
                } else {
                    holder.prices[i].setVisibility(View.INVISIBLE);
                }

                if (mIsShowCheckbox) {
                    holder.checks[i].setChecked(mCheckedStuffIds.contains(stuffModel.getId()));
                    holder.checks[i].setVisibility(View.VISIBLE);
                    // The index tag lets onCheckboxClick find the stuff. The checked state is
                    // recomputed from mCheckedStuffIds on every bind, so recycled checkboxes never
                    // carry over another stuff's state.
                    holder.checks[i].setTag(R.id.position, index);
                    holder.checks[i].setOnClickListener(this);
                } else {
                    holder.checks[i].setVisibility(View.INVISIBLE);
                }

                holder.parents[i].setVisibility(View.VISIBLE);
                holder.parents[i].setTag(R.id.position, index);
                holder.parents[i].setOnClickListener(this);

                // A freshly inflated view is not measured yet, so its size reads 0 and the image
                // loads once its first layout has run.
                if (imageView.getMeasuredHeight() > 0 && imageView.getMeasuredWidth() > 0) {
                    ImageViewExtensionsKt.loadStuff(imageView,
                            stuffModel.getMainImage().getImageFitSize(imageView.getMeasuredWidth(), imageView.getMeasuredHeight()),
                            imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
                } else {
                    loadAfterLayout(imageView, holder.parents[i], index, stuffModel);
                }

                index++;
            } else {
                // INVISIBLE rather than GONE keeps the empty cell's space, so a partial last row
                // stays aligned with the full rows above.
                holder.parents[i].setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    /**
     * The layout listener runs once, because it removes itself on its first call. It loads only if
     * the view now has a size and the cell still shows the same stuff, checked through the root's
     * position tag and the identity of the item at that index, so a row recycled or a list changed
     * before layout gets no outdated image.
     */
    private void loadAfterLayout(final ImageView imageView, final View parent, final int index, final StuffModel stuffModel) {
        imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                int width = imageView.getMeasuredWidth();
                int height = imageView.getMeasuredHeight();
                if (width > 0 && height > 0 && Integer.valueOf(index).equals(parent.getTag(R.id.position))
                        && getItem(index) == stuffModel) {
                    ImageViewExtensionsKt.loadStuff(imageView,
                            stuffModel.getMainImage().getImageFitSize(width, height), width, height);
                }
            }
        });
    }

    @Override
    public void addItems(Object items) {
        // The raw list goes through StuffModel.TransformModelFn, so its elements must be of the
        // type that function accepts; the cast is unchecked.
        mStuffs.addAll(Lists.transform((List) items, new StuffModel.TransformModelFn()));
        notifyDataSetChanged();
    }

    public void addNewItem(StuffModel stuff) {
        mStuffs.add(stuff);
        notifyDataSetChanged();
    }

    @Override
    public void clearItems() {
        mStuffs.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // One listener serves all cells, routed by view id; clicks on any other view are ignored.
        switch (view.getId()) {
            case R.id.market_stuff_first_checkbox:
            case R.id.market_stuff_second_checkbox:
            case R.id.market_stuff_third_checkbox:
                onCheckboxClick(view);
                break;
            case R.id.market_stuff_first_root:
            case R.id.market_stuff_second_root:
            case R.id.market_stuff_third_root:
                onItemClick(view);
                break;
        }
    }

    @Override
    public View getEmptyView() {
        View view = View.inflate(mContext, R.layout.empty_two_line_message, null);
        TextView emptyMessage = view.findViewById(R.id.empty_message);
        emptyMessage.setText(R.string.empty_selling_message);
        return view;
    }

    public int getSize() {
        return mStuffs.size();
    }


    /**
     * In checkbox mode a cell click toggles its stuff's selection, up to six ids. A selected id is
     * removed, and an unselected id is added while fewer than six are selected. At six, for
     * example on a seventh pick, nothing changes and the checkbox listener is told. The full
     * redraw then syncs every checkbox, and the stuff click listener is called afterwards in
     * either mode.
     */
    public void onItemClick(View view) {
        int position = (int) view.getTag(R.id.position);
        StuffModel stuff = getItem(position);
        String stuffId = stuff.getId();
        if (mIsShowCheckbox) {
            if (mCheckedStuffIds.size() <= 6 && mCheckedStuffIds.contains(stuffId)) {
                mCheckedStuffIds.remove(stuffId);
            } else if (mCheckedStuffIds.size() < 6 && !mCheckedStuffIds.contains(stuffId)) {
                mCheckedStuffIds.add(stuffId);
            } else {
                if (mItemCheckboxClickListener != null) {
                    mItemCheckboxClickListener.onItemCheckboxClick();
                }
            }
            notifyDataSetChanged();
        }
        if (mItemStuffClickListener != null) {
            mItemStuffClickListener.onItemStuffClick(stuff, view, position);
        }
    }


    /**
     * Same toggle and six-id cap as onItemClick, but no redraw follows, since the CheckBox has
     * already flipped its own state; at the cap that flip is undone by unchecking it.
     */
    private void onCheckboxClick(View view) {
        CheckBox checkBox = (CheckBox) view;
        int position = (int) view.getTag(R.id.position);
        String stuffId = getItem(position).getId();
        if (mCheckedStuffIds.size() <= 6 && mCheckedStuffIds.contains(stuffId)) {
            mCheckedStuffIds.remove(stuffId);
        } else if (mCheckedStuffIds.size() < 6 && !mCheckedStuffIds.contains(stuffId)) {
            mCheckedStuffIds.add(stuffId);
        } else {
            checkBox.setChecked(false);
            if (mItemCheckboxClickListener != null) {
                mItemCheckboxClickListener.onItemCheckboxClick();
            }
        }
    }

    /**
     * Returns the live list, so callers see and can change the selection directly.
     */
    public ArrayList<String> getCheckedStuffIds() {
        return mCheckedStuffIds;
    }

    /**
     * Linear search by id; returns -1 when no stuff matches.
     */
    public int getPosition(String stuffId) {
        for (int i = 0; i < mStuffs.size(); i++) {
            StuffModel stuff = getItem(i);
            if (stuff.getId().equals(stuffId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A null stuff or an out-of-range position leaves the list and the views untouched.
     */
    public void updateStuff(int position, StuffModel stuff) {
        if (stuff != null && position >= 0 && position < mStuffs.size()) {
            mStuffs.set(position, stuff);
            notifyDataSetChanged();
        }
    }

    public void removeStuff(int position) {
        if (position >= 0 && position < mStuffs.size()) {
            mStuffs.remove(position);
            notifyDataSetChanged();
        }
    }

    public List<StuffModel> getAllItems() {
        return mStuffs;
    }

    public void setColumnCount(int columnCount) {
        mColumnCount = columnCount;
    }

    public void setIsShowPrice(boolean isShowPrice) {
        mIsShowPrice = isShowPrice;
    }

    public void setIsShowCheckbox(boolean isShowCheckbox) {
        mIsShowCheckbox = isShowCheckbox;
    }

    public int getSelectedItemSize() {
        return mCheckedStuffIds.size();
    }


    public interface OnItemStuffClickListener {
        void onItemStuffClick(StuffModel item, View view, int position);
    }

    public interface OnItemCheckboxClickListener {
        void onItemCheckboxClick();
    }

    public void setOnItemStuffClickListener(OnItemStuffClickListener listener) {
        mItemStuffClickListener = listener;
    }

    public void setOnItemCheckboxClickListener(OnItemCheckboxClickListener listener) {
        mItemCheckboxClickListener = listener;
    }

    /**
     * Collects the ids at indexes 0 to number - 1; for example, 3 with 10 stuffs gives the ids at
     * 0, 1 and 2. If number exceeds the stuff count, the result is empty.
     */
    public ArrayList<String> getLastItemIds(int number) {
        ArrayList<String> ids = new ArrayList<>();
        if (number <= mStuffs.size()) {
            for (int i = 0; i < number; i++) {
                StuffModel stuffModel = getItem(i);
                ids.add(stuffModel.getId());
            }
        }
        return ids;
    }

    protected static class ViewHolder {
        ViewGroup[] parents = new ViewGroup[DEFAULT_COLUMN_COUNT];
        ImageView[] images = new ImageView[DEFAULT_COLUMN_COUNT];
        TextView[] prices = new TextView[DEFAULT_COLUMN_COUNT];
        CheckBox[] checks = new CheckBox[DEFAULT_COLUMN_COUNT];
    }
}
