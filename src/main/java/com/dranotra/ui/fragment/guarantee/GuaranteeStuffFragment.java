/*
 * Shows one stuff item in detail: an image carousel with a thumbnail strip, price and promotion,
 * shop info, comments, tags and related items. The fragment is the passive view for a presenter
 * built in onCreateView from the stuff id in the arguments. The presenter pushes data back through
 * the display, hide and navigate methods, and user actions are forwarded to it. Listeners are
 * attached in onCreateView and detached in onDestroyView, after which the presenter is told.
 * Screens opened for a result use request codes that onActivityResult routes either to presenter
 * callbacks or to closing this screen.
 */
package com.dranotra.ui.fragment.guarantee;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.appindexing.Thing;
import com.dranotra.R;
import com.dranotra.analytic.SSAnalytics;
import com.dranotra.data.DataManager;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.extensions.NumberExtensionsKt;
import com.dranotra.extensions.StringExtensionsKt;
import com.dranotra.extensions.ViewExtensionsKt;
import com.dranotra.service.remote.response.Comment;
import com.dranotra.service.remote.response.Stuff;
import com.dranotra.service.remote.response.User;
import com.dranotra.ui.activity.plugin.authen.CheckLoginPlugin;
import com.dranotra.ui.base.BaseAppIndexFragment;
import com.dranotra.ui.fragment.guarantee.presenter.GuaranteeStuffPresenter;
import com.dranotra.ui.fragment.guarantee.presenter.GuaranteeStuffPresenterImpl;
import com.dranotra.ui.fragment.guarantee.view.GuaranteeStuffView;
import com.dranotra.ui.fragment.verticalstufflist.VerticalStuffListFragment;
import com.dranotra.ui.model.CategoryModel;
import com.dranotra.ui.model.HorizontalStuffModel;
import com.dranotra.ui.model.ImageModel;
import com.dranotra.ui.model.MainCategory;
import com.dranotra.ui.model.MainCategoryResource;
import com.dranotra.ui.model.MarketStuffModel;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.ui.model.SubCategoryModel;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.request.VerticalStuffListFragmentRequest;
import com.dranotra.ui.request.fragment.CommentFragmentRequest;
import com.dranotra.ui.request.fragment.MultipleImageViewerFragmentRequest;
import com.dranotra.ui.request.fragment.PrivateMessageFragmentRequest;
import com.dranotra.ui.request.fragment.ProfileHolderFragmentRequest;
import com.dranotra.ui.request.fragment.SellFragmentRequest;
import com.dranotra.ui.request.fragment.ShareIntentFragmentRequest;
import com.dranotra.ui.request.fragment.ShopProfileFragmentRequest;
import com.dranotra.ui.request.fragment.StuffDetailFragmentRequest;
import com.dranotra.ui.request.fragment.StuffFromTagFragmentRequest;
import com.dranotra.ui.request.fragment.SubCategoryFragmentRequest;
import com.dranotra.ui.request.fragment.cart.CartSummaryFragmentRequest;
import com.dranotra.ui.widget.CommentStuffView;
import com.dranotra.ui.widget.FollowToggleView;
import com.dranotra.ui.widget.HashTagView;
import com.dranotra.ui.widget.HorizontalStuffPromoPriceView;
import com.dranotra.ui.widget.SSDialog;
import com.dranotra.ui.widget.SavedStuffByUserView;
import com.dranotra.ui.widget.StuffLogisticMethodView;
import com.dranotra.ui.widget.StuffSubDetailView;
import com.dranotra.ui.widget.WishToggleView;
import com.dranotra.ui.widget.customtab.CustomTabHelper;
import com.dranotra.ui.widget.customtab.WebViewFallback;
import com.dranotra.ui.widget.viewpager.HorizontalStuffView;
import com.dranotra.util.ViewUtil;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageClickListener;
import com.synnapps.carouselview.ImageListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Besides the presenter's view contract, the fragment is itself the click listener for the
 * saved-by widget and the comment widget, registered in registerViewEventListener and cleared in
 * onDestroyView.
 */
