/*
 * Lets the user edit a shop's brand story: a headline, a detail text and five image slots. The
 * shop comes from the arguments on first start or from saved state, and mBrandImages holds one
 * path per slot, at the same index as the slot view's tag. Tapping a slot records its index and
 * posts an OPEN action on the bus. The media result then arrives in onMediaResult, which uploads
 * the image and stores the returned path in that slot. Saving, from the button or the done menu
 * item, validates both texts and sends the paths with an update request; on success the updated
 * shop is returned as the activity result.
 */
package com.dranotra.ui.fragment.shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import butterknife.BindViews;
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
import com.dranotra.ui.widget.MultiStateImageView;
import com.dranotra.util.BitmapUtil;
import com.dranotra.util.ViewUtil;
import com.squareup.otto.Subscribe;

import java.io.InputStream;
import java.util.List;

public class ShopStoryEditFragment extends BaseFragment implements MultiStateImageView.OnAddEditListener {

    /**
     * Also used as the tag of every request this fragment queues, so cancelAll(TAG) in
     * onDestroyView reaches pending uploads and saves alike.
     */
    private static final String TAG = "ShopStoryEditFragment";
    /**
     * Bundle keys for the selected slot and the slot paths, so both survive recreation of the
     * fragment.
     */
    public static final String SAVE_IMAGE_INDEX = TAG + ":save-image-index";
    public static final String SAVE_BRAND_IMAGES = TAG + ":save-brand-image";

    @BindView(R.id.shop_story_title) EditText mShopStoryTitle;
    @BindView(R.id.shop_story_detail) EditText mShopStoryDetail;
    /**
     * The order of these ids fixes the slot index, 0 to 4, which must match the positions in
     * mBrandImages.
     */
    @BindViews({
            R.id.shop_story_image_1, R.id.shop_story_image_2, R.id.shop_story_image_3, R.id.shop_story_image_4, R.id.shop_story_image_5
    }) List<MultiStateImageView> mShopStoryImages;

