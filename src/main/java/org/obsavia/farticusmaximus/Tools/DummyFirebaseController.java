/*
 * FirebaseController that discards every submitted event and does nothing.
 */
package org.obsavia.farticusmaximus.Tools;

public class DummyFirebaseController implements FirebaseController {
	@Override public void submitEvent(String event, String message) {}
}
