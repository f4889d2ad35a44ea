/*
 * Builds the field selections that a GraphQL alert list request asks for, and hands them to the
 * list parameter as text. Shared fragments for point records, users and orders are declared first
 * in the companion object. They are then reused inside the top-level alert selection, so one field
 * list appears under several parents. Each AlertParam only reads the finished alert selection, so
 * all instances use the same companion values, built once when the companion is first accessed.
 */
package com.dranotra.data.param

import com.dranotra.data.param.base.SSListParam
import com.dranotra.graphql.GraphQL
import com.dranotra.graphql.graphQL

class AlertParam : SSListParam() {
    init {
        // Reading ALERT_QS here makes the companion object initialize first, so the full
        // selection, fragments included, is built before its query text is assigned to qs.
        qs = ALERT_QS.query
    }

    companion object {
        /**
         * Point record fields, reused twice in the order fragment, for earnedPoint and
         * redeemedPoint.
         */
        val ALERT_QS_POINT_PARAM: GraphQL = graphQL {
            query("_id")
            query("point")
            query("type")
            query("discount")
            query("remark")
            query("createdDate")
        }

        /**
         * User fields shared by the alert's from, to and userTarget entries; the shop entry nests
         * its own field list, built inline.
         */
        val ALERT_QS_USER_PARAM: GraphQL = graphQL {
            query("_id")
            query("email")
            query("firstname")
            query("lastname")
            query("avatar")
            query("shop") {
                graphQL {
                    query("name")
                    query("guarantee")
                    query("prettyUrl")
                    query("logo")
                }
            }
        }

        /**
         * Order fields, used both for a single order target and for each entry of a group order
         * target's orderTransactions. It reads ALERT_QS_POINT_PARAM, so it must stay declared
         * below that value. Companion properties initialize in source order, and a forward
         * reference would see null at that point.
         */
        val ALERT_QS_ORDER_PARAM: GraphQL = graphQL {
            query("_id")
            query("id")
            query("seller") {
                graphQL {
                    query("_id")
                    query("name")
                    query("email")
                    query("tel")
                    query("logo")
                    query("prettyUrl")
                }
            }
            query("stuffs") {
                graphQL {
                    query("_id")
                    query("name")
                    query("path")
                    query("label")
                    query("quantity")
                    query("price")
                    query("totalPriceEachCart")
                    query("ownerId")
                }
            }
            query("customer") {
                graphQL {
                    query("_id")
                    query("avatar")
                    query("name")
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
            query("logistic") {
                graphQL {
                    query("provider")
                    query("fee")
                    query("trackingNumber")
                    query("shippingDate")
                }
            }
            query("netQuantity")
            query("netPrice")
            query("paymentMethod")
            query("orderStatus")
            query("paymentDate")
            query("confirmDate")
            query("createdDate")
            query("updatedDate")
            query("remark")
            query("discount")
            // These blocks end in a shared constant instead of building a new graphQL block, so
            // earnedPoint and redeemedPoint list the same point fields.
            query("earnedPoint") { ALERT_QS_POINT_PARAM }
            query("redeemedPoint") { ALERT_QS_POINT_PARAM }
            query("campaignCode") {
                graphQL {
                    query("_id")
                    query("name")
                    query("code")
                }
            }
            query("discountDetail") {
                graphQL {
                    query("campaignCode")
                    query("redeemedPoint")
                }
            }
            query("cartIds")
        }

        /**
         * Top-level alert selection. It must stay last in the companion because it reads the user
         * and order fragments, which must already be initialized above it.
         */
        val ALERT_QS: GraphQL = graphQL {
            query("groupAlert")
            query("from") { ALERT_QS_USER_PARAM }
            query("to") { ALERT_QS_USER_PARAM }
            query("type")
            query("title")
            query("message")
            query("timeDiff")
            query("userTarget") { ALERT_QS_USER_PARAM }
            query("stuffTarget") {
                graphQL {
                    query("_id")
                    query("price")
                    query("name")
                    query("path")
                }
            }
            query("orderTransactionTarget") { ALERT_QS_ORDER_PARAM }
            query("groupOrderTransactionTarget") {
                graphQL {
                    query("_id")
                    query("refId")
                    query("userId")
                    query("paymentDate")
                    query("createdDate")
                    query("updatedDate")
                    // Same fragment as orderTransactionTarget, so any change to
                    // ALERT_QS_ORDER_PARAM shows up in both places.
                    query("orderTransactions") { ALERT_QS_ORDER_PARAM }
                    query("receipt") {
                        graphQL {
                            query("path")
                            query("fromBankId")
                            query("toBankId")
                            query("fromBankAccount")
                            query("amount")
                        }
                    }
                    query("groupOrderTransactionStatus")
                }
            }
            query("read")
        }
    }
}
