/*
 * Declares what the screen for selling an item must do for a presenter that drives it. The screen
 * shows or hides its add buttons, and shows promotion prices and their dialogs. It keeps a strip
 * of item images, each with loading, completed and error states. It also shows the chosen category
 * and logistic methods, restores a saved item, handles Facebook page sharing and opens an image
 * picker. Each validation, promotion or network failure has its own error callback.
 */
package com.dranotra.ui.fragment.sell.view

import com.dranotra.service.remote.response.FileTemp
import com.dranotra.ui.base.BaseView
import com.dranotra.ui.fragment.cart.model.LogisticMethod
import com.dranotra.ui.model.MainCategory
import com.dranotra.ui.model.PromotionModel
import com.dranotra.ui.model.StuffModel
import com.dranotra.ui.widget.PromoPriceToggleView

interface SellItemView : BaseView {

    fun displayButtonAddItem()

    fun hideButtonAddItem()

    fun displayButtonAddVariation()

    fun hideButtonAddVariation()

    fun displayButtonAddPromoPrice()

    fun hideButtonAddPromoPrice()

    /**
     * discountPrice may be null while price may not, so the dialog can open for a position that
     * has no discount yet.
     */
    fun navigateToDialogAddPromoPrice(position: Int, price: Float, discountPrice: Double?)

    /**
     * Takes the indexes of the entries whose names are duplicated, as worked out by the caller.
     */
    fun displayDuplicatedItem(indexDuplicateNameList: List<Int>)

    fun displayUrlToFirstLoadingImageView(imageUrl: String)

    fun addImageViewWithUrl(imageUrl: String)

    fun addLoadingImageView()

    /**
     * viewIndex picks one image slot by its position, and the methods below use the same index to
     * set that slot's URL, set its state or remove it.
     */
    fun setImageViewUrl(viewIndex: Int, imageUrl: String)

    fun setAddImageViewCompleted(viewIndex: Int)

    fun setAddImageViewLoading(viewIndex: Int)

    fun setAddImageViewError(viewIndex: Int)

    fun displayStuffPromoPrice()

    fun setTextPromoPrice(promoPrice: Int)

    fun hideStuffPromoPrice()

    fun removeItemImage(viewIndex: Int)

    fun navigateToSelectCategory()

    fun displayCategory(category: MainCategory?)

    fun displayLogisticMethod(logisticList: List<LogisticMethod>)

    fun enableButtonSaveItem(isEnable: Boolean)

    fun enableButtonEditPromoPrice(isEnable: Boolean)

    /**
     * Every argument except itemImageList may be null, so the screen must handle a restored item
     * with no stuff, category, logistic list or promotion.
     */
    fun displayRestoredItem(stuff: StuffModel?,
                            category: MainCategory?,
                            itemImageList: List<FileTemp>,
                            logisticMethodList: List<LogisticMethod>?,
                            mPromotion: PromotionModel?)

    fun displayShareToFacebookPage(facebookPage: String)

    fun hideShareToFacebookPage()

    fun navigateToSelectFacebookPage()

    fun finishSellItem(stuff: StuffModel, messageResId: Int)

    fun finishOnDeleteItemCompleted(messageResId: Int)

    fun openGazoGallery(isSingleSelect: Boolean,
                        itemImageLeft: Int)

    fun openMediaPicker(isSingleSelect: Boolean,
                        itemImageLeft: Int)

    fun dismissGazoGallery()

    fun uploadImageFailed(message: String?,
                          viewIndex: Int)

    fun shopAuthenFailed()

    fun uploadMultipleImageFailed(message: String?)

    /**
     * Returns the promo price widget itself rather than a value, so the caller can read or change
     * it directly.
     */
    fun getViewStuffPromotion(): PromoPriceToggleView

    fun replaceVariation(promotion: PromotionModel,
                         position: Int)

    fun displayUpdatePromoPrice(isEnabled: Boolean, originalPrice: Float, discountPrice: Double, percentage: Int)

    fun setViewOpenPromoPrice(promotion: PromotionModel?)

    fun errorValidatorItemImage()

    fun errorValidatorInProgressUploadImage()

    fun errorValidatorItemDescription()

    fun errorValidatorItemNameValidator()

    fun errorValidatorItemQuantity()

    fun errorValidatorItemPrice()

    fun errorValidatorItemVariation()

    fun errorValidatorItemProcessingDuration()

    fun errorValidatorItemCategory()

    fun errorConnectionTimeout()

    fun errorUnknown()

    fun errorPromotion()

    fun errorPriceMustBeThanZero()

    fun errorPriceLessThanDiscount()

    fun errorPriceMoreDiscountLessThanOnePercent()

    fun hideAllErrorDetailOfPromotion()
}
