/*
 * Position plus a bounding box relative to it, 20 by 20 by default, and an empty event hook.
 */
package com.ixsara.core;

public class Sprite {
    public int posX = 0;
    public int posY = 0;
    public int boundLeft = -10;
    public int boundTop = -10;
    public int boundRight = 10;
    public int boundBottom = 10;

    public void onEvent(int eventId) {}
}
