/*
 * Shows a static promote-shop screen: onCreateView inflates fragment_shop_promote, binds it with
 * ButterKnife and sets the title to the promote_shop string.
 */
package com.dranotra.ui.fragment.shop;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dranotra.R;
import com.dranotra.ui.base.BaseFragment;

/**
 * A simple {@link Fragment} subclass.
 */
public class ShopPromoteFragment extends BaseFragment {


    /**
     * The framework needs this no-argument constructor to recreate the fragment after a
     * configuration change or process death.
     */
    public ShopPromoteFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shop_promote, container, false);
        ButterKnife.bind(this, view);
        setTitle(R.string.promote_shop);
        return view;
    }

}
