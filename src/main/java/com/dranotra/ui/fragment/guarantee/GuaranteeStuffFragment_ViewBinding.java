/*
 * Binds a GuaranteeStuffFragment to its inflated layout. The constructor resolves every required
 * view from source into the fragment's fields and registers debounced click listeners that forward
 * to the fragment's handler methods, and unbind undoes both. Each view that carries a listener is
 * also held in a field of this object, so unbind can still detach it after the fragment's
 * references are nulled. The ten stuff image views are bound twice: each with its own listener,
 * and all together as mListImageViewStuff. Binding happens once in the constructor, and unbind may
 * run once; a second call throws.
 */
package com.dranotra.ui.fragment.guarantee;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranotra.R;
import com.dranotra.ui.widget.CommentStuffView;
import com.dranotra.ui.widget.FollowToggleView;
import com.dranotra.ui.widget.HashTagView;
import com.dranotra.ui.widget.HorizontalStuffPromoPriceView;
import com.dranotra.ui.widget.SavedStuffByUserView;
import com.dranotra.ui.widget.StuffLogisticMethodView;
import com.dranotra.ui.widget.StuffSubDetailView;
import com.dranotra.ui.widget.WishToggleView;
import com.dranotra.ui.widget.viewpager.HorizontalStuffView;
import com.synnapps.carouselview.CarouselView;

/**
 * Left non-final with a CallSuper unbind, so a subclass binding further views must call this
 * unbind from its own.
 */
