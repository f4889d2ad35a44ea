/*
 * Drives an item detail screen: it loads the item, then its owner, and from the owner's shop
 * decides what the view shows for price, promotion, stock, points and action buttons. Loading runs
 * in two stages. The item arrives through an Rx observer or from saved state, and onStuffReady
 * then sends requests for the owner, shipping methods, other shop items, wishers and the comment
 * count; the owner reply triggers displayStuffDataByOwner, which needs both mStuff and its owner
 * set. Volley requests carry TAG so they can be cancelled together, and their replies come back
 * through DispatchListener, which routes each one by event type to an onDone handler. The item,
 * the updated flag and the chosen variation, quantity and limit are kept in the saved Bundle
 * across recreation.
 */
package com.dranotra.ui.fragment.guarantee.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.volley.Response;
import com.dranotra.R;
import com.dranotra.SsApplication;
import com.dranotra.analytic.Analytics;
import com.dranotra.data.DataManager;
import com.dranotra.data.DefaultObserver;
import com.dranotra.data.entity.LogisticMethodEntity;
import com.dranotra.data.entity.base.ErrorEntity;
import com.dranotra.data.manager.PointDataMangerKt;
import com.dranotra.data.manager.StuffDataMangerKt;
import com.dranotra.event.EventUiType;
import com.dranotra.event.SsUiEvent;
import com.dranotra.extensions.NumberExtensionsKt;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.AddPopularRequest;
import com.dranotra.service.remote.request.CountCommentStuffRequest;
import com.dranotra.service.remote.request.DeletePopularRequest;
import com.dranotra.service.remote.request.FollowRequest;
import com.dranotra.service.remote.request.GetUserRequest;
import com.dranotra.service.remote.request.HideByAdminRequest;
import com.dranotra.service.remote.request.IsFollowRequest;
import com.dranotra.service.remote.request.ListCommentStuffRequest;
import com.dranotra.service.remote.request.ListSellingStuffRequest;
import com.dranotra.service.remote.request.ListUserByIdRequest;
import com.dranotra.service.remote.request.SaveStuffRequest;
import com.dranotra.service.remote.request.UnfollowRequest;
import com.dranotra.service.remote.request.UnsaveStuffRequest;
import com.dranotra.service.remote.request.cart.CountCartSummaryRequest;
import com.dranotra.service.remote.request.cart.GetEnabledShopLogisticMethodRequest;
import com.dranotra.service.remote.response.Comment;
import com.dranotra.service.remote.response.Stuff;
import com.dranotra.service.remote.response.User;
import com.dranotra.service.remote.response.Variation;
import com.dranotra.service.remote.response.Wish;
import com.dranotra.ui.base.BasePresenterImpl;
import com.dranotra.ui.fragment.HomeFragment;
import com.dranotra.ui.fragment.cart.model.LogisticMethod;
import com.dranotra.ui.fragment.guarantee.view.GuaranteeStuffView;
import com.dranotra.ui.model.ImageModel;
import com.dranotra.ui.model.MarketStuffModel;
import com.dranotra.ui.model.PromotionModel;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.model.mapper.LogisticDataMapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Presenter whose state lives in the fields below. Each network reply lands back in this object,
 * either through the Rx observer inner classes or through dispatchEventRequest.
 */
public class GuaranteeStuffPresenterImpl extends BasePresenterImpl<GuaranteeStuffView> implements GuaranteeStuffPresenter<GuaranteeStuffView> {

  /**
   * Also serves as the Volley request tag, so onCancelRequest can drop every request this
   * presenter queued with one cancelAll call.
   */
  private static final String TAG = "GuaranteeStuffPresenterImpl";
  /**
   * Bundle keys are prefixed with TAG so they do not clash with other entries that the hosting
   * screen saves in the same Bundle.
   */
  private static final String SAVED_IS_STUFF_UPDATED = TAG+":saved-stuff-is-updated";
  private static final String SAVED_SELECTED_VARIATION = TAG+":saved-selected-variation";
  private static final String SAVED_SELECTED_QUANTITY = TAG+":saved-selected-quantity";
  private static final String SAVED_LIMIT_QUANTITY = TAG+":saved-limit-quantity";
  /**
   * Event tags that tell apart wish replies for related items from wish replies for the item shown
   * here. Both kinds arrive as SAVED_STUFF or UNSAVED_STUFF, so the tag is the only way to
   * separate them.
   */
  private static final String WISH_RELATE_STUFF = TAG+":wish-relate-stuff";
  private static final String WISH_STUFF = TAG+":wish-stuff";

  /**
   * Selected quantity restored and reset to whenever an in-stock guarantee item is displayed.
   */
  private static final int DEFAULT_QUANTITY = 1;
  /**
   * Quantity limit set whenever the item is out of stock or not sold by a guarantee shop.
   */
  private static final int DEFAULT_LIMIT_QUANTITY = 0;

  private DataManager mDataManager;
  private Analytics mAnalytics;

  /**
   * Id passed in at construction. Requests that act on the item are built from this value, not
   * from mStuff.
   */
  private String mStuffId = null;
  /**
   * Loaded item. It is null until the first load or restore finishes, and isStuffValid tests
   * exactly this.
   */
  private StuffModel mStuff = null;
  /**
   * Label of the variation picked by displayGuaranteeStuff: the first variation that is not out of
   * stock.
   */
  private String mSelectedVariation = null;
  /**
   * Set once the item is edited, wished, unwished or hidden. It is reported to the view on finish
   * so the caller knows whether to refresh.
   */
  private boolean mIsStuffUpdated = false;
  /**
   * Quantity the user has chosen to buy.
   */
  private int mSelectedQuantity = DEFAULT_QUANTITY;
  /**
   * Highest quantity that may be bought, taken from the variation or item stock.
   */
  private int mLimitQuantity = DEFAULT_LIMIT_QUANTITY;

