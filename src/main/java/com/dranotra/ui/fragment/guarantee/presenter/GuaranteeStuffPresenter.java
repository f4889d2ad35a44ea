/*
 * Declares the actions a presenter for a single stuff-detail screen accepts from its view:
 * lifecycle and activity-result hooks, clicks on the stuff itself, clicks on related stuff and its
 * owner, and contacting the shop. The view type V is bound to BaseView, and every method returns
 * void, so results have to reach the screen through calls on the view rather than as return
 * values.
 */
package com.dranotra.ui.fragment.guarantee.presenter;

import android.content.Intent;

import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.ui.base.BasePresenter;
import com.dranotra.ui.base.BaseView;

public interface GuaranteeStuffPresenter<V extends BaseView> extends BasePresenter<V> {

    /* Activity component */
    void onInitial();

    void dispatchEventRequest(SsEvent appRequest);

    void onActivityResultEditStuff(int resultCode, Intent data);

    void onActivityResultVerticalStuffList(int resultCode, Intent data);

    void onResume();

    void onBackPressed();

    /* Stuff component */
    void onClickShareStuff();

    void onClickSave(boolean enable);

    void onClickAddToCart();

    void onClickSeeAllComment(boolean enable);

    void onClickAddStuffToPopular();

    void onClickRemoveStuffFromPopular();

    void onClickHideStuff();

    void onClickEditStuff();

    /* Stuff relative component */
    void onClickWishRelatedStuff(String stuffId, Boolean enable);

    void onClickFollow(boolean enable);

    void onClickStuffOwner();

    void onLoadRelativeStuff(int page);

    void onActivityResultRelateStuff(int resultCode, Intent data);

    /* Stuff user component */
    void onClickContactShop();

}
