/*
 * Declares what a presenter for a shop profile screen offers its view. It covers network loads of
 * the shop, its follower and selling counts, follow and unfollow actions, and saving a new logo or
 * cover. It also covers callbacks for finished requests and for picker or activity results, plus
 * handlers for taps, refresh, paging and toolbar collapse. V ties the presenter to a BaseView
 * subtype.
 */
package com.dranotra.ui.fragment.shop.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dranotra.data.entity.base.ErrorEntity;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.response.User;
import com.dranotra.ui.base.BasePresenter;
import com.dranotra.ui.base.BaseView;
import com.dranotra.ui.model.ShopModel;

import java.util.List;

public interface ShopProfilePresenter<V extends BaseView> extends BasePresenter<V> {

    void getFollowerAmount(String userId);

    void getShopByIdProfile(String userId);

    void getShopProfileByName(String shopName);

    void getSellingAmount(String userId);

    void followUser();

    void unFollowUser();

    void checkIsFollow();

    void saveShopLogo(String logoId);

    void saveShopCover(String coverId);

    void onMediaResult(Context context, Uri uri);

    void onShopVerified(ShopModel shop);

    void onShopResult(int resultCode, Intent data);

    /**
     * Receives the outcome of a shop fetch; the event carries either a User or an error.
     */
    void onGetShopCompleted(SsEvent<User> event);

    void onDoneFollowUser(SsEvent<List<String>> event);

    void onDoneUnFollowUser(SsEvent<List<String>> event);

    /**
     * isUnfollow tells whether the failed action was an unfollow rather than a follow.
     */
    void onFollowError(ErrorEntity errorEntity, boolean isUnfollow);

    void onRefresh();

    void onCollapsingToolbarOffsetChange(int offset, int maxOffset);

    void onPageSelected(int position);

    void clickSeeFollowing();

    void clickShopAvatar();

    void clickShopCover();

    void clickShopVerifyBadge();

    void clickSeeMoreWelcome();

    void clickMessage();

    void clickManageShop();

    void clickShopOrder();

    void clickSellItem();
}