  public GuaranteeStuffPresenterImpl(GuaranteeStuffView view, DataManager dataManager,
                                     Analytics analytics, String stuffId) {
    super(view);
    mDataManager = dataManager;
    mAnalytics = analytics;
    mStuffId = stuffId;
  }

  /**
   * Restores the values written in onSaveInstanceState using the same keys. When mStuff comes back
   * non-null, onInitial skips the network load.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      // This literal key must match the one written in onSaveInstanceState and the one read from
      // the edit result Intent.
      mStuff = savedInstanceState.getParcelable("com.dranotra.ui.model.StuffModel");
      mIsStuffUpdated = savedInstanceState.getBoolean(SAVED_IS_STUFF_UPDATED, false);
      mSelectedVariation = savedInstanceState.getString(SAVED_SELECTED_VARIATION, null);
      mSelectedQuantity = savedInstanceState.getInt(SAVED_SELECTED_QUANTITY, DEFAULT_QUANTITY);
      setLimitStuffQuantity(savedInstanceState.getInt(SAVED_LIMIT_QUANTITY, DEFAULT_LIMIT_QUANTITY));
    }
  }

  /**
   * Writes every restorable field. A null mStuff or null variation label is stored as null and
   * read back as null.
   */
  @Override public void onSaveInstanceState(Bundle outState) {
    outState.putParcelable("com.dranotra.ui.model.StuffModel", mStuff);
    outState.putBoolean(SAVED_IS_STUFF_UPDATED, mIsStuffUpdated);
    outState.putString(SAVED_SELECTED_VARIATION, mSelectedVariation);
    outState.putInt(SAVED_SELECTED_QUANTITY, mSelectedQuantity);
    outState.putInt(SAVED_LIMIT_QUANTITY, mLimitQuantity);
  }

  /**
   * With a restored item, only the related list is fetched here; onResume redraws the item itself.
   * Otherwise the item is fetched by id, and its observer later also loads the related list. The
   * cart count is requested in both cases.
   */
  @Override public void onInitial() {
    if (isStuffValid()) {
      initRelativeStuff();
    }else {
      loadStuffData(mStuffId);
    }
    loadCartCount();
  }

  /**
   * Re-runs the whole display-and-fetch pass for a loaded item. This is how a restored item
   * reaches the screen, and it also refreshes the item each time the screen returns.
   */
  @Override public void onResume() {
    if (isStuffValid()) {
      onStuffReady(mStuff);
    }
  }

  /**
   * Hands the updated flag and the current item back to the view, so the caller can act on edits,
   * wish changes or hiding.
   */
  @Override public void onBackPressed() {
    getView().finishViewStuff(mIsStuffUpdated, mStuff);
  }

  /**
   * Passes the item to the view's app-index disconnect before the base class tears down the view;
   * the item may still be null here if loading never finished.
   */
  @Override public void onDestroyView() {
    getView().disconnectAppIndexApi(mStuff);
    super.onDestroyView();
  }

  /**
   * Cancels only the Volley requests tagged with TAG. Rx loads added through addDisposable are not
   * touched here.
   */
  @Override public void onCancelRequest() {
    mDataManager.getApiService().cancelAll(TAG);
  }

  /**
   * RESULT_OK brings back an edited item; RESULT_CANCELED may signal that the item should close.
   * Other result codes are ignored.
   */
  @Override public void onActivityResultEditStuff(int resultCode, Intent data) {
    switch (resultCode){
      case Activity.RESULT_OK:
        onActivityResultEditStuffCompleted(data);
        break;
      case Activity.RESULT_CANCELED:
        onActivityResultCanceled(data);
        break;
    }
  }

  /**
   * After a related item screen returns OK, the related list is cleared and fetched again from
   * page 0.
   */
  @Override public void onActivityResultRelateStuff(int resultCode, Intent data) {
    if (Activity.RESULT_OK ==  resultCode) {
      reloadRelativeStuff();
    }
  }

  @Override public void onActivityResultVerticalStuffList(int resultCode, Intent data) {
    if (Activity.RESULT_OK == resultCode) {
      reloadRelativeStuff();
    }
  }

  /**
   * Queues an add-to-popular request for mStuffId. The reply comes back as ADD_POPULAR, and if the
   * item is not loaded yet a retry message is shown instead.
   */
  @Override public void onClickAddStuffToPopular() {
    if (isStuffValid()) {
      getView().showLoading();
      AddPopularRequest request = new AddPopularRequest(mStuffId);
      request.setTag(TAG);
      request.setListener(new DispatchListener<>(this));
      mDataManager.getApiService().add(request);
    } else {
      getView().showFailure(R.string.error_try_again);
    }
  }

  @Override public void onClickRemoveStuffFromPopular() {
    if (isStuffValid()) {
      getView().showLoading();
      DeletePopularRequest request = new DeletePopularRequest(mStuffId);
      request.setTag(TAG);
      request.setListener(new DispatchListener<>(this));
      mDataManager.getApiService().add(request);
    } else {
      getView().showFailure(R.string.error_try_again);
    }
  }

  @Override public void onClickHideStuff() {
    if (isStuffValid()) {
      getView().showLoading();
      HideByAdminRequest request = new HideByAdminRequest(mStuffId);
      request.setTag(TAG);
      request.setListener(new DispatchListener<>(this));
      mDataManager.getApiService().add(request);
    } else {
      getView().showFailure(R.string.error_try_again);
    }
  }

