/*
 * Shows a shop's logo, cover image and selling-item count, and sends the user to separate edit
 * screens for contact, welcome message, story, policies and verification. Its state is mShop,
 * mSellingAmount, mIsShopUpdated and mMediaRequestCode. On first creation init reads this state
 * from the fragment arguments, after recreation from the saved bundle, and onSaveInstanceState
 * writes it back under the same keys. Changing an image takes two steps: a logo or cover click
 * records the target in mMediaRequestCode and posts an OPEN action on the bus, and onMediaResult
 * then uploads the picked image and, on success, sends an update request carrying the returned
 * temp id. Once a change is made, mIsShopUpdated makes the back button report RESULT_OK to the
 * caller.
 */
package com.dranotra.ui.fragment.shop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.dranotra.R;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.UpdateShopRequest;
import com.dranotra.service.remote.request.UploadImageRequest;
import com.dranotra.service.remote.response.FileTemp;
import com.dranotra.service.remote.response.ImageType;
import com.dranotra.service.remote.response.User;
import com.dranotra.ui.activity.plugin.media.MediaPlugin;
import com.dranotra.ui.activity.plugin.media.MediaType;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.ShopModel;
import com.dranotra.ui.request.fragment.SellStuffFragmentRequest;
import com.dranotra.ui.request.fragment.ShopContactEditFragmentRequest;
import com.dranotra.ui.request.fragment.ShopPolicyEditFragmentRequest;
import com.dranotra.ui.request.fragment.ShopStoryEditFragmentRequest;
import com.dranotra.ui.request.fragment.ShopWelcomeEditFragmentRequest;
import com.dranotra.ui.request.fragment.VerifyShopFragmentRequest;
import com.dranotra.util.BitmapUtil;
import com.squareup.otto.Subscribe;

import java.io.InputStream;

/**
 * Class for displaying info
 * and navigate to edit shop functions
 */
public class ShopManageFragment extends BaseFragment {

    /**
     * Prefixes the bundle keys below and is also the Volley tag on every request this fragment
     * adds, which onDestroyView cancels as a group.
     */
    private static final String TAG = ShopManageFragment.class.getSimpleName();

    /**
     * Used both as the argument key the caller fills and as the saved-state key, so init reads the
     * count the same way on either path.
     */
    public static final String PARAM_SELLING_AMOUNT = TAG + ":param-selling-amount";
    public static final String SAVE_MEDIA_REQUEST_CODE = TAG + ":save-media-request-code";
    public static final String SAVE_IS_SHOP_UPDATED = TAG + ":save-shop-updated";

    /**
     * Codes 1 and 2 are stored only in mMediaRequestCode and matched in onMediaResult, while codes
     * 3 to 7 go to navigateTo and come back through onActivityResult.
     */
    private static final int REQUEST_CHANGE_LOGO = 1;
    private static final int REQUEST_CHANGE_COVER = 2;
    private static final int REQUEST_SHOP_CONTACT = 3;
    private static final int REQUEST_SHOP_WELCOME = 4;
    private static final int REQUEST_SHOP_STORY = 5;
    private static final int REQUEST_SHOP_POLICY = 6;
    private static final int REQUEST_SHOP_VERIFY = 7;

    @BindView(R.id.shop_logo)
    ImageView mShopLogo;
    @BindView(R.id.shop_cover)
    ImageView mShopCover;
    @BindView(R.id.shop_hint_cover_size)
    TextView mShopHintCoverSize;
    @BindView(R.id.shop_cover_size)
    TextView mShopCoverSize;
    @BindView(R.id.shop_selling_list_amount)
    TextView mShopSellingAmount;

    /**
     * Shared queue taken from APIService; requests here are tagged with TAG so that one cancelAll
     * call covers uploads and saves alike.
     */
    private RequestQueue mRequestQueue;

    /**
     * Current shop shown on screen; the server response after a save or the result of an edit
     * screen replaces it as a whole object.
     */
    private ShopModel mShop;

    /**
     * Which image the next media result is for: -1 before any pick, otherwise REQUEST_CHANGE_LOGO
     * or REQUEST_CHANGE_COVER. It is saved so that a result arriving after recreation still goes
     * to the right upload.
     */
    private int mMediaRequestCode;

