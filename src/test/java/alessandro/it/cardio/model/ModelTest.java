package alessandro.it.cardio.model;

import static org.junit.Assert.assertEquals;

import alessandro.it.cardio.R;
import alessandro.it.cardio.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Checks that Model gives the same risks in either cholesterol unit, and where the colour bands of
 * Utils.riskToColor begin.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    /**
     * Runs all six risk calculations with the other inputs fixed, varying only the two cholesterol
     * values and their unit flag.
     */
    private static double[] risks(float total, float hdl, int unit) {
        Model model = new Model();
        model.setData(60, 0, 1, 1, 1, 150, total, hdl, unit);
        return new double[]{model.calculateCHD(), model.calculateMI(), model.calculateStroke(),
                model.calculateCVD(), model.calculateCHDdeath(), model.calculateCVDdeath()};
    }

    @Test
    public void milligramsGiveTheSameRisksAsMillimoles() {
        double[] mmol = risks(6.2f, 1.1f, 0);
        // The same concentrations scaled by 38.67 with unit 1 must give the risks that unit 0
        // gives for the plain values, within 1e-4.
        double[] mg = risks(6.2f * 38.67f, 1.1f * 38.67f, 1);
        for (int i = 0; i < mmol.length; i++) {
            assertEquals(mmol[i], mg[i], 1e-4);
        }
    }

    @Test
    public void colourBandsStartAtTenAndTwentyPercent() {
        // Each band starts exactly at its bound: 0.1 is already orange and 0.2 already red.
        assertEquals(R.color.green, Utils.riskToColor(0.0999));
        assertEquals(R.color.orange, Utils.riskToColor(0.1));
        assertEquals(R.color.orange, Utils.riskToColor(0.1999));
        assertEquals(R.color.red, Utils.riskToColor(0.2));
    }
}
