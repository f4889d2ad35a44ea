/*
 * Drives the screen for listing a new item or editing an existing one. The fragment collects the
 * name, description, processing duration, images, variations, promotion price, shipping methods
 * and Facebook sharing switches, and passes each user action to a SellItemPresenter, which calls
 * back through the SellItemView methods to update the views. Images come from a bottom sheet
 * offering camera, a Gazo gallery or social pickers; camera shots are cropped with UCrop before
 * upload. Child screens are started with request codes, and onActivityResult routes their results
 * to the presenter or to local handlers. onPause, onSaveInstanceState and onDestroyView read the
 * lateinit presenter, so they depend on onViewReady having run first.
 */
package com.dranotra.ui.fragment.sell

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import com.facebook.AccessToken
import com.flipboard.bottomsheet.commons.IntentPickerSheetView
import com.dranotra.R
import com.dranotra.SsCategory
import com.dranotra.analytic.SSAnalytics
import com.dranotra.data.DataManager
import com.dranotra.extensions.hide
import com.dranotra.extensions.show
import com.dranotra.gazo.Gazo
import com.dranotra.gazo.helper.GazoResultCallback
import com.dranotra.service.remote.APIService
import com.dranotra.service.remote.request.PublishFacebookRequest
import com.dranotra.service.remote.request.PublishFacebookToPageRequest
import com.dranotra.service.remote.response.FacebookAccount
import com.dranotra.service.remote.response.FileTemp
import com.dranotra.service.remote.response.ImageType
import com.dranotra.service.remote.response.Variation
import com.dranotra.ui.activity.FacebookPageTmpActivity
import com.dranotra.ui.activity.InstagramPhotoActivity
import com.dranotra.ui.activity.plugin.authen.CheckLoginPlugin
import com.dranotra.ui.activity.plugin.facebook.FacebookPlugin
import com.dranotra.ui.activity.plugin.facebook.GetPagePermissionAction
import com.dranotra.ui.activity.plugin.facebook.GetPagePermissionActionRequest
import com.dranotra.ui.activity.plugin.facebook.GetPublishPermissionAction
import com.dranotra.ui.activity.plugin.facebook.GetPublishPermissionActionRequest
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.cart.model.LogisticMethod
import com.dranotra.ui.fragment.dialog.PromoPriceDialogFragment
import com.dranotra.ui.fragment.sell.adapter.SellItemLogisticMethodAdapter
import com.dranotra.ui.fragment.sell.adapter.VariationAdapter
import com.dranotra.ui.fragment.sell.presenter.SellItemPresenter
import com.dranotra.ui.fragment.sell.presenter.SellItemPresenterImpl
import com.dranotra.ui.fragment.sell.view.SellItemView
import com.dranotra.ui.model.ImageModel
import com.dranotra.ui.model.MainCategory
import com.dranotra.ui.model.PromotionModel
import com.dranotra.ui.model.StuffModel
import com.dranotra.ui.model.UserModel
import com.dranotra.ui.request.fragment.CategorySelectorFragmentRequest
import com.dranotra.ui.request.fragment.FacebookPageFragmentRequest
import com.dranotra.ui.request.fragment.LogisticListFragmentRequest
import com.dranotra.ui.widget.AddImageView
import com.dranotra.ui.widget.PromoPriceToggleView
import com.dranotra.ui.widget.SSDialog
import com.dranotra.ui.widget.customtab.CustomTabHelper
import com.dranotra.ui.widget.customtab.OpenShopWebViewFallback
import com.dranotra.ui.widget.recyclerview.RecyclerViewDivider
import com.dranotra.ui.widget.recyclerview.VerticalMarginDecoration
import com.dranotra.util.BitmapUtil
import com.dranotra.util.PreferencesHelper
import com.yalantis.ucrop.UCrop
import kotlinx.android.synthetic.main.fragment_sell_item.*
import kotlinx.android.synthetic.main.fragment_sell_item.view.*
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Serves as the SellItemView for the presenter and as the listener for both Facebook permission
 * actions, so the FacebookPlugin added in onCreate reports publish and page permission outcomes
 * back to this fragment.
 */