    /**
     * Becomes true after an image is picked or an edit screen returns RESULT_OK, and is reset to
     * false only by init on a fresh creation.
     */
    private boolean mIsShopUpdated;

    private int mSellingAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();
        // The plugin is offered the three listed sources; the picked image comes back through the
        // bus to onMediaResult.
        addPlugin(new MediaPlugin(getBaseActivity(), new MediaType[]{MediaType.GALLERY, MediaType.CAMERA, MediaType.FACEBOOK_PAGE}));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_shop_manage, container, false);

        // Binding must happen before init, because the display methods write into the bound views.
        ButterKnife.bind(this, view);

        setTitle(getString(R.string.shop_manage_your_shop));

        init(savedInstanceState);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling by TAG stops pending uploads and saves, so their listeners do not run against
        // views that no longer exist.
        mRequestQueue.cancelAll(TAG);
    }

    @Override
    public void onBackPressed() {
        // The result is set before the superclass handles back, so the caller can tell it should
        // refresh its shop data.
        if (mIsShopUpdated) setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys that init reads in its restore branch.
        outState.putParcelable(ShopModel.class.getName(), mShop);
        outState.putBoolean(SAVE_IS_SHOP_UPDATED, mIsShopUpdated);
        outState.putInt(SAVE_MEDIA_REQUEST_CODE, mMediaRequestCode);
        outState.putInt(PARAM_SELLING_AMOUNT, mSellingAmount);
    }

    /**
     * Restores state, then fills the views from it. mShop must be non-null here, because its logo
     * and cover are read right away.
     */
    private void init(Bundle savedInstanceState) {
        if (null == savedInstanceState) {
            Bundle args = getNonEmptyArguments();
            mShop = args.getParcelable(ShopModel.class.getName());
            mSellingAmount = args.getInt(PARAM_SELLING_AMOUNT);
            mIsShopUpdated = false;
            // -1 matches neither media code, so a media result that arrives before any logo or
            // cover click uploads nothing.
            mMediaRequestCode = -1;
        } else {
            mShop = savedInstanceState.getParcelable(ShopModel.class.getName());
            mIsShopUpdated = savedInstanceState.getBoolean(SAVE_IS_SHOP_UPDATED);
            mMediaRequestCode = savedInstanceState.getInt(SAVE_MEDIA_REQUEST_CODE);
            mSellingAmount = savedInstanceState.getInt(PARAM_SELLING_AMOUNT);
        }

        // logo
        displayLogoImage(mShop.getLogo());

        // cover
        displayCoverImage(mShop.getCover());

        // selling products
        displaySellingAmount(mSellingAmount);
    }

    /**
     * Display text with selling products amount
     *
     * @param amount of selling products
     */
    private void displaySellingAmount(int amount) {
        // The count is passed as the format argument of the string resource, e.g. amount 3 is
        // substituted into the selling-list text.
        mShopSellingAmount.setText(getString(R.string.shop_edit_selling_list, amount));
    }

    /**
     * Display shop logo image
     *
     * @param logo image url
     */
    private void displayLogoImage(String logo) {
        // A null logo is passed here on upload failure, letting the extension fall back to its
        // default image.
        ImageViewExtensionsKt.loadShopLogo(mShopLogo, logo, R.dimen.shop_logo_size);
    }

    /**
     * Display shop cover image
     *
     * @param cover image url
     */
    private void displayCoverImage(String cover) {
        // Null and "" both count as empty: the hint replaces the size label and the view is
        // cleared. Any other value shows the size label and loads the image cropped.
        if (TextUtils.isEmpty(cover)) {
            // show hint text
            mShopCoverSize.setVisibility(View.GONE);
            mShopHintCoverSize.setVisibility(View.VISIBLE);
            mShopCover.setImageDrawable(null);
        } else {
            // hide hint text
            mShopCoverSize.setVisibility(View.VISIBLE);
            mShopHintCoverSize.setVisibility(View.GONE);
            ImageViewExtensionsKt.loadImageCrop(mShopCover, cover);
        }
    }

    @Subscribe
    public void onMediaResult(MediaPlugin.MediaResult result) {
        // A null URI means the pick failed, so an alert is shown. Otherwise the stored code picks
        // logo or cover, and the shop is marked updated before the upload finishes.
        if (null != result.getMediaUri()) {
            if (REQUEST_CHANGE_LOGO == mMediaRequestCode) {
                uploadLogoImage(result.getMediaUri());
            } else if (REQUEST_CHANGE_COVER == mMediaRequestCode) {
                uploadCoverImage(result.getMediaUri());
            }
            setShopUpdated();
        } else {
            alert(R.string.verify_error_load_image);
        }
    }

    /**
     * Upload logo image to server
     * and display uploaded logo image
     *
     * @param uri of logo image
     */
    private void uploadLogoImage(Uri uri) {
        // imitate to load image until logo image upload completes
        mShopLogo.setImageResource(R.drawable.ic_cloud_queue);

        // The same ImageType goes to both the stream conversion and the upload request, so both
        // use the "shopLogo" kind.
        ImageType imageType = new ImageType("shopLogo");

        InputStream inputStream = BitmapUtil.convertImageUriToInputSteam(getContext(), uri, imageType);

        UploadImageRequest request = new UploadImageRequest(inputStream, imageType);
        // Tagged so that onDestroyView can cancel it.
        request.setTag(TAG);
        request.setListener(new Response.Listener<SsEvent<FileTemp>>() {
            @Override
            public void onResponse(SsEvent<FileTemp> event) {
                // A null message counts as a failed upload: the logo falls back to its default and
                // an alert is shown.
                if (null != event.getMessage()) {
                    FileTemp temp = event.getMessage();

                    String logo = temp.getPath();

                    // The uploaded path is shown at once. The save that follows sends the temp id,
                    // not the path, and its response then replaces mShop entirely.
                    mShop.setLogo(logo);
                    // update logo image with uploaded logo
                    displayLogoImage(logo);

                    // save logo with new shop info
                    saveShopLogo(temp.getId());
                } else {
                    // update logo image with default logo
                    displayLogoImage(null);
                    alert(R.string.shop_logo_upload_failure);
                }
            }
        });
        mRequestQueue.add(request);
    }

    /**
     * Upload cover image to server
     * and display uploaded cover image
     *
     * @param uri of cover image
     */
    private void uploadCoverImage(Uri uri) {
        // remove hint text
        mShopHintCoverSize.setVisibility(View.GONE);

        // imitate to load image until cover image upload completes
        mShopCover.setImageResource(R.drawable.ic_cloud_queue);

        // Same flow as the logo upload, with the "shopCover" kind. The hint was hidden first so it
        // does not show over the placeholder icon.
        ImageType imageType = new ImageType("shopCover");

        InputStream inputStream = BitmapUtil.convertImageUriToInputSteam(getContext(), uri, imageType);

        UploadImageRequest request = new UploadImageRequest(inputStream, imageType);
        request.setTag(TAG);
        request.setListener(new Response.Listener<SsEvent<FileTemp>>() {
            @Override
            public void onResponse(SsEvent<FileTemp> event) {
                if (null != event.getMessage()) {
                    FileTemp temp = event.getMessage();

                    String cover = temp.getPath();

                    // As with the logo, the path is shown now, and saveShopCover later sends the
                    // temp id.
                    mShop.setCover(cover);
                    // update cover image with uploaded cover
                    displayCoverImage(cover);

                    // save cover with new shop info
                    saveShopCover(temp.getId());
                } else {
                    // update cover image with default cover
                    displayCoverImage(null);
                    // Passing null sends displayCoverImage down its empty branch, which shows the
                    // hint again and clears the placeholder.
                    alert(R.string.shop_cover_upload_failure);
                }
            }
        });
        mRequestQueue.add(request);
    }

    /**
     * Save logo image
     *
     * @param logo image temp id
     */
    private void saveShopLogo(String logo) {
        // A new ShopModel is built that holds only the logo temp id, rather than sending the whole
        // mShop.
        ShopModel shop = new ShopModel();
        shop.setLogo(logo);

        UpdateShopRequest request = new UpdateShopRequest(shop);
        request.setTag(TAG);
        request.setListener(new Response.Listener<SsEvent<User>>() {
            @Override
            public void onResponse(SsEvent<User> event) {
                if (null != event.getMessage()) {
                    // The shop returned inside the User response replaces mShop, including the
                    // path that was set locally after the upload.
                    mShop = new ShopModel(event.getMessage().getShop());

                    alert(R.string.shop_logo_upload_completed);
                } else {
                    alert(R.string.shop_logo_upload_failure);
                }
            }
        });
        mRequestQueue.add(request);
    }

    /**
     * Save cover image
     *
     * @param cover image temp id
     */
    private void saveShopCover(String cover) {
        // A new model that holds only the cover temp id, mirroring saveShopLogo.
        ShopModel shop = new ShopModel();
        shop.setCover(cover);

        UpdateShopRequest request = new UpdateShopRequest(shop);
        request.setTag(TAG);
        request.setListener(new Response.Listener<SsEvent<User>>() {
            @Override
            public void onResponse(SsEvent<User> event) {
                if (null != event.getMessage()) {
                    // Replaces mShop with the server's copy, as in saveShopLogo.
                    mShop = new ShopModel(event.getMessage().getShop());

                    alert(R.string.shop_cover_upload_completed);
                } else {
                    alert(R.string.shop_cover_upload_failure);
                }
            }
        });
        mRequestQueue.add(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, leaving both mShop and the updated flag
        // unchanged.
        if (Activity.RESULT_OK == resultCode) {
            setShopUpdated();
            // Contact, story, policy and verify return a whole ShopModel. Welcome returns only its
            // message string.
            switch (requestCode) {
                case REQUEST_SHOP_CONTACT:
                case REQUEST_SHOP_STORY:
                case REQUEST_SHOP_POLICY:
                case REQUEST_SHOP_VERIFY:
                    onShopManageResult(data);
                    break;
                case REQUEST_SHOP_WELCOME:
                    onShopWelcomeResult(data);
                    break;
                default:
                    break;
            }
        }
    }

    private void onShopWelcomeResult(Intent data) {
        // Only the welcome text is replaced; the rest of mShop stays as it was.
        String message = data.getStringExtra(ShopWelcomeEditFragment.RESULT_WELCOME_MESSAGE);
        mShop.setWelcomeMessage(message);
    }

    private void onShopManageResult(Intent data) {
        // The parcel under the ShopModel class-name key replaces the whole current shop.
        mShop = data.getParcelableExtra(ShopModel.class.getName());
    }

    private void setShopUpdated() {
        mIsShopUpdated = true;
    }

    @OnClick(R.id.shop_logo_button)
    public void onClickShopLogo() {
        // Must be set before the action is posted, because onMediaResult reads it to choose logo
        // or cover.
        mMediaRequestCode = REQUEST_CHANGE_LOGO;
        getBus().post(new MediaPlugin.MediaAction(MediaPlugin.Action.OPEN));
    }

    @OnClick(R.id.shop_cover_button)
    public void onClickShopCover() {
        mMediaRequestCode = REQUEST_CHANGE_COVER;
        getBus().post(new MediaPlugin.MediaAction(MediaPlugin.Action.OPEN));
    }

    @OnClick(R.id.shop_selling_list_button)
    public void onClickShopSellingList() {
        // No request code is given, so this screen's result never reaches onActivityResult.
        navigateTo(new SellStuffFragmentRequest());
    }

    @OnClick(R.id.shop_verify_button)
    public void onClickShopVerify() {
        navigateTo(new VerifyShopFragmentRequest(mShop), REQUEST_SHOP_VERIFY);
    }

    @OnClick(R.id.shop_welcome_button)
    public void onClickShopWelcome() {
        // Only the message string is passed, matching onShopWelcomeResult, which reads back just a
        // string.
        navigateTo(new ShopWelcomeEditFragmentRequest(mShop.getWelcomeMessage()), REQUEST_SHOP_WELCOME);
    }

    @OnClick(R.id.shop_contact_button)
    public void onClickShopContact() {
        navigateTo(new ShopContactEditFragmentRequest(mShop), REQUEST_SHOP_CONTACT);
    }

    @OnClick(R.id.shop_policy_button)
    public void onClickShopPolicy() {
        navigateTo(new ShopPolicyEditFragmentRequest(mShop), REQUEST_SHOP_POLICY);
    }

    @OnClick(R.id.shop_story_button)
    public void onClickShopStory() {
        navigateTo(new ShopStoryEditFragmentRequest(mShop), REQUEST_SHOP_STORY);
    }
}
