/*
 * An Animation that builds a fresh rotation matrix with a Camera on every frame.
 */
package com.jalnoren.widgets

import android.graphics.Camera
import android.view.animation.Animation
import android.view.animation.Transformation

/** Turns a view about its vertical axis through (centerX, centerY), from one angle to another. */
class Rotate3dAnimation(
    private val fromDegrees: Float,
    private val toDegrees: Float,
    private val centerX: Int,
    private val centerY: Int
) : Animation() {
    private val camera = Camera()

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // Linear between the two angles, for example 0 to 90 at time 0.5 gives 45.
        val degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime
        val matrix = t.matrix
        // Save and restore keep rotations from piling up on the shared Camera.
        camera.save()
        camera.rotateY(degrees)
        camera.getMatrix(matrix)
        camera.restore()
        // Moving the pivot to the origin and back makes the turn happen about (centerX, centerY).
        matrix.preTranslate(-centerX.toFloat(), -centerY.toFloat())
        matrix.postTranslate(centerX.toFloat(), centerY.toFloat())
    }
}
