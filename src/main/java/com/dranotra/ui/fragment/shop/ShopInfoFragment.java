/*
 * Shows a user's shop as three cards: brand story, policy and owner. Whether the signed-in user
 * owns the shop decides which cards are visible, whether placeholders appear, and whether taps
 * open edit or read-only screens. Edit screens are opened with request codes. When one returns
 * RESULT_OK, its ShopModel replaces the user's shop and every card is rendered again. mUser and
 * mIsOwner are kept across recreation through saved state.
 */
package com.dranotra.ui.fragment.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dranotra.R;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.ShopModel;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.request.fragment.ProfileHolderFragmentRequest;
import com.dranotra.ui.request.fragment.ShopPolicyEditFragmentRequest;
import com.dranotra.ui.request.fragment.ShopPolicyFragmentRequest;
import com.dranotra.ui.request.fragment.ShopStoryEditFragmentRequest;
import com.dranotra.ui.request.fragment.ShopStoryFragmentRequest;
import com.dranotra.util.PreferencesHelper;
import com.dranotra.util.ViewUtil;

public class ShopInfoFragment extends BaseFragment {

    private static final String TAG = "ShopInfoFragment";

    /**
     * All three codes are handled identically by onActivityResult, through onShopInfoEditResult.
     */
    private static final int REQUEST_EDIT_SHOP_CONTACT = 21;
    private static final int REQUEST_EDIT_SHOP_STORY = 22;
    private static final int REQUEST_EDIT_SHOP_POLICY = 23;

    /**
     * Prefixed with TAG, giving the key "ShopInfoFragment:saved-is-owner".
     */
    private static final String SAVED_IS_OWNER = TAG + ":saved-is-owner";

    @BindView(R.id.shop_story_text)
    TextView mShopStoryText;
    @BindView(R.id.shop_story_image)
    ImageView mShopStoryImage;
    @BindView(R.id.shop_owner_name)
    TextView mShopOwnerName;
    @BindView(R.id.shop_owner_avatar)
    ImageView mShopOwnerAvatar;

    @BindView(R.id.shop_brand_story_layout)
    CardView mShopBrandStoryLayout;
    @BindView(R.id.shop_policy_layout)
    CardView mShopPolicyLayout;
    @BindView(R.id.shop_owner_layout)
    CardView mShopOwnerLayout;

    private UserModel mUser;
    /**
     * True when the stored user id equals the shown user's id. It is computed on first creation,
     * then restored rather than recomputed.
     */
    private boolean mIsOwner;
    private Unbinder mUnbinder;

    public ShopInfoFragment() {}

    /**
     * Stores the user under the key init reads on first creation.
     */
    public static ShopInfoFragment newInstance(UserModel user) {
        ShopInfoFragment fragment = new ShopInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.dranotra.ui.model.UserModel", user);

        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_info, container, false);
        // Kept so onDestroyView can release the bound views.
        mUnbinder = ButterKnife.bind(this, view);

        init(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("com.dranotra.ui.model.UserModel", mUser);
        outState.putBoolean(SAVED_IS_OWNER, mIsOwner);
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            mUser = getNonEmptyArguments().getParcelable("com.dranotra.ui.model.UserModel");
            // equals is called on the stored id, so that id must be non-null here.
            mIsOwner = PreferencesHelper.getInstance(getContext()).getUserId().equals(mUser.getId());
        } else {
            mUser = savedInstanceState.getParcelable("com.dranotra.ui.model.UserModel");
            // Falls back to visitor mode if the flag is missing.
            mIsOwner = savedInstanceState.getBoolean(SAVED_IS_OWNER, false);
        }

