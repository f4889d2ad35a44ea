package com.dranotra.ui.fragment.sell

import com.flipboard.bottomsheet.commons.IntentPickerSheetView

// Hides this app and system Android apps from the media picker
internal object SellItemMediaPickerFilter : IntentPickerSheetView.Filter {
    /**
     * A true result keeps the entry. Plain prefix matching also hides any package merely beginning
     * with either string.
     */
    override fun include(info: IntentPickerSheetView.ActivityInfo): Boolean {
        return !info.componentName.packageName.startsWith("com.dranotra")
                && !info.componentName.packageName.startsWith("com.android")
    }
}
