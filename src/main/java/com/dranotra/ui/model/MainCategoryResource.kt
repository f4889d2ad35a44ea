package com.dranotra.ui.model

import android.support.annotation.DrawableRes

/**
 * Icon and cover drawables of a main category.
 */
data class MainCategoryResource(@DrawableRes val icon: Int, @DrawableRes val cover: Int)
