/*
 * Holds a status filter, paging values defaulting to page 0 and limit 21, and a query string. When
 * no query string is given, qs takes the text of the field selection built in the companion. That
 * selection covers top-level order fields and nested receipt fields, and reuses
 * TransactionHistoryParam's transaction selection for orderTransactions.
 */
package com.dranotra.data.param

import com.dranotra.graphql.GraphQL
import com.dranotra.graphql.graphQL

class GroupTransactionHistoryParam(
        val status: List<String>,
        val page: Int = 0,
        val limit: Int = 21,
        val qs: String = GROUP_TRANSACTION_HISTORY_QS.query
) {
    companion object {
        /**
         * Built once in the companion and shared, through its query text, by every instance that
         * keeps the default qs.
         */
        val GROUP_TRANSACTION_HISTORY_QS: GraphQL = graphQL {
            query("_id")
            query("refId")
            query("paymentDate")
            query("createdDate")
            query("receipt") {
                graphQL {
                    query("path")
                    query("fromBankId")
                    query("toBankId")
                    query("fromBankAccount")
                    query("amount")
                    query("transferDate")
                }
            }
            query("orderTransactions") {
                TransactionHistoryParam.TRANSACTION_QS
            }
            query("groupOrderTransactionStatus")
            query("updatedDate")
        }
    }
}
