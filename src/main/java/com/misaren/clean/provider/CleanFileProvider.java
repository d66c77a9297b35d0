/*
 * Subclasses FileProvider unchanged, so all content-URI file sharing behaviour is inherited.
 */
package com.misaren.clean.provider;

import androidx.core.content.FileProvider;

public final class CleanFileProvider extends FileProvider {
}
