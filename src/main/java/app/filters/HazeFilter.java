/*
 * Camera preview filter whose shader subtracts an amount d of white from every channel and
 * rescales the result by 1 / (1 - d), with d rising linearly along texture y. onCreate finds both
 * uniforms and onPreDraw uploads distance and slope before each draw. onDestroy drops both
 * locations. Parameter 1 is distance and parameter 2 is slope.
 */
package app.filters;

import android.opengl.GLES20;

import com.otaliastudios.cameraview.filter.BaseFilter;
import com.otaliastudios.cameraview.filter.TwoParameterFilter;
import com.otaliastudios.opengl.core.Egloo;

public class HazeFilter extends BaseFilter implements TwoParameterFilter {

    /**
     * This is d at texture y = 0. Example with slope 0: a channel of 0.6 becomes (0.6 - 0.2) / (1
     * - 0.2) = 0.5, a channel of 1.0 stays 1.0, and channels below d come out negative.
     */
    public float distance = 0.2f;
    public int distanceLocation = -1;

    /**
     * Change in d per unit of texture y. With distance 0.2 and slope 0.3, d runs from 0.2 at y = 0
     * to 0.5 at y = 1. The subtracted color is all ones, so alpha goes through the same formula.
     */
    public float slope = 0.0f;
    public int slopeLocation = -1;

    @Override
    public String getFragmentShader() {
        return "" +
                "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform samplerExternalOES sTexture;\n" +
                "uniform float distance;\n" +
                "uniform float slope;\n" +
                "void main()\n" +
                "{\n" +
                "    vec4 color = vec4(1.0);\n" +
                "    float d = vTextureCoord.y * slope  +  distance;\n" +
                "    vec4 c = texture2D(sTexture, vTextureCoord);\n" +
                "    c = (c - d * color) / (1.0 -d);\n" +
                "    gl_FragColor = c;\n" +
                "}";
    }

    @Override
    public void onCreate(int programHandle) {
        super.onCreate(programHandle);
        distanceLocation = GLES20.glGetUniformLocation(programHandle, "distance");
        slopeLocation = GLES20.glGetUniformLocation(programHandle, "slope");
        Egloo.checkGlProgramLocation(distanceLocation, "distance");
        Egloo.checkGlProgramLocation(slopeLocation, "slope");
    }

    @Override
    public void onPreDraw(long timestampUs, float[] transformMatrix) {
        super.onPreDraw(timestampUs, transformMatrix);
        // Both uniforms are uploaded before every draw, so setter changes take effect on the next
        // frame.
        GLES20.glUniform1f(distanceLocation, distance);
        Egloo.checkGlError("glUniform1f");
        GLES20.glUniform1f(slopeLocation, slope);
        Egloo.checkGlError("glUniform1f");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset to -1 so GL ignores uploads until onCreate() looks the locations up again.
        distanceLocation = -1;
        slopeLocation = -1;
    }

    @Override
    public void setParameter1(float value) {
        distance = value;
    }

    @Override
    public float getParameter1() {
        return distance;
    }

    @Override
    public void setParameter2(float value) {
        slope = value;
    }

    @Override
    public float getParameter2() {
        return slope;
    }
}
