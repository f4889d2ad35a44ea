/*
 * Declares an empty class that has no members or behaviour.
 */
package com.dranotra.adapter

class SearchFilterRadioButtonListAdapterKt
