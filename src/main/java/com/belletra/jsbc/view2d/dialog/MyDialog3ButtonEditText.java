/*
 * A three-button dialog whose content is the dialog_3button_edittext layout; it reads the
 * challenge_name text field and sets its hint.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.tortebex.game.car.online.R;

public class MyDialog3ButtonEditText extends MyDialog3Button {

	public MyDialog3ButtonEditText(Context context) {
		super(context);
	}

	@Override
	protected void onSetContent(LayoutInflater inflater) {
		this.setContentView(R.layout.dialog_3button_edittext);
	}
	
	public String getName(){
    	EditText name = (EditText) findViewById(R.id.challenge_name);
    	// Returns the field's current text, which may be empty.
    	String nameStr = name.getText().toString();
		return nameStr;
	}
	
	public void setHint(String hint){
		// A null hint is ignored, and the current hint stays as it was.
		if(hint!=null){
	    	EditText editText = (EditText) findViewById(R.id.challenge_name);
	    	editText.setHint(hint);
		}
	}

}
