/*
 * Builds linear-gradient shaders for the curve view. startColor is placed at the start point and
 * endColor at the end point, and the orientation code chooses the start edge: top, bottom, left or
 * right. CLAMP fills everything past the gradient line with the nearest end color.
 */
package in.norvatix.appnina.view.curveview;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.annotation.ColorInt;

class GradientProvider {

    /**
     * The endpoints are fixed in pixels from width and height. A shader made for one size does not
     * stretch to another, so it has to be built again when the view is resized.
     */
    static Shader getShader(@ColorInt int startColor,
                            @ColorInt int endColor,
                            int orientation,
                            int width, int height) {
        Shader shader;
        // The gradient runs along the full height for codes 0 and 1 and along the full width for
        // codes 2 and 3. For example, code 1 with height 200 places startColor at y 200 and
        // endColor at y 0.
        switch (orientation) {

            // top to bottom
            case 0:
                shader = new LinearGradient(0, 0, 0, height, startColor, endColor, Shader.TileMode.CLAMP);
                break;

            // bottom to top
            case 1:
                shader = new LinearGradient(0, height, 0, 0, startColor, endColor, Shader.TileMode.CLAMP);
                break;

            // left to right
            case 2:
                shader = new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.CLAMP);
                break;

            // right to left
            case 3:
                shader = new LinearGradient(width, 0, 0, 0, startColor, endColor, Shader.TileMode.CLAMP);
                break;

            default:
                shader = new LinearGradient(0, 0, height, 0, startColor, endColor, Shader.TileMode.CLAMP);
                break;

        }
        return shader;
    }
}
