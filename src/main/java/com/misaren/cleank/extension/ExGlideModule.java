/*
 * Extends AppGlideModule without overriding anything, so Glide's default options and registry
 * apply.
 */
package com.misaren.cleank.extension;

import com.bumptech.glide.module.AppGlideModule;

public class ExGlideModule extends AppGlideModule {
}
