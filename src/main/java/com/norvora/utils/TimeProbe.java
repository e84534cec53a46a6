/*
 * Gathers stateless time and failure helpers. Several return a new Date per call. Several read
 * System.currentTimeMillis twice or three times and print whether the clock went back, stood still
 * or advanced. Several always end by throwing a RuntimeException whose cause is a checked
 * Exception with the message "Failed". Two static methods print "Hello", and the rest loop ten
 * times with empty bodies. With no fields, no call depends on another.
 */
package com.norvora.utils;

import java.util.Date;

public class TimeProbe {

    void throwWrapped() {
        // The checked Exception is caught at once and rethrown wrapped, so every call ends in a
        // RuntimeException and no throws clause is needed.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkClockDrift() {
        long t1 = System.currentTimeMillis();
        // The first comparison uses a second clock read and the equality test a third. Example: t1
        // = 2000, reads of 2000 then 2000 print the stood-still message, while 2000 then 2001
        // print the forward message.
        if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward");
    }

    public static void sayHello(String[] args) {
        // Ignores args and prints a fixed line.
        System.out.println("Hello");
    }

    void checkClockStability() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward");
    }

    Date currentDate() {
        // Returns a new Date for the moment of the call. Repeated calls do not share an instance.
        return new Date();
    }

    Date currentTimestamp() {
        return new Date();
    }

    void throwRuntimeFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date nowDate() {
        return new Date();
    }

    void throwNested() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentInstant() {
        return new Date();
    }

    void checkClockProgress() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward");
    }

    Date currentDateTime() {
        return new Date();
    }

    void failWithException() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    void loopIdle() {
        // Exactly ten iterations, i from 0 to 9, with nothing in the body.
        for (int i = 0; i < 10; i++) {
        }
    }

    void busyWait() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void pauseLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void idleCycles() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void waitCycles() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
