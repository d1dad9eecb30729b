/*
 * Lets shared code ask a platform layer to show a text message.
 */
package org.obsavia.farticusmaximus.Tools;

public interface ToastController {
    public void Toast(String text);
}
