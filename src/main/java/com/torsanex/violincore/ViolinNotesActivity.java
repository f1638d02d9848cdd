/*
 * Hosts the ViolinView and the StaffView, plays the pressed note and lets the user change key. At
 * start the ViolinView receives the C major note positions and this activity as its listener. Each
 * press shows the note name, places the note on the staff and loops a raw sound resource found by
 * name, and each release stops and frees the player. The key button opens PickKeyActivity for a
 * result in the full version or shows a dialog in the lite one. A returned scale name sets new
 * note positions and the staff's sharp or flat count.
 */
package com.torsanex.violincore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

public class ViolinNotesActivity extends Activity implements NotePressEventListener {
	
	private static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	/**
	 * Request code that onActivityResult checks to recognise the key picker's answer.
	 */
	public static final int REQUEST_CODE_KEY = 99;

    private ViolinView _violinView = null;
    private StaffView _staffView = null;
    private MediaPlayer _mediaPlayer = null;
    private TextView _noteText = null;
    /**
     * The key in force. Its name is sent to the picker, and it is replaced when a key comes back.
     */
    private Scale _currentScale = Scale.C_MAJOR;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Makes the hardware volume keys change the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    	
    	// The lite and full versions use different layouts, and both must contain the views looked
    	// up below.
    	if ( !NotesApplication.getApplication().isLiteVersion() ) {
    		setContentView(R.layout.violin_note_view);
    	}
    	else {
    		setContentView(R.layout.violin_note_view_ads);
	    }
        
        _violinView = (ViolinView) findViewById(R.id.violinView);
        _staffView = (StaffView) findViewById(R.id.staffView);
        _noteText = (TextView) findViewById(R.id.staffNote);
        _noteText.setText("");
        
        ImageButton selectKey = (ImageButton) findViewById(R.id.btn_select_key);
        selectKey.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If it's the full version, launch the key selection screen
				if ( !NotesApplication.getApplication().isLiteVersion() ) {
					Intent intent = new Intent(ViolinNotesActivity.this, PickKeyActivity.class);
					// Send the current key
					intent.putExtra("key", _currentScale.getScaleName());
					// The picker's answer comes back through onActivityResult with this code.
					startActivityForResult( intent, REQUEST_CODE_KEY );
					// The picker slides up while this screen fades out.
					overridePendingTransition(R.anim.slide_up, android.R.anim.fade_out);
				}
				// Otherwise it's the lite version
				else {
					showLiteMessage();
				}
			}
			
		});
        
        ImageButton homeButton = (ImageButton) findViewById(R.id.btn_home);
        homeButton.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Simply finish this activity
				finish();
			}
			
		});

        // Set up initial note positions for C major
        List<NotePosition> cKeys = NotesApplication.getApplication().getNotePositionsForKey(Scale.C_MAJOR);
        _currentScale = Scale.C_MAJOR;
        _violinView.setNotePositions(cKeys);
        // From here on, presses and releases in the ViolinView call notePressed and noteReleased.
        _violinView.setEventListener(this);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	// Is this the key selection screen?
    	if ( requestCode == REQUEST_CODE_KEY ) {
    		
    		// Any answer from the picker, including a cancel, clears the pressed note, the staff
    		// note and the note text.
    		_violinView.clearPressedNote();
    		_staffView.clearNotePosition();
            _noteText.setText("");
	    	
	    	// If a key was selected
	    	if ( resultCode == RESULT_OK ) {
	    		// On success the extras must carry KEY_SCALE_NAME, which Scale.fromScaleName turns
	    		// back into a Scale.
	    		String majorKey = data.getExtras().getString(PickKeyActivity.KEY_SCALE_NAME);
	    		Scale scale = Scale.fromScaleName(majorKey);
	    		_currentScale = scale;
	    		List<NotePosition> keyNotes = NotesApplication.getApplication().getNotePositionsForKey(scale);
	            _violinView.setNotePositions(keyNotes);
	            // The counts are reset first, so a key matched by none of the branches below, such
	            // as C major, leaves the staff without accidentals. G, D and A major set 1 to 3
	            // sharps, and F, Bb and Eb major set 1 to 3 flats.
	            _staffView.clearSharpsFlats();
	            if ( scale == Scale.G_MAJOR ) {
	            	_staffView.setSharps( 1 );
	            }
	            else if ( scale == Scale.D_MAJOR ) {
	            	_staffView.setSharps( 2 );
	            }
	            else if ( scale == Scale.A_MAJOR ) {
	            	_staffView.setSharps( 3 );
	            }
	            if ( scale == Scale.F_MAJOR ) {
	            	_staffView.setFlats( 1 );
	            }
	            if ( scale == Scale.Bb_MAJOR ) {
	            	_staffView.setFlats( 2 );
	            }
	            if ( scale == Scale.Eb_MAJOR ) {
	            	_staffView.setFlats( 3 );
	            }
	    	}
    	}
    }
    
	public void showLiteMessage() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Buy the full version to change key signatures and eliminate ads.  It's only 99 cents!")
		       .setCancelable(false)
		       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		       });
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	@Override
	public void notePressed(NotePosition note) {
		// The sound comes from the note returned by getSharpNoteEquivalent, while the text and
		// staff use the pressed note itself.
		NotePosition mp3Note = NotesApplication.getApplication().getSharpNoteEquivalent(note);
		// The name is the note text followed by the octave, and any # is replaced with "sharp"
		// below. For example, a note "f#" in octave 5 gives "fsharp5".
		String mp3File = "" + mp3Note.getNote() + mp3Note.getOctave();
		
		// The shown text is the first character upper-cased plus the second character if there is
		// one, so "bb" shows as "Bb". Any later characters are dropped.
		String txtNote = String.valueOf(note.getNote().charAt(0)).toUpperCase();
		if ( note.getNote().length() > 1 ) {
			txtNote += note.getNote().charAt(1);
		}
		_noteText.setText(txtNote);
		_staffView.setNotePosition(note);
		
		// Replace any # with "sharp"
		mp3File = mp3File.replaceAll("#", "sharp");

		// getIdentifier returns 0 when no raw resource has this name, and then nothing is played.
		int resId = getResources().getIdentifier(mp3File, "raw", this.getPackageName());
		
		System.out.println("PLAY NOTE: " + mp3File + " res id: " + resId);
		
		// Did we have something playing?
		if ( _mediaPlayer != null && _mediaPlayer.isPlaying() ) {
			_mediaPlayer.stop();
		}
		
		// Did the note resource file exist?
		if ( resId != 0 ) {
			// MediaPlayer.create returns null on failure, and the exception from using that null
			// is caught and printed below.
			_mediaPlayer = MediaPlayer.create( getApplicationContext(), resId );

			try {
				// Looping keeps the note sounding until noteReleased stops it.
				_mediaPlayer.setLooping(true);
				_mediaPlayer.start();
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void noteReleased(NotePosition note) {
		// The field is cleared after release, so a release with nothing playing, or a second
		// release, does nothing.
		if ( _mediaPlayer != null ) {
			_mediaPlayer.stop();
			_mediaPlayer.release();
			_mediaPlayer = null;
		}
	}
}
