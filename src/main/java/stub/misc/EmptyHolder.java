/*
 * Final class with no members, state or behavior.
 */
package stub.misc;

public final class EmptyHolder {
}
