/*
 * Renders a TunerView after updateDisplay and samples pixels across the strings. A difference of
 * 0.1 on a string tints it green. At 0.15 the string stays neutral and a red bar is drawn beside
 * it. Neighbouring strings stay dark in both cases.
 */
package com.torsanex.violincore;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TunerViewTest
{
	@Test
	public void tintsTheTunedStringGreenElseMarksTheDifferenceInRed()
	{
		// 500 px wide: strings at x 110, 200, 290 and 380, 10 px each; a diff of 1 is 72 px.
		TunerView tuner = new TunerView(RuntimeEnvironment.getApplication());
		// Laying out by hand gives the view the size that rendering needs, with no parent.
		tuner.layout(0, 0, 500, 100);
		
		tuner.updateDisplay(1, 0.1f);
		Bitmap inTune = LaunchApp.render(tuner);
		int tinted = inTune.getPixel(205, 50);
		assertTrue(Color.green(tinted) > Color.red(tinted) + 100);
		assertTrue(Color.red(inTune.getPixel(115, 50)) < 128);
		
		tuner.updateDisplay(1, 0.15f);
		Bitmap offTune = LaunchApp.render(tuner);
		int string = offTune.getPixel(205, 50);
		// Equal red and green mean the string is drawn untinted once it is off tune.
		assertTrue(Color.red(string) > 200 && Color.green(string) == Color.red(string));
		int bar = offTune.getPixel(212, 50);
		// x 212 lies just past the string's right edge at 210, inside the difference bar.
		assertTrue(Color.red(bar) > 200 && Color.green(bar) < 50);
		assertTrue(Color.red(offTune.getPixel(295, 50)) < 128);
	}
}
