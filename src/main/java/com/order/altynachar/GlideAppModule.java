/*
 * Registers an app-level Glide module with default settings so Glide's annotation processor
 * generates its API.
 */
package com.order.altynachar;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class GlideAppModule extends AppGlideModule {
}
