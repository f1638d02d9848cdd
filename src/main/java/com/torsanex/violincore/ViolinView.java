/*
 * Draws a violin fingerboard that scrolls vertically, with note markers on it, and reports touches
 * on those markers to a listener. onLayout works out the geometry from the view size and fills a
 * map from "string-position" keys to marker rectangles. onDraw and the hit test both read
 * rectangles from that map and shift them by the shared vertical offset. A press on a marker
 * highlights it and calls notePressed, a vertical drag changes the offset, and lifting or
 * cancelling calls noteReleased. Notes passed to setNotePositions are drawn fully opaque; every
 * note from the application's ALL_NOTES set is drawn faintly.
 */
package com.torsanex.violincore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViolinView extends View {
	private int _viewWidth = 0, _viewHeight = 0;
	/**
	 * The canvas is translated by _curYOffset, and touch moves keep it at or below zero, so
	 * scrolling moves the content upward.
	 */
	private int _curYOffset = 0, _maxYOffset = 100;
	private int _violinLeft = 0, _noteSize = 0, _singleWidth = 0;
	private int _singleHeight = 0;
	private int _noteTop = 0;	
	private int _thirdPositionTop, _thirdPositionBottom;
	private List<NotePosition> _notePositions = new ArrayList<NotePosition>();
	/**
	 * Marker rectangles in unscrolled coordinates, keyed by getKeyForPosition, for example "2-5"
	 * for string 2 at position 5.
	 */
	private HashMap<String, Rect> _stringAndPositionToRect = new HashMap<String, Rect>();
	private NotePressEventListener _eventListener;
	private GestureDetector _gestureDetector;
	private List<NotePosition> _allNotes = null;
	
	//Drawing Variables
	Bitmap _dot = null;
	Bitmap _highlight = null;
	Bitmap _neckOnly = null;
	Bitmap _violinNeck = null;
	private NotePosition _pressedNote = null;
	private Paint _paint = new Paint();
	private float _lastY = 0;
	
	public ViolinView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initAllNotes();
		initView();
	}

	public ViolinView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initAllNotes();
		initView();
	}

	public ViolinView(Context context) {
		super(context);
		
		initAllNotes();
		initView();
	}
	
	private void initAllNotes(){
		_allNotes = NotesApplication.getApplication().getNotePositionsForKey(Scale.ALL_NOTES);
	}
	
	private void initView() {
		_gestureDetector = new GestureDetector(this.getContext(),_gestureListener);
		_dot = BitmapFactory.decodeResource(getResources(),
				R.drawable.note_indicator);
		_highlight = BitmapFactory.decodeResource(getResources(),
				R.drawable.note_highlight);
		_neckOnly = BitmapFactory.decodeResource(getResources(),
				R.drawable.violin_neck_extension);
		_violinNeck = BitmapFactory.decodeResource(getResources(),
				R.drawable.violin_neck);
	}
	
	public void setEventListener(NotePressEventListener eventListener){
		_eventListener = eventListener;
	}
	
	public void setNotePositions(List<NotePosition> notePositions){
		// The list is stored without copying and is read on every draw and every hit test.
		_notePositions = notePositions;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		
		// The translation comes first so that the band, the neck and the markers all scroll
		// together.
		canvas.translate(0, _curYOffset);
		_paint.setAntiAlias(true);
		_paint.setColor(Color.GRAY);
		_paint.setAlpha(30);
		
		// The shaded rounded band marks the third-position row; onLayout sets its bounds.
		Rect thirdPosRect = new Rect(0,_thirdPositionTop,_viewWidth,_thirdPositionBottom);
		RectF thirdPosRectF = new RectF(thirdPosRect);
		canvas.drawRoundRect(thirdPosRectF, 20, 20, _paint);
		_paint.setColor(Color.GRAY);
		_paint.setTextSize(_noteSize/2);
		canvas.drawText("3", _noteSize/5, _thirdPositionBottom-(_noteSize/10), _paint);
		
		_paint.setAlpha(255);
		int vWidth = _violinNeck.getWidth();
		int vHeight = _violinNeck.getHeight();
		Rect vSrc = new Rect(0, 0, vWidth, vHeight);
		Rect vDestRect = new Rect(0, 0, _viewWidth, _viewHeight);		
		canvas.drawBitmap(_violinNeck, vSrc, vDestRect, _paint);
		
		// The extension bitmap fills a second view height directly below the neck image, so there
		// is something to show once the view scrolls up.
		vDestRect.top = _viewHeight;
		vDestRect.bottom = _viewHeight * 2;
		canvas.drawBitmap(_neckOnly, vSrc, vDestRect, _paint);
		
		_paint.setColor(Color.WHITE);
		_paint.setColor(Color.RED);
		_paint.setStrokeWidth(5);
		
		for(NotePosition note : _notePositions){
			drawNote(note, canvas, false);
		}
		
		// Every note is also drawn at alpha 80, so a selected note gets a faint dot on top of its
		// opaque one.
		for(NotePosition note : _allNotes){
			drawNote(note, canvas, true);
		}
	}
	
	private void drawNote(NotePosition note, Canvas canvas, boolean shadowNote){
		String key = getKeyForPosition(note.getString(), note.getStringPosition());
		Rect paintRect = _stringAndPositionToRect.get(key);
		// Notes whose string or position was not charted (strings 0–3, positions 0–39) are skipped
		// without drawing anything.
		if(paintRect == null) return;
		
		Rect src = null;
		if(shadowNote){
			_paint.setAlpha(80);
		}
		
		// A null source rectangle scales the whole bitmap into the marker rectangle.
		canvas.drawBitmap(_dot, src, paintRect, _paint);
		// The check compares object identity, so the pressed note must be the same instance held
		// in one of the lists.
		if(_pressedNote == note){
			canvas.drawBitmap(_highlight, src, paintRect, _paint);
		}
		// Alpha is reset so that later drawing is not faded.
		_paint.setAlpha(255);
	}
	
	GestureDetector.OnGestureListener _gestureListener = new GestureDetector.OnGestureListener() {
		
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
		
		@Override
		public void onShowPress(MotionEvent e) {
			
		}
		
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			_curYOffset+=distanceY;
			
			return true;
		}
		
		@Override
		public void onLongPress(MotionEvent e) {
			
		}
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}
		
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if(action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP){
			if(_eventListener != null){
				// _pressedNote is not cleared here, so the highlight stays until clearPressedNote
				// is called; the value passed can be null if no marker was ever hit.
				_eventListener.noteReleased(_pressedNote);
			}
			invalidate();
		}
		else if(action == MotionEvent.ACTION_DOWN){
			_lastY = event.getY();
			NotePosition pressed = getPressedNote(event.getX(), event.getY());
			// A tap that misses every marker leaves the previous pressed note unchanged.
			if(pressed != null){
				_pressedNote = pressed;
				if(_eventListener != null){
					_eventListener.notePressed(pressed);
				}
				invalidate();
			}
		}
		else if(action == MotionEvent.ACTION_MOVE){
			float diff = event.getY() - _lastY;
			// Movements under 5 pixels from the last scrolled point are treated as jitter and do not scroll yet.
			if(Math.abs(diff) < 5){
				return true;
			}
			
			// This caps upward scrolling. For example, with _thirdPositionTop 637, offset −630 and
			// diff −20, |−650| > 637, so the move is rejected and the offset stays where it was.
			if(Math.abs(_curYOffset + diff) > _thirdPositionTop){
				return false;
			}
			
			_curYOffset += diff;
			
			// _lastY only advances after a scroll is applied, so small moves add up until they
			// pass the 5-pixel threshold.
			_lastY = event.getY();
			
			// Clamping to zero stops the content from being dragged down past its top.
			if(_curYOffset > 0){
				_curYOffset = 0;
			}
			
			invalidate();
		}
		return true;
	}
	
	public void clearPressedNote(){
		_pressedNote = null;
		invalidate();
	}

	private NotePosition getPressedNote(float x, float y) {
		NotePosition fromNotePositions = searchNoteArray(x,y,_notePositions);
		NotePosition fromAllNotes = searchNoteArray(x,y,_allNotes);
		
		// When both lists have a marker under the point, the selected list wins.
		if(fromNotePositions != null){
			return fromNotePositions;
		}
		else{
			return fromAllNotes;
		}
	}
	
	private NotePosition searchNoteArray(float x, float y, List<NotePosition> notePositions){
		for (NotePosition note : notePositions) {
			String key = getKeyForPosition(note.getString(),
					note.getStringPosition());
			Rect paintRect = _stringAndPositionToRect.get(key);
			if (paintRect == null)
				continue;

			float noteLeft = paintRect.left;
			float noteRight = paintRect.right;

			float noteTop = paintRect.top;
			float noteBottom = paintRect.bottom;

			// The rectangles are stored unscrolled, so the offset is added before comparing them
			// with screen coordinates.
			noteTop += _curYOffset;
			noteBottom += _curYOffset;

			// If we hit the note...
			if (x > noteLeft && x < noteRight && y > noteTop
					&& y < noteBottom) {
				return note;
			}
		}
		
		return null;		
	}

	private void chartNeckPositions() {
		// The method returns early once the map is filled; onLayout clears the map first, so each
		// layout recomputes it.
		if(_stringAndPositionToRect.size() != 0) return;

		for (int pos = 0; pos < 40; pos++) {
			for (int string = 0; string < 4; string++) {
				int leftCoord = _violinLeft - (_noteSize / 2)
						+ (_singleWidth * string);
				int rightCoord = leftCoord + _noteSize;

				// Position 1 starts at _noteTop and each later position sits one _singleHeight
				// lower. With _noteTop 170 and _singleHeight 112, position 3 has its top at 394.
				int topCoord = _noteTop + (_singleHeight * (pos - 1));
				int bottomCoord = topCoord + _noteSize;

				// Position 0 (the open string) sits 1.4 heights above _noteTop: 170 − (int)156.8
				// gives a top of 14.
				if (pos == 0) {
					topCoord = _noteTop
							- ((int) (_singleHeight * 1.4));
					bottomCoord = topCoord + _noteSize;
				}

				Rect rect = new Rect(leftCoord, topCoord, rightCoord,
						bottomCoord);

				if (_stringAndPositionToRect.get(getKeyForPosition(string,
						pos)) == null) {
					_stringAndPositionToRect.put(
							getKeyForPosition(string, pos), rect);
				}
			}
		}
	}

	private String getKeyForPosition(int string, int position) {
		return String.valueOf(string) + "-" + String.valueOf(position);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Worked example for 400×1000: violinWidth 298, _violinLeft 102, _singleWidth 74, so
		// _violinLeft becomes 126. Then _noteTop 170, _singleHeight 830/7.4 gives 112, _noteSize
		// 96, and the third band runs from 618 to 714, inset by 19 to 637–695.
		_viewWidth = right - left;
		_viewHeight = bottom - top;

		int violinWidth = (int) (_viewWidth * .745f);
		_violinLeft = _viewWidth - violinWidth;
		_singleWidth = violinWidth / 4;
		_violinLeft += _singleWidth / 3;

		_noteTop = (int) (_viewHeight * .17f);
		_singleHeight = _viewHeight - _noteTop;
		_singleHeight = (int) (_singleHeight / (7.4));
		_noteSize = (int) (_singleWidth * 1.3f);
		_thirdPositionTop = _noteTop + (_singleHeight*4);
		_thirdPositionBottom = _thirdPositionTop + _noteSize;
		
		_thirdPositionTop += (_noteSize/5);
		_thirdPositionBottom -=(_noteSize/5);

		// Without clearing the map, the early return in chartNeckPositions would keep rectangles
		// from the old size.
		_stringAndPositionToRect.clear();
		chartNeckPositions();
	}
}
