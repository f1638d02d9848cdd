/*
 * Draws a black panel over the middle 80% of the width with four string images spread across it,
 * and highlights the string chosen by updateDisplay together with its tuning offset. A diff below
 * 0.15 tints that string green. Otherwise a 5-pixel red bar is drawn to the right of the string,
 * offset in proportion to diff. All sizes come from the dimensions stored by onLayout.
 */
package com.torsanex.violincore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class TunerView extends View {
	
	private int _width = 0;
	private int _height = 0;
	private Paint _paint = new Paint();
	/**
	 * Index 0 to 3 of the highlighted string. The initial -1 matches none, so all four strings are
	 * dimmed.
	 */
	private int _string = -1;
	private float _diff = 0.0f;
	
	public TunerView(Context context) {
		super(context);
		initView();
	}
	
	public TunerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public TunerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}	

	public void updateDisplay(int string, float diff) {
		_string = string;
		_diff = diff;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		_paint.setAlpha(255);
		int stringWidth = 10;
		
		float width = (_width * 0.8f);
		float left = ((_width - width) / 2.0f);
		float top = 0.0f;
		float right = left + width;
		float bottom = _height;
		_paint.setColor(Color.BLACK);
		canvas.drawRect(left, top, right, bottom, _paint);
		
        Bitmap string = BitmapFactory.decodeResource(getResources(), R.drawable.single_string);
        
        // Example with a 500-pixel view: the panel is 400 wide from x 50, the strings span 360,
        // each piece is 90, and the strings start at x 110, 200, 290 and 380.
        int stringsWidth = (int) (0.9f * width);
        int pieceWidth = stringsWidth / 4;
        int curPos = (int)left;
        curPos += (stringsWidth / 3) / 2;
        for ( int i = 0; i < 4; i++ ) {
        	Rect destRect = new Rect(curPos, 0, curPos + stringWidth, _height);
        	if ( _string == i ) {
        		_paint.setAlpha(255);
        	}
        	else {
        		// Unselected strings are drawn at alpha 100. The setColor calls below also change
        		// alpha, which is why alpha is set again on every pass.
        		_paint.setAlpha(100);
        	}
        	canvas.drawBitmap(string, null, destRect, _paint);
        	
        	if ( _string == i ) {
        		// Any value under 0.15, including negative ones, counts as in tune.
        		if ( _diff < 0.15f ) {
		        	_paint.setColor(Color.argb(160, 0, 255, 0));
		        	canvas.drawRect(destRect, _paint);
        		
        		}
        		else {
        			float spacing = pieceWidth * 0.8f;
        			// The offset is diff times 80% of a piece. With 90-pixel pieces, a diff of 0.5
        			// puts the bar 36 pixels right of the string's left edge.
        			int lineX = (int) (_diff * spacing);
		        	_paint.setColor(Color.argb(255, 255, 20, 0));
		        	Rect diffRect = new Rect(destRect.left + lineX, 
		        			  				 destRect.top, 
		        			  				 destRect.left + lineX + 5, 
		        			  				 destRect.bottom);
		        	canvas.drawRect(diffRect, _paint);
        		}
        	}
        	
        	curPos += pieceWidth;
        }
	}
	private void initView() {
		setBackgroundColor(Color.TRANSPARENT);
		_paint.setAntiAlias(true);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		_width = right - left;
		_height = bottom - top;		
	}	
}
