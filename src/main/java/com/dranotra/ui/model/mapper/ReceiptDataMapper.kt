/*
 * Converts a stored receipt entity into the UI receipt model. It yields a model only when every
 * field that model requires is present; otherwise it yields null.
 */
package com.dranotra.ui.model.mapper

import com.dranotra.data.entity.ReceiptEntity
import com.dranotra.ui.model.ReceiptModel

object ReceiptDataMapper {

    fun toReceiptModel(entity: ReceiptEntity?): ReceiptModel? {
        // A null entity, or a null path, amount, fromBankId, toBankId or transferDate, gives null.
        // fromBankAccount is not checked and is passed on as is.
        return if (
                entity != null &&
                entity.path != null &&
                entity.amount != null &&
                entity.fromBankId != null &&
                entity.toBankId != null &&
                entity.transferDate != null
        ) {
            ReceiptModel(
                    fromBankAccountNo = entity.fromBankAccount,
                    fromBankId = entity.fromBankId!!,
                    toBankId = entity.toBankId!!,
                    path = entity.path!!,
                    amount = entity.amount!!,
                    transferDate = entity.transferDate!!
            )
        } else {
            null
        }
    }

}