  /**
   * Sharing needs a loaded item with at least one image, because the shared picture is the main
   * image at the 640 size.
   */
  @Override public void onClickShareStuff() {
    if (isStuffValid() && mStuff.getImages().size() > 0) {
      // The link is built by placing the raw stuff id into the fixed URL template.
      getView().shareStuff(mStuff.getMainImage().getImageWithSize(ImageModel.ImageSize.STUFF_640),
              String.format("https://marketplace.example/stuff/%s", mStuffId));
    } else {
      getView().showFailure(R.string.error_share_stuff);
    }
  }

  /**
   * Does nothing until the owner reply has been stored on mStuff. An owner with a shop goes to the
   * shop page, and any other owner goes to the user page.
   */
  @Override public void onClickStuffOwner() {
    if (isOwnerValid()) {
      if (isShop()) {
        getView().navigateToStuffShopOwner(getOwner().getId());
      } else {
        getView().navigateToStuffUserOwner(getOwner().getId());
      }
    }
  }

  @Override public void onClickContactShop() {
    if (isStuffValid()) {
      getView().navigateToContactShop(mStuff, mDataManager.getPreferenceHelper().getUserId());
    }
  }

  /**
   * Follows or unfollows the item owner by owner id. The reply is routed as FOLLOW_USER or
   * UNFOLLOW_USER, and mStuff must already be loaded.
   */
  @Override public void onClickFollow(boolean follow) {
    if (follow) {
      FollowRequest request = new FollowRequest(mStuff.getOwnerId());
      request.setTag(TAG);
      request.setListener(new DispatchListener<>(this));
      mDataManager.getApiService().add(request);
    } else {
      UnfollowRequest request = new UnfollowRequest(mStuff.getOwnerId());
      request.setTag(TAG);
      request.setListener(new DispatchListener<>(this));
      mDataManager.getApiService().add(request);
    }
  }

  @Override public void onClickEditStuff() {
    if (isStuffValid()) {
      getView().navigateToEditStuff(mStuff);
    }
  }

  /**
   * Opens the add-to-cart sheet with the current item; the variation and quantity are chosen
   * there.
   */
  @Override public void onClickAddToCart() {
    getView().displayAddToCartBottomSheet(mStuff);
  }

  /**
   * Saves or unsaves the shown item and tags the request with WISH_STUFF, so the reply updates
   * mStuff rather than the related list.
   */
  @Override public void onClickSave(boolean save) {
    if (save) {
      SaveStuffRequest request = new SaveStuffRequest(mStuffId);
      request.setTag(TAG);
      request.setEventTag(WISH_STUFF);
      request.setListener(new DispatchListener<>(this));
      mDataManager.getApiService().add(request);
    } else {
      UnsaveStuffRequest request = new UnsaveStuffRequest(mStuffId);
      request.setTag(TAG);
      request.setEventTag(WISH_STUFF);
      request.setListener(new DispatchListener<>(this));
      mDataManager.getApiService().add(request);
    }

    // The bus event is posted as soon as the request is queued, before the server replies, so
    // other screens receive the new wish state at once.
    SsApplication.BusProvider.getInstance().post(new SsUiEvent(EventUiType.WISH_STUFF,
            new HomeFragment.WishEvent(mStuffId, save)));
  }

  @Override public void onClickSeeAllComment(boolean showCommentDialog) {
    getView().navigateToCommentStuff(mStuffId, showCommentDialog);
  }

  /**
   * Same save and unsave requests as onClickSave, but for a related item id and tagged
   * WISH_RELATE_STUFF. The reply then only updates that related item's view.
   */
  @Override
  public void onClickWishRelatedStuff(String stuffId, Boolean wished) {
    if (wished) {
      SaveStuffRequest request = new SaveStuffRequest(stuffId);
      request.setTag(TAG);
      request.setEventTag(WISH_RELATE_STUFF);
      request.setListener(new DispatchListener<>(this));
      mDataManager.getApiService().add(request);
    } else {
      UnsaveStuffRequest request = new UnsaveStuffRequest(stuffId);
      request.setTag(TAG);
      request.setEventTag(WISH_RELATE_STUFF);
      request.setListener(new DispatchListener<>(this));
      mDataManager.getApiService().add(request);
    }
  }

  @Override public void onLoadRelativeStuff(int page) {
    loadRelativeStuff(page);
  }

  /**
   * Entry point for every DispatchListener reply that is not a session error. Each event type maps
   * to exactly one handler, and any type not listed here is dropped.
   */
  @Override public void dispatchEventRequest(SsEvent event) {
    switch (event.getType()) {
      case GET_USER:
        onDoneGetUser(event);
        break;
      case LIST_USER:
        onDoneGetSaveByList(event);
        break;
      case COUNT_COMMENT_STUFF:
        onDoneCountCommentStuff(event);
        break;
      case LIST_COMMENT_STUFF:
        onDoneGetListComment(event);
        break;
      case LIST_STUFF_TAG:
       onDoneListRelativeStuff(event);
        break;
      case LIST_SELLING_STUFF:
        onDoneListMoreStuff(event);
        break;
      case SAVED_STUFF:
        onDoneSaveStuff(event);
        break;
      case UNSAVED_STUFF:
        onDoneUnsaveStuff(event);
        break;
      case ADD_POPULAR:
        onDoneAddPopular(event);
        break;
      case REMOVE_POPULAR:
        onDoneRemovePopular(event);
        break;
      case HIDE_STUFF:
        onDoneHiddenStuff(event);
        break;
      case FOLLOW_USER:
        onDoneFollowUser(event);
        break;
      case UNFOLLOW_USER:
        onDoneUnFollowUser(event);
        break;
    }
  }

  /**
   * The edit screen returns the updated item under the same key used for saved state. It replaces
   * mStuff, marks it updated and is redrawn.
   */
  private void onActivityResultEditStuffCompleted(Intent data) {
    mStuff = data.getParcelableExtra("com.dranotra.ui.model.StuffModel");
    setStuffUpdated();
    onStuffReady(mStuff);
  }

