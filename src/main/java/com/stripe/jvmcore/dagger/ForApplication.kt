package com.stripe.jvmcore.dagger

import javax.inject.Qualifier

/** Marks the application-wide Context binding. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ForApplication
