/*
 * Declares a push receiver that adds nothing to MeizuPushReceiver and inherits all of its
 * behavior.
 */
package com.misaren.cleaner.receiver;

import org.android.agoo.mezu.MeizuPushReceiver;

public final class MeizuTestReceiver extends MeizuPushReceiver {
}
