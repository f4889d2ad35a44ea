/*
 * Wraps a possibly null ErrorEntity as a throwable whose message is that entity's message.
 */
package com.dranotra.data.entity.base

class ApiException(val errorEntity: ErrorEntity?) : Throwable(errorEntity?.message) {
}
