/*
 * Animation evaluator that blends two packed ARGB integers by fraction, with one shared instance.
 */
package unnamed;

import android.animation.TypeEvaluator;

public final class ColorEvaluator implements TypeEvaluator {
    static final ColorEvaluator INSTANCE = new ColorEvaluator();
    private static final double GAMMA = 2.2;
    /**
     * Equals 1 / 2.2, the exponent that re-encodes a linear value.
     */
    private static final double INVERSE_GAMMA = 0.45454545454545453;

    // Interpolates the color channels in linear space, the alpha channel directly.
    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        int color = ((Integer) startValue).intValue();
        // The unsigned shift keeps alpha in 0..255 even when the top bit is set.
        float startAlpha = ((float) (color >>> 24)) / 255.0f;
        float startRed = ((float) Math.pow(((double) (((float) ((color >> 16) & 255)) / 255.0f)) , GAMMA));
        float startGreen = ((float) Math.pow(((double) (((float) ((color >> 8) & 255)) / 255.0f)) , GAMMA));
        float startBlue = ((float) Math.pow(((double) (((float) (color & 255)) / 255.0f)) , GAMMA));
        color = ((Integer) endValue).intValue();
        float endRed = (float) Math.pow((((float) ((color >> 16) & 255)) / 255.0f), GAMMA);
        float endGreen = (float) Math.pow((((float) ((color >> 8) & 255)) / 255.0f), GAMMA);
        float endBlue = (float) Math.pow((((float) (color & 255)) / 255.0f), GAMMA);
        // Example: red going from 0 to 255 at fraction 0.5 mixes to linear 0.5, and 0.5^(1/2.2) ≈
        // 0.73 gives about 186, rather than the 128 a plain byte average would give.
        float red = (float) Math.pow((endRed - startRed) * fraction + startRed, INVERSE_GAMMA) * 255.0f;
        float green = (float) Math.pow((endGreen - startGreen) * fraction + startGreen, INVERSE_GAMMA) * 255.0f;
        float blue = (float) Math.pow((fraction * (endBlue - startBlue)) + startBlue, INVERSE_GAMMA) * 255.0f;
        // Channels are rounded and repacked as alpha<<24 | red<<16 | green<<8 | blue; color now
        // holds the end value, so alpha moves from startAlpha to the end alpha.
        return (Math.round(((((((float) (color >>> 24)) / 255.0f) - startAlpha) * fraction) + startAlpha) * 255.0f) << 24) | ((Math.round(red) << 16) | (Math.round(green) << 8) | Math.round(blue));
    }
}
