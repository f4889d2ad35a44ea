/*
 * Lists the screen operations a presenter can drive on a stuff-detail view: showing the stuff with
 * its prices, promotion, stock, comments, hashtags, shop and related stuff, and navigating to the
 * edit, comment, contact and owner screens. Many display calls pair with a hide call or an
 * opposite call, such as in stock versus out of stock or a verified versus an unverified shop, so
 * the caller picks one of each pair for the current state. The type parameter T is passed through
 * to BaseAppIndexView.
 */
package com.dranotra.ui.fragment.guarantee.view;

import com.dranotra.service.remote.response.Comment;
import com.dranotra.service.remote.response.Stuff;
import com.dranotra.service.remote.response.User;
import com.dranotra.ui.base.BaseAppIndexView;
import com.dranotra.ui.model.MarketStuffModel;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.ui.model.UserModel;

import java.util.List;

public interface GuaranteeStuffView<T> extends BaseAppIndexView<T> {

    void displayEditStuffButton();

    void navigateToEditStuff(StuffModel stuff);

    void navigateToCommentStuff(String stuffId, boolean openCommentField);

    void finishViewStuff(boolean isStuffUpdated, StuffModel stuff);

    void displayStuff(StuffModel stuff);

    void errorGetStuff();

    void navigateToContactShop(StuffModel stuff, String userId);

    void hideShopDetailLayout();

    void shareStuff(String imageUrl, String link);

    void displayCommentAmount(int amount);

    void displayAddToCartButton();

    void displayStuffCategory(List<String> categoryList);

    void displayShop(UserModel shop);

    void displayStuffPrice(String price);

    void displayOriginalPrice(String price);

    void displayBoxDiscountPercentage(String discount);

    /**
     * Takes the original price as a double but the discounted price and percentage as ints, so
     * callers convert before passing them.
     */
    void displayPromotion(double originalPrice, int discountPrice, int percentPromotion);

    void hideBoxDiscountPercentage();

    void hideOriginalPrice();

    void hidePromotion();

    void setRelateStuffList(List<MarketStuffModel> stuffs);

    /**
     * Takes remote Stuff responses, unlike setRelateStuffList above, which takes MarketStuffModel
     * items.
     */
    void setMoreStuffFromShop(List<Stuff> stuffs);

    void navigateToStuffShopOwner(String shopId);

    /**
     * setFollowUser and setUnFollowUser take a boxed Boolean, so a null can reach the view.
     */
    void setFollowUser(Boolean enable);

    void setUnFollowUser(Boolean enable);

    void clearRelateStuff();

    void updateViewRelateStuff(String stuffId, Boolean enable);

    void hideListMoreFromShop();

    void sessionInvalidRequest(String msg);

    void displayHashTag(List<String> hashTagList);

    void displayHashTagEmpty();

    void displayStuffImage(StuffModel stuff);

    void navigateToStuffUserOwner(String userId);

    void displayStuffOutOfStock();

    void displayStuffInStock(int stock);

    void displayStuffMarkAsSold();

    void displayStuffPriceRedColor();

    void displayStuffPriceBlackColor();

    void displayCommentList(List<Comment> commentList);

    void displayShopDetailLayout();

    void displayShopVerified();

    void displayShopUnverified();

    /**
     * saveByAmount is passed apart from the list, so the list length and the number shown need not
     * match.
     */
    void displaySaveByList(List<User> userList, int saveByAmount);

    void displayStuffPoint(int point);

    void displayStuffProcessingDuration(int duration);

    void hideStuffProcessingDuration();

    void hideStuffPoint();

    void displayStuffNotAvailable();

    void displayIsFollowShop(boolean isFollowShop);

    void displayStuffVariation(List<String> variationList);

    void displayAddToCartBottomSheet(StuffModel stuff);

    void showLogisticMethod(String logisticMethod);
}
