package unnamed;

import android.animation.TypeEvaluator;

public final class ColorEvaluator implements TypeEvaluator {
    static final ColorEvaluator INSTANCE = new ColorEvaluator();
    private static final double GAMMA = 2.2;
    private static final double INVERSE_GAMMA = 0.45454545454545453;

    // Interpolates the color channels in linear space, the alpha channel directly.
    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        int a = ((Integer) startValue).intValue();
        float f = ((float) (a >>> 24)) / 255.0f;
        float f2 = ((float) Math.pow(((double) (((float) ((a >> 16) & 255)) / 255.0f)) , GAMMA));
        float f3 = ((float) Math.pow(((double) (((float) ((a >> 8) & 255)) / 255.0f)) , GAMMA));
        float f4 = ((float) Math.pow(((double) (((float) (a & 255)) / 255.0f)) , GAMMA));
        a = ((Integer) endValue).intValue();
        float f5 = (float) Math.pow((((float) ((a >> 16) & 255)) / 255.0f), GAMMA);
        float f6 = (float) Math.pow((((float) ((a >> 8) & 255)) / 255.0f), GAMMA);
        float f7 = (float) Math.pow((((float) (a & 255)) / 255.0f), GAMMA);
        float a2 = (float) Math.pow((f5 - f2) * fraction + f2, INVERSE_GAMMA) * 255.0f;
        float a3 = (float) Math.pow((f6 - f3) * fraction + f3, INVERSE_GAMMA) * 255.0f;
        float a4 = (float) Math.pow((fraction * (f7 - f4)) + f4, INVERSE_GAMMA) * 255.0f;
        return (Math.round(((((((float) (a >>> 24)) / 255.0f) - f) * fraction) + f) * 255.0f) << 24) | ((Math.round(a2) << 16) | (Math.round(a3) << 8) | Math.round(a4));
    }
}
