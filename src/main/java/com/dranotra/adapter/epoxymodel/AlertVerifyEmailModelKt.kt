/*
 * Declares only an empty class, with no state or behavior.
 */
package com.dranotra.adapter.epoxymodel

class AlertVerifyEmailModelKt
