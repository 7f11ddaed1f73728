/*
 * Debug dialog for four driving parameters held in PlayerMovementSystem. show copies their current
 * values into four text fields. The back key parses the fields, writes all four back, posts
 * MSG_RESUME_GAME to the main-thread handler and closes.
 */
package com.belletra.jsbc.debug;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.tortebex.game.car.online.R;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.constant.MessageHead;
import com.belletra.jsbc.play.PlayerMovementSystem;
import com.belletra.jsbc.view2d.dialog.MyDialog;

public class AssistDriveDialog extends MyDialog {

    public AssistDriveDialog(Context context) {
        super(context);
        // The layout is set here rather than in onSetContent, which stays empty, so the four
        // fields exist before show looks them up.
        setContentView(R.layout.assist_drive_dbg);
    }

    @Override
    protected void onSetContent(LayoutInflater inflater) {
    }

    @Override
    public void show() {
        // Fields are refilled from the live values on every show, so the dialog never opens with
        // stale text.
        EditText powerView = (EditText) findViewById(R.id.editText1);
        EditText angleView = (EditText) findViewById(R.id.editText2);
        EditText carControlView = (EditText) findViewById(R.id.editText3);
        EditText carStampingView = (EditText) findViewById(R.id.editText4);
        float power = PlayerMovementSystem.getAssistDrivePower();
        float angle = PlayerMovementSystem.getAssistDriveAngle();
        float carControl = PlayerMovementSystem.getCarControl();
        float carStamping = PlayerMovementSystem.getStamping();
        powerView.setText(Float.toString(power));
        angleView.setText(Float.toString(angle));
        carControlView.setText(Float.toString(carControl));
        carStampingView.setText(Float.toString(carStamping));
        super.show();
    }

    @Override
    public void onBackPressed() {
        EditText powerView = (EditText) findViewById(R.id.editText1);
        EditText angleView = (EditText) findViewById(R.id.editText2);
        EditText carControlView = (EditText) findViewById(R.id.editText3);
        EditText carStampingView = (EditText) findViewById(R.id.editText4);
        // If any field is empty or not a number, back does nothing: no values are applied and the
        // dialog stays open.
        if (powerView.getText().toString().equals("")
                || angleView.getText().toString().equals("")
                || carControlView.getText().toString().equals("")
                || carStampingView.getText().toString().equals("")) {
            return;
        }
        float power, angle, carControl, carStamping;
        // Float.parseFloat accepts forms such as "2", " 1.5 " and "1e-3"; text like "1.5x" throws
        // and back is ignored, the same as for an empty field.
        try {
            power = Float.parseFloat(powerView.getText().toString());
            angle = Float.parseFloat(angleView.getText().toString());
            carControl = Float.parseFloat(carControlView.getText().toString());
            carStamping = Float.parseFloat(carStampingView.getText()
                    .toString());
        } catch (NumberFormatException e) {
            return;
        }
        // Nothing is written until all four parse, so a bad field never leaves the parameters half
        // updated; power, angle and car control go in one call, stamping in a second.
        PlayerMovementSystem.setAssistDriveParams(power, angle, carControl);
        PlayerMovementSystem.setStamping(carStamping);
        WooUtils.mainThreadHandler
                .sendEmptyMessage(MessageHead.MSG_RESUME_GAME);
        dismiss();
    }

}
