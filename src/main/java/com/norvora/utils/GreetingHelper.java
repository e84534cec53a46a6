package com.norvora.utils;

import java.util.Date;

/**
 * Despite the name, this class mixes clock reads, wrapped exceptions and fixed output, with no
 * shared state.
 */
public class GreetingHelper {

    /**
     * Returns a new Date for the current time on each call, so no instance is shared between
     * callers.
     */
    Date timeNowDate() {
        // Type: allocation, timestamp
        final Date date = new Date();
        return date;
    }

    void checkClockOrder() {
        // Type: if-else-chain
        long t1 = System.currentTimeMillis();
        // Each branch condition takes a new clock reading, so the printed message may not match
        // any one comparison with t1.
        if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward");
    }

    Date dateCapture() {
        // Type: allocation, timestamp
        final Date date = new Date();
        return date;
    }

    void throwWrapped() {
        // Type: catch-reraise
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // The original Exception is kept as the cause, so its message "Failed" stays visible
            // in the stack trace.
            throw new RuntimeException(e);
        }
    }

    /**
     * The args array is never used; a null or empty array prints the same line.
     */
    public static void greetFriend(String[] args) {
        // Type: simple-output
        System.out.println("Hello");
    }

    Date dateSampled() {
        // Type: allocation, timestamp
        final Date date = new Date();
        return date;
    }

    public static void greetWorld(String[] args) {
        // Type: simple-output
        System.out.println("Hello");
    }

    void verifyClockOrder() {
        // Type: if-else-chain
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward");
    }

    public static void greetGuest(String[] args) {
        // Type: simple-output
        System.out.println("Hello");
    }

    Date dateFresh() {
        // Type: allocation, timestamp
        final Date date = new Date();
        return date;
    }

    void checkClockSpan() {
        // Type: if-else-chain
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward");
    }

    Date dateSnap() {
        // Type: allocation, timestamp
        final Date date = new Date();
        return date;
    }

    public static void greetPerson(String[] args) {
        // Type: simple-output
        System.out.println("Hello");
    }

    Date dateFetched() {
        // Type: allocation, timestamp
        final Date date = new Date();
        return date;
    }

    void throwRuntime() {
        // Type: catch-reraise
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date dateNowStamp() {
        // Type: allocation, timestamp
        final Date date = new Date();
        return date;
    }

    Date dateLogged() {
        // Type: allocation, timestamp
        final Date date = new Date();
        return date;
    }

    /**
     * The loop does nothing in its body, so it cannot be relied on to pause for any set time.
     */
    void loopIdle() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void loopPause() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void loopWait() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