public class GuaranteeStuffFragment extends BaseAppIndexFragment<StuffModel> implements GuaranteeStuffView<StuffModel>,
        SavedStuffByUserView.OnClickSavedByItemListener, CommentStuffView.OnCommentClickListener {

  /**
   * Request codes passed to navigateTo and matched in onActivityResult. UPDATE_COMMENT and
   * OPEN_SUB_CATEGORY have no case there, so returns from the comment and sub-category screens
   * take no action.
   */
  private static final int REQUEST_CODE_EDIT_STUFF = 1;
  private static final int REQUEST_CODE_ADD_TO_CART = 2;
  private static final int REQUEST_CODE_UPDATE_COMMENT = 3;
  private static final int REQUEST_CODE_UPDATE_RELATE_STUFF = 4;
  private static final int REQUEST_CODE_SEE_ALL_RELATE_STUFF = 5;
  private static final int REQUEST_CODE_OPEN_SUB_CATEGORY = 6;
  private static final int REQUEST_CODE_HASH_TAG = 7;

  /**
   * Child indexes for mViewSwitcherButton.setDisplayedChild, so they must match the order of the
   * children inside the switcher in the layout.
   */
  private static final int BUTTON_STATE_EDIT_STUFF = 1;
  private static final int BUTTON_STATE_ADD_TO_CART = 2;

  /**
   * Set by displayStuffImage and read by the carousel's image listener and click listener by
   * position. It stays null until the first displayStuffImage call.
   */
  private List<ImageModel> mStuffImages;
  private MenuItem mMenuHideStuff;
  private MenuItem mMenuAddStuffToPopular;
  /**
   * Created in onCreateView. Every later lifecycle callback and click handler dereferences it, so
   * none of them may run before the view is created.
   */
  private GuaranteeStuffPresenter mPresenter;

  @BindView(R.id.carouselView)
  CarouselView mCarouselView;
  @BindView(R.id.scrollViewStuffImage)
  HorizontalScrollView mScrollViewStuffImage;
  @BindView(R.id.text_stuff_name)
  TextView mTextViewStuffName;
  @BindView(R.id.text_stuff_description)
  TextView mTextViewStuffDescription;
  @BindView(R.id.text_stuff_price)
  TextView mTextViewStuffPrice;
  @BindView(R.id.textViewEarnPointFromStuff)
  TextView mTextViewEarnPointFromStuff;
  @BindView(R.id.textViewProcessingDuration)
  TextView mTextViewProcessingDuration;
  /**
   * Ten thumbnail views in the same order as the click handlers onClickStuffImage1..10. List index
   * i is image index i, so at most the first ten images get a thumbnail, while the carousel pages
   * through all of them.
   */
  @BindViews({
      R.id.stuff_image_1, R.id.stuff_image_2, R.id.stuff_image_3, R.id.stuff_image_4, R.id.stuff_image_5,
      R.id.stuff_image_6, R.id.stuff_image_7, R.id.stuff_image_8, R.id.stuff_image_9, R.id.stuff_image_10
  })
  List<ImageView> mListImageViewStuff;
  @BindView(R.id.buttonAddToCart)
  Button mButtonAddToCart;
  @BindView(R.id.stuff_save_button)
  WishToggleView mWishToggleView;
  @BindView(R.id.stuff_save_amount_text)
  TextView mTextViewStuffSaveAmount;
  @BindView(R.id.stuff_view_amount_text)
  TextView mTextViewStuffViewAmount;
  @BindView(R.id.text_stuff_owner)
  TextView mTextViewStuffOwnerUserName;
  @BindView(R.id.textViewShopVerified)
  TextView mTextViewStuffVerify;
  @BindView(R.id.imageView_shop_logo)
  ImageView mImageViewShopLogo;
  @BindView(R.id.buttonFollowing)
  FollowToggleView mButtonFollowing;
  @BindView(R.id.layoutSellerDetail)
  View mLayoutSellDetail;
  @BindView(R.id.stuffLogisticMethodView)
  StuffLogisticMethodView mStuffLogisticMethodView;
  @BindView(R.id.stuffViewFromShopStuff)
  HorizontalStuffView mShopMoreStuffView;
  @BindView(R.id.buttonLoadingStuff)
  Button mButtonLoadingStuff;
  /**
   * Flips between the edit and add-to-cart buttons by child index, using the BUTTON_STATE
   * constants.
   */
  @BindView(R.id.switcherButton)
  ViewAnimator mViewSwitcherButton;
  @BindView(R.id.savedStuffView)
  SavedStuffByUserView mSavedByView;
  @BindView(R.id.commentStuffView)
  CommentStuffView mCommentStuffView;
  @BindView(R.id.relateItemStuffView)
  HorizontalStuffPromoPriceView mRelateItemStuffView;
  @BindView(R.id.tagView)
  HashTagView mTagView;
  @BindView(R.id.stuffSubDetailView)
  StuffSubDetailView mStuffSubDetailView;

  /**
   * Promotion badge shown by displayBoxDiscountPercentage and hidden by hideBoxDiscountPercentage,
   * together with the struck-through original price below.
   */
  @BindView(R.id.layoutPromoPrice)
  LinearLayout mLayoutDiscountPercentage;
  @BindView(R.id.textViewDiscountPercentage)
  TextView mTextViewDiscountPercent;
  @BindView(R.id.textViewStuffOriginalPrice)
  TextView mTextViewStuffOriginalPrice;

  /**
   * Runs after the add-to-cart sheet reports success. Continue shopping closes this screen. Check
   * out opens the cart under REQUEST_CODE_ADD_TO_CART, and any return from it also closes this
   * screen.
   */
  private final Function0<Unit> mAddToCartListener = new Function0<Unit>() {
    @Override
    public Unit invoke() {
      new SSDialog.Builder(getContext())
          .setTitle(R.string.complete)
          .setMessage(R.string.added_to_cart)
          .setNegativeButton(R.string.continue_shopping, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              finishActivity();
            }
          })
          .setPositiveButton(R.string.check_out, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              navigateTo(new CartSummaryFragmentRequest(), REQUEST_CODE_ADD_TO_CART);
            }
          }).show();
      return null;
    }
  };

  /**
   * Keeps the thumbnail highlight in step when the user swipes the carousel. Only page selection
   * matters, so the scroll callbacks are left empty.
   */
  private final ViewPager.OnPageChangeListener mOnStuffImagePageChangeListener = new ViewPager.OnPageChangeListener() {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
      setActiveStuffImageIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
  };

  /**
   * Listener for the "more from this shop" strip. An item opens its detail under
   * REQUEST_CODE_UPDATE_RELATE_STUFF, and see-more goes through the same presenter call as tapping
   * the seller layout.
   */
  private final HorizontalStuffView.OnClickItemListener mOnHorizontalStuffItemClickListener = new HorizontalStuffView.OnClickItemListener() {
    @Override
    public void onClickStuff(@NotNull HorizontalStuffModel stuff) {
      navigateToStuffDetail(stuff.getId());
    }

    @Override
    public void onClickSeeMore() {
      mPresenter.onClickStuffOwner();
    }
  };

  /**
   * Builds a CategoryModel on the fly from the tapped id and name. The id fills both id slots, the
   * subcategory list is empty, and the icon and cover come from a MainCategory of type RECENT. The
   * sub-category screen then opens under REQUEST_CODE_OPEN_SUB_CATEGORY.
   */
  private final StuffSubDetailView.OnClickItemListener mOnClickItemListener = new StuffSubDetailView.OnClickItemListener() {
    @Override
    public void onClickCategory(@NotNull String categoryId, @NotNull String name) {
      ArrayList<SubCategoryModel> subCategories = new ArrayList<>();
      MainCategory mainCategory = new MainCategory(categoryId, name, MainCategory.Type.RECENT);
      MainCategoryResource resource = mainCategory.getIconResource();
      CategoryModel categoryModel = new CategoryModel(categoryId, categoryId, name, resource.getIcon(),
          resource.getCover(), subCategories);
      SubCategoryFragmentRequest request = new SubCategoryFragmentRequest(categoryModel);
      navigateTo(request, REQUEST_CODE_OPEN_SUB_CATEGORY);
    }
  };

  /**
   * Carousel data source. Each page loads the 640-size image for its position from mStuffImages.
   * displayStuffImage assigns that list before setting the page count, so every position the
   * carousel asks for exists.
   */
  private final ImageListener mStuffImageDataSource = new ImageListener() {
    @Override
    public void setImageForPosition(int position, ImageView imageView) {
      ImageModel imageModel = mStuffImages.get(position);
      String url = imageModel.getImageWithSize(ImageModel.ImageSize.STUFF_640);
      ImageViewExtensionsKt.loadImageCrop(imageView, url);
    }
  };
  /**
   * Opens the full-screen viewer with the whole image list, starting at the tapped page.
   */
  private final ImageClickListener mCarouselViewOnClickListener = new ImageClickListener() {
    @Override
    public void onClick(int position) {
      MultipleImageViewerFragmentRequest request = new MultipleImageViewerFragmentRequest(mStuffImages, position);
      navigateTo(request);
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Turns on the options menu (share and admin actions) and adds the login plugin that
    // sessionInvalidRequest later signals through the bus.
    setHasOptionsMenu(true);
    addPlugin(new CheckLoginPlugin(this));
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_guarantee_stuff, container, false);
    // Binding must come first, because setupView and registerViewEventListener touch the bound
    // views.
    ButterKnife.bind(this, rootView);

    setupView();
    registerViewEventListener();

    Context context = getContext();
    // Stuff id from the request target argument. The related "see all" listener reads the same key
    // again when it is clicked.
    String stuffId = getNonEmptyArguments().getString("com.dranotra.ui.request.Request:target");
    mPresenter = new GuaranteeStuffPresenterImpl(this, DataManager.getInstance(context), SSAnalytics.getInstance(context), stuffId);
    // The presenter gets the saved state before onInitial, so anything restored is in place when
    // initial work starts.
    mPresenter.onCreate(savedInstanceState);
    mPresenter.onInitial();
    return rootView;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.share_stuff, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    // Hide asks for confirmation first. Share and the popular add/remove actions go straight to
    // the presenter. Every case falls through to super for the return value.
    switch (item.getItemId()) {
      case R.id.menu_item_share:
        mPresenter.onClickShareStuff();
        break;
      case R.id.menu_item_hide:
        confirmToHide();
        break;
      case R.id.add_popular:
        mPresenter.onClickAddStuffToPopular();
        break;
      case R.id.remove_popular:
        mPresenter.onClickRemoveStuffFromPopular();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onResume() {
    super.onResume();
    mPresenter.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mPresenter.onSaveInstanceState(outState);
  }

  @Override
  public void onDestroyView() {
    // Detaches the listeners set in registerViewEventListener and displayStuffImage, so the views
    // stop calling into this fragment and its presenter once the view is gone.
    mSavedByView.seOnClickSavedByItemListener(null);
    mCommentStuffView.setOnCommentClickListener(null);
    mShopMoreStuffView.setOnClickItemListener(null);

    mCarouselView.setImageListener(null);
    mButtonFollowing.setOnCheckedChangeListener(null);
    mRelateItemStuffView.setOnWishToggleListener(null);
    mRelateItemStuffView.setOnStuffClickListener(null);
    mStuffSubDetailView.setOnClickItemListener(null);

    mTagView.setTagClickListener(null);

    super.onDestroyView();

    // The presenter is notified only after the base class has torn down the view.
    mPresenter.onDestroyView();
  }

  @Override
  protected Thing createAppIndexObject(StuffModel stuff) {
    // Returns null for a null stuff. Otherwise the title is the name, or the short description
    // when the name is empty, with emoji removed; the description is cleaned the same way.
    if (stuff != null) {
      // Define a title for your content, shown in the search results.
      String title = StringExtensionsKt.removeEmojicon(TextUtils.isEmpty(stuff.getName()) ? stuff.getShortDescription() : stuff.getName());
      // Public web link for the item, built as the fixed stuff path plus the stuff id.
      Uri appUri = Uri.parse("https://market.example/stuff/" + stuff.getId());
      String description = StringExtensionsKt.removeEmojicon(stuff.getDescription());
      return new Thing.Builder()
          .setName(title)
          .setDescription(description)
          .setUrl(appUri)
          .build();
    }
    return null;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Routes results by request code. The add-to-cart return closes this screen and the hash-tag
    // return reloads related stuff from 0, both whatever the result code. Unmatched codes are
    // ignored, and super is not called.
    switch (requestCode) {
      case REQUEST_CODE_EDIT_STUFF:
        mPresenter.onActivityResultEditStuff(resultCode, data);
        break;
      case REQUEST_CODE_ADD_TO_CART:
        finishActivity();
        break;
      case REQUEST_CODE_UPDATE_RELATE_STUFF:
        mPresenter.onActivityResultRelateStuff(resultCode, data);
        break;
      case REQUEST_CODE_SEE_ALL_RELATE_STUFF:
        mPresenter.onActivityResultVerticalStuffList(resultCode, data);
        break;
      case REQUEST_CODE_HASH_TAG:
        mPresenter.onLoadRelativeStuff(0);
        break;
    }
  }

  @Override
  public void onBackPressed() {
    // Back navigation is left to the presenter, which ends the screen through finishViewStuff.
    mPresenter.onBackPressed();
  }

  @Override
  public void errorGetStuff() {
    // Shows a failure dialog whose button closes the screen, because there is nothing to show
    // without the stuff.
    showFailure(R.string.error_stuff_not_ready, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        finishActivity();
      }
    });
  }

  @Override
  public void finishViewStuff(boolean hasResult, StuffModel stuff) {
    // Only with hasResult is the stuff returned to the caller under the StuffModel extra with
    // RESULT_OK. Otherwise the activity finishes with no result set here.
    if (hasResult) {
      Intent intent = new Intent();
      intent.putExtra("com.dranotra.ui.model.StuffModel", stuff);
      setResult(Activity.RESULT_OK, intent);
    }
    finishActivity();
  }

  /**
   * ###################################################
   * ###    Override method View interface
   * ###################################################
   */

  @Override
  public void displayStuff(StuffModel stuff) {
    // Fills the header. The wish toggle is shown and checked from isWished, and the counts come
    // from the wish amount and view count. An empty name puts the app name in the title and hides
    // the name row. An empty description hides its row; otherwise the text is shown trimmed.
    ViewExtensionsKt.show(mWishToggleView);
    mWishToggleView.setChecked(stuff.isWished());
    mTextViewStuffSaveAmount.setText(String.valueOf(stuff.getWishAmount()));
    mTextViewStuffViewAmount.setText(String.valueOf(stuff.getView()));
    if (TextUtils.isEmpty(stuff.getName())) {
      setTitle(R.string.app_name);
      ViewUtil.setViewVisibility(mTextViewStuffName, View.GONE);
    } else {
      setTitle(stuff.getName());
      ViewUtil.setViewVisibility(mTextViewStuffName, View.VISIBLE);
      mTextViewStuffName.setText(stuff.getName());
    }
    if (TextUtils.isEmpty(stuff.getDescription())) {
      ViewUtil.setViewVisibility(mTextViewStuffDescription, View.GONE);
    } else {
      ViewUtil.setViewVisibility(mTextViewStuffDescription, View.VISIBLE);
      mTextViewStuffDescription.setText(stuff.getDescription().trim());
    }
  }

  @Override
  public void displayHashTag(List<String> tags) {
    mTagView.setTagItemList(tags);
  }

  @Override
  public void displayHashTagEmpty() {
    // Hides the whole tag view; displayHashTag does not make it visible again.
    mTagView.setVisibility(View.GONE);
  }

  @Override
  public void sessionInvalidRequest(String request) {
    // Asks CheckLoginPlugin, added in onCreate, over the bus to handle the request that needs a
    // valid session.
    getBus().post(new CheckLoginPlugin.CheckLoginAction(request));
  }

  @Override
  public void displayStuffPrice(String price) {
    mTextViewStuffPrice.setText(price);
  }

  @Override
  public void displayStuffPriceRedColor() {
    // Red marks a promotional price; displayStuffPriceBlackColor restores gray_dark when the
    // promotion is removed.
    mTextViewStuffPrice.setTextColor(getResources().getColor(R.color.dranotra_red));
  }

  @Override
  public void displayStuffPriceBlackColor() {
    mTextViewStuffPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_dark));
  }

  @Override
  public void displayStuffPoint(int point) {
    ViewUtil.setViewVisibility(mTextViewEarnPointFromStuff, View.VISIBLE);
    // The point total is formatted as a decimal string and placed into the point_earn_from_stuff
    // text, and the row is made visible first.
    String totalPoint = NumberExtensionsKt.toDecimalFormat(point);
    String message = getString(R.string.point_earn_from_stuff, totalPoint);
    mTextViewEarnPointFromStuff.setText(message);
  }

  @Override
  public void hideStuffPoint() {
    ViewUtil.setViewVisibility(mTextViewEarnPointFromStuff, View.GONE);
  }

  @Override
  public void displayStuffProcessingDuration(int duration) {
    // duration both picks the plural form and fills the placeholder. For example, 1 picks the
    // "one" form, while 3 picks the "other" form and shows 3.
    String text = getResources().getQuantityString(R.plurals.processing_duration_days, duration, duration);
    mTextViewProcessingDuration.setText(text);
  }

  @Override
  public void hideStuffProcessingDuration() {
    // Rather than hiding the row, shows a "not available" text in it.
    mTextViewProcessingDuration.setText(getString(R.string.processing_duration_not_available));
  }

  @Override
  public void displayStuffNotAvailable() {
    // Only the text of the loading button changes. That button stays as the message in place of
    // the action buttons.
    mButtonLoadingStuff.setText(R.string.stuff_not_available);
  }

  @Override
  public void displayStuffOutOfStock() {
    // Disables add-to-cart and relabels it. displayStuffMarkAsSold does the same with the sold
    // label.
    mButtonAddToCart.setEnabled(false);
    mButtonAddToCart.setText(R.string.out_of_stock_button);
  }

  @Override
  public void displayStuffMarkAsSold() {
    mButtonAddToCart.setEnabled(false);
    mButtonAddToCart.setText(R.string.sold);
  }

  @Override
  public void showLogisticMethod(String logisticMethod) {
    mStuffLogisticMethodView.setLogisticMethod(logisticMethod);
  }

  @Override
  public void displayStuffImage(StuffModel stuff) {
    // A null stuff is ignored. The list is stored and the carousel listener is set before the page
    // count, and the first image is selected. Thumbnails are filled up to the image count with
    // 120-size images and the rest are hidden. With 3 images, thumbnails 0-2 show and 3-9 hide.
    // With 12 images, all ten show and the carousel has 12 pages.
    if (stuff == null) return;
    List<ImageModel> images = stuff.getImages();
    int stuffImageSize = images.size();
    int viewImageSize = mListImageViewStuff.size();
    mStuffImages = images;
    mCarouselView.setImageListener(mStuffImageDataSource);
    mCarouselView.setPageCount(images.size());
    setSelectStuffImage(0);
    for (int i = 0; i < viewImageSize; i++) {
      ImageView view = mListImageViewStuff.get(i);
      if (i < stuffImageSize) {
        ViewExtensionsKt.show(view);
        String url = images.get(i).getImageWithSize(ImageModel.ImageSize.STUFF_120);
        ImageViewExtensionsKt.loadImageCrop(view, url);
      } else {
        ViewExtensionsKt.hide(view);
      }
    }
  }

  @Override
  public void displayShop(UserModel shop) {
    mTextViewStuffOwnerUserName.setText(shop.getDisplayName());
    // Loads the shop logo at the small avatar size.
    ImageViewExtensionsKt.loadUser(mImageViewShopLogo, shop, R.dimen.avatar_size_small);
  }

  @Override
  public void displayIsFollowShop(boolean isFollow) {
    mButtonFollowing.setChecked(isFollow);
  }

  @Override
  public void displayStuffCategory(List<String> category) {
    mStuffSubDetailView.displayCategory(category);
  }

  @Override
  public void displayStuffVariation(List<String> stuffVariation) {
    mStuffSubDetailView.displayStuffVariant(stuffVariation);
  }

  @Override
  public void displayStuffInStock(int stuffInStock) {
    mStuffSubDetailView.displayAmountInStock(stuffInStock);
  }

  @Override
  public void displayShopVerified() {
    // Sets only the text. The unverified case below also turns the label red.
    mTextViewStuffVerify.setText(getString(R.string.verified));
  }

  @Override
  public void displayShopUnverified() {
    Resources res = getResources();
    mTextViewStuffVerify.setTextColor(ResourcesCompat.getColor(res, R.color.dranotra_red, null));
    mTextViewStuffVerify.setText(res.getString(R.string.unverified));
  }

  @Override
  public void displayShopDetailLayout() {
    ViewUtil.setViewVisibility(mLayoutSellDetail, View.VISIBLE);
  }

  @Override
  public void hideShopDetailLayout() {
    ViewUtil.setViewVisibility(mLayoutSellDetail, View.GONE);
  }

  @Override
  public void displayEditStuffButton() {
    ViewUtil.setViewVisibility(mViewSwitcherButton, View.VISIBLE);
    // Makes the switcher visible and shows the edit child, used for the owner's own stuff.
    mViewSwitcherButton.setDisplayedChild(BUTTON_STATE_EDIT_STUFF);
  }

  @Override
  public void displayAddToCartButton() {
    ViewUtil.setViewVisibility(mViewSwitcherButton, View.VISIBLE);
    mViewSwitcherButton.setDisplayedChild(BUTTON_STATE_ADD_TO_CART);
  }

  @Override
  public void displaySaveByList(List<User> saveByUsers, int saveByAmount) {
    mSavedByView.display(saveByUsers, saveByAmount);
  }

  @Override
  public void displayCommentAmount(int commentAmount) {
    mCommentStuffView.setCommentAmount(commentAmount);
  }

  @Override
  public void displayCommentList(List<Comment> commentList) {
    mCommentStuffView.setCommentList(commentList);
  }

  @Override
  public void displayAddToCartBottomSheet(StuffModel stuff) {
    // Opens the add-to-cart bottom sheet on the activity's fragment manager. On success it calls
    // mAddToCartListener, which offers continue shopping or check out.
    AddToCartFragment addToCartFragment = AddToCartFragment.newInstance(stuff);
    addToCartFragment.setAddToCartListener(mAddToCartListener);
    addToCartFragment.show(getActivity().getSupportFragmentManager(), addToCartFragment.getTag());
  }

  @Override
  public void displayBoxDiscountPercentage(String percentDiscount) {
    ViewUtil.setViewVisibility(mLayoutDiscountPercentage, View.VISIBLE);
    // Appends a percent sign, so "15" is shown as "15%".
    mTextViewDiscountPercent.setText(percentDiscount + "%");
  }

  @Override
  public void hideBoxDiscountPercentage() {
    ViewUtil.setViewVisibility(mLayoutDiscountPercentage, View.GONE);
  }

  @Override
  public void displayOriginalPrice(String originalPrice) {
    ViewUtil.setViewVisibility(mTextViewStuffOriginalPrice, View.VISIBLE);
    mTextViewStuffOriginalPrice.setText(originalPrice);
    // ORs in the strike-through flag, which keeps the existing paint flags.
    mTextViewStuffOriginalPrice.setPaintFlags(mTextViewStuffOriginalPrice.getPaintFlags()
        | Paint.STRIKE_THRU_TEXT_FLAG);
  }

  @Override
  public void hideOriginalPrice() {
    ViewUtil.setViewVisibility(mTextViewStuffOriginalPrice, View.GONE);
  }

  @Override
  public void displayPromotion(double originalPrice, int discountPrice, int percentPromotion) {
    // Formats both prices as currency text, then shows the percent badge, the struck-through
    // original and the discounted price in red. For example, original 1000.0, discount 800 and
    // percent 20 show "20%", the 1000 price struck and 800 in red.
    String discountPriceText = NumberExtensionsKt.toCurrencyText(discountPrice, false);
    String originalPriceText = NumberExtensionsKt.toCurrencyText(originalPrice, false);
    displayBoxDiscountPercentage(String.valueOf(percentPromotion));
    displayOriginalPrice(originalPriceText);
    displayStuffPrice(discountPriceText);
    displayStuffPriceRedColor();
  }

  @Override
  public void hidePromotion() {
    // Reverses displayPromotion's badge, original price and red colour. The price text itself is
    // left for displayStuffPrice to set.
    hideBoxDiscountPercentage();
    hideOriginalPrice();
    displayStuffPriceBlackColor();
  }

  @Override
  public void setMoreStuffFromShop(List<Stuff> stuffList) {
    mShopMoreStuffView.setStuffList(stuffList);
  }

  @Override
  public void hideListMoreFromShop() {
    mShopMoreStuffView.hideList();
  }

  @Override
  public void setRelateStuffList(List<MarketStuffModel> stuffList) {
    mRelateItemStuffView.setRelatedStuffList(stuffList);
  }

  @Override
  public void clearRelateStuff() {
    mRelateItemStuffView.clearStuffList();
  }

  @Override
  public void setFollowUser(Boolean followUser) {
    // Both this and setUnFollowUser check the button to exactly the value passed in, so
    // setUnFollowUser(false) leaves it unchecked.
    mButtonFollowing.setChecked(followUser);
  }

  @Override
  public void setUnFollowUser(Boolean unFollowUser) {
    mButtonFollowing.setChecked(unFollowUser);
  }

  // The presenter receives the state from before the toggle.
  @OnClick(R.id.stuff_save_button)
  public void onClickSaveStuff(WishToggleView view) {
    // The toggle flips on screen at once, before the presenter acts. Tapping an unchecked toggle
    // shows it checked and calls onClickSave(false).
    boolean checked = view.isChecked();
    view.setChecked(!checked);
    mPresenter.onClickSave(checked);
  }

  // The presenter receives the state from before the toggle.
  @OnClick(R.id.buttonFollowing)
  public void onClickFollow(FollowToggleView view) {
    boolean checked = view.isChecked();
    view.setChecked(!checked);
    mPresenter.onClickFollow(checked);
  }

  @OnClick(R.id.textViewEarnPointFromStuff)
  public void onCLickPointInfo() {
    new SSDialog.Builder(getContext())
        .setMessage(R.string.point_info)
        .setPositiveButton(R.string.ok, null)
        .setNegativeButton(R.string.learn_more, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Opens the point article in a custom tab, falling back to a WebView when custom tabs
            // are unavailable.
            CustomTabHelper.openCustomTab(getActivity(), "http://article.market.example/article/learn-more-point/", new WebViewFallback());
          }
        })
        .show();
  }

  @OnClick(R.id.layoutSellerDetail)
  public void onClickStuffOwner() {
    mPresenter.onClickStuffOwner();
  }

  @OnClick(R.id.buttonAskQuestion)
  public void onClickAskQuestion() {
    mPresenter.onClickContactShop();
  }

  @OnClick(R.id.buttonEditStuff)
  public void onClickEditStuff() {
    mPresenter.onClickEditStuff();
  }

  @OnClick(R.id.buttonAddToCart)
  public void onClickAddToCart() {
    mPresenter.onClickAddToCart();
  }

  @OnClick(R.id.stuff_image_1)
  public void onClickStuffImage1() {
    // Each thumbnail handler passes its zero-based position, matching the order of the views in
    // mListImageViewStuff.
    setSelectStuffImage(0);
  }

  @OnClick(R.id.stuff_image_2)
  public void onClickStuffImage2() {
    setSelectStuffImage(1);
  }

  @OnClick(R.id.stuff_image_3)
  public void onClickStuffImage3() {
    setSelectStuffImage(2);
  }

  @OnClick(R.id.stuff_image_4)
  public void onClickStuffImage4() {
    setSelectStuffImage(3);
  }

  @OnClick(R.id.stuff_image_5)
  public void onClickStuffImage5() {
    setSelectStuffImage(4);
  }

  @OnClick(R.id.stuff_image_6)
  public void onClickStuffImage6() {
    setSelectStuffImage(5);
  }

  @OnClick(R.id.stuff_image_7)
  public void onClickStuffImage7() {
    setSelectStuffImage(6);
  }

  @OnClick(R.id.stuff_image_8)
  public void onClickStuffImage8() {
    setSelectStuffImage(7);
  }

  @OnClick(R.id.stuff_image_9)
  public void onClickStuffImage9() {
    setSelectStuffImage(8);
  }

  @OnClick(R.id.stuff_image_10)
  public void onClickStuffImage10() {
    setSelectStuffImage(9);
  }

  @Override
  public void onClickSavedByItem(String wishedUserId) {
    // Opens the profile of the user who saved this stuff.
    navigateTo(new ProfileHolderFragmentRequest(wishedUserId));
  }

  @Override
  public void onClickSeeAllComment(View view) {
    // See-all and add-comment differ only in the flag passed: false here and true in
    // onClickAddComment.
    mPresenter.onClickSeeAllComment(false);
  }

  @Override
  public void onClickAddComment(View view) {
    mPresenter.onClickSeeAllComment(true);
  }

  @Override
  public void navigateToStuffUserOwner(String userId) {
    navigateTo(new ProfileHolderFragmentRequest(userId));
  }

  @Override
  public void navigateToStuffShopOwner(String shopId) {
    navigateTo(new ShopProfileFragmentRequest(shopId));
  }

  @Override
  public void navigateToContactShop(StuffModel stuff, String userId) {
    // Opens a private message to the stuff owner. Nothing happens when the owner id is null.
    if (stuff.getOwnerId() != null) {
      PrivateMessageFragmentRequest request = new PrivateMessageFragmentRequest(stuff.getOwnerId());
      navigateTo(request);
    }
  }

  @Override
  public void navigateToEditStuff(StuffModel stuff) {
    navigateTo(new SellFragmentRequest(stuff), REQUEST_CODE_EDIT_STUFF);
  }

  @Override
  public void shareStuff(String imgUrl, String stuffLink) {
    ShareIntentFragmentRequest request = new ShareIntentFragmentRequest(imgUrl, stuffLink);
    navigateTo(request);
    // Applies the push-down/push-up transition after the share screen is launched.
    getBaseActivity().overridePendingTransition(R.anim.push_down_in, R.anim.push_up_out);
  }

  @Override
  public void navigateToCommentStuff(String stuffId, boolean openCommentField) {
    CommentFragmentRequest request = new CommentFragmentRequest(stuffId, openCommentField);
    // Opened under REQUEST_CODE_UPDATE_COMMENT, which onActivityResult does not handle.
    navigateTo(request, REQUEST_CODE_UPDATE_COMMENT);
  }

  @Override
  public void updateViewRelateStuff(String id, Boolean wish) {
    // Updates one related item's wish state by id, for example after the presenter processes a
    // wish toggle.
    mRelateItemStuffView.setWish(id, wish);
  }

  private void setupView() {
    // Hides the shop strip's header and labels the related list with the related-items string.
    mShopMoreStuffView.hideHeader();
    mRelateItemStuffView.setLabel(getString(R.string.related_items));
  }

  private void registerViewEventListener() {
    mSavedByView.seOnClickSavedByItemListener(this);
    mCommentStuffView.setOnCommentClickListener(this);
    mCarouselView.addOnPageChangeListener(mOnStuffImagePageChangeListener);
    mCarouselView.setImageClickListener(mCarouselViewOnClickListener);
    mShopMoreStuffView.setOnClickItemListener(mOnHorizontalStuffItemClickListener);
    // A tag click opens stuff for that tag under REQUEST_CODE_HASH_TAG, so returning reloads
    // related stuff. The Integer argument is not used.
    mTagView.setTagClickListener(new Function2<String, Integer, Unit>() {
      @Override
      public Unit invoke(String s, Integer integer) {
        navigateTo(new StuffFromTagFragmentRequest(s), REQUEST_CODE_HASH_TAG);
        return null;
      }
    });
    mRelateItemStuffView.setOnStuffClickListener(new Function1<MarketStuffModel, Unit>() {
      @Override
      public Unit invoke(MarketStuffModel marketStuffModel) {
        navigateToStuffDetail(marketStuffModel.getId());
        return null;
      }
    });
    // Wish toggles on related items go to the presenter, which reports back through
    // updateViewRelateStuff.
    mRelateItemStuffView.setOnWishToggleListener(new Function2<String, Boolean, Unit>() {
      @Override
      public Unit invoke(String stuffId, Boolean isWished) {
        mPresenter.onClickWishRelatedStuff(stuffId, isWished);
        return null;
      }
    });
    mRelateItemStuffView.setOnSeeAllClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reads the same target argument that onCreateView passes to the presenter as the stuff id.
        String stuffId = getNonEmptyArguments().getString("com.dranotra.ui.request.Request:target");
        navigateToVerticalStuffList(stuffId);
      }
    });
    mStuffSubDetailView.setOnClickItemListener(mOnClickItemListener);
  }

  /**
   * Shared by the shop strip and the related list, so returns from either reach
   * onActivityResultRelateStuff through the same request code.
   */
  private void navigateToStuffDetail(String stuffId) {
    StuffDetailFragmentRequest request = new StuffDetailFragmentRequest(stuffId);
    navigateTo(request, REQUEST_CODE_UPDATE_RELATE_STUFF);
  }

  private void navigateToVerticalStuffList(String stuffId) {
    // Opens the vertical list in its related-items mode for this stuff, with results routed to
    // onActivityResultVerticalStuffList.
    VerticalStuffListFragmentRequest request = new VerticalStuffListFragmentRequest(
        VerticalStuffListFragment.Companion.getEXTRA_RELATED_ITEMS_PAGE(), stuffId
    );
    navigateTo(request, REQUEST_CODE_SEE_ALL_RELATE_STUFF);
  }

  private void confirmToHide() {
    // Admin confirmation. The presenter hides the stuff only on confirm; cancel just dismisses the
    // dialog.
    new SSDialog.Builder(getContext())
        .setTitle(R.string.dialog_title_admin)
        .setMessage(R.string.dialog_message_hide_confirm)
        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            mPresenter.onClickHideStuff();
          }
        })
        .setNegativeButton(R.string.cancel, null)
        .create().show();
  }

  /**
   * Moves the carousel to the index and re-highlights the thumbnails, so both agree after a
   * thumbnail tap or a new image set.
   */
  private void setSelectStuffImage(int index) {
    mCarouselView.setCurrentItem(index);
    setActiveStuffImageIndicator(index);
  }

  private void setActiveStuffImageIndicator(int selectedIndex) {
    // The selected thumbnail gets a red background and is scrolled into view, and all others get
    // white. An index of 10 or more, such as page 11 of 12, highlights none and does not scroll.
    int size = mListImageViewStuff.size();
    for (int index = 0; index < size; index++) {
      ImageView imageView = mListImageViewStuff.get(index);
      if (index == selectedIndex) {
        imageView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dranotra_red));
        scrollToStuffImage(imageView);
      } else {
        imageView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dranotra_white));
      }
    }
  }

  // Scrolls the thumbnail strip when the given thumbnail is not fully inside the visible area.
  private void scrollToStuffImage(ImageView imageView) {
    Rect bounds = new Rect();
    // Drawing rect gives the strip's visible region in content coordinates, so its left and right
    // already include the current scroll.
    mScrollViewStuffImage.getDrawingRect(bounds);
    int imageViewLeft = imageView.getLeft();
    int imageViewRight = imageView.getRight();
    float imageViewY = imageView.getY();
    int borderLeft = bounds.left;
    int borderRight = bounds.right;
    boolean isImageViewVisible = true;
    if (borderLeft > imageViewLeft) {
      isImageViewVisible = false;
    } else if (borderRight < imageViewRight) {
      isImageViewVisible = false;
    }
    if (!isImageViewVisible) {
      // Scrolls to align whichever edge is cut off. With a visible range of 100..400, a thumbnail
      // at 50..110 scrolls to 50. A thumbnail at 380..440 scrolls to 440 - 300 = 140, which puts
      // its right edge on the border.
      if (borderLeft > imageViewLeft) {
        mScrollViewStuffImage.smoothScrollTo(imageViewLeft, Math.round(imageViewY));
      } else {
        mScrollViewStuffImage.smoothScrollTo(imageViewRight - (borderRight - borderLeft), Math.round(imageViewY));
      }
    }
  }
}
