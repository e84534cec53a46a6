/*
 * Checks that two static printing helpers each write "Hello" and a line separator to standard
 * output, by capturing System.out in a byte buffer.
 */
package com.norvora.utils;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class PrintersTest {

    @Test
    public void staticPrintersPrintHello() {
        PrintStream original = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            ClockUtils.printHello(null);
            GreetingHelper.greetGuest(new String[0]);
        } finally {
            // Restored in finally so a throwing helper cannot leave later tests writing into the
            // buffer.
            System.setOut(original);
        }
        assertEquals("Hello" + System.lineSeparator() + "Hello" + System.lineSeparator(), printed.toString());
    }
}
