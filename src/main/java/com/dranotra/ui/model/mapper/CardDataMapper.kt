/*
 * Builds CardModels from stored card entities or from an Omise Token. In both cases the display
 * text is a fixed mask followed by the last digits, so "4242" becomes "xxxx xxxx xxxx 4242".
 */
package com.dranotra.ui.model.mapper

import co.omise.android.models.Token

import com.dranotra.data.entity.CardEntity
import com.dranotra.ui.model.CardModel

import java.util.ArrayList

object CardDataMapper {

    fun toCardModelList(entityList: List<CardEntity>): List<CardModel> {
        val modelList = ArrayList<CardModel>()
        entityList.mapNotNullTo(modelList) { toCardModel(it) }
        return modelList
    }

    fun toCardModel(entity: CardEntity?) : CardModel? {
        return if (entity != null) {
            // Throws NullPointerException if cardId or lastDigits is null. A null isDefault counts
            // as false, and a stored card is never flagged as a token.
            CardModel(entity.cardId!!, "xxxx xxxx xxxx ${entity.lastDigits!!}", entity.isDefault?: false, false)
        } else {
            null
        }
    }

    fun toCardModel(token: Token) : CardModel {
        // Cards from a fresh token take the token id as cardId. They are flagged isOmiseToken and
        // are never the default.
        return CardModel(cardId = token.id, display = "xxxx xxxx xxxx ${token.card.lastDigits}", isDefault =  false,isOmiseToken = true)
    }
}
