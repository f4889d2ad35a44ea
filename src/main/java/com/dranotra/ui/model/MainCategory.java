/*
 * Models one node of a category tree for the UI: a name used as the lookup key, a display label, a
 * listing Type, an "all" flag, and links to its parent and children. Nodes are built from a
 * response Category, from the static factories for the synthetic "all" entries, or from a Parcel.
 * The parent link is never parcelled, so linkParent has to be run over the top-level list after a
 * tree is built or unparcelled before hasParent or isChildOf give useful answers. getIconResource
 * finds a node's drawables through the shared static ICON_CATEGORY_MAP.
 */
package com.dranotra.ui.model;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.dranotra.R;
import com.dranotra.service.remote.response.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainCategory implements Parcelable {

    /**
     * Name shared by all three synthetic entries built below; since equals compares name, Type and
     * the all flag, they stay distinct only through their Type.
     */
    public static final String ALL = "all";

    /**
     * Public, mutable and static, so every instance sees the same map; it is filled once in the
     * static block below. Keys must match category names exactly, because getIconResource looks
     * them up with the raw mName, and each value pairs two drawable ids.
     */
    public static Map<String, MainCategoryResource> ICON_CATEGORY_MAP = new HashMap<>();

    static {
        // Men
        ICON_CATEGORY_MAP.put("men_fashion", new MainCategoryResource(R.drawable.ic_category_men, R.drawable.ic_category_men));
        ICON_CATEGORY_MAP.put("men_tops", new MainCategoryResource(R.drawable.ic_category_m_top, R.drawable.ic_category_m_top));
        ICON_CATEGORY_MAP.put("men_pants", new MainCategoryResource(R.drawable.ic_category_m_pants, R.drawable.ic_category_m_pants));
        ICON_CATEGORY_MAP.put("men_shorts", new MainCategoryResource(R.drawable.ic_category_m_shorts, R.drawable.ic_category_m_shorts));
        // Here the two drawables differ; entries such as men_tops pass the same drawable twice.
        ICON_CATEGORY_MAP.put("men_jackets_blazers", new MainCategoryResource(R.drawable.ic_category_m_jacket, R.drawable.ic_category_m_jackets_cover));
        ICON_CATEGORY_MAP.put("men_shoes", new MainCategoryResource(R.drawable.ic_category_m_shoes, R.drawable.ic_category_m_shoes_cover));
        ICON_CATEGORY_MAP.put("men_bags_wallets", new MainCategoryResource(R.drawable.ic_category_m_bags, R.drawable.ic_category_m_bags_cover));
        ICON_CATEGORY_MAP.put("men_glasses", new MainCategoryResource(R.drawable.ic_category_m_glasses, R.drawable.ic_category_m_galasses_cover));
        ICON_CATEGORY_MAP.put("men_watches", new MainCategoryResource(R.drawable.ic_category_m_watches, R.drawable.ic_category_m_watches_cover));
        ICON_CATEGORY_MAP.put("men_hats", new MainCategoryResource(R.drawable.ic_category_m_hat, R.drawable.ic_category_m_hats_cover));
        ICON_CATEGORY_MAP.put("men_jewelry", new MainCategoryResource(R.drawable.ic_category_m_jewelry, R.drawable.ic_category_m_jewelry_cover));
        ICON_CATEGORY_MAP.put("men_sports", new MainCategoryResource(R.drawable.ic_category_sportwear, R.drawable.ic_category_sportwear));
        ICON_CATEGORY_MAP.put("men_swimwear", new MainCategoryResource(R.drawable.ic_category_m_swimwear, R.drawable.ic_category_m_swimwear_cover));
        ICON_CATEGORY_MAP.put("men_underwear", new MainCategoryResource(R.drawable.ic_category_m_underwear, R.drawable.ic_category_m_underwear_cover));
        ICON_CATEGORY_MAP.put("men_other", new MainCategoryResource(R.drawable.ic_category_m_other, R.drawable.ic_category_m_other_cover));

        // Women
        ICON_CATEGORY_MAP.put("women_fashion", new MainCategoryResource(R.drawable.ic_category_women, R.drawable.ic_category_women));
        ICON_CATEGORY_MAP.put("women_dresses", new MainCategoryResource(R.drawable.ic_category_w_dresses, R.drawable.ic_category_w_dresses));
        ICON_CATEGORY_MAP.put("women_tops", new MainCategoryResource(R.drawable.ic_category_w_top, R.drawable.ic_category_w_tops_cover));
        ICON_CATEGORY_MAP.put("women_pants_leggings", new MainCategoryResource(R.drawable.ic_category_w_pants, R.drawable.ic_category_w_pants_cover));
        ICON_CATEGORY_MAP.put("women_shorts", new MainCategoryResource(R.drawable.ic_category_w_shorts, R.drawable.ic_category_w_shorts_cover));
        ICON_CATEGORY_MAP.put("women_skirts", new MainCategoryResource(R.drawable.ic_category_w_skirt, R.drawable.ic_category_w_skirts_cover));
        ICON_CATEGORY_MAP.put("women_jackets_blazers", new MainCategoryResource(R.drawable.ic_category_w_jacket, R.drawable.ic_category_w_jacket));
        ICON_CATEGORY_MAP.put("women_shoes", new MainCategoryResource(R.drawable.ic_category_w_shoes, R.drawable.ic_category_w_shoes));
        ICON_CATEGORY_MAP.put("women_bags_wallets", new MainCategoryResource(R.drawable.ic_category_w_bag, R.drawable.ic_category_w_bag));
        ICON_CATEGORY_MAP.put("women_beauty_skincare", new MainCategoryResource(R.drawable.ic_category_w_beauty, R.drawable.ic_category_w_beauty_cover));
        ICON_CATEGORY_MAP.put("women_glasses", new MainCategoryResource(R.drawable.ic_category_w_glasses, R.drawable.ic_category_w_glasses_cover));
        ICON_CATEGORY_MAP.put("women_watches", new MainCategoryResource(R.drawable.ic_category_w_watches, R.drawable.ic_category_w_watches_cover));
        ICON_CATEGORY_MAP.put("women_jewelry", new MainCategoryResource(R.drawable.ic_category_w_jewelry, R.drawable.ic_category_w_jewelry_cover));
        ICON_CATEGORY_MAP.put("women_hats", new MainCategoryResource(R.drawable.ic_category_w_hat, R.drawable.ic_category_w_hats_cover));
        ICON_CATEGORY_MAP.put("women_sports", new MainCategoryResource(R.drawable.ic_category_sportwear, R.drawable.ic_category_sportwear));
        ICON_CATEGORY_MAP.put("women_swimwear", new MainCategoryResource(R.drawable.ic_category_w_swimwear, R.drawable.ic_category_w_swimwear_cover));
        ICON_CATEGORY_MAP.put("women_underwear", new MainCategoryResource(R.drawable.ic_category_w_underwear, R.drawable.ic_category_w_underwear_cover));
        ICON_CATEGORY_MAP.put("women_other", new MainCategoryResource(R.drawable.ic_category_w_other, R.drawable.ic_category_w_other_cover));

        // Lifestyle
        ICON_CATEGORY_MAP.put("lifestyle", new MainCategoryResource(R.drawable.ic_category_lifestyle, R.drawable.ic_category_lifestyle));
        ICON_CATEGORY_MAP.put("lifestyle_gift_ideas", new MainCategoryResource(R.drawable.ic_category_l_gift_idea, R.drawable.ic_category_l_gift_cover));
        ICON_CATEGORY_MAP.put("lifestyle_gadget_tech", new MainCategoryResource(R.drawable.ic_category_l_gadgets, R.drawable.ic_category_l_gedgets_cover));
        ICON_CATEGORY_MAP.put("lifestyle_electronics", new MainCategoryResource(R.drawable.ic_category_l_elec, R.drawable.ic_category_l_elec));
        ICON_CATEGORY_MAP.put("lifestyle_phone_accessories", new MainCategoryResource(R.drawable.ic_category_l_phone, R.drawable.ic_category_l_phone_cover));
        ICON_CATEGORY_MAP.put("lifestyle_for_home", new MainCategoryResource(R.drawable.ic_category_l_home, R.drawable.ic_category_l_home_cover));
        ICON_CATEGORY_MAP.put("lifestyle_stationeries", new MainCategoryResource(R.drawable.ic_category_l_stationeries, R.drawable.ic_category_l_stationeries_cover));
        ICON_CATEGORY_MAP.put("lifestyle_crafts", new MainCategoryResource(R.drawable.ic_category_l_crafts, R.drawable.ic_category_l_crafts));
        ICON_CATEGORY_MAP.put("lifestyle_toys_collectibles", new MainCategoryResource(R.drawable.ic_category_l_toy, R.drawable.ic_category_l_toy_cover));
        ICON_CATEGORY_MAP.put("lifestyle_sports", new MainCategoryResource(R.drawable.ic_category_l_sport, R.drawable.ic_category_l_sport_cover));
        ICON_CATEGORY_MAP.put("lifestyle_books", new MainCategoryResource(R.drawable.ic_category_l_book, R.drawable.ic_category_l_book_cover));
        ICON_CATEGORY_MAP.put("lifestyle_for_kids", new MainCategoryResource(R.drawable.ic_category_l_kids, R.drawable.ic_category_l_kid_cover));
        ICON_CATEGORY_MAP.put("lifestyle_pets", new MainCategoryResource(R.drawable.ic_category_l_pets, R.drawable.ic_category_l_pet_cover));
        ICON_CATEGORY_MAP.put("lifestyle_other",  new MainCategoryResource(R.drawable.ic_category_l_other, R.drawable.ic_category_l_other));
    }

    /**
     * Depth-first walk: each child gets the node that lists it as parent, then the call recurses
     * into that child list. Example: A with child B, B with child C; the loop sets B's parent to
     * A, and the recursive call on [B] sets C's parent to B. A node with a null or empty child
     * list is skipped through hasChild.
     */
    public static void linkParent(List<MainCategory> categories) {
        for (MainCategory category: categories) {
            if (category.hasChild()) {
                for (MainCategory child: category.getChilds()) {
                    child.setParent(category);
                }

                linkParent(category.getChilds());
            }
        }
    }

    /**
     * The name "all" is not a key in ICON_CATEGORY_MAP, so these synthetic entries always get the
     * fallback icon from getIconResource.
     */
    public static MainCategory getRecentAllCategory(Context context) {
        Resources res = context.getResources();
        return new MainCategory(ALL, res.getString(R.string.everything), Type.RECENT, true);
    }

    public static MainCategory getPopularAllCategory(Context context) {
        Resources res = context.getResources();
        return new MainCategory(ALL, res.getString(R.string.everything), Type.POPULAR, true);
    }

    public static MainCategory getEditorPickedCategory(Context context) {
        Resources res = context.getResources();
        return new MainCategory(ALL, res.getString(R.string.editor_picked), Type.EDITOR_PICK, true);
    }

    /**
     * Besides unparcelling single objects, readFromParcel passes this creator to readTypedList, so
     * every child in the tree is rebuilt through it as well.
     */
    public static final Creator<MainCategory> CREATOR = new Creator<MainCategory>() {
        @Override
        public MainCategory createFromParcel(Parcel parcel){
            return new MainCategory(parcel);
        }

        @Override
        public MainCategory[] newArray (int i){
            return new MainCategory[i];
        }
    };

    /**
     * Fields are package-private, so equals reads mIsAll directly on the other instance.
     */
    String mName = "";
    String mLabel = "";
    Type mType = Type.RECENT;
    MainCategory mParent = null;
    /**
     * Starts as an empty list so hasChild is false by default and readTypedList has a list to
     * fill.
     */
    List<MainCategory> mChilds = new ArrayList<>();
    boolean mIsAll;

    public MainCategory() {
        // Default constructor
    }

    /**
     * Ordinary categories are never "all" entries.
     */
    public MainCategory(String name, String label, Type type) {
        this(name, label, type, false);
    }

    public MainCategory(String name, String label, Type type, boolean isAll) {
        this();

        mName = name;
        mLabel = label;
        mType = type;
        mIsAll = isAll;
    }

    /**
     * The Type is always RECENT and no children are copied; children are attached later through
     * setChild.
     */
    public MainCategory(Category category) {
        this(category.getName(), category.getLabel(), Type.RECENT);
    }

    /**
     * this() runs first so mChilds already exists when readFromParcel fills it.
     */
    private MainCategory(Parcel parcel) {
        this();
        readFromParcel(parcel);
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public boolean isAll() {
        return mIsAll;
    }

    public MainCategory getParent() {
        return mParent;
    }

    public void setParent(MainCategory parent) {
        mParent = parent;
    }

    public List<MainCategory> getChilds() {
        return mChilds;
    }

    /**
     * Replaces the list reference, so later changes to the passed list show up in this node; a
     * null list is allowed by hasChild.
     */
    public void setChild(List<MainCategory> child) {
        mChilds = child;
    }

    public Type getType() {
        return mType;
    }

    public void setType(Type type) {
        mType = type;
    }

    /**
     * Null-safe, so linkParent works on nodes whose list was set to null.
     */
    public boolean hasChild() {
        return  mChilds != null && mChilds.size() > 0;
    }

    public boolean hasParent() {
        return mParent != null;
    }

    /**
     * Walks the whole ancestor chain, so this is true for a grandparent as well as the direct
     * parent. It starts at mParent, so a node is never a child of itself, and it needs parent
     * links set by linkParent or setParent.
     */
    public boolean isChildOf(MainCategory mainCategory) {
        MainCategory parent = mParent;
        while(parent != null) {
            if (parent.equals(mainCategory)) {
                return true;
            }

            parent = parent.getParent();
        }

        return false;
    }

    /**
     * Overloads rather than overrides Object.equals, so collections and maps, which call
     * equals(Object), still compare by identity. Label and children are ignored; two nodes with
     * the same name, Type and all flag match.
     */
    public boolean equals(MainCategory mainCategory) {
        return mainCategory != null && mName.equals(mainCategory.getName()) && mType.equals(mainCategory.getType()) && mIsAll == mainCategory.mIsAll;
    }

    /**
     * The composite key is tried only when the name itself is in the map and the all flag is set.
     * Example: "men_fashion" with mIsAll true and Type POPULAR tries "men_fashion_popular", which
     * is not among the static keys, so the "men_fashion" entry is returned.
     */
    public MainCategoryResource getIconResource() {
        if (ICON_CATEGORY_MAP.containsKey(mName)) {
            String key = mName + "_" + mType.name().toLowerCase();
            if (mIsAll && ICON_CATEGORY_MAP.containsKey(key)) {
                return ICON_CATEGORY_MAP.get(key);
            }

            return ICON_CATEGORY_MAP.get(mName);
        }

        // A new object is built on each call for any name missing from the map, "all" included.
        return new MainCategoryResource(R.drawable.ic_category_other, R.drawable.ic_category_other);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Field order must match readFromParcel exactly. The parent is left out, because writing
        // it would loop back down through its children.
        parcel.writeString(mName);
        parcel.writeString(mLabel);
        parcel.writeSerializable(mType);
        parcel.writeInt(mIsAll ? 1 : 0);
        // Each child writes itself the same way, so the whole subtree below this node is parcelled
        // recursively.
        parcel.writeTypedList(mChilds);
    }

    private void readFromParcel(Parcel parcel) {
        mName = parcel.readString();
        mLabel = parcel.readString();
        mType = (Type)parcel.readSerializable();
        // Any nonzero value reads as true; writeToParcel only writes 0 or 1.
        mIsAll = parcel.readInt() == 0 ? false : true;
        // Children come back with null parents; run linkParent on the result to restore them.
        parcel.readTypedList(mChilds, CREATOR);
    }

    /**
     * Parcelled with writeSerializable. The lowercased constant name also forms the icon key
     * suffix, e.g. EDITOR_PICK becomes "editor_pick".
     */
    public enum Type {
        RECENT,
        POPULAR,
        EDITOR_PICK
    }

}
