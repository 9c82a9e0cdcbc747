/*
 * Mutable four-sided spacing in dp; the dialogs use it to pad their root layout and to widen their
 * window. equals treats two margins as equal when every side differs by less than 1e-7.
 */
package com.ixtafen.feedback;

import java.util.Objects;

final class Margin {
    public float left;
    public float top;
    public float right;
    public float bottom;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Margin margin = (Margin) o;
        // The float literal is widened to double, and each side's absolute difference is compared
        // against it.
        final double delta = 1e-7f;
        return Math.abs(margin.left - left) < delta && Math.abs(margin.top - top) < delta && Math.abs(margin.right - right) < delta && Math.abs(margin.bottom - bottom) < delta;
    }

    @Override
    public int hashCode() {
        return Objects.hash(left, top, right, bottom);
    }

    @Override
    public String toString() {
        return "Margin{" +
                "left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                '}';
    }
}
