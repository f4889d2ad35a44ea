/*
 * Drives the screen for selling a new item or editing an existing one: it holds the form state
 * (the stuff being edited, the image list, category, logistic methods, promotion), validates input
 * and sends the create, update, delete and upload requests, passing each result back to
 * SellItemView. onCreate either fills that state from the passed StuffModel or restores it from
 * the Bundle written by onSaveInstanceState, so both must use the same keys. Image uploads run
 * either as Volley requests tagged with TAG or as Rx observables kept with addDisposable.
 * mItemImageIndex and mIsInProgressUploadImage are shared by both paths: the first sends each
 * finished upload to the right slot, the second blocks other image actions while an upload runs.
 * onClickSellItem runs validate first and then createStuff or updateStuff, depending on
 * mIsEditMode.
 */
package com.dranotra.ui.fragment.sell.presenter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import com.android.volley.Response
import com.dranotra.R
import com.dranotra.SsCategory
import com.dranotra.analytic.Analytics
import com.dranotra.data.DataManager
import com.dranotra.data.DefaultObserver
import com.dranotra.data.entity.LogisticMethodEntity
import com.dranotra.data.manager.createStuff
import com.dranotra.data.manager.updateStuff
import com.dranotra.data.manager.uploadFileTemp
import com.dranotra.data.param.CreateStuffParam
import com.dranotra.data.param.UpdateStuffParam
import com.dranotra.data.param.UploadFileByByteArrayParam
import com.dranotra.data.param.UploadFileByUriParam
import com.dranotra.service.remote.event.SsEvent
import com.dranotra.service.remote.request.DeleteStuffRequest
import com.dranotra.service.remote.request.UploadImageRequest
import com.dranotra.service.remote.request.cart.GetEnabledShopLogisticMethodRequest
import com.dranotra.service.remote.response.FileTemp
import com.dranotra.service.remote.response.ImageType
import com.dranotra.service.remote.response.Variation
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.cart.model.LogisticMethod
import com.dranotra.ui.fragment.category.CategorySelectorFragment
import com.dranotra.ui.fragment.sell.view.SellItemView
import com.dranotra.ui.model.ImageModel
import com.dranotra.ui.model.MainCategory
import com.dranotra.ui.model.PromotionModel
import com.dranotra.ui.model.ShopModel
import com.dranotra.ui.model.StuffModel
import com.dranotra.ui.model.UserModel
import com.dranotra.ui.model.mapper.LogisticDataMapper
import com.dranotra.ui.model.mapper.PromotionDataMapper
import com.dranotra.util.BitmapUtil
import com.dranotra.validation.DuplicateNameVariationListValidator
import com.dranotra.validation.HasErrorValidator
import com.dranotra.validation.ItemImageListValidator
import com.dranotra.validation.NotEmptyLabelVariationValidator
import com.dranotra.validation.NotEmptyValidator
import com.dranotra.validation.NumberValidator
import com.dranotra.validation.UpperThresholdLengthValidator
import com.dranotra.validation.ValidationRule
import com.dranotra.validation.VariationListValidator
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import org.parceler.Parcels
import java.io.InputStream
import java.net.SocketTimeoutException

/**
 * A non-null stuff starts the presenter in edit mode, and null starts a new listing. The init
 * block wires the validators before any other call can reach them.
 */