  /**
   * Closes the screen with updated set and no item only when the result carries the cancel extra
   * set to true. A null Intent counts as not cancelled.
   */
  private void onActivityResultCanceled(Intent data) {
    boolean isCanceled = data != null && data.getBooleanExtra(":result-is-canceled", false);
    if (isCanceled) {
      getView().finishViewStuff(true, null);
    }
  }

  /**
   * Starts every follow-up load for a ready item and draws the parts that do not depend on the
   * owner. Price, promotion, stock buttons and points wait for the owner reply handled in
   * onDoneGetUser.
   */
  private void onStuffReady(StuffModel stuffModel) {
    getView().connectAppIndexApi(stuffModel);
    mAnalytics.itemDetail(stuffModel);

    // Owner id serves both as user id and shop id in the owner, shipping and shop-listing
    // requests.
    String ownerId = stuffModel.getOwnerId();
    loadStuffOwner(ownerId);
    loadLogisticMethodList(ownerId);
    loadMoreFromShopList(ownerId);
    loadUserSavedListByUserIds(stuffModel.getWishes());
    loadCountComment(stuffModel.getId());
    getView().displayStuff(stuffModel);
    getView().displayStuffImage(stuffModel);
    getView().displayStuffCategory(stuffModel.getCategories());
    getView().displayStuffVariation(stuffModel.getVariationLabelList());
    getView().displayStuffInStock(stuffModel.getSumQuantity());

    // A processing duration of zero or less means none is shown.
    int processingDuration = stuffModel.getProcessingDuration();
    if (processingDuration > 0) {
      getView().displayStuffProcessingDuration(processingDuration);
    } else {
      getView().hideStuffProcessingDuration();
    }
  }

  /**
   * First display after a fresh load. It stores the item, extracts hashtags from the description,
   * runs the common ready path and then loads related items from page 0.
   */
  private void displayStuff(StuffModel stuff) {
    this.mStuff = stuff;
    // A null description shows the empty hashtag state instead of an empty list.
    if (stuff.getDescription() != null) {
      List<String> listHashTag = findHashTagKeyword(stuff.getDescription());
      getView().displayHashTag(listHashTag);
    } else {
      getView().displayHashTagEmpty();
    }

    onStuffReady(stuff);

    // Related items load only after mStuff is set; the related request itself uses mStuffId.
    initRelativeStuff();
  }

  /**
   * Collects every hashtag in the order found, without de-duplicating.
   */
  private List<String> findHashTagKeyword(String text) {
    List<String> listHashTag = new ArrayList<>();
    // Matches '#' followed by any run of word characters, underscores or characters in the Thai
    // letter range. A lone '#' therefore matches with an empty run.
    Pattern regex = Pattern.compile("#[\\w_ก-๙]*");
    Matcher m = regex.matcher(text);
    while (m.find()) {
      // Removes every '#' in the match, so "#sale" becomes "sale" and a bare "#" becomes an empty
      // entry.
      String hashTag = m.group().replace("#", "");
      listHashTag.add(hashTag);
    }
    return listHashTag;
  }

