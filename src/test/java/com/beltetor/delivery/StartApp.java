/*
 * Drives the real app instead of asserting: it waits until the wallet has loaded or failed, prints
 * what is visible, may scroll and tap, and renders the window to a file. Visible texts come from a
 * depth-first walk of the view tree, so they print in layout order. Toast and dialog texts come
 * from Robolectric's shadows. The waits reuse WalletTest.await and pause, so network replies reach
 * the screen only during those calls.
 */
package com.beltetor.delivery;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetor.delivery.ui.wallet.WalletTest;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric against the server that api_base_url names (stubs/server.py):
 * mvn test -Dtest=StartApp [-Dscroll=true] [-Dtap="Pay request"]. Prints the texts on screen, again
 * after scrolling the history to its end or tapping the view with the given text, and writes
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Each step waits with a pause after acting, because replies and redraws are only processed
     * while the main looper is stepped.
     */
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        TextView price = activity.findViewById(R.id.tvPrice);
        // Stops on either outcome: a balance text means the wallet loaded, and a snackbar means it
        // failed.
        WalletTest.await(() -> price.length() > 0 || activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        WalletTest.pause(1000);
        print(screen, "Started");
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Boolean.getBoolean reads the scroll system property; each of up to three passes brings
        // the last row into view, which lets the adapter ask for the next page.
        for (int i = 0; Boolean.getBoolean("scroll") && i < 3; i++) {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            WalletTest.pause(1000);
            print(screen, "Scrolled to the end of the history, " + rv.getAdapter().getItemCount() + " rows");
        }
        String tap = System.getProperty("tap");
        if (tap != null) {
            // The first visible text equal to the tap property; get throws if no visible text
            // matches.
            View view = shown(screen, new ArrayList<>()).stream().filter(t -> tap.equals(t.getText().toString())).findFirst().get();
            while (!view.isClickable()) view = (View) view.getParent();
            view.performClick();
            WalletTest.pause(2000);
            print(screen, "After tapping " + tap);
        }
        // Drawing the decor view into a bitmap of its own size captures the whole window; the
        // NATIVE graphics mode makes the drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static List<TextView> shown(View view, List<TextView> found) {
        // Keeps a TextView only if it and all its ancestors are visible and some part of it lies
        // on screen, so rows scrolled out of view are skipped.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())) found.add((TextView) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    private static void print(View screen, String title) {
        System.out.println("== " + title);
        shown(screen, new ArrayList<>()).forEach(t -> System.out.println(t.getText()));
        // Each prints null when no toast, or no warning dialog, is showing.
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("Dialog: " + WalletTest.warning());
    }
}
