/*
 * Tracks the current and previous position of each touch pointer by pointer id, for per-pointer
 * deltas and two-finger spans. Every MotionEvent of a gesture must go through update, and capacity
 * must exceed the largest pointer id.
 */
package com.daltevex.backgrounderaser;

import android.view.MotionEvent;

public class TouchTracker {
    private final int capacity;
    private final Vector2[] currentPoints;
    private final Vector2[] lastPoints;

    public TouchTracker(int capacity) {
        this.capacity = capacity;
        this.currentPoints = new Vector2[capacity];
        this.lastPoints = new Vector2[capacity];
    }

    /**
     * Returns p2 minus p1, the vector from the first point to the second; a missing pointer
     * throws.
     */
    private static Vector2 difference(Vector2 p1, Vector2 p2) {
        if (p1 == null || p2 == null) {
            throw new RuntimeException("can't do this on nulls");
        }
        return Vector2.subtract(p2, p1);
    }

    public int activePointerCount() {
        int count = 0;
        for (Vector2 point : currentPoints) {
            if (point != null) {
                count++;
            }
        }
        return count;
    }

    public Vector2 currentSpan(int p1Index, int p2Index) {
        return difference(currentPoints[p1Index], currentPoints[p2Index]);
    }

    public void update(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // ACTION_UP ends the gesture with one pointer left, so only that pointer's slots are
        // cleared.
        if (action == MotionEvent.ACTION_UP) {
            int upPointer = event.getPointerId(event.getActionIndex());
            currentPoints[upPointer] = null;
            lastPoints[upPointer] = null;
            return;
        }

        // Each of the event's pointers is written at its pointer id. The slots of ids that the
        // event doesn't hold are cleared.
        for (int i = 0; i < capacity; i++) {
            if (i < event.getPointerCount()) {
                int pointerId = event.getPointerId(i);
                Vector2 newPoint = new Vector2(event.getX(i), event.getY(i));

                // A newly seen pointer gets a current point but no last point, so its first delta
                // is zero.
                if (currentPoints[pointerId] == null) {
                    currentPoints[pointerId] = newPoint; //first touch
                } else {
                    if (lastPoints[pointerId] != null) {
                        lastPoints[pointerId].copyFrom(currentPoints[pointerId]); //update last point
                    } else {
                        lastPoints[pointerId] = new Vector2(currentPoints[pointerId]);
                    }

                    // Moves of 1000 pixels or more are ignored. The last point has already been
                    // set to the current one, so the delta is zero; e.g. a move from (10,10) to
                    // (1200,10) leaves both at (10,10).
                    if (Vector2.subtract(currentPoints[pointerId], newPoint).length() < 1000) {
                        currentPoints[pointerId].copyFrom(newPoint);
                    }
                }
            }
            // Here i is treated as a pointer id. A slot written above at a higher id is checked
            // later in the loop and kept, since that id is present.
            if (event.findPointerIndex(i) == -1) {
                currentPoints[i] = null;
                lastPoints[i] = null;
            }
        }
    }

    public boolean isPointerDown(int index) {
        return currentPoints[index] != null;
    }

    public Vector2 getPointerDelta(int index) {
        if (isPointerDown(index)) {
            Vector2 last = lastPoints[index] != null ? lastPoints[index] : currentPoints[index];
            return Vector2.subtract(currentPoints[index], last);
        } else {
            return new Vector2();
        }
    }

    public Vector2 lastSpan(int p1Index, int p2Index) {
        // If either pointer lacks a previous point, the current span is returned, so the change in
        // span reads as zero.
        if (lastPoints[p1Index] != null && lastPoints[p2Index] != null) {
            return difference(lastPoints[p1Index], lastPoints[p2Index]);
        } else return difference(currentPoints[p1Index], currentPoints[p2Index]);
    }
}
