package com.misaren.cleaner.ui

import g.b.b.f_2

/**
 * Every invocation builds a fresh f_2; no instance is cached or shared.
 */
object ResultInfoFactory : () -> f_2 {
    override fun invoke(): f_2 = f_2()
}
