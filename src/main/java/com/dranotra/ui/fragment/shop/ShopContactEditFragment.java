/*
 * Lets a shop owner edit the shop's phone, Facebook, Instagram, Line, website and address. The
 * shop arrives in the arguments, or from saved state after recreation, and is copied into the
 * bound fields. Saving, from either the done menu item or the save button, trims each field,
 * builds a new ShopModel and sends an UpdateShopRequest tagged with TAG. A response carrying a
 * message shows a completion dialog; dismissing it returns the server's shop to the caller with
 * RESULT_OK and closes the activity. Pending requests with this tag are cancelled when the view is
 * destroyed.
 */
package com.dranotra.ui.fragment.shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

public class ShopContactEditFragment extends BaseFragment {

    /**
     * Also used as the request tag, which lets onDestroyView cancel this fragment's pending
     * updates.
     */
    private static final String TAG = "ShopContactEditFragment";

    @BindView(R.id.shop_tel)
    EditText mShopTel;
    @BindView(R.id.shop_fb)
    EditText mShopFb;
    @BindView(R.id.shop_ig)
    EditText mShopIg;
    @BindView(R.id.shop_line)
    EditText mShopLine;
    @BindView(R.id.shop_website)
    EditText mShopWebsite;
    @BindView(R.id.shop_address)
    EditText mShopAddress;

    /**
     * The shop read in init; it is written to saved state under the same key the arguments use.
     */
    private ShopModel mShop;
    private RequestQueue mRequestQueue;

    public ShopContactEditFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_contact, container, false);
        ButterKnife.bind(this, view);

        setTitle(R.string.shop_contact);
        // init writes into the EditTexts, so it must run after ButterKnife.bind has set them.
        init(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling by tag stops Volley from delivering a response to a listener whose views are
        // gone.
        mRequestQueue.cancelAll(TAG);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the done action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The done item saves, but the result of super is still returned, so other handlers for
        // the item are not skipped.
        if (R.id.action_done == item.getItemId()) {
            saveContact();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.shop_save_contact_button)
    public void onClickSaveContact() {
        saveContact();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("com.dranotra.ui.model.ShopModel", mShop);
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // First creation: the shop comes from the arguments set by whoever opened this screen.
            mShop = getNonEmptyArguments().getParcelable("com.dranotra.ui.model.ShopModel");
        } else {
            // Recreation: the shop is restored from the key written in onSaveInstanceState.
            mShop = savedInstanceState.getParcelable("com.dranotra.ui.model.ShopModel");
        }

        displayShopContact(mShop);
    }

    /**
     * Dereferences shop directly, so a missing parcelable in the arguments or saved state fails
     * here.
     */
    private void displayShopContact(ShopModel shop) {
        mShopTel.setText(shop.getTel());
        mShopFb.setText(shop.getFacebook());
        mShopIg.setText(shop.getInstagram());
        mShopLine.setText(shop.getLine());
        mShopWebsite.setText(shop.getWebsite());
        mShopAddress.setText(shop.getAddress());
    }

    private void saveContact() {
        showLoading();

        String shopTel = mShopTel.getText().toString().trim();
        String shopFb = mShopFb.getText().toString().trim();
        String shopIg = mShopIg.getText().toString().trim();
        String shopLine = mShopLine.getText().toString().trim();
        String shopWebsite = mShopWebsite.getText().toString().trim();
        String shopAddress = mShopAddress.getText().toString().trim();

        // A fresh model, so the request carries only the values setShopContact receives from the
        // six trimmed fields.
        ShopModel shopModel = new ShopModel();
        shopModel.setShopContact(shopTel, shopFb, shopIg, shopLine, shopWebsite, shopAddress);

        UpdateShopRequest request = new UpdateShopRequest(shopModel);
        request.setTag(TAG);
        request.setListener(new Response.Listener<SsEvent<User>>() {
            @Override
            public void onResponse(SsEvent<User> response) {
                // A null message is treated as failure; otherwise the user's shop in the response
                // becomes the result.
                if (null != response.getMessage()) {
                    final ShopModel shop = new ShopModel(response.getMessage().getShop());

                    // Finishing waits for the user to dismiss the completion dialog.
                    showCompleted(R.string.shop_contact_completed, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finishSaveContact(shop);
                        }
                    });
                } else {
                    showFailure(R.string.shop_contact_failed);
                }
            }
        });

        mRequestQueue.add(request);
    }

    /**
     * The shop goes out under the key ShopInfoFragment reads when an edit returns RESULT_OK.
     */
    private void finishSaveContact(ShopModel shop) {
        Intent result = new Intent();
        result.putExtra("com.dranotra.ui.model.ShopModel", shop);
        setResult(Activity.RESULT_OK, result);
        finishActivity();
    }

}
