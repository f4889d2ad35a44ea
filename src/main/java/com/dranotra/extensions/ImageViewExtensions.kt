/*
 * Loads images into an ImageView through Glide. Each function fixes the scale mode, the target
 * size, and the drawable shown while loading and on error. Sizes arrive either as raw pixels or as
 * a dimension resource, which is resolved with getDimensionPixelSize and passed to override so
 * both sides match. The short overloads forward to fuller ones. loadUser chooses between the
 * shop-logo loader and the circular-avatar loader from the user's isShop flag.
 */
package com.dranotra.extensions

import android.net.Uri
import android.support.annotation.DimenRes
import android.support.annotation.DrawableRes
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.dranotra.R
import com.dranotra.ui.glide.CircleTransform
import com.dranotra.ui.model.AlertUserModel
import com.dranotra.ui.model.UserModel

/**
 * Forwards with a null listener, so this path still gets the shared size, crop and placeholder
 * settings.
 */
fun ImageView.loadStuff(url: String?, @DimenRes size: Int) = loadStuff(url, size, null)

fun ImageView.loadAvatar(url: String?) = loadAvatar(url, R.dimen.avatar_size_small)

/**
 * Cancels the Glide request tied to this view.
 */
fun ImageView.clear() {
    Glide.clear(this)
}

fun ImageView.loadImage(@DrawableRes drawableResId: Int) {
    Glide.with(context)
            .load(drawableResId)
            .placeholder(R.color.gray_light_200)
            .fitCenter()
            .into(this)
}

fun ImageView.loadImage(uri: Uri?) {
    Glide.with(context)
            .load(uri)
            .fitCenter()
            .placeholder(R.color.gray_light_200)
            .error(R.color.gray_light_200)
            .into(this)
}

/**
 * width and height are used as pixels directly, while the overload below takes a dimension
 * resource.
 */
fun ImageView.loadImage(url: String?, width: Int, height: Int) {
    Glide.with(context)
            .load(url)
            .override(width, height)
            .fitCenter()
            .placeholder(R.color.gray_light_200)
            .error(R.color.gray_light_200)
            .into(this)
}

fun ImageView.loadImage(url: String?, @DimenRes sizeResId: Int) {
    // The size is a dimension resource, so resolve it to pixels first
    val pixelSize = context.resources.getDimensionPixelSize(sizeResId)
    Glide.with(context)
            .load(url)
            .override(pixelSize, pixelSize)
            .fitCenter()
            .placeholder(R.color.gray_light_200)
            .error(R.color.gray_light_200)
            .into(this)
}

fun ImageView.loadImage(url: String?) {
    Glide.with(context)
            .load(url)
            .fitCenter()
            .placeholder(R.color.gray_light_200)
            .error(R.color.gray_light_200)
            .into(this)
}

fun ImageView.loadImageCrop(url: String?) {
    Glide.with(context)
            .load(url)
            .centerCrop()
            .placeholder(R.color.gray_light_200)
            .error(R.color.gray_light_200)
            .into(this)
}


/**
 * Unlike the other loaders, this one sets no placeholder or error image.
 */
fun ImageView.loadImageCrop(@DrawableRes drawableResId: Int) {
    Glide.with(context)
            .load(drawableResId)
            .centerCrop()
            .into(this)
}


/**
 * Sizes the image in pixels like loadImage does, but centerCrop fills the whole target instead of
 * fitting inside it.
 */
fun ImageView.loadStuff(url: String?, width: Int, height: Int) {
    Glide.with(context)
            .load(url)
            .override(width, height)
            .centerCrop()
            .placeholder(R.color.gray_light_200)
            .error(R.color.gray_light_200)
            .into(this)
}


fun ImageView.loadStuff(url: String?, @DimenRes size: Int, listener: RequestListener<String,GlideDrawable>?) {
    val context = context
    val pixelSize = context.resources.getDimensionPixelSize(size)
    val builder = Glide.with(context)
            .load(url)
    // The listener is attached only when given; both branches then apply the same size, crop and
    // placeholders.
    if(listener != null){
        builder.listener(listener)
    }
    builder
            .override(pixelSize, pixelSize)
            .centerCrop()
            .placeholder(R.color.gray_light_200)
            .error(R.color.gray_light_200)
            .into(this)
}

fun ImageView.loadAvatar(url: String?, @DimenRes size: Int) {
    val context = context
    val pixelSize = context.resources.getDimensionPixelSize(size)

    // Shows the avatar drawable while loading and on failure, and rounds the image with
    // CircleTransform.
    Glide.with(context)
            .load(url)
            .override(pixelSize, pixelSize)
            .placeholder(R.drawable.avatar)
            .error(R.drawable.avatar)
            .centerCrop()
            .transform(CircleTransform(context))
            .into(this)
}

fun ImageView.loadShopLogo(url: String?, @DimenRes size: Int) {
    val context = this.context
    val pixelSize = context.resources.getDimensionPixelSize(size)

    Glide.with(context)
            .load(url)
            .override(pixelSize, pixelSize)
            .placeholder(R.drawable.shop_profile)
            .error(R.drawable.shop_profile)
            .centerCrop()
            .into(this)
}

fun ImageView.loadUser(user: UserModel?, @DimenRes size: Int) {
    // A null user or a null isShop counts as not a shop, so the avatar loader runs; for a null
    // user the url is null.
    if (user?.isShop ?: false) {
        loadShopLogo(user?.shop?.logo, size)
    } else {
        loadAvatar(user?.avatar, size)
    }
}

fun ImageView.loadUser(user: AlertUserModel?, @DimenRes size: Int) {
    // Makes the same choice as the UserModel overload, but for AlertUserModel.
    if (user?.isShop ?: false) {
        loadShopLogo(user?.shop?.logo, size)
    } else {
        loadAvatar(user?.avatar, size)
    }
}
