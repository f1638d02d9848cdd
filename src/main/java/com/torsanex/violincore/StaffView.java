/*
 * Draws a five-line staff on a transparent background, with up to three sharps or three flats as a
 * key signature and at most one oval note head plus any ledger lines it needs. Every vertical
 * position is built from one unit, the space height, which onDraw recomputes from the height
 * stored by onLayout, so nothing useful is drawn before layout. Callers change state through the
 * setters, and most of them request a redraw. A note's line or space number n becomes a y
 * coordinate through expressions of the form (9 - n) times the space height.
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
import android.view.View;

import com.torsanex.violincore.NotePosition.LINE_OR_SPACE;

public class StaffView extends View {
	private static final int STAFF_START_LINE = 4;
	private static final int SMALL_WIDTH = 40;

    /**
     * Pixel x of the first key-signature accidental. Each later accidental steps right by one
     * space height.
     */
    private static final int FIRST_ACCENT_LEFT_POS = 15;
	
	private int _width = 0;
	private int _height = 0;
	private int _numberOfSlots = 12;
	private Paint _paint = new Paint();
	/**
	 * Height of one slot, set on every draw as the height divided by _numberOfSlots.
	 */
	private int _spaceHeight = 0;
	private int _noteWidth = 0;
	private NotePosition _notePosition = null;
	/**
	 * Horizontal centre of the note head and of its ledger lines, set in onLayout.
	 */
	private int _noteLeft = 0;
	private int _sharpCount = 0;
	private int _flatCount = 0;
	
	public StaffView(Context context) {
		super(context);
		initView();
	}
	
	public StaffView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public StaffView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}	

	private void initView() {
		setBackgroundColor(Color.TRANSPARENT);
		_paint.setAntiAlias(true);
	}

	public void setNotePosition(NotePosition notePosition) {
		_notePosition = notePosition;
		invalidate();
	}
	
	public void clearNotePosition() {
		_notePosition = null;
		invalidate();
	}
	
	/**
	 * Does not request a redraw itself, so the cleared counts appear on the next draw.
	 */
	public void clearSharpsFlats() {
		_sharpCount = 0;
		_flatCount = 0;
	}
	
	public void setSharps(int numberOfSharps) {
		_sharpCount = numberOfSharps;
		invalidate();
	}

	public void setFlats(int numberOfFlats) {
		_flatCount = numberOfFlats;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Integer division: a 480-pixel view gives 40-pixel spaces and a 48-pixel-wide note head.
		// Before layout both values are 0.
		_spaceHeight = _height/_numberOfSlots;
		_noteWidth = (int) (_spaceHeight * 1.2f);
		drawStaff(canvas);
		
		// Sharps are drawn in a fixed order with line-number arguments 5 (a line), then 3 and 5
		// (spaces). Any count above three still draws only these three.
		if ( _sharpCount > 0 )
		{
			drawLineSharp(canvas, FIRST_ACCENT_LEFT_POS, 5);
		}
		
		if ( _sharpCount > 1 )
		{
			drawSpaceSharp(canvas, FIRST_ACCENT_LEFT_POS+_spaceHeight, 3);
		}
		
		if ( _sharpCount > 2 )
		{
			drawSpaceSharp(canvas, FIRST_ACCENT_LEFT_POS+(_spaceHeight*2), 5);
		}
		
		// Flats use the same x slots as sharps, with arguments 3 (a line), then 4 and 2 (spaces),
		// so setting both counts makes them overlap.
		if ( _flatCount > 0 )
		{
			drawLineFlat(canvas, FIRST_ACCENT_LEFT_POS, 3);
		}
		
		if ( _flatCount > 1 )
		{
			drawSpaceFlat(canvas, FIRST_ACCENT_LEFT_POS+_spaceHeight, 4);
		}
		
		if ( _flatCount > 2 )
		{
			drawSpaceFlat(canvas, FIRST_ACCENT_LEFT_POS+(_spaceHeight*2), 2);
		}
		
		// A LINE note is centred on its line, and a SPACE note fills the slot above line n. Ledger
		// lines are drawn in both cases.
		if ( _notePosition != null ) {
			if ( _notePosition.getLineOrSpace() == LINE_OR_SPACE.LINE ) {
				//draw a note at the line position
				drawLineNote(canvas, _notePosition.getLineOrSpaceNumber());
			}
			if ( _notePosition.getLineOrSpace() == LINE_OR_SPACE.SPACE ) {
				//draw the note in the space above the line position
				drawSpaceNote(canvas, _notePosition.getLineOrSpaceNumber());
			}
			
			//draw the added lines
			drawExtraLines(canvas, _notePosition.getLineOrSpaceNumber(), _notePosition.getLineOrSpace());
			
		}
	}
	
	private void drawLineNote(Canvas canvas, int lineNumber) {
		int startLine = 9 - lineNumber;
		RectF oval = new RectF();
		oval.left = _noteLeft - (_noteWidth/2);
		oval.right = _noteLeft + (_noteWidth/2);
		oval.top = (startLine * _spaceHeight) - (_spaceHeight/2) ;
		oval.bottom = (startLine * _spaceHeight) + (_spaceHeight/2);
		canvas.drawOval( oval, _paint );
	}
	
	private void drawLineSharp(Canvas canvas, int left, int lineNumber) {
		// Row 10 - n minus one space equals row 9 - n, so the sharp is centred vertically on line
		// n.
		int startLine = 10 - lineNumber;
		int topAdjusted = (startLine * _spaceHeight) - _spaceHeight;
		drawSharp(canvas, left, topAdjusted);
	}
	
	private void drawSpaceSharp(Canvas canvas, int left, int lineNumber) {
		int startLine = 9 - lineNumber;
		// Centre of the space above line n, half a space above row 9 - n, moved down by one pixel.
		int topAdjusted = (startLine * _spaceHeight) - (_spaceHeight/2);
		topAdjusted += 1;
		drawSharp(canvas, left, topAdjusted);
	}
	
	/**
	 * Draws two vertical strokes two spaces tall, centred on topAdjusted, with the second shifted
	 * right by a space/2.5 and 3 pixels up. It then draws two 4-pixel bars that rise 6 pixels from
	 * left to right, half a space apart. At the end the stroke width is reset to 1, which the
	 * staff and ledger lines then use.
	 */
	private void drawSharp(Canvas canvas, int left, int topAdjusted) {
		_paint.setStrokeWidth(2.0f);
		
		float spaceCharHeight = _spaceHeight * 2;
		
		float x1 = left;
		float y1 = topAdjusted - spaceCharHeight/2;
		float x2 = left;
		float y2 = topAdjusted + spaceCharHeight/2;
		canvas.drawLine( x1, y1, x2, y2, _paint );

		x1 += (_spaceHeight/2.5);
		x2 += (_spaceHeight/2.5);
		y1 -= 3;
		y2 -= 3;
		canvas.drawLine( x1, 
						 y1,
						 x2,
						 y2,
						 _paint );
		
		_paint.setStrokeWidth(4.0f);
		x1 = left - 8;
		x2 = left + (_spaceHeight/2) + 5;
		y1 = topAdjusted - (_spaceHeight/2) + 5 + 3;
		y2 = y1 - 6;
		canvas.drawLine( x1, 
						 y1,
						 x2,
						 y2,
						 _paint );	
		y1 += (_spaceHeight/2);
		y2 += (_spaceHeight/2);
		canvas.drawLine( x1, 
				 		 y1,
						 x2,
						 y2,
						 _paint );		
		_paint.setStrokeWidth(1.0f);
	}
	
	private void drawLineFlat(Canvas canvas, int left, int lineNumber) {
		int startLine = 9 - lineNumber;
		// Anchors the flat a third of a space above line n. drawFlat stretches the image from one
		// space above this anchor to about 0.83 space below it.
		int topAdjusted = (startLine * _spaceHeight) - (_spaceHeight/3);
		drawFlat(canvas, left, topAdjusted);
	}
	
	private void drawSpaceFlat(Canvas canvas, int left, int lineNumber) {
		int startLine = 9 - lineNumber;
		int topAdjusted = (startLine * _spaceHeight) - (int)(_spaceHeight/1.2f);
		drawFlat(canvas, left, topAdjusted);
	}
	
	private void drawFlat(Canvas canvas, int left, int topAdjusted) {
		
        // The flat image is decoded from resources on every call and scaled from its full bounds
        // into dest.
        Bitmap charImg = BitmapFactory.decodeResource(getResources(), R.drawable.flat);
		
		Rect src = new Rect();		
		src.left = 0;
		src.top = 0;
		src.right = charImg.getWidth();
		src.bottom = charImg.getHeight();

		Rect dest = new Rect(left,
							topAdjusted - _spaceHeight, 
							left + (int)(_spaceHeight/1.5),
							topAdjusted + (int)((_spaceHeight/1.2)));		

		canvas.drawBitmap(charImg, src, dest, _paint );	
		_paint.setStrokeWidth(2.0f);
	}

	private void drawSpaceNote(Canvas canvas, int lineNumber) {
		int startLine = 9 - lineNumber;
		RectF oval = new RectF();
		oval.left = _noteLeft - (_noteWidth/2);
		oval.right = _noteLeft + (_noteWidth/2);
		// The oval spans from row 8 - n to row 9 - n, that is, between line n+1 and line n.
		oval.top = (startLine * _spaceHeight) - _spaceHeight;
		oval.bottom = (startLine * _spaceHeight);
		canvas.drawOval( oval, _paint );
		
	}
	
	private void drawExtraLines(Canvas canvas, int lineNumber, LINE_OR_SPACE lineOrSpace) {
		int left = (_noteLeft - 26);
		int right = _noteLeft + 26;
		int top = 9 * _spaceHeight;
		
		if ( lineNumber < 1 && lineOrSpace == LINE_OR_SPACE.SPACE) {
			lineNumber +=1;
		}
		
		if ( lineNumber < 1 ) {			
			canvas.drawLine(left, top, right, top, _paint);
		}
		if ( lineNumber < 0 ) {			
			canvas.drawLine(left, top + _spaceHeight, right, top + _spaceHeight, _paint);
		}
		
		
		if ( lineNumber > 5 ) {			
			canvas.drawLine(left, top - (6*_spaceHeight), right, top - (6*_spaceHeight), _paint);
		}
		
		if ( lineNumber > 6 ) {			
			canvas.drawLine(left, top - (7*_spaceHeight), right, top - (7*_spaceHeight), _paint);
		}
		
		if ( lineNumber > 7){			
			canvas.drawLine(left, top - (8*_spaceHeight), right, top - (8*_spaceHeight), _paint);
		}
		
	}
	
	private void drawStaff(Canvas canvas) {
		// The five staff lines run across the full width, inset 5 pixels at each side.
		for(int i = STAFF_START_LINE; i < 9; i++) {
			int left = 5;
			int right = _width - 5;
			int top = i * _spaceHeight;
			canvas.drawLine(left, top, right, top, _paint);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		_width = right - left;
		_height = bottom - top;	
		
		// Integer arithmetic: a 400-pixel width gives (400/8)*5 = 250.
		_noteLeft = (_width / 8) * 5;
	}
}
