package io.voodoo.adn.sdk.internal.core.shared.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the link with an ACTION_VIEW intent, which the browser or the store app answers. Answers
 * false when nothing can open it.
 */
internal fun Context.tryStartCustomTabs(uri: Uri): Boolean = runCatching {
    val intent = Intent(Intent.ACTION_VIEW, uri)
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}.isSuccess
