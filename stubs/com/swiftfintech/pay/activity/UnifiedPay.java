// Stand-in for the payment SDK's mini program return: it logs the tag it is sent.
package com.swiftfintech.pay.activity;

import android.content.Context;
import android.util.Log;

public class UnifiedPay {
    public static void sendTag(Context context) {
        Log.i("UnifiedPay", "sendTag " + context.getClass().getName());
    }
}
