/*
 * Makes the object callable as a function on an internet banking transaction entity, delegating to
 * TransactionDataMapper. It returns a nullable model.
 */
package com.dranotra.data.manager

import com.dranotra.data.entity.TransactionInternetBankingEntity
import com.dranotra.ui.model.TransactionInternetBankingModel
import com.dranotra.ui.model.mapper.TransactionDataMapper

internal object InternetBankingEntityToModel {
    operator fun invoke(entity: TransactionInternetBankingEntity): TransactionInternetBankingModel? =
        TransactionDataMapper.toTransactionInternetBankingModel(entity)
}
