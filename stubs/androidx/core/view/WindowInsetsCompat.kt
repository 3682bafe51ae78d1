// Stand-in for androidx.core.view.WindowInsetsCompat: its inset types, delegating to the framework WindowInsets.Type (API 30 and later).
package androidx.core.view

import android.view.WindowInsets

class WindowInsetsCompat private constructor() {
    object Type {
        @JvmStatic
        fun systemBars(): Int = WindowInsets.Type.systemBars()
    }
}
