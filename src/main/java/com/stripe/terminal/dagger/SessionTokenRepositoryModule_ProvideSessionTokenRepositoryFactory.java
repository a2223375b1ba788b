/*
 * A Dagger factory that gets a SessionTokenRepository from a SessionTokenRepositoryModule instance
 * passed in at construction, not from a shared singleton. get() delegates to that module on every
 * call and rejects a null result.
 */
package com.stripe.terminal.dagger;

import com.stripe.jvmcore.terminal.tokenrepositories.SessionTokenRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionTokenRepositoryModule_ProvideSessionTokenRepositoryFactory implements Factory<SessionTokenRepository> {
    private final SessionTokenRepositoryModule module;

    public SessionTokenRepositoryModule_ProvideSessionTokenRepositoryFactory(SessionTokenRepositoryModule module) {
        this.module = module;
    }

    @Override
    public SessionTokenRepository get() {
        return provideSessionTokenRepository(this.module);
    }

    public static SessionTokenRepositoryModule_ProvideSessionTokenRepositoryFactory create(SessionTokenRepositoryModule module) {
        return new SessionTokenRepositoryModule_ProvideSessionTokenRepositoryFactory(module);
    }

    /**
     * The module's provide method runs on each call, so reuse of the repository depends on that
     * method; a null return throws NullPointerException.
     */
    public static SessionTokenRepository provideSessionTokenRepository(SessionTokenRepositoryModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideSessionTokenRepository());
    }
}