class SellItemFragment : BaseKotlinFragment(), SellItemView,
    GetPublishPermissionAction.PermissionListener, GetPagePermissionAction.PermissionListener {

    companion object {
        private val TAG = SellItemFragment::class.java.simpleName
        /**
         * Opened in a custom tab from onResume when the user has no shop; see openCustomTab for
         * how a later resume closes the screen instead.
         */
        private const val URL_OPEN_SHOP = "http://articles.example/article/openshop/"

        /**
         * onActivityResult dispatches on these codes alone, so each must stay distinct from the
         * others.
         */
        private const val REQUEST_CODE_CROP = 1
        private const val REQUEST_CODE_CATEGORY = 2
        private const val REQUEST_CODE_FACEBOOK_PAGE = 4
        private const val REQUEST_CODE_LOGISTIC_LIST = 5
        private const val REQUEST_CODE_CAPTURE_IMAGE = 7
        private const val REQUEST_CODE_SOCIAL_IMAGE = 8
        private const val REQUEST_CODE_PROMO_PRICE_DIALOG = 9

        /**
         * Checked by the add-variation listener before any row is added, and also inserted into
         * the limit message shown to the user.
         */
        private const val MAX_ITEM_VARIATION = 5
        // processing duration
        private const val DEFAULT_PROCESSING_DURATION = 3
        /**
         * Bounds applied to the duration stepper in setupProcessingDuration; displayItem later
         * overrides the default with an edited item's stored duration.
         */
        private const val MIN_PROCESSING_DURATION = 1
        private const val MAX_PROCESSING_DURATION = 99

        // region INTENT
        private const val INTENT_LABEL_CAMERA = "Camera"
        /**
         * openMediaPicker compares the picked sheet entry's label with these values, so they must
         * match the literal labels given to the camera and gallery ActivityInfo entries.
         */
        private const val INTENT_LABEL_GALLERY = "Gallery"
        /**
         * Extra keys that getDispatchIntent puts on the intent for social image pickers, carrying
         * the single-select flag and the number of image slots left.
         */
        const val INTENT_PICKER_SINGLE_SELECT = ":INTENT_PICKER_SINGLE_SELECT"
        const val INTENT_PICKER_ITEM_LEFT = ":INTENT_PICKER_ITEM_LEFT"
        /**
         * Set to true on the RESULT_CANCELED intent returned after the item has been deleted.
         */
        const val RESULT_IS_CANCELED = ":result-is-canceled"
        // endregion

        private const val CATEGORY_SEPARATOR = " - "
    }

    /**
     * Stays true until the first variation delete. That delete snapshots the adapter's first row
     * into mFirstVariationFromAdapter and clears the flag, so later deletes keep the original
     * snapshot.
     */
    private var isFirstDeletedVariation: Boolean = true

    override fun getViewContentId(): Int {
        return R.layout.fragment_sell_item
    }

    /**
     * Assigned in onViewReady. Lifecycle callbacks such as onPause and onDestroyView and all the
     * click listeners use it.
     */
    private lateinit var mPresenter: SellItemPresenter<out SellItemView>
    /**
     * Both helpers are resolved on first use from the fragment's context, so that first use must
     * happen while the fragment is attached.
     */
    private val mApiService: APIService by lazy { APIService.getInstance(context) }
    private val mPreferencesHelper: PreferencesHelper by lazy {
        PreferencesHelper.getInstance(
            context
        )
    }

    /**
     * Holds the extra variation rows. While it has any rows, the built-in variationView is hidden
     * (see displayFirstVariationView).
     */
    private val mVariationAdapter: VariationAdapter by lazy {
        VariationAdapter()
    }
    private val mLogisticMethodAdapter: SellItemLogisticMethodAdapter by lazy {
        SellItemLogisticMethodAdapter()
    }

    /**
     * createImageFile sets this to the file the camera writes into; onCaptureImageActivityResult
     * reads it to start cropping.
     */
    private var mCameraImageUri: Uri? = null
    /**
     * openCustomTab flips this flag. The first call opens the open-shop page, and the next call
     * finishes the activity.
     */
    private var mIsOpenCustomTab = false
    /**
     * Kept so that dismissGazoGallery can close the picker opened by openGazoGallery.
     */
    private var mGazo: Gazo? = null
    /**
     * True when the arguments carry a StuffModel; it decides whether the delete menu is inflated.
     */
    private var mIsEditMode = false
    /**
     * Snapshot of the first variation row, taken on the first delete. When the last row is
     * removed, it is used to refill the built-in price, quantity and promotion views.
     */
    private var mFirstVariationFromAdapter: Variation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The options menu is enabled so that onCreateOptionsMenu can add the delete action in
        // edit mode.
        setHasOptionsMenu(true)
        addPlugin(FacebookPlugin(activity, GetPublishPermissionAction(this), GetPagePermissionAction(this)))
        // A failed login check shows its message and closes the activity; a successful one needs
        // no action here.
        addPlugin(CheckLoginPlugin(this, object : CheckLoginPlugin.LoginCallBack {
            override fun onLoginSuccess() {
            }

            override fun onLoginFailed(message: String) {
                alert(message)
                finishActivity()
            }
        },true))
    }

    /**
     * Views, adapters and the stepper are configured before the presenter is built, so they are
     * ready for any view callback the presenter makes during onCreate or onCheckShopStatus.
     */
    override fun onViewReady(savedInstanceState: Bundle?) {
        val ctx = context!!

        setupToolbar()
        setupVariationAdapter(ctx)
        setupLogisticMethodAdapter(ctx)
        setupProcessingDuration()

        // The item, if any, is stored under its class name. A missing item means a new listing,
        // which keeps edit mode off.
        val stuff: StuffModel? = nonEmptyArguments.getParcelable(StuffModel::class.java.name)
        val ssCategory = SsCategory.getInstance(ctx)

        mIsEditMode = stuff != null
        mPresenter = SellItemPresenterImpl(
            this,
            DataManager.getInstance(ctx),
            SSAnalytics.getInstance(ctx),
            ssCategory,
            stuff
        )
        mPresenter.onCreate(savedInstanceState)
        mPresenter.onCheckShopStatus()
    }

    override fun onResume() {
        super.onResume()

        val user = mPreferencesHelper.user

        // Each resume with a real user who has no shop goes through openCustomTab. The first such
        // resume opens the open-shop page; the next one finishes the activity.
        if (user != UserModel.NULL) {
            if (user!!.shop == null) {
                openCustomTab(URL_OPEN_SHOP)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Every pause asks the presenter to check the Gazo gallery state. Pauses also happen when
        // the camera, picker or another activity comes to the front.
        mPresenter.checkGazoImageGalleryState()
    }

    /**
     * Most taps go straight to the presenter. Save first gathers the form in sellItem, and each
     * Facebook switch resets its own state before asking for a permission.
     */
    override fun onBindEvent() {
        textViewCategory.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mPresenter.onClickCategory()
            }
        })

        buttonFacebookPage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mPresenter.onClickFacebookPage()
            }
        })
        buttonAddVariation.setOnClickListener(mOnClickAddVariationListener)
        buttonAddItemImage.setOnClickListener(mOnClickAddImageItemListener)
        buttonSaveItem.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                sellItem()
            }
        })
        switchShareFacebookTimeline.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                onCheckedChangedFacebookTimeline(isChecked)
            }
        })
        switchShareFacebookPage.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                onCheckedChangedFacebookPage(isChecked)
            }
        })

        // Lets the multi-line description scroll inside the outer scroll view; see
        // mOnTouchDescriptionListener.
        editTextDescription.setOnTouchListener(mOnTouchDescriptionListener)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        mPresenter.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater) {
        // A new item inflates nothing, and in that case the superclass method is not called
        // either.
        if (mIsEditMode) {
            inflater.inflate(R.menu.delete, menu)
            super.onCreateOptionsMenu(menu, inflater)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The delete action only opens a confirmation dialog. The result of super is returned for
        // every item, delete included.
        when (item?.itemId) {
            R.id.action_delete -> {
                onClickDeleteItem()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Routing looks at the request code only; each handler checks resultCode itself. Unmatched
     * codes are ignored and super is not called.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_CROP -> onCropActivityResult(resultCode, data)
            REQUEST_CODE_CATEGORY -> mPresenter.onActivityResultCategory(resultCode, data)
            REQUEST_CODE_FACEBOOK_PAGE -> mPresenter.onActivityResultSelectFacebookPage(
                resultCode,
                data
            )
            REQUEST_CODE_LOGISTIC_LIST -> mPresenter.onActivityResultLogisticMethodList(
                resultCode,
                data
            )
            REQUEST_CODE_CAPTURE_IMAGE -> onCaptureImageActivityResult(resultCode)
            REQUEST_CODE_SOCIAL_IMAGE -> onSocialImagePickerActivityResult(resultCode, data)
            REQUEST_CODE_PROMO_PRICE_DIALOG -> mPresenter.onActivityResultPromoPriceDialog(
                resultCode,
                data
            )
        }
    }

    override fun navigateToSelectCategory() {
        navigateTo(CategorySelectorFragmentRequest(), REQUEST_CODE_CATEGORY)
    }

    override fun navigateToSelectFacebookPage() {
        navigateTo(FacebookPageFragmentRequest(), REQUEST_CODE_FACEBOOK_PAGE)
        // Overrides the activity transition right after starting the page chooser, so it slides in
        // with the push-down animation.
        activity!!.overridePendingTransition(R.anim.push_down_in, R.anim.push_up_out)
    }

    override fun navigateToDialogAddPromoPrice(position: Int, price: Float, discount: Double?) {
        showPromoPriceDialog(position, price, discount)
    }

    /**
     * Images, and shipping methods when a list is given, are always redrawn; the form fields are
     * filled only when an item is present. An item with variations shows the add-promo button,
     * because rows take their promotions through replaceVariation. A single-price item with a
     * promotion opens the promotion view, and any other item shows the add button.
     */
    override fun displayRestoredItem(
        stuff: StuffModel?,
        category: MainCategory?,
        itemImageList: List<FileTemp>,
        logisticMethodList: List<LogisticMethod>?,
        mPromotion: PromotionModel?
    ) {
        displayItemImages(itemImageList)
        if (logisticMethodList != null) {
            displayLogisticMethod(logisticMethodList)
        }

        if (stuff != null) {
            displayItem(stuff)
            displayItemVariation(stuff)
            displayCategory(category)
            if (stuff.variations.size != 0) {
                displayButtonAddPromoPrice()
                hideStuffPromoPrice()
            } else if (stuff.promotion != null) {
                setViewOpenPromoPrice(stuff.promotion)
            } else {
                displayButtonAddPromoPrice()
                hideStuffPromoPrice()
            }
        }
    }

    override fun displayCategory(category: MainCategory?) {
        textViewCategory.text = getCategoryLabel(category)
    }

    override fun setAddImageViewLoading(viewIndex: Int) {
        // getCurrentAddImageView maps DEFAULT_ITEM_IMAGE_INDEX to buttonAddItemImage and every
        // other index to a child of layoutItemImage.
        getCurrentAddImageView(viewIndex).loading()
    }

    override fun setAddImageViewCompleted(viewIndex: Int) {
        getCurrentAddImageView(viewIndex).completed()
    }

    override fun setAddImageViewError(viewIndex: Int) {
        getCurrentAddImageView(viewIndex).error()
    }

    override fun displayButtonAddVariation() {
        buttonAddVariation.show()
    }

    override fun hideButtonAddVariation() {
        buttonAddVariation.hide()
    }

    override fun displayShareToFacebookPage(facebookPage: String) {
        buttonFacebookPage.show()
        buttonFacebookPage.text = facebookPage
        // Setting isChecked fires the switch listener bound in onBindEvent whenever the checked
        // state actually changes.
        switchShareFacebookPage.isChecked = true
    }

    override fun hideShareToFacebookPage() {
        buttonFacebookPage.hide()
        switchShareFacebookPage.isChecked = false
    }

    /**
     * Both branches hand the list to the adapter. A non-empty list shows a gray label plus a
     * separate edit link. An empty list turns the label itself into a blue link to the logistic
     * list and hides the edit link. Each branch clears the listener the other one sets, so only
     * one view is tappable at a time.
     */
    override fun displayLogisticMethod(logisticList: List<LogisticMethod>) {
        layoutLogisticMethod.show()
        layoutLogisticMethodInfo.show()
        val resources = resources

        if (logisticList.isNotEmpty()) {
            mLogisticMethodAdapter.addAll(logisticList)
            textViewEditEmptyLogisticMethod.setText(R.string.logistic_cost_label_without_bath)
            textViewEditEmptyLogisticMethod.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.gray,
                    null
                )
            )
            textViewEditEmptyLogisticMethod.setOnClickListener(null)
            textViewEditShippingCost.show()
            textViewEditShippingCost.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val user = mPresenter.getUser()
                    // The presenter's user id, which may be null, is passed to the logistic list
                    // screen; the result comes back under REQUEST_CODE_LOGISTIC_LIST.
                    navigateTo(LogisticListFragmentRequest(user?.id), REQUEST_CODE_LOGISTIC_LIST)
                }
            })
        } else {
            mLogisticMethodAdapter.addAll(logisticList)
            textViewEditEmptyLogisticMethod.setText(R.string.edit_logistic_cost_default)
            textViewEditEmptyLogisticMethod.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.blue,
                    null
                )
            )
            textViewEditEmptyLogisticMethod.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val user = mPresenter.getUser()
                    navigateTo(LogisticListFragmentRequest(user?.id), REQUEST_CODE_LOGISTIC_LIST)
                }
            })
            textViewEditShippingCost.hide()
            textViewEditShippingCost.setOnClickListener(null)
        }
    }

    override fun addLoadingImageView() {
        val context = context!!
        val addImageView = AddImageView(context)
        addImageView.setOnClickListener(mOnClickAddImageItemListener)

        // Inserting at childCount - 1 keeps the last child, the one displayItemImages never
        // removes, at the end. For example, with 3 children the new view goes to index 2.
        val nextImageIndex = layoutItemImage.childCount - 1
        layoutItemImage.addView(addImageView, nextImageIndex)
        addImageView.loading()
    }

    override fun displayUrlToFirstLoadingImageView(imageUrl: String) {
        var firstLoadingIndex: Int? = null
        // Every child is cast to AddImageView, so the layout may hold only that view type. The
        // scan runs from the left, so URLs fill placeholders in the order they were added; if no
        // view is loading, the URL is dropped.
        for (index in 0 until layoutItemImage.childCount) {
            val view = layoutItemImage.getChildAt(index) as AddImageView
            if (view.isLoading) {
                firstLoadingIndex = index
                break
            }
        }

        if (firstLoadingIndex != null) {
            setImageViewUrl(firstLoadingIndex, imageUrl)
        }
    }

    override fun addImageViewWithUrl(imageUrl: String) {
        val context = context!!
        val addImageView = AddImageView(context)
        addImageView.setOnClickListener(mOnClickAddImageItemListener)
        addImageView.setRemovable(true)

        // Uses the same insertion rule as addLoadingImageView, but the view starts already showing
        // its image and can be removed.
        val nextImageIndex = layoutItemImage.childCount - 1
        layoutItemImage.addView(addImageView, nextImageIndex)
        addImageView.displayImage(imageUrl)
    }

    override fun setImageViewUrl(viewIndex: Int, imageUrl: String) {
        val view = layoutItemImage.getChildAt(viewIndex)
        if (view is AddImageView) {
            // The presenter is told which old URL is being replaced before the new one is shown.
            // Children that are not AddImageView are left alone.
            mPresenter.onReplaceItemImage(view.imageUrl)
            view.displayImage(imageUrl)
            view.setRemovable(true)
        }
    }

    override fun removeItemImage(viewIndex: Int) {
        layoutItemImage.removeViewAt(viewIndex)
    }

    override fun displayButtonAddItem() {
        buttonAddItemImage.show()
    }

    override fun hideButtonAddItem() {
        buttonAddItemImage.hide()
    }

    override fun shopAuthenFailed() {
        finishActivity()
    }

    override fun displayButtonAddPromoPrice() {
        buttonAddPromoPrice.show()
    }

    override fun hideButtonAddPromoPrice() {
        buttonAddPromoPrice.hide()
    }

    override fun displayStuffPromoPrice() {
        stuffPromoPrice.show()
    }

    override fun hideStuffPromoPrice() {
        stuffPromoPrice.hide()
    }

    override fun finishOnDeleteItemCompleted(messageResId: Int) {
        // The result is sent and the activity finished only when the completion dialog's button is
        // pressed.
        showCompleted(messageResId, DialogInterface.OnClickListener { dialog, which ->
            val data = Intent()
            data.putExtra(RESULT_IS_CANCELED, true)
            setResult(Activity.RESULT_CANCELED, data)
            finishActivity()
        })
    }

    override fun finishSellItem(stuff: StuffModel, messageResId: Int) {
        // Publishing requests are queued before the success dialog appears. The saved item goes
        // back to the caller as RESULT_OK only when the dialog's button is pressed.
        publishFacebook(stuff)
        showCompleted(messageResId, DialogInterface.OnClickListener { dialog, which ->
            val data = Intent()
            data.putExtra(StuffModel::class.java.name, stuff)
            setResult(Activity.RESULT_OK, data)
            finishActivity()
        })
    }

    override fun uploadImageFailed(message: String?, viewIndex: Int) {
        setAddImageViewError(viewIndex)
        snackBar(buttonAddItemImage, message ?: getString(R.string.error_upload_image))
    }

    override fun uploadMultipleImageFailed(message: String?) {
        // The loop runs from the last index down, so removeViewAt never shifts an index still to
        // be visited. For example, loading views at 1 and 3 are removed as 3, then 1.
        val downToRange = (layoutItemImage.childCount -1 downTo 0)
        for (index in downToRange) {
            val view = layoutItemImage.getChildAt(index)
            if (view is AddImageView && view.isLoading) {
                layoutItemImage.removeViewAt(index)
            }
        }

        // A non-null message picks the generic failure text, and the message itself is not shown.
        // A null message picks the text asking the user to reselect.
        val text = message?.let { getString(R.string.error_upload_image_failed) } ?: getString(R.string.error_upload_image_reselect)
        snackBar(buttonAddItemImage, text)
    }

    override fun openMediaPicker(isSingleSelect: Boolean, itemImageLeft: Int) {
        val ctx = context!!
        val res = ctx.resources

        // The base intent for the sheet. Each picked entry's concrete intent is built from it.
        val shareIntent = Intent(Intent.ACTION_SEND)
        val shareSheet =
            IntentPickerSheetView(ctx, shareIntent, "Choose image from ...", object : IntentPickerSheetView.OnIntentPickedListener {
                override fun onIntentPicked(info: IntentPickerSheetView.ActivityInfo) {
                    bottomSheetLayout.dismissSheet()
                    var intent = info.getConcreteIntent(shareIntent)
                    // The picker extras are added before the label check, but only the social
                    // picker path uses this intent; camera and gallery call their own dispatchers.
                    intent = getDispatchIntent(intent, isSingleSelect, itemImageLeft)
                    val label = info.label
                    if (label != null) {
                        if (label == INTENT_LABEL_CAMERA) {
                            dispatchTakePictureIntent()
                            return
                        } else if (label == INTENT_LABEL_GALLERY) {
                            dispatchGalleryIntent(isSingleSelect, itemImageLeft)
                            return
                        }
                    }
                    dispatchSocialImagePickerIntent(intent)
                }
            })

        // A filter that rejects every entry hides all resolved share targets, leaving only the
        // four entries set as mixins below.
        shareSheet.setFilter(IntentPickerSheetView.Filter { false })

        // Entries added by hand: camera, gallery, Facebook page and Instagram
        val cameraIcon = ResourcesCompat.getDrawable(res, R.drawable.ic_camera, null)
        val camera = IntentPickerSheetView.ActivityInfo(cameraIcon, "Camera", ctx, Intent::class.java)
        val galleryIcon = ResourcesCompat.getDrawable(res, R.drawable.ic_photo_library, null)
        val gallery = IntentPickerSheetView.ActivityInfo(galleryIcon, "Gallery", ctx, Intent::class.java)
        val facebookIcon = ResourcesCompat.getDrawable(res, R.drawable.ic_facebook_page, null)
        val facebook = IntentPickerSheetView.ActivityInfo(facebookIcon, getString(R.string.facebook_page), ctx, FacebookPageTmpActivity::class.java)
        val instagramIcon = ResourcesCompat.getDrawable(res, R.drawable.ic_instagram, null)
        val instagram = IntentPickerSheetView.ActivityInfo(
            instagramIcon,
            getString(R.string.instagram),
            ctx,
            InstagramPhotoActivity::class.java
        )
        // The order of this list is the order of the entries in the sheet.
        shareSheet.setMixins(listOf(camera, gallery, facebook, instagram))
        bottomSheetLayout!!.showWithSheetView(shareSheet)
    }

    override fun openGazoGallery(isSingleSelect: Boolean, itemImageLeft: Int) {
        // The selection limit is the number of free image slots. Success and error both go to
        // onGalleryPickerCallback; an error passes null, so only the Gazo state is reset.
        mGazo = Gazo.Builder(this)
            .setType(Gazo.Type.LOCAL)
            .setTitle("Gallery")
            .setDestinationFolderName(getString(R.string.app_name))
            .setSelectorLimit(itemImageLeft)
            .setSingleSelect(isSingleSelect)
            .setAddingButtonText(getString(R.string.add))
            .isAddingButtonEnable(true)
            .overLimitErrorText(getString(R.string.error_selected_image_over_limit))
            .setToolbarDefaultColor(R.color.dranotra_red)
            .setGazoResultCallback(object : GazoResultCallback {
                override fun onResultComplete(data: Intent?) {
                    onGalleryPickerCallback(data)
                }

                override fun onResultError(exception: Exception?) {
                    onGalleryPickerCallback(null)
                }
            })
            .build()

        mGazo?.show()
    }

    override fun dismissGazoGallery() {
        mGazo?.dismiss()
    }

    /**
     * Switches the single-price form into promotion mode and re-checks the save button on every
     * price edit. If the toggle's current promotion is enabled, the passed promotion receives the
     * new original price; if it is disabled, the toggle's own promotion does. Empty text counts as
     * zero, so clearing the field checks the promotion against 0F.
     */
    override fun setViewOpenPromoPrice(promotion: PromotionModel?) {
        hideButtonAddPromoPrice()
        displayStuffPromoPrice()
        variationView.hideAllErrorDetailOfPromotion()
        variationView.getPriceView().addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val price = s.toString().trim()
                val priceItemPromo = variationView.stuffPromoPrice.promotion
                if (priceItemPromo != null) {
                    if (priceItemPromo.enabled) {
                        if (promotion != null) {
                            promotion.originalPrice = if (price.isNotEmpty()) price.toDouble() else 0.0
                            val priceFloat = if (price.isNotEmpty()) price.toFloat() else 0F
                            enableButtonSaveItem(mPresenter.checkPrice(promotion, priceFloat))
                        }
                    } else {
                        priceItemPromo.originalPrice = if (price.isNotEmpty()) price.toDouble() else 0.0
                        val priceFloat = if (price.isNotEmpty()) price.toFloat() else 0F
                        enableButtonSaveItem(mPresenter.checkPrice(priceItemPromo, priceFloat))
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        // Runs the check once right away, so the save button state is correct before any typing.
        promotion?.let {
            enableButtonSaveItem(mPresenter.checkPrice(promotion, promotion.originalPrice.toFloat()))
        }

        // Stored last. The watcher reads stuffPromoPrice.promotion at each edit, so from then on
        // it sees this value.
        variationView.stuffPromoPrice.promotion = promotion
    }

    override fun replaceVariation(promotion: PromotionModel, position: Int) {
        mVariationAdapter.replaceVariation(promotion, position)
    }

    override fun displayDuplicatedItem(indexDuplicateNameList: List<Int>) {
        // The adapter marks the rows at these indexes as duplicates, and a full refresh redraws
        // them.
        mVariationAdapter.setIndexDuplicateName(indexDuplicateNameList)
        mVariationAdapter.notifyDataSetChanged()
    }

    override fun hideAllErrorDetailOfPromotion() {
        variationView.hideAllErrorDetailOfPromotion()
    }

    override fun setTextPromoPrice(promoPrice: Int) {
        variationView.stuffPromoPrice.setTextPromoPrice(promoPrice)
    }

    override fun displayUpdatePromoPrice(isEnabled: Boolean, originalPrice: Float, discountPrice: Double, percentage: Int) {
        // The Float original price is widened to Double to build the PromotionModel the toggle
        // view displays.
        variationView.stuffPromoPrice.promotion = PromotionModel(isEnabled, discountPrice, originalPrice.toDouble(), percentage)
    }

    override fun enableButtonSaveItem(isEnable: Boolean) {
        buttonSaveItem.isEnabled = isEnable
    }

    override fun enableButtonEditPromoPrice(isEnable: Boolean) {
        variationView.stuffPromoPrice.getButtonEditPromoPriceButton().isEnabled = isEnable
    }

    override fun getViewStuffPromotion(): PromoPriceToggleView {
        return variationView.stuffPromoPrice
    }

    override fun errorValidatorInProgressUploadImage() {
        snackBar(buttonAddItemImage, R.string.validate_upload_inprogress)
    }

    override fun errorValidatorItemImage() {
        snackBar(buttonAddItemImage, R.string.validate_choose_least_one)
    }

    override fun errorValidatorItemVariation() {
        snackBar(buttonAddVariation, R.string.validate_item_variation)
    }

    override fun errorValidatorItemNameValidator() {
        snackBar(editTextItemName, R.string.validate_item_name)
    }

    override fun errorValidatorItemProcessingDuration() {
        snackBar(numberStepperItemDuration, R.string.validate_item_duration)
    }

    override fun errorValidatorItemCategory() {
        snackBar(textViewCategory, R.string.validate_item_category)
    }

    override fun errorValidatorItemDescription() {
        snackBar(editTextDescription, R.string.validate_item_description)
    }

    override fun errorValidatorItemPrice() {
        snackBar(variationView, R.string.validate_item_price)
    }

    override fun errorValidatorItemQuantity() {
        snackBar(variationView, R.string.validate_item_quantity)
    }

    override fun errorConnectionTimeout() {
        showFailure(R.string.error_connection_timeout)
    }

    override fun errorUnknown() {
        showFailure(R.string.error_unknow)
    }

    override fun errorPriceLessThanDiscount() {
        variationView.errorPriceLessThanDiscount()
    }

    override fun errorPromotion() {
        variationView.errorPromotion()
    }

    override fun errorPriceMoreDiscountLessThanOnePercent() {
        variationView.errorPriceMoreDiscountLessThanOnePercent()
    }

    override fun errorPriceMustBeThanZero() {
        variationView.errorPriceMustBeThanZero()
    }

    // region FACEBOOK PERMISSION
    override fun onPublishPermissionSuccess() {
        // The granted state is written to preferences along with the switch.
        switchShareFacebookTimeline.isChecked = true
        mPreferencesHelper.setFacebookShareTimeline(true)
    }

    override fun onPublishPermissionError(error: String?) {
        switchShareFacebookTimeline.isChecked = false
        mPreferencesHelper.setFacebookShareTimeline(false)
        alert(error)
    }

    /**
     * Once the permission is granted, the page chooser opens right away if no page is stored yet.
     */
    override fun onPagePermissionSuccess() {
        buttonFacebookPage.show()
        switchShareFacebookPage.isChecked = true

        mPreferencesHelper.setFacebookSharePage(true)
        if (mPreferencesHelper.isFacebookPageNotExist) {
            mPresenter.onClickFacebookPage()
        }
    }

    override fun onPagePermissionError(error: String?) {
        buttonFacebookPage.hide()
        switchShareFacebookPage.isChecked = false

        mPreferencesHelper.setFacebookSharePage(false)
        alert(error)
    }
    // endregion

    private val mOnClickAddVariationListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            val variationSize = mVariationAdapter.itemCount
            if (variationSize >= MAX_ITEM_VARIATION) {
                snackBar(recyclerViewVariation, getString(R.string.validate_item_variation_limit, MAX_ITEM_VARIATION.toString()))
                return
            }
            val nextVariationSize: Int

            if (variationSize > 0) {
                val variation = getLastVariation()
                mVariationAdapter.add(variation)
            } else {
                mVariationAdapter.addAll(listOf(getFirstVariation(), getFirstVariation()))
            }

            nextVariationSize = mVariationAdapter.itemCount
            recyclerViewVariation.scrollToPosition(nextVariationSize - 1)
            displayFirstVariationView(nextVariationSize)
        }
    }

    /**
     * When the only remaining row is deleted, the built-in fields are refilled from the snapshot.
     * The promotion's original price, if there is one, replaces the row price. Then
     * displayFirstVariationView shows the fields again, because itemCount has become 0.
     */
    private val mOnClickDeleteVariationListener = object : VariationAdapter.OnItemClickListener {
        override fun onClickDeleteVariation(position: Int) {
            if (isFirstDeletedVariation) {
                mFirstVariationFromAdapter = mVariationAdapter.items[0]
                isFirstDeletedVariation = false
            }

            if (mVariationAdapter.itemCount == 1) {
                mFirstVariationFromAdapter?.let { firstVariation ->
                    variationView.setPrice(firstVariation.price.toInt().toString())
                    variationView.setQuantity(firstVariation.quantity.toString())

                    if (firstVariation.promotion != null) {
                        variationView.setPrice(firstVariation.promotion.originalPrice.toInt().toString())
                        setViewOpenPromoPrice(firstVariation.promotion)
                    } else {
                        displayButtonAddPromoPrice()
                        hideStuffPromoPrice()
                    }
                }
            }
            mVariationAdapter.remove(position)
            displayFirstVariationView(mVariationAdapter.itemCount)
        }
    }

    /**
     * Serves both the built-in add button, which passes position -1 for the single-price form, and
     * the adapter rows, which pass their own position. An empty price becomes 0F.
     */
    private val mOnClickAddPromoPriceListener = object : VariationAdapter.OnAddPromoPriceClickListener, View.OnClickListener {
        override fun onClick(v: View?) {
            val price = variationView.getPrice()
            mPresenter.onClickAddPromoPrice(-1,
                if (price.isNotEmpty()) price.toFloat() else 0F,
                null
            )
        }

        override fun onClickAddPromoPrice(position: Int, price: Float) {
            mPresenter.onClickAddPromoPrice(position, price, null)
        }
    }

    /**
     * Same split for editing. The built-in form also passes the discount currently held by the
     * toggle view.
     */
    private val mOnClickEditPromoPriceListener = object : VariationAdapter.OnEditPromoPriceClickListener, View.OnClickListener {
        override fun onClick(v: View?) {
            val price = variationView.getPrice()
            mPresenter.onClickAddPromoPrice(-1,
                if (price.isNotEmpty()) price.toFloat() else 0F, variationView.stuffPromoPrice.getDiscountPrice()
            )
        }

        override fun onClickEditPromoPrice(position: Int, price: Float, discount: Double) {
            mPresenter.onClickAddPromoPrice(position, price, discount)
        }
    }

    /**
     * OnTouchListener for controlling the Touch event on DescriptionEditText for scroll
     * */
    private val mOnTouchDescriptionListener = View.OnTouchListener { view, event ->
        scrollView!!.requestDisallowInterceptTouchEvent(true)

        if (event != null) {
            val action = event.action
            // ACTION_MASK strips the pointer index bits, so ACTION_UP is recognised even when the
            // event comes from a multi-touch gesture.
            when (action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_UP -> scrollView!!.requestDisallowInterceptTouchEvent(
                    false
                )
            }
        }

        // Returning false leaves the event to the EditText, which still handles cursor placement
        // and its own scrolling.
        false
    }

    private val mOnClickAddImageItemListener = object : AddImageView.OnClickListener {
        override fun onClickImage(view: View) {
            // The index is the view's position within layoutItemImage. The add button sends
            // DEFAULT_ITEM_IMAGE_INDEX instead, which getCurrentAddImageView maps back to
            // buttonAddItemImage.
            val imageViewIndex = layoutItemImage.indexOfChild(view)
            mPresenter.onClickItemImage(imageViewIndex)
        }

        override fun onClickDeleteImage(view: View) {
            val imageViewIndex = layoutItemImage.indexOfChild(view)
            mPresenter.onClickDeleteItemImage(imageViewIndex)
        }

        override fun onClickAddImage(view: View) {
            mPresenter.onClickAddItemImage(SellItemPresenterImpl.DEFAULT_ITEM_IMAGE_INDEX)
        }
    }

    private val mValidateButtonSaveItemListener = object : VariationAdapter.ValidateButtonSaveItemListener {
        override fun validateButtonSaveItem(isButtonState: Boolean) {
            enableButtonSaveItem(isButtonState)
        }
    }

    /**
     * In edit mode, the argument item's promotion is flipped and checked at its stored original
     * price. For a new item, the toggle's promotion is replaced by a copy with the new enabled
     * flag, and the check uses the price currently typed. For example, a new item with 250 typed
     * is checked with originalPrice 250.0.
     */
    private val mOnToggleCheckedChangeListener = object : PromoPriceToggleView.OnCheckedChangeListener {
        override fun onToggleCheckedChangeListener(view: CompoundButton, isChecked: Boolean) {
            // The argument item is read again on every toggle, so the change to its promotion
            // below applies to that instance.
            val stuff: StuffModel? = nonEmptyArguments.getParcelable(StuffModel::class.java.name)
            var promotionModel: PromotionModel? = null
            val promotion: PromotionModel? = variationView.stuffPromoPrice.promotion
            if (promotion != null) {
                promotionModel = promotion.copy(enabled = isChecked, originalPrice = variationView.getPrice().let {
                    if (it.isNotEmpty()) it.toDouble() else 0.0
                })
            }

            if (stuff != null) {
                stuff.promotion?.let { it.enabled = isChecked }
                if (stuff.promotion != null) {
                    enableButtonSaveItem(mPresenter.checkPrice(stuff.promotion, stuff.promotion.originalPrice.toFloat()))
                }
            } else {
                variationView.stuffPromoPrice.promotion = variationView.stuffPromoPrice.promotion?.copy(isChecked)
                if (promotionModel != null) {
                    enableButtonSaveItem(mPresenter.checkPrice(promotionModel, promotionModel.originalPrice.toFloat()))
                }
            }
        }
    }

    private fun getDispatchIntent(pickerIntent: Intent, isSingleSelect: Boolean, itemImageLeft: Int): Intent {
        // Adds the extras to the given intent and returns that same object.
        pickerIntent.putExtra(INTENT_PICKER_SINGLE_SELECT, isSingleSelect)
        pickerIntent.putExtra(INTENT_PICKER_ITEM_LEFT, itemImageLeft)

        return pickerIntent
    }

    private fun setupToolbar() {
        setTitle(R.string.add_item)
        // The toolbar must be set as the support action bar before the back indicator can be
        // configured.
        baseActivity!!.setSupportActionBar(toolbar)
        val actionBar = baseActivity!!.supportActionBar
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_action_bar_back)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun setupVariationAdapter(ctx: Context) {
        // The delete, promo and save-validation callbacks are wired before the adapter is
        // attached, so each row bound afterwards has its listeners.
        mVariationAdapter.setOnClickDeleteListener(mOnClickDeleteVariationListener)
        mVariationAdapter.setOnClickAddPromoPriceListener(mOnClickAddPromoPriceListener)
        mVariationAdapter.setOnClickEditPromoPriceListener(mOnClickEditPromoPriceListener)
        mVariationAdapter.setValidateButtonSaveItemListener(mValidateButtonSaveItemListener)
        // The same listener objects serve the built-in variationView buttons and the adapter rows.
        variationView.getAddPromoPriceButton().setOnClickListener(mOnClickAddPromoPriceListener)
        variationView.getStuffPromoPriceView().getButtonEditPromoPriceButton().setOnClickListener(mOnClickEditPromoPriceListener)
        variationView.getStuffPromoPriceView().setOnToggleCheckedChangeListener(mOnToggleCheckedChangeListener)
        recyclerViewVariation.setHasFixedSize(true)
        recyclerViewVariation.addItemDecoration(RecyclerViewDivider(ctx))
        recyclerViewVariation.layoutManager = LinearLayoutManager(ctx)
        recyclerViewVariation.adapter = mVariationAdapter
    }

    private fun setupLogisticMethodAdapter(ctx: Context) {
        recyclerViewLogisticMethod.setHasFixedSize(true)
        recyclerViewLogisticMethod.addItemDecoration(VerticalMarginDecoration(ctx, R.dimen.margin_medium))
        recyclerViewLogisticMethod.layoutManager = LinearLayoutManager(ctx)
        recyclerViewLogisticMethod.adapter = mLogisticMethodAdapter
    }

    private fun setupProcessingDuration() {
        // The limits are set before the value, so the default of 3 falls inside the 1 to 99 range.
        numberStepperItemDuration.minValue = MIN_PROCESSING_DURATION
        numberStepperItemDuration.maxValue = MAX_PROCESSING_DURATION
        numberStepperItemDuration.setValue(DEFAULT_PROCESSING_DURATION)
    }

    /**
     * The built-in fields are visible only when the adapter has no rows. For example, a size of 2
     * hides them and a size of 0 shows them.
     */
    private fun displayFirstVariationView(variationSize: Int) {
        if (variationSize > 0) {
            variationView.hide()
            separatorVariationView.hide()
        } else {
            variationView.show()
            separatorVariationView.show()
        }
    }

    private fun displayItem(stuff: StuffModel) {
        editTextItemName.setText(stuff.name)
        editTextDescription.setText(stuff.description)
        numberStepperItemDuration.setValue(stuff.processingDuration)
    }

    private fun displayItemImages(itemImageList: List<FileTemp>) {
        val itemImageSize = layoutItemImage.childCount
        // Removes every image view except the last child before redrawing, so repeated restores do
        // not duplicate thumbnails. For example, 4 children means indexes 0 to 2 are removed.
        if (itemImageSize > 1) {
            val nextAdddImageViewIndex = itemImageSize - 1
            layoutItemImage.removeViews(0, nextAdddImageViewIndex)
        }

        // images marked with the "rm" id are left out
        val displayImageList = arrayListOf<FileTemp>()
        itemImageList.map {
            if (it.id != "rm") {
                displayImageList.add(it)
            }
        }

        displayImageList.map {
            // Each kept image is shown at the STUFF_240 size through addImageViewWithUrl.
            val imageUrl = it.imageModel.getImageWithSize(ImageModel.ImageSize.STUFF_240)
            addImageViewWithUrl(imageUrl)
        }

        // check max limit image
        mPresenter.checkImageLimit(itemImageList)
    }

    private fun displayItemVariation(stuff: StuffModel) {
        val variationList = stuff.variations

        // Without variations, the built-in fields show the promotion's original price when there
        // is a promotion, otherwise the item price, truncated to Int. For example, 199.5 shows as
        // 199.
        if (variationList.isEmpty()) {
            displayFirstVariationView(variationList.size)
            if (stuff.promotion != null) {
                variationView.setPrice(stuff.promotion.originalPrice.toInt().toString())
            } else {
                variationView.setPrice(stuff.price.toInt().toString())
            }
            variationView.setQuantity(stuff.quantity.toString())
        } else {
            displayFirstVariationView(variationList.size)
            // Rows are appended to whatever the adapter already holds, and a single refresh
            // follows.
            variationList.map {
                mVariationAdapter.add(it)
            }
            mVariationAdapter.notifyDataSetChanged()
        }
    }

    private fun getCurrentAddImageView(viewIndex: Int): AddImageView {
        // The add button stands outside layoutItemImage, so its sentinel index must not be used as
        // a child index.
        if (SellItemPresenterImpl.DEFAULT_ITEM_IMAGE_INDEX == viewIndex) {
            return buttonAddItemImage
        }
        return layoutItemImage.getChildAt(viewIndex) as AddImageView
    }

    private fun getFirstVariation(): Variation {
        val quantity = variationView.getQuantity()
        val price = variationView.getPrice()
        val variation = Variation()
        variation.quantity = if (quantity.isNotEmpty()) quantity.toInt() else 0
        // A price is accepted only as digits with an optional one- or two-digit decimal part. For
        // example, 12.5 becomes 12.5F, while 12.555 or 1,000 become 0F. An empty quantity becomes
        // 0.
        variation.price = if (price.isNotEmpty() && price.matches(Regex("\\d+(\\.\\d{1,2})?"))) price.toFloat() else 0F
        variation.promotion = variationView.getStuffPromoPriceView().promotion
        return variation
    }

    /**
     * Copies the label, price, quantity and promotion of the last row into a new Variation. The
     * new row gets its own PromotionModel with the percentage reset to null, so it does not share
     * the old object. An empty adapter yields a blank Variation.
     */
    private fun getLastVariation(): Variation {
        val variation = Variation()
        val lastVariation: Variation? = mVariationAdapter.items.lastOrNull()

        lastVariation?.let { oldVariation ->
            variation.label = oldVariation.label
            variation.price = oldVariation.price
            variation.quantity = oldVariation.quantity
            oldVariation.promotion?.let {
                val (enabled, discount, originalPrice) = it
                variation.promotion = PromotionModel(
                    enabled,
                    discount,
                    originalPrice,
                    null
                )
            }
        }
        return variation
    }

    /**
     * onClickSellItem for Sell Item
     * */
    private fun sellItem() {
        var name = editTextItemName.text.toString().trim()
        val processingDuration = numberStepperItemDuration.getValue()
        val description = editTextDescription.text.toString().trim()
        val variationList: List<Variation> = mVariationAdapter.items
        val firstVariation = getFirstVariation()
        val promoPrice: PromotionModel? = variationView.stuffPromoPrice.promotion
        mPresenter.onClickSellItem(name, processingDuration, description, firstVariation, variationList, promoPrice)
    }

    /**
     * Crops the captured camera image to a square
     * */
    private fun startCrop(uri: Uri) {
        val context = context!!
        // Every crop is written to the same file in the cache directory, so each new crop
        // overwrites the previous one.
        val destinationUri = Uri.fromFile(File(context.cacheDir, "cropped"))
        val colorWhite = ContextCompat.getColor(context, R.color.dranotra_white)
        val colorRed = ContextCompat.getColor(context, R.color.dranotra_red)
        val ucropOptions = UCrop.Options()
        ucropOptions.setStatusBarColor(colorRed)
        ucropOptions.setToolbarWidgetColor(colorRed)
        ucropOptions.setToolbarColor(colorWhite)
        // The 1:1 aspect ratio is what makes the crop square; the status bar and toolbar colours
        // only style the crop screen.
        ucropOptions.withAspectRatio(1F, 1F)

        UCrop.of(uri, destinationUri)
            .withOptions(ucropOptions)
            .start(context, this, REQUEST_CODE_CROP)
    }

    /**
     * Looks the category up by name in SsCategory and falls back to the given object. It then
     * walks the parent links, inserting each label at the front, so the root comes first. A null
     * category with no match gives an empty string.
     */
    private fun getCategoryLabel(category: MainCategory?): String {
        val labelArray = arrayListOf<String>()
        var currentCategory: MainCategory? = SsCategory.getInstance(context).searchCategory(category?.name) ?: category
        while (currentCategory != null) {
            labelArray.add(0, currentCategory.label)
            currentCategory = currentCategory.parent
        }
        return labelArray.joinToString(CATEGORY_SEPARATOR)
    }

    /**
     * Nothing is sent unless there is both an item and a current Facebook access token. The
     * timeline and page requests are independent of each other. The page request goes out only
     * when a page is stored. Both requests are tagged with TAG.
     */
    private fun publishFacebook(stuff: StuffModel?) {
        val accessToken = AccessToken.getCurrentAccessToken()
        if (stuff != null && accessToken != null) {
            val accessTokenValue = accessToken.token
            if (switchShareFacebookTimeline.isChecked) {
                val request = PublishFacebookRequest(stuff.id, accessTokenValue)
                request.setTag(TAG)
                mApiService.add(request)
            }

            if (switchShareFacebookPage.isChecked) {
                val facebookPage: FacebookAccount? = mPreferencesHelper.facebookPage
                facebookPage?.let { page ->
                    val pageRequest = PublishFacebookToPageRequest(stuff.id, page.id, stuff.description, page.accessToken, accessTokenValue)
                    pageRequest.setTag(TAG)
                    mApiService.add(pageRequest)
                }
            }
        }
    }

    /**
     * Every toggle first resets the page button, switch and preference as a failure with no
     * message would. When the switch is on, it then posts a page permission request on the bus;
     * the outcome returns through onPagePermissionSuccess or onPagePermissionError.
     */
    private fun onCheckedChangedFacebookPage(isChecked: Boolean) {
        onPagePermissionError(null)
        if (isChecked) {
            bus.post(GetPagePermissionActionRequest())
        }
    }

    /**
     * Same pattern for the timeline: a reset through the error path, then a publish permission
     * request if the switch is on.
     */
    private fun onCheckedChangedFacebookTimeline(isChecked: Boolean) {
        onPublishPermissionError(null)
        if (isChecked) {
            bus.post(GetPublishPermissionActionRequest())
        }
    }

    private fun onClickDeleteItem() {
        // The item is deleted only after the user confirms; cancel just closes the dialog.
        val builder = SSDialog.Builder(context!!)
        builder.setTitle(R.string.dialog_title_warning)
            .setMessage(R.string.dialog_message_delete_confirm)
            .setPositiveButton(R.string.dialog_button_confirm, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    mPresenter.onClickDeleteItem()
                }
            })
            .setNegativeButton(R.string.dialog_button_cancel, null)
            .create()
            .show()
    }

    private fun createCameraIntent(): Intent? {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Returns null when no installed activity can handle image capture, and in that case the
        // camera option does nothing.
        if (intent.resolveActivity(context!!.packageManager) != null) {
            return intent
        }
        return null
    }

    private fun dispatchTakePictureIntent() {
        val takePictureIntent = createCameraIntent()
        if (takePictureIntent != null) {
            try {
                // The output file is created before launch so that the camera writes into it. If
                // creating the file throws, the camera is not started and an alert is shown
                // instead.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createImageFile()))
                startActivityForResult(takePictureIntent, REQUEST_CODE_CAPTURE_IMAGE)
            } catch (ex: IOException) {
                alert("Could not create imageFile for camera")
            }
        }
    }

    private fun dispatchGalleryIntent(isSingleSelect: Boolean, itemImageLeft: Int) {
        openGazoGallery(isSingleSelect, itemImageLeft)
    }

    private fun dispatchSocialImagePickerIntent(intent: Intent) {
        startActivityForResult(intent, REQUEST_CODE_SOCIAL_IMAGE)
    }

    /**
     * Nothing is shown when position or price is null. The dialog cannot be cancelled and targets
     * this fragment under REQUEST_CODE_PROMO_PRICE_DIALOG, so its result can reach
     * onActivityResult.
     */
    private fun showPromoPriceDialog(position: Int?, price: Float?, discount: Double?) {
        if (position != null && price != null) {
            val fragment = PromoPriceDialogFragment.Builder()
                .setPositionItemVariation(position)
                .setPriceItemVariation(price)
                .setDiscountItemVariation(discount)
                .builder()
            fragment.isCancelable = false
            fragment.setTargetFragment(this, REQUEST_CODE_PROMO_PRICE_DIALOG)
            fragment.show(fragmentManager, PromoPriceDialogFragment::class.java.simpleName)
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // createTempFile adds a unique part between this prefix and the .jpg suffix, so two shots
        // within the same second still get different files.
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(
            imageFileName, /* prefix */
            ".jpg", /* suffix */
            storageDir      /* directory */
        )

        // A side effect of this method: the camera result handler later reads this field to find
        // the photo.
        mCameraImageUri = Uri.fromFile(image)

        return image
    }

    private fun openCustomTab(url: String) {
        // Alternates on each call. The first call opens the page and sets the flag; the second
        // clears it and finishes the activity.
        if (mIsOpenCustomTab) {
            mIsOpenCustomTab = false
            finishActivity()
        } else {
            CustomTabHelper.openCustomTab(activity!!, url, OpenShopWebViewFallback())
            mIsOpenCustomTab = true
        }
    }

    // region onActivityResult
    private fun onCropActivityResult(resultCode: Int, data: Intent?) {
        // RESULT_OK with data turns the cropped file into a stream for ImageType "stuff" and
        // uploads it. RESULT_OK without data and UCrop.RESULT_ERROR both report failure, the
        // latter with UCrop's error message when there is one. Any other result does nothing.
        when (resultCode) {
            Activity.RESULT_OK -> if (data != null) {
                val croppedUri = UCrop.getOutput(data)
                val imageType = ImageType("stuff")
                val inputStream: InputStream = BitmapUtil.convertImageUriToInputSteam(
                    context,
                    croppedUri,
                    imageType
                )
                mPresenter.uploadImage(inputStream, imageType)
            } else {
                mPresenter.uploadImageFailed(getString(R.string.error_crop_image))
            }

            UCrop.RESULT_ERROR -> {
                var message: String? = null
                if (data != null) {
                    val error = UCrop.getError(data)
                    if (error != null) {
                        message = error.message
                    }
                }
                mPresenter.uploadImageFailed(message)
            }
        }
    }

    private fun onCaptureImageActivityResult(resultCode: Int) {
        // Only RESULT_OK acts. A cancelled capture does nothing, and a missing URI shows an alert
        // instead of cropping.
        if (resultCode == Activity.RESULT_OK) {
            if (mCameraImageUri != null) {
                startCrop(mCameraImageUri!!)
            } else {
                alert(getString(R.string.error_upload_image_from_camera))
            }
        }
    }

    private fun onSocialImagePickerActivityResult(resultCode: Int, data: Intent?) {
        if (Activity.RESULT_OK == resultCode) {
            if (data != null) {
                // Results from the social pickers are read with Gazo.getOutput. The Gazo state is
                // reset on every OK result, even when no photos came back.
                val photos = Gazo.getOutput(data)
                if (photos != null) {
                    mPresenter.uploadMultipleImage(photos)
                }
            }
            mPresenter.setGazoState(false)
        }
    }

    private fun onGalleryPickerCallback(data: Intent?) {
        if (data != null) {
            // Gallery photos go through uploadAndResizeMultipleImage, whereas social picker photos
            // use uploadMultipleImage. The Gazo state is reset on every callback, including
            // errors.
            val photos = Gazo.getOutput(data)
            if (photos != null) {
                mPresenter.uploadAndResizeMultipleImage(photos)
            }
        }
        mPresenter.setGazoState(false)
    }
    // endregion

}
