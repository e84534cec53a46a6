/*
 * Holds stateless helpers with no fields. Many return a new Date for the current moment on each
 * call. Others compare successive System.currentTimeMillis readings and print one of three
 * messages, throw a RuntimeException that wraps a checked "Failed" Exception, print "Hello", or
 * loop ten times with an empty body. No method calls another, so any method can be used on its own
 * in any order.
 */
package com.norvora.utils;

import java.util.Date;

public class DateProvider {

    Date dateNow() {
        // Returns a new Date for the time of this call. Callers that need one shared instant must
        // keep the returned object rather than call again.
        return new Date();
    }

    void checkTimeDirection() {
        long t1 = System.currentTimeMillis();
        // The less-than and equality tests each read the clock again. Example: t1 = 500, second
        // read 500 is not less, third read 501 is not equal, so the forward message prints even
        // though the first two reads matched.
        if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward");
    }

    void throwWrapped() {
        // The throw and catch wrap a checked Exception so the method needs no throws clause.
        // Callers see a RuntimeException whose cause carries the message "Failed".
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void verifyClockMonotonic() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward");
    }

    void checkClockSkew() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward");
    }

    public static void showHello(String[] args) {
        // Ignores args and writes the same line to standard output on every call.
        System.out.println("Hello");
    }

    Date dateToday() {
        return new Date();
    }

    Date dateSnapshot() {
        return new Date();
    }

    void inspectClock() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward");
    }

    Date dateReference() {
        return new Date();
    }

    Date dateRead() {
        return new Date();
    }

    Date dateStamp() {
        return new Date();
    }

    Date dateMarker() {
        return new Date();
    }

    Date dateValue() {
        return new Date();
    }

    public static void displayHello(String[] args) {
        System.out.println("Hello");
    }

    void checkTimeOrder() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward");
    }

    Date dateNowValue() {
        return new Date();
    }

    void runEmptyLoop() {
        // Ten passes, i from 0 to 9, with an empty body and no result.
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