public class GuaranteeStuffFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null is the only guard against a
   * second unbind.
   */
  private GuaranteeStuffFragment target;

  /**
   * This field and the sixteen after it each keep one clicked view, in attach order, so unbind can
   * clear its listener; the fragment itself may hold no field for that view.
   */
  private View view2131297433;

  private View view2131297381;

  private View view2131296823;

  private View view2131296397;

  private View view2131296379;

  private View view2131296386;

  private View view2131296394;

  private View view2131297369;

  private View view2131297371;

  private View view2131297372;

  private View view2131297373;

  private View view2131297374;

  private View view2131297375;

  private View view2131297376;

  private View view2131297377;

  private View view2131297378;

  private View view2131297370;

  /**
   * Lookups run top to bottom, and each required one throws when its id is missing from source. A
   * layout lacking a view therefore fails here, after the fields bound before it have already been
   * written to the fragment.
   */
  @UiThread
  public GuaranteeStuffFragment_ViewBinding(final GuaranteeStuffFragment target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener, or a listener alone; it is
    // reassigned before each such block.
    View view;
    // findRequiredViewAsType both finds and casts, so a view of the wrong class at an id throws
    // here just as a missing one does.
    target.mImageViewShopLogo = Utils.findRequiredViewAsType(source, R.id.imageViewShopLogo, "field 'mImageViewShopLogo'", ImageView.class);
    target.mTextViewStuffOwnerUserName = Utils.findRequiredViewAsType(source, R.id.textViewStuffOwnerUserName, "field 'mTextViewStuffOwnerUserName'", TextView.class);
    target.mTextViewStuffVerify = Utils.findRequiredViewAsType(source, R.id.textViewShopVerified, "field 'mTextViewStuffVerify'", TextView.class);
    target.mTextViewStuffSaveAmount = Utils.findRequiredViewAsType(source, R.id.stuff_save_amount_text, "field 'mTextViewStuffSaveAmount'", TextView.class);
    target.mTextViewStuffViewAmount = Utils.findRequiredViewAsType(source, R.id.stuff_view_amount_text, "field 'mTextViewStuffViewAmount'", TextView.class);
    target.mScrollViewStuffImage = Utils.findRequiredViewAsType(source, R.id.scrollViewStuffImage, "field 'mScrollViewStuffImage'", HorizontalScrollView.class);
    target.mTextViewStuffName = Utils.findRequiredViewAsType(source, R.id.text_stuff_name, "field 'mTextViewStuffName'", TextView.class);
    target.mTextViewStuffPrice = Utils.findRequiredViewAsType(source, R.id.text_stuff_price, "field 'mTextViewStuffPrice'", TextView.class);
    target.mTextViewStuffOriginalPrice = Utils.findRequiredViewAsType(source, R.id.textViewStuffOriginalPrice, "field 'mTextViewStuffOriginalPrice'", TextView.class);
    target.mTextViewStuffDescription = Utils.findRequiredViewAsType(source, R.id.text_stuff_description, "field 'mTextViewStuffDescription'", TextView.class);
    // One lookup serves two uses: findRequiredView fetches the view once, castView checks that it
    // is a TextView before storing it in the fragment, and the untyped reference goes to the
    // matching holder field for unbind. The description names both field and method, so a failure
    // points at each.
    view = Utils.findRequiredView(source, R.id.textViewEarnPointFromStuff, "field 'mTextViewEarnPointFromStuff' and method 'onCLickPointInfo'");
    target.mTextViewEarnPointFromStuff = Utils.castView(view, R.id.textViewEarnPointFromStuff, "field 'mTextViewEarnPointFromStuff'", TextView.class);
    view2131297433 = view;
    // DebouncingOnClickListener suppresses a click that arrives before the previous debounced
    // click has been reset on the main thread, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the final target parameter, not this.target, so the fragment stays reachable from
        // the view until unbind removes this listener.
        target.onCLickPointInfo();
      }
    });
    target.mTextViewProcessingDuration = Utils.findRequiredViewAsType(source, R.id.textViewProcessingDuration, "field 'mTextViewProcessingDuration'", TextView.class);
    // Same pattern with a custom widget type: castView fails at bind time if stuff_save_button is
    // not a WishToggleView.
    view = Utils.findRequiredView(source, R.id.stuff_save_button, "field 'mWishToggleView' and method 'onClickSaveStuff'");
    target.mWishToggleView = Utils.castView(view, R.id.stuff_save_button, "field 'mWishToggleView'", WishToggleView.class);
    view2131297381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked view v to WishToggleView, so onClickSaveStuff receives the
        // toggle itself; the string and index arguments only label the error thrown if that cast
        // fails.
        target.onClickSaveStuff(Utils.<WishToggleView>castParam(v, "doClick", 0, "onClickSaveStuff", 0, WishToggleView.class));
      }
    });
    target.mViewSwitcherButton = Utils.findRequiredViewAsType(source, R.id.switcherButton, "field 'mViewSwitcherButton'", ViewAnimator.class);
    target.mTagView = Utils.findRequiredViewAsType(source, R.id.tagView, "field 'mTagView'", HashTagView.class);
    target.mStuffSubDetailView = Utils.findRequiredViewAsType(source, R.id.stuffSubDetailView, "field 'mStuffSubDetailView'", StuffSubDetailView.class);
    target.mStuffLogisticMethodView = Utils.findRequiredViewAsType(source, R.id.stuffLogisticMethodView, "field 'mStuffLogisticMethodView'", StuffLogisticMethodView.class);
    target.mSavedByView = Utils.findRequiredViewAsType(source, R.id.savedStuffView, "field 'mSavedByView'", SavedStuffByUserView.class);
    target.mCommentStuffView = Utils.findRequiredViewAsType(source, R.id.commentStuffView, "field 'mCommentStuffView'", CommentStuffView.class);
    target.mShopMoreStuffView = Utils.findRequiredViewAsType(source, R.id.stuffViewFromShopStuff, "field 'mShopMoreStuffView'", HorizontalStuffView.class);
    target.mRelateItemStuffView = Utils.findRequiredViewAsType(source, R.id.relateItemStuffView, "field 'mRelateItemStuffView'", HorizontalStuffPromoPriceView.class);
    // mLayoutSellDetail is typed as a plain View, so the looked-up view is assigned with no cast.
    view = Utils.findRequiredView(source, R.id.layoutSellerDetail, "field 'mLayoutSellDetail' and method 'onClickStuffOwner'");
    target.mLayoutSellDetail = view;
    view2131296823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStuffOwner();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonFollowing, "field 'mButtonFollowing' and method 'onClickFollow'");
    target.mButtonFollowing = Utils.castView(view, R.id.buttonFollowing, "field 'mButtonFollowing'", FollowToggleView.class);
    view2131296397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // As with the save toggle, onClickFollow receives the clicked view cast to
        // FollowToggleView.
        target.onClickFollow(Utils.<FollowToggleView>castParam(v, "doClick", 0, "onClickFollow", 0, FollowToggleView.class));
      }
    });
    target.mButtonLoadingStuff = Utils.findRequiredViewAsType(source, R.id.buttonLoadingStuff, "field 'mButtonLoadingStuff'", Button.class);
    // The add-to-cart button is both a fragment field and a click target, handled like the save
    // toggle but with a no-argument handler.
    view = Utils.findRequiredView(source, R.id.buttonAddToCart, "field 'mButtonAddToCart' and method 'onClickAddToCart'");
    target.mButtonAddToCart = Utils.castView(view, R.id.buttonAddToCart, "field 'mButtonAddToCart'", Button.class);
    view2131296379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddToCart();
      }
    });
    target.mCarouselView = Utils.findRequiredViewAsType(source, R.id.carouselView, "field 'mCarouselView'", CarouselView.class);
    target.mLayoutDiscountPercentage = Utils.findRequiredViewAsType(source, R.id.layoutDiscountPercentage, "field 'mLayoutDiscountPercentage'", LinearLayout.class);
    target.mTextViewDiscountPercent = Utils.findRequiredViewAsType(source, R.id.textViewDiscountPercent, "field 'mTextViewDiscountPercent'", TextView.class);
    // buttonContactShop and buttonEditStuff get listeners but no fragment field; only the holder
    // fields here keep them for unbind.
    view = Utils.findRequiredView(source, R.id.buttonContactShop, "method 'onClickAskQuestion'");
    view2131296386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAskQuestion();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonEditStuff, "method 'onClickEditStuff'");
    view2131296394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEditStuff();
      }
    });
    // Each of the ten image views calls the handler numbered like its id, so stuff_image_1 calls
    // onClickStuffImage1 and stuff_image_10 calls onClickStuffImage10. Adding an image means
    // adding a listener block here, a holder field, its unbind lines and an entry in the list
    // below.
    view = Utils.findRequiredView(source, R.id.stuff_image_1, "method 'onClickStuffImage1'");
    view2131297369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStuffImage1();
      }
    });
    view = Utils.findRequiredView(source, R.id.stuff_image_2, "method 'onClickStuffImage2'");
    view2131297371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStuffImage2();
      }
    });
    view = Utils.findRequiredView(source, R.id.stuff_image_3, "method 'onClickStuffImage3'");
    view2131297372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStuffImage3();
      }
    });
    view = Utils.findRequiredView(source, R.id.stuff_image_4, "method 'onClickStuffImage4'");
    view2131297373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStuffImage4();
      }
    });
    view = Utils.findRequiredView(source, R.id.stuff_image_5, "method 'onClickStuffImage5'");
    view2131297374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStuffImage5();
      }
    });
    view = Utils.findRequiredView(source, R.id.stuff_image_6, "method 'onClickStuffImage6'");
    view2131297375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStuffImage6();
      }
    });
    view = Utils.findRequiredView(source, R.id.stuff_image_7, "method 'onClickStuffImage7'");
    view2131297376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStuffImage7();
      }
    });
    view = Utils.findRequiredView(source, R.id.stuff_image_8, "method 'onClickStuffImage8'");
    view2131297377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStuffImage8();
      }
    });
    view = Utils.findRequiredView(source, R.id.stuff_image_9, "method 'onClickStuffImage9'");
    view2131297378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStuffImage9();
      }
    });
    view = Utils.findRequiredView(source, R.id.stuff_image_10, "method 'onClickStuffImage10'");
    view2131297370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStuffImage10();
      }
    });
    // The same ten ids are looked up again, now checked as ImageView, and listed in id order, so
    // index 0 holds stuff_image_1 and index 9 holds stuff_image_10. These lookups run on the same
    // source, so they return the views that already carry the image listeners.
    target.mListImageViewStuff = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.stuff_image_1, "field 'mListImageViewStuff'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.stuff_image_2, "field 'mListImageViewStuff'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.stuff_image_3, "field 'mListImageViewStuff'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.stuff_image_4, "field 'mListImageViewStuff'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.stuff_image_5, "field 'mListImageViewStuff'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.stuff_image_6, "field 'mListImageViewStuff'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.stuff_image_7, "field 'mListImageViewStuff'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.stuff_image_8, "field 'mListImageViewStuff'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.stuff_image_9, "field 'mListImageViewStuff'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.stuff_image_10, "field 'mListImageViewStuff'", ImageView.class));
  }

  /**
   * Copies target to a local and clears the field first, so a repeated call throws
   * IllegalStateException before touching anything; the local keeps the fragment reachable for the
   * nulling below.
   */
  @Override
  @CallSuper
  public void unbind() {
    GuaranteeStuffFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is nulled, mListImageViewStuff included, so the
    // fragment keeps no view references once unbound; a field added to the constructor needs a
    // matching line here.
    target.mImageViewShopLogo = null;
    target.mTextViewStuffOwnerUserName = null;
    target.mTextViewStuffVerify = null;
    target.mTextViewStuffSaveAmount = null;
    target.mTextViewStuffViewAmount = null;
    target.mScrollViewStuffImage = null;
    target.mTextViewStuffName = null;
    target.mTextViewStuffPrice = null;
    target.mTextViewStuffOriginalPrice = null;
    target.mTextViewStuffDescription = null;
    target.mTextViewEarnPointFromStuff = null;
    target.mTextViewProcessingDuration = null;
    target.mWishToggleView = null;
    target.mViewSwitcherButton = null;
    target.mTagView = null;
    target.mStuffSubDetailView = null;
    target.mStuffLogisticMethodView = null;
    target.mSavedByView = null;
    target.mCommentStuffView = null;
    target.mShopMoreStuffView = null;
    target.mRelateItemStuffView = null;
    target.mLayoutSellDetail = null;
    target.mButtonFollowing = null;
    target.mButtonLoadingStuff = null;
    target.mButtonAddToCart = null;
    target.mCarouselView = null;
    target.mLayoutDiscountPercentage = null;
    target.mTextViewDiscountPercent = null;
    target.mListImageViewStuff = null;

    // Each listener captured the fragment, so it is removed from its view before the holder field
    // is dropped; without this, a later click could still call a fragment whose view fields are
    // now null.
    view2131297433.setOnClickListener(null);
    view2131297433 = null;
    view2131297381.setOnClickListener(null);
    view2131297381 = null;
    view2131296823.setOnClickListener(null);
    view2131296823 = null;
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
    view2131296379.setOnClickListener(null);
    view2131296379 = null;
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
    view2131297369.setOnClickListener(null);
    view2131297369 = null;
    view2131297371.setOnClickListener(null);
    view2131297371 = null;
    view2131297372.setOnClickListener(null);
    view2131297372 = null;
    view2131297373.setOnClickListener(null);
    view2131297373 = null;
    view2131297374.setOnClickListener(null);
    view2131297374 = null;
    view2131297375.setOnClickListener(null);
    view2131297375 = null;
    view2131297376.setOnClickListener(null);
    view2131297376 = null;
    view2131297377.setOnClickListener(null);
    view2131297377 = null;
    view2131297378.setOnClickListener(null);
    view2131297378 = null;
    view2131297370.setOnClickListener(null);
    view2131297370 = null;
  }
}
