/*
 * Camera preview filter whose shader computes each pixel's luminance. It inverts the colors of
 * pixels whose luminance is at or below the threshold and leaves brighter pixels unchanged.
 * onCreate looks up the uniform, onPreDraw uploads it before each draw, and onDestroy drops the
 * location. Parameter 1 reads and writes threshold.
 */
package app.filters;

import android.opengl.GLES20;

import com.otaliastudios.cameraview.filter.BaseFilter;
import com.otaliastudios.cameraview.filter.OneParameterFilter;
import com.otaliastudios.opengl.core.Egloo;

public class ThresholdFilter extends BaseFilter implements OneParameterFilter {

    /**
     * Luminance cut-off. The weights sum to 1.0, so a gray of 0.2 has luminance 0.2. With
     * threshold 0.5, step returns 1.0 and that gray becomes abs(1.0 - 0.2) = 0.8. A gray of 0.9
     * gets 0.0 and stays 0.9.
     */
    public float threshold = 0.5f;

    public int thresholdLocation = -1;

    @Override
    public String getFragmentShader() {
        return "" +
                "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform samplerExternalOES sTexture;\n" +
                "uniform float threshold;\n" +
                "const vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +
                "void main()\n" +
                "{\n" +
                "    vec4 textureColor = texture2D(sTexture, vTextureCoord);\n" +
                "    float luminance = dot(textureColor.rgb, W);\n" +
                "    float thresholdResult = step(luminance, threshold);\n" +
                "    vec3 finalColor = abs(thresholdResult - textureColor.rgb);\n" +
                "    gl_FragColor = vec4(finalColor, textureColor.w);\n" +
                "}";
    }

    @Override
    public void onCreate(int programHandle) {
        super.onCreate(programHandle);
        thresholdLocation = GLES20.glGetUniformLocation(programHandle, "threshold");
        Egloo.checkGlProgramLocation(thresholdLocation, "threshold");
    }

    @Override
    public void onPreDraw(long timestampUs, float[] transformMatrix) {
        super.onPreDraw(timestampUs, transformMatrix);
        GLES20.glUniform1f(thresholdLocation, threshold);
        Egloo.checkGlError("glUniform1f");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset to -1 so GL ignores uploads until onCreate() runs again.
        thresholdLocation = -1;
    }

    @Override
    public void setParameter1(float value) {
        threshold = value;
    }

    @Override
    public float getParameter1() {
        return threshold;
    }
}
