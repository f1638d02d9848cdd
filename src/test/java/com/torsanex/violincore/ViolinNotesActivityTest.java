package com.torsanex.violincore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// Tall enough that the neck's note rectangles don't overlap, so a rectangle's centre hits just its note.
@Config(qualifiers = "w240dp-h900dp")
public class ViolinNotesActivityTest
{
	private ViolinNotesActivity _activity;
	private ViolinView _violinView;
	private StaffView _staffView;
	private TextView _noteText;
	private List<MediaPlayer> _players = new ArrayList<MediaPlayer>();
	private int _violinLeft, _singleWidth, _noteTop, _singleHeight, _noteSize;
	
	@Before
	public void setUp() throws Exception
	{
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> _players.add(player));
		_activity = (ViolinNotesActivity) LaunchApp.launch();
		_violinView = (ViolinView) _activity.findViewById(R.id.violinView);
		_staffView = (StaffView) _activity.findViewById(R.id.staffView);
		_noteText = (TextView) _activity.findViewById(R.id.staffNote);
		
		// ViolinView.onLayout's geometry, to aim a touch at the centre of a string's position
		int violinWidth = (int) (_violinView.getWidth() * .745f);
		_singleWidth = violinWidth / 4;
		_violinLeft = _violinView.getWidth() - violinWidth + _singleWidth / 3;
		_noteTop = (int) (_violinView.getHeight() * .17f);
		_singleHeight = (int) ((_violinView.getHeight() - _noteTop) / 7.4);
		_noteSize = (int) (_singleWidth * 1.3f);
	}
	
	@Test
	public void launcherShowsTheLiteScreenWithCMajor()
	{
		NotesApplication app = (NotesApplication) _activity.getApplication();
		assertTrue(app.isLiteVersion());
		assertNotNull(_activity.findViewById(R.id.violin_core_view));
		assertEquals("", _noteText.getText().toString());
		assertTrue(LaunchApp.render(_violinView).sameAs(neck(Scale.C_MAJOR)));
	}
	
	@Test
	public void pressNamesDrawsAndPlaysTheNoteAndReleaseStopsIt()
	{
		touch(MotionEvent.ACTION_DOWN, 0, 5);
		assertEquals("C", _noteText.getText().toString());
		assertTrue(LaunchApp.render(_staffView).sameAs(staff(new StaffView(_activity), entry("c", 0, 5), 0, 0)));
		MediaPlayer player = _players.get(0);
		assertEquals("c4", sample(player));
		assertTrue(player.isLooping());
		assertTrue(player.isPlaying());
		touch(MotionEvent.ACTION_UP, 0, 5);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		
		// A flat is named as spelled and played from its sharp's sample
		pickKey(Scale.F_MAJOR);
		touch(MotionEvent.ACTION_DOWN, 1, 8);
		assertEquals("Bb", _noteText.getText().toString());
		assertEquals("asharp4", sample(_players.get(1)));
		touch(MotionEvent.ACTION_UP, 1, 8);
		
		// A touch on no note presses nothing, and its release does no harm
		touchAt(MotionEvent.ACTION_DOWN, 1, 1);
		touchAt(MotionEvent.ACTION_UP, 1, 1);
		assertEquals("Bb", _noteText.getText().toString());
		assertEquals(2, _players.size());
	}
	
	@Test
	public void dragScrollsTheNeckUpOnlyAndNotPastTheThirdPositionBand()
	{
		// Down past the start, then up past the third-position band: neither moves the neck
		drag(_singleHeight);
		drag(-(_noteTop + 5 * _singleHeight));
		tap(0, 5);
		assertEquals("C", _noteText.getText().toString());
		
		drag(-_singleHeight);
		tap(0, 5);
		assertEquals("C#", _noteText.getText().toString());
	}
	
	@Test
	public void keyButtonOfTheLiteAppShowsTheBuyMessageAndStartsNoPicker()
	{
		_activity.findViewById(R.id.btn_select_key).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Buy the full version"));
		assertNull(shadowOf(_activity).getNextStartedActivity());
	}
	
	@Test
	public void homeButtonFinishesTheScreen()
	{
		_activity.findViewById(R.id.btn_home).performClick();
		assertTrue(_activity.isFinishing());
	}
	
	@Test
	public void pickedKeySetsNeckAndSignatureAndClearsTheNote()
	{
		// Key signature of each Scale, in Scale's order
		int[] sharps = { 0, 0, 1, 2, 3, 0, 0, 0, 0, 0 };
		int[] flats = { 0, 0, 0, 0, 0, 1, 2, 3, 0, 0 };
		// Drawn alongside the screen's staff, as StaffView's paint keeps a flat's stroke width for the next draw
		StaffView expected = new StaffView(_activity);
		for (Scale scale : Scale.values())
		{
			tap(0, 5);
			pickKey(scale);
			assertEquals("", _noteText.getText().toString());
			assertTrue(scale.name(), LaunchApp.render(_violinView).sameAs(neck(scale)));
			assertTrue(scale.name(), LaunchApp.render(_staffView).sameAs(staff(expected, null, sharps[scale.ordinal()], flats[scale.ordinal()])));
		}
		
		// A cancelled pick clears the note too and keeps the key
		pickKey(Scale.Eb_MAJOR);
		tap(0, 5);
		pickKey(null);
		assertEquals("", _noteText.getText().toString());
		assertTrue(LaunchApp.render(_violinView).sameAs(neck(Scale.Eb_MAJOR)));
		assertTrue(LaunchApp.render(_staffView).sameAs(staff(expected, null, 0, 3)));
	}
	
	/** Hands the activity the picker's answer: the key, or a cancel where it is null. */
	private void pickKey(Scale scale)
	{
		if (scale == null)
		{
			_activity.onActivityResult(ViolinNotesActivity.REQUEST_CODE_KEY, Activity.RESULT_CANCELED, null);
			return;
		}
		Intent data = new Intent().putExtra(PickKeyActivity.KEY_SCALE_NAME, scale.getScaleName());
		_activity.onActivityResult(ViolinNotesActivity.REQUEST_CODE_KEY, Activity.RESULT_OK, data);
	}
	
	private void touch(int action, int string, int position)
	{
		touchAt(action, _violinLeft + _singleWidth * string, centreY(position));
	}
	
	/** The height of a position's centre, for positions from 1 on. */
	private float centreY(int position)
	{
		return _noteTop + _singleHeight * (position - 1) + _noteSize / 2;
	}
	
	private void touchAt(int action, float x, float y)
	{
		_violinView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}
	
	private void tap(int string, int position)
	{
		touch(MotionEvent.ACTION_DOWN, string, position);
		touch(MotionEvent.ACTION_UP, string, position);
	}
	
	/** Drags a finger from the G string's 5th position by dy. */
	private void drag(int dy)
	{
		touch(MotionEvent.ACTION_DOWN, 0, 5);
		float x = _violinLeft, y = centreY(5) + dy;
		touchAt(MotionEvent.ACTION_MOVE, x, y);
		touchAt(MotionEvent.ACTION_UP, x, y);
	}
	
	private String sample(MediaPlayer player)
	{
		return _activity.getResources().getResourceEntryName(shadowOf(player).getSourceResId());
	}
	
	private NotePosition entry(String note, int string, int position)
	{
		for (NotePosition entry : NotesApplication.getApplication().getNotePositions())
		{
			if (entry.getNote().equals(note) && entry.getString() == string && entry.getStringPosition() == position)
			{
				return entry;
			}
		}
		return null;
	}
	
	/** The neck as a fresh ViolinView of the same size draws the key. */
	private Bitmap neck(Scale scale)
	{
		ViolinView neck = new ViolinView(_activity);
		neck.layout(0, 0, _violinView.getWidth(), _violinView.getHeight());
		neck.setNotePositions(NotesApplication.getApplication().getNotePositionsForKey(scale));
		return LaunchApp.render(neck);
	}
	
	/** What the given StaffView, at the screen staff's size, draws with the note and signature. */
	private Bitmap staff(StaffView staff, NotePosition note, int sharps, int flats)
	{
		staff.layout(0, 0, _staffView.getWidth(), _staffView.getHeight());
		staff.setNotePosition(note);
		staff.clearSharpsFlats();
		staff.setSharps(sharps);
		staff.setFlats(flats);
		return LaunchApp.render(staff);
	}
}
