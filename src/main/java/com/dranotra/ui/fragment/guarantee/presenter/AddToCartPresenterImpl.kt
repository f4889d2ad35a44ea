/*
 * Drives an add-to-cart screen for one optional StuffModel. initial renders the image, price,
 * quantity, promotion and variation tags. changedStuffVariation re-renders for the chosen
 * variation and fetches its point value. addToCart checks the stuff and the amount before posting
 * through DataManager. Network results arrive through the two inner observers, whose subscriptions
 * are registered with addDisposable. Every view call goes through getView(), so with no view
 * attached the UI updates are skipped.
 */
package com.dranotra.ui.fragment.guarantee.presenter

import com.dranotra.R
import com.dranotra.analytic.Analytics
import com.dranotra.data.DataManager
import com.dranotra.data.DefaultObserver
import com.dranotra.data.entity.base.ErrorEntity
import com.dranotra.data.manager.addToCart
import com.dranotra.data.manager.getStuffPoint
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.guarantee.view.AddToCartView
import com.dranotra.ui.model.CartModel
import com.dranotra.ui.model.ImageModel
import com.dranotra.ui.model.StuffModel
import com.dranotra.ui.widget.TagView
import retrofit2.HttpException

class AddToCartPresenterImpl(view: AddToCartView,
                             private val mDataManager: DataManager,
                             private val mAnalytics: Analytics,
                             private val mStuff: StuffModel?) : BasePresenterImpl<AddToCartView>(view), AddToCartPresenter<AddToCartView> {

    /**
     * A null stuff is reported as invalid instead of being rendered; initial itself starts no
     * network request.
     */
    override fun initial() {
        mStuff.let {
            when(it) {
                null -> getView()?.errorStuffInvalid()
                else -> displayStuff(it)
            }
        }
    }

    override fun changedStuffVariation(variationPosition: Int) {
        // getOrNull turns an out-of-range position, a null stuff or null variations into a silent
        // no-op. The point request starts before the view update, and its result arrives later
        // through GetStuffPointObserver.
        mStuff?.variations?.getOrNull(variationPosition)?.let { variation ->
            loadStuffPointByVariation(mStuff.id, variation.label)
            getView()?.run {
                displayStuffPrice(variation.price)
                displayAvailableQuantity(variation.quantity)
                // An enabled promotion shows the original price and turns the price red; a
                // disabled or absent promotion hides the original price, the same rule
                // displayStuff applies.
                variation.promotion?.let { promotion ->
                    when (promotion.enabled) {
                        true -> {
                            displayStuffOriginalPrice(promotion.originalPrice)
                            setTextColorRedStuffPricePromoPrice()
                        }
                        else -> hideStuffOriginalPrice()
                    }
                } ?: hideStuffOriginalPrice()
            }
        }
    }

    override fun addToCart(amount: Int?, variation: String?) {
        // The stuff is checked before the amount, so when both are null only errorStuffInvalid
        // fires; a null variation is allowed and passed on unchanged.
        mStuff.let { stuff ->
            when(stuff){
                null -> getView()?.errorStuffInvalid()
                else -> amount.let {
                    when(it) {
                        null -> getView()?.errorAmountInvalid()
                        else-> addToCart(stuff.id, it, variation)
                    }
                }
            }
        }
    }

    private fun addToCart(stuffId: String, amount: Int, variant: String?) {
        mDataManager
                .addToCart(stuffId, amount, variant)
                .doOnSubscribe { getView()?.showLoading() }
                .subscribeWith(AddToCartObserver())
                .also { addDisposable(it) }
    }

    /**
     * Unlike addToCart, this fetch shows no loading indicator.
     */
    private fun loadStuffPointByVariation(stuffId: String, label: String) {
        mDataManager
                .getStuffPoint(stuffId, label)
                .subscribeWith(GetStuffPointObserver())
                .also { addDisposable(it) }
    }

    private fun displayStuff(stuff: StuffModel) {
        getView().let { displayer ->
            stuff.mainImage.getImageWithSize(ImageModel.ImageSize.STUFF_240).let {
                displayer?.displayStuffImage(it)
            }
            // The variation branch needs a non-zero sumQuantity and at least one variation;
            // otherwise the tag list is hidden and the stuff-level price, quantity and promotion
            // are shown.
            when (stuff.sumQuantity != 0 && stuff.variations.isNotEmpty()) {
                true -> {
                    stuff.getFirstNotOutOfStockVariation()
                        .let { firstVariation ->
                            stuff.variations.map {
                            // A tag is selected only if its variation equals the one returned by
                            // getFirstNotOutOfStockVariation, and enabled only if its quantity is
                            // above zero; for example, quantities 0 and 3 give a disabled first
                            // tag and an enabled second tag.
                            TagView.TagItem(it.label, it == firstVariation, it.quantity > 0)
                        }.let { displayer?.displayStuffVariation(it) }
                        // The earned points start as the truncated price, so 12.9f shows 12; a
                        // fetched value replaces it only after a variation change triggers
                        // getStuffPoint.
                        displayer?.displayEarnPointFromStuff(firstVariation.price.toInt())
                        displayer?.displayStuffPrice(firstVariation.price)
                        displayer?.displayAvailableQuantity(firstVariation.quantity)
                        firstVariation.promotion?.let { promotion ->
                            when (promotion.enabled) {
                                true -> {
                                    displayer?.displayStuffOriginalPrice(promotion.originalPrice)
                                    displayer?.setTextColorRedStuffPricePromoPrice()
                                }
                                else -> displayer?.hideStuffOriginalPrice()
                            }
                        } ?: displayer?.hideStuffOriginalPrice()
                    }
                }
                else -> {
                    displayer?.hideStuffVariation()
                    displayer?.displayEarnPointFromStuff(stuff.price.toInt())
                    displayer?.displayStuffPrice(stuff.price)
                    displayer?.displayAvailableQuantity(stuff.quantity)
                    stuff.promotion?.let { promotion ->
                        when (promotion.enabled) {
                            true -> {
                                displayer?.displayStuffOriginalPrice(promotion.originalPrice)
                                displayer?.setTextColorRedStuffPricePromoPrice()
                            }
                            else -> displayer?.hideStuffOriginalPrice()
                        }
                    } ?: displayer?.hideStuffOriginalPrice()
                }
            }
        }
    }

    private fun addToCartCompleted(cart: CartModel) {
        // run is called on a nullable view: without a view the two view calls are skipped, but the
        // analytics event is still logged.
        getView().run {
            this?.dismissDialog()
            this?.addToCartCompleted()
            mAnalytics.addToCart(cart)
        }
    }

    private fun addToCartError(e: Throwable) = when(e) {
        is HttpException -> when (ErrorEntity.ERROR_SESSION_INVALID_CODE) {
            e.code() -> {
                getView()?.sessionInvalidRequest()
                mAnalytics.addToCartNoLogIn()
            }
            else -> getView()?.showFailure(e.message)
        }
        else -> getView()?.showFailure(R.string.error_add_to_cart)
    }

    private inner class GetStuffPointObserver: DefaultObserver<Int>() {
        override fun onNext(t: Int) {
            // Overwrites the earned points shown for the stuff with the value fetched for the
            // selected variation.
            getView()?.displayEarnPointFromStuff(t)
        }
    }
    private inner class AddToCartObserver : DefaultObserver<CartModel?>() {
        override fun onNext(cart: CartModel?) {
            // A null cart is ignored: there is no completion callback, no dialog dismissal and no
            // analytics event.
            cart?.let(::addToCartCompleted)
        }

        override fun onError(e: Throwable) {
            addToCartError(e)
        }
    }
}
