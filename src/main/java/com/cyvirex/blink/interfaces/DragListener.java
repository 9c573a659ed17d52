/*
 * Callbacks for dragging a list row: start, each move with x and y coordinates, and stop.
 */
package com.cyvirex.blink.interfaces;

import android.view.View;
import android.widget.ListView;

public interface DragListener {
    void onDrag(int x, int y, ListView listView);
    void onStartDrag(View itemView);
    void onStopDrag(View itemView);

}
