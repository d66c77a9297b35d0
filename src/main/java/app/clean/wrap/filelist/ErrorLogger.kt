/*
 * Logs each error passed to it through Logger under one fixed tag.
 */
package app.clean.wrap.filelist

import app.common.Logger
import io.reactivex.functions.Consumer

object ErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Logger.log("CleanBigFileViewModel", 6, t)
    }
}
