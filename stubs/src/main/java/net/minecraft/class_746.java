// Stand-in for ClientPlayerEntity.
package net.minecraft;

/**
 * Position stays at the values given at construction; the game's player entity moves and updates
 * its coordinates.
 */
public record class_746(double method_23317, double method_23318, double method_23321) {
}
