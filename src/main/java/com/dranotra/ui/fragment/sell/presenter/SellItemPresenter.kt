/*
 * Contract for the sell-item screen's presenter. It covers checking shop status, managing item
 * images (gallery, add, delete, replace, upload and resize), choosing a category, handling
 * promotion prices and a Facebook page, and receiving activity results. Screens call these methods
 * from user actions and from the onActivityResult callbacks they forward.
 */
package com.dranotra.ui.fragment.sell.presenter

import android.content.Intent
import android.net.Uri

import com.dranotra.service.remote.response.FileTemp
import com.dranotra.service.remote.response.ImageType
import com.dranotra.service.remote.response.Variation
import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.PromotionModel
import com.dranotra.ui.model.UserModel

import java.io.InputStream

interface SellItemPresenter<V : BaseView> : BasePresenter<V> {

    fun onCheckShopStatus()

    fun setGazoState(state: Boolean)

    fun getUser(): UserModel?

    fun setUpdateStatusEnabled(isEnabled: Boolean)

    fun checkGazoImageGalleryState()

    /**
     * itemImageLeft is passed along with the single-select flag when opening the gallery.
     */
    fun showImageGallery(isSingleSelect: Boolean, itemImageLeft: Int)

    fun onClickItemImage(viewIndex: Int)

    fun onClickAddItemImage(viewIndex: Int)

    fun onClickDeleteItemImage(viewIndex: Int)

    fun onReplaceItemImage(imageUrl: String)

    fun onClickDeleteItem()

    fun onClickCategory()

    fun uploadImage(imageInputSteam: InputStream?, imageType: ImageType)

    fun uploadAndResizeMultipleImage(images: List<Uri>)

    /**
     * The first variation is passed apart from variationList; promotion may be null.
     */
    fun onClickSellItem(
        name: String,
        processingDuration: Int?,
        description: String,
        firstVariation: Variation,
        variationList: List<Variation>,
        promotion: PromotionModel?

    )

    fun checkImageLimit(itemImageList: List<FileTemp>)

    fun uploadMultipleImage(images: List<Uri>)

    fun onClickFacebookPage()

    /**
     * discount is nullable, while position and price are always given.
     */
    fun onClickAddPromoPrice(position: Int, price: Float, discount: Double?)

    fun onActivityResultSelectFacebookPage(resultCode: Int, data: Intent?)

    fun uploadImageFailed(message: String?)

    fun onActivityResultCategory(resultCode: Int, data: Intent?)

    fun onActivityResultLogisticMethodList(resultCode: Int, data: Intent?)

    fun onActivityResultPromoPriceDialog(resultCode: Int, data: Intent?)

    /**
     * Returns a Boolean for a promotion checked against a price.
     */
    fun checkPrice(promotion: PromotionModel, price: Float): Boolean
}
