// Stand-in for the LuckyWheel library's LuckyWheelView (not served here): a plain view that draws
// the items as coloured sectors with their labels and turns so that the target sector stops at the
// top.
package rubikstudio.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import rubikstudio.library.model.LuckyItem;

public class LuckyWheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private List<LuckyItem> items = new ArrayList<>();
    private boolean touchEnabled = true;
    private int round = 1;

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setData(List<LuckyItem> items) {
        this.items = items;
        invalidate();
    }

    public void setRound(int round) {
        this.round = round;
    }

    /** Turns the wheel by whole rounds and stops with the centre of sector index at the top. */
    public void startLuckyWheelWithTargetIndex(int index) {
        float sector = 360f / items.size();
        // Unlike the library, no listener is told which item was reached when the turn ends.
        animate().rotation(360f * round - (index * sector + sector / 2)).setDuration(3000L * round / 5).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Even when touch is enabled, it only reaches View's default handling, so a swipe never
        // spins the wheel, unlike the library.
        return touchEnabled && super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        bounds.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        float sector = 360f / items.size();
        paint.setTextSize(size / 12);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < items.size(); i++) {
            // sector i spans clockwise from the top, so a rotation of -(i + 1/2) sectors brings it there
            float start = -90 + i * sector;
            paint.setColor(Color.parseColor(items.get(i).color));
            canvas.drawArc(bounds, start, sector, true, paint);
            double middle = Math.toRadians(start + sector / 2);
            paint.setColor(Color.WHITE);
            canvas.drawText(items.get(i).topText,
                    bounds.centerX() + (float) Math.cos(middle) * size * 0.35f,
                    bounds.centerY() + (float) Math.sin(middle) * size * 0.35f + size / 30, paint);
        }
    }
}
