/*
 * Camera preview filter whose shader pixelates by snapping each texture coordinate down to the
 * corner of a square cell and sampling the color there. The cell side in texture units is pixel
 * times imageSizeFactor. onCreate looks both uniforms up, onPreDraw uploads them before each draw,
 * and onDestroy drops the locations. Parameter 1 is pixel and parameter 2 is imageSizeFactor.
 */
package app.filters;

import android.opengl.GLES20;

import com.otaliastudios.cameraview.filter.BaseFilter;
import com.otaliastudios.cameraview.filter.TwoParameterFilter;
import com.otaliastudios.opengl.core.Egloo;

public class PixelateFilter extends BaseFilter implements TwoParameterFilter {
    /**
     * Cell size multiplier. Example: pixel 10 with the default factor gives a side of about
     * 0.0139. Then u = 0.05 maps to floor(3.6) * 0.0139 ≈ 0.0417, and every u in that cell samples
     * the same point.
     */
    public float pixel = 1.0f;
    /**
     * Converts pixel into texture-coordinate units. Both axes use the same side, so cells are
     * square in texture space.
     */
    public float imageSizeFactor = 0.0013888889f;

    public int pixelLocation = -1;
    public int imageSizeFactorLocation = -1;

    @Override
    public String getFragmentShader() {
        // Output alpha is forced to 1.0, and highp precision covers the coordinate arithmetic.
        return "" +
                "#extension GL_OES_EGL_image_external : require\n" +
                "precision highp float;\n" +
                "varying highp vec2 vTextureCoord;\n" +
                "uniform float imageSizeFactor;\n" +
                "uniform samplerExternalOES sTexture;\n" +
                "uniform float pixel;\n" +
                "void main()\n" +
                "{\n" +
                "    vec2 uv  = vTextureCoord.xy;\n" +
                "    float dx = pixel * imageSizeFactor;\n" +
                "    float dy = pixel * imageSizeFactor;\n" +
                "    vec2 coord = vec2(dx * floor(uv.x / dx), dy * floor(uv.y / dy));\n" +
                "    vec3 tc = texture2D(sTexture, coord).xyz;\n" +
                "    gl_FragColor = vec4(tc, 1.0);\n" +
                "}";
    }

    @Override
    public void onCreate(int programHandle) {
        super.onCreate(programHandle);
        pixelLocation = GLES20.glGetUniformLocation(programHandle, "pixel");
        Egloo.checkGlProgramLocation(pixelLocation, "pixel");
        imageSizeFactorLocation = GLES20.glGetUniformLocation(programHandle, "imageSizeFactor");
        Egloo.checkGlProgramLocation(imageSizeFactorLocation, "imageSizeFactor");
    }

    @Override
    public void onPreDraw(long timestampUs, float[] transformMatrix) {
        super.onPreDraw(timestampUs, transformMatrix);
        GLES20.glUniform1f(pixelLocation, pixel);
        Egloo.checkGlError("glUniform1f");
        GLES20.glUniform1f(imageSizeFactorLocation, imageSizeFactor);
        Egloo.checkGlError("glUniform1f");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset to -1 so GL ignores uploads until onCreate() looks the locations up again.
        pixelLocation = -1;
        imageSizeFactorLocation = -1;
    }

    @Override
    public void setParameter1(float value) {
        pixel = value;
    }

    @Override
    public float getParameter1() {
        return pixel;
    }

    @Override
    public void setParameter2(float value) {
        imageSizeFactor = value;
    }

    @Override
    public float getParameter2() {
        return imageSizeFactor;
    }
}
