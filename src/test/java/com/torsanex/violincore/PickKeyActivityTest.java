/*
 * Starts PickKeyActivity with a key extra and checks three things. The spinner lists every Scale
 * in declaration order and preselects the given key. Select finishes with RESULT_OK and the chosen
 * scale name. Cancel finishes with RESULT_CANCELED.
 */
package com.torsanex.violincore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lite app's purchase check keeps the picker out of reach, so these start it as the full app would. */
@RunWith(RobolectricTestRunner.class)
public class PickKeyActivityTest
{
	@Test
	public void listsTheScalesAndSelectReturnsTheGivenKey()
	{
		// The key is upper-cased so the test shows that matching it to a scale ignores letter
		// case.
		PickKeyActivity activity = pick(Scale.G_MAJOR.getScaleName().toUpperCase());
		Spinner spinner = (Spinner) activity.findViewById(R.id.key_spinner_select);
		assertEquals(Scale.values().length, spinner.getCount());
		for (Scale scale : Scale.values())
		{
			// Item index equals the enum ordinal, so the spinner's order must follow
			// Scale.values().
			assertEquals(scale.getScaleName(), spinner.getItemAtPosition(scale.ordinal()));
		}
		assertEquals(Scale.G_MAJOR.ordinal(), spinner.getSelectedItemPosition());
		
		activity.findViewById(R.id.btn_select).performClick();
		assertTrue(activity.isFinishing());
		// shadowOf reads back the result code and intent that the activity set before finishing.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(Scale.G_MAJOR.getScaleName(), shadowOf(activity).getResultIntent().getStringExtra(PickKeyActivity.KEY_SCALE_NAME));
	}
	
	@Test
	public void unknownKeyLeavesAllNotesAndCancelReturnsCanceled()
	{
		// No scale has this name, so the picker falls back to selecting ALL_NOTES.
		PickKeyActivity activity = pick("H Major");
		Spinner spinner = (Spinner) activity.findViewById(R.id.key_spinner_select);
		assertEquals(Scale.ALL_NOTES.getScaleName(), spinner.getSelectedItem());
		
		activity.findViewById(R.id.btn_cancel).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
	
	/** Starts the picker with the "key" extra as ViolinNotesActivity sends it. */
	private PickKeyActivity pick(String key)
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickKeyActivity.class).putExtra("key", key);
		// setup() runs create, start and resume, so the views exist before the tests look them up.
		return Robolectric.buildActivity(PickKeyActivity.class, intent).setup().get();
	}
}
