package in.norvatix.appnina.view.curveview;

import android.graphics.Path;

class PathProvider {

    /**
     * Returns the closed shape of the view with one curved edge; curvature is given in pixels.
     */
    static Path getOutlinePath(int width, int height, int curvature, int curveDirection, int outlineMode) {
        Path path = new Path();

        // curveDirection 0 bends the edge outwards, anything else inwards
        if (curveDirection == 0) {

            if (outlineMode == 0) {
                // curved bottom edge
                path.moveTo(0, 0);
                // The control point sits as far below height as the curve's ends sit above it, so
                // the curve's lowest point lands exactly on height. With height 200 and curvature
                // 40, the sides stop at 160 and the middle reaches 200.
                path.lineTo(0, height - curvature);
                path.quadTo(width / 2, height + curvature, width, height - curvature);
                path.lineTo(width, 0);
                path.lineTo(0, 0);
                path.close();
            } else {
                // curved top edge
                path.moveTo(0, height);
                path.lineTo(0, curvature);
                // This mirrors the bottom case: the ends sit at y = curvature and the control
                // point at -curvature, so the middle touches y = 0.
                path.quadTo(width / 2, -curvature, width, curvature);
                path.lineTo(width, height);
                path.close();
            }

        } else {

            if (outlineMode == 0) {
                // curved bottom edge
                path.moveTo(0, 0);
                path.lineTo(0, height);
                // The ends stay at the corners and the middle rises to height - curvature, as in the
                // clip path, for example 160 for height 200 and curvature 40.
                path.quadTo(width / 2, height - curvature * 2, width, height);
                path.lineTo(width, 0);
                path.lineTo(0, 0);
                path.close();
            } else {
                // curved top edge
                path.moveTo(0, height);
                path.lineTo(0, 0);
                // The ends stay at the top corners and the middle dips to y = curvature, as in the
                // clip path.
                path.quadTo(width / 2, curvature * 2, width, 0);
                path.lineTo(width, height);
                path.lineTo(0, height);
                path.close();
            }
        }

        return path;
    }

    /**
     * Returns the region between a curved edge and the nearest straight border of the view.
     */
    static Path getClipPath(int width, int height, int curvature, int curveDirection, int outlineMode) {

        Path clipPath = new Path();

        if (curveDirection == 0) {

            if (outlineMode == 0) {
                clipPath.moveTo(0, height - curvature);
                clipPath.quadTo(width / 2, curvature + height, width, height - curvature);
                clipPath.lineTo(width, 0);
                clipPath.lineTo(width, height);
                clipPath.lineTo(0, height);
                clipPath.close();
            } else {
                clipPath.moveTo(0, 0);
                clipPath.lineTo(width, 0);
                clipPath.lineTo(width, curvature);
                clipPath.quadTo(width / 2, -curvature, 0, curvature);
                clipPath.lineTo(0, 0);
                clipPath.close();
            }

        } else {

            if (outlineMode == 0) {
                clipPath.moveTo(0, height);
                // Doubling the control offset lifts the middle of this curve to height -
                // curvature, for example 160 for height 200 and curvature 40.
                clipPath.quadTo(width / 2, height - curvature * 2, width, height);
                clipPath.lineTo(width, height);
                clipPath.close();
            } else {
                clipPath.moveTo(0, 0);
                clipPath.lineTo(width, 0);
                // In the same way, the middle of this curve drops to y = curvature.
                clipPath.quadTo(width / 2, curvature * 2, 0, 0);
                clipPath.lineTo(0, 0);
                clipPath.close();
            }
        }

        return clipPath;
    }
}
