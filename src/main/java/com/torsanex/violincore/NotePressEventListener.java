package com.torsanex.violincore;

/** Told by ViolinView when a note on the fingerboard is pressed and released. */
public interface NotePressEventListener
{
	public void notePressed(NotePosition note);
	
	public void noteReleased(NotePosition note);
}
