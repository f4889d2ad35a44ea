/*
 * Shows one user's profile and, when that user has a verified shop, the shop's contact and
 * description rows. The UserModel arrives as a parcelable in the fragment arguments in onCreate
 * and is saved back under the same key in onSaveInstanceState. onCreateView binds the views
 * through ButterKnife and then fills them, so mUser must already be set before the view is
 * created. A shop row gets text only when its field is non-empty; other rows keep whatever text
 * the layout gives them.
 */
package com.dranotra.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranotra.R;
import com.dranotra.extensions.StringExtensionsKt;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.ShopModel;
import com.dranotra.ui.model.UserModel;

public class UserDetailFragment extends BaseFragment {

    @BindView(R.id.user_fullname)
    TextView mFullname;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.user_detail)
    TextView mUserDetail;
    @BindView(R.id.user_shop_layout)
    LinearLayout mShopLayout;
    @BindView(R.id.user_shop_name)
    TextView mShopName;
    @BindView(R.id.user_shop_tel)
    TextView mShopTel;
    @BindView(R.id.user_shop_website)
    TextView mShopWebsite;
    @BindView(R.id.user_shop_facebook_page)
    TextView mShopFacebookPage;
    @BindView(R.id.user_shop_instagram)
    TextView mShopInstagram;
    @BindView(R.id.user_shop_brand_story)
    TextView mShopBrandStory;
    @BindView(R.id.user_shop_detail)
    TextView mShopDetail;

    /**
     * Set in onCreate from the arguments and replaced in onViewStateRestored when saved state
     * exists; both show methods dereference it without a null check.
     */
    private UserModel mUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getNonEmptyArguments();
        // The same key is used for saving and restoring, so all three places must change together.
        mUser = bundle.getParcelable("com.dranotra.ui.model.UserModel");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_user_detail, container, false);
        // Binding has to run before the show methods, because the @BindView fields they write to
        // stay null until then.
        ButterKnife.bind(this, rootView);
        showUserData();
        showShopData();
        return rootView;
    }

    private void showUserData() {
        setTitle(R.string.user_detail);

        // Example: first name Ann and last name Lee give "Ann Lee"; a null part is appended as the
        // text null by Java string concatenation.
        String fullname = mUser.getFirstname() + " " + mUser.getLastname();
        mFullname.setText(fullname);

        String name = "@" + mUser.getUsername();
        // The @-prefixed username is parsed as HTML, so markup characters in it are interpreted
        // rather than shown literally.
        mUserName.setText(Html.fromHtml(name));

        mUserDetail.setText(StringExtensionsKt.decode(mUser.getDetail()));
    }

    private void showShopData() {
        final ShopModel shop = mUser.getShop();
        // A missing or unverified shop hides the whole shop section and skips every field lookup
        // below.
        if (shop == null || !shop.isVerify()) {
            mShopLayout.setVisibility(View.GONE);
            return;
        }

        // Set visible explicitly so the section shows whatever visibility the layout starts with.
        mShopLayout.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(shop.getName())) {
            // Each of these rows reads label, space, colon, space, value; for example label Name
            // and value Shop A give "Name : Shop A".
            String text = String.format("%s : %s", getString(R.string.verify_hint_name), shop.getName());
            mShopName.setText(text);
        }

        if (!TextUtils.isEmpty(shop.getTel())) {
            String text = String.format("%s : %s", getString(R.string.verify_hint_tel), shop.getTel());
            mShopTel.setText(text);
        }

        if (!TextUtils.isEmpty(shop.getWebsite())) {
            String text = String.format("%s : %s", getString(R.string.verify_hint_website), shop.getWebsite());
            mShopWebsite.setText(text);
        }

        if (!TextUtils.isEmpty(shop.getFacebook())) {
            String text = String.format("%s : %s", getString(R.string.verify_hint_facebook_page), shop.getFacebook());
            mShopFacebookPage.setText(text);
        }

        if (!TextUtils.isEmpty(shop.getInstagram())) {
            // Unlike the rows above, the label and the Instagram value are joined with no
            // separator.
            String text = String.format("%s%s", getString(R.string.verify_hint_instagram), shop.getInstagram());
            mShopInstagram.setText(text);
        }

        if (!TextUtils.isEmpty(shop.getPolicy())) {
            // This row and the next put the label and value on separate lines; the brand story row
            // shows getPolicy and the detail row shows getAddress.
            String text = String.format("%s\n%s", getString(R.string.verify_hint_brand_story), shop.getPolicy());
            mShopBrandStory.setText(text);
        }

        if (!TextUtils.isEmpty(shop.getAddress())) {
            String text = String.format("%s\n%s", getString(R.string.verify_hint_detail), shop.getAddress());
            mShopDetail.setText(text);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key onCreate reads, so the user survives recreation of the fragment.
        outState.putParcelable("com.dranotra.ui.model.UserModel", mUser);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // mUser is replaced only when state was saved; otherwise the copy read from the
            // arguments stays.
            mUser = savedInstanceState.getParcelable("com.dranotra.ui.model.UserModel");
        }
    }
}
