/*
 * Declares only an empty class with no members or behavior.
 */
package com.dranotra.adapter.epoxymodel

class CardListModelKt
