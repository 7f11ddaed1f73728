// Stand-in for the engine's GameHandler: queues messages from any thread to the 3D thread, which hands them to
// Scene3D.handleMsg on a later loop iteration. Without a running game the message is dropped and logged.
package com.belletra.f3d.components;

import android.util.Log;

import com.belletra.f3d.context.GameController;

public class GameHandler {
	private final GameController controller;

	/** controller null makes a handler that drops every message. */
	public GameHandler(GameController controller) {
		this.controller = controller;
	}

	/** The payload arrives as msgData[0] (null stays null). */
	public void sendMessage(int what, Object data) {
		sendMessage(what, data == null ? null : new Object[] { data });
	}

	public void sendMessage(int what, Object[] data) {
		if (controller == null) {
			Log.w("GameHandler", "no game running; message " + what + " dropped");
			return;
		}
		controller.postMessage(what, data);
	}
}
