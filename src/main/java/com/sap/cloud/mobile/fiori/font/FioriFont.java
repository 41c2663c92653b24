package com.sap.cloud.mobile.fiori.font;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/** The typefaces of the design system, loaded from the font resources. */
public final class FioriFont {
    public enum TypefaceName {
        F72_REGULAR(R.font.f72_regular), F72_BOLD(R.font.f72_bold), F72_ITALIC(R.font.f72_italic),
        F72_BOLD_ITALIC(R.font.f72_bold_italic), F72_BLACK(R.font.f72_black), F72_CONDENSED(R.font.f72_condensed),
        F72_CONDENSED_BOLD(R.font.f72_condensed_bold);

        final int resId;

        TypefaceName(int resId) {
            this.resId = resId;
        }
    }

    private FioriFont() {
    }

    /** The typeface, or the default one when the font can't be loaded. */
    public static Typeface getFioriTypeface(Context context, TypefaceName name) {
        Typeface typeface = null;
        try {
            typeface = ResourcesCompat.getFont(context, name.resId);
        } catch (RuntimeException ignored) {
        }
        if (typeface != null) return typeface;
        return name == TypefaceName.F72_BOLD || name == TypefaceName.F72_BLACK || name == TypefaceName.F72_CONDENSED_BOLD
                ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
    }
}