    private ShopModel mShop;
    private RequestQueue mRequestQueue;
    /**
     * One entry per slot, "" when the slot has no image; sent unchanged, empty entries included,
     * when the story is saved.
     */
    private String[] mBrandImages;
    /**
     * Slot picked most recently; it is saved in state so that a media result handled after
     * recreation still uploads into the slot the user chose.
     */
    private int mShopStoryImageIndex;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shared request queue; every request added here carries TAG so it can be cancelled as a
        // group.
        mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();
        // Offers gallery and camera; it is opened by the OPEN action in openMediaPlugin and
        // answers with a MediaResult through the bus.
        addPlugin(new MediaPlugin(getBaseActivity(), new MediaType[] { MediaType.GALLERY, MediaType.CAMERA }));
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_story_edit, container, false);
        ButterKnife.bind(this, view);

        setTitle(R.string.shop_brand_story);

        init(savedInstanceState);

        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Pending requests are cancelled so their listeners do not update views that are already
        // gone.
        mRequestQueue.cancelAll(TAG);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(SAVE_IMAGE_INDEX, mShopStoryImageIndex);
        outState.putStringArray(SAVE_BRAND_IMAGES, mBrandImages);
        // The same key is read in init and written in finishSaveStory, so all three must stay
        // equal.
        outState.putParcelable("com.dranotra.ui.model.ShopModel", mShop);
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called and the done item to appear.
        setHasOptionsMenu(true);
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // The done item and the save button both go through validateStory; the super result is
        // returned in either case.
        if (item.getItemId() == R.id.action_done) { validateStory(); }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.shop_story_save_button) public void onClickSaveShopStory() {
        validateStory();
    }

    @Override public void onClickAddImage(View view) { openMediaPlugin(view); }

    @Override public void onClickEditImage(View view) { openMediaPlugin(view); }

    private void openMediaPlugin(View view) {
        // The tag is the slot index set in registerStoryImageListener, and it must be stored
        // before the action is posted so the result can find its slot.
        mShopStoryImageIndex = (int) view.getTag(R.id.tag_value_key);
        getBus().post(new MediaPlugin.MediaAction(MediaPlugin.Action.OPEN));
    }

    /**
     * Otto subscriber; a result without a URI only shows an alert and leaves the slot unchanged.
     */
    @Subscribe public void onMediaResult(MediaPlugin.MediaResult result) {
        if (result.getMediaUri() == null) {
            alert(R.string.verify_error_load_image);
        } else {
            uploadImage(mShopStoryImageIndex, result.getMediaUri());
        }
    }

    /**
     * A fresh start takes the shop from the arguments with index 0 and five empty paths, while a
     * restore reads all three values back from the bundle.
     */
    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            mShop = getNonEmptyArguments().getParcelable("com.dranotra.ui.model.ShopModel");
            mShopStoryImageIndex = 0;
            mBrandImages = new String[] { "", "", "", "", "" };
        } else {
            mShop = savedInstanceState.getParcelable("com.dranotra.ui.model.ShopModel");
            mShopStoryImageIndex = savedInstanceState.getInt(SAVE_IMAGE_INDEX, 0);
            mBrandImages = savedInstanceState.getStringArray(SAVE_BRAND_IMAGES);
        }

        // Tags and listeners must be set before any slot can be tapped, and displaying relies on
        // mBrandImages already being set.
        registerStoryImageListener();
        displayShopStory(mShop);
    }

    private void registerStoryImageListener() {
        // The tag equals the list position, so shop_story_image_3 gets tag 2.
        for (int i = 0, l = mShopStoryImages.size(); i < l; i++) {
            MultiStateImageView view = mShopStoryImages.get(i);
            view.setTag(R.id.tag_value_key, i);
            view.setOnAddEditListener(this);
        }
    }

    private void displayShopStory(ShopModel shop) {
        ViewUtil.setTextIfExist(mShopStoryTitle, shop.getHeadline());
        ViewUtil.setTextIfExist(mShopStoryDetail, shop.getBrandStory());

        // Example: the shop has 2 images and the restored paths are {"", "b", "c", "", ""}. Slot 0
        // shows the shop's first image, slot 1 shows "b", and slot 2 shows "c" through the second
        // loop; slots 3 and 4 are not touched.
        List<FileTemp> images = shop.getBrandImages();
        int count = images.size();
        for (int i = 0; i < count; i++) {
            FileTemp image = images.get(i);
            // A path already held for the slot (restored state) wins over the shop's image.
            // A null entry leaves its path slot empty and shows the add button instead.
            if (!TextUtils.isEmpty(mBrandImages[i])) {
                displayBrandImage(i, mBrandImages[i]);
            } else if (image != null) {
                displayBrandImage(i, image.getPath());
            } else {
                mShopStoryImages.get(i).setDisplayAddButton();
            }
        }
        // Slots past the shop's own images are only shown when a path is already held, such as an
        // upload finished before recreation.
        for (int i = count; i < mBrandImages.length; i++) {
            if (!TextUtils.isEmpty(mBrandImages[i])) {
                displayBrandImage(i, mBrandImages[i]);
            }
        }
    }

    private void displayBrandImage(int index, String path) {
        // Recording the path here keeps mBrandImages matching what is on screen, so a save sends
        // exactly the displayed images.
        mBrandImages[index] = path;

        MultiStateImageView view = mShopStoryImages.get(index);
        view.setDisplayImageView();
        ImageViewExtensionsKt.loadImageCrop(view.getImageView(), path);
    }

    private void uploadImage(final int index, Uri media) {
        // The view shows loading until the response arrives. On failure an alert is shown,
        // and the slot keeps and shows its previous path, or the add button.
        mShopStoryImages.get(index).setDisplayLoadingView();

        // The same "shopBrand" type drives both the image conversion and the upload request.
        ImageType type = new ImageType("shopBrand");
        InputStream inputSteam = BitmapUtil.convertImageUriToInputSteam(getContext(), media, type);

        UploadImageRequest request = new UploadImageRequest(inputSteam, type);
        request.setTag(TAG);
        // A response with no message counts as a failure.
        request.setListener(new Response.Listener<SsEvent<FileTemp>>() {
            @Override public void onResponse(SsEvent<FileTemp> response) {
                if (response.getMessage() != null) {
                    FileTemp image = response.getMessage();
                    displayBrandImage(index, image.getPath());
                } else {
                    if (!TextUtils.isEmpty(mBrandImages[index])) {
                        displayBrandImage(index, mBrandImages[index]);
                    } else {
                        mShopStoryImages.get(index).setDisplayAddButton();
                    }
                    alert(R.string.shop_logo_upload_failure);
                }
            }
        });

        mRequestQueue.add(request);
    }

    /**
     * Both texts are trimmed, so whitespace alone counts as empty. The headline is checked first,
     * so only one field shows an error at a time.
     */
    private void validateStory() {
        String headline = mShopStoryTitle.getText().toString().trim();
        String story = mShopStoryDetail.getText().toString().trim();

        if (TextUtils.isEmpty(headline)) {
            // The error text is built from the field's own label, lowercased.
            mShopStoryTitle.setError(getString(R.string.validate_require_field, getString(R.string.shop_story_title).toLowerCase()));
            mShopStoryTitle.requestFocus();
        } else if (TextUtils.isEmpty(story)) {
            mShopStoryDetail.setError(getString(R.string.validate_require_field, getString(R.string.shop_story_detail).toLowerCase()));
            mShopStoryDetail.requestFocus();
        } else {
            saveStory(headline, story, mBrandImages);
        }
    }

    private void saveStory(String headline, String story, String[] images) {
        showLoading();

        // This model carries only the headline and story; the image paths travel separately
        // through setBrandImages.
        final ShopModel shop = new ShopModel();
        shop.setShopBrandStory(headline, story);

        UpdateShopRequest request = new UpdateShopRequest(shop);
        request.setTag(TAG);
        request.setBrandImages(images);
        request.setListener(new Response.Listener<SsEvent<User>>() {
            @Override public void onResponse(SsEvent<User> response) {
                if (response.getMessage() != null) {
                    // The result is set only after the user dismisses the completion dialog, not
                    // when the response arrives.
                    final ShopModel shop = new ShopModel(response.getMessage().getShop());
                    showCompleted(R.string.shop_story_completed, new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            finishSaveStory(shop);
                        }
                    });
                } else {
                    // On failure no result is set and the screen stays open, so the user can try
                    // again.
                    showFailure(R.string.shop_story_failed);
                }
            }
        });

        mRequestQueue.add(request);
    }

    /**
     * The updated shop goes back under the same key that init reads from its arguments.
     */
    private void finishSaveStory(ShopModel shop) {
        Intent data = new Intent();
        data.putExtra("com.dranotra.ui.model.ShopModel", shop);

        setResult(Activity.RESULT_OK, data);
        finishActivity();
    }
}
