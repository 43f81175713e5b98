/*
 * A mutable 2D float vector. set, copyFrom and add change this instance and return it for
 * chaining, while subtract, normalized and angleBetween build new values.
 */
package com.daltevex.backgrounderaser;

public class Vector2 {
    private float posX;
    private float posY;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        posX = x;
        posY = y;
    }

    public Vector2(Vector2 v) {
        posX = v.posX;
        posY = v.posY;
    }

    /**
     * Returns lhs minus rhs as a new vector; neither input is changed.
     */
    public static Vector2 subtract(Vector2 lhs, Vector2 rhs) {
        return new Vector2(lhs.posX - rhs.posX, lhs.posY - rhs.posY);
    }

    /**
     * Returns end's angle minus start's in radians, not wrapped, so the result lies between -2π
     * and 2π; e.g. (1,0) to (0,1) gives π/2.
     */
    public static float angleBetween(Vector2 start, Vector2 end) {
        Vector2 normalizedStart = Vector2.normalized(start);
        Vector2 normalizedEnd = Vector2.normalized(end);
        double angleEnd = Math.atan2(normalizedEnd.posY, normalizedEnd.posX);
        double angleStart = Math.atan2(normalizedStart.posY, normalizedStart.posX);
        return (float) (angleEnd - angleStart);
    }

    public static Vector2 normalized(Vector2 v) {
        float length = v.length();
        // Zero length gives (0,0) instead of dividing by zero.
        return length == 0 ? new Vector2() : new Vector2(v.posX / length, v.posY / length);
    }

    public float getPosX() {
        return posX;
    }

    public Vector2 set(float x, float y) {
        posX = x;
        posY = y;
        return this;
    }

    public Vector2 copyFrom(Vector2 rhs) {
        posX = rhs.getPosX();
        posY = rhs.getPosY();
        return this;
    }

    public float getPosY() {
        return posY;
    }

    public Vector2 add(Vector2 other) {
        posX += other.getPosX();
        posY += other.getPosY();
        return this;
    }

    public float length() {
        return (float) Math.sqrt((posX * posX) + (posY * posY));
    }

    @Override
    public String toString() {
        // Uses four decimals and the default locale's decimal separator.
        return String.format("(%.4f, %.4f)", posX, posY);
    }
}
