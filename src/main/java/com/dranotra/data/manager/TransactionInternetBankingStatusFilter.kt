/*
 * RxJava Predicate passing a model only when its status exactly equals "successful" or "failed";
 * "pending" is rejected.
 */
package com.dranotra.data.manager

import com.dranotra.ui.model.TransactionInternetBankingModel
import io.reactivex.functions.Predicate

object TransactionInternetBankingStatusFilter : Predicate<TransactionInternetBankingModel> {
    override fun test(model: TransactionInternetBankingModel): Boolean {
        return model.status in listOf("successful", "failed")
    }
}
