/*
 * Checks the note table from NotesApplication. A key keeps only the positions whose spelling it
 * names, and a flat sounds as the sharp at its spot. Each note's staff line or space follows from
 * its letter and octave.
 */
package com.torsanex.violincore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotesApplicationTest
{
	/**
	 * The cast holds only while the manifest's application class is NotesApplication; otherwise
	 * every test fails here.
	 */
	private NotesApplication _app = (NotesApplication) RuntimeEnvironment.getApplication();
	
	@Test
	public void keysPickPositionsByExactSpelling()
	{
		List<String> fMajor = new ArrayList<String>();
		for (NotePosition note : _app.getNotePositionsForKey(Scale.F_MAJOR))
		{
			fMajor.add(note.getNote());
		}
		// The same pitch is spelled differently by key: F major uses the flat spelling and drops
		// the sharp one.
		assertTrue(fMajor.contains("bb"));
		assertFalse(fMajor.contains("a#"));
		
		int flats = 0;
		for (NotePosition note : _app.getNotePositions())
		{
			flats += isFlat(note) ? 1 : 0;
		}
		List<NotePosition> allNotes = _app.getNotePositionsForKey(Scale.ALL_NOTES);
		// The count, together with the no-flat check below, shows that ALL_NOTES keeps the sharp
		// and natural spellings and leaves out every flat.
		assertEquals(_app.getNotePositions().size() - flats, allNotes.size());
		for (NotePosition note : allNotes)
		{
			assertFalse(note.getNote(), isFlat(note));
		}
	}
	
	@Test
	public void flatsSoundAsTheSharpAtTheirSpotAndOthersAsThemselves()
	{
		for (NotePosition note : _app.getNotePositions())
		{
			NotePosition sound = _app.getSharpNoteEquivalent(note);
			if (!isFlat(note))
			{
				assertSame(note, sound);
				continue;
			}
			for (NotePosition sharp : _app.getNotePositions())
			{
				// Same string and same position means the same pitch; the sharp-spelled entry
				// there is the one whose sound a flat must borrow.
				if (sharp.getString() == note.getString() && sharp.getStringPosition() == note.getStringPosition() && sharp.getNote().endsWith("#"))
				{
					assertEquals(sharp.getNote() + sharp.getOctave(), sound.getNote() + sound.getOctave());
				}
			}
		}
	}
	
	@Test
	public void eachNoteStandsOnItsLettersLineOrSpace()
	{
		// Steps from C4 (line 0): D4 is space 0, E4 line 1, B3 space -1, and so on.
		for (NotePosition note : _app.getNotePositions())
		{
			// Example: A3 gives (3-4)*7+5 = -2, which is even, so it is a LINE, and floorDiv(-2,2)
			// = -1. floorDiv keeps negative odd steps right: plain -1/2 would give 0, not -1.
			int step = (note.getOctave() - 4) * 7 + "cdefgab".indexOf(note.getNote().charAt(0));
			String where = note.getNote() + note.getOctave() + " on string " + note.getString();
			assertEquals(where, step % 2 == 0 ? NotePosition.LINE_OR_SPACE.LINE : NotePosition.LINE_OR_SPACE.SPACE, note.getLineOrSpace());
			assertEquals(where, Math.floorDiv(step, 2), note.getLineOrSpaceNumber());
		}
	}
	
	private static boolean isFlat(NotePosition note)
	{
		// A plain "b" has length 1, so B natural is not counted as a flat.
		return note.getNote().length() == 2 && note.getNote().charAt(1) == 'b';
	}
}
