/*
 * Supplies the data-layer repository implementations behind APIFactory and creates each one
 * lazily. Building the factory constructs nothing. A repository is created on the first read of
 * its property and then cached for the factory's lifetime.
 */
package com.dranotra.data

import com.dranotra.data.repository.CartDataRepository
import com.dranotra.data.repository.FileTempDataRepository
import com.dranotra.data.repository.InboxDataRepository
import com.dranotra.data.repository.LogisticDataRepository
import com.dranotra.data.repository.PointDataRepository
import com.dranotra.data.repository.RecommendDataRepository
import com.dranotra.data.repository.ShopDataRepository
import com.dranotra.data.repository.StuffDataRepository
import com.dranotra.data.repository.TransactionDataRepository
import com.dranotra.data.repository.UserDataRepository
import com.dranotra.domain.repository.CartRepository
import com.dranotra.domain.repository.FileTempRepository
import com.dranotra.domain.repository.InboxRepository
import com.dranotra.domain.repository.LogisticRepository
import com.dranotra.domain.repository.PointRepository
import com.dranotra.domain.repository.RecommendRepository
import com.dranotra.domain.repository.ShopRepository
import com.dranotra.domain.repository.StuffRepository
import com.dranotra.domain.repository.TransactionRepository

class APIFactoryImpl : APIFactory {
    /**
     * Kotlin's lazy uses synchronized mode by default, so concurrent first reads still construct
     * one StuffDataRepository; the same holds for every property below.
     */
    override val stuff: StuffRepository by lazy { StuffDataRepository() }
    override val shop: ShopRepository by lazy { ShopDataRepository() }
    override val transaction: TransactionRepository by lazy { TransactionDataRepository() }
    override val fileTemp: FileTempRepository by lazy { FileTempDataRepository() }
    override val point: PointRepository by lazy { PointDataRepository() }
    override val cart: CartRepository by lazy { CartDataRepository() }
    /**
     * The override narrows the type to UserDataRepository, which Kotlin allows for a val. Code
     * holding an APIFactoryImpl sees the concrete class, while code holding an APIFactory sees
     * UserRepository.
     */
    override val user: UserDataRepository by lazy { UserDataRepository() }
    override val inbox: InboxRepository by lazy { InboxDataRepository() }
    override val recommend: RecommendRepository by lazy { RecommendDataRepository() }
    override val logistic: LogisticRepository by lazy { LogisticDataRepository() }

}
