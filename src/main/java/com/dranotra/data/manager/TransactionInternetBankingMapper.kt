/*
 * Converts a TransactionInternetBankingEntity to a nullable TransactionInternetBankingModel via
 * TransactionDataMapper; that model type is what TransactionInternetBankingStatusFilter tests as
 * an RxJava Predicate.
 */
package com.dranotra.data.manager

import com.dranotra.data.entity.TransactionInternetBankingEntity
import com.dranotra.ui.model.TransactionInternetBankingModel
import com.dranotra.ui.model.mapper.TransactionDataMapper

object TransactionInternetBankingMapper : (TransactionInternetBankingEntity) -> TransactionInternetBankingModel? {
    override fun invoke(entity: TransactionInternetBankingEntity): TransactionInternetBankingModel? {
        return TransactionDataMapper.toTransactionInternetBankingModel(entity)
    }
}
