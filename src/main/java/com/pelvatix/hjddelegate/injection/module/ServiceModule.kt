package com.pelvatix.hjddelegate.injection.module

import dagger.Module

/**
 * Module of the app shell's presenters; they are built by their components.
 */
@Module
class ServiceModule
