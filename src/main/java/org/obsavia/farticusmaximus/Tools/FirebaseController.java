/*
 * Declares one call that submits a named event with a string value.
 */
package org.obsavia.farticusmaximus.Tools;

public interface FirebaseController {
	void submitEvent (String eventName, String value);
}
