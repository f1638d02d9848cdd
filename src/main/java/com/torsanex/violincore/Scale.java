/*
 * Lists the scales offered to the user, each with the display name shown in the picker and passed
 * between activities.
 */
package com.torsanex.violincore;

public enum Scale
{
	ALL_NOTES("All Notes"),
	C_MAJOR("C Major / A Minor - 0 sharps"),
	G_MAJOR("G Major / E Minor - 1 sharp"),	
	D_MAJOR("D Major / B Minor - 2 sharps"),
	A_MAJOR("A Major / F# Minor - 3 sharps"),
	F_MAJOR("F Major / D Minor - 1 flat"),
	Bb_MAJOR("Bb Major / G Minor - 2 flats"),
	Eb_MAJOR("Eb Major / C Minor - 3 flats"),
	
	C_MAJOR_PENTATONIC("C Maj / A Minor Pentatonic"),
	G_MAJOR_PENTATONIC("G Maj / E Minor Pentatonic");
	
	private Scale(String name)
	{
		_name = name;
	}
	
	public static Scale fromScaleName(String name)
	{
		// This is an exact, case-sensitive match. A null name or a name in another case finds
		// nothing and yields null.
		for (Scale scale : values())
		{
			if (scale.getScaleName().equals(name))
				return scale;
		}
		
		return null;
	}
	
	public String getScaleName()
	{
		return _name;
	}
	
	private String _name = "";
}
