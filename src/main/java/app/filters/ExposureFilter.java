/*
 * Camera preview filter whose GLSL shader multiplies each pixel's color by two raised to the
 * exposure value. onCreate looks up the uniform for the program, onPreDraw uploads the current
 * value before each draw, and onDestroy drops the location. setParameter1 and getParameter1 write
 * and read exposure.
 */
package app.filters;

import android.opengl.GLES20;

import com.otaliastudios.cameraview.filter.BaseFilter;
import com.otaliastudios.cameraview.filter.OneParameterFilter;
import com.otaliastudios.opengl.core.Egloo;

public class ExposureFilter extends BaseFilter implements OneParameterFilter {

    /**
     * Exposure works in stops: output rgb is input rgb times 2^exposure. The default 1.0 doubles
     * each channel, 0 leaves it as is, and -1 halves it; alpha passes through.
     */
    public float exposure = 1.0f;

    public int exposureLocation = -1;

    @Override
    public String getFragmentShader() {
        return "" +
                "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform samplerExternalOES sTexture;\n" +
                "uniform float exposure;\n" +
                "void main()\n" +
                "{\n" +
                "    vec4 textureColor = texture2D(sTexture, vTextureCoord);\n" +
                "    gl_FragColor = vec4(textureColor.rgb * pow(2.0, exposure), textureColor.w);\n" +
                "}";
    }

    @Override
    public void onCreate(int programHandle) {
        super.onCreate(programHandle);
        exposureLocation = GLES20.glGetUniformLocation(programHandle, "exposure");
        Egloo.checkGlProgramLocation(exposureLocation, "exposure");
    }

    @Override
    public void onPreDraw(long timestampUs, float[] transformMatrix) {
        super.onPreDraw(timestampUs, transformMatrix);
        // Sent before every draw, so a setParameter1 change shows on the next frame without
        // rebuilding the program.
        GLES20.glUniform1f(exposureLocation, exposure);
        Egloo.checkGlError("glUniform1f");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // GL ignores uploads to location -1, so nothing is written until onCreate() runs again.
        exposureLocation = -1;
    }

    @Override
    public void setParameter1(float value) {
        exposure = value;
    }

    @Override
    public float getParameter1() {
        return exposure;
    }
}
