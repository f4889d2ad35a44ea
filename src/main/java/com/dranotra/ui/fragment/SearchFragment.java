/*
 * Hosts a search screen that swaps a shop list or an item list into search_content and feeds it
 * the typed keyword. The type comes from the arguments (item if absent) or from saved state, and
 * loadData both records it and replaces the child list, passing the current keyword along. Each
 * SearchView text change goes into a subject that is debounced and then posted to the event bus; a
 * submit opens a tag result page only in item mode. Switching radio buttons reloads the list and
 * invalidates the menu, so onPrepareOptionsMenu refreshes the hint and the query text.
 */
package com.dranotra.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dranotra.R;
import com.dranotra.analytic.SSAnalytics;
import com.dranotra.event.EventUiType;
import com.dranotra.event.SsUiEvent;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.request.fragment.StuffFromTagFragmentRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public class SearchFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Argument keys used when opening this screen; the keyword key is also used in the bundle
     * handed to each child list.
     */
    public static final String REQUEST_PARAM_KEYWORD = ":keyword";
    public static final String REQUEST_PARAM_TYPE = ":type";
    public static final String TYPE_SHOP = "shop";
    public static final String TYPE_ITEM = "item";

    /**
     * Milliseconds of typing silence needed before a keyword is handled.
     */
    private static final int SEARCH_DELAY = 600;
    private static final String SAVE_PARAM_TYPE = ":type";
    private static final String SAVE_PARAM_KEYWORD = ":keyword";
    private String mType;
    /**
     * Holds the search subscriptions; cleared in onDestroyView so debounced keywords stop reaching
     * handleQueryText once the view is gone.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private String mKeyword;
    private RadioButton mRadioSearchTag;
    private RadioButton mRadioSearchUser;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getNonEmptyArguments();
        // Saved state, when present, overrides the argument, so a restored fragment keeps its last
        // tab and keyword instead of the ones it was opened with.
        mType = arguments.containsKey(REQUEST_PARAM_TYPE) ? arguments.getString(REQUEST_PARAM_TYPE) : TYPE_ITEM ;
        if (savedInstanceState != null) {
            mType = savedInstanceState.getString(SAVE_PARAM_TYPE);
            mKeyword = savedInstanceState.getString(SAVE_PARAM_KEYWORD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_search, container, false);

        RadioGroup radioSearchOption = view.findViewById(R.id.radio_group);
        mRadioSearchTag = view.findViewById(R.id.radio_search_item);
        mRadioSearchUser = view.findViewById(R.id.radio_search_shop);

        // Builds the child list for the current type right away, so a restored type is shown
        // before any radio change.
        loadData(mType);
        radioSearchOption.setOnCheckedChangeListener(this);

        SSAnalytics.getInstance(getContext()).searchPage();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the subscriptions but leaves the container usable, so onCreateOptionsMenu
        // can add a fresh one when the view is rebuilt.
        mCompositeDisposable.clear();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SAVE_PARAM_TYPE, mType);
        outState.putString(SAVE_PARAM_KEYWORD, mKeyword);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Reads the same keys as onCreate; a null bundle leaves the values set in onCreate.
        if (savedInstanceState != null) {
            mType = savedInstanceState.getString(SAVE_PARAM_TYPE);
            mKeyword = savedInstanceState.getString(SAVE_PARAM_KEYWORD);
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard opened by the expanded SearchView before leaving.
        hideKeyboard();
        super.onBackPressed();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The menu is requested only once the activity exists; onCreateOptionsMenu then builds the
        // SearchView.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.searchview, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        // Expands the SearchView at once, so the field is ready for typing without tapping the
        // icon.
        searchView.setIconified(false);
        searchView.onActionViewExpanded();
        // A new subscription is added each time the menu is created, and onDestroyView disposes
        // all of them together.
        mCompositeDisposable.add(registerTextWatcherObservable(searchView));
        MenuItemCompat.expandActionView(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) item.getActionView();
        // Any type other than shop, including item, gets the item hint.
        if (TYPE_SHOP.equals(mType)) {
            searchView.setQueryHint(getString(R.string.search_shop));
        } else {
            searchView.setQueryHint(getString(R.string.search_item));
        }
        // submit is false, so restoring the keyword never calls onQueryTextSubmit.
        searchView.setQuery(mKeyword,false);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the buttons' checked state, not checkedId. If neither button is checked, no list
        // is loaded, but the menu is still invalidated.
        if (mRadioSearchTag.isChecked()) {
            loadData(TYPE_ITEM);
        } else if (mRadioSearchUser.isChecked()) {
            loadData(TYPE_SHOP);
        }

        // Invalidating the menu triggers onPrepareOptionsMenu, which sets the hint for the newly
        // chosen type.
        getBaseActivity().invalidateOptionsMenu();
    }

    private void handleQueryText(@NonNull String keyword) {
        // Empty text still overwrites the keyword, so clearing the field clears what is saved and
        // passed to the next list, but no event is posted.
        mKeyword = keyword;
        if (!TextUtils.isEmpty(mKeyword)) {
            getBus().post(new SsUiEvent(EventUiType.SEARCH_KEYWORD, keyword));
        }
    }

    private void loadData(@NonNull String type) {
        // Stored before the swap, so onSaveInstanceState and onPrepareOptionsMenu see the new
        // type.
        mType = type;
        Fragment fragment;

        // Only "shop" gives the user list; every other value falls back to the tag list.
        if (type.equals(TYPE_SHOP)) {
            fragment = new UserListFragment();
        } else {
            fragment = new TagListFragment();
        }

        Bundle bundle = new Bundle();
        bundle.putString(REQUEST_PARAM_KEYWORD,mKeyword);
        fragment.setArguments(bundle);

        // The swap goes through the activity's fragment manager, not a child manager.
        FragmentTransaction fragmentTransaction = getBaseActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.search_content, fragment);
        fragmentTransaction.commit();
    }

    private Disposable registerTextWatcherObservable(@NonNull SearchView searchView) {
        final PublishSubject<String> observable = PublishSubject.create();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit opens a tag result page only in item mode. Returning false leaves the
                // SearchView's own submit handling in place.
                if (TYPE_ITEM.equals(mType)) {
                    navigateTo(new StuffFromTagFragmentRequest(query));
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change is pushed into the subject, and debounce decides which ones reach
                // handleQueryText.
                observable.onNext(newText);
                return false;
            }
        });

        // For example, typing "ca" then "cat" within 600 ms emits only "cat", 600 ms after the
        // last change, delivered on the main thread where the field update and bus post happen.
        return  observable
                .debounce(SEARCH_DELAY, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String keyword) throws Exception {
                        handleQueryText(keyword);
                    }
                });
    }
}
