/*
 * Shows the seller's items under two tabs by swapping a selling list or a sold list into
 * ss_root_view. Ids deleted on a selling list are gathered into one list before each swap and
 * again when leaving, and onBackPressed returns them as the result, or RESULT_CANCELED when there
 * are none.
 */
package com.dranotra.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dranotra.R;
import com.dranotra.analytic.SSAnalytics;
import com.dranotra.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SellStuffFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    private static final String TYPE_SELLING = "selling";
    private static final String TYPE_SOLD = "sold";
    private RadioButton mSoldRadio;
    /**
     * Ids collected across every selling list shown while this screen lives. Without it, ids from
     * a selling list replaced by the sold tab would be lost.
     */
    private final ArrayList<String> mDeletedStuffIds = new ArrayList<>();

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_list_selling, container, false);

        RadioGroup radioSearchOption = view.findViewById(R.id.radio_group);
        mSoldRadio = view.findViewById(R.id.sold_radio);

        radioSearchOption.setOnCheckedChangeListener(this);

        // The selling tab is always shown first.
        loadData(TYPE_SELLING);

        SSAnalytics.getInstance(getContext()).sellingListPage();

        return view;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Any state other than sold being checked, including none, loads the selling list.
        if (mSoldRadio.isChecked()) {
            loadData(TYPE_SOLD);
        } else {
            loadData(TYPE_SELLING);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home runs the same result-setting path as a back press, and super is still called
            // afterwards.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /*
        The sending back the list of deleted item id
     */
    @Override
    public void onBackPressed() {
        List<String> deletedStuffIds = retrieveDeletedStuffIdList();
        /*
            Only when there's at least 1 item deleted, do we broadcast the result back
         */
        if (deletedStuffIds != null && deletedStuffIds.size() > 0) {
            Intent result = new Intent();
            // The cast holds because retrieveDeletedStuffIdList returns an ArrayList. The
            // "deletedStuffId" key must match whoever reads the result.
            result.putStringArrayListExtra("deletedStuffId", (ArrayList<String>) deletedStuffIds);
            setResult(Activity.RESULT_OK, result);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }

        super.onBackPressed();
    }

    private void loadData(String type) {
        BaseFragment fragment;
        String fragmentTag;

        // Keep ids deleted on the list that is about to be replaced.
        retrieveDeletedStuffIdList();

        if (type.equals(TYPE_SOLD)) {
            fragment = new SoldListFragment();
            // Each list is added under a tag; retrieveDeletedStuffIdList finds only the selling
            // one, by SellingListFragment.TAG.
            fragmentTag = "com.dranotra.activity.SoldListFragment";
        } else {
            fragment = new SellingListFragment();
            fragmentTag = SellingListFragment.TAG;
        }

        FragmentTransaction fragmentTransaction = getBaseActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.ss_root_view, fragment, fragmentTag);
        fragmentTransaction.commit();
    }

    private List<String> retrieveDeletedStuffIdList() {
        // Ids kept from replaced selling lists plus those of the one currently attached, if any;
        // when empty onBackPressed reports RESULT_CANCELED.
        SellingListFragment mySellingListFragment = (SellingListFragment) getBaseActivity().getSupportFragmentManager().findFragmentByTag(SellingListFragment.TAG);
        List<String> ids = mySellingListFragment != null ? mySellingListFragment.getDeletedStuffIds() : null;
        if (ids != null) {
            for (String id : ids) {
                // contains skips ids already kept: kept [a] merged with an attached list [a, b]
                // gives [a, b].
                if (!mDeletedStuffIds.contains(id)) {
                    mDeletedStuffIds.add(id);
                }
            }
        }
        // Returns the field itself, so a caller's list also reflects later merges.
        return mDeletedStuffIds;
    }
}