        updateShopInfoView(mUser, mIsOwner);
    }

    private void updateShopInfoView(UserModel user, boolean isOwner) {
        ShopModel shop = user.getShop();

        // With no shop, none of the cards is touched, so they keep their layout defaults.
        if (null != shop) {
            updateShopBrandStoryView(shop, isOwner);
            updateShopPolicyView(shop, isOwner);
            updateShopOwnerView(user, isOwner);
        }
    }

    private void updateShopOwnerView(UserModel user, boolean isOwner) {
        // Owners never see an owner card for their own shop.
        if (isOwner) {
            mShopOwnerLayout.setVisibility(View.GONE);
        } else {
            mShopOwnerLayout.setVisibility(View.VISIBLE);

            ViewUtil.setTextIfExist(mShopOwnerName, user.getFullname(false));
            ImageViewExtensionsKt.loadAvatar(mShopOwnerAvatar, user.getAvatar());
        }
    }

    private void updateShopPolicyView(ShopModel shop, boolean isOwner) {
        // The card is hidden only for visitors when the policy is empty; owners always see it so
        // they can fill it in.
        if (shop.isPolicyEmpty() && !isOwner) {
            mShopPolicyLayout.setVisibility(View.GONE);
        } else {
            mShopPolicyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateShopBrandStoryView(ShopModel shop, boolean isOwner) {
        // Example: for an owner with an empty story, the card stays visible with placeholder text
        // and the default image. For a visitor it is hidden.
        if (shop.isBrandStoryEmpty() && !isOwner) {
            mShopBrandStoryLayout.setVisibility(View.GONE);
        } else {
            mShopBrandStoryLayout.setVisibility(View.VISIBLE);

            // Checked separately from the whole story: a story with images but no text still shows
            // the card, with the text hidden for visitors.
            if (shop.isBrandStoryDetailEmpty()) {
                if (isOwner) {
                    mShopStoryText.setText(getString(R.string.shop_placeholder_story));
                    mShopStoryText.setVisibility(View.VISIBLE);
                } else {
                    mShopStoryText.setVisibility(View.GONE);
                }
            } else {
                mShopStoryText.setText(shop.getBrandStory());
                mShopStoryText.setVisibility(View.VISIBLE);
            }

            // Only the first brand image is shown.
            if (shop.getBrandImages().size() > 0) {
                mShopStoryImage.setVisibility(View.VISIBLE);
                String imageUrl = shop.getBrandImages().get(0).getPath();
                ImageViewExtensionsKt.loadImageCrop(mShopStoryImage, imageUrl);
            } else {
                // With no images, owners see a bundled background drawable and visitors see no
                // image.
                if (isOwner) {
                    mShopStoryImage.setVisibility(View.VISIBLE);
                    ImageViewExtensionsKt.loadImageCrop(mShopStoryImage, R.drawable.bg_brand_story);
                } else {
                    mShopStoryImage.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes are ignored.
        switch (requestCode) {
            case REQUEST_EDIT_SHOP_CONTACT :
            case REQUEST_EDIT_SHOP_STORY :
            case REQUEST_EDIT_SHOP_POLICY :
                onShopInfoEditResult(resultCode, data);
                break;
        }
    }

    private void onShopInfoEditResult(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            // data is read without a null check, so an edit screen returning RESULT_OK must
            // include the shop extra.
            ShopModel shop = data.getParcelableExtra("com.dranotra.ui.model.ShopModel");

            // Updating mUser means saved state and later navigation carry the edited shop.
            mUser.setShop(shop);
            updateShopInfoView(mUser, mIsOwner);
        }
    }

    @OnClick(R.id.shop_brand_story)
    public void onClickShopBrandStory() {
        // Owners open the editor and expect a result; visitors open a read-only screen with no
        // result.
        if (mIsOwner) {
            ShopStoryEditFragmentRequest request = new ShopStoryEditFragmentRequest(mUser.getShop());
            navigateTo(request, REQUEST_EDIT_SHOP_STORY);
        } else {
            ShopStoryFragmentRequest request = new ShopStoryFragmentRequest(mUser.getShop());
            navigateTo(request);
        }
    }

    @OnClick(R.id.shop_policy)
    public void onClickShopPolicy() {
        if (mIsOwner) {
            ShopPolicyEditFragmentRequest request = new ShopPolicyEditFragmentRequest(mUser.getShop());
            navigateTo(request, REQUEST_EDIT_SHOP_POLICY);
        } else {
            ShopPolicyFragmentRequest request = new ShopPolicyFragmentRequest(mUser.getShop());
            navigateTo(request);
        }
    }

    @OnClick(R.id.shop_owner)
    public void onClickShopOwner() {
        // Opens the shop user's profile; in practice only visitors reach this, because owners have
        // the card hidden.
        ProfileHolderFragmentRequest request = new ProfileHolderFragmentRequest(mUser);
        navigateTo(request);
    }

}
