/*
 * Lets the user edit a shop's welcome message and saves it to the server. The starting text comes
 * from the arguments on first creation and from saved state after recreation. The Done menu item
 * and the save button both go through the same validation, which rejects blank text with a field
 * error. Valid text is sent in an UpdateShopRequest tagged TAG. When the response carries a user,
 * the welcome message it returns is put in the activity result, and the activity finishes once the
 * user acknowledges the completion dialog.
 */
package com.dranotra.ui.fragment.shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.dranotra.R;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.UpdateShopRequest;
import com.dranotra.service.remote.response.User;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.ShopModel;
import com.dranotra.util.ViewUtil;

/**
 * {@link BaseFragment} subclass.
 */
public class ShopWelcomeEditFragment extends BaseFragment {
  private static final String TAG = ShopWelcomeEditFragment.class.getSimpleName();
  /**
   * Key for the starting message in both the arguments and the saved state.
   */
  public static final String PARAM_WELCOME_MESSAGE = TAG + ":param-welcome-message";
  /**
   * Key under which the saved message is returned to the calling activity with RESULT_OK.
   */
  public static final String RESULT_WELCOME_MESSAGE = TAG + ":result-welcome-message";
  @BindView(R.id.shop_welcome)
  EditText mShopWelcomeView;
  private RequestQueue mRequestQueue;
  /**
   * Holds only the message passed in. It is not updated while typing, and onSaveInstanceState
   * stores this field.
   */
  private String       mWelcomeMessage;
  public ShopWelcomeEditFragment() {
  }
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();
  }
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_shop_welcome_edit, container, false);
    ButterKnife.bind(this, view);
    setTitle(R.string.shop_welcome_message);
    init(savedInstanceState);
    return view;
  }
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    mRequestQueue.cancelAll(TAG);
  }
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Without this, onCreateOptionsMenu is not called and the Done item never appears.
    setHasOptionsMenu(true);
  }
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.done, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Every item, including Done, still falls through to the superclass handler.
    if (item.getItemId() == R.id.action_done) {
      validateWelcomeMessage();
    }
    return super.onOptionsItemSelected(item);
  }
  @OnClick(R.id.shop_welcome_save_button)
  public void onClickSaveWelcomeMessage() {
    validateWelcomeMessage();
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
    ViewUtil.setTextIfExist(mShopWelcomeView, mWelcomeMessage);
  }
  private void validateWelcomeMessage() {
    // Trimming makes whitespace-only input count as empty; for example, "   " becomes "" and shows
    // the required-field error instead of saving.
    String welcomeMessage = mShopWelcomeView.getText().toString().trim();
    if (TextUtils.isEmpty(welcomeMessage)) {
      // The field label is lowercased and inserted into the required-field message.
      mShopWelcomeView
          .setError(getString(R.string.validate_require_field, getString(R.string.shop_welcome_message).toLowerCase()));
      mShopWelcomeView.requestFocus();
    } else {
      saveWelcomeMessage(welcomeMessage);
    }
  }
  private void saveWelcomeMessage(String welcomeMessage) {
    showLoading();
    // Only the welcome message is set on this new ShopModel.
    ShopModel shop = new ShopModel();
    shop.setWelcomeMessage(welcomeMessage);
    UpdateShopRequest request = new UpdateShopRequest(shop);
    // The tag lets onDestroyView cancel this request with cancelAll(TAG).
    request.setTag(TAG);
    request.setListener(new Response.Listener<SsEvent<User>>() {
      @Override
      public void onResponse(SsEvent<User> response) {
        // A response without a user payload counts as a failure. On success, the value passed on
        // is the message the server returned, not the local text.
        if (response.getMessage() != null) {
          final String welcomeMessage = response.getMessage().getShop()
              .getWelcomeMessage();
          // The activity finishes only when the user taps the completion dialog's button, not as
          // soon as the response arrives.
          showCompleted(R.string.shop_welcome_message_completed,
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  finishSaveWelcomeMessage(welcomeMessage);
                }
              });
        } else {
          showFailure(R.string.shop_welcome_message_failed);
        }
      }
    });
    mRequestQueue.add(request);
  }
  private void finishSaveWelcomeMessage(String welcomeMessage) {
    Intent result = new Intent();
    // The caller receives the message under RESULT_WELCOME_MESSAGE together with RESULT_OK.
    result.putExtra(RESULT_WELCOME_MESSAGE, welcomeMessage);
    setResult(Activity.RESULT_OK, result);
    finishActivity();
  }
}
