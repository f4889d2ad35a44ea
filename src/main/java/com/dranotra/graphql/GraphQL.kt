/*
 * Builds GraphQL selection strings from nested field lists.
 */
package com.dranotra.graphql

/**
 * Simple builder for GraphQL query strings.
 */
class GraphQL private constructor(val query: String, val raw: String) {

    /**
     * Example: a raw value of "user{name}" gives the query "{user{name}}".
     */
    private constructor(builder: Builder) : this("{${builder.query}}", builder.query)

    class Builder() {
        // Set only by build; reading it earlier throws.
        lateinit var query: String
            private set
        // Query equality uses only field, so adding a duplicate field name keeps the first entry.
        private val mQuerySet: MutableSet<Query> = mutableSetOf()

        constructor(init: Builder.() -> Unit) : this() {
            init()
        }

        fun query(field: String, init: (Query.() -> GraphQL)? = null) {
            val query = Query(field).apply {
                nested = init?.invoke(this)
            }
            mQuerySet.add(query)
        }

        fun build(): GraphQL {
            val collection: MutableCollection<String> = ArrayList(mQuerySet.size)
            // A nested query already carries its own braces.
            mQuerySet.forEach { collection.add("${it.field}${it.nested?.query.orEmpty()}") }
            query = collection.joinToString(",")
            return GraphQL(this)
        }
    }

    data class Query(var field: String) {
        var nested: GraphQL? = null
    }
}