  /**
   * Runs once the owner is known and decides the buy buttons, the verified badge, promotion or
   * plain price, and points. It requires mStuff and its owner to be set, which onDoneGetUser does
   * just before calling it.
   */
  private void displayStuffDataByOwner(UserModel owner) {
    // The guarantee-item view is recorded in analytics only for viewers who are not the owner.
    if (isNotOwnerOfGuaranteeStuff()) {
      mAnalytics.viewGuaranteeStuff(owner.getShop(), mStuff);
    }
    // The follow state arrives later through its own listener and updates the view on its own.
    checkIsFollowShop(owner.getId());
    getView().displayShop(owner);

    // Computed once and reused below, because it decides both the buttons and the price path.
    boolean isGuaranteeShop = isGuaranteeShop();
    displayStuffButtonByUserAccessRole(isOwner(), isGuaranteeShop);
    if (isGuaranteeShop) {
      getView().displayShopVerified();
    } else {
      getView().displayShopUnverified();
    }

    // Variations split by whether their promotion exists and is enabled. Only the promoted ones
    // decide the promotion banner.
    List<Variation> listPromotion = new ArrayList<>();
    List<Variation> listNotPromotion = new ArrayList<>();
    // Three cases, tried in order: items with variations use per-variation promotions, items
    // without variations fall back to an item-level promotion, and everything else shows the plain
    // price.
    if (!mStuff.getVariations().isEmpty()) {
      for (int i = 0; i < mStuff.getVariations().size(); i ++) {
        Variation variation = mStuff.getVariations().get(i);
        PromotionModel promotionModel = variation.getPromotion();
        if (promotionModel != null && promotionModel.getEnabled()) {
          listPromotion.add(variation);
        } else {
          listNotPromotion.add(variation);
        }
      }

      // No enabled promotion on any variation means plain display, with quantity, price and points
      // set by the guarantee or non-guarantee path.
      if (listPromotion.isEmpty()) {
        getView().hidePromotion();

        if (isGuaranteeShop) {
          displayGuaranteeStuff(mStuff);
        } else {
          displayNotGuaranteeStuff(mStuff);
        }
      } else {
        // Sorts promotions by percentage discount, highest first: for 30 and 10 the comparator
        // returns 10 - 30 = -20, so 30 comes first. A side with no percentage counts as 0%.
        Collections.sort(listPromotion, new Comparator<Variation>() {
          @Override
          public int compare(Variation variation, Variation t1) {
            int percent1 = 0;
            int percent2 = 0;
            if (variation.getPromotion() != null &&  variation.getPromotion().getPercentageDiscount() != null) {
              percent1 = (int) variation.getPromotion().getPercentageDiscount();
            }
            if (t1.getPromotion() != null &&  t1.getPromotion().getPercentageDiscount() != null) {
              percent2 = (int) t1.getPromotion().getPercentageDiscount();
            }
            return percent2 - percent1;
          }
        });
        // After sorting, index 0 holds the variation with the highest percentage, and its
        // promotion drives the banner and the points request.
        Variation variation = listPromotion.size()-1 >= 0 ? listPromotion.get(0) : null;
        if (variation != null) {
          // Before-price is the promotion's original price, and after-price is the variation's
          // current price cut to an int, so a price of 199.9 shows as 199.
          double beforePrice = variation.getPromotion().getOriginalPrice();
          int afterPrice = (int) variation.getPrice();
          // An explicit percentage is used as is. Otherwise it is floor(discount / original *
          // 100); for example, a discount of 25 on an original price of 200 gives floor(12.5) =
          // 12.
          int percentage = variation.getPromotion().getPercentageDiscount() != null ? variation.getPromotion().getPercentageDiscount() : (int) Math.floor((variation.getPromotion().getDiscountPrice() / beforePrice) * 100);
          getView().displayPromotion(beforePrice, afterPrice, percentage);

          // Points are fetched for the promoted variation's label, not for the selected variation.
          loadStuffPoint(mStuff.getId(), variation.getLabel());
        }
      }
    } else if (mStuff.getPromotion() != null) {
      if (mStuff.getPromotion().getEnabled()) {
        double price = mStuff.getPromotion().getDiscountPrice();
        double beforePrice = mStuff.getPromotion().getOriginalPrice();
        // Here the discount price is treated as the amount taken off. With discount 25 and
        // original 200 and no explicit percentage, this gives 12.
        int percentage = mStuff.getPromotion().getPercentageDiscount() != null ? mStuff.getPromotion().getPercentageDiscount() : (int) Math.floor((price / beforePrice) * 100);
        // After-price is original minus discount, cut to an int: 200 - 25 gives 175, and 200 -
        // 25.5 gives 174.
        int afterPrice = (int) (beforePrice - price);
        getView().displayPromotion(beforePrice, afterPrice, percentage);

        // Points for an item-level promotion use the first variation's label, or null when there
        // is none.
        Variation variation = mStuff.getFirstVariationLabel();
        String variationLabel = variation == null ? null : variation.getLabel();
        loadStuffPoint(mStuff.getId(), variationLabel);
      } else {
        getView().hidePromotion();
        if (isGuaranteeShop) {
          displayGuaranteeStuff(mStuff);
        } else {
          displayNotGuaranteeStuff(mStuff);
        }
      }
    } else {
      getView().hidePromotion();

      if (isGuaranteeShop) {
        displayGuaranteeStuff(mStuff);
      } else {
        displayNotGuaranteeStuff(mStuff);
      }
    }

    // This check runs after every branch, so the out-of-stock state is also shown on promoted
    // items whose total stock is zero or less.
    if (mStuff.getSumQuantity() <= 0) {
      getView().displayStuffOutOfStock();
    }
  }

  /**
   * For guarantee shops, this picks what can be bought. The first variation with stock sets the
   * quantity limit, the selected variation and the price; without one, the item's own quantity and
   * price are used.
   */
  private void displayGuaranteeStuff(StuffModel stuffModel) {
    int sumQuantity = stuffModel.getSumQuantity();
    Variation variation = stuffModel.getFirstNotOutOfStockVariation();

    // Total stock above zero resets the chosen quantity to 1. Otherwise the limit drops to its
    // default and the out-of-stock state is shown with the item price.
    if (sumQuantity > 0) {
      setSelectedQuantity(DEFAULT_QUANTITY);
      if (variation != null) {
        // The limit is that variation's own stock, not the total across variations.
        setLimitStuffQuantity(variation.getQuantity());
        setSelectedVariation(variation.getLabel());
        displayStuffPrice(variation.getPrice());
      } else {
        setLimitStuffQuantity(stuffModel.getQuantity());
        displayStuffPrice(stuffModel.getPrice());
      }
    } else {
      // The selected variation is left as it was in this branch; only the quantity limit is reset.
      clearLimitStuffQuantityToDefault();
      getView().displayStuffOutOfStock();
      displayStuffPrice(stuffModel.getPrice());
    }

    // Points use the in-stock variation's label when one exists, otherwise the first variation's
    // label, and null when the item has no variations.
    if (variation == null) {
      Variation firstVariation = stuffModel.getFirstVariationLabel();
      String variationLabel = firstVariation == null ? null : firstVariation.getLabel();

      loadStuffPoint(stuffModel.getId(), variationLabel);
    } else {
      loadStuffPoint(stuffModel.getId(), variation.getLabel());
    }
  }

  /**
   * For shops that are not guarantee shops, the item cannot be bought here. Sold takes precedence
   * over out-of-stock, the limit goes to its default, and points are hidden.
   */
  private void displayNotGuaranteeStuff(StuffModel stuffModel) {
    if (stuffModel.isSold()) {
      getView().displayStuffMarkAsSold();
    } else if (stuffModel.getSumQuantity() <= 0) {
      getView().displayStuffOutOfStock();
    }
    clearLimitStuffQuantityToDefault();
    displayStuffPrice(stuffModel.getPrice());
    hideStuffPoint();
  }

  /**
   * Role decides the action area. The owner always gets edit, even on a guarantee shop; other
   * viewers get add-to-cart only from guarantee shops and a not-available state otherwise.
   */
  private void displayStuffButtonByUserAccessRole(boolean isOwner, boolean isGuaranteeShop) {
    if (isOwner) {
      getView().hideShopDetailLayout();
      getView().displayEditStuffButton();
    } else if (isGuaranteeShop) {
      getView().displayShopDetailLayout();
      getView().displayAddToCartButton();
    } else {
      getView().hideShopDetailLayout();
      getView().displayStuffNotAvailable();
    }
  }

