/*
 * Declares the repositories the data layer exposes, one read-only property per domain repository
 * interface. Callers depend only on these interfaces, and an implementation decides how each is
 * built.
 */
package com.dranotra.data

import com.dranotra.domain.repository.CartRepository
import com.dranotra.domain.repository.FileTempRepository
import com.dranotra.domain.repository.InboxRepository
import com.dranotra.domain.repository.LogisticRepository
import com.dranotra.domain.repository.PointRepository
import com.dranotra.domain.repository.RecommendRepository
import com.dranotra.domain.repository.ShopRepository
import com.dranotra.domain.repository.StuffRepository
import com.dranotra.domain.repository.TransactionRepository
import com.dranotra.domain.repository.UserRepository

interface APIFactory {
    /**
     * Each property is typed by its interface, so an implementation may return any conforming
     * class.
     */
    val user: UserRepository

    val stuff: StuffRepository

    val shop: ShopRepository

    val transaction: TransactionRepository

    val point: PointRepository

    val cart: CartRepository

    val inbox: InboxRepository

    val recommend: RecommendRepository

    val logistic: LogisticRepository

    val fileTemp: FileTempRepository
}
