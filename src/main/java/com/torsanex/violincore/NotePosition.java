/*
 * Holds one fingerboard note's data as a plain value. The constructor stores each argument as
 * given, and the getters return those values unchanged. There are no setters, so a NotePosition
 * keeps the values it was built with.
 */
package com.torsanex.violincore;

/** A note at one position on one string, with the staff line or space it is drawn on. */
public class NotePosition
{
	public enum LINE_OR_SPACE
	{
		LINE,
		SPACE
	}
	
	/**
	 * Arguments are stored without any checks, so a null note or lineOrSpace is kept and later
	 * returned as is.
	 */
	public NotePosition(String note, int string, int stringPosition, int octave, LINE_OR_SPACE lineOrSpace, int lineOrSpaceNumber)
	{
		_note = note;
		_string = string;
		_stringPosition = stringPosition;
		_octave = octave;
		_lineOrSpace = lineOrSpace;
		_lineOrSpaceNumber = lineOrSpaceNumber;
	}
	
	public String getNote()
	{
		return _note;
	}
	
	public int getString()
	{
		return _string;
	}
	
	public int getStringPosition()
	{
		return _stringPosition;
	}
	
	public int getOctave()
	{
		return _octave;
	}
	
	public LINE_OR_SPACE getLineOrSpace()
	{
		return _lineOrSpace;
	}
	
	public int getLineOrSpaceNumber()
	{
		return _lineOrSpaceNumber;
	}
	
	private String _note;
	
	private int _string;
	
	private int _stringPosition;
	
	private int _octave;
	
	private LINE_OR_SPACE _lineOrSpace;
	
	private int _lineOrSpaceNumber;
}
