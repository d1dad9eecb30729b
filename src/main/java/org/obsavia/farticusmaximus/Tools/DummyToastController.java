/*
 * ToastController whose Toast call ignores its text and shows nothing.
 */
package org.obsavia.farticusmaximus.Tools;

public class DummyToastController implements ToastController {
	@Override public void Toast(String text) {}
}
