// Stand-in for the payment SDK's application state: whether a mini program payment is running.
package com.swiftfintech.pay;

public class MainApplication {
    public static boolean MINI_PROGRAM_TAG = false;
}
