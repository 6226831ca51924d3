/*
 * Holds a kind code with major and minor numbers, set directly or derived from a g1_2 status;
 * isSpecial reports kind 3.
 */
package app.loader;

import G1.g1_2;

public final class ConnectionState {
    public int kind = 0;
    public int major = 0;
    public int minor = 0;

    public ConnectionState() {  }

    // An order of 4 takes the second and third values as minor, major
    public ConnectionState(int kind, int first, int second, int order) {
        if (order != 4) {
            this.kind = kind;
            this.major = first;
            this.minor = second;
            return;
        }
        this.kind = kind;
        this.minor = first;
        this.major = second;
    }

    /**
     * Checks w, B, then A; the first that is true gives kind 3, 2 or 0 with both numbers zero.
     */
    public static ConnectionState fromStatus(g1_2 status) {
        if (status.w) {
            return new ConnectionState(3, 0, 0, 4);
        }
        if (status.B) {
            return new ConnectionState(2, 0, 0, 4);
        }
        if (status.A) {
            return new ConnectionState(0, 0, 0, 4);
        }
        // Through the order-4 swap, y lands in minor and v in major.
        return new ConnectionState(1, status.y, status.v, 4);
    }

    public final boolean isSpecial() {
        return this.kind == 3;
    }

    /**
     * Leaves kind, major and minor at zero; the argument is unused.
     */
    public ConnectionState(int ignored) {}
}
