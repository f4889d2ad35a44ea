package com.dranotra.ui.fragment.common.view

import com.dranotra.ui.base.BaseView

/**
 * Marker contract for the image viewer; it adds nothing to BaseView.
 */
interface MultipleImageViewerView : BaseView
