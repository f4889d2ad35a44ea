/*
 * Keeps a single shared copy of the category tree. The constructor first loads the last list saved
 * as JSON in shared preferences, then always asks the API for a fresh one. A successful reply is
 * saved, its parent links are set, and it is pushed to registered observers. A failed reply is
 * retried after a delay that doubles each time. Getters convert the stored Category tree into
 * MainCategory trees on each call.
 */
package com.dranotra;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.dranotra.data.volley.GsonFactory;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.ListCategoryRequest;
import com.dranotra.service.remote.response.Category;
import com.dranotra.ui.model.MainCategory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SsCategory implements Response.Listener<SsEvent<List<Category>>> {
    private static final String CATEGORY_APPREF_KEY = "category";
    private SharedPreferences mSharePref;
    /**
     * Held weakly, so getContext can return null once the context has been collected.
     */
    private WeakReference<Context> mAppContext;
    private List<Category> mCatagories;
    /**
     * Observers are keyed by hashCode, so two observers with equal hash codes overwrite each
     * other. Weak references let an observer be collected without unregistering.
     */
    private Map<Integer, WeakReference<OnDoneLoadCategory>> mObserver;
    private static SsCategory mInstance;
    private Gson mGson;
    /**
     * Retry delay in milliseconds: 1000, then 2000, 4000 and so on. A success does not set it
     * back.
     */
    private long mDelay = 1000;

    private SsCategory(Context context) {
        mAppContext = new WeakReference<>(context);
        mSharePref = context.getSharedPreferences("dranotraPref", Context.MODE_PRIVATE);
        mGson = GsonFactory.getInstance();
        mObserver = new HashMap<>();
        // The saved copy makes the getters work before the network replies. A request is still
        // sent straight after.
        if(mSharePref.contains(CATEGORY_APPREF_KEY)) {
            mCatagories = mGson.fromJson(mSharePref.getString(CATEGORY_APPREF_KEY, "[]"), new TypeReference<List<Category>>() {}.getType());
            linkParentInCategory(mCatagories);
        }

        requestCategory();
    }

    /**
     * Not synchronized. Only the first caller's context is used.
     */
    public static SsCategory getInstance(Context context) {
        if(mInstance == null) {
            mInstance = new SsCategory(context);
        }
        return mInstance;
    }

    private void requestCategory() {
        ListCategoryRequest request = new ListCategoryRequest();
        request.setListener(this);
        APIService.getInstance(getContext()).add(request);
    }

    /**
     * Depth first: each child's parent is set to the category that contains it, then the same is
     * done inside that child.
     */
    private void linkParentInCategory(@NonNull List<Category> categories) {
        for(Category c: categories) {
            if(c.hasChild()) {
                for(Category child: c.getChildrens()) {
                    child.setParent(c);
                }
                linkParentInCategory(c.getChildrens());
            }
        }
    }

    /**
     * Observers are notified at once when a list is in memory or saved. Otherwise they are
     * notified only when onResponse succeeds.
     */
    public void loadCategory() {
        if(mCatagories != null) {
            publishCategory();
        } else if(mSharePref.contains(CATEGORY_APPREF_KEY)) {
            mCatagories = mGson.fromJson(mSharePref.getString(CATEGORY_APPREF_KEY, "[]"), new TypeReference<List<Category>>() {}.getType());
            publishCategory();
        } else {
            requestCategory();
        }
    }

    public List<MainCategory> getMainCategoryList() {
        return convertCategoryToMarketCategory(mCatagories);
    }

    /**
     * Matches top-level names only. Returns null when nothing is loaded or no name matches.
     */
    public List<Category> getSubCategoryList(String cat) {
        if(mCatagories != null) {
            for(Category category: mCatagories) {
                if(cat.equals(category.getName())) {
                    return category.getChildrens();
                }
            }
        }

        return null;
    }

    /**
     * Stale keys are gathered first and removed after the loop, because removing from the map
     * while iterating its keySet would throw ConcurrentModificationException. Each live observer
     * gets its own freshly converted list.
     */
    private void publishCategory() {
        Set<Integer> obsKeys = mObserver.keySet();
        Set<Integer> staleKeys = new HashSet<>();
        for(Integer key: obsKeys) {
            OnDoneLoadCategory obs = mObserver.get(key).get();
            if(obs != null) {
                obs.onDone(getMainCategoryList());
            } else {
                staleKeys.add(key);
            }
        }

        for(Integer key: staleKeys) {
            mObserver.remove(key);
        }
    }

    public void registerGetCategory(@NonNull OnDoneLoadCategory obs) {
        mObserver.put(obs.hashCode(), new WeakReference<>(obs));
    }

    public void unregisterGetCategory(@NonNull OnDoneLoadCategory obs) {
        mObserver.remove(obs.hashCode());
    }

    /**
     * Stays true until a list comes from preferences or from a successful reply, and again if that
     * reply's list is null.
     */
    public boolean isLoading() {
        return mCatagories == null;
    }

    /**
     * Searches depth first through the whole tree. A match whose label is empty counts as not
     * found, so the search goes on. Returns "" when nothing matches.
     */
    public String getLabel(String catoryName) {
        for(Category category: mCatagories) {
            if(category.getName().equals(catoryName)) return category.getLabel();
            if(category.hasChild()) {
                String result = getLabel(category.getChildrens(), catoryName);
                if(!TextUtils.isEmpty(result)) return result;
            }
        }

        return "";
    }

    private String getLabel(@NonNull List<Category> lists, String catoryName) {
        for(Category category: lists) {
            if(category.getName().equals(catoryName)) return category.getLabel();
            if(category.hasChild()) {
                String result = getLabel(category.getChildrens(), catoryName);
                if(!TextUtils.isEmpty(result)) return result;
            }
        }

        return "";
    }

    public interface OnDoneLoadCategory {
        void onDone(List<MainCategory> catList);
    }

    @Override
    public void onResponse(@NonNull SsEvent<List<Category>> response) {
        // For example, three errors in a row schedule retries after 1000, 2000 and 4000 ms.
        if (response.isError()) {
            // Retry with a doubling delay
            final long delay = mDelay;
            mDelay = mDelay * 2;
            // Handler() binds to the looper of the thread that delivers this response.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestCategory();
                }
            }, delay);
        } else {
            List<Category> categories = response.getMessage();

            // Save lists of category to local appref
            final String listJson = mGson.toJson(categories);
            SharedPreferences.Editor editor = mSharePref.edit();
            editor.putString(CATEGORY_APPREF_KEY, listJson);
            editor.apply();

            // Update all view
            if(categories != null) linkParentInCategory(categories);
            mCatagories = categories;
            publishCategory();
        }
    }

    @Nullable
    public MainCategory searchCategory(String name) {
        // Returns null when nothing is loaded, because the converted list is then empty.
        return searchCategory(getMainCategoryList(), name);
    }

    @Nullable
    private MainCategory searchCategory(@NonNull List<MainCategory> cat, String name) {
        // Depth first. The first category whose name matches is returned.
        for(MainCategory category: cat) {
            if(category.getName().equals(name)) return category;
            if(category.hasChild()) {
                MainCategory fetchCat = searchCategory(category.getChilds(), name);
                if(fetchCat != null) return fetchCat;
            }
        }

        return null;
    }

    private Context getContext() {
        return mAppContext.get();
    }

    @NonNull
    private List<MainCategory> convertCategoryToMarketCategory(@NonNull List<Category> categories) {
        return convertCategoryToMarketCategory(categories, true);
    }

    @NonNull
    private List<MainCategory> convertCategoryToMarketCategory(List<Category> categories, boolean parentSet) {
        List<MainCategory> mainCats = new ArrayList<>();
        if(categories != null) {
            for (Category category : categories) {
                MainCategory mainCategory = new MainCategory(category);
                mainCats.add(mainCategory);
                if (category.hasChild()) {
                    List<MainCategory> childCategory = convertCategoryToMarketCategory(category.getChildrens(), false);
                    mainCategory.setChild(childCategory);
                }
            }

            if(parentSet) {
                MainCategory.linkParent(mainCats);
            }
        }

        return mainCats;
    }
}
