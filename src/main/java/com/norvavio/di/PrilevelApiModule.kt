/*
 * Bundles the data and use-case Koin modules so they can be included as one.
 */
package com.norvavio.di

import com.norvavio.data.di.dataModule
import com.norvavio.domain.di.useCaseModule
import org.koin.dsl.module

val prilevelApiModule = module {
    includes(dataModule, useCaseModule)
}
