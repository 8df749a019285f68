// Stand-in for the host's PoseStack (Minecraft 1.20.1), not the game's code: a stack of 2D affine transforms.
package com.mojang.blaze3d.vertex;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<AffineTransform> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new AffineTransform());
    }

    public AffineTransform last() {
        return stack.peek();
    }

    /** pushPose */
    public void m_85836_() {
        stack.push(new AffineTransform(stack.peek()));
    }

    /** popPose */
    public void m_85849_() {
        stack.pop();
    }

    /** translate; z is ignored. */
    public void m_252880_(float x, float y, float z) {
        stack.peek().translate(x, y);
    }

    /** translate; z is ignored. */
    public void m_85837_(double x, double y, double z) {
        stack.peek().translate(x, y);
    }

    /** scale; z is ignored. */
    public void m_85841_(float x, float y, float z) {
        stack.peek().scale(x, y);
    }
}
