/*
 * Function object that constructs a new f_2 instance on every invocation.
 */
package com.misaren.cleaner.releasespace

import g.b.b.f_2

internal object HelperFactory : () -> f_2 {
    override fun invoke(): f_2 {
        return f_2()
    }

}
