/*
 * Lets a user apply for shop verification or view the state of an existing application. A
 * ShopModel from the arguments or from saved state picks the mode in initEditMode, and setCanEdit
 * shows or hides the image picker, the submit button and the tel field. Picking an image goes out
 * over the event bus and comes back in onMediaResult, which stores the Uri as the image view's
 * tag. onSubmitClick reads that tag, validates, and queues a Volley request whose result reaches
 * onResponse, which hands the server's shop back to the calling activity.
 */
package com.dranotra.ui.fragment.verifyshop;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.dranotra.R;
import com.dranotra.analytic.SSAnalytics;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.VerifyApplyRequest;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.ImageType;
import com.dranotra.service.remote.response.User;
import com.dranotra.ui.activity.plugin.media.MediaPlugin;
import com.dranotra.ui.activity.plugin.media.MediaType;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.ShopModel;
import com.dranotra.util.BitmapUtil;
import com.squareup.otto.Subscribe;

import java.io.InputStream;

public class VerifyShopFragment extends BaseFragment implements Response.Listener<SsEvent<User>> {

    private static final String TAG = "com.dranotra.ui.fragment.verifyshop.VerifyShopFragment";

    @BindView(R.id.verify_shop_banner)
    TextView mBannerTextView;
    @BindView(R.id.verify_shop_name_url)
    TextView mShopUrlView;
    @BindView(R.id.verify_shop_name)
    EditText mShopNameView;
    @BindView(R.id.verify_shop_tel)
    EditText mShopTelView;
    @BindView(R.id.verify_shop_image_layout)
    ViewSwitcher mShopImageLayout;
    @BindView(R.id.verify_shop_image)
    ImageView mShopImageView;
    @BindView(R.id.verify_submit_button)
    Button mShopVerifyButton;

