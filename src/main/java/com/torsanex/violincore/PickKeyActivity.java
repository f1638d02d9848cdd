/*
 * Lets the user pick a Scale from a spinner and returns the choice to the caller as an activity
 * result. The incoming "key" extra is compared, ignoring case, with the display names to preselect
 * a row. The select button sends back the chosen display name under KEY_SCALE_NAME with RESULT_OK,
 * which Scale.fromScaleName can turn back into a constant. Cancel returns RESULT_CANCELED, and
 * both paths close with a slide-down animation.
 */
package com.torsanex.violincore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/** Dialog / Activity to pick a key to render scheme with. */
public class PickKeyActivity extends Activity
{
	public static final String KEY_SCALE_NAME = "ScaleName";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pick_key);
		Bundle extras = getIntent().getExtras();
		String currentKey = extras.getString("key");
		
		Log.d("VIOLINNOTES", "Current key:" + currentKey);
		
		// Prepare key spinner select
		_keySpinner = (Spinner)findViewById(R.id.key_spinner_select);
		List<String> keylist = new ArrayList<String>();
		// Rows follow Scale.values() order, so a spinner position equals the scale's ordinal,
		// which the select handler relies on.
		for (Scale scale : Scale.values())
		{
			keylist.add(scale.getScaleName());
		}
		String[] keys = keylist.toArray(new String[0]);
		
		_adapter = new ArrayAdapter<String> (this, android.R.layout.simple_list_item_1, keys);		

		_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		_keySpinner.setAdapter(_adapter);

		for (int i=0; i < _adapter.getCount(); ++i)
		{
			Log.d("VIOLINNOTES", _adapter.getItem(i).toString());
			
			String adapterVal = _adapter.getItem(i).toString();
			// If no name matches, nothing is selected here and the spinner keeps its default row.
			if (adapterVal.compareToIgnoreCase(currentKey) == 0)
			{
				// Select this value
				_keySpinner.setSelection(i);
				break;
			}
		}
		
		// Attach listeners
		Button btnCancel = (Button)findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				PickKeyActivity.this.setResult(RESULT_CANCELED);
				PickKeyActivity.this.finish();
			}
		});
		
		// Select key callback
		Button btnSelectKey = (Button)findViewById(R.id.btn_select);
		btnSelectKey.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				int pos = _keySpinner.getSelectedItemPosition();
				if (pos == android.widget.AdapterView.INVALID_POSITION)
				{
					// With no selection, position 0, ALL_NOTES, is returned.
					pos = 0;
				}
				
				// Prepare result and store into result
				Intent result = new Intent();
				result.putExtra(KEY_SCALE_NAME, Scale.values()[pos].getScaleName());
				PickKeyActivity.this.setResult(RESULT_OK, result);
				PickKeyActivity.this.finish();
			}
		});
	}
	
	@Override
	public void finish()
	{
		super.finish();
		
		// Slide down when closing
		this.overridePendingTransition(R.anim.anim_none, R.anim.slide_down);
	}
	
	private ArrayAdapter<String> _adapter = null;
	
	private Spinner _keySpinner = null;
};
