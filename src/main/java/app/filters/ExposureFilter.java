package app.filters;

import android.opengl.GLES20;

import g.v.b.v.a;
import g.v.b.v.e_2;
import g.v.c.a.d_2;

/**
 * Multiplies each pixel's RGB by 2^exposure and leaves alpha unchanged.
 */
public class ExposureFilter extends a implements e_2 {

    /**
     * At the default of 1.0, brightness doubles, so 0.4 becomes 0.8. At 0, colors are unchanged;
     * at -1, they are halved.
     */
    public float exposure = 1.0f;

    public int exposureLocation = -1;

    @Override
    public String g() {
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
    public void i(int v) {
        super.i(v);
        // The uniform name must match the shader source exactly; a mismatch gives -1.
        exposureLocation = GLES20.glGetUniformLocation(v, "exposure");
        d_2.c(exposureLocation, "exposure");
    }

    @Override
    public void k(long t, float[] m) {
        super.k(t, m);
        GLES20.glUniform1f(exposureLocation, exposure);
        d_2.b("glUniform1f");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // GL ignores uploads to location -1, so nothing is written until i() runs again.
        exposureLocation = -1;
    }

    @Override
    public void d(float v) {
        exposure = v;
    }

    @Override
    public float h() {
        return exposure;
    }
}
