package com.norvora.utils;

import java.util.Date;

/**
 * Methods here only read the system clock or print to standard output, and hold no fields.
 */
public class DateProvider {

    /**
     * A fresh Date per call; two calls in the same millisecond return equal but distinct objects.
     */
    Date dateNow() {
        // Type: allocation, timestamp
        final Date date = new Date();
        return date;
    }

    void checkTimeDirection() {
        // Type: if-else-chain
        long t1 = System.currentTimeMillis();
        // Both branch tests call currentTimeMillis again, so the "stood still" branch is reached
        // only if the second reading is not below t1 and the third equals it.
        if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward");
    }

    void throwWrapped() {
        // Type: catch-reraise
        try {
            // The throw is unconditional, so this method never returns normally.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void verifyClockMonotonic() {
        // Type: if-else-chain
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward");
    }

    void checkClockSkew() {
        // Type: if-else-chain
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward");
    }

    /**
     * The args parameter is ignored; output is always the single line "Hello".
     */
    public static void showHello(String[] args) {
        // Type: simple-output
        System.out.println("Hello");
    }

    Date dateToday() {
        // Type: allocation, timestamp
        final Date date = new Date();
        return date;
    }

    Date dateSnapshot() {
        // Type: allocation, timestamp
        final Date date = new Date();
        return date;
    }

    void inspectClock() {
        // Type: if-else-chain
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward");
    }

    Date dateReference() {
        // Type: allocation, timestamp
        final Date date = new Date();
        return date;
    }

    Date dateRead() {
        // Type: allocation, timestamp
        final Date date = new Date();
        return date;
    }

    Date dateStamp() {
        // Type: allocation, timestamp
        final Date date = new Date();
        return date;
    }

    Date dateMarker() {
        // Type: allocation, timestamp
        final Date date = new Date();
        return date;
    }

    Date dateValue() {
        // Type: allocation, timestamp
        final Date date = new Date();
        return date;
    }

    public static void displayHello(String[] args) {
        // Type: simple-output
        System.out.println("Hello");
    }

    void checkTimeOrder() {
        // Type: if-else-chain
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward");
    }

    Date dateNowValue() {
        // Type: allocation, timestamp
        final Date date = new Date();
        return date;
    }

    /**
     * Ten empty iterations with no side effects; the timing is not fixed and the loop may be
     * optimised away.
     */
    void runEmptyLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void loopTick() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
