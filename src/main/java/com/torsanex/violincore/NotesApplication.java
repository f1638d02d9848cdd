/*
 * Builds two fixed tables when the application starts: violin note positions, and a map from each
 * Scale to the note names it contains. It serves both to the rest of the program through a static
 * handle to the running application. onCreate stores that handle and fills both tables.
 * getNotePositionsForKey filters the position table by a scale's names, and getSharpNoteEquivalent
 * walks the same table to turn a flat entry into the entry listed just before it. Both lookups
 * depend on the table order: first-argument groups 0 to 3, positions 0 to 12 within each, and a
 * sharp listed directly before its flat where both share a position.
 */
package com.torsanex.violincore;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class NotesApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		
		// Stored before the tables are built, so getApplication() returns this instance from here
		// on; before the platform calls onCreate it returns null.
		_sApplication = this;
		
		// Initialize notes 
		initNotes();
		// The two tables are filled independently of each other, but both must be complete before
		// any lookup runs.
		initMajorKeyToNoteArrays();
	}
	
	/** Returns current application. */
	static public NotesApplication getApplication()
	{
		return _sApplication;
	}
	
	/** Are we running lite version? */
	public boolean isLiteVersion()
	{
		// Matches "lite" anywhere in the package name, in any letter case.
		return getPackageName().toLowerCase().contains("lite");
	}
	
	/** Initialize the note positions on each of the four strings (positions 0-12) */
	private void initNotes()
	{
		// Each of the four groups covers positions 0 to 12 in 16 entries, because three positions
		// carry both a sharp and a flat. Within each such pair the LINE_OR_SPACE value differs,
		// and within a group the last argument never decreases.
		_notePositions.add(new NotePosition("g", 0, 0, 3, NotePosition.LINE_OR_SPACE.SPACE, -2));
		_notePositions.add(new NotePosition("g#", 0, 1, 3, NotePosition.LINE_OR_SPACE.SPACE, -2));
		_notePositions.add(new NotePosition("ab", 0, 1, 3, NotePosition.LINE_OR_SPACE.LINE, -1));
		_notePositions.add(new NotePosition("a", 0, 2, 3, NotePosition.LINE_OR_SPACE.LINE, -1));
		_notePositions.add(new NotePosition("a#", 0, 3, 3, NotePosition.LINE_OR_SPACE.LINE, -1));
		_notePositions.add(new NotePosition("bb", 0, 3, 3, NotePosition.LINE_OR_SPACE.SPACE, -1));
		_notePositions.add(new NotePosition("b", 0, 4, 3, NotePosition.LINE_OR_SPACE.SPACE, -1));
		_notePositions.add(new NotePosition("c", 0, 5, 4, NotePosition.LINE_OR_SPACE.LINE, 0));
		_notePositions.add(new NotePosition("c#", 0, 6, 4, NotePosition.LINE_OR_SPACE.LINE, 0));
		_notePositions.add(new NotePosition("d", 0, 7, 4, NotePosition.LINE_OR_SPACE.SPACE, 0));
		_notePositions.add(new NotePosition("d#", 0, 8, 4, NotePosition.LINE_OR_SPACE.SPACE, 0));
		_notePositions.add(new NotePosition("eb", 0, 8, 4, NotePosition.LINE_OR_SPACE.LINE, 1));
		_notePositions.add(new NotePosition("e", 0, 9, 4, NotePosition.LINE_OR_SPACE.LINE, 1));
		_notePositions.add(new NotePosition("f", 0, 10, 4, NotePosition.LINE_OR_SPACE.SPACE, 1));
		_notePositions.add(new NotePosition("f#", 0, 11, 4, NotePosition.LINE_OR_SPACE.SPACE, 1));
		_notePositions.add(new NotePosition("g", 0, 12, 4, NotePosition.LINE_OR_SPACE.LINE, 2));
		
		_notePositions.add(new NotePosition("d", 1, 0, 4, NotePosition.LINE_OR_SPACE.SPACE, 0));
		_notePositions.add(new NotePosition("d#", 1, 1, 4, NotePosition.LINE_OR_SPACE.SPACE, 0));
		_notePositions.add(new NotePosition("eb", 1, 1, 4, NotePosition.LINE_OR_SPACE.LINE, 1));
		_notePositions.add(new NotePosition("e", 1, 2, 4, NotePosition.LINE_OR_SPACE.LINE, 1));
		_notePositions.add(new NotePosition("f", 1, 3, 4, NotePosition.LINE_OR_SPACE.SPACE, 1));
		_notePositions.add(new NotePosition("f#", 1, 4, 4, NotePosition.LINE_OR_SPACE.SPACE, 1));
		_notePositions.add(new NotePosition("g", 1, 5, 4, NotePosition.LINE_OR_SPACE.LINE, 2));
		_notePositions.add(new NotePosition("g#", 1, 6, 4, NotePosition.LINE_OR_SPACE.LINE, 2));
		_notePositions.add(new NotePosition("ab", 1, 6, 4, NotePosition.LINE_OR_SPACE.SPACE, 2));
		_notePositions.add(new NotePosition("a", 1, 7, 4, NotePosition.LINE_OR_SPACE.SPACE, 2));
		_notePositions.add(new NotePosition("a#", 1, 8, 4, NotePosition.LINE_OR_SPACE.SPACE, 2));
		_notePositions.add(new NotePosition("bb", 1, 8, 4, NotePosition.LINE_OR_SPACE.LINE, 3));
		_notePositions.add(new NotePosition("b", 1, 9, 4, NotePosition.LINE_OR_SPACE.LINE, 3));
		_notePositions.add(new NotePosition("c", 1, 10, 5, NotePosition.LINE_OR_SPACE.SPACE, 3));
		_notePositions.add(new NotePosition("c#", 1, 11, 5, NotePosition.LINE_OR_SPACE.SPACE, 3));
		_notePositions.add(new NotePosition("d", 1, 12, 5, NotePosition.LINE_OR_SPACE.LINE, 4));
		
		_notePositions.add(new NotePosition("a", 2, 0, 4, NotePosition.LINE_OR_SPACE.SPACE, 2));
		_notePositions.add(new NotePosition("a#", 2, 1, 4, NotePosition.LINE_OR_SPACE.SPACE, 2));
		_notePositions.add(new NotePosition("bb", 2, 1, 4, NotePosition.LINE_OR_SPACE.LINE, 3));
		_notePositions.add(new NotePosition("b", 2, 2, 4, NotePosition.LINE_OR_SPACE.LINE, 3));
		_notePositions.add(new NotePosition("c", 2, 3, 5, NotePosition.LINE_OR_SPACE.SPACE, 3));
		_notePositions.add(new NotePosition("c#", 2, 4, 5, NotePosition.LINE_OR_SPACE.SPACE, 3));
		_notePositions.add(new NotePosition("d", 2, 5, 5, NotePosition.LINE_OR_SPACE.LINE, 4));
		_notePositions.add(new NotePosition("d#", 2, 6, 5, NotePosition.LINE_OR_SPACE.LINE, 4));
		_notePositions.add(new NotePosition("eb", 2, 6, 5, NotePosition.LINE_OR_SPACE.SPACE, 4));
		_notePositions.add(new NotePosition("e", 2, 7, 5, NotePosition.LINE_OR_SPACE.SPACE, 4));
		_notePositions.add(new NotePosition("f", 2, 8, 5, NotePosition.LINE_OR_SPACE.LINE, 5));
		_notePositions.add(new NotePosition("f#", 2, 9, 5, NotePosition.LINE_OR_SPACE.LINE, 5));
		_notePositions.add(new NotePosition("g", 2, 10, 5, NotePosition.LINE_OR_SPACE.SPACE, 5));
		_notePositions.add(new NotePosition("g#", 2, 11, 5, NotePosition.LINE_OR_SPACE.SPACE, 5));
		_notePositions.add(new NotePosition("ab", 2, 11, 5, NotePosition.LINE_OR_SPACE.LINE, 6));
		_notePositions.add(new NotePosition("a", 2, 12, 5, NotePosition.LINE_OR_SPACE.LINE, 6));
		
		_notePositions.add(new NotePosition("e", 3, 0, 5, NotePosition.LINE_OR_SPACE.SPACE, 4));
		_notePositions.add(new NotePosition("f", 3, 1, 5, NotePosition.LINE_OR_SPACE.LINE, 5));
		_notePositions.add(new NotePosition("f#", 3, 2, 5, NotePosition.LINE_OR_SPACE.LINE, 5));
		_notePositions.add(new NotePosition("g", 3, 3, 5, NotePosition.LINE_OR_SPACE.SPACE, 5));
		_notePositions.add(new NotePosition("g#", 3, 4, 5, NotePosition.LINE_OR_SPACE.SPACE, 5));
		_notePositions.add(new NotePosition("ab", 3, 4, 5, NotePosition.LINE_OR_SPACE.LINE, 6));
		_notePositions.add(new NotePosition("a", 3, 5, 5, NotePosition.LINE_OR_SPACE.LINE, 6));
		_notePositions.add(new NotePosition("a#", 3, 6, 5, NotePosition.LINE_OR_SPACE.LINE, 6));
		_notePositions.add(new NotePosition("bb", 3, 6, 5, NotePosition.LINE_OR_SPACE.SPACE, 6));
		_notePositions.add(new NotePosition("b", 3, 7, 5, NotePosition.LINE_OR_SPACE.SPACE, 6));
		_notePositions.add(new NotePosition("c", 3, 8, 6, NotePosition.LINE_OR_SPACE.LINE, 7));
		_notePositions.add(new NotePosition("c#", 3, 9, 6, NotePosition.LINE_OR_SPACE.LINE, 7));
		_notePositions.add(new NotePosition("d", 3, 10, 6, NotePosition.LINE_OR_SPACE.SPACE, 7));
		_notePositions.add(new NotePosition("d#", 3, 11, 6, NotePosition.LINE_OR_SPACE.SPACE, 7));
		_notePositions.add(new NotePosition("eb", 3, 11, 6, NotePosition.LINE_OR_SPACE.LINE, 8));
		_notePositions.add(new NotePosition("e", 3, 12, 6, NotePosition.LINE_OR_SPACE.LINE, 8));
	}
	
	/** Initialize what notes are corresponding to keys */
	private void initMajorKeyToNoteArrays()
	{
		// Only sharp spellings appear here, so ALL_NOTES selects one entry per position, 52 in
		// all, and skips every "ab", "bb" and "eb" entry.
		List<String> allNotes = Arrays.asList(new String[] { "c", "c#", "d", "d#", "e", "f", "f#", "g", "g#", "a", "a#", "b" });
		_scaleToNoteList.put(Scale.ALL_NOTES, allNotes);
		
		// Major scales
		List<String> cMajor = Arrays.asList(new String[] { "c", "d", "e", "f", "g", "a", "b" });
		// Names carry no string or octave, so one name matches its entries on all four strings.
		// Order within a list is unused, since lookups only call contains.
		_scaleToNoteList.put(Scale.C_MAJOR, cMajor);
		
		List<String> gMajor = Arrays.asList(new String[] { "c", "d", "e", "f#", "g", "a", "b" });
		_scaleToNoteList.put(Scale.G_MAJOR, gMajor);
		
		List<String> dMajor = Arrays.asList(new String[] { "c#", "d", "e", "f#", "g", "a", "b" });
		_scaleToNoteList.put(Scale.D_MAJOR, dMajor);
		
		List<String> aMajor = Arrays.asList(new String[] { "c#", "d", "e", "f#", "g#", "a", "b" });
		_scaleToNoteList.put(Scale.A_MAJOR, aMajor);
		
		// Spellings must match initNotes exactly: F major lists "bb", so it picks the flat entries
		// at those positions and none of the "a#" ones.
		List<String> fMajor = Arrays.asList(new String[] { "c", "d", "e", "f", "g", "a", "bb" });
		_scaleToNoteList.put(Scale.F_MAJOR, fMajor);
		
		List<String> bFlatMajor = Arrays.asList(new String[] { "c", "d", "eb", "f", "g", "a", "bb" });
		_scaleToNoteList.put(Scale.Bb_MAJOR, bFlatMajor);
		
		List<String> eFlatMajor = Arrays.asList(new String[] { "c", "d", "eb", "f", "g", "ab", "bb" });
		_scaleToNoteList.put(Scale.Eb_MAJOR, eFlatMajor);
		
		// Pentatonic scales
		List<String> cMajorPent = Arrays.asList(new String[] { "c", "d", "e", "g", "a" });
		// Example: on the first string, C major pentatonic yields "g", "a", "c", "d", "e", "g" at
		// positions 0, 2, 5, 7, 9 and 12.
		_scaleToNoteList.put(Scale.C_MAJOR_PENTATONIC, cMajorPent);
		
		List<String> gMajorPent = Arrays.asList(new String[] { "d", "e", "g", "a", "b" });
		_scaleToNoteList.put(Scale.G_MAJOR_PENTATONIC, gMajorPent);
	}
	
	/**
	 * Naturals and sharps come back unchanged. Only the second character is tested, so "b" counts
	 * as a natural and "bb" as a flat. For a flat, it returns the entry listed just before the
	 * first same-named entry whose getOctave() is at least the given one's. Given the
	 * sharp-then-flat order, that entry is the sharp at the same spot.
	 */
	public NotePosition getSharpNoteEquivalent(NotePosition notePos)
	{
		// Is it flat
		if (notePos.getNote().length() == 1 || notePos.getNote().charAt(1) != 'b')
		{
			return notePos;
		}
		
		NotePosition ret = _notePositions.get(0);
		// Every entry passing the getOctave test overwrites ret, and the loop stops at the first
		// passing entry whose name equals notePos's exactly, so the passing entry just before it
		// is returned. If nothing matches, the last passing entry is returned; if nothing passes,
		// the table's first entry is returned.
		for (NotePosition np : _notePositions)
		{
			// Are we already past it?
			if (np.getOctave() >= notePos.getOctave())
			{
				// Matching flat found: the previous candidate is its sharp equivalent
				if (np.getNote().compareTo(notePos.getNote()) == 0)
				{
					break;
				}
				
				ret = np;
			}
		}
		
		return ret;
	}
	
	/** Returns a list of note positions as defined for a particular key */
	public List<NotePosition> getNotePositionsForKey(Scale scale)
	{
		// Keeps table order and holds the table's own NotePosition objects rather than new ones.
		List<NotePosition> notePositions = new ArrayList<NotePosition>();
		// Every Scale constant has an entry here, so notes is non-null for any non-null scale.
		List<String> notes = _scaleToNoteList.get(scale);
		
		// Iterate and pick up all that should be selected
		for (NotePosition notePos : _notePositions)
		{
			if (notes.contains(notePos.getNote()))
			{
				notePositions.add(notePos);
			}
		}
		
		return notePositions;
	} 
	
	public List<NotePosition> getNotePositions()
	{
		// Returns the live table, so a caller that edits it changes what both lookups above see.
		return _notePositions;
	}
	
	/**
	 * One fixed-size Arrays.asList list for each of the ten Scale constants, filled once in
	 * initMajorKeyToNoteArrays.
	 */
	private HashMap<Scale, List<String>> _scaleToNoteList = new HashMap<Scale, List<String>>();
	
	/**
	 * Order matters, because getSharpNoteEquivalent relies on each sharp sitting directly before
	 * its flat.
	 */
	private List<NotePosition> _notePositions = new ArrayList<NotePosition>();
	
	/**
	 * Static so that getApplication can reach the instance without a Context.
	 */
	private static NotesApplication _sApplication = null;
};
