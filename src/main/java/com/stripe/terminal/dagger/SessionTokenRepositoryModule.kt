package com.stripe.terminal.dagger

import com.stripe.jvmcore.terminal.tokenrepositories.SessionTokenRepository
import dagger.Module
import dagger.Provides

/** Provides the one token repository that every user of the session token shares. */
@Module
class SessionTokenRepositoryModule {
    private val sessionTokenRepository = SessionTokenRepository()

    @Provides
    fun provideSessionTokenRepository(): SessionTokenRepository = sessionTokenRepository
}
