/*
 * Stores the application context in a static field at startup, so static helpers can place calls
 * and show toasts without an activity. phone_call turns a code into a tel: URI, checks the
 * CALL_PHONE permission, and then either starts the call or shows a toast. Every helper reads the
 * static context, so each one depends on onCreate having run first.
 */
package com.quavidex.myanmarwidgets;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

public class CustomApplication extends Application {


    static Context context;
    static Activity activity;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        activity = new Activity();
    }

    public static void phone_call(String phonecall_code) {
        Intent callIntent = new Intent(Intent.ACTION_CALL, ussdToCallableUri(phonecall_code));
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // started from the application context, so a new task is needed
        // When the permission is missing, the user is told to grant it in app settings and no call
        // is started.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            customToast("Please Phone permission granted in App info !");
            return;
        }
        context.startActivity(callIntent);
    }

    // Builds a tel: URI, encoding '#' so USSD codes survive parsing
    private static Uri ussdToCallableUri(String ussd) {

        // For example, "*133#" becomes "tel:*133%23". Without the encoding, a raw '#' would be
        // parsed as the start of a URI fragment and cut off from the number.
        String uriString = "";

        // A code that already starts with "tel:" keeps a single prefix.
        if (!ussd.startsWith("tel:"))
            uriString += "tel:";

        for (char c : ussd.toCharArray()) {

            if (c == '#')
                uriString += Uri.encode("#");
            else
                uriString += c;
        }

        return Uri.parse(uriString);
    }

    public static void customToast(String title) {
        Toast.makeText(context, title, Toast.LENGTH_LONG).show();
    }
}