    /**
     * Shared queue from APIService; the request added here carries TAG so onDestroyView can cancel
     * it.
     */
    private RequestQueue mRequestQueue;
    /**
     * Existing shop being shown, or null for a first application; null also gates both analytics
     * events.
     */
    private ShopModel mShop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();
        // Registers the gallery and camera picker that onShopImageClick opens through the bus.
        addPlugin(new MediaPlugin(getBaseActivity(), new MediaType[]{MediaType.GALLERY, MediaType.CAMERA}));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verifyshop, container, false);
        // Binding must come before init, because initEditMode writes straight into the bound
        // views.
        ButterKnife.bind(this, view);

        analyticOnStartVerify();
        init(savedInstanceState);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            onSubmitClick();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same class-name key that init reads, so a recreated fragment restores
        // its mode from this copy instead of the arguments.
        outState.putParcelable(ShopModel.class.getName(), mShop);
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            mShop = getNonEmptyArguments().getParcelable(ShopModel.class.getName());
        } else {
            mShop = savedInstanceState.getParcelable(ShopModel.class.getName());
        }

        initEditMode(mShop);
    }

    /**
     * Rejected is tested first, so it reopens editing with an update label. Verified and pending
     * are read-only, and pending also shows a hint banner and hides an empty name or tel field. A
     * null shop, or a status that matches none of these, starts an editable new application with a
     * Done button.
     */
    private void initEditMode(ShopModel shop) {
        if (shop == null) {
            setCanEdit(true);
            setTitle(R.string.verify_shop);
            mShopVerifyButton.setText(getString(R.string.done));
        } else {
            mShopUrlView.setText(getString(R.string.shop_name_url, shop.getPrettyUrl()));
            mShopNameView.setText(shop.getName());
            mShopTelView.setText(shop.getTel());
            if (shop.isRejected()) {
                setCanEdit(true);
                setTitle(R.string.verify_edit_shop);
                mShopVerifyButton.setText(getString(R.string.verify_update));
            } else if (shop.isVerify()) {
                setCanEdit(false);
                setTitle(R.string.verified_shop);
            } else if (shop.isPending()) {
                setCanEdit(false);
                setTitle(R.string.pending_unverified);
                mBannerTextView.setText(getString(R.string.verify_hint_pending));
                if (TextUtils.isEmpty(shop.getName())) {
                    mShopNameView.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(shop.getTel())) {
                    mShopTelView.setVisibility(View.GONE);
                }
            } else {
                setCanEdit(true);
                setTitle(R.string.verify_shop);
                mShopVerifyButton.setText(getString(R.string.done));

            }
        }
    }

    /**
     * Only the tel field is toggled enabled; the image switcher and submit button leave the layout
     * entirely when editing is off.
     */
    private void setCanEdit(boolean canEdit) {
        int visibility = (canEdit) ? View.VISIBLE : View.GONE;
        mShopTelView.setEnabled(canEdit);
        mShopImageLayout.setVisibility(visibility);
        mShopVerifyButton.setVisibility(visibility);
    }

    @Subscribe
    public void onMediaResult(MediaPlugin.MediaResult mediaResult) {
        if (mediaResult.getMediaUri() != null) {
            mShopImageLayout.setDisplayedChild(1);
            ImageViewExtensionsKt.loadImage(mShopImageView, mediaResult.getMediaUri());
            mShopImageView.setTag(mediaResult.getMediaUri());
        } else {
            alert(R.string.verify_error_load_image);
        }
    }

    @OnClick(R.id.verify_shop_image_layout)
    public void onShopImageClick() {
        getBus().post(new MediaPlugin.MediaAction(MediaPlugin.Action.OPEN));
    }

    @OnClick(R.id.verify_submit_button)
    public void onSubmitClick() {
        // Name is read but only tel and image are checked before sending.
        String shopName = mShopNameView.getText().toString().trim();
        String shopTel = mShopTelView.getText().toString().trim();
        Uri shopImagePath = (Uri) mShopImageView.getTag();

        hideKeyboard(mShopNameView);

        if (verifyShopDetail(shopTel, shopImagePath)) {
            submitVerify(shopName, shopTel, shopImagePath);
        }
    }

    /**
     * Returns false at the first failing check, in the order empty tel, tel format, then image.
     * Tel errors go on the field with focus; a missing image raises an alert.
     */
    private boolean verifyShopDetail(String phone, Uri shopImage) {
        // Validate Phone
        if (TextUtils.isEmpty(phone)) {
            mShopTelView.setError(getString(R.string.validate_require_field, mShopTelView.getHint()));
            mShopTelView.requestFocus();
            return false;
        }

        // Tel must start with 0 and be 9 or 10 characters long. "0812345678" passes; "8012345678"
        // fails because indexOf("0") is 1, and "0812345" fails on length 7.
        if (!phone.contains("0") || phone.indexOf("0") > 0 || phone.length() < 9 || phone.length() > 10) {
            mShopTelView.setError(getString(R.string.verify_error_tel));
            mShopTelView.requestFocus();
            return false;
        }

        // Validate Shop Image
        if (shopImage == null) {
            alert(getString(R.string.validate_require_field, getString(R.string.verify_hint_image)));
            return false;
        }


        return true;
    }

    /**
     * Sends a fresh ShopModel holding only the trimmed name and tel, plus the picked Uri turned
     * into a stream by BitmapUtil.
     */
    private void submitVerify(String shopName, String shopTel, Uri shopImagePath) {
        showLoading();

        ShopModel shop = new ShopModel();
        shop.setName(shopName);
        shop.setTel(shopTel);

        ImageType imageType = new ImageType("fileTmp");
        InputStream shopImage = BitmapUtil.convertImageUriToInputSteam(getContext(), shopImagePath, imageType);
        SsRequest<User> verifyRequest = new VerifyApplyRequest(shop, shopImage);
        // The tag and listener tie this request to onResponse and to the cancel in onDestroyView.
        verifyRequest.setTag(TAG);
        verifyRequest.setListener(this);
        mRequestQueue.add(verifyRequest);
    }

    @Override
    public void onResponse(SsEvent<User> event) {
        // On success, the returned user's shop becomes a ShopModel. Clicking the completion dialog
        // puts it in an OK result under the class-name key and finishes the activity.
        if (event.isError()) {
            showFailure(event.getError().getMessage());
        } else {
            analyticOnSubmitVerify();
            final ShopModel shop = new ShopModel(event.getMessage().getShop());
            showCompleted(R.string.verify_success, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent result = new Intent();
                    result.putExtra(ShopModel.class.getName(), shop);
                    setResult(Activity.RESULT_OK, result);
                    finishActivity();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling by TAG keeps Volley from delivering this screen's response after its views
        // are unbound.
        mRequestQueue.cancelAll(TAG);
    }

    /**
     * Both analytics events fire only while mShop is null, that is, for a first application rather
     * than an existing one.
     */
    private void analyticOnStartVerify() {
        if (mShop == null) {
            SSAnalytics.getInstance(getContext()).viewVerifyForm();
        }
    }

    private void analyticOnSubmitVerify() {
        if (mShop == null) {
            SSAnalytics.getInstance(getContext()).verifySuccess();
        }
    }
}