  /**
   * Formats the amount through the shared currency helper; the false flag is passed through
   * unchanged.
   */
  private void displayStuffPrice(float amount) {
    String price = NumberExtensionsKt.getCurrencyText(amount, false);
    getView().displayStuffPrice(price);
  }

  private void displayStuffPoint(int point) {
    getView().displayStuffPoint(point);
  }

  private void hideStuffPoint() {
    getView().hideStuffPoint();
  }

  private void setSelectedVariation(String label) {
    mSelectedVariation = label;
  }

  private void setSelectedQuantity(int quantity) {
    mSelectedQuantity = quantity;
  }

  /**
   * Fetches the item by id through Rx. The observer calls displayStuff on success and
   * errorGetStuff on failure, and the disposable is tracked by the base presenter.
   */
  private void loadStuffData(String stuffId) {
    getView().showLoading();
    addDisposable(
            StuffDataMangerKt
                    .getStuffById(mDataManager, stuffId)
                    .subscribeWith(new GetStuffByIdObserver()));
  }

  /**
   * The reply comes back as GET_USER and is handled by onDoneGetUser, which stores the owner on
   * mStuff.
   */
  private void loadStuffOwner(String ownerId) {
    GetUserRequest request = new GetUserRequest();
    request.setTag(TAG);
    request.setUserId(ownerId);
    request.setListener(new DispatchListener<>(this));
    mDataManager.getApiService().add(request);
  }

  /**
   * Uses its own listener rather than DispatchListener. The reply therefore skips the
   * session-invalid check and updates the follow state only on success.
   */
  private void checkIsFollowShop(String ownerId) {
    IsFollowRequest request = new IsFollowRequest(ownerId);
    request.setTag(TAG);
    request.setListener(new Response.Listener<SsEvent<Boolean>>() {
      @Override
      public void onResponse(SsEvent<Boolean> event) {
        if (event.isSuccess()) {
          getView().displayIsFollowShop(event.getMessage());
        }
      }
    });
    mDataManager.getApiService().add(request);
  }

  /**
   * Requests at most the first 10 wisher ids as one comma-separated query; for ids a, b and c the
   * query is "a,b,c".
   */
  private void loadUserSavedListByUserIds(List<String> userIds) {
    String commaSeparator = ",";

    // subList returns a view onto the item's wish list; it is only read here, to build the query
    // string.
    if(userIds.size() > 10) {
      userIds = userIds.subList(0, 10);
    }

    // The reply arrives as LIST_USER and is drawn together with the full wish count from mStuff.
    String queryUserIds = TextUtils.join(commaSeparator, userIds);
    ListUserByIdRequest request = new ListUserByIdRequest(queryUserIds);
    request.setTag(TAG);
    request.setListener(new DispatchListener<>(this));
    mDataManager.getApiService().add(request);
  }

  private void loadCountComment(String stuffId) {
    CountCommentStuffRequest request = new CountCommentStuffRequest(stuffId);
    request.setTag(TAG);
    request.setListener(new DispatchListener<>(this));
    mDataManager.getApiService().add(request);
  }

  private void loadCommentList(String stuffId) {
    ListCommentStuffRequest request = new ListCommentStuffRequest(stuffId);
    request.setTag(TAG);
    request.setListener(new DispatchListener<>(this));
    mDataManager.getApiService().add(request);
  }

  /**
   * Point result goes to GetStuffPointObserver, which shows the point value or hides the point row
   * on error. A null variation label is passed through as is.
   */
  private void loadStuffPoint(String stuffId, String variation) {
    addDisposable(
            PointDataMangerKt
                    .getStuffPoint(mDataManager, stuffId, variation)
                    .subscribeWith(new GetStuffPointObserver()));

  }

  /**
   * Clears what is shown before fetching page 0 again, so the new results do not add onto the old
   * list.
   */
  private void reloadRelativeStuff(){
    getView().clearRelateStuff();
    initRelativeStuff();
  }

  private void initRelativeStuff(){
    loadRelativeStuff(0);
  }

  /**
   * Pages are requested for mStuffId, and each page's result is handed to the view by
   * ListStuffRelatedObserver.
   */
  private void loadRelativeStuff(int page){
    addDisposable(StuffDataMangerKt.listStuffRelated(mDataManager, page, mStuffId).subscribeWith(new ListStuffRelatedObserver()));
  }

  /**
   * Asks for up to 10 in-stock items from the same owner, passing mStuffId along with the request.
   * The reply arrives as LIST_SELLING_STUFF.
   */
  private void loadMoreFromShopList(String ownerId) {
    ListSellingStuffRequest request = new ListSellingStuffRequest();
    request.setUserId(ownerId);
    request.setTag(TAG);
    request.setLimit(10);
    request.setType("inStock");
    request.setStuffId(mStuffId);
    request.setListener(new DispatchListener<>(this));
    mDataManager.getApiService().add(request);
  }

  /**
   * Fetches the shop's enabled shipping methods with its own listener. Only a successful reply is
   * mapped and shown; failures and session errors are ignored.
   */
  private void loadLogisticMethodList(String shopId) {
    GetEnabledShopLogisticMethodRequest request = new GetEnabledShopLogisticMethodRequest(shopId);
    request.setTag(TAG);
    request.setListener(new Response.Listener<SsEvent<List<LogisticMethodEntity>>>() {
      @Override
      public void onResponse(SsEvent<List<LogisticMethodEntity>> event) {
        if (event.isSuccess()) {
          List<LogisticMethod> logisticMethodList = LogisticDataMapper.INSTANCE.toLogisticMethodList(event.getMessage());
          displayLogistic(logisticMethodList);
        }
      }
    });
    mDataManager.getApiService().add(request);
  }

