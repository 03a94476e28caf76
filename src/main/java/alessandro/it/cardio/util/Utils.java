package alessandro.it.cardio.util;

import alessandro.it.cardio.R;

public class Utils {

    // Converts a value from mg to mmol using a fixed conversion divisor.
    public static float mg2mml(float mgValue) {
        return (float) (mgValue / 18.66976);
    }

    /**
     * Returns a color resource ID. A risk of 0.1 gives orange; 0.2 or NaN gives red.
     */
    public static int riskToColor(double risk) {
        if (risk < 0.1) {
            return R.color.green;
        }

        if (risk >= 0.1 && risk < 0.2) {
            return R.color.orange;
        }

        return R.color.red;
    }
}
