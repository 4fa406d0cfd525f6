package b.a.a;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in for outside code that is not served: the image pager's zoomable image view.
 */
public class c_2 extends ImageView {
    private ScaleGestureDetector detector;

    public c_2(Context context) {
        super(context);
    }

    /**
     * Turns on pinch zoom: each pinch scales the image matrix around the fingers' focus.
     */
    public void b0() {
        detector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Copy the fitted matrix before switching to MATRIX, so the first pinch starts from what is shown.
                Matrix m = new Matrix(getImageMatrix());
                setScaleType(ScaleType.MATRIX);
                m.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                setImageMatrix(m);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (detector == null) {
            return super.onTouchEvent(event);
        }
        // While two fingers pinch, the pager must not take the gesture as a swipe.
        getParent().requestDisallowInterceptTouchEvent(event.getPointerCount() > 1);
        detector.onTouchEvent(event);
        return true;
    }
}
