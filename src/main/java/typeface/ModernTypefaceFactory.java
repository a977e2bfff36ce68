package typeface;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;
import androidx.core.graphics.TypefaceCompatApi29Impl;

import appcompat.FontCompatImpl;

/** From API 29: androidx's font family builder. */
public final class ModernTypefaceFactory extends FontCompatImpl {
    @Override
    public Typeface createFromResourceEntry(Context context, FontFamilyFilesResourceEntry entry, Resources resources, int style) {
        // Replaces the closest-file pick of FontCompatImpl with androidx's family builder over all
        // the entry's files.
        return new TypefaceCompatApi29Impl().createFromFontFamilyFilesResourceEntry(context, entry, resources, style);
    }
}
