/*
 * Defines the user fields to request with the graphQL builder: each query call names one field,
 * and a query with a nested graphQL block names a field plus the subfields chosen inside it. The
 * tree is built once in the companion object, and ViewUserParam carries its query text in qs
 * unless a caller passes a different string.
 */
package com.dranotra.data.param

import com.dranotra.graphql.graphQL

/**
 * Nothing here checks qs, so a string passed in replaces the whole default selection rather than
 * adding to it.
 */
class ViewUserParam(
        val qs: String = VIEW_USER_QS.query
) {

    companion object {

        /**
         * As a companion property this is built once, when the companion is initialised, and every
         * default-constructed ViewUserParam reads that same value.
         */
        val VIEW_USER_QS = graphQL {
            query("_id")
            query("country")
            query("detail")
            query("avatar")
            query("firstname")
            query("lastname")
            query("email")
            query("view")

            // Calling graphQL again inside the query block nests a sub-selection, so access asks
            // for its five listed fields instead of standing alone.
            query("access") {
                graphQL {
                    query("update")
                    query("updatedDate")
                    query("devices")
                    query("create")
                    query("createdDate")
                }
            }

            query("gender")
            query("birthday")
            query("username")
            query("type")
            query("registerToken")

            query("shop") {
                graphQL {
                    query("name")
                    query("tel")
                    query("website")
                    query("facebook")
                    query("instagram")
                    query("policy")
                    query("address")
                    query("verified")
                    query("status")
                    query("cover")
                    query("paymentPolicy")
                    query("shippingPolicy")
                    query("refundPolicy")
                    query("headline")
                    query("brandStory")
                    query("prettyUrl")
                    // Nesting goes one level deeper here: brandImages sits inside shop, and only
                    // path is requested under it.
                    query("brandImages") {
                        graphQL {
                            query("path")
                        }
                    }
                    query("logo")
                    query("welcomeMessage")
                }
            }

            query("facebookDetail") {
                graphQL {
                    query("email")
                    query("id")
                }
            }

            query("havePassword")
            query("verifyEmail")
            query("isShop")

            // Each of the four push groups repeats the same android, email and iphone subfields,
            // so a new group needs its own full inner block.
            query("push") {
                graphQL {
                    query("comment_stuff") {
                        graphQL {
                            query("android")
                            query("email")
                            query("iphone")
                        }
                    }
                    query("user_message") {
                        graphQL {
                            query("android")
                            query("email")
                            query("iphone")
                        }
                    }
                    query("wish_stuff") {
                        graphQL {
                            query("android")
                            query("email")
                            query("iphone")
                        }
                    }
                    query("follow_user") {
                        graphQL {
                            query("android")
                            query("email")
                            query("iphone")
                        }
                    }
                }
            }

            // point is the last top-level field, and a field added after the closing brace below
            // would not be part of VIEW_USER_QS.
            query("point")
        }
    }
}
