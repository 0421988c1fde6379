/*
 * Runs the pay flow as a merchant app would: opens the SDK's pay screen through the host, prints
 * every visible text on it, tries to save it as a PNG, then presses back and prints what the
 * merchant callback received. Native graphics mode is what lets the view draw into a real bitmap.
 */
package com.ctrip.pay.example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ctrip.pay.PayHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: a merchant app pays an order through the SDK, under Robolectric, with the pay server
 * stand-in running. Run with {@code mvn -q test -Dtest=MerchantAppExample}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerchantAppExample {

    @Test
    public void payAnOrder() throws Exception {
        PayHost host = PayHost.openPayScreen();
        View screen = host.sdk.get().getWindow().getDecorView();

        System.out.println("The SDK's pay screen shows:");
        printTexts(screen);
        savePng(screen, new File("target/pay-screen.png"));

        System.out.println("Back pressed; the merchant's callback received: " + host.leave());
    }

    private static void printTexts(View view) {
        // A hidden view hides its whole subtree, so the walk stops here and prints nothing the
        // user cannot see.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void savePng(View root, File file) {
        // Catching Throwable keeps a failed bitmap or file write from failing the example; a root
        // with zero width or height, for instance, makes createBitmap throw.
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved the pay screen as " + file);
        } catch (Throwable e) {
            System.out.println("No PNG of the pay screen here: " + e);
        }
    }
}
