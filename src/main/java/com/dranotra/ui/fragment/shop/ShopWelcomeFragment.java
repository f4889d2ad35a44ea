/*
 * Shows a shop's welcome message read-only. The message is read from the arguments on first
 * creation or from saved state after recreation, and written back in onSaveInstanceState. A
 * placeholder is shown when the message is missing or empty.
 */
package com.dranotra.ui.fragment.shop;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranotra.R;
import com.dranotra.ui.base.BaseFragment;

/**
 * {@link BaseFragment} subclass.
 */
public class ShopWelcomeFragment extends BaseFragment {
  private static final String TAG = ShopWelcomeEditFragment.class.getSimpleName();
  /**
   * Key for the message in both the arguments and the saved state.
   */
  public static final  String PARAM_WELCOME_MESSAGE       = TAG + ":welcome-message";
  @BindView(R.id.shop_welcome)
  TextView mShopWelcomeView;
  /**
   * Kept only so onSaveInstanceState can restore the same text after recreation.
   */
  private String mWelcomeMessage;
  public ShopWelcomeFragment() {
  }
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_shop_welcome, container, false);
    ButterKnife.bind(this, view);
    setTitle(R.string.shop_welcome_message);
    init(savedInstanceState);
    return view;
  }
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(PARAM_WELCOME_MESSAGE, mWelcomeMessage);
  }
  private void init(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      mWelcomeMessage = getNonEmptyArguments().getString(PARAM_WELCOME_MESSAGE);
    } else {
      mWelcomeMessage = savedInstanceState.getString(PARAM_WELCOME_MESSAGE);
    }
    updateWelcomeMessageView(mWelcomeMessage);
  }
  private void updateWelcomeMessageView(String welcomeMessage) {
    // TextUtils.isEmpty is true for both null and "", so a missing argument shows the placeholder.
    // Whitespace-only text is shown as it is.
    if (TextUtils.isEmpty(welcomeMessage)) {
      mShopWelcomeView.setText(getString(R.string.shop_placeholder_welcome_other));
    } else {
      mShopWelcomeView.setText(welcomeMessage);
    }
  }
}
