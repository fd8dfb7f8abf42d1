package com.dradaza.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import com.dradaza.core.data.charging.ChargingDataPoint;
import com.coulombtech.R;

import java.util.List;

/**
 * Renders power readings as a line graph with a filled area under it, on a new bitmap the size of
 * the background, and hands the result to the callback.
 */
public class WidgetPowerGraph {
    public final Context context;
    public final Bitmap background;
    public final List dataPoints;
    public final WidgetProvider.BitmapCallback callback;

    public WidgetPowerGraph(Context context, Bitmap background, List<ChargingDataPoint> dataPoints, WidgetProvider.BitmapCallback callback) {
        this.context = context;
        this.background = background;
        this.dataPoints = dataPoints;
        this.callback = callback;
    }

    /**
     * Maps sample index i to the horizontal pixel and value x to the vertical pixel, with max_y at
     * pad_y and min_y at the far edge. Example: i=5, x range 0..10 over 200 px gives 100; x=3, y
     * range 0..6 over 120 px gives (6-3)*20 = 60.
     */
    public final Point scalePoint(int i, double x, int pad_x, int pad_y, int height, int width, double max_x, double min_x, double max_y, double min_y) {
        Point point = new Point();

        // An empty value range would divide by zero; callers treat null as "no graph".
        if (max_y == min_y) return null; //can't handle this

        //scale the value to the size of the container
        int xvalue = pad_x;
        xvalue += (int) ((i - min_x) * (width / (max_x - min_x)));
        int yvalue = pad_y;
        //y is at the very end of the graph, so we will scaled negatively
        yvalue += (int) ((max_y - x) * (height / (max_y - min_y)));

        try {
            point.x = xvalue;
            point.y = yvalue;
            return point;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The list must hold ChargingDataPoint items and must not be empty, since get(0) is read
     * before the loop. Returns null if any point cannot be scaled.
     */
    public final Bitmap drawGraph(Context c, List points) {
        //Draw the graph onto a work_in_progress
        Bitmap work_in_progress = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas temp = new Canvas(work_in_progress);
        Rect source_frame = new Rect(0, 0, background.getWidth(), background.getHeight());

        Paint paint = new Paint(); //paint for lines and background stuff

        paint.setColor(c.getResources().getColor(R.color.gray1));
        paint.setStrokeWidth(3);

        //Draw graph elements
        temp.drawLine(5, 5, 2 * source_frame.width(), 5, paint);//...........................top
        temp.drawLine(5, source_frame.height() / 2.0F - 5, source_frame.width() - 5, source_frame.height() / 2.0F - 5, paint); //.....................middle
        temp.drawLine(5, source_frame.height() - 5, source_frame.width(), source_frame.height() - 5, paint);//...................bottom
        temp.drawLine(5, 5, 5, source_frame.height() - 5, paint); //..........................................left

        //Value ranges of the graph
        float x_max = points.size();
        // The +1 keeps the range non-empty when every reading is 0 and keeps the peak below the
        // top line. Example: a peak of 7.2 kW gives a range of 0..8.2.
        float y_max = (float) WidgetUtil.getMax(points) + 1;
        float x_min = 0;
        float y_min = 0;

        float x2;
        float y2;
        float x1; //("real x"), ("real y")
        float y1;

        //Scale the first data point to the constraints of the graph
        Point first_point = scalePoint(0, (float) ((ChargingDataPoint) points.get(0)).powerKw, 0, 0, source_frame.height(), source_frame.width(), x_max, x_min, y_max, y_min);
        if (first_point == null)
            return null;

        x2 = first_point.x;
        y2 = first_point.y;

        //Draw stuff
        paint.setStrokeWidth(10); //line thickness
        paint.setColor(c.getResources().getColor(R.color.stations_status_in_use));

        //set up some stuff for styling the fill
        Path p = new Path();
        Paint filler = new Paint();
        filler.setStyle(Paint.Style.FILL);
        filler.setColor(c.getResources().getColor(R.color.power_graph_active_fill)); //color

        // The fill path starts at the first point so its top edge follows the plotted line.
        p.moveTo(x2, y2); //move the filled area to our first x2 and y2

        // Starting at 0 makes the first segment run from the first point to itself, which draws
        // nothing visible.
        for (int i = 0; i < points.size(); i++) {

            x1 = x2;
            y1 = y2;

            //repopulate the x2 and y2 points with scaled values
            Point the_point = scalePoint(i, (float) ((ChargingDataPoint) points.get(i)).powerKw, 0, 0, source_frame.height(), source_frame.width(), x_max, x_min, y_max, y_min);
            if (the_point == null)
                return null;
            x2 = the_point.x;
            y2 = the_point.y;

            temp.drawLine(x1, y1, x2, y2, paint);

            p.lineTo(x1, y1); //turn out first point
            p.lineTo(x2, y2); //then move to our new point
        }

        //finish out the fill area
        p.lineTo(x2, (float) source_frame.height() - 5);//down to the bottom
        p.lineTo(5, source_frame.height() - 5); //back to the left
        p.lineTo(5, 5); //back up to begin (origin)

        temp.drawPath(p, filler);

        //draw the background
        temp.drawBitmap(background, source_frame, source_frame, paint);

        return work_in_progress;
    }

    /**
     * Draws on the calling thread; the callback can receive null.
     */
    public void show() {
        Bitmap graph = this.drawGraph(context, dataPoints);
        callback.onBitmapReady(graph);
    }
}
