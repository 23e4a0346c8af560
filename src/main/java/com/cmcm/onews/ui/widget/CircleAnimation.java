/*
 * Drives one SpinnerRing for a SpinnerView on each animation frame. While the owner is running,
 * each frame goes to owner.animateRing. Otherwise the arc is built from the ring's stored trims
 * and rotation, the whole group is rotated, and the owner is stopped once its view has no parent.
 */
package com.cmcm.onews.ui.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class CircleAnimation extends Animation {

    final SpinnerView owner;
    final SpinnerRing ring;

    CircleAnimation(SpinnerView owner, SpinnerRing ring) {
        this.owner = owner;
        this.ring = ring;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        if (this.owner.running) {
            this.owner.animateRing(interpolatedTime, this.ring);
        } else {
            // strokeWidth / (2π·radius) is the stroke as a fraction of the circumference, which is
            // then passed through toRadians. For example, stroke 5 and radius 20 give 5 / 125.66 ≈
            // 0.0398, and then about 0.000694.
            float minProgressArc = (float) Math.toRadians(this.ring.getStrokeWidth() / (6.283185307179586D * this.ring.getRadius()));
            float endTrim = this.ring.getStoredEndTrim();
            float startTrim = this.ring.getStoredStartTrim();
            float rotation = this.ring.getStoredRotation();

            endTrim += (0.8F - minProgressArc) * this.owner.startInterpolator.getInterpolation(interpolatedTime);
            startTrim += 0.8F * this.owner.endInterpolator.getInterpolation(interpolatedTime);
            rotation += 0.25F * interpolatedTime;
            // Group rotation steps by 720·groupIndex/5 and then advances 144 degrees over the
            // frame. For example, groupIndex 2 at time 0.5 gives 288 + 72 = 360.
            float groupRotation = 720.0F * (this.owner.groupIndex / 5.0F) + 144.0F * interpolatedTime;

            // When the trims differ by a full turn or more, the end is pinned half a turn past the
            // start, so the arc never covers the whole circle.
            if (Math.abs(endTrim - startTrim) >= 1.0F) {
                endTrim = startTrim + 0.5F;
            }

            this.ring.setEndTrim(endTrim);
            this.ring.setStartTrim(startTrim);
            this.ring.setRotation(rotation);
            this.owner.setGroupRotation(groupRotation);

            // Once the spinner's view is detached, the animation stops itself rather than keep
            // invalidating a view that is off screen.
            if (this.owner.view.getParent() == null) {
                this.owner.stop();
            }
        }
    }
}
