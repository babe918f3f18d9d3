package app.filters;

import android.opengl.GLES20;

import g.v.b.v.a;
import g.v.b.v.e_2;
import g.v.c.a.d_2;

/**
 * Inverts pixels whose luminance is at or below the threshold and keeps brighter pixels unchanged.
 * Alpha passes through.
 */
public class ThresholdFilter extends a implements e_2 {

    /**
     * The luminance weights sum to 1.0, so luminance stays within 0..1. With 0.5, a gray of 0.3
     * becomes 0.7, while a gray of 0.6 stays 0.6.
     */
    public float threshold = 0.5f;

    public int thresholdLocation = -1;

    @Override
    public String g() {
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
    public void i(int v) {
        super.i(v);
        thresholdLocation = GLES20.glGetUniformLocation(v, "threshold");
        d_2.c(thresholdLocation, "threshold");
    }

    @Override
    public void k(long t, float[] m) {
        super.k(t, m);
        GLES20.glUniform1f(thresholdLocation, threshold);
        d_2.b("glUniform1f");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset to -1 so GL ignores uploads until i() runs again.
        thresholdLocation = -1;
    }

    @Override
    public void d(float v) {
        threshold = v;
    }

    @Override
    public float h() {
        return threshold;
    }
}