  /**
   * Builds one line with each method's label, price cut to an int and the currency word, separated
   * by " / ". Two methods priced 50.7 and 30 produce "A 50 <currency> / B 30 <currency>", and an
   * empty list shows empty text.
   */
  private void displayLogistic(List<LogisticMethod> logisticMethodList) {
    String logisticText = "";
    int logisticSize = logisticMethodList.size();
    for (int i = 0; i < logisticSize; i ++) {
      LogisticMethod logisticMethod = logisticMethodList.get(i);
      // Every entry but the last gets the separator appended.
      if (i != logisticSize-1) {
        logisticText = logisticText + logisticMethod.getLabel() + " " + logisticMethod.getPrice().intValue() + " " +
                getView().getBaseActivity().getString(R.string.bath) + " / ";
      } else {
        logisticText = logisticText + logisticMethod.getLabel() + " " + logisticMethod.getPrice().intValue() + " " +
                getView().getBaseActivity().getString(R.string.bath);
      }
    }
    getView().showLogisticMethod(logisticText);
  }

  /**
   * Cart count is requested only when a user id is stored in preferences.
   */
  private void loadCartCount() {
    String userId = mDataManager.getPreferenceHelper().getUserId();
    if (!TextUtils.isEmpty(userId)) {
      CountCartSummaryRequest request = new CountCartSummaryRequest();
      request.setTag(TAG);
      request.setListener(new DispatchListener<>(this));
      mDataManager.getApiService().add(request);
    }
  }

  /**
   * The loading dialog is dismissed whether or not the reply carries a user; only a non-null user
   * is stored and drawn.
   */
  private void onDoneGetUser(SsEvent<User> event) {
    getView().dismissDialog();

    if (event.getMessage() != null) {
      UserModel owner = new UserModel(event.getMessage());
      // The owner must be set on mStuff before displayStuffDataByOwner, because every owner check
      // reads it back from there.
      mStuff.setOwner(owner);
      displayStuffDataByOwner(owner);
    }
  }

  /**
   * Wisher avatars use the fetched users, while the number shown comes from the item's own wish
   * count.
   */
  private void onDoneGetSaveByList(SsEvent<List<User>> event) {
    if (event.isSuccess()) {
      getView().displaySaveByList(event.getMessage(), mStuff.getWishAmount());
    }
  }

  /**
   * Comment count is shown on success, and the comment list is fetched only when the count is
   * above zero.
   */
  private void onDoneCountCommentStuff(SsEvent<Integer> event) {
    if (event.isSuccess()) {
      int count = event.getMessage();
      if (count > 0) {
        loadCommentList(mStuffId);
      }
      getView().displayCommentAmount(count);
    }
  }

  private void onDoneGetListComment(@NonNull SsEvent<List<Comment>> event) {
    if (event.isSuccess()) {
      getView().displayCommentList(event.getMessage());
    }
  }

  /**
   * The list from this reply is cast straight to the list type the view expects.
   */
  private void onDoneListRelativeStuff(@NonNull SsEvent<List<Stuff>> event){
    if (event.isSuccess()) {
      getView().setRelateStuffList((List<MarketStuffModel>) (List) event.getMessage());
    }
  }

  /**
   * On failure the whole "more from this shop" section is hidden rather than left empty.
   */
  private void onDoneListMoreStuff(@NonNull SsEvent<List<Stuff>> event){
    if (event.isSuccess()) {
      getView().setMoreStuffFromShop(event.getMessage());
    } else {
      getView().hideListMoreFromShop();
    }
  }

  /**
   * On success, the event tag decides the target. A related-item reply updates that item's heart
   * once its stuff id is present; any other reply bumps the shown item's wish count by one, marks
   * it wished and updated, and redraws it.
   */
  private void onDoneSaveStuff(SsEvent<Wish> event) {
    if (event.isSuccess()) {
      // The tag set through setEventTag comes back on the event, so matching it as text separates
      // related-item wishes from the main item.
      if (event.getTag().toString().contains(WISH_RELATE_STUFF)) {
        if (event.getMessage() != null &&
                event.getMessage().getStuffObject() != null &&
                event.getMessage().getStuffObject().getId() != null) {
          String stuffId = event.getMessage().getStuffObject().getId();
          getView().updateViewRelateStuff(stuffId, true);
        }
      } else {
        setStuffUpdated();
        mStuff.setWishAmount(mStuff.getWishAmount() + 1);
        mStuff.setWished(true);
        mAnalytics.onSaveItem(mDataManager.getPreferenceHelper().getUser(), mStuff);
        getView().displayStuff(mStuff);
      }
    } else {
      // On failure, the shown item's wished flag is set to false for either tag and an alert is
      // shown.
      mStuff.setWished(false);
      getView().alert(R.string.error_save_item);
    }
  }

  /**
   * Mirror of onDoneSaveStuff: the count drops by one and wished becomes false. A failure sets
   * wished back to true.
   */
  private void onDoneUnsaveStuff(SsEvent<Wish> event) {
    if (event.isSuccess()) {
      if (event.getTag().toString().contains(WISH_RELATE_STUFF)) {
        if (event.getMessage() != null &&
                event.getMessage().getStuffObject() != null &&
                event.getMessage().getStuffObject().getId() != null) {
          String stuffId = event.getMessage().getStuffObject().getId();
          getView().updateViewRelateStuff(stuffId, false);
        }
      } else {
        setStuffUpdated();
        mStuff.setWishAmount(mStuff.getWishAmount() - 1);
        mStuff.setWished(false);
        mAnalytics.onUnsaveItem(mStuff);
        getView().displayStuff(mStuff);
      }
    } else {
      mStuff.setWished(true);
      getView().alert(R.string.error_unsave_item);
    }
  }

