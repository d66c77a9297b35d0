/*
 * Singleton function object that returns a new Gson instance on each call.
 */
package com.misaren.cleaner.ui

import com.google.gson.Gson

object ResultInfoFactory : () -> Gson {
    override fun invoke(): Gson = Gson()
}
