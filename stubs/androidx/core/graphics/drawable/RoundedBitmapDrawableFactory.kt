// Stand-in for androidx.core.graphics.drawable.RoundedBitmapDrawableFactory, making the RoundedBitmapDrawable stand-in.
package androidx.core.graphics.drawable

import android.content.res.Resources
import android.graphics.Bitmap

object RoundedBitmapDrawableFactory {
    /**
     * A null bitmap throws here, whereas androidx accepts it.
     */
    @JvmStatic
    fun create(res: Resources, bitmap: Bitmap): RoundedBitmapDrawable = RoundedBitmapDrawable(res, bitmap)
}
