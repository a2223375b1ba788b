/*
 * A Dagger factory for SessionTokenInterceptor. get() resolves a BackgroundReaderActivator, a
 * SessionTokenRepository and a LoggerFactory from their providers and hands them to
 * TerminalSessionModule.INSTANCE.provideSessionTokenInterceptor. Unlike the background activator
 * factory, it resolves all three eagerly, so the activator is built before the interceptor exists.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.dagger;

import com.stripe.jvmcore.logging.terminal.log.LoggerFactory;
import com.stripe.jvmcore.terminal.tokenrepositories.SessionTokenRepository;
import com.stripe.stripeterminal.internal.common.terminalsession.SessionTokenInterceptor;
import com.stripe.stripeterminal.internal.common.terminalsession.activate.BackgroundReaderActivator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TerminalSessionModule_ProvideSessionTokenInterceptorFactory implements Factory<SessionTokenInterceptor> {
    /**
     * This is typed as the BackgroundReaderActivator interface, so whichever binding the graph
     * supplies for it is what the interceptor receives.
     */
    private final Provider<BackgroundReaderActivator> backgroundReaderActivatorProvider;

    private final Provider<SessionTokenRepository> sessionTokenRepositoryProvider;

    private final Provider<LoggerFactory> loggerFactoryProvider;

    public TerminalSessionModule_ProvideSessionTokenInterceptorFactory(Provider<BackgroundReaderActivator> backgroundReaderActivatorProvider, Provider<SessionTokenRepository> sessionTokenRepositoryProvider, Provider<LoggerFactory> loggerFactoryProvider) {
        this.backgroundReaderActivatorProvider = backgroundReaderActivatorProvider;
        this.sessionTokenRepositoryProvider = sessionTokenRepositoryProvider;
        this.loggerFactoryProvider = loggerFactoryProvider;
    }

    @Override
    public SessionTokenInterceptor get() {
        // The providers are queried on every call, so this factory adds no caching of its own; any
        // reuse comes from the providers' scopes.
        return provideSessionTokenInterceptor(this.backgroundReaderActivatorProvider.get(), this.sessionTokenRepositoryProvider.get(), this.loggerFactoryProvider.get());
    }

    public static TerminalSessionModule_ProvideSessionTokenInterceptorFactory create(Provider<BackgroundReaderActivator> backgroundReaderActivatorProvider, Provider<SessionTokenRepository> sessionTokenRepositoryProvider, Provider<LoggerFactory> loggerFactoryProvider) {
        return new TerminalSessionModule_ProvideSessionTokenInterceptorFactory(backgroundReaderActivatorProvider, sessionTokenRepositoryProvider, loggerFactoryProvider);
    }

    /**
     * The result is checked for null so that a module returning null fails here with
     * NullPointerException rather than later inside the interceptor.
     */
    public static SessionTokenInterceptor provideSessionTokenInterceptor(BackgroundReaderActivator backgroundReaderActivator, SessionTokenRepository sessionTokenRepository, LoggerFactory loggerFactory) {
        return Preconditions.checkNotNullFromProvides(TerminalSessionModule.INSTANCE.provideSessionTokenInterceptor(backgroundReaderActivator, sessionTokenRepository, loggerFactory));
    }
}