  private void onDoneAddPopular(SsEvent<Boolean> event) {
    if (event.isError()) {
      getView().showFailure(event.getError().getMessage());
    } else {
      getView().showCompleted(R.string.add_popular_success);
    }
  }

  private void onDoneRemovePopular(SsEvent<Boolean> event) {
    if (event.isError()) {
      getView().showFailure(event.getError().getMessage());
    } else {
      getView().showCompleted(R.string.remove_popular_success);
    }
  }

  /**
   * On success, the item is rebuilt from the server copy, marked deleted and updated, and the
   * screen finishes through onBackPressed so the caller receives the hidden item.
   */
  private void onDoneHiddenStuff(SsEvent<Stuff> event) {
    if (event.isError()) {
      getView().showFailure(event.getError().getMessage());
    } else {
      getView().showCompleted(R.string.hide_stuff_success);
      // mStuff is replaced, so any owner stored on the earlier object is not carried over.
      mStuff = new StuffModel(event.getMessage());
      mStuff.setDeleted(true);
      setStuffUpdated();
      // Must come after setStuffUpdated so the finish reports the change.
      onBackPressed();
    }
  }

  /**
   * On success, records the follow with the owner's shop name and switches the view to followed.
   * It reads the owner's shop directly, so the owner and its shop must already be loaded.
   */
  private void onDoneFollowUser(SsEvent<String> event) {
    if (event.isSuccess()){
      mAnalytics.followShopFromStuff(getOwner().getShop().getName(),mStuffId);
      getView().setFollowUser(true);
    }
  }

  private void onDoneUnFollowUser(SsEvent<String> event) {
    if (event.isSuccess()){
      mAnalytics.followShopFromStuff(getOwner().getShop().getName(),mStuffId);
      getView().setUnFollowUser(false);
    }
  }

  /**
   * Only ever set to true; nothing here clears it.
   */
  private void setStuffUpdated() {
    mIsStuffUpdated = true;
  }

  /**
   * Stored as given, with no bounds check.
   */
  private void setLimitStuffQuantity(int maxQuantity) {
    mLimitQuantity = maxQuantity;
  }

  private void clearLimitStuffQuantityToDefault() {
    setLimitStuffQuantity(DEFAULT_LIMIT_QUANTITY);
  }

  /**
   * True only when the owner is loaded and matches the user id stored in preferences.
   */
  private boolean isOwner() {
    return isOwnerValid() && getOwner().isOwner(mDataManager.getPreferenceHelper().getUserId());
  }

  private boolean isOwnerValid() {
    return isStuffValid() && mStuff.getOwner() != null;
  }

  /**
   * Needs mStuff set, since getOwner reads from it. Then the owner, its shop and the shop's
   * guarantee flag must all be present.
   */
  private boolean isGuaranteeShop() {
    UserModel owner = getOwner();
    return owner != null && isShop() && owner.getShop().isGuarantee();
  }

  private boolean isNotOwnerOfGuaranteeStuff() {
    return isGuaranteeShop() && !isOwner();
  }

  /**
   * Used as the guard for most click actions and before any redraw.
   */
  private boolean isStuffValid() {
    return mStuff != null;
  }

  private UserModel getOwner() {
    return mStuff.getOwner();
  }

  /**
   * Precondition: the owner is non-null; callers check isOwnerValid or owner != null first.
   */
  private boolean isShop() {
    return getOwner().getShop() != null;
  }

  /**
   * Static and holding only a weak reference, so a queued Volley reply does not keep the presenter
   * alive. A reply that arrives after the presenter is collected is dropped.
   */
  private static class DispatchListener<T> implements Response.Listener<SsEvent<T>> {
    private WeakReference<GuaranteeStuffPresenterImpl> mPresenter;
    public DispatchListener(GuaranteeStuffPresenterImpl presenter){
      mPresenter = new WeakReference<>(presenter);
    }

    @Override public void onResponse(SsEvent event) {
      GuaranteeStuffPresenterImpl presenter = mPresenter.get();
      if(presenter != null) {
        ErrorEntity errorEntity = event.getError();
        // A session-invalid error code is handled here for every routed request. The dialog is
        // closed and the view is told the session ended, and the event never reaches
        // dispatchEventRequest.
        if(errorEntity != null && ErrorEntity.ERROR_SESSION_INVALID_CODE == errorEntity.getCode()) {
          presenter.getView().dismissDialog();
          presenter.getView().sessionInvalidRequest(errorEntity.getMessage());
        } else {
          presenter.dispatchEventRequest(event);
        }
      }
    }
  }

  /**
   * Result of loadStuffData. Success goes on to displayStuff, and any error shows the load-failure
   * state.
   */
  private final class GetStuffByIdObserver extends DefaultObserver<StuffModel> {
    @Override public void onError(@Nullable Throwable e) {
      getView().errorGetStuff();
    }

    @Override public void onNext(final StuffModel stuffModel) {
      displayStuff(stuffModel);
    }
  }

  /**
   * Delivers each related-items page to the view; errors go to the default observer handling.
   */
  private final class ListStuffRelatedObserver extends DefaultObserver<List<MarketStuffModel>> {
    @Override public void onError(@NotNull Throwable e) {
      super.onError(e);
    }

    @Override public void onNext(List<MarketStuffModel> list) {
      getView().setRelateStuffList(list);
    }
  }

  /**
   * Point display follows the points request: a value shows the point row, and an error hides it.
   */
  private final class GetStuffPointObserver extends DefaultObserver<Integer> {
    @Override public void onError(@Nullable Throwable e) {
      hideStuffPoint();
    }

    @Override public void onNext(final Integer point) {
      displayStuffPoint(point);
    }
  }
}
