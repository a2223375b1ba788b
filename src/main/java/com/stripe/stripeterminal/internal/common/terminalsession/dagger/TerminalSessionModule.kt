/*
 * A Dagger module that builds the background reader activator and the session-token interceptor
 * from their dependencies.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.dagger

import com.stripe.jvmcore.logging.terminal.log.LoggerFactory
import com.stripe.jvmcore.terminal.tokenrepositories.SessionTokenRepository
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.terminalsession.SessionTokenInterceptor
import com.stripe.stripeterminal.internal.common.terminalsession.activate.BackgroundReaderActivator
import com.stripe.stripeterminal.internal.common.terminalsession.activate.DefaultBackgroundReaderActivator
import com.stripe.stripeterminal.internal.common.terminalsession.activate.TerminalSessionReaderActivator
import dagger.Lazy
import dagger.Module
import dagger.Provides

@Module
internal object TerminalSessionModule {
    /**
     * This provider is unscoped, so Dagger calls it for each injection. The reader activator stays
     * behind Lazy and is built only on its first get().
     */
    @Provides
    fun provideDefaultBackgroundReaderActivator(
        terminalStatusManager: TerminalStatusManager,
        sessionTokenRepository: SessionTokenRepository,
        terminalSessionReaderActivator: Lazy<TerminalSessionReaderActivator>,
        loggerFactory: LoggerFactory,
    ): DefaultBackgroundReaderActivator =
        DefaultBackgroundReaderActivator(terminalStatusManager, sessionTokenRepository, terminalSessionReaderActivator, loggerFactory)

    /**
     * Takes the BackgroundReaderActivator interface, not the default class, so the interceptor
     * gets whatever implementation the graph binds to that type.
     */
    @Provides
    fun provideSessionTokenInterceptor(
        backgroundReaderActivator: BackgroundReaderActivator,
        sessionTokenRepository: SessionTokenRepository,
        loggerFactory: LoggerFactory,
    ): SessionTokenInterceptor = SessionTokenInterceptor(backgroundReaderActivator, sessionTokenRepository, loggerFactory)
}
