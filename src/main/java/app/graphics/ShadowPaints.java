/*
 * Holds the paints, path and derived colours used to draw a soft shadow from a single base colour.
 * Static colour and stop arrays are shared by every instance, with three shadow stops and four
 * outline stops whose first two positions coincide at zero.
 */
package app.graphics;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPaints {
    public static final int[] shadowColors = new int[3];
    public static final float[] shadowStops = {0.0f, 0.5f, 1.0f};
    public static final int[] outlineColors = new int[4];
    public static final float[] outlineStops = {0.0f, 0.0f, 0.5f, 1.0f};
    public final Paint blurPaint;
    public final Paint copiedBlurPaint;
    public final Paint fillPaint;
    public final Path path;
    public final Paint strokePaint;
    public int ambientColor;
    public int spotColor;
    public int baseShadowColor;
    public ShadowPaints() {
        this.path = new Path();
        this.strokePaint = new Paint();
        this.fillPaint = new Paint();
        // This call must follow the creation of fillPaint because setBaseColor writes fillPaint's
        // colour, and calling it earlier would dereference a null paint.
        setBaseColor(Color.BLACK);
        this.strokePaint.setColor(Color.TRANSPARENT);
        this.blurPaint = new Paint(Paint.DITHER_FLAG);
        this.blurPaint.setStyle(Paint.Style.FILL);
        // The copy takes the dither flag and FILL style set just above, so those two steps must
        // stay ahead of it.
        this.copiedBlurPaint = new Paint(this.blurPaint);
    }
    public final void setBaseColor(int color) {
        // Alphas are out of 255: 68 for ambient, 20 for spot and 0 for the base, so black gives
        // 0x44000000, 0x14000000 and 0x00000000.
        this.ambientColor = ColorUtils.setAlphaComponent(color, 68);
        this.spotColor = ColorUtils.setAlphaComponent(color, 20);
        this.baseShadowColor = ColorUtils.setAlphaComponent(color, 0);
        this.fillPaint.setColor(this.ambientColor);
    }
}
