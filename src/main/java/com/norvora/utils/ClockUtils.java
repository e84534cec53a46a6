/*
 * Groups small helpers that share no fields, so no call order matters. Some print a fixed "Hello"
 * line, some throw a RuntimeException that wraps a checked Exception with the message "Failed",
 * and some read the system clock and print whether it went backwards, stood still or moved
 * forward. Others return a new Date for the current moment, and the rest run ten-pass loops with
 * empty bodies.
 */
package com.norvora.utils;

import java.util.Date;

public class ClockUtils {

    /**
     * The args parameter is never read, so the output is the same for any value, including null.
     */
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    void throwChecked() {
        // Wrapping the checked Exception in a RuntimeException lets the method throw without a
        // throws clause. Callers find the original "Failed" exception as the cause.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkClockTick() {
        // Each comparison below takes a fresh clock reading. The equality test therefore uses a
        // third read, not the one just compared with less-than. Example: t1 = 1000, second read
        // 1001 skips the first branch, third read 1001 prints the forward message.
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward");
    }

    void throwIllegal() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkClockChange() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward");
    }

    void throwError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printWelcome(String[] args) {
        System.out.println("Hello");
    }

    void throwProblem() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkClockFlow() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward");
    }

    public static void printNotice(String[] args) {
        System.out.println("Hello");
    }

    public static void printSalute(String[] args) {
        System.out.println("Hello");
    }

    Date dateGenerated() {
        // Each call builds a new Date set to the moment of the call, so two calls can return
        // different times.
        return new Date();
    }

    Date dateCreated() {
        return new Date();
    }

    void checkClockAdvance() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward");
    }

    void loopCount() {
        // Runs exactly ten passes, i from 0 to 9, with nothing in the body.
        for (int i = 0; i < 10; i++) {
        }
    }

    void loopRepeat() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void loopSpin() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void loopDelay() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void loopStep() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
