/*
 * Holds the parameters for a transaction-history request: the statuses to filter by, a page and
 * page size, and a field-selection string. The selection defaults to the `query` text of the
 * shared `TRANSACTION_QS` builder. That builder is created once in the companion object, and each
 * field with subfields wraps a nested `graphQL` block.
 */
package com.dranotra.data.param

import com.dranotra.graphql.graphQL

/**
 * Paging starts at page 0 with 21 items per page; callers that omit `qs` get
 * `TRANSACTION_QS.query`.
 */
class TransactionHistoryParam(
        val status: List<String>,
        val page: Int = 0,
        val limit: Int = 21,
        val qs: String = TRANSACTION_QS.query
) {
    companion object {

        @JvmField
        val TRANSACTION_QS = graphQL {
            query("_id")
            query("id")
            query("netQuantity")
            query("netPrice")
            query("paymentMethod")
            query("orderStatus")
            query("createdDate")
            query("updatedDate")
            // `campaignCode` is selected twice: here as a plain field under `discountDetail`, and
            // below as a top-level field with its own `_id`, `name` and `code`.
            query("discountDetail"){
                graphQL {
                    query("campaignCode")
                    query("redeemedPoint")
                }
            }
            query("campaignCode") {
                graphQL {
                    query("_id")
                    query("name")
                    query("code")
                }
            }
            query("customer") {
                graphQL {
                    query("_id")
                    query("name")
                    // `shipping` adds a third nesting level, under `customer`.
                    query("shipping") {
                        graphQL {
                            query("address")
                            query("city")
                            query("email")
                            query("name")
                            query("postalCode")
                            query("tel")
                        }
                    }
                }
            }

            query("seller") {
                graphQL {
                    query("_id")
                    query("name")
                    query("logo")
                }
            }

            query("logistic") {
                graphQL {
                    query("provider")
                    query("label")
                    query("fee")
                }
            }

            query("stuffs") {
                graphQL {
                    query("_id")
                    query("name")
                    query("path")
                    query("quantity")
                    query("price")
                    query("totalPriceEachCart")
                    query("label")
                    // `promotion` is nested inside each entry of `stuffs`, so its fields are
                    // selected per item.
                    query("promotion"){
                        graphQL {
                            query("enabled")
                            query("originalPrice")
                        }
                    }
                }
            }

            query("remark")
            query("discount")
            query("earnedPoint"){
                graphQL {
                    query("type")
                    query("point")
                }
            }
        }
    }

}
