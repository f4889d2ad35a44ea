/*
 * Entry point that runs the builder block and builds the query.
 */
package com.dranotra.graphql

fun graphQL(init: GraphQL.Builder.() -> Unit): GraphQL = GraphQL.Builder(init).build()
