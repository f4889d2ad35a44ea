/*
 * Fragment with two language tabs, English and Thai, preselected from the stored language. Tapping
 * a tab only updates position, and nothing is stored until Done, which saves the choice through
 * LocaleHelper, sets RESULT_OK and finishes.
 */
package com.dranotra.ui.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.AppCompatButton

import com.dranotra.R
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.widget.TabToggleView
import com.dranotra.util.LocaleHelper

class ChooseLanguageFragment : BaseKotlinFragment() {

    companion object {
        /**
         * Index 0 is English and 1 is Thai; only the tab at activeIndex is flagged active.
         */
        private fun languageList(ctx: Context, activeIndex: Int): List<TabToggleView.TabItem> {
            return listOf(
                TabToggleView.TabItem(ctx.getString(R.string.eng), activeIndex == 0),
                TabToggleView.TabItem(ctx.getString(R.string.thai), activeIndex == 1)
            )
        }
    }

    /**
     * Index of the chosen tab: the stored language's until a tab is tapped; 0 means English.
     */
    private var position: Int = 0

    override fun getViewContentId(): Int = R.layout.fragment_choose_language

    override fun onViewReady(savedInstanceState: Bundle?) {
        setupTabToggleView()
    }

    override fun onBindEvent() {
        view.findViewById<AppCompatButton>(R.id.buttonDone).setOnClickListener {
            // Any index other than 0 gives "th".
            val languageCode = if (position == 0) {
                "en"
            } else {
                "th"
            }
            LocaleHelper.setLocale(context, languageCode)
            setResult(Activity.RESULT_OK)
            finishActivity()
        }
    }

    private fun setupTabToggleView() {
        // Any stored code other than "en", including unknown ones, preselects Thai at index 1.
        val languageIndex = when (LocaleHelper.getLanguage(context)) {
            "en" -> 0
            else -> 1
        }
        position = languageIndex

        view.findViewById<TabToggleView>(R.id.tabToggleView).dataSet =
            languageList(context, languageIndex)
        view.findViewById<TabToggleView>(R.id.tabToggleView).tabClickListener = { _, index ->
            position = index
        }
    }
}
