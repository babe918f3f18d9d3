/*
 * Draws floating note squares on a transparent GL surface using only scissored clears, with no
 * shaders or geometry. The UI thread writes the volatile origin and state fields, and onDrawFrame
 * reads them on the GL thread. The notes, height and frame fields are used on the GL thread alone.
 */
package app.widget;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renders music notes that float up from (originX, originY), in view pixels, while the state is
 * SHOW; each note is a small square that drifts up and sideways and fades out. HIDE lets the notes
 * on screen finish and starts no new ones.
 */
public class MusicNotesDrawer implements GLSurfaceView.Renderer {
    private static final int NOTES = 6;
    private static final int LIFE = 90;

    public enum State {
        SHOW,
        HIDE
    }

    public volatile int originX;
    public volatile int originY;
    public volatile State state = State.HIDE;

    private final Random random = new Random();
    private final float[][] notes = new float[NOTES][4];
    private int height;
    private int frame;

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        this.height = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // With scissoring on, a clear touches only the scissor box, so a box far larger than any
        // surface is set first to wipe the whole frame.
        GLES20.glScissor(0, 0, Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        frame++;
        for (float[] note : notes) {
            // note: x, y, horizontal drift, age in frames (0 = free).
            if (note[3] <= 0 && state == State.SHOW && frame % (LIFE / NOTES) == 0) {
                note[0] = originX;
                note[1] = originY;
                note[2] = random.nextFloat() * 2 - 1;
                note[3] = 1;
                break;
            }
        }
        for (float[] note : notes) {
            if (note[3] <= 0) {
                continue;
            }
            note[0] += note[2];
            note[1] -= 2;
            float alpha = 1 - note[3] / LIFE;
            // GL counts y from the bottom, so a note at view y 100 on a 1000-pixel surface gets a
            // 16-pixel box with its lower edge at 1000 - 100 - 8 = 892.
            GLES20.glScissor((int) note[0] - 8, height - (int) note[1] - 8, 16, 16);
            GLES20.glClearColor(alpha, alpha, alpha, alpha);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // Age runs from 1 to 90 while alpha falls from about 0.99 to 0; after drawing at age
            // 90 the slot is freed.
            note[3] = note[3] >= LIFE ? 0 : note[3] + 1;
        }
    }
}
