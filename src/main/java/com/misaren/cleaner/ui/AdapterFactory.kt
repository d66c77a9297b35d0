package com.misaren.cleaner.ui

import g.b.b.f_2

internal object AdapterFactory : () -> f_2 {
    override fun invoke() = f_2()
}