class SellItemPresenterImpl(
    view: SellItemView,
    dataManager: DataManager,
    analytics: Analytics,
    ssCategory: SsCategory,
    stuff: StuffModel?
) : BasePresenterImpl<SellItemView>(view),
        SellItemPresenter<SellItemView> {

    private val mDataManager = dataManager
    private val mAnalytics = analytics
    private val mSSCategory = ssCategory
    /**
     * Read once from preferences when the presenter is built; getShop and the logistic-method
     * request use this copy.
     */
    private var mUser: UserModel? = dataManager.preferenceHelper.user
    private var mStuff: StuffModel? = stuff
    /**
     * Seeded from the constructor, but onCreate overwrites it from the saved Bundle after
     * recreation.
     */
    private var mIsEditMode: Boolean = stuff != null
    /**
     * Set only in onCreate, from the edited stuff or from saved state, and sent as the id for
     * update and delete requests.
     */
    private var mStuffId: String? = null

    /**
     * True while the gallery picker is open, so that restoreGazoState can reopen it after
     * recreation and checkGazoImageGalleryState can dismiss it.
     */
    private var mIsGalleryActivated: Boolean = false
    private var mIsSingleSelect: Boolean = false

    private var mIsPromotionEnabled: Boolean = false

    /**
     * Backs the image slots. Entries whose id is "rm" are hidden, so they are skipped in counts
     * and in index mapping, which means view indexes and list indexes can differ. Entries with id
     * "_" come from the stuff being edited.
     */
    private var mItemImageList: ArrayList<FileTemp> = ArrayList()
    private var mCategory: MainCategory? = null
    private var mLogisticMethodList: List<LogisticMethod>? = null

    /**
     * The slot that the next upload targets. DEFAULT_ITEM_IMAGE_INDEX (-1) means a new image is
     * appended; any other value replaces the image at that visible slot.
     */
    private var mItemImageIndex: Int = DEFAULT_ITEM_IMAGE_INDEX

    /**
     * Fails when its value is true, that is, while an upload runs; its error listener asks the
     * view to show the wait message.
     */
    private val mInProgressUploadImage = HasErrorValidator()
    private val mItemImageValidator = ItemImageListValidator(MAX_ITEM_IMAGE)
    private val mItemVariationValidator = VariationListValidator()
    private val mItemNameValidator = NotEmptyValidator()
    private val mItemCategoryValidator = NotEmptyValidator()
    private val mItemDescriptionValidator = UpperThresholdLengthValidator()
    private val mItemPriceValidator = NumberValidator()
    private val mItemQuantityValidator = NumberValidator()
    private val mItemProcessingDuration = NumberValidator()
    private val mItemDuplicateNameVariationValidator = DuplicateNameVariationListValidator()
    private val mItemLabelVariationValidator = NotEmptyLabelVariationValidator()
    /**
     * Set when an upload starts and cleared when it finishes or fails. The image clicks, the
     * delete action and validate all check it.
     */
    private var mIsInProgressUploadImage: Boolean = false
    private var mPromotion: PromotionModel? = null

    /**
     * Error listeners must be in place before validate or validateInProgressUploadImage runs.
     */
    init {
        setupInputValidator()
    }

    /**
     * With no saved state, an edit starts from the passed stuff: its images become FileTemp
     * entries, its category is looked up, and logistic methods are then fetched. With saved state,
     * each field is read back under the keys used by onSaveInstanceState, and the gallery is
     * reopened if it was open.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            mStuff?.let {
                mStuffId = it.id

                // Existing images get the id "_" so that onClickDeleteItem and onReplaceItemImage
                // can tell them apart from new uploads.
                mItemImageList = it.images?.map {
                    FileTemp.create("_", it.path)
                }?.let {
                    ArrayList(it)
                } ?: ArrayList()

                mCategory = mSSCategory.searchCategory(it.leafCategory)
                view?.displayRestoredItem(stuff = mStuff,
                        category = mCategory,
                        itemImageList = mItemImageList,
                        logisticMethodList = null,
                        mPromotion = null)
            }
            // Runs for both new and edited items; the request goes out only for a guaranteed shop
            // with a known user id.
            loadEnabledLogisticMethodList(userId = mUser?.id)
        } else {
            mIsEditMode = savedInstanceState.getBoolean(SAVED_IS_EDIT, false)
            mStuffId = savedInstanceState.getString(SAVED_STUFF_ID)
            mItemImageList = savedInstanceState.getParcelableArrayList(SAVED_IMAGE_LIST)
            mCategory = savedInstanceState.getParcelable(SAVED_CATEGORY)
            mStuff = savedInstanceState.getParcelable(StuffModel::class.java.canonicalName)
            // Logistic methods and the promotion were stored as Parceler wrappers, so they are
            // unwrapped here.
            mLogisticMethodList = Parcels.unwrap(savedInstanceState.getParcelable(SAVED_LOGISTIC_METHOD))
            mIsGalleryActivated = savedInstanceState.getBoolean(SAVED_IS_GALLERY_PICKER_ACTIVATED)
            mIsSingleSelect = savedInstanceState.getBoolean(SAVED_IS_SINGLE_SELECT)
            mItemImageIndex = savedInstanceState.getInt(SAVED_ITEM_IMAGE_INDEX)
            mPromotion = Parcels.unwrap(savedInstanceState.getParcelable(SAVED_PROMOTION))

            view?.displayRestoredItem(stuff = mStuff,
                    category = mCategory,
                    itemImageList = mItemImageList,
                    logisticMethodList = mLogisticMethodList,
                    mPromotion = mPromotion)

            // Must run after mIsGalleryActivated, mIsSingleSelect and mItemImageList are restored,
            // because it uses all three.
            restoreGazoState()
        }
    }

    /**
     * Only guaranteed shops may add variations. A missing user or shop falls back to a default
     * ShopModel through getShop.
     */
    override fun onCheckShopStatus() {
        when (getShop().isGuarantee) {
            true -> {
                view?.displayButtonAddVariation()
            }
            else -> {
                view?.hideButtonAddVariation()
            }
        }
    }

    /**
     * Every key written here is read back in onCreate, so a new field needs both sides.
     */
    override fun onSaveInstanceState(outState: Bundle?) {
        outState?.putBoolean(SAVED_IS_EDIT, mIsEditMode)
        outState?.putString(SAVED_STUFF_ID, mStuffId)
        outState?.putParcelableArrayList(SAVED_IMAGE_LIST, mItemImageList)
        outState?.putParcelable(SAVED_CATEGORY, mCategory)
        outState?.putParcelable(StuffModel::class.java.canonicalName, mStuff)
        outState?.putParcelable(SAVED_LOGISTIC_METHOD, Parcels.wrap(mLogisticMethodList))
        outState?.putBoolean(SAVED_IS_GALLERY_PICKER_ACTIVATED, mIsGalleryActivated)
        outState?.putBoolean(SAVED_IS_SINGLE_SELECT, mIsSingleSelect)
        outState?.putInt(SAVED_ITEM_IMAGE_INDEX, mItemImageIndex)
        outState?.putParcelable(SAVED_PROMOTION, Parcels.wrap(mPromotion))
    }

    /**
     * The flag is set so the gallery can be reopened after recreation or dismissed later.
     */
    override fun showImageGallery(isSingleSelect: Boolean, itemImageLeft: Int) {
        view?.openGazoGallery(isSingleSelect, itemImageLeft)
        mIsGalleryActivated = true
    }

    override fun setGazoState(state: Boolean) {
        mIsGalleryActivated = state
    }

    /**
     * Cancels only the Volley requests tagged with TAG: delete, single-image upload and the
     * logistic-method fetch. Rx create, update and multi-image uploads are not cancelled here.
     */
    override fun onCancelRequest() {
        mDataManager.apiService.cancelAll(TAG)
    }

    override fun getUser(): UserModel? {
        return mUser
    }

    override fun onClickCategory() {
        view?.navigateToSelectCategory()
    }

    override fun onClickFacebookPage() {
        view?.navigateToSelectFacebookPage()
    }

    /**
     * Replacing the image in an existing slot, so the picker is limited to single selection.
     */
    override fun onClickItemImage(viewIndex: Int) {
        if (validateInProgressUploadImage(mIsInProgressUploadImage)) {
            mItemImageIndex = viewIndex
            mIsSingleSelect = true
            view?.openMediaPicker(mIsSingleSelect, getItemImageLeft())
        }
    }

    /**
     * Adding images, so the picker allows several picks up to the number of free slots.
     */
    override fun onClickAddItemImage(viewIndex: Int) {
        if (validateInProgressUploadImage(mIsInProgressUploadImage)) {
            mItemImageIndex = viewIndex
            mIsSingleSelect = false
            view?.openMediaPicker(mIsSingleSelect, getItemImageLeft())
        }
    }

    /**
     * viewIndex counts visible images only, so the list without "rm" entries is indexed rather
     * than mItemImageList. For example, the list [A, rm, B] with viewIndex 1 selects B.
     */
    override fun onClickDeleteItemImage(viewIndex: Int) {
        if (validateInProgressUploadImage(mIsInProgressUploadImage)) {
            mItemImageIndex = viewIndex

            val imageList = mItemImageList.filter {
                "rm" != it.id
            }

            // Images already stored with the stuff are only flagged for removal; new uploads are dropped
            val deleteImage = imageList[viewIndex]
            if ("_" == deleteImage.id) {
                deleteImage.setRemove()
            } else {
                mItemImageList.remove(deleteImage)
            }

            view?.removeItemImage(viewIndex = viewIndex)
            // A removal can drop the count below MAX_ITEM_IMAGE and bring back the add button.
            checkImageLimit(mItemImageList)
        }
    }

    /**
     * Uses the id taken from the edited stuff in onCreate. Success finishes the screen with a
     * message; failure shows the server's error message.
     */
    override fun onClickDeleteItem() {
        if (validateInProgressUploadImage(mIsInProgressUploadImage)) {
            view?.showLoading()
            val request = DeleteStuffRequest(mStuffId as String)
            request.setTag(TAG)
            request.setListener(Response.Listener {
                when (it.isSuccess) {
                    true -> {
                        view?.finishOnDeleteItemCompleted(messageResId = R.string.delete_item_completed)
                    }
                    else -> {
                        view?.showFailure(it.error?.message)
                    }
                }
            })
            mDataManager.apiService.add(request)
        }
    }

    /**
     * A missing category becomes an empty string and a missing duration becomes 0, so both fail
     * validation rather than passing null on. When validation passes, the item is created or
     * updated; when it fails, duplicated variation names are marked.
     */
    override fun onClickSellItem(name: String, processingDuration: Int?, description: String, firstVariation: Variation, variationList: List<Variation>, promotion: PromotionModel?) {
        val category = mCategory?.name.orEmpty()
        val duration = processingDuration ?: 0

        when (validate(mItemImageList, name, duration, description, category, firstVariation, variationList)) {
            true -> {
                view?.showLoading()

                when (mIsEditMode) {
                    true -> {
                        // Without variations, the promotion passed in by the caller is sent as it
                        // is.
                        if (variationList.isEmpty()) {
                            updateStuff(mStuffId.orEmpty(),
                                    mItemImageList,
                                    name,
                                    duration,
                                    description,
                                    category,
                                    firstVariation,
                                    variationList,
                                    promotion)
                        } else {
                            // With variations, an existing item-level promotion is replaced by a
                            // disabled one with zero values, and otherwise no promotion is sent.
                            // The promotion argument is not used in this branch.
                            when (mStuff?.promotion) {
                                null -> {
                                    updateStuff(mStuffId.orEmpty(),
                                            mItemImageList,
                                            name,
                                            duration,
                                            description,
                                            category,
                                            firstVariation,
                                            variationList,
                                            null)
                                }
                                else -> {
                                    val promoTion = PromotionModel(false, 0.0, 0.0, null)
                                    updateStuff(mStuffId.orEmpty(),
                                            mItemImageList,
                                            name,
                                            duration,
                                            description,
                                            category,
                                            firstVariation,
                                            variationList,
                                            promoTion)
                                }
                            }
                        }

                    }
                    else -> {
                        promotion?.let {
                            createStuff(mItemImageList, name, duration, description, category, firstVariation, variationList, it)
                        } ?: run {
                            createStuff(mItemImageList, name, duration, description, category, firstVariation, variationList, null)
                        }
                    }
                }
            }
            else -> {
                // Duplicate indexes are computed again here so the view can mark them, whichever
                // rule made validation fail.
                mItemDuplicateNameVariationValidator.setValidateValue(variationList)
                view?.displayDuplicatedItem(mItemDuplicateNameVariationValidator.getIndexDuplicateName(variationList))
            }
        }
    }

    override fun onClickAddPromoPrice(position: Int, price: Float, discountPrice: Double?) {
        view?.navigateToDialogAddPromoPrice(position, price, discountPrice)
    }

    /**
     * Only a successful result replaces the category; a cancel keeps the previous one.
     */
    override fun onActivityResultCategory(resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                mCategory = data?.getParcelableExtra<Parcelable>(CategorySelectorFragment.RESULT_CATEGORY) as MainCategory
                view?.displayCategory(category = mCategory)
            }
            else -> {

            }
        }
    }

    /**
     * The result code is ignored. The chosen page is read from preferences, and null hides the
     * share option.
     */
    override fun onActivityResultSelectFacebookPage(resultCode: Int, data: Intent?) {
        val facebookPage = mDataManager.preferenceHelper.getFacebookPage()

        when (facebookPage) {
            null -> {
                view?.hideShareToFacebookPage()
            }
            else -> {
                view?.displayShareToFacebookPage(facebookPage.name)
            }
        }
    }

    /**
     * Reloads the methods after they may have been changed on another screen.
     */
    override fun onActivityResultLogisticMethodList(resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                loadEnabledLogisticMethodList(userId = mUser?.id)
            }
            else -> {
                
            }
        }
    }

    /**
     * The dialog returns the variation position (-1 for the item itself, see
     * checkStuffHavePromotion), the original price and the discount.
     */
    override fun onActivityResultPromoPriceDialog(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            val extras = data.extras

            val position = extras.getInt(":position")
            val price = extras.getFloat(":price_original")
            val discountPrice = extras.getDouble(":discount_price")
            checkStuffHavePromotion(position, price, discountPrice)
        }
    }

    override fun setUpdateStatusEnabled(isEnabled: Boolean) {
        mIsPromotionEnabled = isEnabled
    }

    /**
     * Flags the stored image (id "_") with this path when it is being replaced. Newly uploaded
     * entries with the same path are left untouched.
     */
    override fun onReplaceItemImage(imageUrl: String) {
        mItemImageList.find {
            "_" == it.id && imageUrl == it.path
        }?.apply {
            setRemove()
        }
    }

    /**
     * One loading view is prepared per image before any upload starts; execute then runs the
     * uploads one after another.
     */
    override fun uploadMultipleImage(images: List<Uri>) {
        val observables = ArrayList<Observable<FileTemp>>()

        images.forEach {
            updateLoadingPosition()
            observables.add(mDataManager.uploadFileTemp(UploadFileByUriParam(it, "stuff")))
        }

        execute(observables)
    }

    /**
     * Same as uploadMultipleImage, except that each image is first decoded, rotated and compressed
     * to bytes in toInputStreamObservable.
     */
    override fun uploadAndResizeMultipleImage(images: List<Uri>) {
        val observables = ArrayList<Observable<FileTemp>>()

        images.forEach {
            updateLoadingPosition()
            observables.add(toInputStreamObservable(it).flatMap {
                mDataManager.uploadFileTemp(UploadFileByByteArrayParam(it, "stuff"))
            })
        }

        execute(observables)
    }

    /**
     * Uploads a single image through Volley. The listener reads mItemImageIndex when the response
     * arrives; the click handlers leave that index unchanged while mIsInProgressUploadImage is
     * true. The flag is cleared on both success and failure.
     */
    override fun uploadImage(imageInputSteam: InputStream?, imageType: ImageType) {
        mIsInProgressUploadImage = true
        view?.setAddImageViewLoading(viewIndex = mItemImageIndex)

        val request = UploadImageRequest(imageInputSteam, imageType).also {
            it.setTag(TAG)
            it.setListener(Response.Listener {
                when (it.isSuccess) {
                    true -> {
                        uploadImageCompleted(viewIndex = mItemImageIndex, file = it.message as FileTemp)
                    }
                    else -> {
                        view?.uploadImageFailed(it.error?.message, mItemImageIndex)
                    }
                }

                mIsInProgressUploadImage = false
            })
        }

        mDataManager.apiService.add(request)
    }

    override fun uploadImageFailed(message: String?) {
        view?.uploadImageFailed(message, mItemImageIndex)
    }

    /**
     * Counts visible entries only. With MAX_ITEM_IMAGE at 10, ten visible images hide the add
     * button, while nine visible images plus any number of "rm" entries keep it shown.
     */
    override fun checkImageLimit(itemImageList: List<FileTemp>) {
        val visibleImageCount = itemImageList.count { "rm" != it.id }
        if (visibleImageCount >= MAX_ITEM_IMAGE) {
            view?.hideButtonAddItem()
        } else {
            view?.displayButtonAddItem()
        }
    }

    /**
     * Dismisses the picker only if this presenter recorded it as open.
     */
    override fun checkGazoImageGalleryState() {
        if (mIsGalleryActivated) {
            view?.dismissGazoGallery()
        }
    }
    /**
     * Checks a promotion against a new price and stores the outcome in mPromotion and in the
     * stuff's price. A price that is zero or not above the discount is an error; otherwise the
     * floored percentage must be above 0. For example, price 1000 with discount 5 gives 0% and is
     * an error, while discount 150 gives 15%, is valid and stores the price 850. A disabled
     * promotion always ends as valid.
     */
    override fun checkPrice(promotion: PromotionModel, price: Float): Boolean {
        var promoPrice = 0
        var isValid: Boolean
        view?.hideAllErrorDetailOfPromotion()
        view?.enableButtonEditPromoPrice(true)
        // A zero price is tested separately because it also disables the edit button.
        if (price.toDouble() <= promotion.discountPrice || price == 0.00f) {
            if (price == 0.00f) {
                // The price is 0 here, so the promo price shown is the negated discount truncated
                // to an Int; for example, a discount of 200.5 gives -200.
                promoPrice = (price.toDouble() - promotion.discountPrice).toInt()
                view?.errorPriceMustBeThanZero()
                view?.enableButtonEditPromoPrice(false)
            } else {
                promoPrice = (price.toDouble() - promotion.discountPrice).toInt()
                view?.errorPriceLessThanDiscount()
            }
            view?.setTextPromoPrice(promoPrice)
            view?.errorPromotion()
            mStuff?.price = (price.toDouble() - promotion.discountPrice).toFloat()
            // An invalid price records a percentage of 0.
            mPromotion = PromotionModel(promotion.enabled, promotion.discountPrice, price.toDouble(), 0)
            isValid = false
        } else {
            val percentDiscount = calculatePercentage(promotion.discountPrice, price)
            if (percentDiscount > 0) {
                view?.displayUpdatePromoPrice(promotion.enabled, price, promotion.discountPrice, percentDiscount)
                mStuff?.price = (price.toDouble() - promotion.discountPrice).toFloat()
                mPromotion = PromotionModel(promotion.enabled, promotion.discountPrice, price.toDouble(), percentDiscount)
                isValid = true
            } else {
                promoPrice = (price.toDouble() - promotion.discountPrice).toInt()
                view?.setTextPromoPrice(promoPrice)
                view?.errorPriceMoreDiscountLessThanOnePercent()
                view?.errorPromotion()
                mStuff?.price = (price.toDouble() - promotion.discountPrice).toFloat()
                mPromotion = PromotionModel(promotion.enabled, promotion.discountPrice, price.toDouble(), percentDiscount)
                isValid = false
            }
        }
        // Copied to a local so the null check smart-casts, since mPromotion is a mutable property.
        val currentPromotion = mPromotion
        // mPromotion was set in every branch above from promotion.enabled, so a disabled promotion
        // replaces the error display with its stored values.
        if (currentPromotion != null && !currentPromotion.enabled) {
            view?.hideAllErrorDetailOfPromotion()
            view?.displayUpdatePromoPrice(currentPromotion.enabled, currentPromotion.originalPrice.toFloat(), currentPromotion.discountPrice, currentPromotion.percentageDiscount ?: 0)
            isValid = true
        }
        return isValid
    }

    /**
     * Floors the discount's share of the price as a whole percentage: 150 of 1000 gives 15, and 5
     * of 1000 gives 0.
     */
    private fun calculatePercentage(discountPrice: Double, originalPrice: Float): Int {
        return Math.floor((discountPrice / originalPrice) * 100).toInt()
    }

    /**
     * Reopens the picker with the mode and free-slot count it had before recreation.
     */
    private fun restoreGazoState() {
        if (mIsGalleryActivated) {
            view?.openGazoGallery(mIsSingleSelect, getItemImageLeft())
        }
    }

    /**
     * For example, 3 visible images leave 10 − 3 = 7 free slots; "rm" entries are not counted.
     */
    private fun getItemImageLeft(): Int {
        val visibleImageCount = mItemImageList.count {
            "rm" != it.id
        }

        return MAX_ITEM_IMAGE - visibleImageCount
    }

    /**
     * The first variation supplies the base price and quantity. The subscription is kept with
     * addDisposable, and CreateStuffObserver handles the result.
     */
    private fun createStuff(itemImageTokenList: List<FileTemp>,
                            name: String,
                            duration: Int,
                            description: String,
                            category: String,
                            firstVariation: Variation,
                            variationList: List<Variation>,
                            promotion: PromotionModel?) {

        val variationEntity = variationList.map {
            Variation.convertToEntity(it)
        }

        val imageEntity = itemImageTokenList.map {
            FileTemp.convertToEntity(it)
        }

        val promotionentity = PromotionDataMapper.toPromotionEntity(promotion)

        val param = CreateStuffParam(name, duration, category, description, firstVariation.price, firstVariation.quantity, variationEntity, imageEntity, promotionentity)
        val observable = mDataManager.createStuff(param).subscribeWith(CreateStuffObserver())
        addDisposable(observable)
    }

    /**
     * Sends the whole image list, including entries flagged with setRemove, together with the
     * stuff id; UpdateStuffObserver handles the result.
     */
    private fun updateStuff(stuffId: String,
                            itemImageTokenList: List<FileTemp>,
                            name: String,
                            duration: Int,
                            description: String,
                            category: String,
                            firstVariation: Variation,
                            variationList: List<Variation>,
                            promotion: PromotionModel?) {

        val variationEntity = variationList.map {
            Variation.convertToEntity(it)
        }

        val imageEntity = itemImageTokenList.map {
            FileTemp.convertToEntity(it)
        }

        val promotionentity = PromotionDataMapper.toPromotionEntity(promotion)

        val param = UpdateStuffParam(stuffId, name, duration, category, description, firstVariation.price, firstVariation.quantity, variationEntity, imageEntity, promotionentity)
        val observable = mDataManager.updateStuff(param).subscribeWith(UpdateStuffObserver())
        addDisposable(observable)
    }

    /**
     * Each listener only reports to the view, and the label-variation validator reuses the
     * variation error. The duplicate-name validator gets no listener here; onClickSellItem shows
     * its result instead.
     */
    private fun setupInputValidator() {
        mInProgressUploadImage.apply {
            errorListener = {
                view?.errorValidatorInProgressUploadImage()
            }
        }

        mItemImageValidator.apply {
            errorListener = {
                view?.errorValidatorItemImage()
            }
        }

        mItemVariationValidator.apply {
            errorListener = {
                view?.errorValidatorItemVariation()
            }
        }

        mItemNameValidator.apply {
            errorListener = {
                view?.errorValidatorItemNameValidator()
            }
        }

        mItemCategoryValidator.apply {
            errorListener = {
                view?.errorValidatorItemCategory()
            }
        }

        mItemDescriptionValidator.apply {
            errorListener = {
                view?.errorValidatorItemDescription()
            }
        }

        mItemPriceValidator.apply {
            errorListener = {
                view?.errorValidatorItemPrice()
            }
        }

        mItemQuantityValidator.apply {
            errorListener = {
                view?.errorValidatorItemQuantity()
            }
        }

        mItemProcessingDuration.apply {
            errorListener = {
                view?.errorValidatorItemProcessingDuration()
            }
        }

        mItemLabelVariationValidator.apply {
            errorListener = {
                view?.errorValidatorItemVariation()
            }
        }
    }

    /**
     * Slot -1 appends to the list; any other slot overwrites the matching visible entry. The add
     * button is checked again afterwards.
     */
    private fun uploadImageCompleted(viewIndex: Int, file: FileTemp) {
        view?.setAddImageViewCompleted(viewIndex = viewIndex)
        when (viewIndex) {
            DEFAULT_ITEM_IMAGE_INDEX -> {
                displayUploadedImageToAddImageView(file)
            }
            else -> {
                displayUploadedImageWithViewIndex(viewIndex, file)
            }
        }

        checkImageLimit(mItemImageList)
    }

    /**
     * Clears the busy flag only after the image limit is checked, so image actions are allowed
     * again with the correct add-button state.
     */
    private fun uploadMultipleImageCompleted() {
        checkImageLimit(mItemImageList)
        mIsInProgressUploadImage = false
    }

    /**
     * A failure still runs the completion steps, so the busy flag is cleared before the error is
     * shown.
     */
    private fun uploadMultipleImageFailed(message: String?) {
        uploadMultipleImageCompleted()
        view?.uploadMultipleImageFailed(message)
    }

    /**
     * Appends the file and shows it in a new image view.
     */
    private fun displayUploadedImageToAddImageView(file: FileTemp) {
        mItemImageList.add(file)
        val imageUrl = file.imageModel.getImageWithSize(ImageModel.ImageSize.STUFF_240)
        view?.addImageViewWithUrl(imageUrl = imageUrl)
    }

    /**
     * Appends the file and fills the first loading view that updateLoadingPosition added for it.
     */
    private fun displayUploadedImageToFirstLoadingView(file: FileTemp) {
        mItemImageList.add(file)
        val imageUrl = file.imageModel.getImageWithSize(ImageModel.ImageSize.STUFF_240)
        view?.displayUrlToFirstLoadingImageView(imageUrl = imageUrl)
    }

    /**
     * Overwrites the entry at visible position viewIndex, mapped to a list position through
     * toListIndex.
     */
    private fun displayUploadedImageWithViewIndex(viewIndex: Int, file: FileTemp) {
        mItemImageList[toListIndex(viewIndex)] = file
        val imageUrl = file.imageModel.getImageWithSize(ImageModel.ImageSize.STUFF_240)
        view?.setImageViewUrl(viewIndex = viewIndex, imageUrl = imageUrl)
    }

    /**
     * Maps a visible slot to a list position by counting non-"rm" entries in order. For [A, rm, B,
     * C] with viewIndex 1: A makes the count 0, rm is skipped without counting because && stops
     * early, and B makes it 1 and matches, giving 2. No match returns -1.
     */
    private fun toListIndex(viewIndex: Int): Int {
        var visible = -1
        return mItemImageList.indexOfFirst { "rm" != it.id && ++visible == viewIndex }
    }

    /**
     * Returns false, and lets the validator's listener report the error, while an upload is
     * running.
     */
    private fun validateInProgressUploadImage(inProgressUploadImage: Boolean): Boolean {
        mInProgressUploadImage.validateValue = inProgressUploadImage
        return mInProgressUploadImage.validate()
    }

    /**
     * Loads each validator with its value and then runs the list in order. Price and quantity
     * rules apply only when there are no variations; with variations, the list, duplicate-name and
     * label rules run instead. all stops at the first failure, so later rules are not checked.
     */
    private fun validate(itemImageList: List<FileTemp>,
                         name: String,
                         duration: Int,
                         description: String,
                         category: String,
                         firstVariation: Variation,
                         variationList: List<Variation>): Boolean {

        mInProgressUploadImage.apply {
            validateValue = mIsInProgressUploadImage
        }

        mItemImageValidator.apply {
            validateValue = itemImageList
        }

        mItemNameValidator.apply {
            validateValue = name
        }

        mItemCategoryValidator.apply {
            validateValue = category
        }

        mItemDescriptionValidator.apply {
            validateValue = description.length
        }
        
        // The bounds are MIN_PROCESSING_DURATION and MAX_PROCESSING_DURATION (1 and 99). A missing
        // duration arrives here as 0.
        mItemProcessingDuration.apply {
            minValue = MIN_PROCESSING_DURATION
            maxValue = MAX_PROCESSING_DURATION
            validateValue = duration
        }

        val validationRuleList = mutableListOf<ValidationRule<*>>(
                mInProgressUploadImage,
                mItemImageValidator,
                mItemNameValidator,
                mItemCategoryValidator,
                mItemDescriptionValidator
        )

        if (variationList.isEmpty()) {
            mItemPriceValidator.apply {
                minValue = MIN_PRICE
                validateValue = firstVariation.price
            }

            mItemQuantityValidator.apply {
                minValue = MIN_QUANTITY
                validateValue = firstVariation.quantity
            }

            validationRuleList.add(mItemPriceValidator)
            validationRuleList.add(mItemQuantityValidator)
        } else {
            mItemVariationValidator.apply {
                validateValue = variationList
            }
            validationRuleList.add(mItemVariationValidator)

            // variation names must not repeat
            mItemDuplicateNameVariationValidator.setValidateValue(variationList)
            validationRuleList.add(mItemDuplicateNameVariationValidator)

            mItemLabelVariationValidator.apply {
                validateValue = variationList
            }
            validationRuleList.add(mItemLabelVariationValidator)
        }

        // Added last, so the duration is checked only after every other rule has passed.
        validationRuleList.add(mItemProcessingDuration)

        return validationRuleList.all {
            it.validate()
        }
    }

    /**
     * A missing user or shop yields a default ShopModel, so callers never handle null.
     */
    private fun getShop(): ShopModel {
        return mUser?.shop ?: ShopModel()
    }

    /**
     * Only guaranteed shops with a known user fetch methods. Success stores the mapped list so
     * onSaveInstanceState can keep it, and a null or empty list shows an error.
     */
    private fun loadEnabledLogisticMethodList(userId: String?) {
        if (getShop().isGuarantee) {
            if (userId != null) {
                val request = GetEnabledShopLogisticMethodRequest(userId)
                request.setTag(TAG)
                request.setListener(Response.Listener<SsEvent<List<LogisticMethodEntity>>> {
                    when (it.isSuccess) {
                        true -> {
                            mLogisticMethodList = LogisticDataMapper.toLogisticMethodList(it.message)

                            val logisticMethodList = mLogisticMethodList
                            if (logisticMethodList != null && logisticMethodList.isNotEmpty()) {
                                view?.displayLogisticMethod(logisticList = logisticMethodList)
                            } else {
                                view?.showFailure(R.string.error_logistic_list_is_empty)
                            }
                        }
                        else -> {
                            view?.showFailure(message = it.error?.message)
                        }
                    }
                })
                mDataManager.apiService.add(request)
            }
        }
    }

    /**
     * Timeouts and null each get their own message; any other error shows its own message text.
     */
    private fun showErrorMessage(e: Throwable?) {
        when (e) {
            is SocketTimeoutException -> {
                view?.errorConnectionTimeout()
            }
            null -> {
                view?.errorUnknown()
            }
            else -> {
                view?.showFailure(e.message)
            }
        }
    }

    /**
     * Records the created item in analytics before finishing; UpdateStuffObserver does not record
     * anything.
     */
    inner class CreateStuffObserver : DefaultObserver<StuffModel>() {
        override fun onError(e: Throwable) {
            showErrorMessage(e)
        }

        override fun onNext(t: StuffModel) {
            mAnalytics.onCreateStuff(t)
            view?.finishSellItem(t, R.string.sell_item_completed)
        }
    }

    inner class UpdateStuffObserver : DefaultObserver<StuffModel>() {
        override fun onError(e: Throwable) {
            showErrorMessage(e)
        }

        override fun onNext(t: StuffModel) {
            view?.finishSellItem(t, R.string.update_item_completed)
        }
    }

    /**
     * Called once per image before the uploads start. Slot -1 adds a new loading view for each
     * image; otherwise the chosen slot shows the loading state.
     */
    private fun updateLoadingPosition() {
        if (DEFAULT_ITEM_IMAGE_INDEX == mItemImageIndex) {
            view?.addLoadingImageView()
        } else {
            view?.setAddImageViewLoading(viewIndex = mItemImageIndex)
        }
    }

    // Decodes a downscaled bitmap, corrects its orientation and compresses it to bytes
    private fun toInputStreamObservable(uri: Uri): Observable<ByteArray> {
        val observable = Observable.create(ObservableOnSubscribe<ByteArray> {

            try {
                // Decoded at the requested size of COMPRESS_SIZE (960) for both sides, which keeps
                // the upload small.
                var bitmap = BitmapUtil.convertBitmapFromFile(uri.path, COMPRESS_SIZE, COMPRESS_SIZE)

                val degree = BitmapUtil.getOrientationFilePath(uri.path)

                // Only 90, 180 and 270 degrees cause a rotation, and 270 is applied as -90, which
                // is the same turn. Any other value keeps the decoded bitmap.
                val bitmapExif = when (degree) {
                    90, 180, 270 -> {
                        val bitmapExif = when (degree > 180) {
                            true -> {
                                BitmapUtil.rotateBitmap(bitmap, -90)
                            }
                            else -> {
                                BitmapUtil.rotateBitmap(bitmap, degree)
                            }
                        }

                        // The unrotated source is recycled once the rotated bitmap exists.
                        when (bitmap.isRecycled) {
                            false -> {
                                bitmap.recycle()
                            }
                        }

                        bitmapExif
                    }
                    else -> bitmap
                }

                // Compressed with COMPRESS_FACTOR (90). The bitmap is then recycled, because only
                // the bytes are emitted.
                val byteArray = BitmapUtil.convertBitmapToByteArray(bitmapExif, COMPRESS_FACTOR)

                when (bitmapExif.isRecycled) {
                    false -> {
                        bitmapExif.recycle()
                    }
                }

                it.onNext(byteArray)
            } catch (e: Exception) {
                it.onError(e)
            } finally {
                // Also runs after onError; an RxJava emitter ignores any terminal event after the
                // first.
                it.onComplete()
            }
        })

        return observable
    }

    /**
     * concatDelayError runs the uploads one at a time in list order and holds back an error until
     * all have run, so the images that succeed are still added. FileTempObserver clears the busy
     * flag and rechecks the add button.
     */
    private fun execute(observables: List<Observable<FileTemp>>) {
        mIsInProgressUploadImage = true
        view?.hideButtonAddItem()

        val concatObservables = Observable.concatDelayError(observables)
        val observer = concatObservables.subscribeWith(FileTempObserver())

        addDisposable(observer)
    }

    /**
     * Position -1 means an item-level promotion, which is stored on the stuff when editing. Any
     * other position goes to that variation and, when editing, clears the item-level promotion.
     * For a new item, mPromotion takes the latest value either way.
     */
    private fun checkStuffHavePromotion(position: Int, price: Float, discountPrice: Double) {
        if (mStuff != null) {
            if (position == -1) {
                mPromotion = createPromotionModel(price, discountPrice)
                mStuff?.promotion = mPromotion
                view?.setViewOpenPromoPrice(promotion = mPromotion)
            } else {
                mStuff?.promotion = null
                mPromotion = createPromotionModel(price, discountPrice)
                view?.replaceVariation(promotion = mPromotion!!, position = position)
            }
        }
        if (mStuff == null) {
            val promotion = createPromotionModel(price, discountPrice)
            if (promotion != null) {
                if (position == -1) {
                    view?.setViewOpenPromoPrice(promotion = promotion)
                } else {
                    view?.replaceVariation(promotion, position)
                }
            }
            mPromotion = promotion
        }
    }

    /**
     * Always builds an enabled promotion with no percentage yet; checkPrice fills the percentage
     * in later.
     */
    private fun createPromotionModel(price: Float, discountPrice: Double): PromotionModel? {
        return PromotionModel(true, discountPrice, price.toDouble(), null)
    }

    /**
     * Each uploaded file fills the first loading view when the slot is -1, or overwrites the
     * chosen slot otherwise. Completion and error both end the batch.
     */
    inner class FileTempObserver : DefaultObserver<FileTemp>() {

        override fun onComplete() {
            uploadMultipleImageCompleted()
        }

        override fun onError(e: Throwable) {
            uploadMultipleImageFailed(e.message)
        }

        override fun onNext(t: FileTemp) {
            when (DEFAULT_ITEM_IMAGE_INDEX == mItemImageIndex) {
                true -> {
                    displayUploadedImageToFirstLoadingView(t)
                }
                else -> {
                    displayUploadedImageWithViewIndex(mItemImageIndex, t)
                }
            }
        }
    }

    companion object {
        private val TAG = SellItemPresenterImpl::class.java.simpleName

        /**
         * Bundle keys shared by onSaveInstanceState and onCreate; each must stay unique within the
         * Bundle.
         */
        private val SAVED_IS_EDIT = ":saved-is-edit"
        private val SAVED_STUFF_ID = ":saved-stuff-id"
        private val SAVED_IMAGE_LIST = ":saved-image-list"
        private val SAVED_CATEGORY = "saved-category"
        private val SAVED_LOGISTIC_METHOD = "saved-logistic-method"
        private val SAVED_IS_GALLERY_PICKER_ACTIVATED = ":saved_is_gallery_picker_activated"
        private val SAVED_ITEM_IMAGE_INDEX = ":saved_item_image_index"
        private val SAVED_IS_SINGLE_SELECT = ":saved_is_single_select"
        private val SAVED_PROMOTION = "saved-promotion"

        /**
         * The slot value meaning no existing slot is targeted, so uploads are appended rather than
         * replacing an image.
         */
        val DEFAULT_ITEM_IMAGE_INDEX = -1
        /**
         * The upper limit of visible images, also passed to ItemImageListValidator and used for
         * the free-slot count.
         */
        private val MAX_ITEM_IMAGE = 10
        private val MIN_PRICE = 1
        private val MIN_QUANTITY = 0
        private val MIN_PROCESSING_DURATION = 1
        private val MAX_PROCESSING_DURATION = 99
        private val COMPRESS_SIZE = 960
        private val COMPRESS_FACTOR = 90
    }
}
