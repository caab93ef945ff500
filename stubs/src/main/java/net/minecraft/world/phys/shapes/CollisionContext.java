// Stand-in for Minecraft's CollisionContext: every block here collides the same for everyone.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext empty() {
        return new CollisionContext() {
        };
    }
}
