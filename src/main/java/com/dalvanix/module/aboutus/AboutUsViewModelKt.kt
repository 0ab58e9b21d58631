/*
 * Holds one lazily created AboutUsViewModel that every caller shares.
 */
@file:JvmName("AboutUsViewModelKt")

package com.dalvanix.module.aboutus

import app.about.AboutUsViewModel

val aboutUsViewModelImpl: AboutUsViewModel by lazy { AboutUsViewModel() }
