/*
 * Dagger generates this component, which supplies the AccountRepository instance through
 * accountRepository().
 */
package com.cyvirex.blink.dal.di

import com.cyvirex.blink.dal.repositories.AccountRepository
import dagger.Component
import javax.inject.Singleton

@Component
@Singleton
interface ApplicationGraph {
    fun accountRepository() : AccountRepository
}
