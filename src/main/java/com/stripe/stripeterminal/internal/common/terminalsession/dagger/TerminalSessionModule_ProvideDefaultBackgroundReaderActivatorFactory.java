/*
 * A Dagger factory that builds a DefaultBackgroundReaderActivator. On each get() it pulls a
 * TerminalStatusManager, a SessionTokenRepository and a LoggerFactory from their providers. It
 * then delegates to TerminalSessionModule.INSTANCE. The TerminalSessionReaderActivator is passed
 * as a DoubleCheck.lazy wrapper, so it is not created until the activator first asks for it, and
 * then at most once per wrapper. The static create and provide methods let generated components
 * build the factory or call the module directly.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.dagger;

import com.stripe.jvmcore.logging.terminal.log.LoggerFactory;
import com.stripe.jvmcore.terminal.tokenrepositories.SessionTokenRepository;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager;
import com.stripe.stripeterminal.internal.common.terminalsession.activate.DefaultBackgroundReaderActivator;
import com.stripe.stripeterminal.internal.common.terminalsession.activate.TerminalSessionReaderActivator;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TerminalSessionModule_ProvideDefaultBackgroundReaderActivatorFactory implements Factory<DefaultBackgroundReaderActivator> {
    private final Provider<TerminalStatusManager> terminalStatusManagerProvider;

    private final Provider<SessionTokenRepository> sessionTokenRepositoryProvider;

    /**
     * This dependency is kept as a Provider and is not resolved in get(), so that it can be
     * deferred through the lazy wrapper.
     */
    private final Provider<TerminalSessionReaderActivator> terminalSessionReaderActivatorProvider;

    private final Provider<LoggerFactory> loggerFactoryProvider;

    public TerminalSessionModule_ProvideDefaultBackgroundReaderActivatorFactory(Provider<TerminalStatusManager> terminalStatusManagerProvider, Provider<SessionTokenRepository> sessionTokenRepositoryProvider, Provider<TerminalSessionReaderActivator> terminalSessionReaderActivatorProvider, Provider<LoggerFactory> loggerFactoryProvider) {
        this.terminalStatusManagerProvider = terminalStatusManagerProvider;
        this.sessionTokenRepositoryProvider = sessionTokenRepositoryProvider;
        this.terminalSessionReaderActivatorProvider = terminalSessionReaderActivatorProvider;
        this.loggerFactoryProvider = loggerFactoryProvider;
    }

    @Override
    public DefaultBackgroundReaderActivator get() {
        // The three eager dependencies are requested anew on every call, and each call gets a
        // fresh lazy wrapper; whether instances are shared between calls depends on the scoping of
        // the providers.
        return provideDefaultBackgroundReaderActivator(this.terminalStatusManagerProvider.get(), this.sessionTokenRepositoryProvider.get(), DoubleCheck.lazy(this.terminalSessionReaderActivatorProvider), this.loggerFactoryProvider.get());
    }

    public static TerminalSessionModule_ProvideDefaultBackgroundReaderActivatorFactory create(Provider<TerminalStatusManager> terminalStatusManagerProvider, Provider<SessionTokenRepository> sessionTokenRepositoryProvider, Provider<TerminalSessionReaderActivator> terminalSessionReaderActivatorProvider, Provider<LoggerFactory> loggerFactoryProvider) {
        return new TerminalSessionModule_ProvideDefaultBackgroundReaderActivatorFactory(terminalStatusManagerProvider, sessionTokenRepositoryProvider, terminalSessionReaderActivatorProvider, loggerFactoryProvider);
    }

    /**
     * Callers that already hold resolved dependencies can use this to bypass the providers;
     * checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
     * never reaches the graph.
     */
    public static DefaultBackgroundReaderActivator provideDefaultBackgroundReaderActivator(TerminalStatusManager terminalStatusManager, SessionTokenRepository sessionTokenRepository, Lazy<TerminalSessionReaderActivator> terminalSessionReaderActivator, LoggerFactory loggerFactory) {
        return Preconditions.checkNotNullFromProvides(TerminalSessionModule.INSTANCE.provideDefaultBackgroundReaderActivator(terminalStatusManager, sessionTokenRepository, terminalSessionReaderActivator, loggerFactory));
    }
}
