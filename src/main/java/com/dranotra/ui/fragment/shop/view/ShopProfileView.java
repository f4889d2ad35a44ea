/*
 * Declares the calls a shop profile screen accepts: a caller pushes in the shop's details,
 * follower and selling counts, follow state, title, logo and cover, and asks the screen to open
 * the follow list, messages, shop management, welcome text, orders, an image view, the media
 * picker or the sell flow.
 */
package com.dranotra.ui.fragment.shop.view;

import com.dranotra.data.entity.base.ErrorEntity;
import com.dranotra.ui.base.BaseAppIndexView;
import com.dranotra.ui.model.ShopModel;
import com.dranotra.ui.model.UserModel;

public interface ShopProfileView<T> extends BaseAppIndexView<T> {

    void showShopVerifyStatusDialog(UserModel user);

    void prepareShopFollowerView();

    void updateShopFollowerView(int shopFollower);

    void updateSellingAmountView(int sellingAmount);

    void setRefreshComplete();

    void updateShopProfileView(UserModel user, boolean isShopOwner);

    void setAddStuffButtonVisibility(boolean visibility);

    void navigateToSeeFollowing(String userId);

    void navigateToPrivateMessage(String userId);

    void navigateToShopMange(ShopModel shop, int sellingAmount);

    void navigateToShopWelcome(String welcomeMessage);

    void navigateToImageView(String shopImage);

    void navigateToShopOrder();

    void openMediaPicker();

    void navigateToSellItem();

    void setIsFollow(boolean isFollow);

    /**
     * Receives both the error and the boolean follow flag, so the view can tell which of the two
     * follow actions failed.
     */
    void followError(ErrorEntity error, boolean isFollow);

    void setCollapsingToolbarTitle(String title);

    void displayShopLogo(String logoUrl);

    void displayShopCover(String cover);

}
