// Stand-in for ComponentType.
package net.minecraft;

public final class class_9331<T> {
}
