/*
 * Despite the greeting theme, most members deal with time. They return a new Date per call,
 * compare successive clock readings and print the outcome, or throw a RuntimeException that wraps
 * a checked "Failed" Exception. The four static greet methods each print "Hello" and ignore their
 * argument. The class has no fields, so calls share no state and need no ordering.
 */
package com.norvora.utils;

import java.util.Date;

public class GreetingHelper {

    Date timeNowDate() {
        // Builds a new Date from the current clock on each call, so results from separate calls
        // can differ.
        return new Date();
    }

    void checkClockOrder() {
        long t1 = System.currentTimeMillis();
        // Three separate clock reads take part. The equality branch compares t1 with a read taken
        // after the less-than test, so it can differ from the value already checked.
        if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward");
    }

    Date dateCapture() {
        return new Date();
    }

    void throwWrapped() {
        // Converts the checked Exception into an unchecked one so the method needs no throws
        // clause. The original is kept as the cause.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void greetFriend(String[] args) {
        // Prints "Hello" whatever args holds, including null.
        System.out.println("Hello");
    }

    Date dateSampled() {
        return new Date();
    }

    public static void greetWorld(String[] args) {
        System.out.println("Hello");
    }

    void verifyClockOrder() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward");
    }

    public static void greetGuest(String[] args) {
        System.out.println("Hello");
    }

    Date dateFresh() {
        return new Date();
    }

    void checkClockSpan() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward");
    }

    Date dateSnap() {
        return new Date();
    }

    public static void greetPerson(String[] args) {
        System.out.println("Hello");
    }

    Date dateFetched() {
        return new Date();
    }

    void throwRuntime() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date dateNowStamp() {
        return new Date();
    }

    Date dateLogged() {
        return new Date();
    }

    void loopIdle() {
        // Ten passes, i from 0 to 9, with an empty body.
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
