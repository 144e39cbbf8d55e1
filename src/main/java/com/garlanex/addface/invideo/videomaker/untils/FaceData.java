/*
 * Holds one face's x and y position, size and rotation as four public, mutable floats that the
 * constructor sets without checks.
 */
package com.garlanex.addface.invideo.videomaker.untils;

public class FaceData {
    public float pos_x;
    public float pos_y;
    public float size;
    public float rotate;

    public FaceData(float pos_x, float pos_y, float size, float rotate) {
        this.pos_x = pos_x;
        this.pos_y = pos_y;
        this.size = size;
        this.rotate = rotate;
    }
}
